/*
 * Extends the mini stream row with a details line. super.updateFromItem fills title, uploader,
 * length and tap handlers. Then the view count and the textual upload date are joined into
 * itemAdditionalDetails.
 */
package org.schabi.newpipe.info_list.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.info_list.InfoItemBuilder;

/** A stream row that also tells the views and the upload date. */
public class StreamInfoItemHolder extends StreamMiniInfoItemHolder {
    public final TextView itemAdditionalDetails;

    public StreamInfoItemHolder(final InfoItemBuilder infoItemBuilder, final int layoutId,
                                final ViewGroup parent) {
        super(infoItemBuilder, layoutId, parent);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
    }

    @Override
    public void updateFromItem(final InfoItem infoItem) {
        super.updateFromItem(infoItem);
        final StreamInfoItem item = (StreamInfoItem) infoItem;
        final StringBuilder details = new StringBuilder();
        // A negative view count is left out, so the line may hold only the date, or be empty.
        if (item.getViewCount() >= 0) {
            // Clamping only picks the plural form. 3000000000 views picks the plural for
            // Integer.MAX_VALUE while the full long is formatted.
            details.append(itemBuilder.getContext().getResources().getQuantityString(
                    R.plurals.views, (int) Math.min(item.getViewCount(), Integer.MAX_VALUE),
                    item.getViewCount()));
        }
        if (item.getTextualUploadDate() != null) {
            // The separator is added only after a view count. Views and a date give views • date;
            // a date alone gives just the date.
            details.append(details.length() > 0 ? " • " : "").append(item.getTextualUploadDate());
        }
        itemAdditionalDetails.setText(details);
    }
}
