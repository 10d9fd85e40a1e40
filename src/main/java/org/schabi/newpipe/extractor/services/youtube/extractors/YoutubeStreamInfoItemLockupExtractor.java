/*
 * Reads one lockup view model into stream item values by position rather than by named fields.
 * metadata() locates the title and the rows, metadataPart() picks a row's part by index, and
 * badge() finds the thumbnail badge that serves both the live check and the duration. Only the id
 * and title are required and throw ParsingException; the other getters return null or -1 when
 * their row, part or badge is missing. Every call walks the JSON again, and nothing is cached.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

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
 * Reads a video "lockupViewModel": contentId; metadata.lockupMetadataViewModel with the title and
 * the metadata rows (first the channel, whose tap leads to its browseId, then the views and the
 * date); contentImage.thumbnailViewModel with the image sources and a duration or live badge.
 */
public class YoutubeStreamInfoItemLockupExtractor implements StreamInfoItemExtractor {
    private final JsonObject lockup;

    public YoutubeStreamInfoItemLockupExtractor(final JsonObject lockupViewModel,
                                                final TimeAgoParser timeAgoParser) {
        this.lockup = lockupViewModel;
    }

    private JsonObject metadata() {
        // Every title and metadata-row lookup starts from this lockupMetadataViewModel.
        return lockup.getObject("metadata").getObject("lockupMetadataViewModel");
    }

    /** The text of a metadata row's part, null when there is none. */
    private JsonObject metadataPart(final int row, final int part) {
        // Rows and parts are found by position: row 0 part 0 holds the channel, row 1 part 0 the
        // views and row 1 part 1 the date, as the getters below use them. An index past the end
        // returns null instead of throwing, so a short row list turns into null or -1 in the
        // getters.
        final JsonArray rows = metadata().getObject("metadata")
                .getObject("contentMetadataViewModel").getArray("metadataRows");
        if (rows.size() <= row) {
            return null;
        }
        final JsonArray parts = rows.getObject(row).getArray("metadataParts");
        return parts.size() <= part ? null : parts.getObject(part).getObject("text");
    }

    private JsonObject badge() {
        // Walks the overlays in order and returns the first badge of the first overlay that has
        // any. With none, it returns an empty object, so getString on it gives null and callers
        // see no style and no text.
        for (final Object overlay : lockup.getObject("contentImage")
                .getObject("thumbnailViewModel").getArray("overlays")) {
            final JsonArray badges = ((JsonObject) overlay)
                    .getObject("thumbnailOverlayBadgeViewModel").getArray("thumbnailBadges");
            if (!badges.isEmpty()) {
                return badges.getObject(0).getObject("thumbnailBadgeViewModel");
            }
        }
        return new JsonObject();
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = lockup.getString("contentId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get the video id");
        }
        return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(id);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = metadata().getObject("title").getString("content");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get the title");
        }
        return name;
    }

    @Override
    public String getThumbnailUrl() {
        final JsonArray sources = lockup.getObject("contentImage")
                .getObject("thumbnailViewModel").getObject("image").getArray("sources");
        return sources.isEmpty() ? null : sources.getObject(0).getString("url");
    }

    @Override
    public StreamType getStreamType() {
        // Live only when the first badge found has the style THUMBNAIL_OVERLAY_BADGE_STYLE_LIVE;
        // no badge gives VIDEO_STREAM.
        return "THUMBNAIL_OVERLAY_BADGE_STYLE_LIVE".equals(badge().getString("badgeStyle"))
                ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    @Override
    public long getDuration() throws ParsingException {
        final String text = badge().getString("text");
        // The same badge carries either the duration text or the live marker, so a live entry
        // reports -1 rather than parsing its badge text. A missing text also gives -1.
        return getStreamType() == StreamType.LIVE_STREAM || Utils.isNullOrEmpty(text)
                ? -1 : YoutubeParsingHelper.parseDurationString(text);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final JsonObject views = metadataPart(1, 0);
        // Views sit in row 1, part 0; a missing part gives -1.
        return views == null ? -1 : YoutubeParsingHelper.parseViewCount(views.getString("content"));
    }

    @Override
    public String getUploaderName() {
        final JsonObject channel = metadataPart(0, 0);
        return channel == null ? null : channel.getString("content");
    }

    @Override
    public String getUploaderUrl() {
        final JsonObject channel = metadataPart(0, 0);
        if (channel == null) {
            return null;
        }
        // The first command run of the channel part leads through onTap to the browseId. A missing
        // browseId returns null rather than a URL.
        final String channelId = channel.getArray("commandRuns").getObject(0).getObject("onTap")
                .getObject("innertubeCommand").getObject("browseEndpoint").getString("browseId");
        return channelId == null ? null
                : YoutubeParsingHelper.YOUTUBE_URL + "/channel/" + channelId;
    }

    @Override
    public String getTextualUploadDate() {
        // The date sits in row 1, part 1, next to the views, and is returned as unparsed text.
        final JsonObject date = metadataPart(1, 1);
        return date == null ? null : date.getString("content");
    }
}
