/*
 * Hosts the one Player used for background and popup playback. onCreate makes it and publishes it
 * through PlayerHolder, each start intent is handed to it, and onDestroy withdraws it from the
 * holder before destroying it. A start that PlayerServiceStartPolicy rejects, judged by whether it
 * is a media button and whether any queue exists, gets a plain foreground notification and an
 * immediate stop instead.
 */
package org.schabi.newpipe.player;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.schabi.newpipe.R;
import org.schabi.newpipe.player.helper.PlayerHolder;

/** Runs the player while the app plays in the background or in a popup. */
public final class PlayerService extends Service {
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;
    private Player player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new Player(this);
        PlayerHolder.getInstance().setPlayer(player);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent carries nothing to play and is ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (PlayerServiceStartPolicy.shouldAcknowledgeAndStop(
                Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()),
                intent.hasExtra(Player.PLAY_QUEUE) || player.getPlayQueue() != null)) {
            // a media button starts this as a foreground service: it acknowledges, then stops
            startForeground(NOTIFICATION_ID, plainNotification());
            stopSelf();
            return START_NOT_STICKY;
        }
        // Every start returns START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        player.handleIntent(intent);
        return START_NOT_STICKY;
    }

    private Notification plainNotification() {
        // The channel is created each time a notification is built; creating a channel that
        // already exists only updates its name.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID,
                        NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(getString(R.string.player_notification_channel)).build());
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(getString(R.string.app_name))
                .build();
    }

    @Override
    public void onDestroy() {
        // Cleared first so that screens stop reaching the player before it is released.
        PlayerHolder.getInstance().setPlayer(null);
        player.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The service is not bound and is driven only by start intents.
        return null;
    }
}
