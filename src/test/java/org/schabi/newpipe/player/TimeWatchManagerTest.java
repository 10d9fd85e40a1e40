/*
 * Tests TimeWatchManager's URL builders, its tracking session and its retry rules. Every test runs
 * against NewPipe's downloader, which setUp replaces with one that records each request and
 * answers with the queued status codes. Each test drives the manager and then inspects the
 * recorded URLs, query strings and headers. buildMarkWatchedUrl and buildTrackingUrl are checked
 * for the parameters they keep, drop, reorder and add, and for the inputs they refuse with
 * IOException. The session test follows a play, heartbeat, seek, pause and end sequence, and the
 * last test shows which statuses are retried and where the attempts stop.
 */
package org.schabi.newpipe.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TimeWatchManagerTest {
    /**
     * The builder drops this URL's cpn=OLD, replaces ver=1 with ver=2 and drops the fragment, as
     * the expected URL in the first test shows.
     */
    private static final String PLAYBACK =
            "https://www.youtube.com/api/stats/playback?docid=abc&cpn=OLD&ver=1&el=detail#frag";
    /**
     * The builder removes st=9 as a managed parameter and replaces it, while x stays
     * percent-encoded as %2Fa.
     */
    private static final String WATCHTIME =
            "https://s.youtube.com/api/stats/watchtime?docid=abc&c=WEB&cver=2.1&st=9&x=%2Fa";

    /** Answers each request with the next status (200 when none is left) and keeps it. */
    private final List<Request> sent = new ArrayList<>();
    private final Deque<Integer> statuses = new ArrayDeque<>();

    @Before
    public void setUp() {
        // NewPipe.init is static, so each test installs a fresh downloader bound to this
        // instance's lists. The en/GB localization matches the hl=en and cr=GB expected in the
        // tracking URLs.
        NewPipe.init(new Downloader() {
            @Override
            public Response execute(final Request request) {
                sent.add(request);
                return new Response(statuses.isEmpty() ? 200 : statuses.poll(), "", "");
            }
        }, new Localization("en", "GB"));
    }

    private String query(final int index) {
        // Splitting with a limit of 2 cuts only at the first '?', so the query comes back whole
        // even if it contains another '?'.
        return sent.get(index).url().split("\\?", 2)[1];
    }

    @Test
    public void markWatchedUrlKeepsTheSiteParametersAndSetsItsOwn() throws IOException {
        // Kept parameters keep their order, then ver=2 and the given nonce as cpn are appended
        // after them.
        assertEquals("https://www.youtube.com/api/stats/playback?docid=abc&el=detail&ver=2"
                        + "&cpn=N0nce_-1",
                TimeWatchManager.buildMarkWatchedUrl(PLAYBACK, "N0nce_-1"));
    }

    @Test
    public void trackingUrlsAreRefusedOutsideTheSiteOrWithoutANonce() {
        // Refused inputs: a plain http URL, a host that only ends in the letters youtube.com, a
        // watchtime path given where a playback path is needed, a blank nonce, and a tracking URL
        // whose path differs from the required one.
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "http://www.youtube.com/api/stats/playback?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "https://notyoutube.com/api/stats/playback?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(
                "https://www.youtube.com/api/stats/watchtime?docid=abc", "n"));
        assertThrows(IOException.class, () -> TimeWatchManager.buildMarkWatchedUrl(PLAYBACK, " "));
        assertThrows(IOException.class, () -> TimeWatchManager.buildTrackingUrl(
                "https://www.youtube.com/api/stats/playback", "/api/stats/watchtime", "n",
                1, 0, "playing", false, true));
    }

    @Test
    public void watchTimeUrlReplacesTheManagedParametersAndKeepsTheRestEncoded()
            throws IOException {
        // The site parameters docid, c, cver and x keep their order, and st=9 is dropped. The
        // managed ones follow: cmt=12 and et=12 come from 12, and st=3 comes from 3, so start and
        // end are whole seconds.
        assertEquals("https://s.youtube.com/api/stats/watchtime?docid=abc&c=WEB&cver=2.1"
                        + "&x=%2Fa&cpn=n&cmt=12&ver=2&state=paused&volume=100&muted=0&hl=en"
                        + "&cr=GB&final=1&st=3&et=12",
                TimeWatchManager.buildTrackingUrl(WATCHTIME, "/api/stats/watchtime", "n", 12, 3,
                        "paused", true, true));
    }

    @Test
    public void sessionReportsHeartbeatsSeeksAndOneFinalPerPosition() throws Exception {
        // The heartbeat interval is 3, which the assertions below show to be seconds: progress at
        // 13 000 ms after starting at 10 000 ms is the first one sent.
        final TimeWatchManager.Session session =
                TimeWatchManager.newSessionForTests(PLAYBACK, WATCHTIME, "n", 3);
        // Starting play sends two requests: a playback ping carrying a NEED_AUTH header, then a
        // watchtime ping with X-YouTube-Client-Name 1.
        session.onPlaying(10_000);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).url().contains("/api/stats/playback"));
        assertTrue(sent.get(0).headers().containsKey("NEED_AUTH"));
        assertEquals("1", sent.get(1).headers().get("X-YouTube-Client-Name").get(0));

        // Progress at 11 s and 12 s sends nothing; at 13 s the span 10 to 13 reaches three seconds
        // and is reported as st=10&et=13.
        assertFalse(session.onProgress(11_000));
        assertFalse(session.onProgress(12_000));
        assertTrue("three seconds make a heartbeat", session.onProgress(13_000));
        assertTrue(query(2).endsWith("st=10&et=13"));
        // A jump from 13 s to 30 s is not counted as watch time. The next segment starts at 30 s,
        // and onSeek(31 000, 50 000) reports it as st=30&et=31.
        assertFalse("a jump is a discontinuity, not watch time", session.onProgress(30_000));
        assertTrue(session.onSeek(31_000, 50_000));
        assertTrue(query(3).endsWith("st=30&et=31"));

        // A pause at 52 s is request 4, and repeating it at the same position is suppressed.
        // onEnded at 52 s still sends request 5 with state=ended and final=1.
        assertTrue(session.onPaused(52_000));
        assertFalse("the same pause is not sent twice", session.onPaused(52_000));
        assertTrue(session.onEnded(52_000));
        assertTrue(query(5).contains("state=ended") && query(5).contains("final=1"));
        // After the end, onPlaying sends nothing, so the count stays at six.
        session.onPlaying(0);
        assertEquals("an ended session stays ended", 6, sent.size());
    }

    @Test
    public void transientFailuresAreRetriedAndOthersAreNot() throws Exception {
        // 503 and 429 are retried and the third attempt succeeds, which makes three requests.
        statuses.addAll(List.of(503, 429, 200));
        TimeWatchManager.markWatched(PLAYBACK);
        assertEquals(3, sent.size());

        // A 403 fails after one request with no retry, so four requests have been sent in total.
        statuses.addAll(List.of(403));
        assertThrows(IOException.class, () -> TimeWatchManager.markWatched(PLAYBACK));
        assertEquals(4, sent.size());

        // 408, 500 and 502 are all retried until the attempt limit, and the third failure surfaces
        // as IOException, which makes 7 requests in total.
        statuses.addAll(List.of(408, 500, 502));
        assertThrows(IOException.class, () -> TimeWatchManager.markWatched(PLAYBACK));
        assertEquals("three attempts at most", 7, sent.size());
    }
}
