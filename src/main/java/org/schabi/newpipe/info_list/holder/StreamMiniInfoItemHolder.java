/*
 * Fills a compact stream row from a StreamInfoItem and sends its taps to the stream listener of
 * the shared InfoItemBuilder. The two-argument constructor uses the mini layout; subclasses pass
 * their own layout, which must contain the same three view ids. updateFromItem sets every view and
 * both handlers on each bind, since holders are recycled across items.
 */
package org.schabi.newpipe.info_list.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/** A stream row: title, uploader and length (or "live"); a tap selects, a long press holds. */
public class StreamMiniInfoItemHolder extends InfoItemHolder {
    public final TextView itemVideoTitleView;
    public final TextView itemUploaderView;
    public final TextView itemDurationView;

    public StreamMiniInfoItemHolder(final InfoItemBuilder infoItemBuilder, final ViewGroup parent) {
        this(infoItemBuilder, R.layout.list_stream_mini_item, parent);
    }

    public StreamMiniInfoItemHolder(final InfoItemBuilder infoItemBuilder, final int layoutId,
                                    final ViewGroup parent) {
        super(infoItemBuilder, layoutId, parent);
        itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemDurationView = itemView.findViewById(R.id.itemDurationView);
    }

    @Override
    public void updateFromItem(final InfoItem infoItem) {
        final StreamInfoItem item = (StreamInfoItem) infoItem;
        itemVideoTitleView.setText(item.getName());
        itemUploaderView.setText(item.getUploaderName());
        // Live streams show the live label whatever their duration. Others show their length only
        // when it is positive and hide the view otherwise, so a recycled row never keeps an older
        // length.
        if (item.getStreamType() == StreamType.LIVE_STREAM) {
            itemDurationView.setText(R.string.duration_live);
            itemDurationView.setVisibility(View.VISIBLE);
        } else if (item.getDuration() > 0) {
            // formatElapsedTime reads the value as seconds, so 3725 gives 1:02:05.
            itemDurationView.setText(DateUtils.formatElapsedTime(item.getDuration()));
            itemDurationView.setVisibility(View.VISIBLE);
        } else {
            itemDurationView.setVisibility(View.GONE);
        }
        // The listener is looked up at tap time, so one set after binding still gets the tap; with
        // none set, the tap does nothing.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnStreamSelectedListener() != null) {
                itemBuilder.getOnStreamSelectedListener().selected(item);
            }
        });
        itemView.setOnLongClickListener(view -> {
            if (itemBuilder.getOnStreamSelectedListener() != null) {
                itemBuilder.getOnStreamSelectedListener().held(item);
            }
            // True consumes the long press so no click follows it.
            return true;
        });
    }
}
