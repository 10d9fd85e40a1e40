/*
 * Drives MainActivity under Robolectric against a local VideoSiteServer and checks the
 * bottom-navigation tabs, Home paging, the error retry and how opened pages close. setUp starts
 * the server and points the video site setting at it before any activity is built, so every
 * request the activity makes lands there and can be counted through site.received(). Each test
 * builds its own activity, then uses MainLooper to let background loads post their results back to
 * the main thread before it asserts. Tab fragments are found by their "tab" tags, and pages opened
 * over them are found through the fragment holder.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.fragments.detail.VideoDetailFragment;
import org.schabi.newpipe.fragments.list.kiosk.RecommendationKioskFragment;
import org.schabi.newpipe.fragments.list.library.LibraryFragment;
import org.schabi.newpipe.fragments.list.shorts.ShortsFragment;
import org.schabi.newpipe.fragments.list.subscription.SubscriptionsFragment;
import org.schabi.newpipe.fragments.login.LoginFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Created fresh in setUp and closed in tearDown, so received requests never carry over between
     * tests.
     */
    private VideoSiteServer site;
    /**
     * Assigned inside each test rather than in setUp, because the error-retry test must change the
     * site setting before the activity reads it.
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
     * Looks up a tab's fragment by the tag "tab" plus its index; for example, tab(2) finds "tab2".
     * The result is null while that tab has never been shown.
     */
    private Fragment tab(final int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /**
     * Counts both the first browse request and its continuations. A request matches when its
     * browseId equals the one given or when its continuation token begins with it, so reloads and
     * paging both show up in the count.
     */
    private long browseRequests(final String browseId) {
        return site.received().stream()
                .filter(r -> browseId.equals(r.browseId)
                        || (r.continuation != null && r.continuation.startsWith(browseId)))
                .count();
    }

    @Test
    public void bottomNavigationShowsEachTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final android.view.ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals(4, bar.getChildCount());
        assertEquals("Home", ((TextView) bar.getChildAt(0).findViewById(R.id.text)).getText());
        assertEquals("Library", ((TextView) bar.getChildAt(3).findViewById(R.id.text)).getText());
        assertTrue(tab(0) instanceof RecommendationKioskFragment);

        // Switching tabs hides the previous fragment instead of removing it, which is why tab(0)
        // is still found and reported hidden.
        bar.getChildAt(1).performClick();
        assertTrue(tab(1) instanceof ShortsFragment);
        assertTrue(tab(0).isHidden());

        // signed in, a failed subscriptions feed stays empty; showing its tab again reloads it
        App.getAuthManager().tryLoginWith("SAPISID=not-the-account");
        bar.getChildAt(2).performClick();
        // Waits for exactly one subscriptions request and the error panel. The later count of 2
        // then proves that leaving and reselecting the tab issued a fresh load rather than reusing
        // the failed one.
        MainLooper.waitUntil(() -> browseRequests("FEsubscriptions") == 1
                && tab(2).getView().findViewById(R.id.error_panel).getVisibility()
                == View.VISIBLE);
        assertTrue(tab(2) instanceof SubscriptionsFragment);
        bar.getChildAt(0).performClick();
        bar.getChildAt(2).performClick();
        MainLooper.waitUntil(() -> browseRequests("FEsubscriptions") == 2);
    }

    @Test
    public void homeShowsRecommendationsAndStopsAfterThreePages() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = tab(0).getView().findViewById(R.id.items_list);
        final InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        // Waits for the first page only; the scroll loop below asks for the rest.
        MainLooper.waitUntil(() -> adapter.getItemCount() == VideoSiteServer.PAGE_SIZE);

        final Set<String> shown = new HashSet<>();
        for (final InfoItem item : adapter.getItemsList()) {
            shown.add(item.getName());
        }
        final Set<String> firstPage = new HashSet<>();
        // Compares as sets, so only which titles appear is checked, not their order.
        for (final String id : site.videoIds().subList(0, VideoSiteServer.PAGE_SIZE)) {
            firstPage.add(site.video(id).getString("title"));
        }
        assertEquals(firstPage, shown);

        for (int page = 2; page <= 4; page++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            MainLooper.idle();
            // The Home list stops after three pages. With a PAGE_SIZE of 20 the expected counts
            // run 40, 60, 60, so the fourth scroll must not add items.
            final int expected = Math.min(page, 3) * VideoSiteServer.PAGE_SIZE;
            MainLooper.waitUntil(() -> adapter.getItemCount() == expected);
        }
        // Gives a stray fourth page request time to reach the server, so that the continuation
        // count below would catch it.
        Thread.sleep(300);
        MainLooper.idle();
        // the first page may come from the cache; the two pages after it come from the site
        assertEquals(2, site.received().stream().filter(r -> r.continuation != null).count());
        assertEquals(3 * VideoSiteServer.PAGE_SIZE, adapter.getItemCount());
    }

    @Test
    public void homeShowsErrorPanelAndRetries() throws Exception {
        // Overrides the address stored by setUp with one the load is expected to fail on. This
        // happens before the activity is built, so its first Home load uses it.
        StandIns.setSetting(R.string.video_site_url_key, "http://127.0.0.1:9");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = tab(0).getView();
        MainLooper.waitUntil(() ->
                home.findViewById(R.id.error_panel).getVisibility() == View.VISIBLE);

        // Because the address is restored before tapping retry, the retry can only succeed if the
        // setting is read again at retry time.
        StandIns.setSetting(R.string.video_site_url_key, site.baseUrl());
        home.findViewById(R.id.error_action_button).performClick();
        final RecyclerView list = home.findViewById(R.id.items_list);
        MainLooper.waitUntil(() ->
                list.getAdapter().getItemCount() == VideoSiteServer.PAGE_SIZE);
        assertEquals(View.GONE, home.findViewById(R.id.error_panel).getVisibility());
    }

    /** Taps the first Home row and waits for its detail, which titles the toolbar. */
    private void openFirstHomeVideo() throws Exception {
        final RecyclerView home = tab(0).getView().findViewById(R.id.items_list);
        // Rows must be laid out before the first one can be read and clicked.
        MainLooper.waitUntil(() -> home.getChildCount() > 0);
        final String title = ((TextView) home.getChildAt(0).findViewById(R.id.itemVideoTitleView))
                .getText().toString();
        home.getChildAt(0).performClick();
        // The detail page sets the activity title to the video's title, so a matching title
        // signals that it has loaded.
        MainLooper.waitUntil(() -> title.equals(activity.getTitle().toString()));
        assertTrue(opened() instanceof VideoDetailFragment);
    }

    /**
     * Returns whichever fragment currently occupies the fragment holder, that is, the page opened
     * over the tabs.
     */
    private Fragment opened() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void aTabBackAndUpCloseTheOpenedPageAndItsTitle() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String appName = activity.getString(R.string.app_name);
        final ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        openFirstHomeVideo();
        // Choosing another tab while a video is open must drop the detail fragment altogether and
        // restore the app name as the title.
        bar.getChildAt(3).performClick();
        MainLooper.idle();
        assertTrue(tab(3) instanceof LibraryFragment && tab(3).isVisible());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof VideoDetailFragment));
        assertEquals(appName, activity.getTitle().toString());

        bar.getChildAt(0).performClick();
        openFirstHomeVideo();
        // Back from the detail returns to the Home tab it was opened from and resets the title as
        // well.
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainLooper.idle();
        assertTrue(tab(0).isVisible());
        assertEquals(appName, activity.getTitle().toString());

        // the sign-in page turns the Up arrow on; Up goes back to the tab and the arrow goes
        bar.getChildAt(3).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_profile);
        MainLooper.idle();
        assertTrue(opened() instanceof LoginFragment);
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ImageButton up = null;
        // The Up arrow is taken to be the toolbar's ImageButton child; the loop keeps the last one
        // found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = (ImageButton) toolbar.getChildAt(i);
            }
        }
        up.performClick();
        MainLooper.idle();
        assertFalse(opened() instanceof LoginFragment);
        assertTrue(tab(3).isVisible());
        // Once Up has closed the sign-in page, the toolbar has no navigation icon left.
        assertNull(toolbar.getNavigationIcon());
    }
}
