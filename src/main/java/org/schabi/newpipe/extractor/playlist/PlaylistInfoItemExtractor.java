/*
 * Adds the playlist fields to InfoItemExtractor; PlaylistInfoItemsCollector copies each into a
 * PlaylistInfoItem.
 */
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Reads one playlist entry of a list; a field the entry lacks reads as null or -1. */
public interface PlaylistInfoItemExtractor extends InfoItemExtractor {
    String getUploaderName() throws ParsingException;

    long getStreamCount() throws ParsingException;
}
