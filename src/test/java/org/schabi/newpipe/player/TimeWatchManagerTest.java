package org.schabi.newpipe.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.IOException;

public class TimeWatchManagerTest {
    private static final String PLAYBACK =
            "https://www.youtube.com/api/stats/playback?docid=abc&cpn=OLD&ver=1&el=detail#frag";

    @Test
    public void markWatchedUrlKeepsTheSiteParametersAndSetsItsOwn() throws IOException {
        assertEquals("https://www.youtube.com/api/stats/playback?docid=abc&el=detail&ver=2"
                        + "&cpn=N0nce_-1",
                TimeWatchManager.buildMarkWatchedUrl(PLAYBACK, "N0nce_-1"));
    }

    @Test
    public void markWatchedUrlIsRefusedOutsideTheSiteOrWithoutANonce() {
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "http://www.youtube.com/api/stats/playback?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "https://notyoutube.com/api/stats/playback?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "https://www.youtube.com/api/stats/watchtime?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(PLAYBACK, " "));
    }
}
