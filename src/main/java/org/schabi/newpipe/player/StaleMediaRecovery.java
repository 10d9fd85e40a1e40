package org.schabi.newpipe.player;

import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Finds HTTP status responses in exception chains that indicate a stale media source.
 */
final class StaleMediaRecovery {
    /**
     * Negative, so it cannot collide with any HTTP status.
     */
    static final int NO_STALE_RESPONSE = -1;

    private static final int MAX_CAUSE_DEPTH = 20;

    private StaleMediaRecovery() {
    }

    /** Recognizes the HTTP status values that can mean that a media source expired. */
    static boolean isStaleResponseCode(final int responseCode) {
        return responseCode == 403 || responseCode == 410;
    }

    /**
     * Returns the intercepted HTTP response code from an ExoPlayer exception chain, or
     * {@link #NO_STALE_RESPONSE} when no stale response is present.
     */
    static int findStaleResponseCode(final Throwable throwable) {
        Throwable current = throwable;
        // The depth cap of 20 stops the walk on very long or cyclic cause chains.
        for (int depth = 0; current != null && depth < MAX_CAUSE_DEPTH; depth++) {
            if (current instanceof HttpDataSource.InvalidResponseCodeException e
                    && isStaleResponseCode(e.responseCode)) {
                return e.responseCode;
            }
            final Throwable cause = current.getCause();
            // A throwable that names itself as its cause would otherwise loop until the depth cap.
            if (cause == current) {
                break;
            }
            current = cause;
        }
        return NO_STALE_RESPONSE;
    }
}
