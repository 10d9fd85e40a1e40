package org.schabi.newpipe.player;

import android.content.Intent;

import org.schabi.newpipe.player.playqueue.PlayQueue;

/** Plays a queue of streams for the player service, in the background or in a popup. */
public final class Player {
    public static final String PLAY_QUEUE = "play_queue";
    public static final String PLAYER_TYPE = "player_type";

    public enum PlayerType {
        AUDIO,
        POPUP
    }

    private PlayQueue playQueue;
    private PlayerType playerType = PlayerType.AUDIO;

    /** Takes over the queue and the kind of player that the intent names. */
    public void handleIntent(final Intent intent) {
        final PlayQueue queue = (PlayQueue) intent.getSerializableExtra(PLAY_QUEUE);
        if (queue != null) {
            playQueue = queue;
            playerType = (PlayerType) intent.getSerializableExtra(PLAYER_TYPE);
        }
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }
}
