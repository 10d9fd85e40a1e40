package org.schabi.newpipe.info_list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.info_list.holder.InfoItemHolder;
import org.schabi.newpipe.info_list.holder.StreamMiniInfoItemHolder;
import org.schabi.newpipe.info_list.holder.StreamTwoOverFiveInfoItemHolder;
import org.schabi.newpipe.util.OnClickGesture;

import java.util.ArrayList;
import java.util.List;

/** The rows of a list of info items, each in the holder of its kind and of the view mode. */
public class InfoListAdapter extends RecyclerView.Adapter<InfoItemHolder> {
    private static final int STREAM_HOLDER_TYPE = 1;
    private static final int STREAM_TWO_OVER_FIVE_HOLDER_TYPE = 2;

    private final InfoItemBuilder infoItemBuilder;
    private final List<InfoItem> infoItemList = new ArrayList<>();
    private ItemViewMode itemViewMode = ItemViewMode.LIST;

    public InfoListAdapter(final Context context) {
        infoItemBuilder = new InfoItemBuilder(context);
    }

    public void setOnStreamSelectedListener(final OnClickGesture<StreamInfoItem> listener) {
        infoItemBuilder.setOnStreamSelectedListener(listener);
    }

    public void setItemViewMode(final ItemViewMode itemViewMode) {
        this.itemViewMode = itemViewMode;
    }

    public void addInfoItemList(final List<? extends InfoItem> data) {
        final int start = infoItemList.size();
        infoItemList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearStreamItemList() {
        infoItemList.clear();
        notifyDataSetChanged();
    }

    public List<InfoItem> getItemsList() {
        return infoItemList;
    }

    @Override
    public int getItemCount() {
        return infoItemList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return itemViewMode == ItemViewMode.TWO_OVER_FIVE_LIST
                ? STREAM_TWO_OVER_FIVE_HOLDER_TYPE : STREAM_HOLDER_TYPE;
    }

    @NonNull
    @Override
    public InfoItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
        if (type == STREAM_TWO_OVER_FIVE_HOLDER_TYPE) {
            return new StreamTwoOverFiveInfoItemHolder(infoItemBuilder, parent);
        }
        return new StreamMiniInfoItemHolder(infoItemBuilder, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final InfoItemHolder holder, final int position) {
        holder.updateFromItem(infoItemList.get(position));
    }
}
