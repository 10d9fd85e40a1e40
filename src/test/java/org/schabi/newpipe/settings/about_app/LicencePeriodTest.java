package org.schabi.newpipe.settings.about_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.App;
import org.schabi.newpipe.Const;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.MainViewModel;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.core.Error;
import org.schabi.newpipe.core.IResult;
import org.schabi.newpipe.core.models.ResponseExpiration;
import org.schabi.newpipe.features.auth.AuthActivity;
import org.schabi.newpipe.stubs.LicenceServer;

import java.time.Duration;
import java.time.Instant;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The licence period as the main screen and the About screen count and check it. */
@RunWith(RobolectricTestRunner.class)
public class LicencePeriodTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * New per test, so received() lists only this test's requests.
     */
    private LicenceServer licence;

    @Before
    public void setUp() throws Exception {
        licence = StandIns.licence();
    }

    @After
    public void tearDown() {
        licence.close();
    }

    /**
     * Gives now plus the duration as an ISO-8601 instant string, the form calculateDayCount is fed
     * below.
     */
    private static String inDays(final Duration fromNow) {
        return Instant.now().plus(fromNow).toString();
    }

    @Test
    public void mainScreenDropsARefusedTokenAndLeavesWhenExpired() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Const.TOKEN, "stored-token").commit();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Const.TOKEN, null) == null);
        assertEquals("/expiration", licence.received().get(0).path);

        // Setting isExpire to true on the MainViewModel obtained for this activity makes it start
        // AuthActivity and finish.
        new ViewModelProvider(activity, ((App) activity.getApplication()).getComponent()
                .viewModelFactory()).get(MainViewModel.class).isExpire().setValue(true);
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void daysAreCountedWholeAndNegativeWhenPast() {
        final App app = (App) context;
        // Both models are built straight from the app component's repository, with no activity.
        // With no token stored, creating them sends nothing.
        final MainViewModel main = new MainViewModel(app.getComponent().repository(), app);
        final AboutViewModel about = new AboutViewModel(app.getComponent().repository(), app);
        assertTrue("without a token nothing is asked", licence.received().isEmpty());

        // Days count whole and toward zero: 3 days 5 hours gives 3, and -2 days -1 hour (-49
        // hours) gives -2, where flooring would give -3. The extra hours keep the result stable
        // while a little time passes before the call.
        main.calculateDayCount(inDays(Duration.ofDays(3).plusHours(5)));
        assertEquals("3", main.getLicenceDate().getValue());
        main.calculateDayCount(inDays(Duration.ofDays(-2).minusHours(1)));
        assertEquals("-2", main.getLicenceDate().getValue());
        // AboutViewModel prefixes the count with days_left and a space; 10 days plus a minute of
        // margin gives "<days_left> 10".
        about.calculateDayCount(inDays(Duration.ofDays(10).plusMinutes(1)));
        assertEquals(context.getString(R.string.days_left) + " 10",
                about.getLicenceDate().getValue());
    }

    /**
     * runBlocking runs the suspending emit to completion on the calling thread and supplies the
     * continuation that Java cannot create itself.
     */
    private static void emit(final ExpirationCollector collector,
                             final IResult<ResponseExpiration> value) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> collector.emit(value, continuation));
    }

    @Test
    public void expirationCollectorMapsEachStatus() throws Exception {
        final App app = (App) context;
        final AboutViewModel about = new AboutViewModel(app.getComponent().repository(), app);
        final ExpirationCollector collector = new ExpirationCollector(about);

        // Loading sets both progress flags. Each idle lets values posted to the main looper land
        // before they are read.
        emit(collector, IResult.Companion.loading());
        MainLooper.idle();
        assertTrue(about.getProgress().getValue());
        assertTrue(about.getLicenceProgress().getValue());

        // A success flagged true and dated 5 days 1 hour ahead sets isExpire, shows "<days_left>
        // 5" and clears the licence progress; finish then clears the general progress.
        emit(collector, IResult.Companion.success(new ResponseExpiration(true,
                inDays(Duration.ofDays(5).plusHours(1)))));
        MainLooper.idle();
        assertTrue(about.isExpire().getValue());
        assertEquals(context.getString(R.string.days_left) + " 5",
                about.getLicenceDate().getValue());
        assertFalse(about.getLicenceProgress().getValue());

        emit(collector, IResult.Companion.finish());
        MainLooper.idle();
        assertFalse(about.getProgress().getValue());

        // An error removes the stored token, just as the refused request does in the other tests.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Const.TOKEN, "stored-token").commit();
        emit(collector, IResult.Companion.error(new Error("refused")));
        MainLooper.idle();
        assertNull(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Const.TOKEN, null));
    }
}
