/*
 * Drives one ExoPlayer through a play queue and turns its callbacks into watch-time reports.
 * handleIntent takes the queue and the player type and sets up the popup. playCurrent then reads
 * the current item's stream info on the io scheduler, and play loads its first audio stream on the
 * main thread. Playing, pausing, seeking, ending and a one-second progress tick each queue a
 * report against the current session. When a stream ends, playback moves to the next index if one
 * exists, and destroy releases everything as the last call.
 */
package org.schabi.newpipe.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;

import org.schabi.newpipe.DownloaderImpl;
import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.player.playqueue.PlayQueueItem;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.YoutubeHistoryRefreshCoordinator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Plays a queue of streams with ExoPlayer, in the background or in a small popup window, one
 * after another. Each stream's watch time is reported to the account (TimeWatchManager), and a
 * stream whose media URL has expired is read again and resumed where it stopped.
 */
public final class Player implements com.google.android.exoplayer2.Player.Listener {
    public static final String PLAY_QUEUE = "play_queue";
    public static final String PLAYER_TYPE = "player_type";
    private static final String TAG = "Player";
    private static final long PROGRESS_INTERVAL_MILLIS = 1000;

    public enum PlayerType {
        AUDIO,
        POPUP
    }

    private final Context context;
    private final ExoPlayer exoPlayer;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks can cancel a tick posted earlier.
     */
    private final Runnable progressTick = this::onProgressTick;
    /** Reports go out one after another, off the main thread. */
    private final ExecutorService reports = Executors.newSingleThreadExecutor();
    private PlayQueue playQueue;
    private PlayerType playerType = PlayerType.AUDIO;
    private StreamInfo currentInfo;
    /**
     * The report session of the item now playing. report captures it when a report is queued, so
     * replacing it does not redirect reports already waiting on the executor.
     */
    private TimeWatchManager.Session session;
    /**
     * The pending stream info read. It is disposed before each new read, so a slow earlier result
     * cannot start the wrong item.
     */
    private Disposable infoWorker;
    private View popup;
    /** The current stream has played to its end and no other one is loading yet. */
    private boolean currentEnded;

    public Player(@NonNull final Context context) {
        this.context = context;
        exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.addListener(this);
    }

    /** Takes over the queue and the kind of player that the intent names, and plays. */
    public void handleIntent(final Intent intent) {
        // An intent without a queue is ignored, and the current playback goes on unchanged.
        final PlayQueue queue = (PlayQueue) intent.getSerializableExtra(PLAY_QUEUE);
        if (queue == null) {
            return;
        }
        playQueue = queue;
        // Any type other than POPUP, including a missing extra that reads as null, plays without
        // the popup.
        playerType = (PlayerType) intent.getSerializableExtra(PLAYER_TYPE);
        if (playerType == PlayerType.POPUP) {
            showPopup();
        } else {
            removePopup();
        }
        playCurrent(false, 0);
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    /** Reads the current stream's page (again, when forced) and plays it from the position. */
    private void playCurrent(final boolean forceLoad, final long positionMillis) {
        final PlayQueueItem item = playQueue.getItem();
        // Cleared before the read so that playNextIfEnded cannot advance while this item loads.
        currentEnded = false;
        if (infoWorker != null) {
            infoWorker.dispose();
        }
        // A forced read is passed on to play as the recovering flag.
        infoWorker = ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> play(info, positionMillis, forceLoad), this::onFailure);
    }

    /**
     * Each start of a queue item reports in a session of its own; a forced read is the stale
     * media recovery of the same item, which goes on in the current one.
     */
    private void play(final StreamInfo info, final long positionMillis,
                      final boolean recovering) {
        if (!recovering || session == null) {
            session = TimeWatchManager.newSession(info.getPlaybackTrackingUrl(),
                    info.getWatchtimeTrackingUrl());
        }
        currentInfo = info;
        if (popup != null) {
            ((TextView) popup.findViewById(R.id.popup_title)).setText(info.getName());
        }
        // Plays the first audio stream listed on the page, after passing its URL through the
        // downloader's resolveSiteUrl. positionMillis lets a recovery resume where it failed, and
        // 0 starts from the beginning.
        final String media = ((DownloaderImpl) NewPipe.getDownloader())
                .resolveSiteUrl(info.getAudioStreams().get(0).getContent());
        exoPlayer.setMediaItem(MediaItem.fromUri(media), positionMillis);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /** One report to the account on the reports thread; a sent one changes the history. */
    private void report(final Report report) {
        // The session and service id are read now, on the main thread, so the task sends to the
        // session that was current at the event even if the next item has replaced it before the
        // executor runs.
        final TimeWatchManager.Session target = session;
        final int serviceId = currentInfo.getServiceId();
        reports.execute(() -> {
            try {
                // Only a report that returns true marks the service's history as changed. An
                // exception is logged, and later reports still run.
                if (report.send(target)) {
                    YoutubeHistoryRefreshCoordinator.markHistoryChanged(serviceId);
                }
            } catch (final Exception e) {
                Log.w(TAG, "Watch time was not reported", e);
            }
        });
    }

    /**
     * One call on a session. It returns whether the report was sent, which decides whether the
     * history is marked changed.
     */
    private interface Report {
        boolean send(TimeWatchManager.Session session) throws Exception;
    }

    @Override
    public void onIsPlayingChanged(final boolean isPlaying) {
        // The position is read before the report is queued, because the executor runs later and
        // off the main thread.
        final long position = exoPlayer.getCurrentPosition();
        // Any pending tick is cancelled first, so a play, pause, play sequence never leaves two
        // ticks running.
        progressHandler.removeCallbacks(progressTick);
        if (isPlaying) {
            report(s -> {
                s.onPlaying(position);
                return true;
            });
            progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MILLIS);
        } else if (exoPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED) {
            // Reached only when playback stopped without ending. An ended stream is reported as
            // its end by onPlaybackStateChanged instead.
            report(s -> s.onPaused(position));
        }
    }

