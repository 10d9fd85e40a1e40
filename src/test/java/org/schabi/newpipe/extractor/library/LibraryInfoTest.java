/*
 * Checks the library, playlists and playlist readers and the playlists actor against a local
 * VideoSiteServer that every test is signed in to. setUp points the site setting at the server and
 * logs in with its account cookies so that browse requests are accepted. Tests that change list
 * membership or playlists do so through the actor, and the server's own lists (history,
 * playlistIds, playlistVideos) then serve as the expected values. Counts read as -1 when a shelf
 * is empty or its getter fails, and a failing getter is recorded in getErrors while the other
 * sections still fill.
 */
package org.schabi.newpipe.extractor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.App;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistsInfo;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeHistoryExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeLibraryExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeHistoryLinkHandlerFactory;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The library, playlists and playlist extractors read each shape the site serves. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInfoTest {
    private final YoutubeService service = ServiceList.YouTube;
    private VideoSiteServer site;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
        // Without a matching sign-in the library request is refused, as the second test shows with
        // other cookies.
        App.getAuthManager().tryLoginWith(site.accountCookies());
    }

    @After
    public void tearDown() {
        site.close();
    }

    private String libraryUrl() throws Exception {
        // Built from the library link handler with the id "Library" and reused for the library,
        // the playlists page and the history extractor alike.
        return service.getLibraryLHFactory().getUrl("Library");
    }

    private static List<String> names(final List<? extends InfoItem> items) {
        // Keeps item order, so comparisons against the server's lists check order as well as
        // content.
        return items.stream().map(InfoItem::getName).collect(Collectors.toList());
    }

    @Test
    public void libraryReadsShelvesCountsAndHistory() throws Exception {
        final LibraryInfo info = LibraryInfo.getInfo(libraryUrl());
        assertTrue(info.getErrors().isEmpty());
        assertEquals("History", info.getHistoryName());
        assertEquals("Watch later", info.getWatchLaterName());
        assertEquals("Liked videos", info.getLikedName());
        assertEquals(site.playlistVideos(VideoSiteServer.WATCH_LATER).size(),
                info.getWatchLaterCount());
        assertEquals(site.playlistVideos(VideoSiteServer.LIKED).size(), info.getLikedCount());
        // Only the first page of history is shown: the first PAGE_SIZE ids in the server's order,
        // mapped to their titles.
        final List<String> history = site.history().subList(0, VideoSiteServer.PAGE_SIZE).stream()
                .map(id -> site.video(id).getString("title")).collect(Collectors.toList());
        assertEquals(history, names(info.getHistoryItems()));
        assertEquals(site.playlistIds().stream().map(site::playlistTitle)
                .collect(Collectors.toList()), names(info.getPlaylistsItems()));
        final PlaylistInfoItem first = info.getPlaylistsItems().get(0);
        assertEquals(site.playlistVideos(site.playlistIds().get(0)).size(),
                first.getStreamCount());
    }

    @Test
    public void emptyWatchLaterReadsAsUnknownCountAndAFailingSectionIsKept() throws Exception {
        // Removes every watch-later entry so the shelf is empty, which must read as -1 rather than
        // 0.
        for (final String id : site.playlistVideos(VideoSiteServer.WATCH_LATER)) {
            service.getPlaylistsActor().removeFromPlaylist(VideoSiteServer.WATCH_LATER, id);
        }
        final LibraryInfo info = LibraryInfo.getInfo(libraryUrl());
        assertEquals(-1, info.getWatchLaterCount());

        // Logging out before logging in with cookies that do not match the account makes the
        // library request fail, and the message must carry the 401 status.
        App.getAuthManager().logout();
        App.getAuthManager().tryLoginWith("SAPISID=someone-else");
        try {
            LibraryInfo.getInfo(libraryUrl());
            // AssertionError is an Error, not an Exception, so this throw escapes the catch below
            // and fails the test if getInfo returned normally.
            throw new AssertionError("a refused library must fail");
        } catch (final Exception expected) {
            assertTrue(expected.getMessage().contains("401"));
        }
    }

    @Test
    public void aFailingSectionIsKeptAsAnErrorWhileTheOthersFill() throws Exception {
        // Overrides only the liked count, so every other shelf of the same page still reads
        // normally.
        final LibraryExtractor failingLikes = new YoutubeLibraryExtractor(service,
                service.getLibraryLHFactory().fromUrl(libraryUrl())) {
            @Override
            public long getLikedCount() throws ParsingException {
                throw new ParsingException("no liked shelf");
            }
        };
        // Both extractors fetch their pages before getInfo combines them.
        failingLikes.fetchPage();
        final YoutubeHistoryExtractor history = new YoutubeHistoryExtractor(service,
                YoutubeHistoryLinkHandlerFactory.getInstance().fromUrl(libraryUrl()), "");
        history.fetchPage();
        final LibraryInfo info = LibraryInfo.getInfo(failingLikes, history);
        // The overridden getter gives the one error, and its count falls back to -1. Watch later
        // (3 entries on the server), history and playlists fill as usual.
        assertEquals(1, info.getErrors().size());
        assertEquals(-1, info.getLikedCount());
        assertEquals(3, info.getWatchLaterCount());
        assertEquals(VideoSiteServer.PAGE_SIZE, info.getHistoryItems().size());
        assertEquals(site.playlistIds().size(), info.getPlaylistsItems().size());
    }

    @Test
    public void playlistsPageToTheEnd() throws Exception {
        final PlaylistsInfo info = PlaylistsInfo.getInfo(libraryUrl());
        assertEquals("Playlists", info.getName());
        final List<PlaylistInfoItem> all = new ArrayList<>(info.getRelatedItems());
        assertEquals(VideoSiteServer.PAGE_SIZE, all.size());
        // The continuation is built by hand from the playlists browse id followed by PAGE_SIZE,
        // the number of playlists the first page returned.
        InfoItemsPage<PlaylistInfoItem> page = PlaylistsInfo.getMoreItems(service, libraryUrl(),
                new org.schabi.newpipe.extractor.Page(libraryUrl(),
                        "FEplaylist_aggregation:" + VideoSiteServer.PAGE_SIZE));
        all.addAll(page.getItems());
        // No page follows the second one, so here all playlists fit in two pages.
        assertFalse(page.hasNextPage());
        assertEquals(site.playlistIds().size(), all.size());

        // no more than a page left: the list comes as one shelf
        while (site.playlistIds().size() > VideoSiteServer.PAGE_SIZE) {
            service.getPlaylistsActor().delete(
                    "https://www.youtube.com/playlist?list=" + site.playlistIds().get(0));
        }
        final PlaylistsInfo shelf = PlaylistsInfo.getInfo(libraryUrl());
        assertEquals(site.playlistIds().stream().map(site::playlistTitle)
                .collect(Collectors.toList()), names(shelf.getRelatedItems()));
        assertFalse(shelf.hasNextPage());
    }

    @Test
    public void likedPlaylistAndActorEdits() throws Exception {
        // The LL list id opens the liked videos playlist, which must match the server's liked list
        // in size.
        final PlaylistInfo liked = PlaylistInfo.getInfo(service,
                "https://www.youtube.com/playlist?list=LL");
        assertEquals("Liked videos", liked.getName());
        assertEquals(site.playlistVideos(VideoSiteServer.LIKED).size(),
                liked.getRelatedItems().size());

        final String id = site.playlistIds().get(0);
        final String url = "https://www.youtube.com/playlist?list=" + id;
        assertTrue(service.getPlaylistsActor().setPlaylistName(url, "Renamed"));
        assertEquals("Renamed", PlaylistInfo.getInfo(service, url).getName());
        // Deleting returns true and removes the id from the server's list; renaming the playlist
        // afterwards returns false.
        assertTrue(service.getPlaylistsActor().delete(url));
        assertFalse(site.playlistIds().contains(id));
        assertFalse("a deleted playlist cannot be renamed",
                service.getPlaylistsActor().setPlaylistName(url, "Again"));
    }
}
