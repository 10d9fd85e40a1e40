/*
 * Hands out one Room database per process, built on first call. The volatile field is read again
 * inside the lock, so concurrent first callers build it only once.
 */
package org.schabi.newpipe;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import org.schabi.newpipe.database.AppDatabase;

public final class NewPipeDatabase {
    private static volatile AppDatabase databaseInstance;

    private NewPipeDatabase() {
    }

    @NonNull
    public static AppDatabase getInstance(@NonNull final Context context) {
        AppDatabase result = databaseInstance;
        if (result == null) {
            synchronized (NewPipeDatabase.class) {
                result = databaseInstance;
                if (result == null) {
                    // The application context is used, so the database never holds the caller's
                    // activity.
                    databaseInstance = result = Room.databaseBuilder(
                            context.getApplicationContext(), AppDatabase.class,
                            AppDatabase.DATABASE_NAME).build();
                }
            }
        }
        return result;
    }
}
