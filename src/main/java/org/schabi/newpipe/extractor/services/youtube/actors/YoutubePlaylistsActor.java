/*
 * Every edit builds a fresh desktop body with body(), posts it through send, and edit turns the
 * response status into a boolean. editPlaylist wraps a change to one playlist as a single action
 * in browse/edit_playlist, and playlistId lets callers pass either an id or a URL.
 * getAddToPlaylist lists the account's playlists: it trusts the site's containsSelectedVideos flag
 * for regular lists, but asks YoutubeWatchLaterMembershipResolver for Watch Later.
 */
package org.schabi.newpipe.extractor.services.youtube.actors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistsActor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;

/**
 * Edits the account's playlists through the site's playlist endpoints, as account requests. A
 * playlist is named by its id or its URL. An edit the site refuses returns false; a request that
 * fails on the way throws UncheckedIOException, since the edit may have been applied.
 */
public class YoutubePlaylistsActor extends PlaylistsActor {
    private static final String SUCCEEDED = "STATUS_SUCCEEDED";
    /**
     * The playlist id the site reports for Watch Later in the add-to-playlist list.
     */
    private static final String WATCH_LATER = "WL";

    public YoutubePlaylistsActor(final StreamingService service) {
        super(service);
    }

    /**
     * A new builder each time, because value and array calls add to the builder they are given;
     * reusing one would carry fields from an earlier request.
     */
    private JsonBuilder<JsonObject> body() {
        return YoutubeParsingHelper.prepareDesktopJsonBuilder(getExtractorLocalization(),
                getExtractorContentCountry());
    }

    /** Sends the request; ExtractionException when the site refuses it. */
    private JsonObject send(final String endpoint, final JsonBuilder<JsonObject> body)
            throws ExtractionException {
        try {
            // done() completes the builder into the JSON object that is serialised as UTF-8, so
            // each builder is sent once.
            return YoutubeParsingHelper.getJsonPostResponseWithAuth(endpoint,
                    JsonWriter.string(body.done()).getBytes(StandardCharsets.UTF_8),
                    getExtractorLocalization());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private boolean edit(final String endpoint, final JsonBuilder<JsonObject> body) {
        try {
            // Only STATUS_SUCCEEDED counts as success; a refusal surfacing as ExtractionException
            // is reported as false, not thrown.
            return SUCCEEDED.equals(send(endpoint, body).getString("status"));
        } catch (final ExtractionException e) {
            return false;
        }
    }

    private static String playlistId(final String playlistIdOrUrl) {
        final YoutubePlaylistLinkHandlerFactory factory =
                YoutubePlaylistLinkHandlerFactory.getInstance();
        try {
            // A string the factory accepts as a URL is reduced to its id; anything else is taken
            // as an id already and returned unchanged.
            return factory.acceptUrl(playlistIdOrUrl)
                    ? factory.getId(playlistIdOrUrl) : playlistIdOrUrl;
        } catch (final ParsingException e) {
            // If the id can't be read from an accepted URL, the input is passed on as given
            // instead of failing the edit here.
            return playlistIdOrUrl;
        }
    }

    private boolean editPlaylist(final String playlist, final String action, final String key,
                                 final String value) {
        // The body holds playlistId plus an actions array with one object, {action, key: value}.
        // The two end() calls close that object and then the array, returning to the top-level
        // builder that edit sends.
        return edit("browse/edit_playlist", body()
                .value("playlistId", playlistId(playlist))
                .array("actions")
                    .object()
                        .value("action", action)
                        .value(key, value)
                    .end()
                .end());
    }

    @Override
    public AddToPlaylistInfo.MembershipState getPlaylistMembership(final String playlistId,
                                                                   final boolean showAll,
                                                                   final List<String> videoIds) {
        // Membership for any playlist is delegated to the resolver, using the normalised id and
        // the given videos.
        return YoutubeWatchLaterMembershipResolver.resolve(getService(), playlistId(playlistId),
                videoIds);
    }

    /**
     * The account's playlists with how much of the videos each holds; Watch Later's share is read
     * from the list itself.
     */
    @Override
    public List<AddToPlaylistInfo> getAddToPlaylist(final List<String> videoIds) {
        final JsonArray playlists;
        try {
            // The playlists sit at contents[0].addToPlaylistRenderer.playlists in the response,
            // asked for with the selected videoIds.
            playlists = send("playlist/get_add_to_playlist", body().array("videoIds", videoIds))
                    .getArray("contents").getObject(0).getObject("addToPlaylistRenderer")
                    .getArray("playlists");
        } catch (final ExtractionException e) {
            // Rethrown unchecked because the method declares no checked exceptions; an IOException
            // already surfaces as UncheckedIOException from send.
            throw new IllegalStateException("The playlists could not be read", e);
        }
        final List<AddToPlaylistInfo> result = new ArrayList<>();
        for (final Object playlist : playlists) {
            final JsonObject option = ((JsonObject) playlist)
                    .getObject("playlistAddToOptionRenderer");
            final String id = option.getString("playlistId");
            final String name = YoutubeParsingHelper.getTextAtKey(option, "title");
            // For Watch Later, the resolver overload without a playlist id replaces the site's
            // containsSelectedVideos flag.
            if (WATCH_LATER.equals(id)) {
                result.add(new AddToPlaylistInfo(name, YoutubeWatchLaterMembershipResolver
                        .resolve(getService(), videoIds), id,
                        AddToPlaylistInfo.PlaylistKind.WATCH_LATER));
            } else {
                // valueOf needs containsSelectedVideos to match a MembershipState constant name
                // exactly. Any other text throws IllegalArgumentException, and a missing value
                // throws NullPointerException.
                result.add(new AddToPlaylistInfo(name, AddToPlaylistInfo.MembershipState.valueOf(
                        option.getString("containsSelectedVideos")), id,
                        AddToPlaylistInfo.PlaylistKind.REGULAR));
            }
        }
        return result;
    }

    @Override
    public boolean setPlaylistName(final String playlistId, final String newName) {
        // A rename is a single ACTION_SET_PLAYLIST_NAME action carrying the new name under
        // playlistName.
        return editPlaylist(playlistId, "ACTION_SET_PLAYLIST_NAME", "playlistName", newName);
    }

    @Override
    public boolean delete(final String playlistId) {
        // Deletion uses its own endpoint rather than edit_playlist, but still normalises an id or
        // URL first.
        return edit("playlist/delete", body().value("playlistId", playlistId(playlistId)));
    }

    @Override
    public boolean create(final String newName, final List<String> videoIds) {
        // No id normalisation is needed because the playlist doesn't exist yet; the new list
        // starts with the given videos.
        return edit("playlist/create", body().value("title", newName).array("videoIds", videoIds));
    }

    @Override
    public boolean addToPlaylist(final String playlistId, final String videoId) {
        // Adds one video per request, identified by addedVideoId.
        return editPlaylist(playlistId, "ACTION_ADD_VIDEO", "addedVideoId", videoId);
    }

    @Override
    public boolean removeFromPlaylist(final String playlistId, final String videoId) {
        // Removal is by video id, not by the entry's position in the playlist.
        return editPlaylist(playlistId, "ACTION_REMOVE_VIDEO_BY_VIDEO_ID", "removedVideoId",
                videoId);
    }
}
