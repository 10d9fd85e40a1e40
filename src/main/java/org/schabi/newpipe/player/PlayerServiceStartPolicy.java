/*
 * Decides that a service start is acknowledged and stopped only when it has a media button action
 * but no play queue.
 */
package org.schabi.newpipe.player;

final class PlayerServiceStartPolicy {
    private PlayerServiceStartPolicy() {
    }

    static boolean shouldAcknowledgeAndStop(final boolean hasMediaButtonAction,
                                            final boolean hasPlayQueue) {
        return hasMediaButtonAction && !hasPlayQueue;
    }
}
