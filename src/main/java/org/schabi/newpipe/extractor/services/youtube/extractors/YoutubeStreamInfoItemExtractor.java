/*
 * Reads one video entry of a list response into stream item values, and each getter goes straight
 * to the wrapped JSON without caching. The id and title are required and throw ParsingException.
 * Duration and view count fall back to -1 when their text is missing; otherwise
 * YoutubeParsingHelper parses them. Both the uploader name and the channel URL come from
 * ownerText, the URL from the browse endpoint of its first run.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextAtKey;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a "videoRenderer" (or "gridVideoRenderer") entry: videoId, title, ownerText (with the
 * channel's browseId), lengthText, viewCountText, publishedTimeText, thumbnail.thumbnails and a
 * live badge.
 */
public class YoutubeStreamInfoItemExtractor implements StreamInfoItemExtractor {
    private final JsonObject videoInfo;

    public YoutubeStreamInfoItemExtractor(final JsonObject videoInfoItem,
                                          final TimeAgoParser timeAgoParser) {
        this.videoInfo = videoInfoItem;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = videoInfo.getString("videoId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get the video id");
        }
        return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(id);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextAtKey(videoInfo, "title");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get the title");
        }
        return name;
    }

    @Override
    public String getThumbnailUrl() {
        // Only the first listed thumbnail is used, and an empty array gives null.
        final JsonArray thumbnails = videoInfo.getObject("thumbnail").getArray("thumbnails");
        return thumbnails.isEmpty() ? null : thumbnails.getObject(0).getString("url");
    }

    @Override
    public StreamType getStreamType() {
        // Any badge whose metadataBadgeRenderer style is BADGE_STYLE_TYPE_LIVE_NOW marks the entry
        // live. Entries that are not JSON objects are skipped, and a missing badges array means
        // VIDEO_STREAM.
        for (final Object badge : videoInfo.getArray("badges", new JsonArray())) {
            if (badge instanceof JsonObject && "BADGE_STYLE_TYPE_LIVE_NOW".equals(((JsonObject) badge)
                    .getObject("metadataBadgeRenderer").getString("style"))) {
                return StreamType.LIVE_STREAM;
            }
        }
        return StreamType.VIDEO_STREAM;
    }

    @Override
    public long getDuration() throws ParsingException {
        final String length = getTextAtKey(videoInfo, "lengthText");
        // A missing or empty lengthText gives -1 without calling the parser; any other text is
        // handed to parseDurationString.
        return Utils.isNullOrEmpty(length) ? -1 : YoutubeParsingHelper.parseDurationString(length);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String views = getTextAtKey(videoInfo, "viewCountText");
        // Same rule as the duration: missing or empty text gives -1, anything else goes to
        // parseViewCount.
        return Utils.isNullOrEmpty(views) ? -1 : YoutubeParsingHelper.parseViewCount(views);
    }

    @Override
    public String getUploaderName() {
        return getTextAtKey(videoInfo, "ownerText");
    }

    @Override
    public String getUploaderUrl() {
        // Only the first run of ownerText is followed to its browseEndpoint, and the browseId
        // found there becomes the /channel/ path.
        final String channelId = videoInfo.getObject("ownerText").getArray("runs").getObject(0)
                .getObject("navigationEndpoint").getObject("browseEndpoint")
                .getString("browseId");
        return YoutubeParsingHelper.YOUTUBE_URL + "/channel/" + channelId;
    }

    @Override
    public String getTextualUploadDate() {
        // The date is returned as the site's own text, unparsed.
        return getTextAtKey(videoInfo, "publishedTimeText");
    }
}
