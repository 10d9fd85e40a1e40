/*
 * Holds the Context and tap listeners shared by all rows of one InfoListAdapter. The adapter
 * creates it and forwards its setters to it. Each holder keeps a reference and reads the getters
 * when tapped, so a listener set after rows are bound still applies. Unset listeners stay null,
 * and the holders check for null before calling them.
 */
package org.schabi.newpipe.info_list;

import android.content.Context;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.OnClickGesture;

/**
 * What the holders of one list share: the context and the entries' tap listeners. The lists
 * here show streams and playlists; channel and comment entries have listeners but no rows yet.
 */
public class InfoItemBuilder {
    /**
     * Holders inflate their layouts and read resources through this Context.
     */
    private final Context context;
    /**
     * Null until set, and stream rows then ignore taps and long presses.
     */
    private OnClickGesture<StreamInfoItem> onStreamSelectedListener;
    /**
     * Null until set, and playlist rows then ignore taps and long presses.
     */
    private OnClickGesture<PlaylistInfoItem> onPlaylistSelectedListener;
    private OnClickGesture<InfoItem> onChannelSelectedListener;
    private OnClickGesture<InfoItem> onCommentsSelectedListener;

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

    public OnClickGesture<PlaylistInfoItem> getOnPlaylistSelectedListener() {
        return onPlaylistSelectedListener;
    }

    public void setOnPlaylistSelectedListener(final OnClickGesture<PlaylistInfoItem> listener) {
        this.onPlaylistSelectedListener = listener;
    }

    public void setOnChannelSelectedListener(final OnClickGesture<InfoItem> listener) {
        this.onChannelSelectedListener = listener;
    }

    public void setOnCommentsSelectedListener(final OnClickGesture<InfoItem> listener) {
        this.onCommentsSelectedListener = listener;
    }
}
