/*
 * Requests the browse page with id FEsubscriptions from YouTube's internal JSON API and turns its
 * grid entries into stream items for a kiosk. onFetchPage must run first: it posts a desktop
 * client body and caches the reply in initialData, which getName, getInitialPage and the first
 * next-page lookup all read. getInitialPage picks the selected tab and commits each grid entry
 * through the lockup extractor or the classic video renderer extractor. It then wraps the grid's
 * continuation token in a Page. getPage posts that token back to the same endpoint and converts
 * the appended items the same way. The static helpers walk renderer JSON and return null or false
 * instead of throwing.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextAtKey;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.prepareDesktopJsonBuilder;
import static org.schabi.newpipe.extractor.utils.Utils.isNullOrEmpty;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class YoutubeSubscriptionsExtractor extends KioskExtractor<StreamInfoItem> {
    /**
     * Not read anywhere in this class; the constructor receives its kiosk id as a separate
     * argument.
     */
    public static final String KIOSK_ID = "Subscriptions";

    /**
     * Compared as exact text, with no decoding, against the selected tab's browseEndpoint params
     * to set isNowTrending in getInitialPage.
     */
    private static final String VIDEOS_TAB_PARAMS = "4gIOGgxtb3N0X3BvcHVsYXI%3D";

    // Debug logging, disabled
    private static void log(String message) {
    }

    /**
     * Only the diagnostics in getInitialPage call this, to count missingTitle. It is true when
     * title.simpleText is non-null, or when the first run of title.runs has text. Later runs are
     * never looked at, so a title whose first run lacks text counts as missing.
     */
    private static boolean hasTitleForLog(JsonObject renderer) {
        if (renderer == null || !renderer.has("title")) {
            return false;
        }
        final JsonObject titleObj = renderer.getObject("title");
        if (titleObj == null) {
            return false;
        }
        if (titleObj.has("simpleText") && titleObj.getString("simpleText", null) != null) {
            return true;
        }
        if (titleObj.has("runs") && titleObj.getArray("runs").size() > 0) {
            return titleObj.getArray("runs").getObject(0).getString("text", null) != null;
        }
        return false;
    }

    /**
     * The direct videoId field is checked before navigationEndpoint.watchEndpoint.videoId. An
     * empty string in either place counts as absent, and an empty watch id returns false at once.
     * Like hasTitleForLog, its only use is the missingId count in the diagnostics.
     */
    private static boolean hasIdForLog(JsonObject renderer) {
        if (renderer == null) {
            return false;
        }
        final String vid = renderer.getString("videoId", null);
        if (vid != null && !vid.isEmpty()) {
            return true;
        }
        if (renderer.has("navigationEndpoint")) {
            final JsonObject nav = renderer.getObject("navigationEndpoint");
            final JsonObject watch = nav.getObject("watchEndpoint");
            if (watch != null) {
                final String vid2 = watch.getString("videoId", null);
                return vid2 != null && !vid2.isEmpty();
            }
        }
        return false;
    }

    /**
     * Holds the response of the first browse request. It stays null until onFetchPage assigns it,
     * and getName, getInitialPage and getTrendingTab() dereference it without a null check, so
     * onFetchPage must come first.
     */
    private  JsonObject initialData;

    public YoutubeSubscriptionsExtractor(final StreamingService service,
                                  final ListLinkHandler linkHandler,
                                  final String kioskId) {
        super(service, linkHandler, kioskId);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // Makes repeated calls no-ops once a response is cached. Because the field is only
        // assigned after the POST returns, a call that threw leaves it null and the next call
        // tries again.
        if (initialData != null) { // already fetched
            return;
        }
        log("Requesting FEsubscriptions browse page");
        // The body is the desktop client context for the extractor's localization and content
        // country, plus the browseId. It is serialised to a JSON string and sent as UTF-8 bytes.
        final byte[] json = JsonWriter.string(
                prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                        .value("browseId", "FEsubscriptions")
                        .done())
                .getBytes(StandardCharsets.UTF_8);
        initialData = getJsonPostResponse("browse", json, getExtractorLocalization());
        if (initialData == null) {
            log("initialData is NULL");
        } else {
            log("initialData ok: header=" + initialData.has("header") + ", contents=" + initialData.has("contents"));
        }
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // The page id carries the continuation token produced by getNextPage(String). A null page
        // or an empty id is rejected before any request is made.
        if (page == null || isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't have the continuation.");
        }

        final Localization localization = getExtractorLocalization();
        // Only the continuation token is sent, with no browseId; the token alone selects which
        // slice of the feed comes back.
        final byte[] responseBody = JsonWriter.string(
                        prepareDesktopJsonBuilder(localization, getExtractorContentCountry())
                                .value("continuation", page.getId())
                                .done())
                .getBytes(StandardCharsets.UTF_8);
        final JsonObject ajaxJson = getJsonPostResponse("browse", responseBody, localization);

        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Appended items are read from the first entry of onResponseReceivedActions only, under
        // appendContinuationItemsAction.continuationItems.
        final JsonArray continuation =
                ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                        .getObject("appendContinuationItemsAction")
                        .getArray("continuationItems");

        if (continuation != null) {
            continuation.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o -> o.has("richItemRenderer"))
                    .forEachOrdered(o -> {
                        // When a content object has both keys, lockupViewModel takes precedence
                        // over videoRenderer. Entries with neither key are dropped. Any exception
                        // from building or committing one item is swallowed, so a single malformed
                        // entry does not lose the rest of the page.
                        final JsonObject content = o.getObject("richItemRenderer").getObject("content");
                        if (content == null) return;
                        if (content.has("lockupViewModel")) {
                            final JsonObject lockup = content.getObject("lockupViewModel");
                            try {
                                collector.commit(
                                        new YoutubeStreamInfoItemLockupExtractor(lockup, timeAgoParser));
                            } catch (final Exception ignored) {
                            }
                        } else if (content.has("videoRenderer")) {
                            final JsonObject video = content.getObject("videoRenderer");
                            try {
                                collector.commit(
                                        new YoutubeStreamInfoItemExtractor(video, timeAgoParser));
                            } catch (final Exception ignored) {
                            }
                        }
                    });
        }

        // The token for the following page sits in the same array as the items, and the first
        // continuationItemRenderer found wins. For example, [richItem, richItem,
        // {continuationItemRenderer with token "T"}] yields two committed items and a next Page
        // whose id is "T".
        final JsonObject continuationItemRenderer = continuation.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(o -> o.has("continuationItemRenderer"))
                .map(o -> o.getObject("continuationItemRenderer"))
                .findFirst()
                .orElse(null);
        // Without a continuation entry the page is returned with a null next page, which ends
        // paging.
        if (continuationItemRenderer == null) {
            // no continuation
            return new InfoItemsPage<>(collector, null);
        }
        final String continuationString;
        // A renderer that lacks the token path is also treated as the end of the list rather than
        // an error.
        try {
            continuationString = JsonUtils.getString(continuationItemRenderer,
                    "continuationEndpoint.continuationCommand.token");
        } catch (final Exception e) {
            return new InfoItemsPage<>(collector, null);
        }

        return new InfoItemsPage<>(collector, getNextPage(continuationString));
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        // The three header shapes are tried in this order, and the first one present decides the
        // result. If that header's title is empty, the ParsingException is thrown even when a
        // later header shape would have had a title.
        final JsonObject header = initialData.getObject("header");
        String title = null;
        if (header.has("feedTabbedHeaderRenderer")) {
            title = getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            title = getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            title = getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }
        if (isNullOrEmpty(title)) {
            throw new ParsingException("Could not get Trending name");
        }
        return title;
    }

    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage()
            throws ParsingException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Throws ParsingException when no selected tab with content exists, so nothing below runs
        // for such a response.
        final JsonObject trendingTab = getTrendingTab();
        final JsonObject trendingTabContent = trendingTab
                .getObject("content");

        // This pass and the next one only compute counts and hand them to log. They read the grid
        // without changing the collector or any field, so they have no effect on the returned
        // page.
        if (trendingTabContent.has("richGridRenderer")) {
            // Diagnostics: distribution of keys in richItemRenderer.content
            final JsonArray contentsDiag = trendingTabContent.getObject("richGridRenderer").getArray("contents");
            final Map<String, Integer> keyStats = new HashMap<>();
            int sampleDumpCount = 0;
            for (final Object item : contentsDiag) {
                if (!(item instanceof JsonObject)) continue;
                final JsonObject obj = (JsonObject) item;
                if (!obj.has("richItemRenderer")) continue;
                final JsonObject rir = obj.getObject("richItemRenderer");
                if (rir == null || !rir.has("content")) continue;
                final JsonObject cnt = rir.getObject("content");
                if (cnt == null) continue;
                for (final String key : cnt.keySet()) {
                    // Counts how many items carry each content key; for example, two items that
                    // both hold lockupViewModel give {lockupViewModel=2}. Only the first two items
                    // have their key sets logged as samples.
                    keyStats.put(key, keyStats.getOrDefault(key, 0) + 1);
                }
                if (sampleDumpCount < 2) {
                    log("sample content keys: " + cnt.keySet());
                    sampleDumpCount++;
                }
            }
            log("content keys distribution: " + keyStats);
        }

        // Diagnostics: count the kinds of grid entries
        if (trendingTabContent.has("richGridRenderer")) {
            final JsonArray contents = trendingTabContent.getObject("richGridRenderer").getArray("contents");
            int total = 0;
            int cont = 0;
            int sections = 0;
            int withVideo = 0;
            int missingTitle = 0;
            int missingId = 0;
            for (final Object o : contents) {
                if (!(o instanceof JsonObject)) continue;
                total++;
                final JsonObject level0 = (JsonObject) o;
                // Continuation and section entries are counted and then skipped, so they never
                // reach the withVideo, missingTitle or missingId counts.
                if (level0.has("continuationItemRenderer")) { cont++; continue; }
                if (level0.has("richSectionRenderer")) { sections++; continue; }
                JsonObject videoRenderer = null;
                if (level0.has("richItemRenderer")) {
                    final JsonObject rir = level0.getObject("richItemRenderer");
                    if (rir != null && rir.has("content")) {
                        final JsonObject content = rir.getObject("content");
                        if (content != null && content.has("videoRenderer")) {
                            videoRenderer = content.getObject("videoRenderer");
                        }
                    }
                } else if (level0.has("videoRenderer")) {
                    videoRenderer = level0.getObject("videoRenderer");
                }
                if (videoRenderer != null) {
                    withVideo++;
                    if (!hasTitleForLog(videoRenderer)) missingTitle++;
                    if (!hasIdForLog(videoRenderer)) missingId++;
                }
            }
            log("richGrid contents: total=" + total
                + ", continuation=" + cont
                + ", sections=" + sections
                + ", withVideoRenderer=" + withVideo
                + ", missingTitle=" + missingTitle
                + ", missingId=" + missingId);
        }

        // Access the secondary endpoint params to know if we have the trending "now" tab or the trending
        // "videos" tab
        final boolean isNowTrending = trendingTab.getObject("endpoint")
                .getObject("browseEndpoint")
                .getString("params", "")
                .equals(VIDEOS_TAB_PARAMS);

        // The rich grid path uses the same precedence as getPage: lockupViewModel first, then
        // videoRenderer. A failing entry is logged through log and skipped, so the committed count
        // can be smaller than the number of grid items.
        if (trendingTabContent.has("richGridRenderer")) {
            final JsonArray videos = trendingTabContent
                    .getObject("richGridRenderer")
                    .getArray("contents");
            // Unpack richGridRenderer contents
            videos.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(c -> c.has("richItemRenderer"))
                    .forEachOrdered(c -> {
                        final JsonObject rir = c.getObject("richItemRenderer");
                        if (rir == null || !rir.has("content")) return;
                        final JsonObject content = rir.getObject("content");
                        if (content == null) return;
                        try {
                            if (content.has("lockupViewModel")) {
                                final JsonObject lockup = content.getObject("lockupViewModel");
                                collector.commit(new YoutubeStreamInfoItemLockupExtractor(lockup, timeAgoParser));
                            } else if (content.has("videoRenderer")) {
                                final JsonObject video = content.getObject("videoRenderer");
                                collector.commit(new YoutubeStreamInfoItemExtractor(video, timeAgoParser));
                            }
                        } catch (final Exception e) {
                            log("commit failed: " + e.getMessage());
                        }
                    });
            log("richGrid processed: items committed into collector=" + collector.getItems().size());
        } else if (trendingTabContent.has("sectionListRenderer")) {
            // The section list path flattens every itemSectionRenderer into its shelfRenderer
            // objects. When isNowTrending is true, meaning the tab params equal VIDEOS_TAB_PARAMS,
            // only the first shelf is used; otherwise every shelf without a title is used. Each
            // shelf's expanded items are committed as classic video renderers. This path has no
            // try block, so an extractor exception here propagates to the caller.
            final Stream<JsonObject> shelves = trendingTabContent.getObject("sectionListRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .flatMap(c -> c.getObject("itemSectionRenderer").getArray("contents").stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(c -> c.getObject("shelfRenderer"));
            (isNowTrending
                    ? shelves.findFirst().stream() // Only select the first shelf
                    : shelves.filter(shelf ->
                            !shelf.has("title"))) // Only shelves without a title
                    .flatMap(c -> c.getObject("content")
                            .getObject("expandedShelfContentsRenderer")
                            .getArray("items").stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(item -> item.getObject("videoRenderer"))
                    .forEachOrdered((video) ->
                                collector.commit(
                                        new YoutubeStreamInfoItemExtractor(video, timeAgoParser)));
        }

        // The continuation is looked up only under the selected tab's richGridRenderer, whichever
        // branch above produced the items.
        return new InfoItemsPage<>(collector, getNextPage(initialData));
    }

    /**
     * Picks the first tab whose tabRenderer is selected and has content. Tabs without a selected
     * flag are filtered out, and when none qualifies a ParsingException is thrown.
     */
    private JsonObject getTrendingTab() throws ParsingException {
        return initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(c -> c.getObject("tabRenderer"))
                .filter(t -> t.getBoolean("selected"))
                .filter(t -> t.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(
                        "Could not get \"Now\" or \"Videos\" trending tab"));
    }

    /**
     * Get the trending tab from the given JSON data
     *
     * @param json the JSON data to get the trending tab from
     * @return the trending tab
     * @throws ParsingException if the trending tab could not be found
     */
    private JsonObject getTrendingTab(@Nonnull final JsonObject json) throws ParsingException {
        // Uses the same selection rule as the no-argument overload, but reads the given JSON
        // instead of the cached initialData.
        return json.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(c -> c.getObject("tabRenderer"))
                .filter(t -> t.getBoolean("selected"))
                .filter(t -> t.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(
                        "Could not get \"Now\" or \"Videos\" trending tab"));
    }


    /**
     * Get the next page from the initial JSON data
     *
     * @param json the JSON data to get the next page from
     * @return the next page, or null if there is none
     * @throws ExtractionException if the trending tab could not be found
     */
    @Nullable
    private Page getNextPage(@Nonnull final JsonObject json) throws ExtractionException {
        // Looks for the first continuationItemRenderer among the selected tab's richGridRenderer
        // contents. That is the same shape getPage searches in continuation responses, so both
        // paths build their Page in the same way.
        final JsonObject continuationItemRenderer = getTrendingTab(json)
                .getObject("content")
                .getObject("richGridRenderer")
                .getArray("contents").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(c -> c.has("continuationItemRenderer"))
                .map(c -> c.getObject("continuationItemRenderer"))
                .findFirst()
                .orElse(null);
        // No continuation entry means the grid has no further pages.
        if (continuationItemRenderer == null) {
            return null;
        }
        final String continuation;
        try {
            // A renderer without continuationEndpoint.continuationCommand.token ends paging
            // quietly instead of failing the initial page.
            continuation = JsonUtils.getString(continuationItemRenderer,
                    "continuationEndpoint.continuationCommand.token");
        } catch (final Exception e) {
            return null;
        }
        return getNextPage(continuation);
    }

    @Nonnull
    private Page getNextPage(final String videosContinuation)
            throws ParsingException {
        // The extractor URL plus the raw token; getPage later reads the token back from the page
        // id and sends it as "continuation".
        return new Page(getUrl(), videosContinuation);
    }

    // Helper: extract video id deep from any renderer-like JSON
    private static String extractVideoIdDeep(final JsonObject obj) {
        // Search order: direct videoId, then navigationEndpoint.watchEndpoint.videoId, then
        // contentId, then
        // rendererContext.commandContext.onTap.innertubeCommand.watchEndpoint.videoId. After those
        // it recurses depth-first into child objects, and the first non-empty value wins. Empty
        // strings are treated like absent values at every step.
        if (obj == null) return null;
        final String direct = obj.getString("videoId", null);
        if (direct != null && !direct.isEmpty()) return direct;
        if (obj.has("navigationEndpoint")) {
            final JsonObject nav = obj.getObject("navigationEndpoint");
            if (nav != null && nav.has("watchEndpoint")) {
                final JsonObject watch = nav.getObject("watchEndpoint");
                if (watch != null) {
                    final String vid = watch.getString("videoId", null);
                    if (vid != null && !vid.isEmpty()) return vid;
                }
            }
        }
        // Alternative source: contentId
        final String contentId = obj.getString("contentId", null);
        if (contentId != null && !contentId.isEmpty()) return contentId;
        // Renderer context tap command may contain videoId
        if (obj.has("rendererContext")) {
            final JsonObject rc = obj.getObject("rendererContext");
            if (rc != null && rc.has("commandContext")) {
                final JsonObject cc = rc.getObject("commandContext");
                if (cc != null && cc.has("onTap")) {
                    final JsonObject onTap = cc.getObject("onTap");
                    if (onTap != null && onTap.has("innertubeCommand")) {
                        final JsonObject icmd = onTap.getObject("innertubeCommand");
                        if (icmd != null && icmd.has("watchEndpoint")) {
                            final JsonObject watch = icmd.getObject("watchEndpoint");
                            if (watch != null) {
                                final String vid = watch.getString("videoId", null);
                                if (vid != null && !vid.isEmpty()) return vid;
                            }
                        }
                    }
                }
            }
        }
        // Recurse into child objects
        for (final String key : obj.keySet()) {
            // Only object values are searched; arrays are skipped, so an id that appears only
            // inside an array element is never found. Children are visited in keySet order, which
            // decides the result when several children hold ids.
            final Object value = obj.get(key);
            if (value instanceof JsonObject) {
                final String vid = extractVideoIdDeep((JsonObject) value);
                if (vid != null && !vid.isEmpty()) return vid;
            }
        }
        return null;
    }

    // Helper: extract title deep from any renderer-like JSON
    private static String extractTitleDeep(final JsonObject obj) {
        // Candidates are tried in this order: runs text, metadata fields, overlayMetadata fields,
        // the rendererContext accessibility label, the title field and its accessibility label,
        // headline, and finally recursion into child objects. The first non-empty text wins, so an
        // earlier source hides every later one.
        if (obj == null) return null;
        // standard text object
        if (obj.has("runs")) {
            final JsonArray runs = obj.getArray("runs");
            if (runs != null && runs.size() > 0) {
                // Non-empty run texts are concatenated with nothing added between them; runs
                // "Hello" and " world" give "Hello world". A run array whose texts are all empty
                // falls through to the next source.
                final StringBuilder sb = new StringBuilder();
                for (final Object r : runs) {
                    if (r instanceof JsonObject) {
                        final String t = ((JsonObject) r).getString("text", null);
                        if (t != null && !t.isEmpty()) {
                            if (sb.length() > 0) sb.append("");
                            sb.append(t);
                        }
                    }
                }
                final String joined = sb.toString();
                if (!joined.isEmpty()) return joined;
            }
        }
        // metadata.*
        if (obj.has("metadata")) {
            final JsonObject md = obj.getObject("metadata");
            if (md != null) {
                log("lockup.metadata keys=" + md.keySet());
                if (md.has("title")) {
                    final String t = getTextAtKey(md, "title");
                    if (t != null && !t.isEmpty()) return t;
                }
                if (md.has("primaryText")) {
                    final String t = getTextAtKey(md, "primaryText");
                    if (t != null && !t.isEmpty()) return t;
                }
                if (md.has("subtitle")) {
                    final String t = getTextAtKey(md, "subtitle");
                    if (t != null && !t.isEmpty()) return t;
                }
                // metadata.lockupMetadataViewModel.title
                if (md.has("lockupMetadataViewModel")) {
                    // getTextAtKey on title is tried first. If it yields nothing, the code reads
                    // title.content as a second shape of the same field.
                    final JsonObject lmv = md.getObject("lockupMetadataViewModel");
                    if (lmv != null) {
                        final String t = getTextAtKey(lmv, "title");
                        if (t != null && !t.isEmpty()) return t;
                        if (lmv.has("title")) {
                            final JsonObject tObj = lmv.getObject("title");
                            if (tObj != null) {
                                final String t2 = getTextAtKey(tObj, "content");
                                if (t2 != null && !t2.isEmpty()) return t2;
                            }
                        }
                    }
                }
            }
        }
        // overlayMetadata.*
        if (obj.has("overlayMetadata")) {
            final JsonObject om = obj.getObject("overlayMetadata");
            if (om != null) {
                log("lockup.overlayMetadata keys=" + om.keySet());
                if (om.has("primaryText")) {
                    final String t = getTextAtKey(om, "primaryText");
                    if (t != null && !t.isEmpty()) return t;
                }
                if (om.has("title")) {
                    final String t = getTextAtKey(om, "title");
                    if (t != null && !t.isEmpty()) return t;
                }
            }
        }
        // rendererContext.accessibilityContext.label, text before the last " by "
        if (obj.has("rendererContext")) {
            final JsonObject rc = obj.getObject("rendererContext");
            if (rc != null && rc.has("accessibilityContext")) {
                final JsonObject ac = rc.getObject("accessibilityContext");
                if (ac != null) {
                    final String label = ac.getString("label", null);
                    if (label != null && !label.isEmpty()) {
                        // Keeps the text before the last " by ". For example, "Cook by ear by
                        // Chan" returns "Cook by ear". If " by " is missing or starts the label,
                        // the whole label is returned. A non-empty label ends the search here, so
                        // title and headline are never consulted.
                        final int idx = label.lastIndexOf(" by ");
                        return idx > 0 ? label.substring(0, idx) : label;
                    }
                }
            }
        }
        if (obj.has("title")) {
            final String fromField = getTextAtKey(obj, "title");
            if (fromField != null && !fromField.isEmpty()) {
                return fromField;
            }
            // Reached only when getTextAtKey gives nothing for title. It applies the same last-"
            // by " cut to title.accessibility.accessibilityData.label.
            final JsonObject tObj = obj.getObject("title");
            if (tObj != null && tObj.has("accessibility")) {
                final JsonObject a = tObj.getObject("accessibility");
                if (a != null && a.has("accessibilityData")) {
                    final String label = a.getObject("accessibilityData").getString("label", null);
                    if (label != null && !label.isEmpty()) {
                        final int idx = label.lastIndexOf(" by ");
                        return idx > 0 ? label.substring(0, idx) : label;
                    }
                }
            }
        }
        // Headline
        if (obj.has("headline")) {
            // Tried only after every structured title source above has come up empty.
            final String t = getTextAtKey(obj, "headline");
            if (t != null && !t.isEmpty()) return t;
        }
        // Recurse
        for (final String key : obj.keySet()) {
            // Recursion follows keySet order over object children only, so the title found may
            // come from any nested renderer, not necessarily this object's own.
            final Object value = obj.get(key);
            if (value instanceof JsonObject) {
                final String t = extractTitleDeep((JsonObject) value);
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }

    // Helper to wrap lockup/video into videoRenderer-like JSON
    private static JsonObject buildVideoRendererFromLockup(final JsonObject lockup) {
        // Builds an object shaped like a classic videoRenderer from a lockup. It returns null only
        // when neither an id nor a title is found. Each optional part (thumbnails, byline,
        // duration) sits in its own try block, so a failure in one still leaves the others on the
        // result.
        if (lockup == null) return null;
        final String vid = extractVideoIdDeep(lockup);
        final String title = extractTitleDeep(lockup);
        log("lockup -> vid=" + vid + ", title=" + title);
        log("lockup keys=" + lockup.keySet());
        if ((vid == null || vid.isEmpty()) && (title == null || title.isEmpty())) {
            return null;
        }
        final JsonObject vr = new JsonObject();
        // videoId
        if (vid != null) {
            // A non-null id is written even when it is empty, which happens when the title alone
            // kept the method from returning null.
            vr.put("videoId", vid);
        }
        // title
        if (title != null && !title.isEmpty()) {
            final JsonObject t = new JsonObject();
            t.put("simpleText", title);
            vr.put("title", t);
        }
        // thumbnails from contentImage.*.sources[].url,width,height
        try {
            if (lockup.has("contentImage")) {
                // The sources array may sit directly under contentImage or one level deeper under
                // contentImage.image; both shapes are handled.
                JsonObject ci = lockup.getObject("contentImage");
                // The sources may be nested under "image"
                if (ci != null && ci.has("image")) {
                    ci = ci.getObject("image");
                }
                if (ci != null && ci.has("sources")) {
                    final JsonArray srcs = ci.getArray("sources");
                    if (srcs != null && srcs.size() > 0) {
                        final JsonArray thumbs = new JsonArray();
                        for (final Object o : srcs) {
                            if (!(o instanceof JsonObject)) continue;
                            final JsonObject s = (JsonObject) o;
                            final String url = s.getString("url", null);
                            if (url == null || url.isEmpty()) continue;
                            final JsonObject t = new JsonObject();
                            t.put("url", url);
                            // Width and height default to -1 and are copied only when positive, so
                            // a source with just a url becomes a thumbnail without dimensions.
                            final int w = s.getInt("width", -1);
                            final int h = s.getInt("height", -1);
                            if (w > 0) t.put("width", w);
                            if (h > 0) t.put("height", h);
                            thumbs.add(t);
                        }
                        // The thumbnail key is set only if at least one source had a non-empty
                        // url.
                        if (thumbs.size() > 0) {
                            final JsonObject th = new JsonObject();
                            th.put("thumbnails", thumbs);
                            vr.put("thumbnail", th);
                        }
                    }
                }
            }
        } catch (final Exception ignore) { }

        // Owner text from the metadata subtitle or the accessibility label
        try {
            // The byline comes from lockupMetadataViewModel.subtitle, then secondaryText, and
            // finally the accessibility label when both of those are empty.
            String pubText = null;
            if (lockup.has("metadata")) {
                final JsonObject md = lockup.getObject("metadata");
                if (md != null && md.has("lockupMetadataViewModel")) {
                    final JsonObject lmv = md.getObject("lockupMetadataViewModel");
                    if (lmv != null) {
                        pubText = getTextAtKey(lmv, "subtitle");
                        if (isNullOrEmpty(pubText)) {
                            pubText = getTextAtKey(lmv, "secondaryText");
                        }
                        if (isNullOrEmpty(pubText)) {
                            pubText = null;
                        }
                    }
                }
            }
            if (isNullOrEmpty(pubText) && lockup.has("rendererContext")) {
                final JsonObject rc = lockup.getObject("rendererContext");
                if (rc != null && rc.has("accessibilityContext")) {
                    final JsonObject ac = rc.getObject("accessibilityContext");
                    if (ac != null) {
                        final String label = ac.getString("label", null);
                        if (!isNullOrEmpty(label)) {
                            // Takes the tail after the last " by " and cuts it at the first " • ".
                            // For example, "Clip by Chan • 2 views" gives "Chan". The length check
                            // keeps the tail non-empty. A separator at the very start of the tail
                            // is not cut, because idx2 must be greater than zero.
                            final int idx1 = label.lastIndexOf(" by ");
                            if (idx1 >= 0 && idx1 + 4 < label.length()) {
                                final String tail = label.substring(idx1 + 4); //  after " by "
                                final int idx2 = tail.indexOf(" • ");
                                pubText = idx2 > 0 ? tail.substring(0, idx2) : tail;
                            }
                        }
                    }
                }
            }
            // The same textObj instance is stored under ownerText, longBylineText and
            // shortBylineText, so all three always hold identical runs.
            if (!isNullOrEmpty(pubText)) {
                final JsonArray runs = new JsonArray();
                final JsonObject run = new JsonObject();
                run.put("text", pubText);
                runs.add(run);
                final JsonObject textObj = new JsonObject();
                textObj.put("runs", runs);
                vr.put("ownerText", textObj);
                vr.put("longBylineText", textObj);
                vr.put("shortBylineText", textObj);
            }
        } catch (final Exception ignore) { }

        // Extract duration as lengthText from itemPlayback
        try {
            if (lockup.has("itemPlayback")) {
                final JsonObject ip = lockup.getObject("itemPlayback");
                String durText = null;
                if (ip != null) {
                    // Prefers the ready-made duration text. Only when it is empty does the code
                    // format videoDurationSeconds, and only for values above zero.
                    durText = getTextAtKey(ip, "videoDurationText");
                    if (isNullOrEmpty(durText)) {
                        final int secs = ip.getInt("videoDurationSeconds", -1);
                        if (secs > 0) {
                            durText = formatSeconds(secs);
                        }
                    }
                }
                if (!isNullOrEmpty(durText)) {
                    final JsonObject lt = new JsonObject();
                    lt.put("simpleText", durText);
                    vr.put("lengthText", lt);
                }
            }
        } catch (final Exception ignore) { }

        // Extract navigationEndpoint from onTap.watchEndpoint
        if (lockup.has("onTap")) {
            // The lockup's own watchEndpoint object, not a copy, is nested as
            // navigationEndpoint.watchEndpoint, the path hasIdForLog and extractVideoIdDeep read
            // ids from.
            final JsonObject onTap = lockup.getObject("onTap");
            if (onTap != null && onTap.has("watchEndpoint")) {
                final JsonObject onTapWatchEndpoint = new JsonObject();
                onTapWatchEndpoint.put("watchEndpoint", onTap.getObject("watchEndpoint"));
                final JsonObject navigationEndpoint = new JsonObject();
                navigationEndpoint.put("navigationEndpoint", onTapWatchEndpoint);

                vr.putAll(navigationEndpoint);
            }
        }

        return vr;
    }

    /**
     * Negative input is clamped to zero. The hours part appears only when non-zero, and minutes
     * and seconds are zero-padded to two digits, except for the leading minutes. For example, 3725
     * gives "1:02:05", 65 gives "1:05" and -5 gives "0:00". Locale.ROOT keeps the digits ASCII
     * whatever the default locale.
     */
    private static String formatSeconds(final int totalSeconds) {
        final int s = Math.max(totalSeconds, 0);
        final int hours = s / 3600;
        final int minutes = (s % 3600) / 60;
        final int seconds = s % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
