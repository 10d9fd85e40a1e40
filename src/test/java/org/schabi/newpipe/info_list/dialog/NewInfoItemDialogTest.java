/*
 * Drives the stream item menu that a long press opens on the Home tab of a fully built
 * MainActivity, checking which entries it shows and what each one starts. setUp turns watch
 * history on, builds the activity and waits for Home's list to fill, and openMenu then pages that
 * list until a given video is present, long-presses its row and hands back the dialog's view for
 * the test to inspect or click. All tests talk to the VideoSiteServer from setUp, which tearDown
 * closes. They also share the default preferences, so a preference changed mid-test applies to
 * every menu opened after it.
 */
package org.schabi.newpipe.info_list.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.channel.ChannelFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.local.dialog.AddToPlaylistDialog;
import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.player.PlayerService;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.stubs.VideoSiteServer;

/** The stream item menu, opened by a long press on a Home row. */
@RunWith(RobolectricTestRunner.class)
public class NewInfoItemDialogTest {
    /**
     * Video id the tests treat as a live stream: its menu must hide mark-as-watched, and its
     * download entry only answers with a not-available toast.
     */
    private static final String LIVE_ID = "vid00000024";
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoSiteServer site;
    private MainActivity activity;
    private Fragment home;

    @Before
    public void setUp() throws Exception {
        // Created before the activity, because building the activity starts Home's first load and
        // the wait below needs items from it.
        site = StandIns.videoSite();
        // commit() writes synchronously, so the value is in place before the activity is built;
        // the first test expects the mark-as-watched entry to be visible.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.enable_watch_history_key), true)
                .commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab's fragment is found by its "tab0" tag; openMenu reads its list and its
        // parent fragment manager.
        home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        final RecyclerView list = home.getView().findViewById(R.id.items_list);
        // Home loads asynchronously, so every test starts only once at least one row is in the
        // adapter.
        MainLooper.waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        site.close();
    }

    /** Long-presses the Home row of the video, loading pages until it is there. */
    private View openMenu(final String videoId) throws Exception {
        final RecyclerView list = home.getView().findViewById(R.id.items_list);
        final InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        final String url = "https://www.youtube.com/watch?v=" + videoId;
        int index;
        // Each pass loads one more page until the URL is in the adapter, so a video first listed
        // on the third page costs two loads.
        while ((index = indexOf(adapter, url)) < 0) {
            MainLooper.loadNextPage(list);
        }
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled and the looper idled before the row is looked up.
        list.scrollToPosition(index);
        MainLooper.idle();
        list.findViewHolderForAdapterPosition(index).itemView.performLongClick();
        MainLooper.idle();
        // The dialog is looked up by its tag in Home's parent manager, the activity's manager, and
        // its view is what the tests search for entries.
        final NewInfoItemDialog dialog = (NewInfoItemDialog) home.getParentFragmentManager()
                .findFragmentByTag("NewInfoItemDialog");
        return dialog.getView();
    }

