package org.schabi.newpipe.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.schabi.newpipe.player.helper.PlayerHolder;

/** Runs the player while the app plays in the background or in a popup. */
public final class PlayerService extends Service {
    private Player player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new Player(this);
        PlayerHolder.getInstance().setPlayer(player);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (PlayerServiceStartPolicy.shouldAcknowledgeAndStop(
                Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()),
                intent.hasExtra(Player.PLAY_QUEUE) || player.getPlayQueue() != null)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        player.handleIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        PlayerHolder.getInstance().setPlayer(null);
        player.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
