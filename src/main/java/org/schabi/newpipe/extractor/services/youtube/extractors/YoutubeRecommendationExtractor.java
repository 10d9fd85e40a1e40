/*
 * Builds a recommendations kiosk from the YouTube browse API. onFetchPage posts a desktop request
 * for the "FEwhat_to_watch" feed and keeps the JSON in initialData, which getName, getInitialPage
 * and getNextPage later read, so onFetchPage must run before them. getInitialPage finds the
 * selected tab through getTrendingTab, turns its rich-grid or section-list entries into stream
 * items, and takes the next Page from the grid's continuation token. getPage posts that token back
 * to the browse endpoint, turns the appended continuation items into stream items and reads the
 * following token from the same list. Diagnostics go through debug, whose body is empty.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * The YouTube recommendations kiosk, built from the "FEwhat_to_watch" browse feed.
 */
public class YoutubeRecommendationExtractor extends KioskExtractor<StreamInfoItem> {

    /**
     * Public kiosk identifier; the constructor takes its own kioskId argument and does not read
     * this constant.
     */
    public static final String KIOSK_ID = "Recommendations";

    /**
     * Browse endpoint params of the "Videos" tab.
     */
    private static final String VIDEOS_TAB_PARAMS = "4gIOGgxtb3N0X3BvcHVsYXI%3D";

    /**
     * Browse response stored by onFetchPage; it stays null until that call, and getName and
     * getInitialPage dereference it without a null check.
     */
    private JsonObject initialData;

    /**
     * Hands all three arguments straight to KioskExtractor; no request is made until onFetchPage
     * runs.
     */
    public YoutubeRecommendationExtractor(final StreamingService service,
                                          final ListLinkHandler linkHandler,
                                          final String kioskId) {
        super(service, linkHandler, kioskId);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // Like every debug call here, the message string is still built, and the localization and
        // country getters still run, even though debug discards it.
        debug("fetchPage start locale=" + getExtractorLocalization().getLocalizationCode()
                + " country=" + getExtractorContentCountry().getCountryCode());

        // The request body is the desktop client context for the extractor's localization and
        // content country plus the browseId, serialized to JSON and encoded as UTF-8 bytes.
        final var byteBody = JsonWriter.string(YoutubeParsingHelper
                .prepareDesktopJsonBuilder(getExtractorLocalization(),
                        getExtractorContentCountry())
                .value("browseId", "FEwhat_to_watch")
                .done())
                .getBytes(StandardCharsets.UTF_8);

        // The response replaces any earlier initialData, so fetching again changes what getName
        // and getInitialPage read.
        initialData = YoutubeParsingHelper.getJsonPostResponse(
                "browse", byteBody, getExtractorLocalization());
        debug("fetchPage done ok=" + (initialData != null));
    }

