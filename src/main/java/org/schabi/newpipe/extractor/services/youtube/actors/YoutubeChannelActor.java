/*
 * subscribe and unsubscribe both go through send and differ only in the endpoint path. Each call
 * carries exactly one channel, whose id is taken from the channel URL.
 */
package org.schabi.newpipe.extractor.services.youtube.actors;

import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelActor;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeChannelLinkHandlerFactory;

/**
 * Follows and unfollows channels for the signed-in account, as account requests. A change the
 * site refuses returns false; a request that fails on the way throws UncheckedIOException.
 */
public class YoutubeChannelActor extends ChannelActor {
    public YoutubeChannelActor(final StreamingService service) {
        super(service);
    }

    /**
     * Builds the desktop request body with a channelIds array holding only the id read from the
     * URL, and posts it as an account request. It returns true only when the response's status
     * equals STATUS_SUCCEEDED; any other status value yields false.
     */
    private boolean send(final String endpoint, final String channelUrl) {
        try {
            return "STATUS_SUCCEEDED".equals(YoutubeParsingHelper.getJsonPostResponseWithAuth(
                    endpoint, JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(
                            getExtractorLocalization(), getExtractorContentCountry())
                            .array("channelIds", List.of(YoutubeChannelLinkHandlerFactory
                                    .getInstance().getId(channelUrl)))
                            .done()).getBytes(StandardCharsets.UTF_8),
                    getExtractorLocalization()).getString("status"));
        } catch (final ExtractionException e) {
            // This also covers a URL whose channel id can't be read, since getId's
            // ParsingException is caught here; no request is sent in that case.
            return false;
        } catch (final IOException e) {
            // Wrapped because subscribe and unsubscribe declare no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean subscribe(final String url) {
        return send("subscription/subscribe", url);
    }

    @Override
    public boolean unsubscribe(final String url) {
        return send("subscription/unsubscribe", url);
    }
}
