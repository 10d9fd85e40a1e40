/*
 * Checks, against a local video-site server, which headers the downloader sends. After login,
 * account cookies go with every request, but an Authorization header goes only on calls made
 * through getJsonPostResponseWithAuth. When signed out, account pages end in a 401.
 */
package org.schabi.newpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;



import com.grack.nanojson.JsonWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DownloaderImplTest {
    private VideoSiteServer site;

    @Before
    public void setUp() throws Exception {
        // Both tests read received() from index 0, so each needs a server with no requests
        // recorded yet.
        site = StandIns.videoSite();
    }

    @After
    public void tearDown() {
        site.close();
    }

    private static byte[] browse(final String browseId) {
        // Builds the JSON body of a browse request from the extractor's desktop context for the
        // current localization and content country, with browseId added.
        return JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(
                NewPipe.getPreferredLocalization(), NewPipe.getPreferredContentCountry())
                .value("browseId", browseId).done()).getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void authorizationGoesOnlyWithAccountRequests() throws Exception {
        App.getAuthManager().tryLoginWith(site.accountCookies());

        YoutubeParsingHelper.getJsonPostResponse("browse", browse("FEwhat_to_watch"),
                NewPipe.getPreferredLocalization());
        // Index 0 is the plain request: the cookie set by the login goes along, but no
        // Authorization header does.
        final VideoSiteServer.Received plain = site.received().get(0);
        assertEquals(site.accountCookies(), plain.cookie);
        assertNull(plain.authorization);

        YoutubeParsingHelper.getJsonPostResponseWithAuth("browse", browse("FEsubscriptions"),
                NewPipe.getPreferredLocalization());
        final VideoSiteServer.Received account = site.received().get(1);
        assertEquals(200, account.status);
        // The NEED_AUTH header key must be absent from what the server received; only the computed
        // Authorization header arrives.
        assertTrue(account.authorization.startsWith("SAPISIDHASH "));
        assertFalse(account.headers.containsKey(YoutubeParsingHelper.NEED_AUTH));
    }

    @Test
    public void signedOutAccountPagesFail() throws Exception {
        try {
            // No login happens in this test, so the server answers 401, and the extractor turns
            // that into an ExtractionException whose message holds the status.
            YoutubeParsingHelper.getJsonPostResponseWithAuth("browse", browse("FEsubscriptions"),
                    NewPipe.getPreferredLocalization());
            fail("the account page was served while signed out");
        } catch (final ExtractionException expected) {
            assertTrue(expected.getMessage().contains("401"));
        }
        // The failed request also carried neither a cookie nor an Authorization header.
        assertNull(site.received().get(0).cookie);
        assertNull(site.received().get(0).authorization);
    }
}
