/*
 * Room access to the streams table that turns a stream into its row id, inserting a row only when
 * its service/url pair is new.
 */
package org.schabi.newpipe.database.stream.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import org.schabi.newpipe.database.stream.model.StreamEntity;

@Dao
public interface StreamDAO {
    /** The new stream's id, or -1 when it is kept already. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertIfNew(StreamEntity stream);

    /**
     * Relies on the unique (service_id, url) index, so at most one row can match.
     */
    @Query("SELECT uid FROM streams WHERE service_id = :serviceId AND url = :url")
    long getStreamId(int serviceId, String url);

    /** The stream's id, after keeping the stream if it was not kept yet. */
    default long upsert(final StreamEntity stream) {
        final long uid = insertIfNew(stream);
        return uid != -1 ? uid : getStreamId(stream.getServiceId(), stream.getUrl());
    }
}
