/*
 * Parses playlist ids out of URLs and builds canonical playlist URLs, through one shared instance.
 * onAcceptUrl is defined as getId succeeding, so acceptance and parsing cannot disagree.
 */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.net.URI;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/** Playlists: https://www.youtube.com/playlist?list=ID. */
public final class YoutubePlaylistLinkHandlerFactory extends ListLinkHandlerFactory {
    private static final YoutubePlaylistLinkHandlerFactory INSTANCE =
            new YoutubePlaylistLinkHandlerFactory();

    private YoutubePlaylistLinkHandlerFactory() {
    }

    public static YoutubePlaylistLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getId(final String url) throws ParsingException {
        try {
            final URI uri = URI.create(url);
            // A URI without a host, such as a relative one, gets an empty host and fails the check
            // below.
            final String host = uri.getHost() == null ? "" : uri.getHost();
            // Accepts the bare youtube.com host or any subdomain of it, such as www or m.
            if ((host.equals("youtube.com") || host.endsWith(".youtube.com"))
                    && uri.getRawQuery() != null) {
                // The raw query is split on '&' and the first non-empty list parameter wins, still
                // percent-encoded. "?v=x&list=PL1&index=2" gives "PL1", while "?list=" alone is
                // rejected.
                for (final String part : uri.getRawQuery().split("&")) {
                    if (part.startsWith("list=") && part.length() > "list=".length()) {
                        return part.substring("list=".length());
                    }
                }
            }
        } catch (final IllegalArgumentException ignored) {
            // not a URL at all
        }
        // Reached for a malformed URL, a foreign host, no query or no usable list parameter.
        throw new ParsingException("Not a playlist url: " + url);
    }

    @Override
    public String getUrl(final String id) {
        return YoutubeParsingHelper.YOUTUBE_URL + "/playlist?list=" + id;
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
