/*
 * Pumps Robolectric's main looper while real background threads finish their work, with a
 * 15-second wall-clock limit after which an AssertionError fails the test. waitUntil only runs
 * tasks already due, whereas playUntil also moves the looper clock forward so that delayed posts
 * run.
 */
package org.schabi.newpipe;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until work done on other threads has come back to it. */
public final class MainLooper {
    private MainLooper() {
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Like waitUntil, while the clock runs: playback moves on only as Robolectric's clock does,
     * so each wait step lets it advance.
     */
    public static void playUntil(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each step sleeps in real time so background threads progress, then advances the
            // clock 20 ms; 100 steps thus move it 2 seconds.
            Thread.sleep(5);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void waitUntil(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 15_000;
        // Idling once before the first check lets a result that is already posted count at once.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** Scrolls the list to its last row and waits for the next page to come in. */
    public static void loadNextPage(final RecyclerView list) throws InterruptedException {
        final int before = list.getAdapter().getItemCount();
        list.scrollToPosition(before - 1);
        // Requires the count to grow, so calling this on the last page fails after the timeout.
        waitUntil(() -> list.getAdapter().getItemCount() > before);
    }
}
