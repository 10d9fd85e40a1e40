/*
 * Snapshot of one stream's details, built only through getInfo. getInfo asks the service for an
 * extractor, fetches its page and then copies every extractor getter into a new instance. Fields
 * are private and have only getters, so an instance does not change after getInfo returns. Any
 * IOException or ExtractionException, including a ParsingException from a single getter,
 * propagates, and no partial info is returned.
 */
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

/** What was read from a stream's page. */
public class StreamInfo extends Info {
    private StreamType streamType;
    private String uploaderName;
    private String uploaderUrl;
    /**
     * These -1 and empty-list initial values are always overwritten by getInfo, because the
     * private constructor is used nowhere else.
     */
    private long duration = -1;
    private long viewCount = -1;
    private long likeCount = -1;
    private long dislikeCount = -1;
    private boolean uploaderSubscribed;
    private List<AudioStream> audioStreams = List.of();
    private String playbackTrackingUrl;
    private String watchtimeTrackingUrl;

    private StreamInfo(final int serviceId, final LinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }

    public static StreamInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final StreamExtractor extractor = service.getStreamExtractor(url);
        // The fetch must come before any getter, since the extractor's getters read the data it
        // loads. The name is read next because the constructor needs it.
        extractor.fetchPage();
        final StreamInfo info = new StreamInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.streamType = extractor.getStreamType();
        info.uploaderName = extractor.getUploaderName();
        info.uploaderUrl = extractor.getUploaderUrl();
        info.duration = extractor.getLength();
        info.viewCount = extractor.getViewCount();
        info.likeCount = extractor.getLikeCount();
        info.dislikeCount = extractor.getDislikeCount();
        info.uploaderSubscribed = extractor.isUploaderSubscribed();
        info.audioStreams = extractor.getAudioStreams();
        info.playbackTrackingUrl = extractor.getPlaybackTrackingUrl();
        info.watchtimeTrackingUrl = extractor.getWatchtimeTrackingUrl();
        return info;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }

    public boolean isUploaderSubscribed() {
        return uploaderSubscribed;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public String getPlaybackTrackingUrl() {
        return playbackTrackingUrl;
    }

    public String getWatchtimeTrackingUrl() {
        return watchtimeTrackingUrl;
    }
}
