/*
 * Ties ListExtractor to stream items for a channel; a service subclasses it, and ChannelInfo
 * fetches it before reading the channel's name and first page of videos.
 */
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** A channel's videos, page by page. */
public abstract class ChannelExtractor extends ListExtractor<StreamInfoItem> {
    public ChannelExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }
}
