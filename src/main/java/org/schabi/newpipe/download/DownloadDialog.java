/*
 * Builds a dialog with one radio button per audio stream of the given StreamInfo and a text field
 * prefilled with the stream's name. The StreamInfo travels in the fragment arguments, so a rebuilt
 * dialog reads the same stream in onCreateDialog. On confirm, the checked button's id selects the
 * stream. download then writes the stream on an I/O thread into the folder DownloadActivity lists
 * and shows a toast on the main thread.
 */
package org.schabi.newpipe.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.schabi.newpipe.DownloaderImpl;
import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.util.ThemeHelper;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Offers a stream's formats and a file name, then downloads the chosen format into the app's
 * download folder and tells when it is saved or why not.
 */
public class DownloadDialog extends DialogFragment {
    private static final String KEY_INFO = "info";

    /** Made again by the fragment manager when the activity is rebuilt; the stream is kept. */
    public DownloadDialog() {
    }

    /**
     * StreamInfo must be Serializable to go into the Bundle. onCreateDialog reads it back under
     * KEY_INFO.
     */
    public DownloadDialog(@NonNull final Context context, @NonNull final StreamInfo info) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_INFO, info);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Context context = requireContext();
        final StreamInfo info = (StreamInfo) requireArguments().getSerializable(KEY_INFO);
        final RadioGroup formats = new RadioGroup(context);
        for (int i = 0; i < info.getAudioStreams().size(); i++) {
            final AudioStream stream = info.getAudioStreams().get(i);
            final RadioButton option = new RadioButton(context);
            // Ids start at 1 so the checked id maps back by subtracting one. For example, the
            // third stream, i = 2, gets id 3, and the positive button reads
            // getAudioStreams().get(3 - 1).
            option.setId(i + 1);
            option.setText(stream.getQuality() + " · " + stream.getMimeType());
            formats.addView(option);
        }
        // Preselects the first stream, id 1, so confirming without making a choice downloads that
        // stream.
        formats.check(1);
        final EditText fileName = new EditText(context);
        // A fixed id lets the view system save and restore the typed name along with the view
        // state.
        fileName.setId(R.id.file_name);
        fileName.setText(info.getName());
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(formats);
        content.addView(fileName);

        return new AlertDialog.Builder(context, ThemeHelper.getDialogTheme(context))
                .setTitle(R.string.download)
                .setView(content)
                .setPositiveButton(R.string.download, (dialog, which) -> download(context,
                        info.getAudioStreams().get(formats.getCheckedRadioButtonId() - 1),
                        fileName.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private static void download(final Context context, final AudioStream stream,
                                 final String name) {
        // The application context is used for the target path and the toasts, since these run
        // after the dialog may already be gone.
        final Context app = context.getApplicationContext();
        // The extension is the part of the mime type after '/'. For example, name "Song" with
        // "audio/webm" gives Song.webm. With no '/', indexOf returns -1, the substring starts at
        // 0, and the whole mime type is used.
        final File target = new File(DownloadActivity.getDownloadDir(app),
                name + "." + stream.getMimeType().substring(stream.getMimeType().indexOf('/') + 1));
        // Creating the folder and downloading run on Schedulers.io, and observeOn moves both
        // toasts to the main thread. The global downloader must be a DownloaderImpl; otherwise the
        // cast throws and the error branch runs.
        Completable.fromAction(() -> {
            target.getParentFile().mkdirs();
            ((DownloaderImpl) NewPipe.getDownloader()).download(stream.getContent(), target);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Toast.makeText(app, app.getString(R.string.download_saved,
                                target.getName()), Toast.LENGTH_SHORT).show(),
                        error -> {
                            // Deletes whatever part of the file was written, so a failed download
                            // does not leave a partial file in the list.
                            target.delete();
                            Toast.makeText(app, app.getString(R.string.download_failed,
                                    error.getMessage()), Toast.LENGTH_LONG).show();
                        });
    }
}
