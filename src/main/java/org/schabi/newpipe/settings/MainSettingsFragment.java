/*
 * Loads the main settings list through the registry and sets the toolbar title back to the
 * settings title on each resume.
 */
package org.schabi.newpipe.settings;

import android.os.Bundle;

import org.schabi.newpipe.R;

/** The settings' main screen: its entries open the sections. */
public class MainSettingsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResourceRegistry();
    }

    @Override
    public void onResume() {
        // Runs whenever the fragment comes back from a section. The cast requires SettingsActivity
        // as the host.
        super.onResume();
        // the sections set their own titles; back on the main list it reads "Settings" again
        ((SettingsActivity) requireActivity()).setTitleToolbar(R.string.settings);
    }
}
