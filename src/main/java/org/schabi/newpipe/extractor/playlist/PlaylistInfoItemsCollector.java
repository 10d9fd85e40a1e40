/*
 * Turns each playlist entry's extractor into a PlaylistInfoItem under the collector's service id.
 * The base collector gathers the items and the errors, which ListExtractor.InfoItemsPage then
 * carries.
 */
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class PlaylistInfoItemsCollector
        extends InfoItemsCollector<PlaylistInfoItem, PlaylistInfoItemExtractor> {

    public PlaylistInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public PlaylistInfoItem extract(final PlaylistInfoItemExtractor extractor)
            throws ParsingException {
        // A ParsingException from any getter leaves the item unbuilt and goes to the caller.
        final PlaylistInfoItem item = new PlaylistInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName());
        item.setThumbnailUrl(extractor.getThumbnailUrl());
        item.setUploaderName(extractor.getUploaderName());
        item.setStreamCount(extractor.getStreamCount());
        return item;
    }
}
