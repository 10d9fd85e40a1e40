/*
 * Room row for a site playlist the user has bookmarked, holding its service, url, name, uploader
 * and stream count. The unique index on service_id and url lets each service/url pair be stored
 * only once. As a PlaylistLocalItem it reports its own kind and sorts by name among other local
 * items. All fields come in through the constructor, and only uid can be changed afterwards, once
 * Room has assigned it.
 */
package org.schabi.newpipe.database.playlist.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import org.schabi.newpipe.database.playlist.PlaylistLocalItem;

/** A playlist of the site, bookmarked in the app. */
@Entity(tableName = PlaylistRemoteEntity.REMOTE_PLAYLIST_TABLE,
        indices = {@Index(value = {PlaylistRemoteEntity.REMOTE_PLAYLIST_SERVICE_ID,
                PlaylistRemoteEntity.REMOTE_PLAYLIST_URL}, unique = true)})
public class PlaylistRemoteEntity implements PlaylistLocalItem {
    public static final String REMOTE_PLAYLIST_TABLE = "remote_playlists";
    public static final String REMOTE_PLAYLIST_SERVICE_ID = "service_id";
    public static final String REMOTE_PLAYLIST_NAME = "name";
    public static final String REMOTE_PLAYLIST_URL = "url";
    public static final String REMOTE_PLAYLIST_UPLOADER_NAME = "uploader";
    public static final String REMOTE_PLAYLIST_STREAM_COUNT = "stream_count";

    // No ColumnInfo, so the column takes the field name uid; stays 0 until Room assigns it on
    // insert.
    @PrimaryKey(autoGenerate = true)
    private long uid = 0;

    @ColumnInfo(name = REMOTE_PLAYLIST_SERVICE_ID)
    private int serviceId;

    @ColumnInfo(name = REMOTE_PLAYLIST_NAME)
    private String name;

    @ColumnInfo(name = REMOTE_PLAYLIST_URL)
    private String url;

    @ColumnInfo(name = REMOTE_PLAYLIST_UPLOADER_NAME)
    private String uploader;

    // Boxed, so the column is nullable and a missing count stays null rather than becoming 0.
    @ColumnInfo(name = REMOTE_PLAYLIST_STREAM_COUNT)
    private Long streamCount;

    public PlaylistRemoteEntity(final int serviceId, final String name, final String url,
                                final String uploader, final Long streamCount) {
        this.serviceId = serviceId;
        this.name = name;
        this.url = url;
        this.uploader = uploader;
        this.streamCount = streamCount;
    }

    // Marked Ignore so Room maps no column for it; it always reports PLAYLIST_REMOTE_ITEM.
    @Ignore
    @Override
    public LocalItemType getLocalItemType() {
        return LocalItemType.PLAYLIST_REMOTE_ITEM;
    }

    @Override
    public String getOrderingName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUploader() {
        return uploader;
    }

    public Long getStreamCount() {
        return streamCount;
    }
}
