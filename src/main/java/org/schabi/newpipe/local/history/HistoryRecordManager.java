/*
 * Records watch events in the app's database and reports them to the account. The constructor
 * takes the shared AppDatabase. markAsWatched returns a Completable that does nothing until
 * subscribed, and then runs all its steps on the io scheduler.
 */
package org.schabi.newpipe.local.history;

import android.content.Context;

import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.history.model.StreamHistoryEntity;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.player.TimeWatchManager;
import org.schabi.newpipe.util.YoutubeHistoryRefreshCoordinator;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The app's own watch history, kept in step with the account's. */
public class HistoryRecordManager {
    private final AppDatabase database;

    public HistoryRecordManager(final Context context) {
        database = NewPipeDatabase.getInstance(context);
    }

    /**
     * Records the stream in the local history, reports it to the account as watched (on its
     * playback-tracking URL) and marks the account's history as changed.
     */
    public Completable markAsWatched(final StreamInfoItem item) {
        // The whole action, including the network fetch, runs off the subscribing thread because
        // of subscribeOn(Schedulers.io()).
        return Completable.fromAction(() -> {
            // The stream row and its history row are written in one transaction, so neither is
            // kept without the other. upsert returns the row id that the history entry points to.
            database.runInTransaction(() -> {
                final long streamId = database.streamDAO().upsert(new StreamEntity(item));
                database.streamHistoryDAO().insert(
                        new StreamHistoryEntity(streamId, System.currentTimeMillis()));
            });
            // This blocking network fetch runs after the local commit. If it or the reporting
            // fails, the Completable errors but the local record stays.
            final StreamInfo info = StreamInfo.getInfo(
                    NewPipe.getService(item.getServiceId()), item.getUrl());
            TimeWatchManager.markWatched(info.getPlaybackTrackingUrl());
            YoutubeHistoryRefreshCoordinator.markHistoryChanged(item.getServiceId());
        }).subscribeOn(Schedulers.io());
    }
}
