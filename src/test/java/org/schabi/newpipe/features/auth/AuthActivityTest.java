/*
 * Exercises AuthActivity, where an email and a code are activated against a local LicenceServer,
 * along with the privacy link and saved-files actions on the same screen. setUp starts the server,
 * points the licence API setting at it and stores onboarding_showing as true before any activity
 * exists. Tests drive the activity through its view binding or call its AuthViewModel directly,
 * then read the error text, the progress state and the requests the server received. A stored
 * token decides whether the connectivity-triggered expiration check sends nothing or sends an
 * authorized request.
 */
package org.schabi.newpipe.features.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.Const;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.download.DownloadActivity;
import org.schabi.newpipe.stubs.LicenceServer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    /**
     * The application context shares its default preferences with the activity, so values written
     * here are what the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private LicenceServer licence;
    private AuthActivity activity;

    @Before
    public void setUp() throws Exception {
        licence = StandIns.licence();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.onboarding_showing), true)
                .commit();
    }

    @After
    public void tearDown() {
        licence.close();
    }

    private void start() {
        // setup runs the activity through create, start and resume; the idle then runs work it
        // posted along the way.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        MainLooper.idle();
    }

    private void fillIn(final String email, final String code) {
        activity.binding.editMail.setText(email);
        activity.binding.editCode.setText(code);
        // The button is only checked as enabled once the email, the code and the checkbox are all
        // set.
        activity.binding.checkbox.setChecked(true);
        MainLooper.idle();
    }

    private String errorText() {
        return activity.binding.errorText.getText().toString();
    }

    private boolean progressShown() {
        // Progress counts as shown when the progress bar's parent view is visible; the bar's own
        // visibility is not checked.
        return ((View) activity.findViewById(R.id.loading_progress_bar).getParent())
                .getVisibility() == View.VISIBLE;
    }

    @Test
    public void malformedEmailShowsErrorAndSendsNothing() {
        start();
        fillIn("not-an-email", "1234");
        assertTrue(activity.binding.button.isEnabled());
        activity.binding.button.performClick();
        MainLooper.idle();
        assertEquals(context.getString(R.string.email_error), errorText());
        // No request reaches the server when the email check fails.
        assertTrue(licence.received().isEmpty());

        // typing in either field clears the error
        activity.binding.editCode.setText("12345");
        MainLooper.idle();
        assertEquals("", errorText());
    }

    @Test
    public void emailCheckRejectsEmptyAndMalformedAddresses() {
        start();
        final AuthViewModel viewModel = activity.viewModel;
        assertFalse(viewModel.isValidEmail(null));
        assertFalse(viewModel.isValidEmail(""));
        assertFalse(viewModel.isValidEmail("user@"));
        assertTrue(viewModel.isValidEmail("user@mail.example"));

        // Calling the view model directly with both fields empty gives the same email error and
        // still sends nothing.
        viewModel.onActivateCode();
        MainLooper.idle();
        assertEquals(context.getString(R.string.email_error), errorText());
        assertTrue(licence.received().isEmpty());
    }

    @Test
    public void activationIsRefusedByTheLicenceServer() throws Exception {
        start();
        fillIn("user@mail.example", "1234-5678");
        // Holding the server's reply keeps the request open long enough to observe the progress
        // indicator, then release lets it complete.
        licence.hold();
        activity.binding.button.performClick();
        MainLooper.waitUntil(this::progressShown);
        licence.release();
        MainLooper.waitUntil(() -> !progressShown()
                && LicenceServer.LOGIN_REFUSAL.equals(errorText()));

        assertEquals(1, licence.received().size());
        final LicenceServer.Received login = licence.received().get(0);
        assertEquals("/login", login.path);
        // The email travels in the JSON body, inside a data object.
        assertTrue(login.body.contains("\"data\":{\"email\":\"user@mail.example\""));
        // A refused login stores no token, starts no MainActivity and leaves the activity open.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Const.TOKEN, null));
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expirationCheckWithoutTokenSendsNothing() {
        start();
        // Progress is set by hand so the test can see the check clear it: without a stored token,
        // a connectivity broadcast turns progress off and sends no request.
        activity.viewModel.getProgress().setValue(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooper.idle();
        assertFalse(activity.viewModel.getProgress().getValue());
        assertTrue(licence.received().isEmpty());
    }

    @Test
    public void expirationCheckWithTokenShowsTheRefusal() throws Exception {
        // With a token stored before the activity starts, the connectivity broadcast leads to an
        // expiration request that carries it as a Bearer authorization.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Const.TOKEN, "stored-token").commit();
        start();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooper.waitUntil(this::progressShown);
        MainLooper.waitUntil(() -> LicenceServer.EXPIRATION_REFUSAL.equals(errorText()));
        assertFalse(progressShown());
        assertEquals("/expiration", licence.received().get(0).path);
        assertEquals("Bearer stored-token", licence.received().get(0).authorization);
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        start();
        final TextView privacy = activity.binding.privacyPolicy;
        final ClickableSpan[] spans = ((Spanned) privacy.getText())
                .getSpans(0, privacy.getText().length(), ClickableSpan.class);
        // The first clickable span of the privacy text opens the browser with a view intent.
        spans[0].onClick(privacy);
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.example/privacy", intent.getDataString());
    }

    @Test
    public void openSavedListsTheSavedFiles() throws Exception {
        final File dir = DownloadActivity.getDownloadDir(context);
        // The download directory may not exist yet, so it is created before a three-byte file is
        // written into it.
        dir.mkdirs();
        Files.write(new File(dir, "saved-video.mp4").toPath(), new byte[]{1, 2, 3});
        start();
        activity.binding.openSaved.performClick();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());

        final DownloadActivity saved =
                Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        final ListView list = saved.findViewById(R.id.downloads_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("saved-video.mp4", list.getAdapter().getItem(0));
    }
}
