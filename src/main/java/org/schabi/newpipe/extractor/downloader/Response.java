package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

/** What the server answered: status, headers and the body as text. */
public class Response {
    private final int responseCode;
    private final String responseMessage;
    private final Map<String, List<String>> responseHeaders;
    private final String responseBody;
    private final String latestUrl;

    public Response(final int responseCode, final String responseMessage,
                    final Map<String, List<String>> responseHeaders,
                    final String responseBody, final String latestUrl) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody == null ? "" : responseBody;
        this.latestUrl = latestUrl;
    }

    public int responseCode() {
        return responseCode;
    }

    public String responseMessage() {
        return responseMessage;
    }

    public Map<String, List<String>> responseHeaders() {
        return responseHeaders;
    }

    public String responseBody() {
        return responseBody;
    }

    public String latestUrl() {
        return latestUrl;
    }
}
