/*
 * Shows update text and a download button in a cancelable, themed alert dialog. newInstance stores
 * info and url in plain fields, and onCreateDialog binds them into the inflated layout. Download
 * opens the url in an external viewer and then dismisses, while close only dismisses.
 */
package org.schabi.newpipe.fragments.update;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.databinding.DialogUpdateBinding;
import org.schabi.newpipe.util.ThemeHelper;

/**
 * Dialog to show update info.
 * Can be canceled
 */
public class UpdateDialog extends DialogFragment {
    DialogUpdateBinding dialogUpdateBinding;

    /**
     * Both fields stay null unless set. A null info keeps the layout's own text, and a null url
     * makes download only dismiss.
     */
    private String info = null;
    private String url = null;
    public void setInfo(String info) {
        this.info = info;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static UpdateDialog newInstance(final String info, final String url) {
        UpdateDialog dialog = new UpdateDialog();
        {
            dialog.setInfo(info);
            dialog.setUrl(url);
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        dialogUpdateBinding = DialogUpdateBinding.inflate(getLayoutInflater());

        if (null != info) {
            dialogUpdateBinding.info.setText(info);
        }

        dialogUpdateBinding.download.setOnClickListener(view -> {
            if (null != url) {
                Uri uri2 = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri2);
                // The flag starts the viewer activity in its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dismiss();
            }else{
                dismiss();
            }
        });

        dialogUpdateBinding.close.setOnClickListener(view -> {
            dismiss();
        });

        // Wraps the bound layout in an AlertDialog using the app's dialog theme.
        // setCancelable(true) lets the back press dismiss it.
        return new AlertDialog.Builder(requireContext(), ThemeHelper.getDialogTheme(requireContext()))
                .setView(dialogUpdateBinding.getRoot()).setCancelable(true)
                .create();
    }

}
