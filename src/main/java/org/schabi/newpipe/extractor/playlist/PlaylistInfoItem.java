/*
 * One playlist entry of a list, filled by PlaylistInfoItemsCollector from a
 * PlaylistInfoItemExtractor; its info type is always PLAYLIST.
 */
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItem;

/** A playlist in a list: its uploader and how many streams it holds (-1 unknown). */
public class PlaylistInfoItem extends InfoItem {
    private String uploaderName;
    /**
     * Starts at -1, so an entry whose count was never set reads as unknown rather than as empty.
     */
    private long streamCount = -1;

    public PlaylistInfoItem(final int serviceId, final String url, final String name) {
        super(InfoType.PLAYLIST, serviceId, url, name);
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public long getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(final long streamCount) {
        this.streamCount = streamCount;
    }
}
