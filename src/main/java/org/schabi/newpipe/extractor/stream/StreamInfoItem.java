/*
 * Holds one stream entry of a list. URL, name and stream type are fixed in the constructor, while
 * uploader, date, views and duration are filled in afterwards through setters. Until a setter
 * runs, the strings stay null and the two counts stay -1, so a caller can tell which values the
 * list extractor did not supply.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

/** A stream in a list: its kind, uploader, length in seconds and view count (-1 unknown). */
public class StreamInfoItem extends InfoItem {
    private final StreamType streamType;
    private String uploaderName;
    private String uploaderUrl;
    private String textualUploadDate;
    private long viewCount = -1;
    private long duration = -1;

    public StreamInfoItem(final int serviceId, final String url, final String name,
                          final StreamType streamType) {
        // Tags the item as InfoType.STREAM for the InfoItem base.
        super(InfoType.STREAM, serviceId, url, name);
        this.streamType = streamType;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public void setUploaderUrl(final String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public void setTextualUploadDate(final String textualUploadDate) {
        this.textualUploadDate = textualUploadDate;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(final long viewCount) {
        this.viewCount = viewCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }
}
