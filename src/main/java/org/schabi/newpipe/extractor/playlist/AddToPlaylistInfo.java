/*
 * Describes one choice in an add-to-playlist list: a playlist's name, id, kind, and how many of
 * the selected videos it already holds. The boolean constructor and setContainsSelectedVideos map
 * true to ALL and false to NONE. isContainsSelectedVideos reads back true for ALL or SOME, so a
 * SOME state reads as true while UNKNOWN reads as false.
 */
package org.schabi.newpipe.extractor.playlist;

public class AddToPlaylistInfo {

    public enum PlaylistKind {
        REGULAR,
        WATCH_LATER
    }

    public enum MembershipState {
        ALL,
        SOME,
        NONE,
        UNKNOWN
    }

    /**
     * Playlist name.
     */
    private String name;

    /**
     * Playlist membership state.
     */
    private MembershipState membershipState;

    /**
     * Playlist id.
     */
    private String playlistId;

    /**
     * Playlist kind.
     */
    private PlaylistKind playlistKind;

    public AddToPlaylistInfo(
            final String name,
            final boolean containsSelectedVideos,
            final String playlistId) {
        // The three-argument form always makes a REGULAR playlist. For example, a name, true and
        // an id give ALL and REGULAR.
        this(name, containsSelectedVideos ? MembershipState.ALL : MembershipState.NONE,
                playlistId, PlaylistKind.REGULAR);
    }

    public AddToPlaylistInfo(final String name,
                             final MembershipState membershipState,
                             final String playlistId,
                             final PlaylistKind playlistKind) {
        this.name = name;
        this.membershipState = membershipState;
        this.playlistId = playlistId;
        this.playlistKind = playlistKind;
    }

    public void setContainsSelectedVideos(final boolean containsSelectedVideos) {
        this.membershipState = containsSelectedVideos
                ? MembershipState.ALL : MembershipState.NONE;
    }

    public void setMembershipState(final MembershipState membershipState) {
        this.membershipState = membershipState;
    }

    public String getName() {
        return name;
    }

    public boolean isContainsSelectedVideos() {
        // Partial membership counts as containing the videos. NONE, UNKNOWN and null give false.
        return membershipState  == MembershipState.ALL
                || membershipState == MembershipState.SOME;
    }

    public MembershipState getMembershipState() {
        return membershipState;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public PlaylistKind getPlaylistKind() {
        return playlistKind;
    }

    public boolean isWatchLater() {
        return playlistKind == PlaylistKind.WATCH_LATER;
    }
}
