/*
 * Wraps the extractor's blocking info and paging calls in RxJava Singles, so no work runs until a
 * subscriber subscribes, on whatever scheduler it picks. The get...Info methods go through
 * checkCache. It serves an InfoCache entry keyed by service, URL and InfoType, or else runs the
 * network Single and stores its result. The getMore... methods fetch one further Page per
 * subscription and never touch the cache. Extractor exceptions thrown inside the callables reach
 * subscribers as onError.
 */
package org.schabi.newpipe.util;

import androidx.annotation.NonNull;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.library.LibraryInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistsInfo;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import io.reactivex.rxjava3.core.Single;

/** The extractor's calls as Singles, read through InfoCache unless a load is forced. */
public final class ExtractorHelper {
    private ExtractorHelper() {
    }

    /** Kiosks are kept in the cache as playlists. */
    public static Single<KioskInfo> getKioskInfo(final int serviceId, final String url,
                                                 final boolean forceLoad) {
        // The callable runs only on a cache miss or a forced load, and NewPipe.getService is
        // looked up then, not when this method is called.
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.PLAYLIST,
                Single.fromCallable(() -> KioskInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    public static Single<InfoItemsPage<StreamInfoItem>> getMoreKioskItems(final int serviceId,
                                                                         final String url,
                                                                         final Page nextPage) {
        // Not cached: each subscription fetches the page that nextPage points to, so paging always
        // reads fresh data.
        return Single.fromCallable(() ->
                KioskInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url,
                                                   final boolean forceLoad) {
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.STREAM,
                Single.fromCallable(() -> StreamInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    public static Single<ChannelInfo> getChannelInfo(final int serviceId, final String url,
                                                     final boolean forceLoad) {
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.CHANNEL,
                Single.fromCallable(() -> ChannelInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    public static Single<InfoItemsPage<StreamInfoItem>> getMoreChannelItems(
            final int serviceId, final String url, final Page nextPage) {
        return Single.fromCallable(() ->
                ChannelInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<LibraryInfo> getLibraryInfo(final int serviceId, final String url,
                                                     final boolean forceLoad) {
        // The cast makes this fail with ClassCastException when serviceId does not name a YouTube
        // service, and the failure arrives as onError.
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.LIBRARY,
                Single.fromCallable(() -> LibraryInfo.getInfo(
                        (YoutubeService) NewPipe.getService(serviceId), url)));
    }

    public static Single<PlaylistInfo> getPlaylistInfo(final int serviceId, final String url,
                                                       final boolean forceLoad) {
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.PLAYLIST,
                Single.fromCallable(() -> PlaylistInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    public static Single<InfoItemsPage<StreamInfoItem>> getMorePlaylistItems(
            final int serviceId, final String url, final Page nextPage) {
        return Single.fromCallable(() ->
                PlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /** The account's playlists, listed from the library page at the URL. */
    public static Single<PlaylistsInfo> getPlaylistsInfo(final int serviceId, final String url) {
        // Uncached, and like getLibraryInfo it needs serviceId to name the YouTube service, or the
        // cast fails inside the callable.
        return Single.fromCallable(() -> PlaylistsInfo.getInfo(
                (YoutubeService) NewPipe.getService(serviceId), url));
    }

    public static Single<InfoItemsPage<PlaylistInfoItem>> getMorePlaylistsItems(
            final int serviceId, final String url, final Page nextPage) {
        return Single.fromCallable(() ->
                PlaylistsInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * The cached info when there is one and the load is not forced; otherwise the loaded info,
     * which then goes into the cache.
     */
    @SuppressWarnings("unchecked")
    private static <I extends Info> Single<I> checkCache(final boolean forceLoad,
                                                         final int serviceId,
                                                         @NonNull final String url,
                                                         @NonNull final InfoItem.InfoType type,
                                                         @NonNull final Single<I> loadFromNetwork) {
        // doOnSuccess fires only when load itself runs, so a cache hit never rewrites its own
        // entry, and a failed load leaves the cache unchanged.
        final Single<I> load = loadFromNetwork.doOnSuccess(info ->
                InfoCache.getInstance().putInfo(serviceId, url, info, type));
        if (forceLoad) {
            // The old entry is removed at call time, not at subscription, so even a Single that is
            // never subscribed clears it; the fresh result replaces it on success.
            InfoCache.getInstance().removeInfo(serviceId, url, type);
            return load;
        }
        // defer reads the cache at each subscription rather than now, so a Single built before the
        // cache was filled still picks up that entry. Example: an entry put between this call and
        // subscribe is returned with no request.
        return Single.defer(() -> {
            final Info cached = InfoCache.getInstance().getFromKey(serviceId, url, type);
            // The cast is unchecked; it holds only while the entry under this key was stored by
            // the same get...Info method.
            return cached != null ? Single.just((I) cached) : load;
        });
    }
}
