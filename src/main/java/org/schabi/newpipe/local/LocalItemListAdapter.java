/*
 * Adapts a list of LocalItems to RecyclerView rows, for the app's own playlists and for remote
 * ones. Items are appended with addItems or wiped with clearStreamItemList. The view type is the
 * ordinal of the item's LocalItemType. onCreateViewHolder picks the holder from that kind and the
 * current ItemViewMode, and all holders share one LocalItemBuilder carrying the selection
 * listener.
 */
package org.schabi.newpipe.local;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.info_list.ItemViewMode;
import org.schabi.newpipe.local.holder.LocalItemHolder;
import org.schabi.newpipe.local.holder.LocalPlaylistItemHolder;
import org.schabi.newpipe.local.holder.LocalPlaylistTwoOverFiveItemHolder;
import org.schabi.newpipe.local.holder.RemotePlaylistItemHolder;
import org.schabi.newpipe.local.holder.RemotePlaylistTwoOverFiveItemHolder;
import org.schabi.newpipe.util.OnClickGesture;

import java.util.ArrayList;
import java.util.List;

/** The rows of a list of the app's own items, each in the holder of its kind and view mode. */
public class LocalItemListAdapter extends RecyclerView.Adapter<LocalItemHolder> {
    private final LocalItemBuilder localItemBuilder;
    private final List<LocalItem> localItems = new ArrayList<>();
    private ItemViewMode itemViewMode = ItemViewMode.LIST;

    public LocalItemListAdapter(final Context context) {
        localItemBuilder = new LocalItemBuilder(context);
    }

    public void setSelectedListener(final OnClickGesture<LocalItem> listener) {
        localItemBuilder.setOnItemSelectedListener(listener);
    }

    public void setItemViewMode(final ItemViewMode itemViewMode) {
        this.itemViewMode = itemViewMode;
    }

    /**
     * Only the appended range is notified: 5 existing items plus 3 new ones reports positions 5 to
     * 7 as inserted.
     */
    public void addItems(final List<? extends LocalItem> data) {
        final int start = localItems.size();
        localItems.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearStreamItemList() {
        localItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return localItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The enum ordinal is the type code, so only the item kind sets it, not the view mode.
        return localItems.get(position).getLocalItemType().ordinal();
    }

    @NonNull
    @Override
    public LocalItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
        // The view mode is read here, when a holder is made.
        final boolean twoOverFive = itemViewMode == ItemViewMode.TWO_OVER_FIVE_LIST;
        // A type equal to the ordinal of PLAYLIST_LOCAL_ITEM gets a local playlist holder; every
        // other type falls through to a remote playlist holder.
        if (type == LocalItem.LocalItemType.PLAYLIST_LOCAL_ITEM.ordinal()) {
            return twoOverFive ? new LocalPlaylistTwoOverFiveItemHolder(localItemBuilder, parent)
                    : new LocalPlaylistItemHolder(localItemBuilder,
                    R.layout.list_playlist_mini_item, parent);
        }
        return twoOverFive ? new RemotePlaylistTwoOverFiveItemHolder(localItemBuilder, parent)
                : new RemotePlaylistItemHolder(localItemBuilder,
                R.layout.list_playlist_mini_item, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final LocalItemHolder holder, final int position) {
        holder.updateFromItem(localItems.get(position));
    }
}
