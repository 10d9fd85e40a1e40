/*
 * Holds the identity of one page that was read (service id, id, URLs and name), plus a list of
 * errors that readers add to while filling in the rest.
 */
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

/** What was read from one page, with the errors of the parts that could not be read. */
public abstract class Info implements Serializable {
    private final int serviceId;
    private final String id;
    private final String url;
    private final String originalUrl;
    private final String name;
    private final List<Throwable> errors = new ArrayList<>();

    public Info(final int serviceId, final String id, final String url, final String originalUrl,
                final String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    /**
     * Copies id, url and originalUrl out of the link handler at construction, so this Info keeps
     * those strings even if the handler is not kept.
     */
    public Info(final int serviceId, final LinkHandler linkHandler, final String name) {
        this(serviceId, linkHandler.getId(), linkHandler.getUrl(), linkHandler.getOriginalUrl(),
                name);
    }

    public void addError(final Throwable throwable) {
        errors.add(throwable);
    }

    /**
     * Appends in order and keeps duplicates. Passing a collector's error list here carries over
     * the entries it failed to read.
     */
    public void addAllErrors(final List<Throwable> throwables) {
        errors.addAll(throwables);
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this Info's errors.
     */
    public List<Throwable> getErrors() {
        return errors;
    }
}
