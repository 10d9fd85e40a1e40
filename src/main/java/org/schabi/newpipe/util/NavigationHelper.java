package org.schabi.newpipe.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import org.schabi.newpipe.R;
import org.schabi.newpipe.download.DownloadActivity;
import org.schabi.newpipe.fragments.login.LoginFragment;
import org.schabi.newpipe.settings.SettingsActivity;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void openDownloads(final Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    public static void openSettings(final Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /** Sign-in replaces the main screen's content; Back returns to it. */
    public static void openLoginFragment(final FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, new LoginFragment())
                .addToBackStack(null)
                .commit();
    }
}
