/*
 * Room query that lists every bookmarked remote playlist sorted by name; an empty table gives an
 * empty list.
 */
package org.schabi.newpipe.database.playlist.dao;

import androidx.room.Dao;
import androidx.room.Query;

import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;

import java.util.List;

@Dao
public interface PlaylistRemoteDAO {
    @Query("SELECT * FROM remote_playlists ORDER BY name")
    List<PlaylistRemoteEntity> getAll();
}
