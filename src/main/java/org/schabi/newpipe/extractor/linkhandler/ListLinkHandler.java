/*
 * A LinkHandler type for list pages, so list extractors and factories can require one.
 */
package org.schabi.newpipe.extractor.linkhandler;

/** The link of a list page. */
public class ListLinkHandler extends LinkHandler {
    public ListLinkHandler(final String originalUrl, final String url, final String id) {
        super(originalUrl, url, id);
    }
}
