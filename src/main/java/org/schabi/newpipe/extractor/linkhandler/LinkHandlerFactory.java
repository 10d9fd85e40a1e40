/*
 * Subclasses supply the two conversions and the URL test. fromUrl and fromId combine the
 * conversions into a LinkHandler, and acceptUrl answers false for null before the test is reached.
 */
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Converts between a kind of page's URLs and ids. */
public abstract class LinkHandlerFactory {

    public abstract String getId(String url) throws ParsingException;

    public abstract String getUrl(String id) throws ParsingException;

    public abstract boolean onAcceptUrl(String url) throws ParsingException;

    public LinkHandler fromUrl(final String url) throws ParsingException {
        final String id = getId(url);
        // The URL is rebuilt from the id, so the handler's url is the plain form while originalUrl
        // keeps what was passed in.
        return new LinkHandler(url, getUrl(id), id);
    }

    public LinkHandler fromId(final String id) throws ParsingException {
        return new LinkHandler(getUrl(id), getUrl(id), id);
    }

    public boolean acceptUrl(final String url) throws ParsingException {
        return url != null && onAcceptUrl(url);
    }
}
