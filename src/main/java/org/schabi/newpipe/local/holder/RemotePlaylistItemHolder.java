/*
 * Fills a playlist row from a bookmarked playlist entity by handing its name, uploader and stream
 * count to the parent holder's show method.
 */
package org.schabi.newpipe.local.holder;

import android.view.ViewGroup;

import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;
import org.schabi.newpipe.local.LocalItemBuilder;

/** A bookmarked playlist of the site. */
public class RemotePlaylistItemHolder extends PlaylistItemHolder {
    public RemotePlaylistItemHolder(final LocalItemBuilder itemBuilder, final int layoutId,
                                    final ViewGroup parent) {
        super(itemBuilder, layoutId, parent);
    }

    @Override
    public void updateFromItem(final LocalItem localItem) {
        super.updateFromItem(localItem);
        // The base update runs first. This cast requires that only PlaylistRemoteEntity items are
        // ever bound to this holder.
        final PlaylistRemoteEntity item = (PlaylistRemoteEntity) localItem;
        show(item.getName(), item.getUploader(), item.getStreamCount());
    }
}
