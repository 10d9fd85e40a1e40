package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

/** Reads one stream's page: its details and where its playback is reported. */
public abstract class StreamExtractor extends Extractor {
    public StreamExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    public abstract StreamType getStreamType() throws ParsingException;

    public abstract String getUploaderName() throws ParsingException;

    public abstract String getUploaderUrl() throws ParsingException;

    /** The length in seconds. */
    public abstract long getLength() throws ParsingException;

    public abstract long getViewCount() throws ParsingException;

    /** The URL that reports a playback to the site, null when the site gives none. */
    public abstract String getPlaybackTrackingUrl() throws ParsingException;

    /** The URL that reports the time watched to the site, null when the site gives none. */
    public abstract String getWatchtimeTrackingUrl() throws ParsingException;
}
