/*
 * Runs one update check in the background through WorkManager and publishes a found update through
 * a process-wide LiveData. enqueueNewVersionCheckingWork queues a single run of doWork. doWork
 * fetches the JSON with the extractor's downloader and compares its versionCode with the installed
 * one. It posts the info text and url only when the fetched code is larger. Any failure ends the
 * work as failed and posts nothing.
 */
package org.schabi.newpipe;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;

import org.schabi.newpipe.extractor.NewPipe;

/**
 * Asks the update-information URL for the newest version, a record with its versionCode, info
 * text and download url. A version newer than the app's is handed on (getNewerVersion) to be
 * offered to the user.
 */
public final class NewVersionWorker extends Worker {
    /**
     * The LiveData is static, so the result outlives the worker, and an observer that subscribes
     * later still receives the last posted pair.
     */
    private static final MutableLiveData<Pair<String, String>> NEWER_VERSION =
            new MutableLiveData<>();

    public NewVersionWorker(@NonNull final Context context,
                            @NonNull final WorkerParameters params) {
        super(context, params);
    }

    /** The info text and download link of a newer version once one is found. */
    public static MutableLiveData<Pair<String, String>> getNewerVersion() {
        return NEWER_VERSION;
    }

    public static void enqueueNewVersionCheckingWork(final Context context,
                                                     final boolean isManual) {
        WorkManager.getInstance(context).enqueue(
                new OneTimeWorkRequest.Builder(NewVersionWorker.class).build());
    }

    @NonNull
    @Override
    public Result doWork() {
        // The application object is used, so App.onCreate must already have run in this process.
        final Context context = App.getApp();
        try {
            final String url = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    context.getString(R.string.update_url_key),
                    context.getString(R.string.update_url_default));
            final JsonObject latest = JsonParser.object().from(
                    NewPipe.getDownloader().get(url, null, null).responseBody());
            final PackageInfo app = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Codes are compared as longs. If the server sends 950 and 940 is installed, the pair
            // is posted; an equal or lower code posts nothing.
            if (latest.getLong("versionCode") > PackageInfoCompat.getLongVersionCode(app)) {
                // postValue is used because doWork runs off the main thread.
                NEWER_VERSION.postValue(Pair.create(latest.getString("info"),
                        latest.getString("url")));
            }
            return Result.success();
        } catch (final Exception e) {
            // Network, parsing and package-lookup errors all end here without a retry.
            return Result.failure();
        }
    }
}
