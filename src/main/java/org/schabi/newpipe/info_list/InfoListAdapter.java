/*
 * Adapts a growing list of InfoItems to RecyclerView rows. Items are only appended with
 * addInfoItemList or wiped with clearStreamItemList, each with its matching notify call.
 * getItemViewType folds the item kind and the current ItemViewMode into one of four type codes.
 * onCreateViewHolder turns a code into a holder tied to the shared InfoItemBuilder, and
 * onBindViewHolder hands each holder its item.
 */
package org.schabi.newpipe.info_list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.info_list.holder.InfoItemHolder;
import org.schabi.newpipe.info_list.holder.PlaylistMiniInfoItemHolder;
import org.schabi.newpipe.info_list.holder.PlaylistTwoOverFiveInfoItemHolder;
import org.schabi.newpipe.info_list.holder.StreamMiniInfoItemHolder;
import org.schabi.newpipe.info_list.holder.StreamTwoOverFiveInfoItemHolder;
import org.schabi.newpipe.util.OnClickGesture;

import java.util.ArrayList;
import java.util.List;

/** The rows of a list of info items, each in the holder of its kind and of the view mode. */
public class InfoListAdapter extends RecyclerView.Adapter<InfoItemHolder> {
    /**
     * Each code combines kind and mode. Because the mode is in the code, a row never reuses a
     * holder made for the other layout.
     */
    private static final int STREAM_HOLDER_TYPE = 1;
    private static final int STREAM_TWO_OVER_FIVE_HOLDER_TYPE = 2;
    private static final int PLAYLIST_HOLDER_TYPE = 3;
    private static final int PLAYLIST_TWO_OVER_FIVE_HOLDER_TYPE = 4;

    private final InfoItemBuilder infoItemBuilder;
    private final List<InfoItem> infoItemList = new ArrayList<>();
    /**
     * LIST until setItemViewMode changes it; only TWO_OVER_FIVE_LIST changes the layout chosen.
     */
    private ItemViewMode itemViewMode = ItemViewMode.LIST;

    public InfoListAdapter(final Context context) {
        infoItemBuilder = new InfoItemBuilder(context);
    }

    public void setOnStreamSelectedListener(final OnClickGesture<StreamInfoItem> listener) {
        infoItemBuilder.setOnStreamSelectedListener(listener);
    }

    public void setOnPlaylistSelectedListener(final OnClickGesture<PlaylistInfoItem> listener) {
        infoItemBuilder.setOnPlaylistSelectedListener(listener);
    }

    public void setOnChannelSelectedListener(final OnClickGesture<InfoItem> listener) {
        infoItemBuilder.setOnChannelSelectedListener(listener);
    }

    public void setOnCommentsSelectedListener(final OnClickGesture<InfoItem> listener) {
        infoItemBuilder.setOnCommentsSelectedListener(listener);
    }

    public void setItemViewMode(final ItemViewMode itemViewMode) {
        this.itemViewMode = itemViewMode;
    }

    /**
     * Only the appended range is notified, so existing rows are not rebound. With 20 items and 10
     * new ones, positions 20 to 29 are reported as inserted.
     */
    public void addInfoItemList(final List<? extends InfoItem> data) {
        final int start = infoItemList.size();
        infoItemList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * A full data-set change is reported because every position is gone at once.
     */
    public void clearStreamItemList() {
        infoItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, and changes made through it trigger no notify
     * call.
     */
    public List<InfoItem> getItemsList() {
        return infoItemList;
    }

    @Override
    public int getItemCount() {
        return infoItemList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Any item whose kind is not PLAYLIST gets a stream type. A playlist in TWO_OVER_FIVE_LIST
        // mode gives 4, and a stream in LIST mode gives 1.
        final boolean twoOverFive = itemViewMode == ItemViewMode.TWO_OVER_FIVE_LIST;
        if (infoItemList.get(position).getInfoType() == InfoItem.InfoType.PLAYLIST) {
            return twoOverFive ? PLAYLIST_TWO_OVER_FIVE_HOLDER_TYPE : PLAYLIST_HOLDER_TYPE;
        }
        return twoOverFive ? STREAM_TWO_OVER_FIVE_HOLDER_TYPE : STREAM_HOLDER_TYPE;
    }

    @NonNull
    @Override
    public InfoItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
        switch (type) {
            case STREAM_TWO_OVER_FIVE_HOLDER_TYPE:
                return new StreamTwoOverFiveInfoItemHolder(infoItemBuilder, parent);
            case PLAYLIST_HOLDER_TYPE:
                return new PlaylistMiniInfoItemHolder(infoItemBuilder,
                        R.layout.list_playlist_mini_item, parent);
            case PLAYLIST_TWO_OVER_FIVE_HOLDER_TYPE:
                return new PlaylistTwoOverFiveInfoItemHolder(infoItemBuilder, parent);
            // Covers STREAM_HOLDER_TYPE and any other code, both of which get the mini stream row.
            default:
                return new StreamMiniInfoItemHolder(infoItemBuilder, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final InfoItemHolder holder, final int position) {
        holder.updateFromItem(infoItemList.get(position));
    }
}
