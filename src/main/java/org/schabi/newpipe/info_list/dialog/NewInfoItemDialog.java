/*
 * Builds a bottom-sheet-style action dialog for one stream item, where the set of visible action
 * buttons is decided by an ordered list of entries. The constructor adds the beginning entries
 * when asked, callers may add more through addEntry or addAllEntries, and onCreateView appends the
 * end entries, some of them only under conditions. onViewCreated then matches each entry's string
 * resource to a button, shows the matched buttons, and wires every button to an action that runs
 * against the origin fragment before dismissing. Entries must all be in place before the view is
 * created, and helpers that read the context field work only after onCreate has set it.
 */
package org.schabi.newpipe.info_list.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import icepick.Icepick;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.databinding.NewInfoItemDialogBinding;
import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.local.dialog.AddToPlaylistDialog;
import org.schabi.newpipe.local.history.HistoryRecordManager;
import org.schabi.newpipe.player.helper.PlayerHolder;
import org.schabi.newpipe.util.Localization;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.SparseItemUtil;
import org.schabi.newpipe.util.StreamTypeUtil;
import org.schabi.newpipe.util.ThemeHelper;
import org.schabi.newpipe.util.external_communication.KoreUtils;
import org.schabi.newpipe.util.external_communication.ShareUtils;

/**
 * Dialog fragment holding one stream item and its origin fragment; each click action runs through
 * that fragment because this dialog is dismissed straight after the action starts.
 */
public class NewInfoItemDialog extends DialogFragment {
    private static final boolean DEBUG = MainActivity.DEBUG;
    private static final String TAG = "NewInfoItemDialog";

    /*   ACTIVITY/FRAGMENT   */
    private final StreamInfoItem item;
    private final Activity activity;
    private final Fragment fragment;
    private Context context;

    /*   FUNCTIONALITY   */
    private boolean addDefaultEntriesAutomatically;
    /**
     * Filled from three places in order: the constructor (beginning entries), external addEntry
     * calls, then onCreateView (end entries); read only once, in onViewCreated, to choose visible
     * buttons.
     */
    private final List<StreamDialogEntry> entries = new ArrayList<>();

    /*   VIEW   */
    private NewInfoItemDialogBinding dialogBinding;

