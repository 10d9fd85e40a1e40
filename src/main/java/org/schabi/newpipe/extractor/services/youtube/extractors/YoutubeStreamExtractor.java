/*
 * Fetches a video's player JSON once in onFetchPage and keeps it in playerResponse, which every
 * getter then reads. No getter may run before the fetch, because they all dereference that field.
 * Video details come from the videoDetails object via details(), where numbers are stored as
 * strings and parsed with a default when absent. Subscription, formats and tracking URLs come from
 * optional sections that default to empty objects, so when they are absent the getters give false,
 * an empty list or null rather than an exception.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A video's player data (the "player" endpoint): videoDetails (title, author, channelId,
 * lengthSeconds, viewCount, likeCount, dislikeCount, isLiveContent), subscribeButtonRenderer
 * (whether the account follows the channel), streamingData.formats (url, mimeType,
 * qualityLabel) and playbackTracking with the URLs that report the playback and
 * the time watched.
 */
public class YoutubeStreamExtractor extends StreamExtractor {
    /**
     * Null until onFetchPage runs, and replaced on each fetch.
     */
    private JsonObject playerResponse;

    public YoutubeStreamExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // The request body pairs the key "videoId" with this extractor's id and carries its
        // localization and content country. The same localization is passed to the POST helper.
        playerResponse = YoutubeParsingHelper.getJsonPostResponse("player",
                YoutubeParsingHelper.requestBody(getExtractorLocalization(),
                        getExtractorContentCountry(), "videoId", getId()),
                getExtractorLocalization());
    }

    /**
     * Returns the videoDetails section shared by the title, type, uploader, length and count
     * getters.
     */
    private JsonObject details() {
        return playerResponse.getObject("videoDetails");
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        final String title = details().getString("title");
        if (Utils.isNullOrEmpty(title)) {
            throw new ParsingException("Could not get the video title");
        }
        return title;
    }

    @Override
    public StreamType getStreamType() {
        // Live only when isLiveContent is true; a missing flag reads as false and gives
        // VIDEO_STREAM.
        return details().getBoolean("isLiveContent")
                ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    @Override
    public String getUploaderName() {
        return details().getString("author");
    }

    @Override
    public String getUploaderUrl() {
        return YoutubeParsingHelper.YOUTUBE_URL + "/channel/" + details().getString("channelId");
    }

    @Override
    public long getLength() {
        // lengthSeconds is a string in the JSON, so it is parsed; when absent it defaults to "0",
        // giving 0 seconds.
        return Long.parseLong(details().getString("lengthSeconds", "0"));
    }

    @Override
    public long getViewCount() {
        // An absent count defaults to "-1", which parses to the -1 that means unknown; the like
        // and dislike getters below follow the same rule.
        return Long.parseLong(details().getString("viewCount", "-1"));
    }

    @Override
    public long getLikeCount() {
        return Long.parseLong(details().getString("likeCount", "-1"));
    }

    @Override
    public long getDislikeCount() {
        return Long.parseLong(details().getString("dislikeCount", "-1"));
    }

    @Override
    public boolean isUploaderSubscribed() {
        // A missing renderer becomes an empty object whose getBoolean gives false, matching the
        // not-signed-in case of the abstract contract.
        return playerResponse.getObject("subscribeButtonRenderer", new JsonObject())
                .getBoolean("subscribed");
    }

    @Override
    public List<AudioStream> getAudioStreams() {
        final List<AudioStream> streams = new ArrayList<>();
        // Each entry of streamingData.formats becomes one AudioStream, in the same order. Missing
        // streamingData or formats yields an empty list, and a missing url, mimeType or
        // qualityLabel is passed on as null.
        for (final Object format : playerResponse.getObject("streamingData", new JsonObject())
                .getArray("formats", new JsonArray())) {
            final JsonObject f = (JsonObject) format;
            streams.add(new AudioStream(f.getString("url"), f.getString("mimeType"),
                    f.getString("qualityLabel")));
        }
        return streams;
    }

    private String trackingUrl(final String key) {
        // Both levels default to empty objects, so a missing playbackTracking section or key gives
        // a null baseUrl, as the abstract tracking getters allow.
        return playerResponse.getObject("playbackTracking", new JsonObject())
                .getObject(key, new JsonObject()).getString("baseUrl");
    }

    @Override
    public String getPlaybackTrackingUrl() {
        return trackingUrl("videostatsPlaybackUrl");
    }

    @Override
    public String getWatchtimeTrackingUrl() {
        return trackingUrl("videostatsWatchtimeUrl");
    }
}
