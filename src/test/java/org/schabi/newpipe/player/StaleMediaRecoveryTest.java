/*
 * Checks that StaleMediaRecovery.findStaleResponseCode walks a throwable's cause chain to an HTTP
 * status exception. A 410 wrapped two levels deep is found, while a 404, a null throwable and a
 * 403 buried under 25 wrappers all give NO_STALE_RESPONSE.
 */
package org.schabi.newpipe.player;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import org.junit.Test;

import java.io.IOException;
import java.util.Map;

public class StaleMediaRecoveryTest {
    /**
     * Builds an ExoPlayer InvalidResponseCodeException that carries only the status code; its
     * message, headers and body are empty and its DataSpec points at an empty URI.
     */
    private static HttpDataSource.InvalidResponseCodeException status(final int code) {
        return new HttpDataSource.InvalidResponseCodeException(code, "", null, Map.of(),
                new DataSpec(android.net.Uri.EMPTY), new byte[0]);
    }

    @Test
    public void findsAnExpiredResponseDownTheCauseChain() {
        assertEquals(410, StaleMediaRecovery.findStaleResponseCode(
                new IOException("load failed", new RuntimeException(status(410)))));
        assertEquals(StaleMediaRecovery.NO_STALE_RESPONSE,
                StaleMediaRecovery.findStaleResponseCode(new IOException(status(404))));
        assertEquals(StaleMediaRecovery.NO_STALE_RESPONSE,
                StaleMediaRecovery.findStaleResponseCode(null));

        // Twenty-five IOException wrappers put the 403 beyond the walk's depth cap, as the
        // assertion's message states, so the walk gives up before reaching it.
        Throwable deep = status(403);
        for (int i = 0; i < 25; i++) {
            deep = new IOException(deep);
        }
        assertEquals("the walk stops at its depth cap", StaleMediaRecovery.NO_STALE_RESPONSE,
                StaleMediaRecovery.findStaleResponseCode(deep));
    }
}
