/*
 * Unit tests of PlaylistMutationCoordinator.execute without Android: each case passes a mutation
 * lambda, a loader that replays queued membership reads, the DELAYS schedule and a sleeper. The
 * no-op sleeper lets polling run at once, and the outcome's status, membership state and failure
 * are checked for a confirmed change, a rejection, a thrown mutation, reads that never settle and
 * an interrupted wait.
 */
package org.schabi.newpipe.local.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo.MembershipState;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class PlaylistMutationCoordinatorTest {
    /**
     * Three waits; in the thrown-mutation case three NONE reads are supplied and the outcome ends
     * UNKNOWN.
     */
    private static final long[] DELAYS = {0L, 350L, 1_000L};

    private static PlaylistMutationCoordinator.MembershipLoader reads(
            final MembershipState... states) {
        final Deque<MembershipState> queue = new ArrayDeque<>(Arrays.asList(states));
        // Each call polls the next state; once the queue is empty every read is UNKNOWN, so
        // reads() with no states never gives a definite answer.
        return () -> queue.isEmpty() ? MembershipState.UNKNOWN : queue.poll();
    }

    private static PlaylistMutationCoordinator.Outcome run(
            final PlaylistMutationCoordinator.Mutation mutation,
            final PlaylistMutationCoordinator.MembershipLoader loader) {
        // The sleeper ignores its delay, so a test never waits for real time.
        return PlaylistMutationCoordinator.execute(true, mutation, loader, DELAYS, delay -> { });
    }

    @Test
    public void confirmedOnceAReadbackShowsTheChange() {
        // The first read shows NONE and the second SOME, so the change is confirmed with SOME as
        // the final state.
        final PlaylistMutationCoordinator.Outcome outcome =
                run(() -> true, reads(MembershipState.NONE, MembershipState.SOME));
        assertEquals(PlaylistMutationCoordinator.Status.CONFIRMED, outcome.getStatus());
        assertEquals(MembershipState.SOME, outcome.getMembershipState());
    }

    @Test
    public void rejectedReadsOnceAndFails() {
        final int[] reads = {0};
        // A mutation returning false is read back exactly once, and the outcome is FAILED with
        // that read state.
        final PlaylistMutationCoordinator.Outcome outcome = run(() -> false, () -> {
            reads[0]++;
            return MembershipState.NONE;
        });
        assertEquals(PlaylistMutationCoordinator.Status.FAILED, outcome.getStatus());
        assertEquals(MembershipState.NONE, outcome.getMembershipState());
        assertEquals(1, reads[0]);
    }

    @Test
    public void aThrownMutationIsStillVerified() {
        // An exception does not end the run: one ALL read still confirms it.
        final PlaylistMutationCoordinator.Outcome confirmed = run(() -> {
            throw new IOException("connection reset");
        }, reads(MembershipState.ALL));
        assertEquals(PlaylistMutationCoordinator.Status.CONFIRMED, confirmed.getStatus());

        // With only NONE reads after the exception, the outcome is UNKNOWN and keeps the
        // IOException as its failure.
        final PlaylistMutationCoordinator.Outcome unknown = run(() -> {
            throw new IOException("connection reset");
        }, reads(MembershipState.NONE, MembershipState.NONE, MembershipState.NONE));
        assertEquals(PlaylistMutationCoordinator.Status.UNKNOWN, unknown.getStatus());
        assertTrue(unknown.getFailure() instanceof IOException);
    }

    @Test
    public void unknownWhenNoReadbackIsDefinite() {
        // The mutation succeeds, but every read is UNKNOWN, so the status and the state are both
        // UNKNOWN.
        final PlaylistMutationCoordinator.Outcome outcome = run(() -> true, reads());
        assertEquals(PlaylistMutationCoordinator.Status.UNKNOWN, outcome.getStatus());
        assertEquals(MembershipState.UNKNOWN, outcome.getMembershipState());
    }

    @Test
    public void interruptedStopsPolling() {
        // The first wait throws InterruptedException, which ends polling with UNKNOWN.
        final PlaylistMutationCoordinator.Outcome outcome = PlaylistMutationCoordinator.execute(
                true, () -> true, reads(MembershipState.NONE), DELAYS, delay -> {
                    throw new InterruptedException();
                });
        assertEquals(PlaylistMutationCoordinator.Status.UNKNOWN, outcome.getStatus());
        // Thread.interrupted() both checks and clears the flag, so the interrupt that execute
        // restores does not carry into later tests on this thread.
        assertTrue(Thread.interrupted());
    }
}
