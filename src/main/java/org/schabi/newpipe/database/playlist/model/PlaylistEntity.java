/*
 * Room table of the app's own playlists, one row each; the column-name constants are what queries
 * and the join table's foreign key refer to.
 */
package org.schabi.newpipe.database.playlist.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A playlist of the app's own. */
@Entity(tableName = PlaylistEntity.PLAYLIST_TABLE)
public class PlaylistEntity {
    public static final String PLAYLIST_TABLE = "playlists";
    public static final String PLAYLIST_ID = "uid";
    public static final String PLAYLIST_NAME = "name";

    /**
     * Stays 0 until Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = PLAYLIST_ID)
    public long uid = 0;

    @ColumnInfo(name = PLAYLIST_NAME)
    public String name;
}
