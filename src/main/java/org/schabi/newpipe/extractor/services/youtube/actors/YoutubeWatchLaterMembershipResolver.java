/*
 * Decides how many of a set of video IDs a playlist contains, and answers ALL, SOME, NONE or
 * UNKNOWN. The service-based overloads build and fetch a PlaylistExtractor, wrap it in a
 * PageLoader and pass it to the loader-based overload, which does the work. That overload walks
 * pages in order, turns each item URL into a video ID and records the ones that are in the
 * selected set. It can answer ALL as soon as every selected ID has been seen. It gives NONE or
 * SOME only after it reaches the last page with no errors; a null page, a failed request, a
 * repeated continuation or the page cap all give UNKNOWN.
 */
package org.schabi.newpipe.extractor.services.youtube.actors;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

final class YoutubeWatchLaterMembershipResolver {
    /**
     * At most this many pages are examined. If the hundredth page still has a valid next page,
     * that page is requested but never read, and the result is UNKNOWN.
     */
    static final int MAX_PAGES = 100;

    private YoutubeWatchLaterMembershipResolver() {
    }

    static AddToPlaylistInfo.MembershipState resolve(final StreamingService service,
            final List<String> selectedVideoIds) {
        // "WL" is the Watch Later playlist ID
        return resolve(service, "WL", selectedVideoIds);
    }

    /**
     * The blank-ID check runs outside the try, so its exception reaches the caller. An invalid
     * selection list rejected by the core overload is caught below instead and becomes UNKNOWN.
     */
    static AddToPlaylistInfo.MembershipState resolve(final StreamingService service,
            final String playlistId,
            final List<String> selectedVideoIds) {
        if (playlistId == null || playlistId.isEmpty()) {
            throw new IllegalArgumentException("Playlist ID is required");
        }
        try {
            final PlaylistExtractor extractor = service.getPlaylistExtractor(
                    YoutubePlaylistLinkHandlerFactory.getInstance().getUrl(playlistId));
            // The playlist is fetched once here, before the loader first asks for the initial
            // page.
            extractor.fetchPage();
            return resolve(selectedVideoIds, new PageLoader() {
                @Override
                public ListExtractor.InfoItemsPage<StreamInfoItem> getInitialPage() throws Exception {
                    return extractor.getInitialPage();
                }

                @Override
                public ListExtractor.InfoItemsPage<StreamInfoItem> getPage(final Page page) throws Exception {
                    return extractor.getPage(page);
                }
            });
        } catch (final Exception e) {
            // Any failure while loading the playlist leaves membership unknown.
            return AddToPlaylistInfo.MembershipState.UNKNOWN;
        }
    }

    static AddToPlaylistInfo.MembershipState resolve(
            final List<String> selectedVideoIds,
            final PageLoader loader) {
        if (selectedVideoIds == null || selectedVideoIds.isEmpty()
                || selectedVideoIds.stream().anyMatch(id -> id == null || id.isEmpty())) {
            throw new IllegalArgumentException("Selected video IDs are required");
        }

        // Duplicates collapse: ["a", "a", "b"] becomes {a, b}, and ALL needs both a and b to be
        // found.
        final Set<String> selected = new HashSet<>(selectedVideoIds);
        final Set<String> found = new HashSet<>();
        // Holds a signature for each continuation already followed; meeting one a second time
        // means the cursor loops.
        final Set<String> seenPageSignatures = new HashSet<>();
        try {
            ListExtractor.InfoItemsPage<StreamInfoItem> page = loader.getInitialPage();
            for (int pageIndex = 0; pageIndex < MAX_PAGES; pageIndex++) {
                if (page == null) {
                    return AddToPlaylistInfo.MembershipState.UNKNOWN;
                }

                // A page that reports any extraction error is treated as incomplete from the
                // start.
                boolean pageComplete = page.getErrors().isEmpty();
                for (final StreamInfoItem item : page.getItems()) {
                    try {
                        final String id = YoutubeStreamLinkHandlerFactory.getInstance()
                                .fromUrl(item.getUrl())
                                .getId();
                        if (selected.contains(id)) {
                            found.add(id);
                        }
                    } catch (final Exception e) {
                        // Items whose URL yields no video ID make the page incomplete.
                        pageComplete = false;
                    }
                }

                // This check runs before the completeness check because matches already found
                // prove presence. So ALL can come from a page with errors, or from any page before
                // the last.
                if (found.containsAll(selected)) {
                    return AddToPlaylistInfo.MembershipState.ALL;
                }
                if (!pageComplete) {
                    // A partial page cannot safely prove absence of the selected videos.
                    return AddToPlaylistInfo.MembershipState.UNKNOWN;
                }

                final Page nextPage = page.getNextPage();
                if (!Page.isValid(nextPage)) {
                    // Reached only after a complete last page. With selected {a, b} and only a
                    // found across all pages, the result is SOME; with nothing found, it is NONE.
                    return found.isEmpty()
                            ? AddToPlaylistInfo.MembershipState.NONE
                            : AddToPlaylistInfo.MembershipState.SOME;
                }
                if (!seenPageSignatures.add(pageSignature(nextPage))) {
                    return AddToPlaylistInfo.MembershipState.UNKNOWN;
                }

                page = loader.getPage(nextPage);
            }
        } catch (final Exception e) {
            // Request failure or malformed page data leaves membership unknown.
            return AddToPlaylistInfo.MembershipState.UNKNOWN;
        }
        // Reached only when MAX_PAGES pages have passed without a final answer.
        return AddToPlaylistInfo.MembershipState.UNKNOWN;
    }

    /**
     * Builds a key from every continuation field. Null fields become empty strings, and the body
     * counts only through its array hash, so pages with equal URL, id, ids and body hash share a
     * signature.
     */
    private static String pageSignature(final Page page) {
        return Objects.toString(page.getUrl(), "")
                + "|" + Objects.toString(page.getId(), "")
                + "|" + Objects.toString(page.getIds(), "")
                + "|" + Arrays.hashCode(page.getBody());
    }

    /**
     * Supplies pages to the core overload. The service overload adapts a PlaylistExtractor to it,
     * and any exception it throws yields UNKNOWN.
     */
    interface PageLoader {
        ListExtractor.InfoItemsPage<StreamInfoItem> getInitialPage() throws Exception;
        ListExtractor.InfoItemsPage<StreamInfoItem> getPage(Page page) throws Exception;
    }
}
