/*
 * Lists the stream menu's entries, each with the string resource of its label. toStreamDialogEntry
 * turns a constant into the StreamDialogEntry the menu works with.
 */
package org.schabi.newpipe.info_list.dialog;

import androidx.annotation.StringRes;

import org.schabi.newpipe.R;

/** The entries the stream item menu can show. */
public enum StreamDialogDefaultEntry {
    ENQUEUE(R.string.enqueue_stream),
    ENQUEUE_NEXT(R.string.enqueue_next_stream),
    START_HERE_ON_BACKGROUND(R.string.start_here_on_background),
    START_HERE_ON_POPUP(R.string.start_here_on_popup),
    PLAY_WITH_KODI(R.string.play_with_kodi_title),
    DOWNLOAD(R.string.download),
    APPEND_PLAYLIST(R.string.add_to_playlist),
    SHARE(R.string.share),
    OPEN_IN_BROWSER(R.string.open_in_browser),
    MARK_AS_WATCHED(R.string.mark_as_watched),
    SHOW_CHANNEL_DETAILS(R.string.show_channel_details);

    @StringRes
    public final int resource;

    StreamDialogDefaultEntry(@StringRes final int resource) {
        this.resource = resource;
    }

    /**
     * Makes a new entry on every call, carrying only the resource id. Entries from the same
     * constant share that id but are separate objects.
     */
    public StreamDialogEntry toStreamDialogEntry() {
        return new StreamDialogEntry(resource);
    }
}
