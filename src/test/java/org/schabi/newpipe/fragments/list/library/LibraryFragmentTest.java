/*
 * Exercises the library tab of MainActivity against a VideoSiteServer that is started before each
 * test and closed after it. openLibrary signs in, opens the tab and waits for the playlist row to
 * match the server. The tests then compare the rows on screen with server data, follow the
 * see-all, liked, download and long-press actions, and use browseRequests to count which browse
 * ids the server received. That count shows whether a reload fetched the whole library or only the
 * history. One test seeds the app's own database directly to show local and bookmarked playlists.
 */
package org.schabi.newpipe.fragments.list.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.download.DownloadActivity;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.fragments.list.kiosk.KioskFragment;
import org.schabi.newpipe.fragments.list.playlist.PlaylistFragment;
import org.schabi.newpipe.fragments.list.playlist.PlaylistsFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.local.playlist.LocalPlaylistFragment;
import org.schabi.newpipe.stubs.VideoSiteServer;
import org.schabi.newpipe.util.YoutubeHistoryRefreshCoordinator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoSiteServer site;
    /**
     * Set by openLibrary or by the signed-out test, and read by shownScreen and the intent checks.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
    }

    @After
    public void tearDown() {
        site.close();
    }

    /**
     * Signs in before building the activity, so the library tab shows the signed-in content.
     * Bottom-navigation child 3 is tapped, and the method returns only once the playlists row has
     * as many rows as the server has playlists.
     */
    private LibraryContentFragment openLibrary() throws Exception {
        App.getAuthManager().tryLoginWith(site.accountCookies());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        MainLooper.idle();
        final LibraryContentFragment content = (LibraryContentFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.library_fragment_holder);
        MainLooper.waitUntil(() -> rowTitles(content, R.id.playlists_recycler_view).size()
                == site.playlistIds().size());
        return content;
    }

    /**
     * An InfoListAdapter gives every loaded item, including rows scrolled off screen. Any other
     * list is read from its laid-out child views, so only the rows currently bound are returned.
     */
    private static List<String> rowTitles(final Fragment fragment, final int listId) {
        final RecyclerView list = fragment.getView().findViewById(listId);
        if (list.getAdapter() instanceof InfoListAdapter) {
            return ((InfoListAdapter) list.getAdapter()).getItemsList().stream()
                    .map(InfoItem::getName).collect(Collectors.toList());
        }
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.itemTitleView))
                    .getText().toString());
        }
        return titles;
    }

    /**
     * Idles first so a pending navigation is committed before fragment_holder is read.
     */
    private Fragment shownScreen() {
        MainLooper.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /**
     * Counts every request the server has received with this browse id. Tests take a count before
     * an action and compare it with the count after.
     */
    private long browseRequests(final String browseId) {
        return site.received().stream().filter(r -> browseId.equals(r.browseId)).count();
    }

    private List<String> titlesOf(final List<String> videoIds) {
        return videoIds.stream().map(id -> site.video(id).getString("title"))
                .collect(Collectors.toList());
    }

    @Test
    public void signedInLibraryShowsHistoryPlaylistsAndCounts() throws Exception {
        final LibraryContentFragment content = openLibrary();
        // The library's history row shows each video only once. A LinkedHashSet removes repeats
        // from the first page and keeps first-seen order, so a page of [a, b, a] is expected as
        // [a, b].
        final List<String> firstPage = new ArrayList<>(new LinkedHashSet<>(
                site.history().subList(0, VideoSiteServer.PAGE_SIZE)));
        assertEquals(titlesOf(firstPage), rowTitles(content, R.id.history_recycler_view));
        assertEquals(site.playlistIds().stream().map(site::playlistTitle)
                .collect(Collectors.toList()), rowTitles(content, R.id.playlists_recycler_view));
        final View root = content.getView();
        // The liked and watch-later counts are shown as plain text and compared with the expected
        // values for the signed-in account.
        assertEquals("4", ((TextView) root.findViewById(R.id.liked_count)).getText().toString());
        assertEquals("3",
                ((TextView) root.findViewById(R.id.watch_later_count)).getText().toString());

        root.findViewById(R.id.liked_button).performClick();
        final Fragment liked = shownScreen();
        assertTrue(liked instanceof PlaylistFragment);
        // The liked screen loads asynchronously, so the test waits until its rows match the
        // server's LIKED playlist in order.
        MainLooper.waitUntil(() -> rowTitles(liked, R.id.items_list)
                .equals(titlesOf(site.playlistVideos(VideoSiteServer.LIKED))));
    }

    @Test
    public void emptyWatchLaterShowsNoVideos() throws Exception {
        // Empties the server's watch-later playlist through the extractor's playlist actor before
        // the library is opened. The sign-in is repeated before every removal.
        for (final String id : site.playlistVideos(VideoSiteServer.WATCH_LATER)) {
            App.getAuthManager().tryLoginWith(site.accountCookies());
            org.schabi.newpipe.extractor.ServiceList.YouTube.getPlaylistsActor()
                    .removeFromPlaylist(VideoSiteServer.WATCH_LATER, id);
        }
        final LibraryContentFragment content = openLibrary();
        // With no videos in watch later, the count field shows the empty-view text instead of a
        // number.
        assertEquals(context.getString(R.string.empty_view_no_videos), ((TextView) content
                .getView().findViewById(R.id.watch_later_count)).getText().toString());
    }

    @Test
    public void seeAllOpensHistoryAndAllPlaylistsWithPaging() throws Exception {
        final LibraryContentFragment content = openLibrary();
        content.getView().findViewById(R.id.history_see_all).performClick();
        final Fragment history = shownScreen();
        assertTrue(history instanceof KioskFragment);
        // The full history screen shows the first page as the server returns it, repeats included,
        // unlike the deduplicated row in the library.
        MainLooper.waitUntil(() -> rowTitles(history, R.id.items_list)
                .equals(titlesOf(site.history().subList(0, VideoSiteServer.PAGE_SIZE))));

        // After going back, the library fragment is looked up again instead of reusing content,
        // and its see-all button is clicked on the current view.
        activity.getSupportFragmentManager().popBackStackImmediate();
        MainLooper.idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.library_fragment_holder)
                .getView().findViewById(R.id.playlist_see_all).performClick();
        final Fragment playlists = shownScreen();
        assertTrue(playlists instanceof PlaylistsFragment);
        MainLooper.waitUntil(() ->
                rowTitles(playlists, R.id.items_list).size() == VideoSiteServer.PAGE_SIZE);
        final RecyclerView list = playlists.getView().findViewById(R.id.items_list);
        // Scrolling to the last row of the first page makes the list fetch the next page, until
        // every playlist is shown.
        list.scrollToPosition(VideoSiteServer.PAGE_SIZE - 1);
        MainLooper.waitUntil(() ->
                rowTitles(playlists, R.id.items_list).size() == site.playlistIds().size());
        list.getChildAt(0).performClick();
        assertTrue(shownScreen() instanceof PlaylistFragment);
    }

    @Test
    public void localAndBookmarkedPlaylistsShowAndOpen() throws Exception {
        // the database outlives one test's app, so rows are found by their values
        final SupportSQLiteDatabase db =
                NewPipeDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        final String video = "https://www.youtube.com/watch?v=vid00000013";
        // INSERT OR IGNORE leaves an existing row with the same stream untouched, so the join
        // below still finds a stream by its URL.
        db.execSQL("INSERT OR IGNORE INTO streams (service_id, url, title, stream_type, duration,"
                + " uploader, uploader_url) VALUES (0, ?, ?, 'VIDEO_STREAM', 99, 'Lab Notes', ?)",
                new Object[]{video, "Why the sky is blue",
                        "https://www.youtube.com/channel/UCscience000000000000003"});
        db.execSQL("INSERT INTO playlists (name) VALUES (?)", new Object[]{"Zebra facts"});
        // The join row is built from whatever uids the playlist and the stream received, matched
        // by name and URL, so no uid has to be known in advance.
        db.execSQL("INSERT INTO playlist_stream_join (playlist_id, stream_id, join_index)"
                + " SELECT playlists.uid, streams.uid, 0 FROM playlists, streams"
                + " WHERE playlists.name = ? AND streams.url = ?",
                new Object[]{"Zebra facts", video});
        // The bookmark points at the server's second playlist and sits in the same local row as
        // the app's own playlist.
        db.execSQL("INSERT INTO remote_playlists (service_id, name, url, uploader, stream_count)"
                + " VALUES (0, ?, ?, 'Far Roads', 3)", new Object[]{"Alps by rail",
                "https://www.youtube.com/playlist?list=" + site.playlistIds().get(1)});

        final LibraryContentFragment content = openLibrary();
        MainLooper.waitUntil(() -> rowTitles(content, R.id.local_playlists_recycler_view)
                .equals(List.of("Alps by rail", "Zebra facts")));
        final RecyclerView local = content.getView()
                .findViewById(R.id.local_playlists_recycler_view);
        // Child 1 is expected to be the app's own playlist, which opens a LocalPlaylistFragment
        // listing the one inserted stream.
        local.getChildAt(1).performClick();
        final Fragment ownPlaylist = shownScreen();
        assertTrue(ownPlaylist instanceof LocalPlaylistFragment);
        MainLooper.waitUntil(() -> rowTitles(ownPlaylist, R.id.items_list)
                .equals(List.of("Why the sky is blue")));
    }

    @Test
    public void swipeReloadsAndDownloadsOpensSavedFiles() throws Exception {
        final LibraryContentFragment content = openLibrary();
        final long before = browseRequests("FElibrary");
        // Passing true forces a reload, and exactly one more FElibrary request is expected.
        content.startLoading(true);
        MainLooper.waitUntil(() -> browseRequests("FElibrary") == before + 1);
        content.getView().findViewById(R.id.download_button).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameAndDeleteFromALongPress() throws Exception {
        final LibraryContentFragment content = openLibrary();
        final String id = site.playlistIds().get(0);
        final RecyclerView row = content.getView().findViewById(R.id.playlists_recycler_view);

        // A long press opens a list dialog. Item 0 is rename and leads to a text dialog, and item
        // 1 is delete and leads to a confirmation.
        row.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.dialogEditText)).setText("Sunrise songs");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.waitUntil(() -> rowTitles(content, R.id.playlists_recycler_view)
                .contains("Sunrise songs"));
        // The rename has to reach the server too, not only the row on screen.
        assertEquals("Sunrise songs", site.playlistTitle(id));

        row.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.waitUntil(() -> !rowTitles(content, R.id.playlists_recycler_view)
                .contains("Sunrise songs"));
        assertFalse(site.playlistIds().contains(id));
    }

    @Test
    public void changedHistoryReloadsOnlyTheHistory() throws Exception {
        final LibraryContentFragment content = openLibrary();
        final long libraryLoads = browseRequests("FElibrary");
        final long historyLoads = browseRequests("FEhistory");
        // Marking the history as changed and then calling reloadIfEmpty on an already loaded
        // library should fetch FEhistory once and leave the FElibrary count unchanged.
        YoutubeHistoryRefreshCoordinator.markHistoryChanged(0);
        content.reloadIfEmpty();
        MainLooper.waitUntil(() -> browseRequests("FEhistory") == historyLoads + 1);
        assertEquals(libraryLoads, browseRequests("FElibrary"));

        // a failing history refresh keeps the rows and tells in a snackbar
        final List<String> rows = rowTitles(content, R.id.history_recycler_view);
        // Closing the server makes the next history refresh fail. The rows read just before must
        // survive, and a snackbar appears.
        site.close();
        YoutubeHistoryRefreshCoordinator.markHistoryChanged(0);
        content.reloadIfEmpty();
        MainLooper.waitUntil(() -> activity.findViewById(
                com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(rows, rowTitles(content, R.id.history_recycler_view));
    }

    @Test
    public void signedOutLibraryOffersSignInAndSwapsOnSignIn() throws Exception {
        // No sign-in happens before the tab opens, so the library holder shows
        // NoUserLibraryFragment.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        MainLooper.idle();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.library_fragment_holder) instanceof NoUserLibraryFragment);
        // Signing in while the activity is open swaps the holder to LibraryContentFragment without
        // rebuilding the activity.
        App.getAuthManager().tryLoginWith(site.accountCookies());
        MainLooper.idle();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.library_fragment_holder) instanceof LibraryContentFragment);
    }
}
