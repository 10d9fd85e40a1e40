package org.schabi.newpipe.info_list.holder;

import android.view.ViewGroup;

import org.schabi.newpipe.R;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/**
 * Stream card that inflates the two-over-five layout. All binding comes from StreamInfoItemHolder.
 */
public class StreamTwoOverFiveInfoItemHolder extends StreamInfoItemHolder {

    /**
     * Initialize a card for a stream item given a parent and a builder.
     *
     * @param infoItemBuilder The builder to use
     * @param parent          The parent to use to inflate the layout
     */
    public StreamTwoOverFiveInfoItemHolder(final InfoItemBuilder infoItemBuilder,
                                           final ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_two_over_five_item, parent);
    }
}
