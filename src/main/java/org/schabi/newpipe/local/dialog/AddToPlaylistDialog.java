/*
 * Shows a dialog that lists the user's playlists on the selected service, each with a checkbox for
 * whether it holds the given streams. The user can toggle membership or create a new playlist.
 * Stream URLs are parsed into video ids once, and the playlists are then loaded on an IO thread
 * and handed to the adapter. Each toggle is guarded by a shared PlaylistMutationTracker and run
 * through PlaylistMutationCoordinator off the main thread. Its outcome is written back into the
 * row before the list is rebound and a toast or snackbar is shown. Results are observed on the
 * main thread, where the tracker and adapter are also touched.
 */
package org.schabi.newpipe.local.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.R;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.databinding.DialogAddToPlaylistBinding;
import org.schabi.newpipe.error.ErrorUtil;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistsActor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.util.ServiceHelper;
import org.schabi.newpipe.util.ThemeHelper;
import org.schabi.newpipe.util.YoutubePlaylistCacheInvalidator;

@SuppressWarnings({"checkstyle:JavadocVariable", "MissingJavadocType"})
public final class AddToPlaylistDialog extends PlaylistDialog {

    // False until the first button press reveals the name field; the next press with a non-empty
    // name creates the playlist.
    boolean showAddNewPlaylist = false;
    // True while a create request runs, so repeated presses do not start a second one.
    boolean playlistCreation = false;

    // Read by the button and load callbacks, which run after onCreateDialog has returned.
    DialogAddToPlaylistBinding dialogBinding;

    // Stores the streams before the dialog is shown; if none were set, onCreateDialog falls back
    // to the base dialog.
    public static AddToPlaylistDialog newInstance(final List<StreamEntity> streamEntities) {
        final AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        dialog.setStreamEntities(streamEntities);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // Without streams there is nothing to add, so the base dialog is returned unchanged.
        if (getStreamEntities() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // TODO: support for multiple entities

        final int serviceId = ServiceHelper.getSelectedServiceId(requireContext());
        final PlaylistsActor actor;
        // A lookup failure is rethrown unchecked, so no dialog is built for that service.
        try {
            final var extractor = NewPipe.getService(serviceId);
            actor = extractor.getPlaylistsActor();
        } catch (final ExtractionException e) {
            throw new RuntimeException(e);
        }
        setStyle(STYLE_NO_TITLE, ThemeHelper.getDialogTheme(getContext()));

        // Holds the video ids parsed with the YouTube link handler, and any URL that fails to
        // parse aborts dialog creation. Membership reads and creation use the whole list; add and
        // remove use only its first id.
        final List<String> list = new ArrayList<>();
        getStreamEntities().forEach(streamEntity -> {
            try {
                list.add(YoutubeStreamLinkHandlerFactory.getInstance()
                        .fromUrl(streamEntity.getUrl())
                        .getId());
            } catch (final ParsingException e) {
                throw new RuntimeException(e);
            }
        });

        /* initialize UI widgets */
        dialogBinding = DialogAddToPlaylistBinding.inflate(getLayoutInflater());

        dialogBinding.dialogEditText.setHint(R.string.name);
        dialogBinding.dialogEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        // One tracker is shared by the listener and the adapter. The listener marks a playlist
        // pending, and the adapter keeps that row disabled until finish is called.
        final PlaylistMutationTracker mutationTracker = new PlaylistMutationTracker();
        final var adapter = new AddToPlaylistAdapter(requireContext(), mutationTracker);
        dialogBinding.itemsList.setAdapter(adapter);

        adapter.setSelectedListener(item -> {
            final String playlistId = item.getPlaylistId();
            // A second tap on a playlist whose change is still running is ignored.
            if (!mutationTracker.tryStart(playlistId)) {
                return;
            }

            // Captured before the request, so both the add/remove choice and the toast reflect the
            // state the user saw. The desired value is what the coordinator must read back to
            // confirm the change.
            final boolean previous = item.isContainsSelectedVideos();
            final boolean desired = !previous;
            // Rebinds at once so the pending row shows as disabled while the request runs.
            adapter.notifyDataSetChanged();

            // Runs the add or remove once, then verifies it by reading membership for all ids. For
            // example, previous false calls addToPlaylist, and confirmation then needs an ALL or
            // SOME read.
            Single.fromCallable(() -> PlaylistMutationCoordinator.execute(
                                desired,
                                () -> previous
                                        ? actor.removeFromPlaylist(playlistId, list.get(0))
                                        : actor.addToPlaylist(playlistId, list.get(0)),
                                () -> actor.getPlaylistMembership(
                                        playlistId,
                                        item.isWatchLater(),
                                        list)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(outcome -> {
                                // The tracker is cleared before the rebind so the row becomes
                                // clickable again with its new state.
                                mutationTracker.finish(playlistId);
                                item.setMembershipState(outcome.getMembershipState());
                                adapter.notifyDataSetChanged();
                                // The cached playlist is invalidated whatever the status turns out
                                // to be.
                                YoutubePlaylistCacheInvalidator.invalidate(serviceId, playlistId);

                                // An unverifiable change gets the long unknown-state toast instead
                                // of a success or failure toast.
                                if (outcome.getStatus()
                                        == PlaylistMutationCoordinator.Status.UNKNOWN) {
                                    showMembershipUnknown();
                                    return;
                                }
                                if (outcome.getStatus()
                                        == PlaylistMutationCoordinator.Status.FAILED) {
                                    showMutationFailure();
                                    return;
                                }

                                // The activity may be gone when the result arrives; in that case
                                // no toast is shown.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), previous
                                                    ? R.string.playlist_remove_stream_success
                                                    : R.string.playlist_add_stream_success,
                                            Toast.LENGTH_SHORT).show();
                                }
                            },
                            throwable -> {
                                // A failure outside the coordinator marks the row's membership
                                // unknown, which keeps the row disabled.
                                mutationTracker.finish(playlistId);
                                item.setMembershipState(
                                        AddToPlaylistInfo.MembershipState.UNKNOWN);
                                adapter.notifyDataSetChanged();
                                // The snackbar needs the fragment to be attached.
                                if (isAdded()) {
                                    ErrorUtil.showUiErrorSnackbar(this,
                                            "Updating YouTube playlist", throwable);
                                }
                            });
        });

        // Two-step button: the first press only reveals the name field.
        dialogBinding.button.setOnClickListener(v -> {
            if (!showAddNewPlaylist) {
                showAddNewPlaylist = true;
                dialogBinding.editLayout.setVisibility(View.VISIBLE);
                return;
            }
            final var name = dialogBinding.dialogEditText.getText().toString();
            if (name.isEmpty()) {
                return;
            }
            if (playlistCreation) return;
            playlistCreation = true;
            // Creates the playlist with every parsed video id; the boolean result tells whether
            // creation succeeded.
            Single.fromCallable(() -> actor.create(name, list))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                                playlistCreation = false;
                                // Success closes the dialog. A false result shows the failure
                                // toast and leaves the dialog open for another try.
                                if (id && getActivity() != null) {
                                    Toast.makeText(getActivity(),
                                            R.string.playlist_add_stream_success,
                                            Toast.LENGTH_SHORT).show();
                                    dismiss();
                                } else if (!id) {
                                    showMutationFailure();
                                }
                            },
                            throwable -> {
                                // Reset on error as well, or the button would stay blocked.
                                playlistCreation = false;
                                if (isAdded()) {
                                    ErrorUtil.showUiErrorSnackbar(this,
                                            "Creating YouTube playlist", throwable);
                                }
                            });
        });

