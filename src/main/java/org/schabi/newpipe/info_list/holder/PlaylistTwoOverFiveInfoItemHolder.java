package org.schabi.newpipe.info_list.holder;

import android.view.ViewGroup;

import org.schabi.newpipe.R;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/**
 * Holder view for playlist items that take 2/5s of the screen
 *
 */
public class PlaylistTwoOverFiveInfoItemHolder extends PlaylistMiniInfoItemHolder {
    /**
     * Initialize a card for a playlist item given a parent and a builder.
     *
     * @param infoItemBuilder The infoItemBuilder
     * @param parent          The parent to use to inflate the layout
     */
    public PlaylistTwoOverFiveInfoItemHolder(final InfoItemBuilder infoItemBuilder,
                                             final ViewGroup parent) {
        // Same binding as the mini playlist holder; only the inflated layout differs.
        super(infoItemBuilder, R.layout.list_playlist_two_over_five_item, parent);
    }

}
