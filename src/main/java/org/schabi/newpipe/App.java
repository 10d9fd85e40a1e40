/*
 * Sets up process-wide state once per process. It records itself for static access, empties the
 * info cache, builds the singleton graph and the AuthManager, gives the extractor its downloader
 * and the device locale, and starts WorkManager if nothing else has. The static getters return
 * null until onCreate has run.
 */
package org.schabi.newpipe;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.fragments.login.AuthManager;
import org.schabi.newpipe.util.InfoCache;

import java.util.Locale;

public class App extends Application {
    private static App app;
    private static AuthManager authManager;

    private DaggerApp_HiltComponents_SingletonC component;

    public static App getApp() {
        return app;
    }

    public static AuthManager getAuthManager() {
        return authManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // what an earlier run of the app read is not kept for this one
        InfoCache.getInstance().clearCache();
        component = new DaggerApp_HiltComponents_SingletonC(this);
        authManager = new AuthManager();
        // This must come after authManager is set, because every request the downloader builds
        // reads App.getAuthManager() for cookies.
        NewPipe.init(DownloaderImpl.init(this), Localization.fromLocale(Locale.getDefault()));
        // library manifests are not merged, so WorkManager does not start itself
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
    }

    public DaggerApp_HiltComponents_SingletonC getComponent() {
        return component;
    }
}
