/*
 * Holds a list page's items and continuation for the app. setFirstPage fills both from the
 * extractor's first InfoItemsPage and adds that page's entry errors to the Info's errors. After
 * that, hasNextPage and getNextPage tell whether and where to load more.
 */
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/** A list page: its first items and where the list goes on. */
public abstract class ListInfo<T extends InfoItem> extends Info {
    /**
     * Starts as an empty list with no next page, so a ListInfo whose first page was never set
     * reads as an empty, finished list.
     */
    private List<T> relatedItems = new ArrayList<>();
    private Page nextPage = null;

    public ListInfo(final int serviceId, final ListLinkHandler listLinkHandler,
                    final String name) {
        super(serviceId, listLinkHandler, name);
    }

    /** Takes the first page: its items, where the list goes on, and its unreadable entries. */
    public void setFirstPage(final ListExtractor.InfoItemsPage<T> page) {
        relatedItems = page.getItems();
        nextPage = page.getNextPage();
        addAllErrors(page.getErrors());
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(final List<T> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public boolean hasNextPage() {
        return Page.isValid(nextPage);
    }

    public Page getNextPage() {
        return nextPage;
    }

    public void setNextPage(final Page page) {
        this.nextPage = page;
    }
}
