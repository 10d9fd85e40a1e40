/*
 * Builds one StreamInfoItem from one StreamInfoItemExtractor and stamps it with the serviceId
 * given to the constructor, which the superclass returns through getServiceId.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class StreamInfoItemsCollector
        extends InfoItemsCollector<StreamInfoItem, StreamInfoItemExtractor> {

    public StreamInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public StreamInfoItem extract(final StreamInfoItemExtractor extractor)
            throws ParsingException {
        // Url, name and stream type go to the constructor and the rest to setters; the first
        // ParsingException from any getter leaves the method at once, so no half-filled item is
        // returned.
        final StreamInfoItem item = new StreamInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName(), extractor.getStreamType());
        item.setThumbnailUrl(extractor.getThumbnailUrl());
        item.setUploaderName(extractor.getUploaderName());
        item.setUploaderUrl(extractor.getUploaderUrl());
        item.setDuration(extractor.getDuration());
        item.setViewCount(extractor.getViewCount());
        item.setTextualUploadDate(extractor.getTextualUploadDate());
        return item;
    }
}
