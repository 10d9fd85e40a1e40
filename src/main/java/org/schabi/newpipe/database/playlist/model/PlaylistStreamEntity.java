/*
 * Join table that places streams in the app's own playlists, one row per slot. The key
 * (playlist_id, join_index) allows one stream per slot but the same stream in several slots. The
 * CASCADE foreign keys remove a row when its playlist or its stream is deleted. The index on
 * stream_id serves lookups from the streams side, including those cascades.
 */
package org.schabi.newpipe.database.playlist.model;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import org.schabi.newpipe.database.stream.model.StreamEntity;

/** A stream's place in a playlist of the app's own. */
@Entity(tableName = PlaylistStreamEntity.PLAYLIST_STREAM_JOIN_TABLE,
        primaryKeys = {PlaylistStreamEntity.JOIN_PLAYLIST_ID, PlaylistStreamEntity.JOIN_INDEX},
        indices = {@Index(PlaylistStreamEntity.JOIN_STREAM_ID)},
        foreignKeys = {
                @ForeignKey(entity = PlaylistEntity.class,
                        parentColumns = PlaylistEntity.PLAYLIST_ID,
                        childColumns = PlaylistStreamEntity.JOIN_PLAYLIST_ID,
                        onDelete = CASCADE),
                @ForeignKey(entity = StreamEntity.class,
                        parentColumns = StreamEntity.STREAM_ID,
                        childColumns = PlaylistStreamEntity.JOIN_STREAM_ID,
                        onDelete = CASCADE)})
public class PlaylistStreamEntity {
    public static final String PLAYLIST_STREAM_JOIN_TABLE = "playlist_stream_join";
    public static final String JOIN_PLAYLIST_ID = "playlist_id";
    public static final String JOIN_STREAM_ID = "stream_id";
    public static final String JOIN_INDEX = "join_index";

    @ColumnInfo(name = JOIN_PLAYLIST_ID)
    public long playlistUid;

    @ColumnInfo(name = JOIN_STREAM_ID)
    public long streamUid;

    // Position within the playlist; PlaylistDAO.getPlaylistStreams orders by this column.
    @ColumnInfo(name = JOIN_INDEX)
    public int index;
}
