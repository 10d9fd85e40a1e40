/*
 * Maps between channel URLs and ids by a fixed prefix on YoutubeParsingHelper.YOUTUBE_URL, through
 * one shared instance. getId only parses what onAcceptUrl accepts, and getUrl builds the reverse
 * by simply appending the id.
 */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/** Channels: https://www.youtube.com/channel/ID. */
public final class YoutubeChannelLinkHandlerFactory extends ListLinkHandlerFactory {
    private static final YoutubeChannelLinkHandlerFactory INSTANCE =
            new YoutubeChannelLinkHandlerFactory();
    private static final String PREFIX = YoutubeParsingHelper.YOUTUBE_URL + "/channel/";

    private YoutubeChannelLinkHandlerFactory() {
    }

    public static YoutubeChannelLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        if (!onAcceptUrl(url)) {
            throw new ParsingException("Not a channel url: " + url);
        }
        // Everything after the prefix up to the first slash, question mark or hash is the id, so
        // PREFIX + "abc/videos?x=1" gives "abc".
        return url.substring(PREFIX.length()).split("[/?#]")[0];
    }

    @Override
    public String getUrl(final String id) {
        return PREFIX + id;
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        // The length check rejects the bare prefix, which would leave nothing to take as an id.
        return url.startsWith(PREFIX) && url.length() > PREFIX.length();
    }
}
