/*
 * Holds only the label's string resource id, fixed at construction.
 */
package org.schabi.newpipe.info_list.dialog;

import androidx.annotation.StringRes;

/** An entry of the stream item menu, named by its string resource. */
public class StreamDialogEntry {
    @StringRes
    public final int resource;

    public StreamDialogEntry(@StringRes final int resource) {
        this.resource = resource;
    }
}
