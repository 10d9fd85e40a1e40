/*
 * Keeps a process-wide revision counter that moves forward when YouTube watch history changes.
 * markHistoryChanged first evicts the cached History kiosk and Library entries, then bumps the
 * counter. A screen can store currentRevision when it loads and later call shouldRefresh with that
 * value to learn whether a change happened since.
 */
package org.schabi.newpipe.util;

import java.util.concurrent.atomic.AtomicLong;

import androidx.annotation.VisibleForTesting;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

/**
 * Tracks YouTube mutations affecting watch-history-backed surfaces.
 */
public final class YoutubeHistoryRefreshCoordinator {
    private static final AtomicLong HISTORY_REVISION = new AtomicLong();

    private YoutubeHistoryRefreshCoordinator() {
    }

    /**
     * An unknown service id, or a service that is not YouTube, returns the current revision
     * without incrementing it, so watchers are not told to refresh.
     */
    public static long markHistoryChanged(final int serviceId) {
        final StreamingService service;
        try {
            service = NewPipe.getService(serviceId);
        } catch (final Exception ignored) {
            return HISTORY_REVISION.get();
        }

        if (!(service instanceof YoutubeService)) {
            return HISTORY_REVISION.get();
        }

        // Both evictions share one try block. If resolving the History URL throws, the Library
        // entry is not evicted either.
        try {
            final KioskList kioskList = service.getKioskList();
            final ListLinkHandlerFactory historyFactory =
                    kioskList.getListLinkHandlerFactoryByType("History");
            final String historyUrl = historyFactory.fromId("History").getUrl();
            InfoCache.getInstance()
                    .removeInfo(serviceId, historyUrl, InfoItem.InfoType.PLAYLIST);

            final YoutubeService youtubeService = (YoutubeService) service;
            final String libraryUrl =
                    youtubeService.getLibraryLHFactory().getUrl("Library");
            InfoCache.getInstance()
                    .removeInfo(serviceId, libraryUrl, InfoItem.InfoType.LIBRARY);
        } catch (final Exception ignored) {
            // Cache invalidation failures are ignored.
        }

        // Incremented even when eviction failed, so consumers still refetch. For example, with a
        // consumed revision of 3, this returns 4 and shouldRefresh(3) becomes true.
        return HISTORY_REVISION.incrementAndGet();
    }

    public static long currentRevision() {
        return HISTORY_REVISION.get();
    }

    /**
     * Uses a strict comparison, so a caller that stored the latest revision sees false until the
     * next change.
     */
    public static boolean shouldRefresh(final long consumedRevision) {
        return HISTORY_REVISION.get() > consumedRevision;
    }

    @VisibleForTesting
    static long markDirtyForTests() {
        return HISTORY_REVISION.incrementAndGet();
    }

    @VisibleForTesting
    static void resetForTests() {
        // Resets the shared counter so that each test starts from zero.
        HISTORY_REVISION.set(0);
    }
}
