/*
 * Maps each settings fragment class to its preference XML in a fixed registry. A subclass calls
 * addPreferencesFromResourceRegistry to load the XML for its own runtime class, and
 * requirePreference finds preferences by a string key resource.
 */
package org.schabi.newpipe.settings;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.schabi.newpipe.R;
import org.schabi.newpipe.settings.about_app.AboutAppSettingsFragment;

import java.util.Map;

/** A settings screen whose preferences come from the XML registered for its class. */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    private static final Map<Class<?>, Integer> RESOURCE_REGISTRY = Map.of(
            MainSettingsFragment.class, R.xml.main_settings,
            AboutAppSettingsFragment.class, R.xml.about_settings);

    @XmlRes
    private int resourceOf(final Class<?> fragment) {
        // The lookup is by exact class, so a subclass of a registered fragment is not found. An
        // unregistered class fails at once with its name.
        final Integer resource = RESOURCE_REGISTRY.get(fragment);
        if (resource == null) {
            throw new IllegalStateException("No preferences for " + fragment.getName());
        }
        return resource;
    }

    protected void addPreferencesFromResourceRegistry() {
        addPreferencesFromResource(resourceOf(getClass()));
    }

    /** The preference under the key, which the screen must have. */
    @NonNull
    public Preference requirePreference(@StringRes final int key) {
        final Preference preference = findPreference(getString(key));
        // A missing preference throws with the key instead of returning null, so callers need no
        // null check.
        if (preference == null) {
            throw new IllegalStateException("No preference " + getString(key));
        }
        return preference;
    }
}
