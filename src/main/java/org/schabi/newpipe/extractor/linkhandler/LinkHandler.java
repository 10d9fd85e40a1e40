/*
 * Holds a page's identity in three forms, as the link factories build it: the URL the caller gave,
 * the URL rebuilt from the id, and the id itself. It is Serializable, so it can be stored along
 * with the objects that keep it.
 */
package org.schabi.newpipe.extractor.linkhandler;

import java.io.Serializable;

/** A page of the site: the URL it was reached by, its plain URL and its id. */
public class LinkHandler implements Serializable {
    protected final String originalUrl;
    protected final String url;
    protected final String id;

    public LinkHandler(final String originalUrl, final String url, final String id) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