    /**
     * Compares whole URLs in order and returns the first match, or -1 when the video is not loaded
     * yet, which keeps openMenu paging.
     */
    private static int indexOf(final InfoListAdapter adapter, final String url) {
        for (int i = 0; i < adapter.getItemsList().size(); i++) {
            if (adapter.getItemsList().get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    private static boolean shown(final View menu, final int id) {
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuShowsTheEntriesItsRulesAllow() throws Exception {
        View menu = openMenu("vid00000001");
        assertEquals("Forest at dawn", ((android.widget.TextView) menu
                .findViewById(R.id.video_name)).getText().toString());
        assertEquals("Nature Lens", ((android.widget.TextView) menu
                .findViewById(R.id.video_author)).getText().toString());
        // No player is running in this test, so the queue entries stay hidden, and the play-with
        // entry is hidden while its preference is still off.
        assertFalse(shown(menu, R.id.button_add_to_queue));
        assertFalse(shown(menu, R.id.button_add_next));
        assertFalse(shown(menu, R.id.button_play_with_kodi_title));
        for (final int id : new int[]{R.id.button_background, R.id.button_window,
                R.id.button_download, R.id.button_add_to_playlist, R.id.button_share,
                R.id.button_browse, R.id.button_mark_as_watched, R.id.button_about_channel}) {
            assertTrue(shown(menu, id));
        }

        // The first video's download entry is clicked before the preference below changes; nothing
        // here checks its result.
        menu.findViewById(R.id.button_download).performClick();
        MainLooper.idle();
        // Set before the second menu is opened, so that menu is built with the play-with entry on.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.show_play_with_kodi_key), true).commit();
        // The live video can lie beyond the first page; openMenu keeps loading pages until it is
        // listed.
        menu = openMenu(LIVE_ID);
        assertFalse("a live stream cannot be marked watched",
                shown(menu, R.id.button_mark_as_watched));
        assertTrue(shown(menu, R.id.button_play_with_kodi_title));
        // For the live stream, download opens no dialog and shows the not-available toast at once,
        // so no idle is needed before reading it.
        menu.findViewById(R.id.button_download).performClick();
        assertEquals(context.getString(R.string.action_not_available),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBrowserAndKodiStartTheirIntents() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.show_play_with_kodi_key), true).commit();
        final String url = "https://www.youtube.com/watch?v=vid00000001";
        openMenu("vid00000001").findViewById(R.id.button_share).performClick();
        // Share goes through a chooser, so the started activity is the chooser and the ACTION_SEND
        // intent sits inside it as EXTRA_INTENT.
        final Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        final Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(url, shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Forest at dawn", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // Each entry is clicked on a fresh menu, and getNextStartedActivity takes started intents
        // in order, so each read gets the one just started.
        openMenu("vid00000001").findViewById(R.id.button_browse).performClick();
        final Intent browse = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(url, browse.getDataString());

        // The play-with entry opens the video URL in the package checked below, so the preference
        // set at the start is needed for it to be visible.
        openMenu("vid00000001").findViewById(R.id.button_play_with_kodi_title).performClick();
        final Intent kodi = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("org.xbmc.kore", kodi.getPackage());
        assertEquals(url, kodi.getDataString());
    }

    @Test
    public void playerButtonsHandTheStreamToThePlayer() throws Exception {
        openMenu("vid00000001").findViewById(R.id.button_window).performClick();
        MainLooper.idle();
        // The window entry starts PlayerService, passing the player type and the queue as
        // serializable extras rather than binding to it.
        final Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(Player.PlayerType.POPUP, started.getSerializableExtra(Player.PLAYER_TYPE));
        final PlayQueue queue = (PlayQueue) started.getSerializableExtra(Player.PLAY_QUEUE);
        assertEquals("https://www.youtube.com/watch?v=vid00000001", queue.getItem().getUrl());
    }

    @Test
    public void downloadAddToPlaylistAndChannelOpenTheirScreens() throws Exception {
        // While logged out, add-to-playlist shows a log-in toast and opens no dialog.
        openMenu("vid00000001").findViewById(R.id.button_add_to_playlist).performClick();
        assertEquals(context.getString(R.string.to_use_playlist_log_in),
                ShadowToast.getTextOfLatestToast());

        // Once logged in with the server's account cookies, the same entry opens
        // AddToPlaylistDialog as a child of the Home fragment.
        App.getAuthManager().tryLoginWith(site.accountCookies());
        openMenu("vid00000001").findViewById(R.id.button_add_to_playlist).performClick();
        MainLooper.idle();
        assertNotNull(home.getChildFragmentManager().getFragments().stream()
                .filter(AddToPlaylistDialog.class::isInstance).findFirst().orElse(null));

        // The download dialog appears only after an asynchronous step, so the test waits for it
        // rather than idling once.
        openMenu("vid00000001").findViewById(R.id.button_download).performClick();
        MainLooper.waitUntil(() -> home.getChildFragmentManager()
                .findFragmentByTag("downloadDialog") instanceof DownloadDialog);

        // About-channel replaces the fragment in the main holder with a ChannelFragment for the
        // video's uploader.
        openMenu("vid00000001").findViewById(R.id.button_about_channel).performClick();
        MainLooper.idle();
        final Fragment channel = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        assertTrue(channel instanceof ChannelFragment);
        final RecyclerView videos = channel.getView().findViewById(R.id.items_list);
        // Waits for exactly six rows, the number the server lists for this channel; any other
        // count keeps it waiting.
        MainLooper.waitUntil(() -> videos.getAdapter().getItemCount() == 6);
        assertEquals("Nature Lens", ((StreamInfoItem) ((InfoListAdapter) videos.getAdapter())
                .getItemsList().get(0)).getUploaderName());
    }

    @Test
    public void markAsWatchedRecordsLocallyAndInTheAccountHistory() throws Exception {
        // A login is needed for the mark to reach the account history on the server as well as the
        // local database.
        App.getAuthManager().tryLoginWith(site.accountCookies());
        openMenu("vid00000017").findViewById(R.id.button_mark_as_watched).performClick();
        // Waits until the newest entry of the server's history is this video.
        MainLooper.waitUntil(() -> "vid00000017".equals(site.history().get(0)));
        // Joins the local history with the streams table to read the recorded URL; moveToFirst is
        // false when no history row exists.
        try (Cursor cursor = NewPipeDatabase.getInstance(context).getOpenHelper()
                .getReadableDatabase().query("SELECT streams.url FROM stream_history"
                        + " INNER JOIN streams ON streams.uid = stream_history.stream_id")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("https://www.youtube.com/watch?v=vid00000017", cursor.getString(0));
        }
    }
}
