/*
 * Defines what a service's stream extractor must supply once its page is fetched.
 * StreamInfo.getInfo calls each of these methods in turn after fetchPage and copies the results. A
 * ParsingException from any of them aborts that whole build, while optional values follow the -1,
 * false or null conventions noted on each method.
 */
package org.schabi.newpipe.extractor.stream;

import java.util.List;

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

    /**
     * The YouTube implementation returns -1 when the count is absent.
     */
    public abstract long getViewCount() throws ParsingException;

    /** -1 when the site does not tell. */
    public abstract long getLikeCount() throws ParsingException;

    /** -1 when the site does not tell. */
    public abstract long getDislikeCount() throws ParsingException;

    /** Whether the signed-in account follows the uploader; false when nobody is signed in. */
    public abstract boolean isUploaderSubscribed() throws ParsingException;

    /**
     * One entry per served format; the YouTube implementation returns an empty list, not null,
     * when there are none.
     */
    public abstract List<AudioStream> getAudioStreams() throws ParsingException;

    /** The URL that reports a playback to the site, null when the site gives none. */
    public abstract String getPlaybackTrackingUrl() throws ParsingException;

    /** The URL that reports the time watched to the site, null when the site gives none. */
    public abstract String getWatchtimeTrackingUrl() throws ParsingException;
}
