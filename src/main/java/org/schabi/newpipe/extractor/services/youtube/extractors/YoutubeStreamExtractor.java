package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A video's player data (the "player" endpoint): videoDetails (title, author, channelId,
 * lengthSeconds, viewCount, isLiveContent) and playbackTracking with the URLs that report the
 * playback and the time watched.
 */
public class YoutubeStreamExtractor extends StreamExtractor {
    private JsonObject playerResponse;

    public YoutubeStreamExtractor(final StreamingService service, final LinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        playerResponse = YoutubeParsingHelper.getJsonPostResponse("player", JsonWriter.string(
                YoutubeParsingHelper.prepareDesktopJsonBuilder(getExtractorLocalization(),
                        getExtractorContentCountry()).value("videoId", getId()).done())
                .getBytes(StandardCharsets.UTF_8), getExtractorLocalization());
    }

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
        return Long.parseLong(details().getString("lengthSeconds", "0"));
    }

    @Override
    public long getViewCount() {
        return Long.parseLong(details().getString("viewCount", "-1"));
    }

    private String trackingUrl(final String key) {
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
