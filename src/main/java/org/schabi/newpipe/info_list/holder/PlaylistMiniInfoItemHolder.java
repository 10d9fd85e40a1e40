/*
 * Fills a playlist row from a PlaylistInfoItem and routes its taps to the playlist listener of the
 * shared InfoItemBuilder. The three text views are looked up once in the constructor.
 * updateFromItem rewrites them and both handlers on every bind, because a recycled holder shows a
 * different item each time.
 */
package org.schabi.newpipe.info_list.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/** A playlist row: name, owner and number of streams; a tap selects, a long press holds. */
public class PlaylistMiniInfoItemHolder extends InfoItemHolder {
    private final TextView itemTitleView;
    private final TextView itemStreamCountView;
    private final TextView itemUploaderView;

    public PlaylistMiniInfoItemHolder(final InfoItemBuilder infoItemBuilder, final int layoutId,
                                      final ViewGroup parent) {
        super(infoItemBuilder, layoutId, parent);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
    }

    @Override
    public void updateFromItem(final InfoItem infoItem) {
        // InfoListAdapter gives this holder only items of kind PLAYLIST, so the cast holds for it.
        final PlaylistInfoItem item = (PlaylistInfoItem) infoItem;
        itemTitleView.setText(item.getName());
        itemUploaderView.setText(item.getUploaderName());
        // A negative count shows as empty text, while 0 shows as "0".
        itemStreamCountView.setText(item.getStreamCount() < 0
                ? "" : String.valueOf(item.getStreamCount()));
        // The listener is looked up at tap time, so one set after binding still gets the tap.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnPlaylistSelectedListener() != null) {
                itemBuilder.getOnPlaylistSelectedListener().selected(item);
            }
        });
        itemView.setOnLongClickListener(view -> {
            if (itemBuilder.getOnPlaylistSelectedListener() != null) {
                itemBuilder.getOnPlaylistSelectedListener().held(item);
            }
            // Returning true consumes the long press, so no click follows it, even with no
            // listener set.
            return true;
        });
    }
}
