/*
 * Checks the onboarding flow from both sides of the stored onboarding_showing preference. On a
 * first start, AuthActivity hands off to OnBoardingActivity. The single button pages through three
 * slides and keeps the dot indicator in step. Pressing it on the last slide writes the preference
 * and finishes the activity. Once the flag is true, AuthActivity starts nothing more, and an
 * OnBoardingActivity built directly finishes right away.
 */
package org.schabi.newpipe.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.features.auth.AuthActivity;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    /**
     * The application context resolves the expected strings and opens the same default
     * SharedPreferences that the activities read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartPagesThroughSlidesAndLaterStartsSkipIt() {
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // With the flag still unset, the started intent is expected to name OnBoardingActivity. It
        // is then passed on to build that activity exactly as AuthActivity launched it.
        final Intent started = shadowOf(auth).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), started.getComponent().getClassName());

        final OnBoardingActivity onboarding =
                Robolectric.buildActivity(OnBoardingActivity.class, started).setup().get();
        // Draining the main looper lets ViewPager2 bind its first page, so the slide title and the
        // dots can be read.
        MainLooper.idle();
        final ViewPager2 pager = onboarding.findViewById(R.id.view_pager);
        final ViewGroup dots = onboarding.findViewById(R.id.dots_indicator);
        final Button button = onboarding.findViewById(R.id.button);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(context.getString(R.string.slide_no_ads),
                ((TextView) onboarding.findViewById(R.id.slide_title)).getText().toString());
        assertEquals(context.getString(R.string.slide_next_button), button.getText().toString());

        // Each click moves on by one slide. The idle is needed because the page change and the dot
        // selection are applied through posted work, not during the click.
        button.performClick();
        MainLooper.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        button.performClick();
        MainLooper.idle();
        assertEquals(2, pager.getCurrentItem());
        // Only on the last of the three slides does the button label change from the next text to
        // the start text.
        assertEquals(context.getString(R.string.slide_start_button), button.getText().toString());

        // Back and long presses do nothing
        onboarding.onBackPressed();
        // A back press on the last slide must not finish the activity. Only the button ends
        // onboarding.
        assertFalse(onboarding.isFinishing());

        button.performClick();
        MainLooper.idle();
        // The final click both finishes the activity and stores true under onboarding_showing, and
        // both are checked.
        assertTrue(onboarding.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.onboarding_showing), false));

        final AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // With the flag now true, a fresh AuthActivity starts no activity at all, so the next
        // started intent is null.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void onboardingSeenBeforeClosesAtOnce() {
        // commit() writes synchronously, so the flag is stored before setup() runs the activity's
        // start-up check.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.onboarding_showing), true).commit();
        final OnBoardingActivity onboarding =
                Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertTrue(onboarding.isFinishing());
    }
}
