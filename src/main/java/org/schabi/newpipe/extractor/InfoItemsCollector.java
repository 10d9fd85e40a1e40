/*
 * Subclasses implement extract. Callers feed each extractor to commit, then read getItems for the
 * entries that were read and getErrors for those that failed.
 */
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * Turns item extractors into items; an entry that cannot be read is kept as an error and the
 * others still come through.
 */
public abstract class InfoItemsCollector<I extends InfoItem, E extends InfoItemExtractor> {
    private final List<I> itemList = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final int serviceId;

    protected InfoItemsCollector(final int serviceId) {
        this.serviceId = serviceId;
    }

    public abstract I extract(E extractor) throws ParsingException;

    /**
     * RuntimeException is caught too, so a null or out-of-range value inside extract becomes an
     * error entry instead of stopping the collection.
     */
    public void commit(final E extractor) {
        try {
            itemList.add(extract(extractor));
        } catch (final ParsingException | RuntimeException e) {
            errors.add(e);
        }
    }

    public List<I> getItems() {
        // An unmodifiable view, not a copy: items committed later, and any reordering by shuffle,
        // show through it.
        return Collections.unmodifiableList(itemList);
    }

    public List<Throwable> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    /** Puts the items collected so far in a random order. */
    public void shuffle() {
        Collections.shuffle(itemList);
    }

    public int getServiceId() {
        return serviceId;
    }
}
