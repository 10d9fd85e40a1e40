/*
 * Extracts video ids from three URL shapes and builds the canonical /watch URL, through one shared
 * instance. Every candidate id must pass one final pattern check, and onAcceptUrl is defined as
 * getId succeeding.
 */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.net.URI;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/** Videos: https://www.youtube.com/watch?v=ID, also /shorts/ID and youtu.be/ID. */
public final class YoutubeStreamLinkHandlerFactory extends LinkHandlerFactory {
    private static final YoutubeStreamLinkHandlerFactory INSTANCE =
            new YoutubeStreamLinkHandlerFactory();

    private YoutubeStreamLinkHandlerFactory() {
    }

    public static YoutubeStreamLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        final URI uri;
        try {
            uri = URI.create(url);
        } catch (final IllegalArgumentException e) {
            throw new ParsingException("Not a video url: " + url, e);
        }
        // A missing host or path becomes an empty string, so the comparisons below simply fail to
        // match.
        final String host = uri.getHost() == null ? "" : uri.getHost();
        final String path = uri.getPath() == null ? "" : uri.getPath();
        String id = null;
        if (host.equals("youtu.be")) {
            // For youtu.be the whole path after the leading slash is the id, so "/abc" gives
            // "abc". A path with more segments fails the pattern check below.
            id = path.substring(1);
        } else if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            if (path.equals("/watch") && uri.getRawQuery() != null) {
                // There is no break, so the last v parameter wins: "v=a&v=b" gives "b".
                for (final String part : uri.getRawQuery().split("&")) {
                    if (part.startsWith("v=")) {
                        id = part.substring(2);
                    }
                }
            } else if (path.startsWith("/shorts/")) {
                // Everything after /shorts/ is taken, and a further slash makes it fail the
                // pattern check.
                id = path.substring("/shorts/".length());
            }
        }
        // The id must be non-empty and use only letters, digits, underscore and hyphen. An
        // unrecognised host or path leaves id null and is rejected here too.
        if (id == null || !id.matches("[A-Za-z0-9_-]+")) {
            throw new ParsingException("Not a video url: " + url);
        }
        return id;
    }

    @Override
    public String getUrl(final String id) {
        return YoutubeParsingHelper.YOUTUBE_URL + "/watch?v=" + id;
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        try {
            getId(url);
            return true;
        } catch (final ParsingException e) {
            return false;
        }
    }
}
