/*
 * Every getter reads the wrapped JSON directly; nothing is fetched or cached. getUrl and getName
 * throw when their value is missing, while the thumbnail, uploader and count fall back to null or
 * -1.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads a playlist "lockupViewModel": contentId, the title in metadata.lockupMetadataViewModel,
 * its first metadata row (the owner), and contentImage.collectionThumbnailViewModel with the
 * image sources and a badge such as "12 videos".
 */
public class YoutubeMixOrPlaylistLockupInfoItemExtractor implements PlaylistInfoItemExtractor {
    /**
     * The lockupViewModel object as passed in; every getter reads from it.
     */
    private final JsonObject lockup;

    public YoutubeMixOrPlaylistLockupInfoItemExtractor(final JsonObject lockupViewModel) {
        this.lockup = lockupViewModel;
    }

    private JsonObject thumbnail() {
        // The shared path to the thumbnail view model, used both for image sources and for the
        // count badges.
        return lockup.getObject("contentImage").getObject("collectionThumbnailViewModel")
                .getObject("primaryThumbnail").getObject("thumbnailViewModel");
    }

    @Override
    public String getUrl() throws ParsingException {
        // contentId is the playlist id; it is turned into a URL by the playlist factory.
        final String id = lockup.getString("contentId");
        if (Utils.isNullOrEmpty(id)) {
            throw new ParsingException("Could not get the playlist id");
        }
        return YoutubePlaylistLinkHandlerFactory.getInstance().getUrl(id);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = lockup.getObject("metadata").getObject("lockupMetadataViewModel")
                .getObject("title").getString("content");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get the playlist name");
        }
        return name;
    }

    @Override
    public String getThumbnailUrl() {
        final JsonArray sources = thumbnail().getObject("image").getArray("sources");
        // The first source is returned; no sources gives null.
        return sources.isEmpty() ? null : sources.getObject(0).getString("url");
    }

    @Override
    public String getUploaderName() {
        final JsonArray rows = lockup.getObject("metadata").getObject("lockupMetadataViewModel")
                .getObject("metadata").getObject("contentMetadataViewModel")
                .getArray("metadataRows", new JsonArray());
        // The first part of the first metadata row is taken as the owner; no rows gives null.
        return rows.isEmpty() ? null : rows.getObject(0).getArray("metadataParts").getObject(0)
                .getObject("text").getString("content");
    }

    @Override
    public long getStreamCount() {
        // Every badge of every overlay is scanned in order, and the first one whose text contains
        // a digit decides the count.
        for (final Object overlay : thumbnail().getArray("overlays", new JsonArray())) {
            for (final Object badge : ((JsonObject) overlay)
                    .getObject("thumbnailOverlayBadgeViewModel").getArray("thumbnailBadges")) {
                final String digits = ((JsonObject) badge).getObject("thumbnailBadgeViewModel")
                        .getString("text", "").replaceAll("[^0-9]", "");
                if (!digits.isEmpty()) {
                    return Long.parseLong(digits);
                }
            }
        }
        // -1 when no badge carries a number.
        return -1;
    }
}
