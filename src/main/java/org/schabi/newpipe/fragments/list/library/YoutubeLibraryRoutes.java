/*
 * Builds URLs for library sections. The liked-videos and watch-later playlists come from fixed
 * playlist ids through the YouTube playlist link handler. History comes from the History kiosk of
 * the given service.
 */
package org.schabi.newpipe.fragments.list.library;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;

final class YoutubeLibraryRoutes {

    static final String LIKED_VIDEOS_PLAYLIST_ID = "LL";
    static final String WATCH_LATER_PLAYLIST_ID = "WL";

    private YoutubeLibraryRoutes() { }

    static String likedVideosUrl() throws ParsingException {
        return playlistUrl(LIKED_VIDEOS_PLAYLIST_ID);
    }

    static String watchLaterUrl() throws ParsingException {
        return playlistUrl(WATCH_LATER_PLAYLIST_ID);
    }

    /**
     * Any ExtractionException from looking up the service or its History kiosk handler reaches the
     * caller unchanged.
     */
    static String historyUrl(final int serviceId) throws ExtractionException {
        return NewPipe.getService(serviceId)
                .getKioskList()
                .getListLinkHandlerFactoryByType("History")
                .fromId("History")
                .getUrl();
    }

    private static String playlistUrl(final String playlistId) throws ParsingException {
        // Both playlist routes share this and differ only in the id they pass.
        return YoutubePlaylistLinkHandlerFactory.getInstance().getUrl(playlistId);
    }
}
