package org.schabi.newpipe.extractor;

import java.io.Serializable;

import javax.annotation.Nullable;

/** Where a list goes on: the list's URL and the continuation token of its next page. */
public class Page implements Serializable {
    private final String url;
    private final String id;

    public Page(final String url, final String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(@Nullable final Page page) {
        return page != null && ((page.url != null && !page.url.isEmpty())
                || (page.id != null && !page.id.isEmpty()));
    }
}
