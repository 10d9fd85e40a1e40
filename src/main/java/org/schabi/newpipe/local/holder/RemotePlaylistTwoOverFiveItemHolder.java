/*
 * Reuses RemotePlaylistItemHolder unchanged except for the layout: the constructor hands
 * list_playlist_two_over_five_item to the superclass with the builder and parent.
 */
package org.schabi.newpipe.local.holder;

import android.view.ViewGroup;

import org.schabi.newpipe.R;
import org.schabi.newpipe.local.LocalItemBuilder;

public class RemotePlaylistTwoOverFiveItemHolder extends RemotePlaylistItemHolder {

    public RemotePlaylistTwoOverFiveItemHolder(final LocalItemBuilder infoItemBuilder,
                                               final ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_playlist_two_over_five_item, parent);
    }
}
