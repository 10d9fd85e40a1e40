/*
 * Common data of list entries: type, service id, URL and name, fixed at construction, plus a
 * thumbnail URL that can be set later.
 */
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.List;

/** One entry of a list: a stream, a playlist or a channel. */
public abstract class InfoItem implements Serializable {
    public enum InfoType {
        STREAM,
        PLAYLIST,
        CHANNEL,
        COMMENT,
        LIBRARY
    }

    private final InfoType infoType;
    private final int serviceId;
    private final String url;
    private final String name;
    /**
     * Not final, and null until setThumbnailUrl is called. getThumbnails relies on that null to
     * return an empty list.
     */
    private String thumbnailUrl;

    public InfoItem(final InfoType infoType, final int serviceId, final String url,
                    final String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /** The item's thumbnail URLs, none when it has no thumbnail. */
    public List<String> getThumbnails() {
        // List.of returns immutable lists, so callers cannot add to the result.
        return thumbnailUrl == null ? List.of() : List.of(thumbnailUrl);
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String toString() {
        // Example: an item of a subclass named X with url "u" and name "n" prints X[url="u",
        // name="n"].
        return getClass().getSimpleName() + "[url=\"" + url + "\", name=\"" + name + "\"]";
    }
}
