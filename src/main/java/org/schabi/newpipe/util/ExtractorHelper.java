package org.schabi.newpipe.util;

import androidx.annotation.NonNull;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import io.reactivex.rxjava3.core.Single;

/** The extractor's calls as Singles, read through InfoCache unless a load is forced. */
public final class ExtractorHelper {
    private ExtractorHelper() {
    }

    /** Kiosks are kept in the cache as playlists. */
    public static Single<KioskInfo> getKioskInfo(final int serviceId, final String url,
                                                 final boolean forceLoad) {
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.PLAYLIST,
                Single.fromCallable(() -> KioskInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    public static Single<InfoItemsPage<StreamInfoItem>> getMoreKioskItems(final int serviceId,
                                                                         final String url,
                                                                         final Page nextPage) {
        return Single.fromCallable(() ->
                KioskInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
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
        final Single<I> load = loadFromNetwork.doOnSuccess(info ->
                InfoCache.getInstance().putInfo(serviceId, url, info, type));
        if (forceLoad) {
            InfoCache.getInstance().removeInfo(serviceId, url, type);
            return load;
        }
        return Single.defer(() -> {
            final Info cached = InfoCache.getInstance().getFromKey(serviceId, url, type);
            return cached != null ? Single.just((I) cached) : load;
        });
    }
}
