/*
 * Gives the bookmarked remote playlists as a Flowable through RoomFlowable, tied to the remote
 * playlist table so that it can emit again when that table changes.
 */
package org.schabi.newpipe.local.playlist;

import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.RoomFlowable;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/** The site's playlists bookmarked in the app. */
public class RemotePlaylistManager {
    private final AppDatabase database;

    public RemotePlaylistManager(final AppDatabase db) {
        database = db;
    }

    public Flowable<List<PlaylistRemoteEntity>> getPlaylists() {
        // Each emission is whatever getAll returns.
        return RoomFlowable.of(database,
                new String[]{PlaylistRemoteEntity.REMOTE_PLAYLIST_TABLE},
                () -> database.playlistRemoteDAO().getAll());
    }
}
