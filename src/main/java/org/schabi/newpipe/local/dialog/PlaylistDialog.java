/*
 * Base of the dialogs that act on a list of streams. setStreamEntities must be called before the
 * dialog is shown. Icepick saves the list in onSaveInstanceState and restores it in onCreate,
 * which runs before onCreateDialog, so the null check there sees the restored list.
 */
package org.schabi.newpipe.local.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.database.stream.model.StreamEntity;

import java.util.ArrayList;
import java.util.List;

import icepick.Icepick;
import icepick.State;

/**
 * A dialog about the playlists of some streams, which it keeps across recreation. Without
 * streams it has nothing to show and closes at once.
 */
public abstract class PlaylistDialog extends DialogFragment {
    @State
    ArrayList<StreamEntity> streamEntities;

    @Nullable
    public List<StreamEntity> getStreamEntities() {
        return streamEntities;
    }

    public void setStreamEntities(final List<StreamEntity> streamEntities) {
        // Copied into an ArrayList, the type of the saved-state field; a null list throws
        // NullPointerException here.
        this.streamEntities = new ArrayList<>(streamEntities);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (streamEntities == null) {
            // The dialog is still returned because this method must not return null.
            dismiss();
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
