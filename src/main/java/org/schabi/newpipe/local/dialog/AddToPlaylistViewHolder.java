/*
 * Holds a row's view binding so the adapter can reach the title, checkbox and root views while
 * binding.
 */
package org.schabi.newpipe.local.dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.databinding.ListAddToPlaylistItemBinding;

class AddToPlaylistViewHolder extends RecyclerView.ViewHolder {
    ListAddToPlaylistItemBinding binding;

    public AddToPlaylistViewHolder(final ListAddToPlaylistItemBinding binding) {
        super(binding.itemRoot);
        this.binding = binding;
    }
}
