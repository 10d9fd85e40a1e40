/*
 * Decides whether to offer Kodi playback and hands a video URL to the Kore app through a view
 * Intent.
 */
package org.schabi.newpipe.util.external_communication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.ServiceList;

/** Playing on Kodi, through its remote-control app Kore. */
public final class KoreUtils {
    private static final String KORE_PACKAGE = "org.xbmc.kore";

    private KoreUtils() {
    }

    /** Kore plays the video site's streams, when the Kodi setting is on. */
    public static boolean shouldShowPlayWithKodi(final Context context, final int serviceId) {
        // Both conditions must hold. The service check comes first, and the preference defaults to
        // false, so the option stays hidden until the user turns it on.
        return serviceId == ServiceList.YouTube.getServiceId()
                && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.show_play_with_kodi_key), false);
    }

    public static void playWithKore(final Context context, final Uri videoUrl) {
        // setPackage limits the Intent to Kore; if Kore isn't installed, startActivity throws
        // ActivityNotFoundException.
        ShareUtils.openIntentInApp(context,
                new Intent(Intent.ACTION_VIEW, videoUrl).setPackage(KORE_PACKAGE));
    }
}
