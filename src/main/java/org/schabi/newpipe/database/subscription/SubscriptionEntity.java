/*
 * Room row for one subscribed channel: which service and url it is, its name and its notification
 * mode. The unique index on service_id and url refuses a second row for the same pair, and
 * SubscriptionDAO.insert turns that refusal into a no-op. There is only the default constructor,
 * so Room and callers fill rows through the setters.
 */
package org.schabi.newpipe.database.subscription;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = SubscriptionEntity.SUBSCRIPTION_TABLE,
        indices = {@Index(value = {SubscriptionEntity.SUBSCRIPTION_SERVICE_ID,
                SubscriptionEntity.SUBSCRIPTION_URL}, unique = true)})
public class SubscriptionEntity {
    public static final String SUBSCRIPTION_UID = "uid";
    public static final String SUBSCRIPTION_TABLE = "subscriptions";
    public static final String SUBSCRIPTION_SERVICE_ID = "service_id";
    public static final String SUBSCRIPTION_URL = "url";
    public static final String SUBSCRIPTION_NAME = "name";
    public static final String SUBSCRIPTION_NOTIFICATION_MODE = "notification_mode";

    // No ColumnInfo, so the column is named uid after the field, matching SUBSCRIPTION_UID; stays
    // 0 until Room assigns it on insert.
    @PrimaryKey(autoGenerate = true)
    private long uid = 0;

    @ColumnInfo(name = SUBSCRIPTION_SERVICE_ID)
    private int serviceId;

    @ColumnInfo(name = SUBSCRIPTION_URL)
    private String url;

    @ColumnInfo(name = SUBSCRIPTION_NAME)
    private String name;

    // A plain int that SubscriptionDAO.updateNotificationMode overwrites by uid.
    @ColumnInfo(name = SUBSCRIPTION_NOTIFICATION_MODE)
    private int notificationMode;

    public long getUid() {
        return uid;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(final int serviceId) {
        this.serviceId = serviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getNotificationMode() {
        return notificationMode;
    }

    public void setNotificationMode(final int notificationMode) {
        this.notificationMode = notificationMode;
    }
}