    private void onProgressTick() {
        final long position = exoPlayer.getCurrentPosition();
        report(s -> s.onProgress(position));
        // Posts itself again every second while playing; onIsPlayingChanged and destroy remove it.
        progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MILLIS);
    }

    @Override
    public void onPositionDiscontinuity(
            @NonNull final com.google.android.exoplayer2.Player.PositionInfo oldPosition,
            @NonNull final com.google.android.exoplayer2.Player.PositionInfo newPosition,
            final int reason) {
        // Only seek discontinuities are reported, with both the old and new positions. Other
        // jumps, such as moving to another item, are skipped.
        if (reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK) {
            report(s -> s.onSeek(oldPosition.positionMs, newPosition.positionMs));
        }
    }

    @Override
    public void onPlaybackStateChanged(final int state) {
        // Also ignored before any stream info has loaded, because report reads the service id from
        // currentInfo.
        if (state != ExoPlayer.STATE_ENDED || currentInfo == null) {
            return;
        }
        // The end is reported at the stream's duration, not at the current position.
        final long position = exoPlayer.getDuration();
        report(s -> s.onEnded(position));
        currentEnded = true;
        playNextIfEnded();
    }

    /** Once the queue has played to its end, a stream added to it plays next. */
    public void playNextIfEnded() {
        // Advances only after the current item has ended, and only when another item follows it.
        // For example, at index 2 of a queue of 3 nothing happens, since 3 < 3 is false. Once a
        // stream is appended the size becomes 4, and a call made after that plays index 3.
        if (currentEnded && playQueue.getIndex() + 1 < playQueue.size()) {
            playQueue.setIndex(playQueue.getIndex() + 1);
            playCurrent(false, 0);
        }
    }

    /** An expired media URL is read again and resumed; any other failure stops playback. */
    @Override
    public void onPlayerError(@NonNull final PlaybackException error) {
        // The forced read keeps the report session, because play treats it as recovery.
        if (StaleMediaRecovery.findStaleResponseCode(error)
                != StaleMediaRecovery.NO_STALE_RESPONSE) {
            playCurrent(true, exoPlayer.getCurrentPosition());
        } else {
            onFailure(error);
        }
    }

    private void onFailure(final Throwable error) {
        Log.e(TAG, "Playback stopped", error);
        Toast.makeText(context, context.getString(R.string.player_error, error.getMessage()),
                Toast.LENGTH_LONG).show();
        exoPlayer.stop();
    }

    private void showPopup() {
        if (popup != null) {
            return;
        }
        popup = LayoutInflater.from(context).inflate(R.layout.player_popup, null);
        popup.findViewById(R.id.popup_close).setOnClickListener(v -> {
            exoPlayer.pause();
            removePopup();
        });
        // The window wraps its content and does not take focus, so input outside it still reaches
        // what lies below. The window type is the application overlay from Android O onward and
        // the phone type before that.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        context.getSystemService(WindowManager.class).addView(popup, params);
    }

    private void removePopup() {
        if (popup != null) {
            context.getSystemService(WindowManager.class).removeView(popup);
            popup = null;
        }
    }

    public void destroy() {
        // The tick is cancelled and the pending read disposed before ExoPlayer is released, so no
        // callback touches a released player. shutdown lets reports already queued finish but
        // accepts no new ones.
        progressHandler.removeCallbacks(progressTick);
        if (infoWorker != null) {
            infoWorker.dispose();
        }
        removePopup();
        exoPlayer.release();
        reports.shutdown();
    }
}
