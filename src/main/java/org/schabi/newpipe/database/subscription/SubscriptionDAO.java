/*
 * Room access to subscribed channels. Adding and removing use the service/url pair, and
 * notification changes use the row id.
 */
package org.schabi.newpipe.database.subscription;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SubscriptionDAO {
    @Query("SELECT * FROM subscriptions ORDER BY name COLLATE NOCASE")
    List<SubscriptionEntity> getAll();

    /**
     * With IGNORE, inserting an already-subscribed service/url pair keeps the old row and returns
     * -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(SubscriptionEntity subscription);

    @Query("DELETE FROM subscriptions WHERE service_id = :serviceId AND url = :url")
    int delete(int serviceId, String url);

    @Query("UPDATE subscriptions SET notification_mode = :mode WHERE uid = :uid")
    int updateNotificationMode(long uid, int mode);
}
