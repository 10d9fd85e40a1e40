/*
 * Drops repeated stream items from lists while keeping first-seen order. Items are matched by a
 * key that uses the YouTube video id where one can be parsed, and the raw URL otherwise. Callers
 * can hand the same seen-key set to filterNew on each page so that duplicates across pages are
 * removed too.
 */
package org.schabi.newpipe.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Keeps YouTube history rows unique by video while preserving their order.
 */
public final class YoutubeHistoryItemDeduplicator {
    private YoutubeHistoryItemDeduplicator() {
    }

    /**
     * Returns an insertion-ordered set, so its keys follow the order in which items were first
     * accepted.
     */
    @NonNull
    public static Set<String> newSeenKeys() {
        return new LinkedHashSet<>();
    }

    @NonNull
    public static List<StreamInfoItem> deduplicate(
            @Nullable final List<StreamInfoItem> items) {
        return filterNew(items, newSeenKeys());
    }

    /**
     * Mutates seenKeys by adding the key of each accepted item, so a later call with the same set
     * drops those videos. A null list gives an empty list.
     */
    @NonNull
    public static List<StreamInfoItem> filterNew(
            @Nullable final List<StreamInfoItem> items,
            @NonNull final Set<String> seenKeys) {
        final List<StreamInfoItem> unique = new ArrayList<>();
        if (items == null) {
            return unique;
        }

        for (final StreamInfoItem item : items) {
            // Null items are skipped. Items with a null URL get no key and are always kept.
            // Set.add returns false for a key already present, so only the first item per key
            // survives.
            if (item == null
                    || (item.getUrl() != null && !seenKeys.add(keyOf(item)))) {
                continue;
            }

            unique.add(item);
        }

        return unique;
    }

    /**
     * For example, two YouTube links with the same video id map to the same ":video:" key, while a
     * URL that cannot be parsed falls back to a ":url:" key.
     */
    @NonNull
    private static String keyOf(@NonNull final StreamInfoItem item) {
        final String url = item.getUrl();

        if (item.getServiceId() == ServiceList.YouTube.getServiceId() && url != null) {
            try {
                final String videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(url);
                return item.getServiceId() + ":video:" + videoId;
            } catch (final Exception ignored) {
                // Fall back to the URL when no video id can be extracted.
            }
        }

        return item.getServiceId() + ":url:" + url;
    }
}
