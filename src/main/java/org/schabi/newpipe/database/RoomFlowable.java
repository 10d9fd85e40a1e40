/*
 * Builds a Flowable by hand on Room's InvalidationTracker. It queries on subscription and again
 * after each change to a watched table, and removes its observer when the subscriber cancels. With
 * the LATEST strategy, a slow subscriber skips intermediate results and gets only the newest.
 */
package org.schabi.newpipe.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A query's result now and again each time Room reports a change to one of its tables, read on
 * the io scheduler.
 */
public final class RoomFlowable {
    private RoomFlowable() {
    }

    public static <T> Flowable<T> of(final RoomDatabase database, final String[] tables,
                                     final Callable<T> query) {
        return Flowable.<T>create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(@NonNull final Set<String> changed) {
                    if (!emitter.isCancelled()) {
                        try {
                            // A failing re-query ends the stream with that error instead of
                            // skipping one update.
                            emitter.onNext(query.call());
                        } catch (final Exception e) {
                            emitter.onError(e);
                        }
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            // Cancelling removes the observer, so the tracker no longer holds the emitter or its
            // query.
            emitter.setCancellable(() ->
                    database.getInvalidationTracker().removeObserver(observer));
            // The first result is read after the observer is registered, so a change made in
            // between still triggers another query. If this query throws, the error reaches the
            // subscriber.
            emitter.onNext(query.call());
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }
}
