/*
 * Hosts the settings screens in one container. onCreate sets up the toolbar and places the main
 * screen, and each preference that names a fragment replaces the container with that fragment on
 * the back stack. It also observes the newer-version value and shows the update dialog once for
 * each value.
 */
package org.schabi.newpipe.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.schabi.newpipe.NewVersionWorker;
import org.schabi.newpipe.R;
import org.schabi.newpipe.databinding.ToolbarLayoutBinding;
import org.schabi.newpipe.fragments.update.UpdateDialog;

/**
 * The settings: the main screen, and the section an entry opens in its place. A newer version
 * that the update check finds is offered here.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        setSupportActionBar(ToolbarLayoutBinding.bind(findViewById(R.id.toolbar_layout)).toolbar);
        setTitleToolbar(R.string.settings);
        // Runs only on first creation. After recreation the fragment manager restores the screen
        // that was shown, and replacing it here would drop a restored section.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment_holder, new MainSettingsFragment())
                    .commit();
        }
        NewVersionWorker.getNewerVersion().observe(this, update -> {
            if (update != null) {
                // The value is reset before the dialog shows, so an observer registered again
                // after recreation does not offer the same update twice.
                NewVersionWorker.getNewerVersion().setValue(null);
                UpdateDialog.newInstance(update.first, update.second)
                        .show(getSupportFragmentManager(), "updateDialog");
            }
        });
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull final PreferenceFragmentCompat caller,
                                             @NonNull final Preference preference) {
        // The fragment factory builds the class that the preference names. Returning true tells
        // the caller that the start was handled.
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), preference.getFragment());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment_holder, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    public void setTitleToolbar(@StringRes final int title) {
        setTitle(title);
    }
}
