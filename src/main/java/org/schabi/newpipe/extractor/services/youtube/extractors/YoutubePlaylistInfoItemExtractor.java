/*
 * Turns one playlist entry of a list response into the values of a playlist item, and every getter
 * reads the wrapped JSON object anew, so no other state is kept. URL and name are required and
 * throw ParsingException when they are missing or empty. Thumbnail, uploader and stream count
 * instead fall back to null or -1.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextAtKey;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a "playlistRenderer" or "gridPlaylistRenderer": playlistId, title, shortBylineText,
 * videoCountText and thumbnail.thumbnails.
 */
public class YoutubePlaylistInfoItemExtractor implements PlaylistInfoItemExtractor {
    private final JsonObject playlistInfoItem;

    public YoutubePlaylistInfoItemExtractor(final JsonObject playlistInfoItem) {
        this.playlistInfoItem = playlistInfoItem;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String id = playlistInfoItem.getString("playlistId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get the playlist id");
        }
        // The id is rebuilt into a canonical URL by YoutubePlaylistLinkHandlerFactory, so the URL
        // returned here has the form that factory's getId parses back.
        return YoutubePlaylistLinkHandlerFactory.getInstance().getUrl(id);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextAtKey(playlistInfoItem, "title");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get the playlist name");
        }
        return name;
    }

    @Override
    public String getThumbnailUrl() {
        // The empty defaults let a missing thumbnail object or array reach the isEmpty check,
        // which returns null instead of failing. Only the first listed thumbnail is used.
        final JsonArray thumbnails = playlistInfoItem.getObject("thumbnail", new JsonObject())
                .getArray("thumbnails", new JsonArray());
        return thumbnails.isEmpty() ? null : thumbnails.getObject(0).getString("url");
    }

    @Override
    public String getUploaderName() {
        return getTextAtKey(playlistInfoItem, "shortBylineText");
    }

    @Override
    public long getStreamCount() {
        final String count = getTextAtKey(playlistInfoItem, "videoCountText");
        // Every non-digit is stripped, so "1,234 videos" becomes "1234" and returns 1234. A
        // missing text, or one with no digits such as "No videos", yields -1.
        final String digits = count == null ? "" : count.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? -1 : Long.parseLong(digits);
    }
}
