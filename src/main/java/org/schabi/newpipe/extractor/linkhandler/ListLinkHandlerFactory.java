/*
 * Offers the same conversions as LinkHandlerFactory but returns ListLinkHandler, which
 * ListExtractor needs. fromId builds the URL once and uses it as both the original and the plain
 * URL.
 */
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Converts between a kind of list page's URLs and ids. */
public abstract class ListLinkHandlerFactory extends LinkHandlerFactory {

    @Override
    public ListLinkHandler fromUrl(final String url) throws ParsingException {
        final String id = getId(url);
        return new ListLinkHandler(url, getUrl(id), id);
    }

    @Override
    public ListLinkHandler fromId(final String id) throws ParsingException {
        final String url = getUrl(id);
        return new ListLinkHandler(url, url, id);
    }
}
