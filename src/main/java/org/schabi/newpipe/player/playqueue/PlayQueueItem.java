package org.schabi.newpipe.player.playqueue;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.io.Serializable;

/** One stream of a play queue. */
public class PlayQueueItem implements Serializable {
    private final int serviceId;
    private final String url;
    private final String title;
    private final String uploader;
    private final long duration;
    private final StreamType streamType;

    PlayQueueItem(final StreamInfoItem item) {
        this(item.getServiceId(), item.getUrl(), item.getName(), item.getUploaderName(),
                item.getDuration(), item.getStreamType());
    }

    PlayQueueItem(final StreamInfo info) {
        this(info.getServiceId(), info.getUrl(), info.getName(), info.getUploaderName(),
                info.getDuration(), info.getStreamType());
    }

    private PlayQueueItem(final int serviceId, final String url, final String title,
                          final String uploader, final long duration,
                          final StreamType streamType) {
        this.serviceId = serviceId;
        this.url = url;
        this.title = title;
        this.uploader = uploader;
        this.duration = duration;
        this.streamType = streamType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getUploader() {
        return uploader;
    }

    public long getDuration() {
        return duration;
    }

    public StreamType getStreamType() {
        return streamType;
    }
}
