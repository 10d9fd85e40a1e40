package org.schabi.newpipe.info_list;

import android.content.Context;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.OnClickGesture;

/** What the holders of one list share: the context and the entries' tap listeners. */
public class InfoItemBuilder {
    private final Context context;
    private OnClickGesture<StreamInfoItem> onStreamSelectedListener;

    public InfoItemBuilder(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public OnClickGesture<StreamInfoItem> getOnStreamSelectedListener() {
        return onStreamSelectedListener;
    }

    public void setOnStreamSelectedListener(final OnClickGesture<StreamInfoItem> listener) {
        this.onStreamSelectedListener = listener;
    }
}
