/*
 * Evicts the cached entry for one YouTube playlist and the cached Library entry, so both are
 * fetched again on next use.
 */
package org.schabi.newpipe.util;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;

/**
 * Removes the cached state of a YouTube playlist and of the library.
 */
public final class YoutubePlaylistCacheInvalidator {
    private YoutubePlaylistCacheInvalidator() {
    }

    public static void invalidate(final int serviceId, final String playlistId) {
        try {
            final InfoCache cache = InfoCache.getInstance();
            // The playlist entry is removed first. If the service lookup or the YoutubeService
            // cast below throws, the playlist eviction still stands, but the Library entry stays
            // cached.
            cache.removeInfo(serviceId,
                    YoutubePlaylistLinkHandlerFactory.getInstance().getUrl(playlistId),
                    InfoItem.InfoType.PLAYLIST);
            cache.removeInfo(serviceId,
                    ((YoutubeService) NewPipe.getService(serviceId)).getLibraryLHFactory()
                            .getUrl("Library"),
                    InfoItem.InfoType.LIBRARY);
        } catch (final Exception ignored) {
            // Cache invalidation failures are ignored.
        }
    }
}
