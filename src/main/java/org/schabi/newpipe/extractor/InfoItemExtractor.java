/*
 * Gives the three fields every list entry has. Each getter may throw ParsingException when the
 * site's data does not hold that field.
 */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Reads one list entry out of the site's data. */
public interface InfoItemExtractor {
    String getName() throws ParsingException;

    String getUrl() throws ParsingException;

    String getThumbnailUrl() throws ParsingException;
}
