/*
 * Fills a playlist row from a PlaylistMetadataEntry after super.updateFromItem has bound the tap
 * handlers.
 */
package org.schabi.newpipe.local.holder;

import android.view.ViewGroup;

import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.database.playlist.PlaylistMetadataEntry;
import org.schabi.newpipe.local.LocalItemBuilder;

/** A playlist of the app's own. */
public class LocalPlaylistItemHolder extends PlaylistItemHolder {
    public LocalPlaylistItemHolder(final LocalItemBuilder itemBuilder, final int layoutId,
                                   final ViewGroup parent) {
        super(itemBuilder, layoutId, parent);
    }

    @Override
    public void updateFromItem(final LocalItem localItem) {
        super.updateFromItem(localItem);
        // LocalItemListAdapter sends this holder only items of type PLAYLIST_LOCAL_ITEM, so the
        // cast holds for it.
        final PlaylistMetadataEntry item = (PlaylistMetadataEntry) localItem;
        show(item.name, "", item.streamCount);
    }
}
