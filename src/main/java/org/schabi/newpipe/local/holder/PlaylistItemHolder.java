/*
 * Binds the three text views that every playlist row shares. The constructor looks them up once in
 * the row that the base holder inflated, and each subclass then calls show with values taken from
 * its own item type.
 */
package org.schabi.newpipe.local.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.local.LocalItemBuilder;

/** A playlist row: its name, owner and number of streams. */
public abstract class PlaylistItemHolder extends LocalItemHolder {
    protected final TextView itemTitleView;
    protected final TextView itemStreamCountView;
    protected final TextView itemUploaderView;

    public PlaylistItemHolder(final LocalItemBuilder itemBuilder, final int layoutId,
                              final ViewGroup parent) {
        super(itemBuilder, layoutId, parent);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
    }

    /**
     * A null or negative count leaves the count view empty instead of printing a number. For
     * example, 12 shows as "12", while -1 or null shows nothing.
     */
    protected void show(final String title, final String uploader, final Long streamCount) {
        itemTitleView.setText(title);
        itemUploaderView.setText(uploader);
        itemStreamCountView.setText(streamCount == null || streamCount < 0
                ? "" : String.valueOf(streamCount));
    }
}
