/*
 * Declares the reads StreamInfoItemsCollector.extract makes, one per field, to build a
 * StreamInfoItem from one entry; any read may throw ParsingException when the entry cannot be
 * parsed.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Reads one stream entry of a list; a field the entry lacks reads as null or -1. */
public interface StreamInfoItemExtractor extends InfoItemExtractor {
    StreamType getStreamType() throws ParsingException;

    /** The length in seconds. */
    long getDuration() throws ParsingException;

    long getViewCount() throws ParsingException;

    String getUploaderName() throws ParsingException;

    String getUploaderUrl() throws ParsingException;

    String getTextualUploadDate() throws ParsingException;
}
