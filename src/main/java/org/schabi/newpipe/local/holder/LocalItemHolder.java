/*
 * Base of the local list rows. The constructor inflates the layout with the shared
 * LocalItemBuilder's Context, and updateFromItem binds the tap and long-press handlers to the
 * item. Subclasses that override updateFromItem must call super, or their rows never react to
 * taps.
 */
package org.schabi.newpipe.local.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.local.LocalItemBuilder;

/** A row of a local list; a tap selects its item, a long press holds it. */
public abstract class LocalItemHolder extends RecyclerView.ViewHolder {
    protected final LocalItemBuilder itemBuilder;

    public LocalItemHolder(final LocalItemBuilder itemBuilder, final int layoutId,
                           final ViewGroup parent) {
        super(LayoutInflater.from(itemBuilder.getContext()).inflate(layoutId, parent, false));
        this.itemBuilder = itemBuilder;
    }

    public void updateFromItem(final LocalItem item) {
        // The listener is fetched at tap time, so a missing one just makes the tap do nothing.
        itemView.setOnClickListener(v -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().selected(item);
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (itemBuilder.getOnItemSelectedListener() != null) {
                itemBuilder.getOnItemSelectedListener().held(item);
            }
            // True consumes the long press, so no click follows it.
            return true;
        });
    }
}
