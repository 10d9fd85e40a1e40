/*
 * Maps the fixed kiosk ids to string resources through the given Context.
 */
package org.schabi.newpipe.util;

import android.content.Context;

import org.schabi.newpipe.R;

public final class KioskTranslator {
    private KioskTranslator() {
    }

    /** The kiosk's name in the app's language; an unknown kiosk keeps its id. */
    public static String getTranslatedKioskName(final String kioskId, final Context c) {
        // Matching uses String.equals, so ids are case-sensitive, and a null kioskId throws
        // NullPointerException.
        switch (kioskId) {
            case "Recommendations":
                return c.getString(R.string.recommendations);
            case "Subscriptions":
                return c.getString(R.string.subscriptions);
            case "History":
                return c.getString(R.string.history);
            default:
                return kioskId;
        }
    }
}
