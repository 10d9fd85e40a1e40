/*
 * Keeps a process-wide LRU map from a composite string key to extractor Info, which
 * ExtractorHelper.checkCache uses to read, store and drop pages. Every method locks the map, so
 * calls from io threads and the main thread don't interleave.
 */
package org.schabi.newpipe.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;

/**
 * The pages read lately, kept by service, URL and kind so that a screen opened again shows them
 * without a new request.
 */
public final class InfoCache {
    /**
     * LruCache counts entries here, not bytes: putting a 61st key evicts the one read or written
     * least recently.
     */
    private static final int MAX_ITEMS_ON_CACHE = 60;
    private static final InfoCache INSTANCE = new InfoCache();

    private final LruCache<String, Info> lruCache = new LruCache<>(MAX_ITEMS_ON_CACHE);

    private InfoCache() {
    }

    public static InfoCache getInstance() {
        return INSTANCE;
    }

    private static String keyOf(final int serviceId, @NonNull final String url,
                                @NonNull final InfoItem.InfoType type) {
        // Example: service 0, a type with ordinal 1 and URL u give "0:1:u"; the same URL under
        // another type or service is a separate entry.
        return serviceId + ":" + type.ordinal() + ":" + url;
    }

    @Nullable
    public Info getFromKey(final int serviceId, @NonNull final String url,
                           @NonNull final InfoItem.InfoType type) {
        synchronized (lruCache) {
            return lruCache.get(keyOf(serviceId, url, type));
        }
    }

    public void putInfo(final int serviceId, @NonNull final String url, @NonNull final Info info,
                        @NonNull final InfoItem.InfoType type) {
        synchronized (lruCache) {
            lruCache.put(keyOf(serviceId, url, type), info);
        }
    }

    public void clearCache() {
        synchronized (lruCache) {
            lruCache.evictAll();
        }
    }

    public void removeInfo(final int serviceId, @NonNull final String url,
                           @NonNull final InfoItem.InfoType type) {
        synchronized (lruCache) {
            lruCache.remove(keyOf(serviceId, url, type));
        }
    }
}
