/*
 * Turns the app's playlist queries into Flowables through RoomFlowable, each tied to the tables it
 * names so that it can emit again when those tables change.
 */
package org.schabi.newpipe.local.playlist;

import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.RoomFlowable;
import org.schabi.newpipe.database.playlist.PlaylistMetadataEntry;
import org.schabi.newpipe.database.playlist.model.PlaylistEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistStreamEntity;
import org.schabi.newpipe.database.stream.model.StreamEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/** The app's own playlists. */
public class LocalPlaylistManager {
    private final AppDatabase database;

    public LocalPlaylistManager(final AppDatabase db) {
        database = db;
    }

    /**
     * Watches both the playlist table and the join table, so adding or removing a stream updates
     * the metadata just as a change to a playlist row does.
     */
    public Flowable<List<PlaylistMetadataEntry>> getPlaylists() {
        return RoomFlowable.of(database, new String[]{PlaylistEntity.PLAYLIST_TABLE,
                        PlaylistStreamEntity.PLAYLIST_STREAM_JOIN_TABLE},
                () -> database.playlistDAO().getPlaylistMetadata());
    }

    /**
     * Watches the stream table and the join table; a change in either one runs this playlist's
     * query again.
     */
    public Flowable<List<StreamEntity>> getPlaylistStreams(final long playlistId) {
        return RoomFlowable.of(database, new String[]{StreamEntity.STREAM_TABLE,
                        PlaylistStreamEntity.PLAYLIST_STREAM_JOIN_TABLE},
                () -> database.playlistDAO().getPlaylistStreams(playlistId));
    }
}
