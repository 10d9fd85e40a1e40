/*
 * Declares the Room schema: subscription, stream, watch-history, playlist, playlist-entry and
 * remote-playlist tables, with DAO accessors that Room implements. Version 1 and exportSchema
 * false mean no schema file is written. Changing an entity needs a version bump and a migration,
 * or Room refuses to open the existing file.
 */
package org.schabi.newpipe.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import org.schabi.newpipe.database.history.dao.StreamHistoryDAO;
import org.schabi.newpipe.database.history.model.StreamHistoryEntity;
import org.schabi.newpipe.database.playlist.dao.PlaylistDAO;
import org.schabi.newpipe.database.playlist.dao.PlaylistRemoteDAO;
import org.schabi.newpipe.database.playlist.model.PlaylistEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistStreamEntity;
import org.schabi.newpipe.database.stream.dao.StreamDAO;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.database.subscription.SubscriptionDAO;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;

@Database(entities = {SubscriptionEntity.class, StreamEntity.class, StreamHistoryEntity.class,
        PlaylistEntity.class, PlaylistStreamEntity.class, PlaylistRemoteEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // The file name on the device; a different name would open a new, empty database.
    public static final String DATABASE_NAME = "newpipe.db";

    public abstract StreamDAO streamDAO();

    public abstract StreamHistoryDAO streamHistoryDAO();

    public abstract PlaylistDAO playlistDAO();

    public abstract PlaylistRemoteDAO playlistRemoteDAO();

    public abstract SubscriptionDAO subscriptionDAO();
}
