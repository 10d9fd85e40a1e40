/*
 * Gathers the entry points for moving between screens and starting playback. Screen changes go
 * through openInMainScreen, which swaps a fragment into the main holder of the given
 * FragmentManager. Playback goes either to PlayerService, through a started-service Intent that
 * carries the queue and the player type, or straight into the running Player found through
 * PlayerHolder. Settings and downloads open as separate activities.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.schabi.newpipe.App;
import org.schabi.newpipe.R;
import org.schabi.newpipe.download.DownloadActivity;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.detail.VideoDetailFragment;
import org.schabi.newpipe.fragments.list.channel.ChannelFragment;
import org.schabi.newpipe.fragments.list.kiosk.KioskFragment;
import org.schabi.newpipe.fragments.list.playlist.PlaylistFragment;
import org.schabi.newpipe.fragments.list.playlist.PlaylistsFragment;
import org.schabi.newpipe.fragments.login.LoginFragment;
import org.schabi.newpipe.local.playlist.LocalPlaylistFragment;
import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.player.PlayerService;
import org.schabi.newpipe.player.helper.PlayerHolder;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.settings.SettingsActivity;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void openDownloads(final Context context) {
        // Callers pass an Activity context, because this Intent carries no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    /** Starts the player service on the queue, in the background or in a popup. */
    private static void startPlayer(final Context context, final PlayQueue queue,
                                    final Player.PlayerType type) {
        // The service receives queue and type as extras; a service that is already running gets
        // the new Intent through another onStartCommand call rather than as a second instance.
        context.startService(new Intent(context, PlayerService.class)
                .putExtra(Player.PLAY_QUEUE, queue)
                .putExtra(Player.PLAYER_TYPE, type));
    }

    public static void playOnBackgroundPlayer(final Context context, final PlayQueue queue,
                                              final boolean resumePlayback) {
        // The background and popup players share startPlayer and differ only in the PlayerType
        // extra.
        startPlayer(context, queue, Player.PlayerType.AUDIO);
    }

    public static void playOnPopupPlayer(final Context context, final PlayQueue queue,
                                         final boolean resumePlayback) {
        startPlayer(context, queue, Player.PlayerType.POPUP);
    }

    /** Adds the queue's streams at the end of the playing queue, or plays them if none plays. */
    public static void enqueueOnPlayer(final Context context, final PlayQueue queue) {
        // player is read before the readiness check but used only when isPlayQueueReady() is true.
        final Player player = PlayerHolder.getInstance().getPlayer();
        if (PlayerHolder.getInstance().isPlayQueueReady()) {
            // append goes first so that playNextIfEnded finds the new streams when the player had
            // reached the end of its queue; otherwise playback continues untouched.
            player.getPlayQueue().append(queue.getStreams());
            player.playNextIfEnded();
        } else {
            // With no ready queue the streams start a new background player instead of being
            // dropped.
            playOnBackgroundPlayer(context, queue, false);
        }
    }

    /** Adds the queue's streams after the playing one, or plays them if none plays. */
    public static void enqueueNextOnPlayer(final Context context, final PlayQueue queue) {
        final Player player = PlayerHolder.getInstance().getPlayer();
        if (PlayerHolder.getInstance().isPlayQueueReady()) {
            // Unlike append, insertNext places the streams right after the current index, so they
            // play before the rest of the old queue.
            player.getPlayQueue().insertNext(queue.getStreams());
            player.playNextIfEnded();
        } else {
            playOnBackgroundPlayer(context, queue, false);
        }
    }

    public static void openSettings(final Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /** The screen replaces the main screen's content; Back returns to it. */
    private static void openInMainScreen(final FragmentManager fragmentManager,
                                         final Fragment fragment) {
        // replace removes whatever fragment the holder shows; commit is asynchronous, and
        // committing after the activity saved its state throws IllegalStateException.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void openLoginFragment(final FragmentManager fragmentManager) {
        openInMainScreen(fragmentManager, new LoginFragment());
    }

    public static void openVideoDetailFragment(final Context context,
                                               final FragmentManager fragmentManager,
                                               final int serviceId, final String url,
                                               final String name, final PlayQueue playQueue,
                                               final boolean switchingPlayers) {
        // The detail fragment gets the service, URL and name and loads the stream from them.
        openInMainScreen(fragmentManager, VideoDetailFragment.getInstance(serviceId, url, name));
    }

    public static void openPlaylistFragment(final FragmentManager fragmentManager,
                                            final int serviceId, final String url,
                                            final String name) {
        openInMainScreen(fragmentManager, PlaylistFragment.getInstance(serviceId, url, name));
    }

    /** All the account's playlists, listed from the library page at the URL. */
    public static void openBookmarksFragment(final FragmentManager fragmentManager,
                                             final int serviceId, final String url,
                                             final String name) {
        openInMainScreen(fragmentManager, PlaylistsFragment.getInstance(serviceId, url, name));
    }

    public static void openLocalPlaylistFragment(final FragmentManager fragmentManager,
                                                 final long playlistId, final String name) {
        openInMainScreen(fragmentManager, LocalPlaylistFragment.getInstance(playlistId, name));
    }

    /** The account's watch history, the History kiosk of the selected service. */
    public static void openHistoryFragment(final FragmentManager fragmentManager) {
        try {
            // "History" is the id KioskTranslator maps to the localized history title; the service
            // comes from the saved preference, read through the application context rather than a
            // caller's.
            openInMainScreen(fragmentManager, KioskFragment.getInstance(
                    ServiceHelper.getSelectedServiceId(App.getApp()), "History"));
        } catch (final ExtractionException e) {
            // ExtractionException is checked; rethrowing it unchecked keeps it out of the method's
            // signature, and the app crashes if the kiosk can't be built.
            throw new IllegalStateException(e);
        }
    }

    public static void openChannelFragment(final FragmentManager fragmentManager,
                                           final int serviceId, final String url,
                                           final String name) {
        openInMainScreen(fragmentManager, ChannelFragment.getInstance(serviceId, url, name));
    }

    /** The uploader's channel of a stream shown by the fragment. */
    public static void openChannelFragment(final Fragment fragment, final StreamInfoItem item,
                                           final String uploaderUrl) {
        // requireActivity throws IllegalStateException for a fragment that is not attached;
        // uploaderUrl comes separately so that callers can first fill it through
        // SparseItemUtil.fetchUploaderUrlIfSparse.
        openChannelFragment(fragment.requireActivity().getSupportFragmentManager(),
                item.getServiceId(), uploaderUrl, item.getUploaderName());
    }
}
