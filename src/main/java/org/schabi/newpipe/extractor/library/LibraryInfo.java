/*
 * Collects a user's library into one result. The URL entry point resolves the service, builds a
 * library extractor and a separate history extractor for the same URL, fetches both pages, and
 * then copies each field out. Each field is read inside its own try block, so a failure is
 * recorded through addError and the remaining fields still get filled. Fields that failed keep
 * their defaults: unknown counts, null names and empty lists. History items come from the history
 * extractor, while names, counts and playlists come from the library extractor. Callers of the
 * two-extractor overload must have fetched both pages first.
 */
package org.schabi.newpipe.extractor.library;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeHistoryExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeHistoryLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class LibraryInfo extends Info {

    /**
     * A count that failed to extract reads as unknown.
     */
    private long likedCount = LibraryExtractor.UNKNOWN_LIKED_COUNT;
    private long watchLaterCount = LibraryExtractor.UNKNOWN_WATCH_LATER_COUNT;
    private String historyName;
    private String watchLaterName;
    private String playlistsName;
    private String likedName;
    /**
     * Lists start empty rather than null so callers can iterate them even when extraction failed.
     */
    private List<StreamInfoItem> historyItems = Collections.emptyList();
    private List<PlaylistInfoItem> playlistsItems = Collections.emptyList();

    public LibraryInfo(final int serviceId,
                       final String id,
                       final String url,
                       final String originalUrl,
                       final String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    public static LibraryInfo getInfo(final String url)
            throws IOException, ExtractionException {
        // The service found for the URL is cast to YoutubeService, so a URL handled by any other
        // service throws ClassCastException before anything is fetched.
        return getInfo((YoutubeService) NewPipe.getServiceByUrl(url), url);
    }

    public static LibraryInfo getInfo(final YoutubeService service, final String url)
            throws IOException, ExtractionException {

        final LibraryExtractor extractor = service.getLibraryExtractor(url);
        ListLinkHandlerFactory factory = YoutubeHistoryLinkHandlerFactory.getInstance();
        // The history extractor gets its link handler from the history link handler factory, built
        // from the same URL as the library extractor.
        YoutubeHistoryExtractor historyExtractor = new YoutubeHistoryExtractor(service,
                factory.fromUrl(url), "");
        // Both pages are fetched before the getters below read them. An exception from either
        // fetch propagates to the caller, and no partial info is returned.
        extractor.fetchPage();
        historyExtractor.fetchPage();
        return getInfo(extractor, historyExtractor);
    }

    public static LibraryInfo getInfo(final LibraryExtractor extractor, YoutubeHistoryExtractor historyExtractor)
            throws IOException, ExtractionException {
        // The base fields are read outside any try, so an exception from getName or the id and url
        // getters aborts the whole call instead of being recorded.
        final LibraryInfo info = new LibraryInfo(extractor.getServiceId(),
                extractor.getId(),
                extractor.getUrl(),
                extractor.getOriginalUrl(),
                extractor.getName());

        try {
            info.setHistoryName(extractor.getHistoryName());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setWatchLaterName(extractor.getWatchLaterName());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setPlaylistsName(extractor.getPlaylistsName());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setLikedName(extractor.getLikedName());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setWatchLaterCount(extractor.getWatchLaterCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            info.setLikedCount(extractor.getLikedCount());
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            // Besides an exception thrown while getting the page, errors the history page
            // collected itself are appended to the info so they are kept.
            final ListExtractor.InfoItemsPage<StreamInfoItem> history = historyExtractor.getInitialPage();
            info.setHistoryItems(history.getItems());
            history.getErrors().forEach(info::addError);
        } catch (final Exception e) {
            info.addError(e);
        }
        try {
            // Only the items of the playlist page are kept. Its next-page pointer is not stored on
            // the info.
            info.setPlaylistsItems(extractor.getPlaylistPage().getItems());
        } catch (final Exception e) {
            info.addError(e);
        }

        return info;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(final String historyName) {
        this.historyName = historyName;
    }

    public String getWatchLaterName() {
        return watchLaterName;
    }

    public void setWatchLaterName(final String watchLaterName) {
        this.watchLaterName = watchLaterName;
    }

    public String getPlaylistsName() {
        return playlistsName;
    }

    public void setPlaylistsName(final String playlistsName) {
        this.playlistsName = playlistsName;
    }

    public String getLikedName() {
        return likedName;
    }

    public void setLikedName(final String likedName) {
        this.likedName = likedName;
    }

    public long getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(final long likedCount) {
        this.likedCount = likedCount;
    }

    public long getWatchLaterCount() {
        return watchLaterCount;
    }

    public void setWatchLaterCount(final long watchLaterCount) {
        this.watchLaterCount = watchLaterCount;
    }

    public List<StreamInfoItem> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(final List<StreamInfoItem> historyItems) {
        this.historyItems = historyItems;
    }

    public List<PlaylistInfoItem> getPlaylistsItems() {
        return playlistsItems;
    }

    public void setPlaylistsItems(final List<PlaylistInfoItem> playlistsItems) {
        this.playlistsItems = playlistsItems;
    }
}
