/*
 * Tests YoutubeHistoryItemDeduplicator. deduplicate keeps the first item of each video across URL
 * forms and drops null items. filterNew drops items whose key is already in a caller-held set from
 * newSeenKeys, so duplicates are also caught across batches.
 */
package org.schabi.newpipe.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class YoutubeHistoryItemDeduplicatorTest {
    /**
     * Items differ only in URL, so the URL alone decides what counts as a duplicate here.
     */
    private static StreamInfoItem item(final String url) {
        return new StreamInfoItem(0, url, "title", StreamType.VIDEO_STREAM);
    }

    @Test
    public void keepsTheFirstRowOfEachVideoInOrder() {
        final StreamInfoItem first = item("https://www.youtube.com/watch?v=aaaaaaaaaaa");
        final StreamInfoItem second = item("https://www.youtube.com/watch?v=bbbbbbbbbbb");
        final StreamInfoItem noUrl = item(null);
        // The youtu.be and shorts URLs share video ids with first and second and are dropped, as
        // is the null item. Both noUrl entries are kept, so items without a URL are never merged.
        final List<StreamInfoItem> unique = YoutubeHistoryItemDeduplicator.deduplicate(
                Arrays.asList(first, second, item("https://youtu.be/aaaaaaaaaaa"), null, noUrl,
                        noUrl, item("https://www.youtube.com/shorts/bbbbbbbbbbb")));
        assertEquals(List.of(first, second, noUrl, noUrl), unique);
    }

    @Test
    public void seenKeysCarryAcrossBatches() {
        final Set<String> seen = YoutubeHistoryItemDeduplicator.newSeenKeys();
        // The first batch records aaaaaaaaaaa in seen, so the second batch returns only fresh.
        YoutubeHistoryItemDeduplicator.filterNew(
                List.of(item("https://www.youtube.com/watch?v=aaaaaaaaaaa")), seen);
        final StreamInfoItem fresh = item("https://www.youtube.com/watch?v=ccccccccccc");
        assertEquals(List.of(fresh), YoutubeHistoryItemDeduplicator.filterNew(List.of(
                item("https://www.youtube.com/watch?v=aaaaaaaaaaa"), fresh), seen));
    }
}
