/*
 * Performs one playlist add or remove, then reads membership back after short delays to decide
 * whether the change is confirmed, failed or unknown. The mutation runs once; only the reads are
 * repeated. The delays and the sleeping are injectable, and the defaults use Thread.sleep. The
 * result is an Outcome that carries the status, the membership state and any error.
 */
package org.schabi.newpipe.local.dialog;

import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;

/** Applies one unique playlist change and reconciles it with membership reads. */
final class PlaylistMutationCoordinator {
    /**
     * Sleep before each read. The first read happens at once, the second after 350 ms more, and
     * the third after a further second.
     */
    private static final long[] VERIFICATION_DELAYS_MILLIS = {0L, 350L, 1_000L};

    private PlaylistMutationCoordinator() {
    }

    static Outcome execute(final boolean desiredChecked,
            final Mutation mutation,
            final MembershipLoader membershipLoader) {
        return execute(desiredChecked, mutation, membershipLoader,
                VERIFICATION_DELAYS_MILLIS, Thread::sleep);
    }

    /**
     * Runs {@code mutation} once, then verifies the requested state with short delayed readbacks.
     */
    static Outcome execute(final boolean desiredChecked,
            final Mutation mutation,
            final MembershipLoader membershipLoader,
            final long[] verificationDelaysMillis,
            final Sleeper sleeper) {
        // Holds the rejection or the thrown error, reported if no read confirms the change.
        Exception rejectedMutation = null;
        // only an explicit rejection counts as failed; a thrown error may still have applied
        boolean mutationRejected = false;
        try {
            if (!mutation.run()) {
                rejectedMutation = new IllegalStateException("Playlist mutation was rejected");
                mutationRejected = true;
            }
        } catch (final Exception e) {
            rejectedMutation = e;
        }

        Exception lastVerificationFailure = null;
        AddToPlaylistInfo.MembershipState observedState =
                AddToPlaylistInfo.MembershipState.UNKNOWN;
        // A rejected change gets one read to see whether the state already matches; otherwise one
        // read is made per delay.
        final int attempts = mutationRejected ? 1 : verificationDelaysMillis.length;
        for (int attempt = 0; attempt < attempts; ++attempt) {
            try {
                final long delay = verificationDelaysMillis[attempt];
                if (delay > 0L) {
                    sleeper.sleep(delay);
                }

                final AddToPlaylistInfo.MembershipState state = membershipLoader.load();
                // Unreadable results are skipped and do not overwrite a state seen earlier.
                if (state == null
                        || state == AddToPlaylistInfo.MembershipState.UNKNOWN) {
                    continue;
                }

                observedState = state;
                // SOME counts as checked, so an add is confirmed by either ALL or SOME.
                final boolean observedChecked =
                        state == AddToPlaylistInfo.MembershipState.ALL
                                || state == AddToPlaylistInfo.MembershipState.SOME;
                // One matching read confirms the change, even after a thrown error or a rejection.
                if (observedChecked == desiredChecked) {
                    return Outcome.confirmed(state);
                }
            } catch (final InterruptedException e) {
                // Restores the interrupt flag and stops retrying with an unknown result.
                Thread.currentThread().interrupt();
                return Outcome.unknown(e);
            } catch (final Exception e) {
                lastVerificationFailure = e;
            }
        }

        // An unconfirmed rejection fails with the last state seen, which is UNKNOWN if the single
        // read gave nothing usable.
        if (mutationRejected) {
            return Outcome.failed(observedState, rejectedMutation);
        }
        // The latest read error takes precedence over the mutation's own exception.
        return Outcome.unknown(lastVerificationFailure != null
                ? lastVerificationFailure
                : rejectedMutation);
    }

    enum Status {
        CONFIRMED,
        FAILED,
        UNKNOWN
    }

    interface Mutation {
        boolean run() throws Exception;
    }

    interface MembershipLoader {
        AddToPlaylistInfo.MembershipState load() throws Exception;
    }

    /**
     * Lets callers replace Thread.sleep between reads.
     */
    interface Sleeper {
        void sleep(long delayMillis) throws InterruptedException;
    }

    /**
     * An unknown result always carries UNKNOWN membership, and a confirmed one never carries a
     * failure.
     */
    static final class Outcome {
        private final Status status;
        private final AddToPlaylistInfo.MembershipState membershipState;
        private final Throwable failure;

        private Outcome(final Status status,
                final AddToPlaylistInfo.MembershipState membershipState,
                final Throwable failure) {
            this.status = status;
            this.membershipState = membershipState;
            this.failure = failure;
        }

        static Outcome confirmed(
                final AddToPlaylistInfo.MembershipState membershipState) {
            return new Outcome(Status.CONFIRMED, membershipState, null);
        }

        static Outcome failed(
                final AddToPlaylistInfo.MembershipState membershipState,
                final Throwable failure) {
            return new Outcome(Status.FAILED, membershipState, failure);
        }

        static Outcome unknown(final Throwable failure) {
            return new Outcome(Status.UNKNOWN,
                    AddToPlaylistInfo.MembershipState.UNKNOWN, failure);
        }

        Status getStatus() {
            return status;
        }

        AddToPlaylistInfo.MembershipState getMembershipState() {
            return membershipState;
        }

        Throwable getFailure() {
            return failure;
        }
    }
}
