/*
 * Applies the app's fixed themes: one night mode for the whole process, and the same style
 * resources for every activity and dialog caller.
 */
package org.schabi.newpipe.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import org.schabi.newpipe.R;

public final class ThemeHelper {
    private ThemeHelper() {
    }

    /**
     * The app follows the system's day and night setting.
     */
    public static void setDayNightMode(final Context context) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The theme of the app's dialogs. */
    public static int getDialogTheme(final Context context) {
        return R.style.DialogTheme;
    }

    /** The theme of the dialogs that offer actions, built as the platform's AlertDialog. */
    public static int getActionDialogTheme(final Context context) {
        return R.style.ActionDialogTheme;
    }

    /**
     * Every service shares the app's theme.
     */
    public static void setTheme(final Context context, final int serviceId) {
        // Context.setTheme must run before the activity inflates its views, or views already built
        // keep the old theme.
        context.setTheme(R.style.AppTheme);
    }
}
