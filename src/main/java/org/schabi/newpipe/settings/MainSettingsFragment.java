package org.schabi.newpipe.settings;

import android.os.Bundle;

/** The settings' main screen: its entries open the sections. */
public class MainSettingsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResourceRegistry();
    }
}
