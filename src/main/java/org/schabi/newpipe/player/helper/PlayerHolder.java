/*
 * Keeps one process-wide reference to the running Player, which the player service sets when it is
 * created and clears when it is destroyed. When no player or queue exists, the queue questions get
 * neutral answers.
 */
package org.schabi.newpipe.player.helper;

import androidx.annotation.Nullable;

import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.player.playqueue.PlayQueue;

/** The running player, for the screens that show or extend its queue. */
public final class PlayerHolder {
    private static final PlayerHolder INSTANCE = new PlayerHolder();

    @Nullable
    private Player player;

    private PlayerHolder() {
    }

    public static PlayerHolder getInstance() {
        return INSTANCE;
    }

    public void setPlayer(@Nullable final Player player) {
        this.player = player;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    @Nullable
    private PlayQueue getPlayQueue() {
        return player == null ? null : player.getPlayQueue();
    }

    public boolean isPlayQueueReady() {
        return getPlayQueue() != null;
    }

    /**
     * With no queue, both position and size read as 0, so callers see an empty queue rather than a
     * null.
     */
    public int getQueuePosition() {
        final PlayQueue queue = getPlayQueue();
        return queue == null ? 0 : queue.getIndex();
    }

    public int getQueueSize() {
        final PlayQueue queue = getPlayQueue();
        return queue == null ? 0 : queue.size();
    }
}
