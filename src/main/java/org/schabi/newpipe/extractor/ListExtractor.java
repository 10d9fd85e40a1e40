/*
 * Paging itself is left to subclasses, and InfoItemsPage carries each result back to the caller:
 * the items, the errors of the entries that could not be read, and the continuation.
 * InfoItemsPage.hasNextPage applies Page.isValid to that continuation to tell the caller whether
 * another getPage call is worthwhile. getLinkHandler narrows Extractor's handler to the
 * ListLinkHandler that the constructor takes.
 */
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/**
 * Reads a list page by pages: the first with getInitialPage, each later one with getPage and the
 * Page its predecessor named.
 */
public abstract class ListExtractor<R extends InfoItem> extends Extractor {

    protected ListExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Nonnull
    public abstract InfoItemsPage<R> getInitialPage() throws IOException, ExtractionException;

    /**
     * Takes a Page that an earlier InfoItemsPage returned from getNextPage; hasNextPage on that
     * earlier result tells whether there is one to ask for.
     */
    public abstract InfoItemsPage<R> getPage(Page page) throws IOException, ExtractionException;

    @Override
    public ListLinkHandler getLinkHandler() {
        // The constructor hands Extractor only a ListLinkHandler, which is what this cast relies
        // on.
        return (ListLinkHandler) super.getLinkHandler();
    }

    /** One page of a list: its items, the errors of the items that could not be read, and the
     * next page or null at the end. */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> itemsList;
        private final Page nextPage;
        private final List<Throwable> errors;

        /**
         * Builds the page from what a collector gathered: its items and the errors of the entries
         * it failed to read.
         */
        public InfoItemsPage(final InfoItemsCollector<T, ?> collector, final Page nextPage) {
            this(collector.getItems(), nextPage, collector.getErrors());
        }

        public InfoItemsPage(final List<T> itemsList, final Page nextPage,
                             final List<Throwable> errors) {
            this.itemsList = itemsList;
            this.nextPage = nextPage;
            this.errors = errors;
        }

        public static <T extends InfoItem> InfoItemsPage<T> emptyPage() {
            // The end of a list: no items, no errors and a null next page, so hasNextPage is
            // false.
            return new InfoItemsPage<>(Collections.emptyList(), null, Collections.emptyList());
        }

        public boolean hasNextPage() {
            // False for a null Page and for one whose URL and id are both null or empty, as
            // Page.isValid decides.
            return Page.isValid(nextPage);
        }

        public List<T> getItems() {
            return itemsList;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public List<Throwable> getErrors() {
            return errors;
        }
    }
}
