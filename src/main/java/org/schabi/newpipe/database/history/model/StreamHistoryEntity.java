/*
 * Maps one watch record to a row keyed by stream id and access time, so a stream has one row per
 * distinct watch time. The foreign key ties each row to a stream row, and deleting a stream
 * deletes its history.
 */
package org.schabi.newpipe.database.history.model;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import org.schabi.newpipe.database.stream.model.StreamEntity;

/** One watch of a stream, kept in the app's own history. */
@Entity(tableName = StreamHistoryEntity.STREAM_HISTORY_TABLE,
        primaryKeys = {StreamHistoryEntity.JOIN_STREAM_ID, StreamHistoryEntity.STREAM_ACCESS_DATE},
        indices = {@Index(StreamHistoryEntity.JOIN_STREAM_ID)},
        foreignKeys = {@ForeignKey(entity = StreamEntity.class,
                parentColumns = StreamEntity.STREAM_ID,
                childColumns = StreamHistoryEntity.JOIN_STREAM_ID,
                onDelete = CASCADE)})
public class StreamHistoryEntity {
    public static final String STREAM_HISTORY_TABLE = "stream_history";
    public static final String JOIN_STREAM_ID = "stream_id";
    // Two records with the same stream and millisecond clash on the primary key, and a plain
    // @Insert aborts with a constraint error.
    public static final String STREAM_ACCESS_DATE = "access_date";

    // This column holds the parent stream's id; the index on it lets cascading deletes find the
    // rows.
    @ColumnInfo(name = JOIN_STREAM_ID)
    public long streamUid;

    /** Milliseconds since the epoch. */
    @ColumnInfo(name = STREAM_ACCESS_DATE)
    public long accessDate;

    public StreamHistoryEntity(final long streamUid, final long accessDate) {
        this.streamUid = streamUid;
        this.accessDate = accessDate;
    }
}
