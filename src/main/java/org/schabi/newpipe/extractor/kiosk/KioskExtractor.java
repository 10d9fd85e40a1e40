/*
 * Extends ListExtractor with the kiosk id that KioskList passes when it creates the extractor.
 * getId returns that id as given, not one worked out from the link handler.
 */
package org.schabi.newpipe.extractor.kiosk;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/** A kiosk: a list the site offers under a fixed id, such as the recommendations. */
public abstract class KioskExtractor<T extends InfoItem> extends ListExtractor<T> {
    /**
     * Set to the id KioskList looked up, so it matches a key of that list's kiosk map.
     */
    private final String id;

    public KioskExtractor(final StreamingService streamingService,
                          final ListLinkHandler linkHandler,
                          final String kioskId) {
        super(streamingService, linkHandler);
        this.id = kioskId;
    }

    @Nonnull
    @Override
    public String getId() {
        return id;
    }
}
