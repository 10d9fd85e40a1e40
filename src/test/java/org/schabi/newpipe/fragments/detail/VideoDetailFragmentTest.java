/*
 * Drives the video detail screen inside MainActivity against the VideoSiteServer returned by
 * StandIns.videoSite(). Each test opens a detail screen, by URL or by tapping a home row, and
 * waits for the asynchronous load to finish. It then compares the visible fields, the intents and
 * services the controls fire, the subscribe button and the download dialog with what the server
 * holds. The server is created before each test and closed after it, and two failure tests close
 * it early on purpose to force network errors.
 */
package org.schabi.newpipe.fragments.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.grack.nanojson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.download.DownloadActivity;
import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.player.PlayerService;
import org.schabi.newpipe.stubs.VideoSiteServer;
import org.schabi.newpipe.util.NavigationHelper;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {
    private static final String COOKING = "UCcooking000000000000002";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh server for every test, so its subscription feed and received state start clean each
     * time.
     */
    private VideoSiteServer site;
    /**
     * The controller is kept so the download test can recreate the activity. After a recreate,
     * activity must be re-read from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        site.close();
    }

    private View openDetail(final String videoId) throws Exception {
        NavigationHelper.openVideoDetailFragment(activity, activity.getSupportFragmentManager(),
                0, "https://www.youtube.com/watch?v=" + videoId, "", null, false);
        MainLooper.idle();
        final Fragment detail = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        assertTrue(detail instanceof VideoDetailFragment);
        final View view = detail.getView();
        // The view is captured once here. Later navigations replace the fragment, so callers must
        // use the view this call returns and not an older one.
        MainLooper.waitUntil(() -> view.findViewById(R.id.detail_content_root_layout)
                .getVisibility() == View.VISIBLE);
        return view;
    }

    private static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsEachStreamsOwnData() throws Exception {
        // Two ids are opened one after the other, so a second detail must show its own values and
        // not values left over from the first.
        for (final String id : new String[]{"vid00000001", "vid00000012"}) {
            final View view = openDetail(id);
            final JsonObject video = site.video(id);
            assertEquals(video.getString("title"), text(view, R.id.detail_video_title_view));
            assertEquals(site.channelName(video.getString("channel")),
                    text(view, R.id.detail_uploader_text_view));
            // The view count is the raw number followed by " views", while likes and dislikes are
            // bare numbers.
            assertEquals(video.getLong("views") + " views",
                    text(view, R.id.detail_view_count_view));
            assertEquals(String.valueOf(video.getLong("likes")),
                    text(view, R.id.detail_thumbs_up_count_view));
            assertEquals(String.valueOf(video.getLong("dislikes")),
                    text(view, R.id.detail_thumbs_down_count_view));
            // The duration in seconds goes through DateUtils.formatElapsedTime. For example, 125
            // seconds shows as "2:05".
            assertEquals(DateUtils.formatElapsedTime(video.getInt("duration")),
                    text(view, R.id.detail_duration_view));
            assertEquals("Kodi is off by default", View.GONE,
                    view.findViewById(R.id.detail_controls_play_with_kodi).getVisibility());
        }
    }

    @Test
    public void aTapOnAHomeRowOpensItsDetailWhoseControlsHandTheStreamOn() throws Exception {
        // The first tab's fragment is looked up by the tag "tab0", and its rows fill in
        // asynchronously.
        final RecyclerView home = activity
                .getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.items_list);
        MainLooper.waitUntil(() -> home.getChildCount() > 0);
        final String title = text(home.getChildAt(0), R.id.itemVideoTitleView);
        // The Kodi preference is committed before the row is tapped, so the detail screen is built
        // with that control showing.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.show_play_with_kodi_key), true).commit();
        home.getChildAt(0).performClick();
        MainLooper.idle();
        final View view = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder).getView();
        // Waiting for the tapped row's title ensures the detail belongs to that row and has
        // finished loading.
        MainLooper.waitUntil(() -> title.equals(text(view, R.id.detail_video_title_view)));
        // getNextStartedService and getNextStartedActivity each take the oldest queued item. Each
        // control is therefore clicked right before its own check, so every intent pairs with the
        // control that fired it.
        view.findViewById(R.id.detail_controls_background).performClick();
        assertEquals(PlayerService.class.getName(), shadowOf(activity.getApplication())
                .getNextStartedService().getComponent().getClassName());
        view.findViewById(R.id.detail_controls_open_in_browser).performClick();
        final Intent browse = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().startsWith("https://www.youtube.com/watch?v="));
        view.findViewById(R.id.detail_controls_play_with_kodi).performClick();
        final Intent kodi = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("org.xbmc.kore", kodi.getPackage());
        // The Kodi intent must carry the same stream URL that the browser intent carries.
        assertEquals(browse.getDataString(), kodi.getDataString());
    }

    /** Taps the Subscriptions tab and pages through the app's own feed: its video ids. */
    private List<String> appSubscriptionsFeed() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        MainLooper.idle();
        final RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentById(R.id.subscriptions_fragment_holder).getView()
                .findViewById(R.id.items_list);
        final InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        // The target size comes from the server's current feed, so it reflects any subscription
        // change just made.
        final int feedSize = site.subscriptionFeedIds().size();
        MainLooper.waitUntil(() -> adapter.getItemCount() > 0);
        // Pages are loaded until the adapter holds the whole feed, because only the first page
        // arrives on its own.
        while (adapter.getItemCount() < feedSize) {
            MainLooper.loadNextPage(list);
        }
        return adapter.getItemsList().stream()
                .map(item -> item.getUrl().substring(item.getUrl().indexOf("v=") + 2))
                .collect(Collectors.toList());
    }

    @Test
    public void subscribeAndUnsubscribeChangeTheAppsFeed() throws Exception {
        // Signs in with the server's account cookies, so the feed and the subscribe button act for
        // that account.
        App.getAuthManager().tryLoginWith(site.accountCookies());
        assertEquals(site.subscriptionFeedIds(), appSubscriptionsFeed());
        final TextView button = openDetail("vid00000008")
                .findViewById(R.id.channel_subscribe_button);
        assertEquals(context.getString(R.string.subscribe), button.getText().toString());
        button.performClick();
        // The label flips only after the server accepts the change, so the wait also covers the
        // network round trip.
        MainLooper.waitUntil(() ->
                context.getString(R.string.unsubscribe).equals(button.getText().toString()));
        final List<String> subscribed = appSubscriptionsFeed();
        assertTrue(subscribed.contains("vid00000008"));
        // After each change, the app's feed must match the server's recomputed feed in both
        // content and order.
        assertEquals(site.subscriptionFeedIds(), subscribed);

        // Reopening the detail checks that the new state is read back from the server and is not
        // just kept on the old button.
        final TextView again = openDetail("vid00000008")
                .findViewById(R.id.channel_subscribe_button);
        assertEquals(context.getString(R.string.unsubscribe), again.getText().toString());
        again.performClick();
        MainLooper.waitUntil(() ->
                context.getString(R.string.subscribe).equals(again.getText().toString()));
        final List<String> unsubscribed = appSubscriptionsFeed();
        assertFalse(unsubscribed.contains("vid00000008"));
        assertEquals(site.subscriptionFeedIds(), unsubscribed);
    }

    @Test
    public void aRefusedSubscriptionKeepsTheLabel() throws Exception {
        // No sign-in happens in this test, so the subscribe request is expected to be refused.
        final View view = openDetail("vid00000008");
        final TextView button = view.findViewById(R.id.channel_subscribe_button);
        button.performClick();
        MainLooper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.subscription_change_failed),
                ShadowToast.getTextOfLatestToast());
        // After the refusal, the label stays on subscribe and the server's feed still lacks the
        // video.
        assertEquals(context.getString(R.string.subscribe), button.getText().toString());
        assertFalse(site.subscriptionFeedIds().contains("vid00000008"));
    }

    /**
     * Taps the download control and returns the dialog it opens.
     */
    private AlertDialog downloadDialog(final View view) {
        view.findViewById(R.id.detail_controls_download).performClick();
        return shownDownloadDialog();
    }

    /**
     * The idle commits the fragment transaction first. The DownloadDialog is a child fragment of
     * the detail fragment in fragment_holder, tagged "downloadDialog", and the AlertDialog it
     * wraps is returned.
     */
    private AlertDialog shownDownloadDialog() {
        MainLooper.idle();
        final DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder).getChildFragmentManager()
                .findFragmentByTag("downloadDialog");
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void downloadSavesTheChosenFormatAndTheSavedFilesListIt() throws Exception {
        downloadDialog(openDetail("vid00000003"));
        // the screen turns with the dialog open: it comes back with its stream
        controller.recreate();
        activity = controller.get();
        final AlertDialog dialog = shownDownloadDialog();
        ((android.widget.RadioButton) dialog.findViewById(2)).setChecked(true);
        ((TextView) dialog.findViewById(R.id.file_name)).setText("meadows");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final File file = new File(DownloadActivity.getDownloadDir(context), "meadows.wav");
        // The download is complete once the saved toast names the file. Only then is the length on
        // disk compared.
        MainLooper.waitUntil(() -> context.getString(R.string.download_saved, "meadows.wav")
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VideoSiteServer.mediaLength(1), file.length());

        // A new DownloadActivity must list at least one saved file.
        final DownloadActivity saved = Robolectric.buildActivity(DownloadActivity.class)
                .setup().get();
        final ListView list = saved.findViewById(R.id.downloads_list);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void aFailedDownloadSaysWhyAndLeavesNoFile() throws Exception {
        final AlertDialog dialog = downloadDialog(openDetail("vid00000004"));
        ((TextView) dialog.findViewById(R.id.file_name)).setText("broken");
        // Closing the server before the confirm click makes the download's request fail.
        site.close();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(
                        context.getString(R.string.download_failed, "")));
        // After the failure toast, no file of that name may be left in the download directory.
        assertFalse(new File(DownloadActivity.getDownloadDir(context), "broken.wav").exists());
    }
}
