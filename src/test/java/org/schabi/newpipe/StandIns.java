/*
 * Points one of the app's server settings at a local server started here; the caller owns the
 * returned server and must close it.
 */
package org.schabi.newpipe;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.stubs.LicenceServer;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.io.IOException;

/** Starts a stand-in server and points the app's setting for it there. */
public final class StandIns {
    private StandIns() {
    }

    /**
     * The key is a string resource whose text names the preference to write.
     */
    public static void setSetting(@StringRes final int key, final String value) {
        final Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before the next activity or
        // extractor reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(key), value).commit();
    }

    public static VideoSiteServer videoSite() throws IOException {
        final VideoSiteServer site = new VideoSiteServer();
        setSetting(R.string.video_site_url_key, site.baseUrl());
        return site;
    }

    public static LicenceServer licence() throws IOException {
        final LicenceServer licence = new LicenceServer();
        setSetting(R.string.licence_api_url_key, licence.baseUrl());
        return licence;
    }
}
