package org.schabi.newpipe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.Const;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;
import org.schabi.newpipe.fragments.update.UpdateDialog;
import org.schabi.newpipe.settings.about_app.AboutAppSettingsFragment;
import org.schabi.newpipe.stubs.LicenceServer;
import org.schabi.newpipe.stubs.UpdateServer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Application context used for string resources and the default shared preferences, which the
     * activity under test reads as well.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started anew for each test, so received() holds only the requests this test caused.
     */
    private LicenceServer licence;
    /**
     * The most recently opened activity; open replaces it, and shown and the assertions read from
     * it.
     */
    private SettingsActivity activity;
    /** Each opened screen, destroyed after the test so that none outlives it. */
    private final List<ActivityController<SettingsActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        licence = StandIns.licence();
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
        licence.close();
    }

    private Fragment shown() {
        // Running pending main-looper work first makes a just-committed fragment transaction
        // visible in the holder.
        MainLooper.idle();
        return activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment_holder);
    }

    /** Opens the settings and taps the main screen's entry with the title. */
    private Fragment open(final int title) {
        // Every call builds and sets up a fresh activity, so reopening a screen starts again from
        // stored preferences, not from the previous screen's state.
        opened.add(Robolectric.buildActivity(SettingsActivity.class).setup());
        activity = opened.get(opened.size() - 1).get();
        final PreferenceFragmentCompat main = (PreferenceFragmentCompat) shown();
        // Only the top-level entries of the main screen are searched; they are matched by
        // displayed title against the resource string, and the first match is clicked.
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++) {
            final Preference entry = main.getPreferenceScreen().getPreference(i);
            if (context.getString(title).equals(entry.getTitle().toString())) {
                entry.performClick();
                return shown();
            }
        }
        // Reached only when no title matches, so a renamed string fails the test and names the
        // missing title.
        throw new AssertionError("no entry " + context.getString(title));
    }

    private static Preference about(final Fragment fragment, final int key) {
        // The cast throws ClassCastException if the fragment passed is not the About screen.
        return ((AboutAppSettingsFragment) fragment).requirePreference(key);
    }

    @Test
    public void aboutShowsTheVersionAndKeepsTheRefusedPeriodLoading() throws Exception {
        Fragment about = open(R.string.about_app);
        assertTrue(about instanceof AboutAppSettingsFragment);
        assertEquals(context.getString(R.string.about_app), activity.getTitle().toString());
        // The version summary is filled in asynchronously, so the test waits for 0.1.0 instead of
        // reading it at once.
        MainLooper.waitUntil(() -> "0.1.0".equals(String.valueOf(
                about(about, R.string.version_app).getSummary())));
        // With no token stored, the period summary stays at Loading... and the server sees no
        // request.
        assertEquals("Loading...", about(about, R.string.subscription_period).getSummary());
        assertTrue("no token, no request", licence.received().isEmpty());

        about(about, R.string.technical_support).performClick();
        // The support entry starts ACTION_SENDTO with a bare mailto: URI and puts the address in
        // EXTRA_EMAIL.
        final Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Const.TOKEN, "stored-token").commit();
        final Fragment again = open(R.string.about_app);
        MainLooper.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Const.TOKEN, null) == null);
        assertEquals("/expiration", licence.received().get(0).path);
        // Even after the refusal, the period summary is left at Loading....
        assertEquals("Loading...", about(again, R.string.subscription_period).getSummary());

        // Back pops About off the stack, returning to MainSettingsFragment and the Settings title.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof MainSettingsFragment);
        assertEquals(context.getString(R.string.settings), activity.getTitle().toString());
    }

    /**
     * Serves versionCode as the latest release, named 0.<code>.0, e.g. 2 gives 0.2.0. It points
     * the update URL preference at the server, taps Check for updates and expects the checking
     * toast at once. The server is closed when the method returns, so callers only inspect the
     * dialog afterwards.
     */
    private UpdateDialog checkForUpdates(final int versionCode) throws Exception {
        try (UpdateServer update = new UpdateServer(versionCode, "0." + versionCode + ".0")) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(context.getString(R.string.update_url_key), update.url()).commit();
            about(open(R.string.about_app), R.string.check_update).performClick();
            assertEquals(context.getString(R.string.checking_updates_toast),
                    ShadowToast.getTextOfLatestToast());
            // The answer may come from another thread, so idling once is not enough. The loop
            // idles, looks for the updateDialog tag and sleeps 20 ms until a three-second
            // deadline, then gives null.
            final long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                MainLooper.idle();
                final Fragment dialog = activity.getSupportFragmentManager()
                        .findFragmentByTag("updateDialog");
                if (dialog != null) {
                    return (UpdateDialog) dialog;
                }
                Thread.sleep(20);
            }
            return null;
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadOpensTheLink() throws Exception {
        final UpdateDialog update = checkForUpdates(2);
        final Dialog dialog = update.getDialog();
        assertEquals("Version 0.2.0 is out",
                ((android.widget.TextView) dialog.findViewById(R.id.info)).getText().toString());
        // Download opens DOWNLOAD_URL in a new task; once the looper has run, the dialog is no
        // longer showing.
        dialog.findViewById(R.id.download).performClick();
        final Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UpdateServer.DOWNLOAD_URL, open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainLooper.idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        // Code 1 equals the installed version, so no dialog appears within three seconds and the
        // helper returns null.
        assertNull(checkForUpdates(1));
    }

    @Test
    public void notificationsToggleAndKeepEachSubscriptionsMode() throws Exception {
        // Two channels are inserted off the main thread and awaited, so both rows exist before the
        // screen opens. Far Roads gets notification mode 1 and Lab Notes mode 0.
        for (final String name : new String[]{"Lab Notes", "Far Roads"}) {
            final SubscriptionEntity channel = new SubscriptionEntity();
            channel.setServiceId(0);
            channel.setUrl("https://www.youtube.com/channel/" + name.replace(" ", ""));
            channel.setName(name);
            channel.setNotificationMode(name.startsWith("Far") ? 1 : 0);
            Completable.fromAction(() -> NewPipeDatabase.getInstance(context).subscriptionDAO()
                    .insert(channel)).subscribeOn(Schedulers.io()).blockingAwait();
        }
        RecyclerView list = open(R.string.notifications).getView().findViewById(R.id.items_list);
        final RecyclerView rows = list;
        MainLooper.waitUntil(() -> rows.getChildCount() == 2);
        // Far Roads is the first row and is checked because its mode is 1; Lab Notes, with mode 0,
        // is unchecked.
        final CheckedTextView far = (CheckedTextView) list.getChildAt(0);
        assertEquals("Far Roads", far.getText().toString());
        assertTrue(far.isChecked());
        assertTrue(!((CheckedTextView) list.getChildAt(1)).isChecked());

        // The check is applied asynchronously, hence the wait after tapping the unchecked row.
        list.getChildAt(1).performClick();
        MainLooper.waitUntil(() -> ((CheckedTextView) rows.getChildAt(1)).isChecked());

        // Reopening builds a new activity, so a checked second row here shows that the mode was
        // stored, not just redrawn.
        list = open(R.string.notifications).getView().findViewById(R.id.items_list);
        final RecyclerView reopened = list;
        MainLooper.waitUntil(() -> reopened.getChildCount() == 2
                && ((CheckedTextView) reopened.getChildAt(1)).isChecked());
    }

    private AlertDialog sponsorBlockDialog() {
        // This entry opens a dialog rather than a screen, so the dialog is taken from
        // ShadowDialog's latest one.
        open(R.string.sponsor_block_api_url_title);
        return (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private String storedApiUrl() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.sponsor_block_api_url_key), null);
    }

    @Test
    public void sponsorBlockUrlIsEditedStoredAsTypedOrLeftOnCancel() {
        // A known stored URL gives the field and the cancel case a value to compare against.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.sponsor_block_api_url_key), "https://old/")
                .commit();
        AlertDialog dialog = sponsorBlockDialog();
        final EditText field = dialog.findViewById(R.id.api_url_edit);
        assertEquals("https://old/", field.getText().toString());

        dialog.findViewById(R.id.icon_api_url_help).performClick();
        final AlertDialog help = (AlertDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog();
        help.findViewById(R.id.sponsor_block_privacy_policy_button).performClick();
        assertEquals(context.getString(R.string.sponsor_block_privacy_policy_url),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idle();
        assertEquals(context.getString(R.string.sponsor_block_default_api_url),
                field.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainLooper.idle();
        assertEquals("cancel stores nothing", "https://old/", storedApiUrl());

        // A fresh dialog saved with an emptied field stores the empty string as typed, not null
        // and not the default.
        dialog = sponsorBlockDialog();
        ((EditText) dialog.findViewById(R.id.api_url_edit)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idle();
        assertEquals("", storedApiUrl());
    }
}
