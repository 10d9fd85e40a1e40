/*
 * Base of the info list rows. The constructor inflates the given layout into itemView and keeps
 * the shared InfoItemBuilder. Subclasses fill the row in updateFromItem each time it is bound.
 */
package org.schabi.newpipe.info_list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/** A row of an info list, inflated from its layout and filled from one item. */
public abstract class InfoItemHolder extends RecyclerView.ViewHolder {
    protected final InfoItemBuilder itemBuilder;

    public InfoItemHolder(final InfoItemBuilder infoItemBuilder, final int layoutId,
                          final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout params.
        super(LayoutInflater.from(infoItemBuilder.getContext())
                .inflate(layoutId, parent, false));
        this.itemBuilder = infoItemBuilder;
    }

    public abstract void updateFromItem(InfoItem infoItem);
}
