/*
 * Reads the recommendation and subscriptions kiosks end to end from a local VideoSiteServer and
 * checks every item against the server's video data. readAll takes the first page from KioskInfo,
 * then follows continuations through the same extractor until one reports no next page.
 * assertItemMatchesData looks each item's video up by id and compares title, channel, views, date,
 * stream type and duration. The subscriptions feed is read after signing in, and its items must
 * keep the server's order.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import com.grack.nanojson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.App;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.util.ArrayList;
import java.util.List;

/** The two feed extractors read each item shape the site serves, and page to the end. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeFeedExtractorsTest {
    private VideoSiteServer site;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
    }

    @After
    public void tearDown() {
        site.close();
    }

    private void assertItemMatchesData(final StreamInfoItem item) {
        // The id is whatever follows "v=" in the URL; for example, it is "abc" for a URL ending
        // "watch?v=abc".
        final String id = item.getUrl().substring(item.getUrl().indexOf("v=") + 2);
        final JsonObject video = site.video(id);
        assertEquals(video.getString("title"), item.getName());
        assertEquals(site.channelName(video.getString("channel")), item.getUploaderName());
        assertEquals("https://www.youtube.com/channel/" + video.getString("channel"),
                item.getUploaderUrl());
        assertEquals(video.getLong("views"), item.getViewCount());
        assertEquals(video.getString("published"), item.getTextualUploadDate());
        // Live items are typed LIVE_STREAM and have no duration, which reads as -1; other items
        // carry the server's duration value.
        if (video.getBoolean("live")) {
            assertEquals(StreamType.LIVE_STREAM, item.getStreamType());
            assertEquals(-1, item.getDuration());
        } else {
            assertEquals(StreamType.VIDEO_STREAM, item.getStreamType());
            assertEquals(video.getInt("duration"), item.getDuration());
        }
    }

    private List<StreamInfoItem> readAll(final String kioskId) throws Exception {
        final KioskExtractor<StreamInfoItem> extractor =
                ServiceList.YouTube.getKioskList().getExtractorById(kioskId);
        final KioskInfo info = KioskInfo.getInfo(extractor);
        assertTrue(info.getErrors().isEmpty());
        final List<StreamInfoItem> items = new ArrayList<>(info.getRelatedItems());
        InfoItemsPage<StreamInfoItem> page = null;
        // page starts as null, so the first pass asks for the KioskInfo's next page. The loop
        // therefore always requests at least one continuation, and each kiosk here must have more
        // than one page.
        while (page == null || page.hasNextPage()) {
            page = extractor.getPage(page == null ? info.getNextPage() : page.getNextPage());
            // Also fails if a last page without a continuation comes back as null instead of as a
            // page with items.
            assertNotNull("a continuation without a next one must still be a page", page);
            assertTrue(page.getErrors().isEmpty());
            items.addAll(page.getItems());
        }
        return items;
    }

    @Test
    public void recommendationsReadVideoRenderers() throws Exception {
        // the last page carries no continuation and still comes back with its items
        final List<StreamInfoItem> items = readAll(YoutubeRecommendationExtractor.KIOSK_ID);
        assertEquals(site.videoIds().size(), items.size());
        items.forEach(this::assertItemMatchesData);
        // At least one live item must be present, so the live branch of the item check is
        // exercised.
        assertTrue(items.stream().anyMatch(i -> i.getStreamType() == StreamType.LIVE_STREAM));
    }

    @Test
    public void subscriptionsReadLockupsOfTheSubscribedChannels() throws Exception {
        App.getAuthManager().tryLoginWith(site.accountCookies());
        final List<StreamInfoItem> items = readAll(YoutubeSubscriptionsExtractor.KIOSK_ID);
        assertEquals(site.subscriptionFeedIds().size(), items.size());
        items.forEach(this::assertItemMatchesData);
        // Compares item by item, so the feed must keep the order of subscriptionFeedIds.
        for (int i = 0; i < items.size(); i++) {
            assertEquals("https://www.youtube.com/watch?v=" + site.subscriptionFeedIds().get(i),
                    items.get(i).getUrl());
        }
    }
}
