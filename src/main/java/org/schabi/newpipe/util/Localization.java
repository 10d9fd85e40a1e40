/*
 * Points the app's Resources at the JVM default locale by editing their Configuration and applying
 * it, so strings looked up afterwards use that language.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class Localization {
    private Localization() {
    }

    /**
     * The app speaks the device's language.
     */
    public static void assureCorrectAppLanguage(final Context context) {
        final Resources res = context.getResources();
        final Configuration conf = res.getConfiguration();
        conf.setLocale(Locale.getDefault());
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
