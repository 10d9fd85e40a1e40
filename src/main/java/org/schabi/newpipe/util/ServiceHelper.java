/*
 * Reads which streaming service the user picked from the default shared preferences.
 */
package org.schabi.newpipe.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.schabi.newpipe.R;

public final class ServiceHelper {
    /** The video site's service id. */
    private static final int DEFAULT_FALLBACK_SERVICE_ID = 0;

    private ServiceHelper() {
    }

    /**
     * Returns 0 until the preference is first written; getInt throws ClassCastException if the key
     * holds a value that is not an int.
     */
    public static int getSelectedServiceId(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.current_service_key),
                        DEFAULT_FALLBACK_SERVICE_ID);
    }
}
