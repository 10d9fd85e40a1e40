/*
 * Tests YoutubeWatchLaterMembershipResolver.resolve, which reads a list page by page through a
 * PageLoader and reports whether all, some or none of the chosen videos are in it. Pages are built
 * in memory from video ids, so each case controls what the loader returns: complete pages, a page
 * with errors, a missing page or a repeated continuation. UNKNOWN is expected whenever the pages
 * read cannot prove a video absent.
 */
package org.schabi.newpipe.extractor.services.youtube.actors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo.MembershipState;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YoutubeWatchLaterMembershipResolverTest {
    private static InfoItemsPage<StreamInfoItem> page(final String nextToken,
                                                      final String... videoIds) {
        final List<StreamInfoItem> items = new ArrayList<>();
        for (final String id : videoIds) {
            items.add(new StreamInfoItem(0, "https://www.youtube.com/watch?v=" + id, id,
                    StreamType.VIDEO_STREAM));
        }
        // A null token gives a page with no next page, marking the end of the list; items carry no
        // errors.
        return new InfoItemsPage<>(items, nextToken == null ? null : new Page("wl", nextToken),
                Collections.emptyList());
    }

    /** Serves the first page, then the page whose token was asked for. */
    private static YoutubeWatchLaterMembershipResolver.PageLoader pages(
            final InfoItemsPage<StreamInfoItem> first,
            final InfoItemsPage<StreamInfoItem> second) {
        return new YoutubeWatchLaterMembershipResolver.PageLoader() {
            @Override
            public InfoItemsPage<StreamInfoItem> getInitialPage() {
                return first;
            }

            @Override
            public InfoItemsPage<StreamInfoItem> getPage(final Page page) {
                // Ignores which page was asked for and always returns the second page. A loader
                // here therefore has at most two distinct pages, and a repeated token keeps
                // returning the same one.
                return second;
            }
        };
    }

    private static MembershipState resolve(final List<String> ids,
                                           final YoutubeWatchLaterMembershipResolver.PageLoader
                                                   loader) {
        return YoutubeWatchLaterMembershipResolver.resolve(ids, loader);
    }

    @Test
    public void membershipIsReadAcrossPages() {
        // ALL needs both ids, found one on each page, so the resolver must follow the
        // continuation.
        assertEquals(MembershipState.ALL, resolve(List.of("aaaaaaaaaaa", "bbbbbbbbbbb"),
                pages(page("2", "aaaaaaaaaaa"), page(null, "bbbbbbbbbbb"))));
        assertEquals(MembershipState.SOME, resolve(List.of("aaaaaaaaaaa", "ccccccccccc"),
                pages(page("2", "aaaaaaaaaaa"), page(null, "bbbbbbbbbbb"))));
        // NONE is reported only after the list has ended cleanly without a match.
        assertEquals(MembershipState.NONE, resolve(List.of("ccccccccccc"),
                pages(page("2", "aaaaaaaaaaa"), page(null, "bbbbbbbbbbb"))));
    }

    @Test
    public void unknownWhenAbsenceCannotBeProven() {
        // A page with a read error and no items cannot prove absence, so the result is UNKNOWN
        // rather than NONE.
        final InfoItemsPage<StreamInfoItem> incomplete = new InfoItemsPage<>(List.of(),
                null, List.of(new IllegalStateException("unreadable entry")));
        assertEquals(MembershipState.UNKNOWN,
                resolve(List.of("aaaaaaaaaaa"), pages(incomplete, null)));
        // The first page promises more, but the loader returns null for the next one.
        assertEquals(MembershipState.UNKNOWN, resolve(List.of("aaaaaaaaaaa"),
                pages(page("2", "bbbbbbbbbbb"), null)));
        // the second page names the same continuation again: a loop
        assertEquals(MembershipState.UNKNOWN, resolve(List.of("ccccccccccc"),
                pages(page("2", "aaaaaaaaaaa"), page("2", "bbbbbbbbbbb"))));
    }

    @Test(expected = IllegalArgumentException.class)
    public void selectedVideosAreRequired() {
        // A list holding only an empty id is refused, even though the loader could serve an empty
        // final page.
        resolve(List.of(""), pages(page(null), null));
    }
}
