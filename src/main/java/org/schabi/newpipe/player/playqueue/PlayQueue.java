/*
 * Holds the streams and the current index. Every method locks the instance, so index changes and
 * appends made from different threads do not interleave, and the queue is serializable so it can
 * travel in an intent.
 */
package org.schabi.newpipe.player.playqueue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The streams to play, in order, and which one is playing. */
public class PlayQueue implements Serializable {
    private final List<PlayQueueItem> streams;
    private int index;

    public PlayQueue(final int index, final List<PlayQueueItem> streams) {
        // Copied, so later changes to the caller's list never reach the queue, and an immutable
        // list can be passed in.
        this.streams = new ArrayList<>(streams);
        this.index = index;
    }

    public synchronized int getIndex() {
        return index;
    }

    public synchronized void setIndex(final int index) {
        this.index = index;
    }

    public synchronized int size() {
        return streams.size();
    }

    public synchronized PlayQueueItem getItem() {
        // An index at or past the end gives null instead of throwing.
        return index < streams.size() ? streams.get(index) : null;
    }

    public synchronized List<PlayQueueItem> getStreams() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(streams);
    }

    /** Adds the streams at the end. */
    public synchronized void append(final List<PlayQueueItem> items) {
        streams.addAll(items);
    }

    /** Adds the streams right after the one playing. */
    public synchronized void insertNext(final List<PlayQueueItem> items) {
        // The insert point is clamped to the end. For example, with 3 streams at index 2 the new
        // items go at position 3, which is the end.
        streams.addAll(Math.min(index + 1, streams.size()), items);
    }
}
