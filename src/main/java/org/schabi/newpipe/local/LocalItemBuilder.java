/*
 * Shared state of one LocalItemListAdapter's rows: the Context used to inflate them and one
 * listener for all local items. LocalItemHolder reads the listener at tap time, and it is null
 * until set.
 */
package org.schabi.newpipe.local;

import android.content.Context;

import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.util.OnClickGesture;

/** What the holders of one local list share: the context and the entries' tap listener. */
public class LocalItemBuilder {
    private final Context context;
    private OnClickGesture<LocalItem> onSelectedListener;

    public LocalItemBuilder(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public OnClickGesture<LocalItem> getOnItemSelectedListener() {
        return onSelectedListener;
    }

    public void setOnItemSelectedListener(final OnClickGesture<LocalItem> listener) {
        this.onSelectedListener = listener;
    }
}
