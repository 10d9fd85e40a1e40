/*
 * Room queries that read the app's own playlists: each playlist with a count of its join rows, and
 * one playlist's streams in their join order.
 */
package org.schabi.newpipe.database.playlist.dao;

import androidx.room.Dao;
import androidx.room.Query;

import org.schabi.newpipe.database.playlist.PlaylistMetadataEntry;
import org.schabi.newpipe.database.stream.model.StreamEntity;

import java.util.List;

@Dao
public interface PlaylistDAO {
    /**
     * A correlated subquery counts rows for each playlist, so an empty playlist still appears,
     * with streamCount 0.
     */
    @Query("SELECT uid, name, (SELECT COUNT(*) FROM playlist_stream_join"
            + " WHERE playlist_id = playlists.uid) AS streamCount FROM playlists ORDER BY name")
    List<PlaylistMetadataEntry> getPlaylistMetadata();

    @Query("SELECT streams.* FROM streams INNER JOIN playlist_stream_join"
            + " ON streams.uid = playlist_stream_join.stream_id"
            + " WHERE playlist_stream_join.playlist_id = :playlistId ORDER BY join_index")
    List<StreamEntity> getPlaylistStreams(long playlistId);
}
