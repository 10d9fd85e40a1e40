/*
 * Carries a list's continuation between calls to getPage: the extractor that made one page stores
 * here what it needs for the next request. isValid decides whether a Page marks more to load.
 * Being Serializable, a Page can be kept and handed back to getPage later.
 */
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Where a list goes on: the list's URL and the continuation token of its next page, and for sites
 * that need them the ids and the request body of that page.
 */
public class Page implements Serializable {
    private final String url;
    private final String id;
    private final List<String> ids;
    private final byte[] body;

    public Page(final String url, final String id) {
        this(url, id, null, null);
    }

    public Page(final String url, final String id, final List<String> ids, final byte[] body) {
        this.url = url;
        this.id = id;
        this.ids = ids;
        this.body = body;
    }

    public List<String> getIds() {
        return ids;
    }

    public byte[] getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(@Nullable final Page page) {
        // A non-empty URL or a non-empty id is enough on its own; e.g. a Page with a null URL and
        // a continuation token as id is valid, while one with both null or empty is not.
        return page != null && ((page.url != null && !page.url.isEmpty())
                || (page.id != null && !page.id.isEmpty()));
    }
}
