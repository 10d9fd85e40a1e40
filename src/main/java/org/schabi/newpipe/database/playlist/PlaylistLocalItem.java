/*
 * Lets playlists of both kinds share one list. Each supplies a name to sort by, and merge copies
 * both inputs into a new list and sorts it.
 */
package org.schabi.newpipe.database.playlist;

import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A playlist of the app's own or a bookmarked one of the site. */
public interface PlaylistLocalItem extends LocalItem {
    String getOrderingName();

    /** Both kinds in one list, ordered by name without regard to case. */
    static List<PlaylistLocalItem> merge(final List<PlaylistMetadataEntry> localPlaylists,
                                         final List<PlaylistRemoteEntity> remotePlaylists) {
        // A new list is built, so the caller's lists are left unsorted.
        final List<PlaylistLocalItem> items = new ArrayList<>(localPlaylists);
        items.addAll(remotePlaylists);
        // The sort is stable, so a local and a remote playlist whose names differ only in case
        // stay in input order, local first. A null name makes the comparator throw.
        items.sort(Comparator.comparing(PlaylistLocalItem::getOrderingName,
                String.CASE_INSENSITIVE_ORDER));
        return items;
    }
}
