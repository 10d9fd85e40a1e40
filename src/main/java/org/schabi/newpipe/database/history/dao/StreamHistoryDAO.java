/*
 * Adds watch records one at a time; insert returns the new row's id.
 */
package org.schabi.newpipe.database.history.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import org.schabi.newpipe.database.history.model.StreamHistoryEntity;

@Dao
public interface StreamHistoryDAO {
    @Insert
    long insert(StreamHistoryEntity entry);
}