        /* show loading animation */
        dialogBinding.loadingProgressBar.setVisibility(View.VISIBLE);

        // Loads the playlists with their membership for all ids; the result replaces any rows
        // already shown.
        Single.fromCallable(() -> actor.getAddToPlaylist(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listInfo -> {
                            adapter.clearItemList();
                            adapter.addItems(listInfo);
                            dialogBinding.loadingProgressBar.setVisibility(View.GONE);
                            // A single unreadable membership is enough to warn the user, since
                            // those rows are disabled.
                            if (listInfo.stream().anyMatch(item -> item.getMembershipState()
                                    == AddToPlaylistInfo.MembershipState.UNKNOWN)) {
                                showMembershipUnknown();
                            }
                        },
                        throwable -> {
                            dialogBinding.loadingProgressBar.setVisibility(View.GONE);
                            if (isAdded()) {
                                ErrorUtil.showUiErrorSnackbar(this,
                                        "Loading YouTube playlists", throwable);
                            }
                        });

        // The content is the binding's root, wrapped in a cancelable AlertDialog.
        final var dialog = new AlertDialog.Builder(
                requireContext(), ThemeHelper.getDialogTheme(requireContext()));
        dialog.setView(dialogBinding.getRoot());
        dialog.setCancelable(true);
        return dialog.create();
    }

    // Toast for a rejected change or a failed creation; skipped when the fragment has no activity.
    private void showMutationFailure() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.playlist_update_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Long toast used both after loading and after a change whose result could not be verified.
    private void showMembershipUnknown() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.playlist_membership_unknown,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the no-title dialog style during onCreate.
        setStyle(STYLE_NO_TITLE, ThemeHelper.getDialogTheme(requireContext()));
    }
}
