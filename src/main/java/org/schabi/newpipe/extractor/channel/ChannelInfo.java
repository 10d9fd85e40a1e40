/*
 * Loads a channel for the app. getInfo asks the service for a channel extractor, fetches the page,
 * and builds the ChannelInfo from the extractor's name and first page. getMoreItems continues the
 * list with a Page from an earlier result, each time through a new extractor for the URL.
 */
package org.schabi.newpipe.extractor.channel;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class ChannelInfo extends ListInfo<StreamInfoItem> {

    private ChannelInfo(final int serviceId, final ListLinkHandler linkHandler,
                        final String name) {
        super(serviceId, linkHandler, name);
    }

    /** The channel's name and first page of videos. */
    public static ChannelInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final ChannelExtractor extractor = service.getChannelExtractor(url);
        // Comes before getName and getInitialPage, the calls that read the channel.
        extractor.fetchPage();
        final ChannelInfo info = new ChannelInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.setFirstPage(extractor.getInitialPage());
        return info;
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        // The new extractor is not fetched; it is only asked for the page that the Page describes.
        return service.getChannelExtractor(url).getPage(page);
    }
}