    /**
     * Loads one continuation page: the page id is the token taken from the previous response, sent
     * as "continuation" in a new browse POST.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // A null page or an empty id fails fast with IllegalArgumentException before any request
        // is sent, since the token is the only thing that selects the next batch.
        if (page == null || Utils.isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't have the continuation.");
        }
        debug("getPage start continuation=" + page.getId());

        final var localization = getExtractorLocalization();

        final var byteBody = JsonWriter.string(YoutubeParsingHelper
                .prepareDesktopJsonBuilder(localization,
                        getExtractorContentCountry())
                .value("continuation", page.getId())
                .done())
                .getBytes(StandardCharsets.UTF_8);

        // Unlike onFetchPage, the response is kept local and initialData is left as it was, so
        // getName still reads the first response.
        final var jsonResponse = YoutubeParsingHelper.getJsonPostResponse(
                "browse", byteBody, localization);
        debug("getPage response ok=" + (jsonResponse != null));

        final var collector = new StreamInfoItemsCollector(getServiceId());
        final var timeAgoParser = getTimeAgoParser();

        //@formatter:off
        final var itemSectionRenderer = jsonResponse.getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction");

        // Only the first entry of onResponseReceivedActions is read; both the appended items and
        // the next continuation renderer come from this one array.
        JsonArray continuationItems = itemSectionRenderer.getArray("continuationItems");
        //@formatter:on

        if (continuationItems != null) {
            // Entries that are not objects or lack a richItemRenderer are skipped; within a rich
            // item a lockupViewModel is preferred over a videoRenderer, and content with neither
            // adds nothing. No try block surrounds commit here, unlike in getInitialPage, so
            // anything it throws leaves getPage.
            continuationItems.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(obj -> obj.has("richItemRenderer"))
                    .forEachOrdered(item -> {
                        final var content = item
                                .getObject("richItemRenderer")
                                .getObject("content");

                        if (content.has("lockupViewModel")) {
                            final var videoLockup = content
                                    .getObject("lockupViewModel");
                            collector.commit(
                                    new YoutubeStreamInfoItemLockupExtractor(
                                            videoLockup, timeAgoParser));
                        } else if (content.has("videoRenderer")) {
                            final var videoInfoItem = content
                                    .getObject("videoRenderer");
                            collector.commit(
                                    new YoutubeStreamInfoItemExtractor(
                                            videoInfoItem, timeAgoParser));
                        }
                    });
        }
        debug("getPage collected items=" + collector.getItems().size());

        //@formatter:off
        final JsonObject continuationItemRenderer = continuationItems.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(obj -> obj.has("continuationItemRenderer"))
                .map(obj -> obj.getObject("continuationItemRenderer"))
                .findFirst()
                .orElse(null);
        //@formatter:on

        if (continuationItemRenderer == null) {
            // Example: a final batch of 20 rich items and no continuationItemRenderer gives a page
            // of those items whose next page is null, which ends paging.
            debug("getPage continuation missing");
            // The last page carries no continuation renderer: its items come with no next page.
            collector.shuffle();
            return new InfoItemsPage<>(collector, null);
        }

        String continuation = null;
        try {
            // The dotted path is walked by JsonUtils.getString through continuationEndpoint and
            // continuationCommand down to the token string.
            continuation = JsonUtils.getString(continuationItemRenderer,
                    "continuationEndpoint.continuationCommand.token");
        } catch (final Exception e) {
            debug("getPage continuation parse failed: " + e.getClass().getSimpleName());
            return null;
        }

        // shuffle runs once all items are committed and before the collector is wrapped, the same
        // order as on the path without a continuation.
        collector.shuffle();
        // The new Page reuses this kiosk's URL with the fresh token as its id, so the next getPage
        // call posts that token.
        final InfoItemsPage<StreamInfoItem> nextPage =
                new InfoItemsPage<>(collector, getNextPage(continuation));
        debug("getPage done nextPage=" + (nextPage.getNextPage() != null));
        return nextPage;
    }

    /**
     * The title comes from the first header form present, checked in the order
     * feedTabbedHeaderRenderer, c4TabbedHeaderRenderer, pageHeaderRenderer; the last keeps its
     * text under pageTitle rather than title.
     */
    @Nonnull
    @Override
    public String getName() throws ParsingException {
        final String name;
        final JsonObject header = initialData.getObject("header");

        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header
                    .getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header
                    .getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header
                    .getObject("pageHeaderRenderer"), "pageTitle");
        } else {
            name = null;
        }

        // A header of none of the three forms and one whose text comes out null or empty both
        // reach the ParsingException below.
        if (!Utils.isNullOrEmpty(name)) {
            return name;
        }

        throw new ParsingException("Could not get Trending name");
    }

    /**
     * Builds the first page from initialData alone, with no further request; each grid or shelf
     * item is committed inside its own try block, so one that throws is logged and skipped while
     * the rest still load.
     */
    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage()
            throws ParsingException, ExtractionException {
        debug("getInitialPage start");
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // getTrendingTab returns the selected tabRenderer itself, not a section list; its content
        // holds either a richGridRenderer or a sectionListRenderer.
        final JsonObject sectionListRenderer = getTrendingTab(initialData);
        final JsonObject tabContent = sectionListRenderer.getObject("content");
        debug("tabContent keys=" + tabContent.keySet());

        // True only when the tab's browse endpoint params equal VIDEOS_TAB_PARAMS; missing params
        // fall back to the empty string and so give false.
        final boolean selectedIsVideos = sectionListRenderer
                .getObject("endpoint")
                .getObject("browseEndpoint")
                .getString("params", "")
                .equals(VIDEOS_TAB_PARAMS);

        // Grid layout: the items are rich items, rich sections and a continuation entry side by
        // side in one contents array.
        if (tabContent.has("richGridRenderer")) {
            final JsonArray sectionContents = tabContent
                    .getObject("richGridRenderer")
                    .getArray("contents");
            debug("richGrid contents size=" + sectionContents.size());

            // Tally which renderer keys the grid items carry and log a few samples.
            int richItemSeen = 0;
            int richSectionSeen = 0;
            int continuationSeen = 0;
            int videoRendererInRichItem = 0;
            int lockupInRichItem = 0;
            // sampledItems is one shared budget: at most two samples are logged across rich
            // sections, rich items and unknown entries together, so a rich section followed by a
            // rich item uses it up.
            int sampledItems = 0;
            // The tally loop only feeds debug and commits nothing; the stream below does the
            // actual collecting.
            for (final var sc : sectionContents) {
                if (!(sc instanceof JsonObject)) continue;
                final var jo = (JsonObject) sc;
                if (jo.has("continuationItemRenderer")) {
                    continuationSeen++;
                } else if (jo.has("richSectionRenderer")) {
                    richSectionSeen++;
                    if (sampledItems < 2) {
                        debug("sample richSection keys="
                                + jo.getObject("richSectionRenderer").keySet());
                        sampledItems++;
                    }
                } else if (jo.has("richItemRenderer")) {
                    richItemSeen++;
                    final var ri = jo.getObject("richItemRenderer");
                    if (ri != null && ri.has("content")) {
                        final var rc = ri.getObject("content");
                        // A rich item whose content is null skips the rest of this iteration,
                        // sampling included.
                        if (rc == null) continue;
                        if (rc.has("videoRenderer")) videoRendererInRichItem++;
                        if (rc.has("lockupViewModel")) lockupInRichItem++;
                        if (sampledItems < 2) {
                            debug("sample richItem content keys=" + rc.keySet());
                            if (rc.has("lockupViewModel")) {
                                final var lvm = rc.getObject("lockupViewModel");
                                debug("sample lockupViewModel keys=" + lvm.keySet());
                                if (lvm.has("metadata")) {
                                    debug("sample lockup metadata keys="
                                            + lvm.getObject("metadata").keySet());
                                }
                            }
                            sampledItems++;
                        }
                    }
                } else {
                    if (sampledItems < 2) {
                        debug("sample item keys=" + jo.keySet());
                        sampledItems++;
                    }
                }
            }
            debug("richGrid summary richItem=" + richItemSeen
                    + " richSection=" + richSectionSeen
                    + " continuation=" + continuationSeen
                    + " withVideoRenderer=" + videoRendererInRichItem
                    + " withLockup=" + lockupInRichItem);

            //@formatter:off
            sectionContents.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(obj -> obj.has("richItemRenderer"))
                    .forEachOrdered(item -> {
                        final var content = item
                                .getObject("richItemRenderer")
                                .getObject("content");
                        // YouTube also uses a lockup view model to enclose the content in a wrapper
                        if (content.has("lockupViewModel")) {
                            final var videoLockup = content.getObject("lockupViewModel");
                            // Throwable is caught rather than just Exception, so even an Error
                            // from one item's extractor is logged and the stream moves on to the
                            // next item.
                            try {
                                collector.commit(
                                        new YoutubeStreamInfoItemLockupExtractor(
                                                videoLockup, timeAgoParser));
                            } catch (final Throwable t) {
                                debug("commit lockup failed: " + t.getClass().getSimpleName()
                                        + " " + t.getMessage());
                            }
                        } else if (content.has("videoRenderer")) {
                            final var videoInfoItem = content.getObject("videoRenderer");
                            try {
                                collector.commit(
                                        new YoutubeStreamInfoItemExtractor(
                                                videoInfoItem, timeAgoParser));
                            } catch (final Throwable t) {
                                debug("commit videoRenderer failed: "
                                        + t.getClass().getSimpleName() + " " + t.getMessage());
                            }
                        }
                    });
            //@formatter:on
        } else if (tabContent.has("sectionListRenderer")) {
            // Shelf renderers are gathered from every itemSectionRenderer; on the Videos tab only
            // the first shelf is used, otherwise every shelf without a title. Example: with three
            // shelves, the first untitled and the other two titled, both cases yield only the
            // first shelf's items; if the second were untitled too, the non-Videos case would add
            // its items as well.
            debug("sectionListRenderer path");
            //@formatter:off
            final var videos = tabContent
                    .getObject("sectionListRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .flatMap(obj -> obj
                            .getObject("itemSectionRenderer")
                            .getArray("contents")
                            .stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(obj -> obj.getObject("shelfRenderer"));

            (selectedIsVideos
                    ? videos.findFirst().stream()
                    : videos.filter(obj -> !obj.has("title")))
                    .flatMap(obj -> obj
                            .getObject("content")
                            .getObject("expandedShelfContentsRenderer")
                            .getArray("items")
                            .stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(obj -> obj.getObject("videoRenderer"))
                    .forEachOrdered(item -> {
                        // Each shelf item's videoRenderer is committed on its own, so one failing
                        // item is skipped without stopping the rest.
                        try {
                            collector.commit(
                                    new YoutubeStreamInfoItemExtractor(item, timeAgoParser));
                        } catch (final Throwable t) {
                            debug("commit section videoRenderer failed: "
                                    + t.getClass().getSimpleName() + " " + t.getMessage());
                        }
                    });
            //@formatter:on
        } else {
            // Neither layout matched: the collector stays empty, and the next page is still looked
            // up below.
            debug("tabContent missing richGridRenderer and sectionListRenderer");
        }

        collector.shuffle();
        // The next page is derived from the initial response's grid, not from the committed items.
        final InfoItemsPage<StreamInfoItem> page =
                new InfoItemsPage<>(collector, getNextPage(initialData));
        debug("getInitialPage done items=" + collector.getItems().size()
                + " errors=" + collector.getErrors().size()
                + " nextPage=" + (page.getNextPage() != null));
        return page;
    }

    /**
     * Sink for all diagnostic messages; its body is empty, so nothing is written, yet every caller
     * still builds its message, keySet calls included, before calling it.
     */
    private static void debug(@Nonnull final String msg) {
        // Diagnostic output is disabled.
    }


    /**
     * Finds the first continuationItemRenderer in the selected tab's richGridRenderer contents and
     * turns its token into a Page; it returns null when there is no such renderer or when reading
     * the token throws, which callers treat as no further page.
     */
    @Nullable
    private Page getNextPage(@Nonnull final JsonObject initialData)
            throws ExtractionException {
        final JsonObject continuationItemRenderer = getTrendingTab(initialData)
                .getObject("content")
                .getObject("richGridRenderer")
                .getArray("contents")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(obj -> obj.has("continuationItemRenderer"))
                .map(obj -> obj.getObject("continuationItemRenderer"))
                .findFirst()
                .orElse(null);

        if (continuationItemRenderer == null) {
            return null;
        }

        String continuation;
        try {
            continuation = JsonUtils.getString(continuationItemRenderer,
                    "continuationEndpoint.continuationCommand.token");
        } catch (final Exception ignored) {
            return null;
        }

        return getNextPage(continuation);
    }

    /**
     * Both getPage and getNextPage(JsonObject) build their Page here, so each later request reuses
     * getUrl() and only the token changes.
     */
    @Nonnull
    private Page getNextPage(final String token) throws ParsingException {
        return new Page(getUrl(), token);
    }

    /**
     * Returns the first selected tab renderer of the given browse response that has content.
     *
     * @param initialData the json of the browse response
     * @return the selected tab renderer
     */
    private JsonObject getTrendingTab(final JsonObject initialData) throws ParsingException {
        debug("getTrendingTab start");
        // Tabs are read from contents.twoColumnBrowseResultsRenderer.tabs; the logging loop below
        // only inspects them, and the selection after it keeps the first tab flagged selected that
        // also has content, throwing ParsingException when none does.
        final JsonArray tabs = initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs");
        debug("tabs size=" + tabs.size());

        // i counts only entries holding a tabRenderer, so the first three such tabs are logged
        // even if other entries come between them.
        int i = 0;
        for (final Object t : tabs) {
            if (!(t instanceof JsonObject)) continue;
            final JsonObject tabObj = (JsonObject) t;
            if (!tabObj.has("tabRenderer")) continue;
            final JsonObject tab = tabObj.getObject("tabRenderer");
            if (i < 3) {
                debug("tab[" + i + "] keys=" + tab.keySet()
                        + " selected=" + tab.getBoolean("selected")
                        + " hasContent=" + tab.has("content"));
            }
            i++;
        }

        //@formatter:off
        return tabs.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(obj -> obj.getObject("tabRenderer"))
                .filter(obj -> obj.getBoolean("selected"))
                .filter(obj -> obj.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException("Could not get \"Now\" or \"Videos\" trending tab"));
        //@formatter:on
    }

}
