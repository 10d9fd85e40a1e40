/*
 * Covers signing in and out and the auth helpers. The flow opens the subscriptions tab signed out
 * and goes to the login WebView from the profile menu. Sign-in is played by writing the account
 * cookies into CookieManager and firing onPageFinished. The activity then restarts, the signed-in
 * subscriptions feed pages to its full length, and the profile popup's Exit item signs out again.
 * Further unit checks show how AuthManager picks the SAPISID cookie from a cookie string and how
 * Sapihash builds its header value.
 */
package org.schabi.newpipe.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowPopupMenu;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.fragments.list.kiosk.SubscriptionsKioskFragment;
import org.schabi.newpipe.fragments.list.subscription.NoUserSubscriptionsFragment;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server per test, closed afterwards, supplies the account cookies and the feed.
     */
    private VideoSiteServer site;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
    }

    @After
    public void tearDown() {
        site.close();
    }

    private static Fragment subscriptionsChild(final MainActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentById(R.id.subscriptions_fragment_holder);
    }

    /**
     * Every call builds a new MainActivity and taps bottom-navigation child 2, so after a sign-in
     * restart the new activity is opened the same way.
     */
    private static MainActivity openSubscriptionsTab() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        bar.getChildAt(2).performClick();
        MainLooper.idle();
        return activity;
    }

    /** Plays the sign-in page: it leaves the account's cookies and finishes loading. */
    private void signInOnThePage(final WebView webView) {
        for (final String cookie : site.accountCookies().split(";")) {
            CookieManager.getInstance().setCookie(CustomWebViewClient.SITE_URL, cookie.trim());
        }
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.youtube.com/");
    }

    @Test
    public void signInShowsSubscriptionsFeedAndExitSignsOut() throws Exception {
        MainActivity activity = openSubscriptionsTab();
        assertTrue(subscriptionsChild(activity) instanceof NoUserSubscriptionsFragment);

        shadowOf(activity).clickMenuItem(R.id.action_profile);
        MainLooper.idle();
        final Fragment login = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
        assertTrue(login instanceof LoginFragment);
        final WebView webView = login.getView().findViewById(R.id.web_view);
        // The login page is the mobile sign-in URL, which continues back to the mobile home page.
        assertEquals("https://m.youtube.com/signin?continue=https://m.youtube.com/",
                shadowOf(webView).getLastLoadedUrl());

        signInOnThePage(webView);
        MainLooper.idle();
        assertTrue(App.getAuthManager().isLoggedIn());
        // A successful sign-in finishes this activity and starts a new MainActivity, so the test
        // goes on with a freshly opened tab.
        assertTrue(activity.isFinishing());
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        activity = openSubscriptionsTab();
        final Fragment kiosk = subscriptionsChild(activity);
        assertTrue(kiosk instanceof SubscriptionsKioskFragment);
        final RecyclerView list = kiosk.getView().findViewById(R.id.items_list);
        final int feedSize = site.subscriptionFeedIds().size();
        // The first page alone must hold exactly PAGE_SIZE items before paging starts. Pages are
        // then loaded until the count equals the server's feed size.
        MainLooper.waitUntil(() -> list.getAdapter().getItemCount() == VideoSiteServer.PAGE_SIZE);
        while (list.getAdapter().getItemCount() < feedSize) {
            MainLooper.loadNextPage(list);
        }
        assertEquals(feedSize, list.getAdapter().getItemCount());

        // Once signed in, the profile menu item shows a popup whose first item is Exit.
        shadowOf(activity).clickMenuItem(R.id.action_profile);
        final PopupMenu exit = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Exit", exit.getMenu().getItem(0).getTitle().toString());
        shadowOf(exit).getOnMenuItemClickListener().onMenuItemClick(exit.getMenu().getItem(0));
        MainLooper.idle();
        assertFalse(App.getAuthManager().isLoggedIn());
        // Signing out swaps the subscriptions holder back at once, in the same activity.
        assertTrue(subscriptionsChild(activity) instanceof NoUserSubscriptionsFragment);
    }

    @Test
    public void sapisidIsChosenByPriority() {
        final AuthManager auth = App.getAuthManager();
        final String sapisidKey = context.getString(R.string.sapisid_key);

        // SAPISID wins over both __Secure-3PAPISID and __Secure-1PAPISID, whatever their order.
        auth.tryLoginWith("a=1; __Secure-1PAPISID=one; __Secure-3PAPISID=three; SAPISID=best");
        assertEquals("best", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(sapisidKey, null));

        // Without SAPISID, __Secure-3PAPISID is chosen over __Secure-1PAPISID.
        auth.tryLoginWith("__Secure-1PAPISID=one; __Secure-3PAPISID=three");
        assertEquals("three", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(sapisidKey, null));

        // When the same name appears twice, the first value is kept.
        auth.tryLoginWith("__Secure-3PAPISID=first; __Secure-3PAPISID=second");
        assertEquals("first", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(sapisidKey, null));
    }

    @Test
    public void cookiesWithoutSapisidDoNotSignIn() {
        final AuthManager auth = App.getAuthManager();
        // A string with no SAPISID-type cookie, a fragment without "=" and an empty string all
        // leave the manager signed out, with null cookies and a null hash.
        auth.tryLoginWith("SID=abc; HSID=def; broken");
        auth.tryLoginWith("");
        assertFalse(auth.isLoggedIn());
        assertNull(auth.getCookies());
        assertNull(auth.getSapihash());
    }

    @Test
    public void sapihashIsTimeAndSha1OfTimeSapisidAndOrigin() throws Exception {
        // The time argument is in milliseconds and only whole seconds are used: "1700000000123"
        // becomes "1700000000". The SHA-1 input is those seconds, the SAPISID and the origin,
        // joined by single spaces.
        final String hash = Sapihash.INSTANCE.getHash("abc", "https://www.youtube.com",
                "1700000000123");
        final StringBuilder hex = new StringBuilder();
        for (final byte b : MessageDigest.getInstance("SHA-1").digest(
                "1700000000 abc https://www.youtube.com".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        // The value is "SAPISIDHASH ", then the seconds, an underscore and the lowercase hex
        // digest.
        assertEquals("SAPISIDHASH 1700000000_" + hex, hash);

        App.getAuthManager().tryLoginWith("SAPISID=abc");
        // After a real sign-in, the hash uses the current time: ten digits of seconds and forty
        // hex characters.
        assertTrue(App.getAuthManager().getSapihash()
                .matches("SAPISIDHASH \\d{10}_[0-9a-f]{40}"));
    }
}
