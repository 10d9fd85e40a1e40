/*
 * Builds a paged list of playlists. getInfo resolves the service from a URL, takes its playlists
 * extractor, fetches the page, and stores the first page of items and the next-page pointer as
 * related items. getMoreItems takes a page from an earlier result and asks a fresh extractor for
 * the same URL to load it. Later pages therefore need only the URL and that page from the first
 * call.
 */
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public class PlaylistsInfo extends ListInfo<PlaylistInfoItem> {

    private List<PlaylistInfoItem> playlists = Collections.emptyList();

    public PlaylistsInfo(final int serviceId,
                         final ListLinkHandler linkHandler,
                         final String name) {
        super(serviceId, linkHandler, name);
    }

    public static PlaylistsInfo getInfo(final String url) throws IOException, ExtractionException {
        // The resolved service is cast to YoutubeService, so a URL handled by any other service
        // throws ClassCastException.
        return getInfo((YoutubeService) NewPipe.getServiceByUrl(url), url);
    }

    public static PlaylistsInfo getInfo(final YoutubeService service, final String url)
            throws IOException, ExtractionException {
        return getInfo(service.getPlaylistsExtractor(url));
    }

    public static PlaylistsInfo getInfo(final PlaylistsExtractor extractor)
            throws IOException, ExtractionException {
        // Fetching and reading the name happen outside the try, so their failures propagate. Only
        // errors from reading the first page of items are recorded on the info.
        extractor.fetchPage();
        final String name = extractor.getName();
        int serviceId = extractor.getServiceId();
        ListLinkHandler linkHandler = extractor.getLinkHandler();

        final PlaylistsInfo info = new PlaylistsInfo(serviceId, linkHandler, name);

        try {
            final ListExtractor.InfoItemsPage<PlaylistInfoItem> page = extractor.getInitialPage();
            info.setRelatedItems(page.getItems());
            // This pointer is the page callers later pass to getMoreItems.
            info.setNextPage(page.getNextPage());
        } catch (final Exception e) {
            info.addError(e);
        }

        return info;
    }

    public static ListExtractor.InfoItemsPage<PlaylistInfoItem> getMoreItems(
            final PlaylistsInfo info, final Page page) throws ExtractionException, IOException {
        // The service is looked up by the stored service id, and the URL comes from the info
        // itself.
        return getMoreItems(NewPipe.getService(info.getServiceId()), info.getUrl(), page);
    }

    public static ListExtractor.InfoItemsPage<PlaylistInfoItem> getMoreItems(
            final StreamingService service, final PlaylistsInfo info,  final Page page)
            throws IOException, ExtractionException {
        return getMoreItems(service, info.getUrl(), page);
    }

    public static ListExtractor.InfoItemsPage<PlaylistInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        // A new extractor is created for each call and asked directly for the given page.
        return service.getPlaylistsExtractor(url).getPage(page);
    }

    public List<PlaylistInfoItem> getPlaylists() {
        return this.playlists;
    }

    public void setPlaylists(final List<PlaylistInfoItem> playlists) {
        this.playlists = playlists;
    }
}
