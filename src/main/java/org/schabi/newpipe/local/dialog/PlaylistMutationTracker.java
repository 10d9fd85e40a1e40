package org.schabi.newpipe.local.dialog;

import java.util.HashSet;
import java.util.Set;

/** Tracks UI-owned playlist mutations that have not received a terminal result yet. */
final class PlaylistMutationTracker {
    private final Set<String> pendingPlaylistIds = new HashSet<>();

    boolean tryStart(final String playlistId) {
        // Set.add returns false when the id is already pending.
        return pendingPlaylistIds.add(playlistId);
    }

    void finish(final String playlistId) {
        pendingPlaylistIds.remove(playlistId);
    }

    boolean isPending(final String playlistId) {
        return pendingPlaylistIds.contains(playlistId);
    }

    /** Returns the checkbox state after a toggle request: flipped only if the request succeeded. */
    static boolean checkedAfterResult(final boolean wasChecked,
            final boolean requestSucceeded) {
        if (!requestSucceeded) {
            return wasChecked;
        }
        return !wasChecked;
    }
}
