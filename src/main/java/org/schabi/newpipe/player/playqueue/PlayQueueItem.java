/*
 * Reduces a stream list item or a full stream page to the service id and URL that are needed to
 * read the stream again.
 */
package org.schabi.newpipe.player.playqueue;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.Serializable;

/** One stream of a play queue, named by its service and URL. */
public class PlayQueueItem implements Serializable {
    private final int serviceId;
    private final String url;

    /**
     * Package-private, so only code in this package creates items.
     */
    PlayQueueItem(final StreamInfoItem item) {
        this.serviceId = item.getServiceId();
        this.url = item.getUrl();
    }

    PlayQueueItem(final StreamInfo info) {
        this.serviceId = info.getServiceId();
        this.url = info.getUrl();
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }
}
