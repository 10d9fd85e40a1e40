/*
 * A Room query result, not a table: its fields are filled from the query's playlist id, name and
 * stream-count columns. In merged lists it is the local kind, sorted by its name.
 */
package org.schabi.newpipe.database.playlist;

import androidx.room.ColumnInfo;

import org.schabi.newpipe.database.playlist.model.PlaylistEntity;

/** A playlist of the app's own with the number of its streams. */
public class PlaylistMetadataEntry implements PlaylistLocalItem {
    /**
     * The query must alias its count column as "streamCount" for Room to fill streamCount.
     */
    public static final String PLAYLIST_STREAM_COUNT = "streamCount";

    @ColumnInfo(name = PlaylistEntity.PLAYLIST_ID)
    public final long uid;
    @ColumnInfo(name = PlaylistEntity.PLAYLIST_NAME)
    public final String name;
    @ColumnInfo(name = PLAYLIST_STREAM_COUNT)
    public final long streamCount;

    /**
     * Room calls this constructor, matching parameters to columns through the field names, since
     * the fields are final.
     */
    public PlaylistMetadataEntry(final long uid, final String name, final long streamCount) {
        this.uid = uid;
        this.name = name;
        this.streamCount = streamCount;
    }

    @Override
    public LocalItemType getLocalItemType() {
        return LocalItemType.PLAYLIST_LOCAL_ITEM;
    }

    @Override
    public String getOrderingName() {
        return name;
    }
}
