package org.schabi.newpipe.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.util.ThemeHelper;

/** Offers a stream for download. */
public class DownloadDialog extends DialogFragment {
    private final StreamInfo info;

    public DownloadDialog(@NonNull final Context context, @NonNull final StreamInfo info) {
        this.info = info;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(),
                ThemeHelper.getDialogTheme(requireContext()))
                .setTitle(R.string.download)
                .setMessage(info.getName())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
