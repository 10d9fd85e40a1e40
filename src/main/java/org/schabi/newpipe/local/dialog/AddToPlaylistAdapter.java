/*
 * Backs the add-to-playlist list. It holds the playlist rows in one list, binds each row's title,
 * checkbox and enabled state, and forwards taps to a single selection listener. A row is enabled
 * only when its membership is known and the shared mutation tracker has no pending change for that
 * playlist. Callers must therefore rebind after starting or finishing a change for the rows to
 * update. Adapter positions equal list indices, since there is no header row.
 */
package org.schabi.newpipe.local.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.R;
import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.databinding.ListAddToPlaylistItemBinding;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;
import org.schabi.newpipe.util.OnClickGesture;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistViewHolder> {
    private static final String TAG = "AddToPlaylistAdapter";
    private static final boolean DEBUG = false;


    /**
     * Rows in display order. Adapter position n maps straight to index n here, and getItemsList
     * hands out this same list.
     */
    private final ArrayList<AddToPlaylistInfo> localItems;
    /**
     * Shared with the dialog, which starts and finishes mutations; the adapter only reads it while
     * binding.
     */
    private final PlaylistMutationTracker mutationTracker;

    /**
     * Used to resolve the watch-later title and the unknown-membership title format.
     */
    @NonNull
    private Context context;
    /**
     * Receives the tapped row's item; row clicks call it directly, so set it before rows can be
     * tapped.
     */
    @Nullable
    private OnClickGesture<AddToPlaylistInfo> listener;

    public AddToPlaylistAdapter(
            @NonNull final Context context,
            @NonNull final PlaylistMutationTracker mutationTracker) {
        this.context = context;
        this.mutationTracker = mutationTracker;
        localItems = new ArrayList<>();
    }

    /**
     * Add a listener for selected items
     */
    public void setSelectedListener(@Nullable final OnClickGesture<AddToPlaylistInfo> listener) {
        this.listener = listener;
    }

    /**
     * Remove the listener for selected items
     */
    public void unsetSelectedListener() {
        this.listener = null;
    }


    /**
     * Add new items to the list
     * Will notify if any items added
     */
    public void addItems(@Nullable final List<AddToPlaylistInfo> data) {
        if (data == null) {
            return;
        }

        // Taken before addAll so it marks where the new rows start: with 3 rows and 2 new ones,
        // positions 3 and 4 are reported as inserted.
        final int sizeConsideringHeader = sizeConsideringHeader();
        localItems.addAll(data);
        if (DEBUG) {
            final String debugTag = "addItems: ";
            Log.d(TAG, debugTag + "data.size() = [" + data.size() + "]");
            Log.d(TAG, debugTag + "localItems.size() = [" + localItems.size() + "]");
            Log.d(TAG, debugTag + "sizeConsideringHeader() = [" + sizeConsideringHeader + "]");
        }

        notifyItemRangeInserted(sizeConsideringHeader, data.size());
    }

    /**
     * Remove the given item from the list
     * If its not the list we can do nothing
     */
    public void removeItem(final LocalItem data) {
        // indexOf relies on equals; -1 means no stored row matched.
        final int index = localItems.indexOf(data);

        if (DEBUG) {
            final String debugTag = "removeItem: ";
            Log.d(TAG, debugTag + "from index = [" + index + "], data = [" + data + "]");
            Log.d(TAG, debugTag + "sizeConsideringHeader = [" + sizeConsideringHeader()
                    + "], localItems.size() = [" + localItems.size() + "]");
        }

        if (index != -1) {
            localItems.remove(index);
            notifyItemRemoved(index);
        } else {
            // When nothing matched, the whole list is rebound instead of one removal.
            notifyDataSetChanged();
        }

        if (DEBUG) {
            Log.d(TAG, "removeItem: " + "removed. localItems.size() = [" + localItems.size() + "]");
        }
    }

    /**
     * Move an item from one position to another
     *
     * @param source See {@link RecyclerView.ViewHolder#getAdapterPosition()}
     * @param target See {@link RecyclerView.ViewHolder#getAdapterPosition()}
     * @return if the items were swapped successfully
     */
    public boolean swapItems(final int source, final int target) {
        // Nothing is subtracted for a header, so both indices equal the adapter positions passed
        // in.
        final int sourceIndex = adapterOffsetWithoutHeader(source);
        final int targetIndex = adapterOffsetWithoutHeader(target);
        if (DEBUG) {
            final String debugTag = "swapItems: ";
            Log.d(TAG, debugTag + "localItems.size() = [" + localItems.size() + "]");
            Log.d(TAG, debugTag + "from = [" + source + " [" + sourceIndex + "]], "
                    + "to = [" + target + " [" + targetIndex + "]]");
        }

        // Either position outside the list rejects the move and leaves the list untouched.
        if (sourceIndex < 0 || targetIndex < 0
                || sourceIndex >= localItems.size() || targetIndex >= localItems.size()) {
            return false;
        }

        // Remove-then-insert moves the item rather than swapping two items: [A, B, C, D] with
        // source 0 and target 2 becomes [B, C, A, D], which matches notifyItemMoved(0, 2).
        localItems.add(targetIndex, localItems.remove(sourceIndex));
        notifyItemMoved(source, target);

        return true;
    }

    /**
     * Removes all items
     * Notifies if any items were there before
     */
    public void clearItemList() {
        // Skips the notification when there is nothing to clear.
        if (localItems.isEmpty()) {
            return;
        }

        localItems.clear();
        notifyDataSetChanged();
    }

    /**
     * @return the item count in the adapter
     */
    private int sizeConsideringHeader() {
        // Equals the row count because no header row precedes the items.
        return localItems.size();
    }

    /**
     * @return the current items list as in {@link ArrayList}
     */
    public ArrayList<AddToPlaylistInfo> getItemsList() {
        return localItems;
    }

    /**
     * @param adapterOffset 0-started distance, relative to the local items
     * @return the index in {@link #localItems}
     */
    private int adapterOffsetWithoutHeader(final int adapterOffset) {
        // Identity mapping, as there is no header to skip.
        return adapterOffset;
    }

    @Override
    public int getItemCount() {
        return localItems.size();
    }

    @Override
    public AddToPlaylistViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (DEBUG) {
            Log.d(TAG, "onCreateViewHolder() called with: "
                    + "parent = [" + parent + "], viewType = [" + viewType + "]");
        }
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AddToPlaylistViewHolder(ListAddToPlaylistItemBinding
                .inflate(inflater, parent, false));

    }

    @Override
    public void onBindViewHolder(final AddToPlaylistViewHolder holder, final int position) {
        // create a local copy, otherwise the value will change when it is needed
        final var current = localItems.get(position);
        // The watch-later playlist gets a localized title instead of its stored name.
        final var playlistName = current.isWatchLater() ? context.getString(R.string.watch_later)
                : current.getName();
        final var unknownMembership = current.getMembershipState()
                == AddToPlaylistInfo.MembershipState.UNKNOWN;

        // Unknown membership wraps the name in a title format that signals that state.
        holder.binding.itemTitleView.setText(unknownMembership
                ? context.getString(R.string.playlist_membership_unknown_title, playlistName)
                : playlistName);
        holder.binding.checkbox.setChecked(current.isContainsSelectedVideos());
        // A row is disabled while its playlist has a change in flight or its membership could not
        // be read; 0.6 alpha gives it the dimmed look.
        final var clickable = !mutationTracker.isPending(current.getPlaylistId())
                && !unknownMembership;
        holder.binding.checkbox.setEnabled(clickable);
        holder.binding.getRoot().setEnabled(clickable);
        holder.binding.getRoot().setAlpha(clickable ? 1f : 0.6f);

        holder.binding.checkbox.setOnClickListener((view) -> {
            // The CheckBox toggles itself on click. Restoring the item's stored value keeps it
            // showing the last known membership until the dialog rebinds with the result.
            holder.binding.checkbox.setChecked(current.isContainsSelectedVideos());
            if (clickable) {
                listener.selected(current);
            }
        });

        // A tap anywhere on the row triggers the same selection as the checkbox.
        holder.binding.getRoot().setOnClickListener((view) -> {
            if (clickable) {
                listener.selected(current);
            }
        });
    }
}
