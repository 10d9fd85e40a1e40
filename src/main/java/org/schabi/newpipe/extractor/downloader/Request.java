/*
 * Describes one HTTP request, which Downloader builds and passes to execute; the constructor sets
 * every field once, and the app's implementation reads them to send it.
 */
package org.schabi.newpipe.extractor.downloader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.localization.Localization;

/** One HTTP request: method, URL, headers and, for a POST, its body. */
public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    /**
     * Null for a GET, which Downloader.get always passes.
     */
    @Nullable
    private final byte[] dataToSend;
    /**
     * The localization the caller wants the answer in; it may be null.
     */
    @Nullable
    private final Localization localization;

    public Request(final String httpMethod, final String url,
                   @Nullable final Map<String, List<String>> headers,
                   @Nullable final byte[] dataToSend,
                   @Nullable final Localization localization) {
        this.httpMethod = httpMethod;
        this.url = url;
        // A null header map becomes an empty one, so headers() never returns null and a downloader
        // can iterate it directly.
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.dataToSend = dataToSend;
        this.localization = localization;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    @Nullable
    public byte[] dataToSend() {
        return dataToSend;
    }

    @Nullable
    public Localization localization() {
        return localization;
    }
}
