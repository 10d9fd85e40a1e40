package org.schabi.newpipe.extractor.playlist;

import java.util.List;

import org.schabi.newpipe.extractor.Actor;
import org.schabi.newpipe.extractor.StreamingService;

/**
 * Write operations on the user's playlists. Each change reports success as a boolean.
 */
public abstract class PlaylistsActor extends Actor {

    /**
     * Goes through Actor, which captures the global downloader, so NewPipe must be initialised
     * first.
     */
    protected PlaylistsActor(final StreamingService service) {
        super(service);
    }

    /**
     * Attempt to get the status of a video and its presence in user's playlists, if supported.
     */
    public abstract AddToPlaylistInfo.MembershipState getPlaylistMembership(String playlistId,
                                                                            boolean showAll,
                                                                            List<String> videoIds);

    /**
     * Get information for adding videos to a playlist, if supported.
     */
    public abstract List<AddToPlaylistInfo> getAddToPlaylist(List<String> videoIds);

    /**
     * Rename a playlist, if supported.
     */
    public abstract boolean setPlaylistName(String playlistId, String newName);

    /**
     * Delete a playlist, if supported.
     */
    public abstract boolean delete(String playlistId);

    /**
     * Create a new playlist, optionally with initial videos, if supported.
     */
    public abstract boolean create(String newName, List<String> videoIds);

    /**
     * Add a video to a playlist, if supported.
     */
    public abstract boolean addToPlaylist(String playlistId, String videoId);

    /**
     * Remove a video from a playlist, if supported.
     */
    public abstract boolean removeFromPlaylist(String playlistId, String videoId);
}
