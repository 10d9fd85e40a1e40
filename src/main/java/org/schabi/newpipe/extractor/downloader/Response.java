/*
 * Holds what Downloader.execute returns; YoutubeParsingHelper checks the code against 200 and then
 * parses the body.
 */
package org.schabi.newpipe.extractor.downloader;

/** What the server answered: the status and the body as text. */
public class Response {
    private final int responseCode;
    private final String responseMessage;
    private final String responseBody;

    public Response(final int responseCode, final String responseMessage,
                    final String responseBody) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        // A missing body becomes an empty string, so responseBody() never returns null and a
        // parser always gets a string.
        this.responseBody = responseBody == null ? "" : responseBody;
    }

    public int responseCode() {
        return responseCode;
    }

    public String responseMessage() {
        return responseMessage;
    }

    public String responseBody() {
        return responseBody;
    }
}
