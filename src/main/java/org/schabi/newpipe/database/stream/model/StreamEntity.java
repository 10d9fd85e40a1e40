/*
 * Room row for one stream. It is built from the extractor's StreamInfoItem or StreamInfo and
 * turned back into a StreamInfoItem, so the same seven fields travel both ways. The unique index
 * on service_id and url makes that pair the stream's identity, which StreamDAO.upsert uses to find
 * an existing row. It implements Serializable, so a whole entity can be serialized as one value.
 */
package org.schabi.newpipe.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.io.Serializable;

/** A stream the app keeps: in its history or one of its playlists. */
@Entity(tableName = StreamEntity.STREAM_TABLE,
        indices = {@Index(value = {StreamEntity.STREAM_SERVICE_ID, StreamEntity.STREAM_URL},
                unique = true)})
public class StreamEntity implements Serializable {
    public static final String STREAM_TABLE = "streams";
    public static final String STREAM_ID = "uid";
    public static final String STREAM_SERVICE_ID = "service_id";
    public static final String STREAM_URL = "url";

    // Entities from any constructor start at 0 until Room assigns the id on insert or setUid is
    // called.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = STREAM_ID)
    private long uid = 0;

    @ColumnInfo(name = STREAM_SERVICE_ID)
    private int serviceId;

    @ColumnInfo(name = STREAM_URL)
    private String url;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "stream_type")
    private StreamType streamType;

    @ColumnInfo(name = "duration")
    private long duration;

    @ColumnInfo(name = "uploader")
    private String uploader;

    @ColumnInfo(name = "uploader_url")
    private String uploaderUrl;

    // Room builds rows read from the table with this constructor, since the other two are marked
    // Ignore; its parameter names match the fields.
    public StreamEntity(final int serviceId, final String url, final String title,
                        final StreamType streamType, final long duration, final String uploader,
                        final String uploaderUrl) {
        this.serviceId = serviceId;
        this.url = url;
        this.title = title;
        this.streamType = streamType;
        this.duration = duration;
        this.uploader = uploader;
        this.uploaderUrl = uploaderUrl;
    }

    // Both Ignore constructors copy the extractor's fields one for one, leaving uid at 0.
    @Ignore
    public StreamEntity(final StreamInfoItem item) {
        this(item.getServiceId(), item.getUrl(), item.getName(), item.getStreamType(),
                item.getDuration(), item.getUploaderName(), item.getUploaderUrl());
    }

    @Ignore
    public StreamEntity(final StreamInfo info) {
        this(info.getServiceId(), info.getUrl(), info.getName(), info.getStreamType(),
                info.getDuration(), info.getUploaderName(), info.getUploaderUrl());
    }

    /** The stream as a list entry of the site's kind. */
    public StreamInfoItem toStreamInfoItem() {
        // Only the stored fields go into the item; uid is not carried over, so the item cannot be
        // traced back to its row.
        final StreamInfoItem item = new StreamInfoItem(serviceId, url, title, streamType);
        item.setDuration(duration);
        item.setUploaderName(uploader);
        item.setUploaderUrl(uploaderUrl);
        return item;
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

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public long getDuration() {
        return duration;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }
}
