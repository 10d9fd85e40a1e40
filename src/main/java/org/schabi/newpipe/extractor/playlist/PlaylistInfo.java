/*
 * Loads a playlist for the app. getInfo takes a playlist extractor from the service, fetches it,
 * and builds the PlaylistInfo from the extractor's name and first page. getMoreItems reads each
 * later page with a fresh extractor and the Page from the previous result.
 */
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class PlaylistInfo extends ListInfo<StreamInfoItem> {

    private PlaylistInfo(final int serviceId, final ListLinkHandler linkHandler,
                         final String name) {
        super(serviceId, linkHandler, name);
    }

    /** The playlist's name and first page, with the errors of entries that could not be read. */
    public static PlaylistInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final PlaylistExtractor extractor = service.getPlaylistExtractor(url);
        // Fetched before the name and the first page are read from the extractor.
        extractor.fetchPage();
        final PlaylistInfo info = new PlaylistInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.setFirstPage(extractor.getInitialPage());
        return info;
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        // The new extractor is not fetched; it only serves the page that the Page names.
        return service.getPlaylistExtractor(url).getPage(page);
    }
}
