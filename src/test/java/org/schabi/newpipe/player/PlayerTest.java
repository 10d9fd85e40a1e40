/*
 * Runs the player service end to end under Robolectric against the VideoSiteServer. play() asks
 * NavigationHelper for background playback, takes the service intent Robolectric recorded, builds
 * PlayerService from it and returns the player held by PlayerHolder. Tests then advance playback
 * with MainLooper.playUntil and read the server's request log to count media fetches and stats
 * reports by path, query and status. Some tests also open the item menu from Home to enqueue or
 * replay streams while the player runs.
 */
package org.schabi.newpipe.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.fragments.list.library.LibraryContentFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.info_list.dialog.NewInfoItemDialog;
import org.schabi.newpipe.player.helper.PlayerHolder;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;
import org.schabi.newpipe.stubs.VideoSiteServer;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.NavigationHelper;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoSiteServer site;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
    }

    @After
    public void tearDown() {
        site.close();
    }

    /**
     * The first id becomes the queue and later ids are appended to it, so ("a", "b") gives a
     * two-item queue; no ids give null.
     */
    private static PlayQueue queueOf(final String... videoIds) {
        PlayQueue queue = null;
        for (final String id : videoIds) {
            final SinglePlayQueue single = new SinglePlayQueue(new StreamInfoItem(0,
                    "https://www.youtube.com/watch?v=" + id, id, StreamType.VIDEO_STREAM));
            if (queue == null) {
                queue = single;
            } else {
                queue.append(single.getStreams());
            }
        }
        return queue;
    }

    /** Starts the player service the way the app asks for it. */
    private Player play(final PlayQueue queue) {
        // Robolectric records started services without running them, so the intent is read back
        // and the service is built and started by hand with flags 0 and start id 1.
        NavigationHelper.playOnBackgroundPlayer(context, queue, true);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService();
        Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        return PlayerHolder.getInstance().getPlayer();
    }

    /**
     * Counts media fetches for one video with one HTTP status, matching the id as a substring of
     * the query.
     */
    private long mediaRequests(final String videoId, final int status) {
        return site.received().stream().filter(r -> r.path.equals("/videoplayback")
                && r.query.contains("id=" + videoId) && r.status == status).count();
    }

    @Test
    public void aQueueOfTwoPlaysThroughAndTheMenuFollowsIt() throws Exception {
        // the clock stands still until playUntil: the first stream has not started yet
        final Player player = play(queueOf("vid00000001", "vid00000002"));

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.getSupportFragmentManager().findFragmentByTag("tab0")
                .getView().findViewById(R.id.items_list);
        MainLooper.waitUntil(() -> home.getChildCount() > 0);
        // The long press happens while the first stream is current in a queue of two.
        home.getChildAt(0).performLongClick();
        // the queue moves on the main thread only, so this is what the menu was built from
        final boolean notLast = PlayerHolder.getInstance().getQueuePosition()
                < PlayerHolder.getInstance().getQueueSize() - 1;
        MainLooper.idle();
        final View menu = ((NewInfoItemDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("NewInfoItemDialog")).getView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button_add_to_queue).getVisibility());
        // Add-next is shown only while the current stream is not the last in the queue.
        assertEquals(notLast ? View.VISIBLE : View.GONE,
                menu.findViewById(R.id.button_add_next).getVisibility());
        menu.findViewById(R.id.button_add_to_queue).performClick();
        MainLooper.idle();
        // Two streams plus the one appended from the menu.
        assertEquals(3, player.getPlayQueue().size());

        // the second stream starts once the first has ended
        MainLooper.playUntil(() -> player.getPlayQueue().getIndex() >= 1
                && mediaRequests("vid00000002", 200) == 1);
    }

    @Test
    public void watchTimeReachesTheAccountHistoryAndTheLibraryReloads() throws Exception {
        App.getAuthManager().tryLoginWith(site.accountCookies());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        MainLooper.idle();
        final LibraryContentFragment library = (LibraryContentFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.library_fragment_holder);
        final RecyclerView history = library.getView().findViewById(R.id.history_recycler_view);
        MainLooper.waitUntil(() -> history.getChildCount() > 0);

        final Player player = play(queueOf("vid00000026"));
        // Plays until the player has ended and a watchtime report with state=ended has reached the
        // server.
        MainLooper.playUntil(() -> player.getExoPlayer().getPlaybackState()
                == ExoPlayer.STATE_ENDED && site.received().stream().anyMatch(r ->
                r.path.equals("/api/stats/watchtime") && r.query.contains("state=ended")));
        assertEquals("vid00000026", site.history().get(0));
        // Every stats request must have been answered with 200 and carried an authorization
        // header.
        assertTrue(site.received().stream().filter(r -> r.path.startsWith("/api/stats/"))
                .allMatch(r -> r.status == 200 && r.authorization != null));

        // the reports mark the history changed once their answers are back: the library asks on
        final String title = site.video("vid00000026").getString("title");
        MainLooper.waitUntil(() -> {
            library.reloadIfEmpty();
            // reloadIfEmpty is called on each poll, and the wait ends only when the history's
            // first row shows this video's title.
            return title.equals(((android.widget.TextView) history.getChildAt(0)
                    .findViewById(R.id.itemVideoTitleView)).getText().toString());
        });
    }

    @Test
    public void anExpiredMediaUrlIsReadAgainAndResumed() throws Exception {
        // the stream's info, with its media URL, is read and kept before the URL expires
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=vid00000003", false)
                .blockingGet();
        // From here on the server refuses the media URL it gave out before.
        site.expireMedia();
        final Player player = play(queueOf("vid00000003"));
        MainLooper.playUntil(() -> player.getExoPlayer().isPlaying());
        // After at least one refused fetch, the player reads the stream info again and fetches the
        // media once more with success.
        assertTrue(mediaRequests("vid00000003", 403) > 0);
        assertEquals(1, mediaRequests("vid00000003", 200));
        // Two player API calls: the one made above before expiry and the one made after the
        // refusal.
        assertEquals(2, site.received().stream()
                .filter(r -> r.path.equals("/youtubei/v1/player")).count());
        // Index 0 shows the stream was resumed in place rather than skipped.
        assertEquals(0, player.getPlayQueue().getIndex());
    }

    /** Long-presses the Home row and taps the item menu's entry. */
    private static void fromTheItemMenu(final RecyclerView home, final int row, final int entry) {
        home.getChildAt(row).performLongClick();
        MainLooper.idle();
        // The list's context is the MainActivity, whose manager holds the menu; the entry must be
        // visible before it is clicked.
        final View menu = ((NewInfoItemDialog) ((MainActivity) home.getContext())
                .getSupportFragmentManager().findFragmentByTag("NewInfoItemDialog")).getView();
        assertEquals(View.VISIBLE, menu.findViewById(entry).getVisibility());
        menu.findViewById(entry).performClick();
        MainLooper.idle();
    }

    /**
     * Collects the distinct cpn values of successful requests on a path for one video, so two
     * separate plays give two values; a query without cpn= is kept whole as its own value.
     */
    private Set<String> sessions(final String path, final String videoId) {
        return site.received().stream().filter(r -> r.path.equals(path) && r.status == 200
                        && r.query.contains("docid=" + videoId))
                .map(r -> r.query.replaceAll(".*cpn=([^&]*).*", "$1"))
                .collect(Collectors.toSet());
    }

    /**
     * Counts watchtime reports for one video that say state=ended, whatever their status.
     */
    private long ended(final String videoId) {
        return site.received().stream().filter(r -> r.path.equals("/api/stats/watchtime")
                && r.query.contains("docid=" + videoId) && r.query.contains("state=ended"))
                .count();
    }

    @Test
    public void enqueueOnAnEndedQueuePlaysAndASecondPlayReportsAgain() throws Exception {
        App.getAuthManager().tryLoginWith(site.accountCookies());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.getSupportFragmentManager().findFragmentByTag("tab0")
                .getView().findViewById(R.id.items_list);
        MainLooper.waitUntil(() -> home.getChildCount() > 1);
        final List<InfoItem> rows = ((InfoListAdapter) home.getAdapter()).getItemsList();
        // Strips everything up to v= from each URL, leaving the video id used in the report
        // queries.
        final String first = rows.get(0).getUrl().replaceAll(".*v=", "");
        final String second = rows.get(1).getUrl().replaceAll(".*v=", "");

        fromTheItemMenu(home, 0, R.id.button_background);
        // The service is built once; the later start reuses the same controller with start id 2,
        // as a running service would get.
        final ServiceController<PlayerService> service = Robolectric.buildService(
                PlayerService.class, shadowOf(activity.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        final Player player = PlayerHolder.getInstance().getPlayer();
        MainLooper.playUntil(() -> ended(first) == 1);

        // the same stream again: a session of its own
        fromTheItemMenu(home, 0, R.id.button_background);
        service.withIntent(shadowOf(activity.getApplication()).getNextStartedService())
                .startCommand(0, 2);
        MainLooper.playUntil(() -> sessions("/api/stats/playback", first).size() == 2
                && sessions("/api/stats/watchtime", first).size() == 2 && ended(first) == 2);

        // Enqueueing onto the ended queue starts the new item at index 1, which must be fetched
        // and played to its end.
        fromTheItemMenu(home, 1, R.id.button_add_to_queue);
        MainLooper.playUntil(() -> player.getPlayQueue().getIndex() == 1
                && mediaRequests(second, 200) == 1 && ended(second) == 1);
        // played to its end, so that no report of it is left for the next test
        service.destroy();
    }

    @Test
    public void aMediaButtonWithoutAQueueStopsTheService() {
        // A media play key sent to the app's package with no queue playing.
        final Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(
                context.getPackageName()).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        context.sendBroadcast(button);
        MainLooper.idle();
        final Intent started = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        final PlayerService service = Robolectric.buildService(PlayerService.class, started)
                .create().startCommand(0, 1).get();
        // The service posts a foreground notification and then stops itself.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
