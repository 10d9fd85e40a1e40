/*
 * The extractor's only way to the network: get and post wrap their arguments in a Request and pass
 * it to execute, which the app's subclass implements. NewPipe.getDownloader hands out the instance
 * that was given to NewPipe.init.
 */
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.localization.Localization;

/**
 * Sends the extractor's requests; the app hands in its own implementation through NewPipe.init.
 */
public abstract class Downloader {

    public Response get(final String url, @Nullable final Map<String, List<String>> headers,
                        @Nullable final Localization localization) throws IOException {
        return execute(new Request("GET", url, headers, null, localization));
    }

    public Response post(final String url, @Nullable final Map<String, List<String>> headers,
                         @Nullable final byte[] dataToSend,
                         @Nullable final Localization localization) throws IOException {
        return execute(new Request("POST", url, headers, dataToSend, localization));
    }

    /**
     * Both get and post end here, so a subclass sees every request as a single Request object.
     */
    public abstract Response execute(Request request) throws IOException;
}