    /**
     * Stream information dialog
     *
     * @param activity                 the origin activity of the dialog
     * @param fragment                 the origin fragment of the dialog
     * @param info                     recycler item clicked
     * @param addDefaultEntriesAutomatically whether to add {@link #addDefaultBeginningEntries}
     */
    public NewInfoItemDialog(@NonNull final Activity activity,
                             @NonNull final Fragment fragment,
                             @NonNull final StreamInfoItem info,
                             final boolean addDefaultEntriesAutomatically) {
        super();

        this.activity = activity;
        this.fragment = fragment;
        this.item = info;
        this.addDefaultEntriesAutomatically = addDefaultEntriesAutomatically;

        if (addDefaultEntriesAutomatically) {
            addDefaultBeginningEntries();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment also stores the context in the field that addPlayWithKodiEntryIfNeeded,
        // addMarkAsWatchedEntryIfNeeded and showFailedDialog read, so it has to happen before
        // onCreateView adds the end entries.
        setStyle(STYLE_NO_TITLE, ThemeHelper.getDialogTheme(context = getContext()));
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG, "onCreateView() called with: inflater = [" + inflater
                    + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        }

        // Adding the end entries here, after any entries callers added to the built dialog, means
        // the context field is already set by onCreate when the Kodi and watch-history checks read
        // it.
        addDefaultEndEntries();

        Log.d(TAG, "onCreateView size: " + entries.size());

        return inflater.inflate(R.layout.new_info_item_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogBinding = NewInfoItemDialogBinding.bind(view);

        // Parallel to the resource id list below: position i of this array is the button for the
        // id at position i there, so both lists must be kept in the same order and length (13
        // each).
        final var buttons = new View[] {
                dialogBinding.buttonAddToQueue,
                dialogBinding.buttonAddNext,
                dialogBinding.buttonBackground,
                dialogBinding.buttonWindow,
                dialogBinding.buttonSetAsPlaylistThumbnail,
                dialogBinding.buttonDelete,
                dialogBinding.buttonPlayWithKodiTitle,
                dialogBinding.buttonDownload,
                dialogBinding.buttonAddToPlaylist,
                dialogBinding.buttonShare,
                dialogBinding.buttonBrowse,
                dialogBinding.buttonMarkAsWatched,
                dialogBinding.buttonAboutChannel
        };

        // Each id is the string resource an entry carries; it is the key linking an entry to its
        // button.
        final List<Integer> buttonDefaultStreamDialogEntryIds = Arrays.asList(
                R.string.enqueue_stream,
                R.string.enqueue_next_stream,
                R.string.start_here_on_background,
                R.string.start_here_on_popup,
                R.string.set_as_playlist_thumbnail,
                R.string.delete,
                R.string.play_with_kodi_title,
                R.string.download,
                R.string.add_to_playlist,
                R.string.share,
                R.string.open_in_browser,
                R.string.mark_as_watched,
                R.string.show_channel_details);
        final Set<Integer> set = new HashSet<>(buttonDefaultStreamDialogEntryIds);

        // Shows buttons for only the specified buttons in the 'entries' field.
        // The StreamDialogEntry applicable should be set with 'addEntry'
        for (int i = 0; i < entries.size(); i++) {
            // Example: an entry with resource R.string.share passes the set check, indexOf returns
            // 9, and buttons[9] is buttonShare, which becomes visible. Entry order does not change
            // button order, since only visibility is set here.
            if (set.contains(entries.get(i).resource)) {
                int index = buttonDefaultStreamDialogEntryIds.indexOf(entries.get(i).resource);
                if (index != -1) {
                    // Buttons with no matching entry are left with whatever visibility the layout
                    // gives them.
                    buttons[index].setVisibility(View.VISIBLE);
                }
            }
        }

        dialogBinding.videoName.setText(item.getName());
        dialogBinding.videoAuthor.setText(item.getUploaderName());

        // fetchItemInfoIfSparse receives a play queue in its callback; the callback uses
        // fragment.getContext() because the dialog is dismissed right after the fetch starts.
        dialogBinding.buttonAddToQueue.setOnClickListener(v -> {
            SparseItemUtil.fetchItemInfoIfSparse(fragment.requireContext(), item, queue -> {
                NavigationHelper.enqueueOnPlayer(fragment.getContext(), queue);
            });
            dismiss();
        });

        dialogBinding.buttonAddNext.setOnClickListener(v -> {
            SparseItemUtil.fetchItemInfoIfSparse(fragment.requireContext(), item, queue ->
                    NavigationHelper.enqueueNextOnPlayer(fragment.getContext(), queue));
            dismiss();
        });

        dialogBinding.buttonSetAsPlaylistThumbnail.setOnClickListener(v -> {
            dismiss();
            throw new UnsupportedOperationException(
                    "This needs to be implemented manually by using InfoItemDialog.Builder.setAction()");
        });

        dialogBinding.buttonDelete.setOnClickListener(v -> {
            dismiss();
            throw new UnsupportedOperationException(
                    "This needs to be implemented manually by using InfoItemDialog.Builder.setAction()");
        });

        // The item URL is parsed into a Uri and handed to Kore for playback on a Kodi device.
        dialogBinding.buttonPlayWithKodiTitle.setOnClickListener(v -> {
            KoreUtils.playWithKore(fragment.requireContext(), Uri.parse(item.getUrl()));
            dismiss();
        });

        dialogBinding.buttonBackground.setOnClickListener(v -> {
            SparseItemUtil.fetchItemInfoIfSparse(fragment.requireContext(), item, queue ->
                    NavigationHelper.playOnBackgroundPlayer(fragment.getContext(), queue, true));
            dismiss();
        });

        dialogBinding.buttonWindow.setOnClickListener(v -> {
            SparseItemUtil.fetchItemInfoIfSparse(fragment.requireContext(), item, queue ->
                    NavigationHelper.playOnPopupPlayer(fragment.getContext(), queue, true));
            dismiss();
        });

        // Live streams are refused with a toast instead of opening the download dialog.
        dialogBinding.buttonDownload.setOnClickListener(v -> {
            if (item.getStreamType() == StreamType.LIVE_STREAM) {
                Toast.makeText(fragment.requireContext(), R.string.action_not_available,
                        Toast.LENGTH_SHORT).show();
            } else {
                // The stream info is fetched and saved first, and the download dialog is built
                // from that fetched info rather than from the list item.
                SparseItemUtil.fetchStreamInfoAndSaveToDatabase(fragment.requireContext(),
                        item.getServiceId(), item.getUrl(), info -> {
                            // The callback can run after the origin fragment has been detached;
                            // checking getContext() first stops requireContext() from throwing and
                            // skips showing the dialog.
                            if (fragment.getContext() != null) {
                                new DownloadDialog(fragment.requireContext(), info).show(fragment
                                        .getChildFragmentManager(), "downloadDialog");
                            }
                        });
            }
            dismiss();
        });

        dialogBinding.buttonAddToPlaylist.setOnClickListener(v -> {
            // Adding to a playlist is allowed only for a logged-in user; otherwise a toast asks
            // the user to log in.
            if (App.getAuthManager().isLoggedIn()) {
                // The item is wrapped as a one-element list of StreamEntity because the playlist
                // dialog takes a list of streams.
                AddToPlaylistDialog.newInstance(List.of(new StreamEntity(item)))
                        .show(fragment.getChildFragmentManager(), fragment.getTag());
            } else {
                Toast.makeText(fragment.requireContext(), R.string.to_use_playlist_log_in,
                        Toast.LENGTH_SHORT).show();
            }
            dismiss();
        });

        dialogBinding.buttonShare.setOnClickListener(v -> {
            ShareUtils.shareText(fragment.requireContext(), item.getName(),
                    item.getUrl(), item.getThumbnails());
            dismiss();
        });

        dialogBinding.buttonBrowse.setOnClickListener(v -> {
            ShareUtils.openUrlInBrowser(fragment.requireContext(),
                    item.getUrl());
            dismiss();
        });

        // onErrorComplete turns any failure into normal completion, so subscribe() needs no error
        // handler and a failed history write is dropped silently.
        dialogBinding.buttonMarkAsWatched.setOnClickListener(v -> {
            new HistoryRecordManager(fragment.getContext())
                    .markAsWatched(item)
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            dismiss();
        });

        // The uploader URL may be absent on sparse items, so it is fetched when needed and passed
        // to the channel fragment through the callback.
        dialogBinding.buttonAboutChannel.setOnClickListener(v -> {
            SparseItemUtil.fetchUploaderUrlIfSparse(fragment.requireContext(),
                    item.getServiceId(), item.getUrl(), item.getUploaderUrl(), s -> {
                        NavigationHelper.openChannelFragment(fragment, item, s);
                    });
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding stops the fragment from keeping references to views that are being
        // torn down.
        dialogBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes Icepick-annotated fields into the bundle so onCreate can restore them with
        // Icepick.restoreInstanceState.
        Icepick.saveInstanceState(this, outState);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private void showFailedDialog(@StringRes final int msg) {
        // Applies the app's chosen language before the builder resolves the title, message and
        // button strings.
        Localization.assureCorrectAppLanguage(requireContext());
        final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.general_error)
                .setMessage(msg)
                .setNegativeButton(getString(R.string.ok), null);
        builder.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Buttons
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Add an entry to item dialog.
     *
     * @param entry entry to add to the item dialog
     */
    public void addEntry(@NonNull final StreamDialogDefaultEntry entry) {
        // Converts the default entry to a StreamDialogEntry and appends it; repeats are not
        // filtered, though a repeated resource only makes the same button visible again.
        entries.add(entry.toStreamDialogEntry());
    }

    /**
     * Add all specified {@code entries} to the item dialog.
     *
     * @param entries entries to add to the item dialog
     */
    public void addAllEntries(@NonNull final StreamDialogDefaultEntry... entries) {
        // Adds entries in the order given, each through addEntry.
        Stream.of(entries).forEach(this::addEntry);
    }

    /**
     * Add {@code PLAY_WITH_KODI} dialog entry if needed.
     *
     * <p>
     * The entry is added if {@link KoreUtils#shouldShowPlayWithKodi} allows it
     * for the service of the item.
     * </p>
     */
    public void addPlayWithKodiEntryIfNeeded() {
        // Reads the context field, so this only works after onCreate, which is why it runs from
        // onCreateView and not from the constructor.
        if (KoreUtils.shouldShowPlayWithKodi(context, item.getServiceId())) {
            addEntry(StreamDialogDefaultEntry.PLAY_WITH_KODI);
        }
    }

    /**
     * Add {@code MARK_AS_WATCHED} entry if history recording is enabled.
     *
     * <p>
     * This function checks whether history recording is enabled and the stream type is not
     * a live stream. If these conditions are met, add the entry.
     * </p>
     */
    public void addMarkAsWatchedEntryIfNeeded() {
        // The watch-history setting defaults to false when unset, so the entry appears only if the
        // user enabled history and the item is not a live stream.
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.enable_watch_history_key), false)
                && !StreamTypeUtil.isLiveStream(item.getStreamType())) {
            addEntry(StreamDialogDefaultEntry.MARK_AS_WATCHED);
        }
    }

    /**
     * Add default entries to END of dialog.
     *
     * <p>
     * Entries won't be added if conditions are not satisfied.
     * (e.g. only add {@code PLAY_WITH_KODI} dialog entry if it should be shown)
     * </p>
     */
    public void addDefaultEndEntries() {
        // The four unconditional entries are added first, then the two conditional ones, and
        // SHOW_CHANNEL_DETAILS last.
        addAllEntries(
                StreamDialogDefaultEntry.DOWNLOAD,
                StreamDialogDefaultEntry.APPEND_PLAYLIST,
                StreamDialogDefaultEntry.SHARE,
                StreamDialogDefaultEntry.OPEN_IN_BROWSER);
        addPlayWithKodiEntryIfNeeded();
        addMarkAsWatchedEntryIfNeeded();
        addEntry(StreamDialogDefaultEntry.SHOW_CHANNEL_DETAILS);
    }

    /**
     * Add default entries to BEGINNING of dialog.
     *
     * <p>
     * Entries won't be added if conditions are not satisfied.
     * (e.g. only add {@code ENQUEUE} dialog entry if play queue active)
     * </p>
     */
    public void addDefaultBeginningEntries() {
        // Only uses the player holder and the item, not the context field, so it is safe to call
        // from the constructor before onCreate.
        addEnqueueEntriesIfNeeded();
        addStartHereEntries();
    }

    /**
     * Add {@code ENQUEUE} and {@code ENQUEUE_NEXT} entries if needed.
     *
     * <p>
     * {@code ENQUEUE} is added if play queue active.
     * {@code ENQUEUE_NEXT} is added if play queue active and the current item is not the last one.
     * </p>
     */
    public void addEnqueueEntriesIfNeeded() {
        final PlayerHolder playerHolder = PlayerHolder.getInstance();

        // With no ready play queue neither enqueue entry is added, since there is nothing to
        // append to.
        if (playerHolder.isPlayQueueReady()) {
            addEntry(StreamDialogDefaultEntry.ENQUEUE);
            // ENQUEUE_NEXT is offered only when the current item is not the last one. For example,
            // with queue size 5, position 3 gives 3 < 4, so it is added; position 4 gives 4 < 4,
            // false, so it is not.
            if (playerHolder.getQueuePosition() < playerHolder.getQueueSize() - 1) {
                addEntry(StreamDialogDefaultEntry.ENQUEUE_NEXT);
            }
        }
    }

    /**
     * Add {@code START_HERE_ON_BACKGROUND} and {@code START_HERE_ON_POPUP} entries
     * if needed.
     *
     * <p>
     * {@code START_HERE_ON_BACKGROUND} is always added.
     * {@code START_HERE_ON_POPUP} is added if the type of stream is not audio.
     * </p>
     */
    public void addStartHereEntries() {
        // Background playback is added for every stream type.
        addEntry(StreamDialogDefaultEntry.START_HERE_ON_BACKGROUND);
        // The popup entry is skipped for audio streams, since StreamTypeUtil.isAudio marks them as
        // having no video to show in a popup window.
        if (!StreamTypeUtil.isAudio(item.getStreamType())) {
            addEntry(StreamDialogDefaultEntry.START_HERE_ON_POPUP);
        }
    }
}
