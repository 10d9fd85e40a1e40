/*
 * Reads the library browse page for browse id FElibrary and answers every question about it from
 * that one JSON reply. onFetchPage must run first: it posts the request and stores the reply in
 * initialData, which all the getters read. Each section getter (history, watch later, playlists,
 * liked) looks for a matching shelf in the selected tab's section list. If that fails, it looks
 * for a richShelfRenderer with the same browse id in a rich grid and wraps it as a shelfRenderer.
 * The name, page and count methods then read that shelf, and playlist parsing may send a second
 * browse request when the shelf holds no inline items. Every diagnostic block only builds strings
 * for log, whose body is empty, so none of it changes results.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.library.LibraryExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;

/**
 * Its only mutable state is initialData. Until onFetchPage assigns it, every section lookup fails
 * inside its own catch and surfaces as ParsingException.
 */
public class YoutubeLibraryExtractor extends LibraryExtractor {

    public static final String ID = "Library";

    private static final String VIDEOS_TAB_PARAMS = "4gIOGgxtb3N0X3BvcHVsYXI%3D";

    /**
     * Full browse reply from onFetchPage. It stays null before the fetch and is replaced wholesale
     * on each fetch. The getters read it but never modify it; the rich-grid fallback wraps a shelf
     * in a new object instead of editing this tree.
     */
    private JsonObject initialData;

    /**
     * Makes no request; the network call happens only in onFetchPage.
     */
    public YoutubeLibraryExtractor(final StreamingService service,
                                   final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    /**
     * Uses only the first run of the history shelf's title. For example, runs
     * [{text:"History"},{text:" more"}] give "History", and later runs are dropped. Each call
     * searches initialData again through getHistoryContent, so it throws ParsingException whenever
     * neither lookup path finds the shelf.
     */
    @Nonnull
    @Override
    public String getHistoryName() throws ParsingException {
        return getHistoryContent()
                .getObject("shelfRenderer")
                .getObject("title")
                .getArray("runs")
                .getObject(0)
                .getString("text");
    }

    /**
     * Same first-run rule as getHistoryName, applied to whichever shelf getWatchLaterContent
     * returns. That shelf may be a richShelfRenderer wrapped under the shelfRenderer key by the
     * rich-grid fallback.
     */
    @Nonnull
    @Override
    public String getWatchLaterName() throws ParsingException {
        return getWatchLaterContent()
                .getObject("shelfRenderer")
                .getObject("title")
                .getArray("runs")
                .getObject(0)
                .getString("text");
    }

    /**
     * Reads the first title run of the playlists shelf. The shelf lookup is repeated on every
     * call, so asking for the name and then the page walks initialData twice.
     */
    @Nonnull
    @Override
    public String getPlaylistsName() throws ParsingException {
        return getPlaylistsContent()
                .getObject("shelfRenderer")
                .getObject("title")
                .getArray("runs")
                .getObject(0)
                .getString("text");
    }

    /**
     * First title run of the liked shelf, found through the icon type LIKE or browse id VLLL, or
     * through the rich-grid fallback for VLLL.
     */
    @Nonnull
    @Override
    public String getLikedName() throws ParsingException {
        return getLikedContent()
                .getObject("shelfRenderer")
                .getObject("title")
                .getArray("runs")
                .getObject(0)
                .getString("text");
    }

    /**
     * Returns one page of history streams with a null next page. Only items wrapped in
     * gridVideoRenderer become StreamInfoItems, in response order. For example, items
     * [{gridVideoRenderer:A},{richItemRenderer:B},{gridVideoRenderer:C}] commit A and C, and B is
     * only counted in the diagnostics.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getHistoryPage()
            throws IOException, ExtractionException {
        // Every committed item is tagged with this service's id.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());

        // Fetched once and shared by every item extractor built in the stream below, rather than
        // created per item.
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonObject shelfContent = getHistoryContent()
                .getObject("shelfRenderer")
                .getObject("content");
        // horizontalListRenderer wins when both layouts are present. When neither key exists,
        // nanojson's getObject yields an empty object, its items array is empty, and the page
        // comes back with no items instead of failing.
        final JsonObject itemsRenderer = shelfContent.has("horizontalListRenderer")
                    ? shelfContent.getObject("horizontalListRenderer")
                    : shelfContent.getObject("gridRenderer");

        // Debug counts for history items
        try {
            // Tallies item kinds for the log only. The richItemRenderer and unknown tallies show
            // how many entries the stream below will skip. The catch keeps an odd array shape from
            // aborting the page before the real parse runs.
            final com.grack.nanojson.JsonArray arr = itemsRenderer.getArray("items");
            int total = 0;
            int grid = 0;
            int rich = 0;
            int unknown = 0;
            if (arr != null) {
                total = arr.size();
                for (int i = 0; i < total; i++) {
                    final Object o = arr.get(i);
                    if (o instanceof JsonObject) {
                        final JsonObject it = (JsonObject) o;
                        // An entry that has both keys is counted as gridVideoRenderer, matching
                        // the stream filter below, which also tests that key.
                        if (it.has("gridVideoRenderer")) {
                            grid++;
                        } else if (it.has("richItemRenderer")) {
                            rich++;
                        } else {
                            unknown++;
                        }
                    } else {
                        unknown++;
                    }
                }
            }
            log("getHistoryPage: items total=" + total
                    + ", gridVideoRenderer=" + grid
                    + ", richItemRenderer=" + rich
                    + ", unknown=" + unknown);
        } catch (final Exception ignore) {
            log("getHistoryPage: error inspecting items: " + ignore.getMessage());
        }

        // Non-object entries and objects without a gridVideoRenderer key are dropped.
        // forEachOrdered keeps the collector in the same order as the response.
        itemsRenderer
                .getArray("items")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(gridVideoRenderer -> gridVideoRenderer.has("gridVideoRenderer"))
                .map(gridVideoRenderer -> gridVideoRenderer.getObject("gridVideoRenderer"))
                .forEachOrdered(gridVideoRenderer -> {
                    // The extractor gets the inner gridVideoRenderer object, not its wrapper,
                    // along with the shared time-ago parser.
                    final YoutubeStreamInfoItemExtractor gridVideoRendererItemExtractor =
                            new YoutubeStreamInfoItemExtractor(gridVideoRenderer,
                                    timeAgoParser);

                    collector.commit(gridVideoRendererItemExtractor);
                });

        // A null next page makes this the only page of history; the shelf is not continued.
        return new InfoItemsPage<>(collector, null);
    }

    /**
     * Same parse as getHistoryPage over the watch later shelf. If that shelf came from the
     * rich-grid fallback and its content holds neither horizontalListRenderer nor gridRenderer,
     * the empty default objects give an empty page, not an exception.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getWatchLaterPage()
            throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());

        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonObject shelfContent = getWatchLaterContent()
                .getObject("shelfRenderer")
                .getObject("content");
        // Same precedence as history: horizontalListRenderer first, otherwise gridRenderer.
        final JsonObject itemsRenderer = shelfContent.has("horizontalListRenderer")
                    ? shelfContent.getObject("horizontalListRenderer")
                    : shelfContent.getObject("gridRenderer");

        // Diagnostic tally only. Any exception here is caught and logged, and parsing continues
        // below.
        try {
            final com.grack.nanojson.JsonArray arr = itemsRenderer.getArray("items");
            int total = 0;
            int grid = 0;
            int rich = 0;
            int unknown = 0;
            if (arr != null) {
                total = arr.size();
                for (int i = 0; i < total; i++) {
                    final Object o = arr.get(i);
                    if (o instanceof JsonObject) {
                        final JsonObject it = (JsonObject) o;
                        if (it.has("gridVideoRenderer")) {
                            grid++;
                        } else if (it.has("richItemRenderer")) {
                            rich++;
                        } else {
                            unknown++;
                        }
                    } else {
                        unknown++;
                    }
                }
            }
            log("getWatchLaterPage: items total=" + total
                    + ", gridVideoRenderer=" + grid
                    + ", richItemRenderer=" + rich
                    + ", unknown=" + unknown);
        } catch (final Exception ignore) {
            log("getWatchLaterPage: error inspecting items: " + ignore.getMessage());
        }

        // Only gridVideoRenderer entries are committed; richItemRenderer entries counted above are
        // skipped.
        itemsRenderer
                .getArray("items")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(gridVideoRenderer -> gridVideoRenderer.has("gridVideoRenderer"))
                .map(gridVideoRenderer -> gridVideoRenderer.getObject("gridVideoRenderer"))
                .forEachOrdered(gridVideoRenderer -> {
                    final YoutubeStreamInfoItemExtractor gridVideoRendererItemExtractor =
                            new YoutubeStreamInfoItemExtractor(gridVideoRenderer,
                                    timeAgoParser);

                    collector.commit(gridVideoRendererItemExtractor);
                });

        return new InfoItemsPage<>(collector, null);
    }

    /**
     * Collects playlists from the playlists shelf. A shelf with a nested content object is read
     * through its first present container kind. A shelf without one is read through its contents
     * array. Only when that array path commits nothing does it fall back to a second browse
     * request to the shelf's endpoint. Inline items are committed as found, without the
     * built-in-list filtering that commitPlaylistCandidate applies on the endpoint fallback.
     */
    @Override
    public InfoItemsPage<PlaylistInfoItem> getPlaylistPage()
            throws IOException, ExtractionException {
        // Every path below commits into this one collector, including the endpoint fallback, so
        // all items end up on the single returned page.
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(getServiceId());

        // Iterate over the playlists shelf content.
        final JsonObject playlistsShelf = getPlaylistsContent().getObject("shelfRenderer");
        if (playlistsShelf == null) {
            log("getPlaylistPage: shelfRenderer is null");
            return new InfoItemsPage<>(collector, null);
        }

        // content is taken only when the key exists. A null here, rather than an empty object, is
        // what selects the contents-array path below.
        final JsonObject content = playlistsShelf.has("content")
                ? playlistsShelf.getObject("content")
                : null;

        // Without a nested 'content', the items are directly under the 'contents' array.
        if (content == null) {
            // Each contents entry is read as exactly one container kind. The gridRenderer and
            // horizontalListRenderer branches end with continue, so an entry holding both is read
            // only as a grid, and richGridRenderer is considered last.
            if (playlistsShelf.has("contents")) {
                log("getPlaylistPage: shelf has no 'content', using 'contents' array path");
                final com.grack.nanojson.JsonArray shelfContents = playlistsShelf.getArray("contents");

                // Only committedCount steers the method, by deciding whether the endpoint fallback
                // runs. The other counters feed the log line.
                int committedCount = 0;
                int grids = 0;
                int horiz = 0;
                int richGrids = 0;
                int lockups = 0;
                int playlists = 0;

                // The null test sits in the loop condition, so a missing array just skips the
                // loop.
                for (int i = 0; shelfContents != null && i < shelfContents.size(); i++) {
                    final Object itemObj = shelfContents.get(i);
                    if (!(itemObj instanceof JsonObject)) continue;
                    final JsonObject item = (JsonObject) itemObj;

                    // Grid items are tried in the order lockupViewModel, gridPlaylistRenderer,
                    // playlistRenderer, so an item carrying several of these keys is committed
                    // once.
                    if (item.has("gridRenderer")) {
                        grids++;
                        final com.grack.nanojson.JsonArray items = item
                                .getObject("gridRenderer")
                                .getArray("items");
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                final Object gObj = items.get(j);
                                if (!(gObj instanceof JsonObject)) continue;
                                final JsonObject g = (JsonObject) gObj;
                                // Each commit has its own try, so a malformed item is skipped
                                // without losing the rest. committedCount rises only after commit
                                // returns normally.
                                if (g.has("lockupViewModel")) {
                                    try {
                                        collector.commit(
                                                new YoutubeMixOrPlaylistLockupInfoItemExtractor(
                                                        g.getObject("lockupViewModel")));
                                        committedCount++;
                                        lockups++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                } else if (g.has("gridPlaylistRenderer")) {
                                    // gridPlaylistRenderer and playlistRenderer are handed to the
                                    // same YoutubePlaylistInfoItemExtractor; only the key they sit
                                    // under differs.
                                    try {
                                        collector.commit(
                                                new YoutubePlaylistInfoItemExtractor(
                                                        g.getObject("gridPlaylistRenderer")));
                                        committedCount++;
                                        playlists++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                } else if (g.has("playlistRenderer")) {
                                    try {
                                        collector.commit(
                                                new YoutubePlaylistInfoItemExtractor(
                                                        g.getObject("playlistRenderer")));
                                        committedCount++;
                                        playlists++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                }
                            }
                        }
                        continue;
                    }

                    // Horizontal lists are read exactly like grids, with the same key order and
                    // the same per-item catch.
                    if (item.has("horizontalListRenderer")) {
                        horiz++;
                        final com.grack.nanojson.JsonArray items = item
                                .getObject("horizontalListRenderer")
                                .getArray("items");
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                final Object hObj = items.get(j);
                                if (!(hObj instanceof JsonObject)) continue;
                                final JsonObject h = (JsonObject) hObj;
                                if (h.has("lockupViewModel")) {
                                    try {
                                        collector.commit(
                                                new YoutubeMixOrPlaylistLockupInfoItemExtractor(
                                                        h.getObject("lockupViewModel")));
                                        committedCount++;
                                        lockups++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                } else if (h.has("gridPlaylistRenderer")) {
                                    try {
                                        collector.commit(
                                                new YoutubePlaylistInfoItemExtractor(
                                                        h.getObject("gridPlaylistRenderer")));
                                        committedCount++;
                                        playlists++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                } else if (h.has("playlistRenderer")) {
                                    try {
                                        collector.commit(
                                                new YoutubePlaylistInfoItemExtractor(
                                                        h.getObject("playlistRenderer")));
                                        committedCount++;
                                        playlists++;
                                    } catch (final Exception e) {
                                        // ignore
                                    }
                                }
                            }
                        }
                        continue;
                    }

                    // In a rich grid the playlist sits one level deeper, under
                    // richItemRenderer.content. Other rich grid entries, such as item sections,
                    // are ignored on this path.
                    if (item.has("richGridRenderer")) {
                        richGrids++;
                        final com.grack.nanojson.JsonArray contentsArr = item
                                .getObject("richGridRenderer")
                                .getArray("contents");
                        if (contentsArr != null) {
                            for (int k = 0; k < contentsArr.size(); k++) {
                                final Object cObj = contentsArr.get(k);
                                if (!(cObj instanceof JsonObject)) continue;
                                final JsonObject c = (JsonObject) cObj;
                                // Inside a rich item the key order is lockupViewModel,
                                // playlistRenderer, gridPlaylistRenderer. This differs from the
                                // grid branch above but still commits at most one per item.
                                if (c.has("richItemRenderer")) {
                                    final JsonObject richItem = c.getObject("richItemRenderer");
                                    final JsonObject innerContent = richItem.getObject("content");
                                    if (innerContent != null) {
                                        if (innerContent.has("lockupViewModel")) {
                                            try {
                                                collector.commit(
                                                        new YoutubeMixOrPlaylistLockupInfoItemExtractor(
                                                                innerContent.getObject("lockupViewModel")));
                                                committedCount++;
                                                lockups++;
                                            } catch (final Exception e) {
                                                // ignore
                                            }
                                        } else if (innerContent.has("playlistRenderer")) {
                                            try {
                                                collector.commit(
                                                        new YoutubePlaylistInfoItemExtractor(
                                                                innerContent.getObject("playlistRenderer")));
                                                committedCount++;
                                                playlists++;
                                            } catch (final Exception e) {
                                                // ignore
                                            }
                                        } else if (innerContent.has("gridPlaylistRenderer")) {
                                            try {
                                                collector.commit(
                                                        new YoutubePlaylistInfoItemExtractor(
                                                                innerContent.getObject("gridPlaylistRenderer")));
                                                committedCount++;
                                                playlists++;
                                            } catch (final Exception e) {
                                                // ignore
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Diagnostic only; these counters do not influence the fallback below.
                log("getPlaylistPage: 'contents' path parsed, grids=" + grids
                        + ", horiz=" + horiz
                        + ", richGrids=" + richGrids
                        + ", lockups=" + lockups
                        + ", playlists=" + playlists
                        + ", committed=" + committedCount);

                // The second request is made only when nothing inline was committed. For example,
                // contents with three lockups never reach it. A shelf whose grids are empty or
                // hold only unrecognised renderers does reach it, provided it has an endpoint.
                if (committedCount == 0) {
                    String browseId2 = null;
                    String params2 = null;
                    try {
                        // The browse id and params come from the shelf's endpoint.browseEndpoint.
                        // A failure while reading them resets params2 only, so a browseId2 already
                        // read still triggers the fallback, just without params.
                        if (playlistsShelf.has("endpoint")) {
                            final JsonObject ep = playlistsShelf
                                    .getObject("endpoint")
                                    .getObject("browseEndpoint");
                            if (ep != null) {
                                browseId2 = ep.getString("browseId");
                                params2 = ep.getString("params");
                            }
                        }
                    } catch (final Exception ex) {
                        params2 = null;
                    }
                    // With no browse id the page is returned as the contents path left it, which
                    // here is empty.
                    if (browseId2 != null) {
                        log("getPlaylistPage: no inline items found, trying endpoint browse fallback ("
                                + browseId2 + ")");
                        // The helper commits straight into this collector. Its returned count is
                        // used only for the log line.
                        final int committedFromBrowse =
                                fetchAndCollectFromBrowseEndpoint(browseId2, params2, collector);
                        log("getPlaylistPage: endpoint fallback committed=" + committedFromBrowse);
                    }
                }

                // The contents path always ends here, whether or not the fallback ran or found
                // anything.
                return new InfoItemsPage<>(collector, null);
            }

            // No content and no contents array -> nothing to parse
            log("getPlaylistPage: shelf has no content");
            // A shelf with neither content nor contents gives an empty page rather than an
            // exception.
            return new InfoItemsPage<>(collector, null);
        }

        // Diagnostic only. The parse below re-checks the same keys itself.
        try {
            final boolean hasHorizontal = content.has("horizontalListRenderer");
            final boolean hasGrid = content.has("gridRenderer");
            final boolean hasRichGrid = content.has("richGridRenderer");
            log("getPlaylistPage: content keys -> horizontalList=" + hasHorizontal
                    + ", grid=" + hasGrid + ", richGrid=" + hasRichGrid);
        } catch (final Exception ignore) {
        }

        // Shared commit step for lockups, used only by the nested-content branches. A failing
        // commit is logged and swallowed, and callers increment committed after accept either way.
        // Here committed therefore counts lockups handed over, not lockups stored.
        final Consumer<JsonObject> lockupViewModelConsumer = (lockup) -> {
            // Defensive commit with logging
            try {
                collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(lockup));
            } catch (final Exception e) {
                log("getPlaylistPage: commit error: " + e.getMessage());
            }
        };

        // Only reported in the final log line.
        int committed = 0;
        // Only the first container kind present in content is read, in the order
        // horizontalListRenderer, gridRenderer, richGridRenderer. parsePlaylistsFromContainer, by
        // contrast, reads every kind present.
        if (content.has("horizontalListRenderer")) {
            final com.grack.nanojson.JsonArray items =
                    content.getObject("horizontalListRenderer").getArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;
                    // lockupViewModel is preferred over gridPlaylistRenderer and playlistRenderer,
                    // so each item yields at most one playlist.
                    if (it.has("lockupViewModel")) {
                        lockupViewModelConsumer.accept(it.getObject("lockupViewModel"));
                        committed++;
                    } else if (it.has("gridPlaylistRenderer")) {
                        // Support rendering when lockup model is not present
                        try {
                            collector.commit(new YoutubePlaylistInfoItemExtractor(
                                    it.getObject("gridPlaylistRenderer")));
                            committed++;
                        } catch (final Exception e) {
                        }
                    } else if (it.has("playlistRenderer")) {
                        try {
                            collector.commit(new YoutubePlaylistInfoItemExtractor(
                                    it.getObject("playlistRenderer")));
                            committed++;
                        } catch (final Exception e) {
                        }
                    }
                }
            }
        } else if (content.has("gridRenderer")) {
            // Grid content is read the same way as a horizontal list, with the same key order.
            final com.grack.nanojson.JsonArray items =
                    content.getObject("gridRenderer").getArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;
                    if (it.has("lockupViewModel")) {
                        lockupViewModelConsumer.accept(it.getObject("lockupViewModel"));
                        committed++;
                    } else if (it.has("gridPlaylistRenderer")) {
                        // Support rendering when lockup model is not present
                        try {
                            collector.commit(new YoutubePlaylistInfoItemExtractor(
                                    it.getObject("gridPlaylistRenderer")));
                            committed++;
                        } catch (final Exception e) {
                        }
                    } else if (it.has("playlistRenderer")) {
                        try {
                            collector.commit(new YoutubePlaylistInfoItemExtractor(
                                    it.getObject("playlistRenderer")));
                            committed++;
                        } catch (final Exception e) {
                        }
                    }
                }
            }
        } else if (content.has("richGridRenderer")) {
            // Rich grid entries are either richItemRenderer wrappers with the playlist under
            // content, or itemSectionRenderer blocks whose shelves hold a gridRenderer. The
            // section branch commits lockupViewModel items only.
            final com.grack.nanojson.JsonArray items =
                    content.getObject("richGridRenderer").getArray("contents");
            // richItemCount and itemSectionCount count entries by kind. shelfCount rises for every
            // lockup from either branch and is logged as lockups; playlistRenderer and
            // gridPlaylistRenderer commits do not raise it.
            int richItemCount = 0;
            int itemSectionCount = 0;
            int shelfCount = 0;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;

                    if (it.has("richItemRenderer")) {
                        richItemCount++;
                        final JsonObject richItem = it.getObject("richItemRenderer");
                        final JsonObject inner = richItem.getObject("content");
                        // The null test on inner comes first in each condition, so a rich item
                        // without content is passed over without committing anything.
                        if (inner != null && inner.has("lockupViewModel")) {
                            lockupViewModelConsumer.accept(inner.getObject("lockupViewModel"));
                            committed++;
                            shelfCount++;
                        } else if (inner != null && inner.has("playlistRenderer")) {
                            try {
                                collector.commit(new YoutubePlaylistInfoItemExtractor(
                                        inner.getObject("playlistRenderer")));
                                committed++;
                            } catch (final Exception e) {
                            }
                        } else if (inner != null && inner.has("gridPlaylistRenderer")) {
                            try {
                                collector.commit(new YoutubePlaylistInfoItemExtractor(
                                        inner.getObject("gridPlaylistRenderer")));
                                committed++;
                            } catch (final Exception e) {
                            }
                        }
                    } else if (it.has("itemSectionRenderer")) {
                        // Handle itemSectionRenderer -> shelfRenderer nesting
                        itemSectionCount++;
                        // Walks itemSectionRenderer, then contents, then shelfRenderer, then
                        // content, then gridRenderer, then items. Entries at any level that are
                        // not objects, or lack the next key, are skipped.
                        final JsonObject itemSection = it.getObject("itemSectionRenderer");
                        final com.grack.nanojson.JsonArray sectionContents =
                                itemSection.getArray("contents");
                        if (sectionContents != null) {
                            for (int s = 0; s < sectionContents.size(); s++) {
                                final Object so = sectionContents.get(s);
                                if (!(so instanceof JsonObject)) continue;
                                final JsonObject soj = (JsonObject) so;
                                if (soj.has("shelfRenderer")) {
                                    final JsonObject shelf = soj.getObject("shelfRenderer");
                                    if (shelf != null && shelf.has("content")) {
                                        final JsonObject shelfC =
                                                shelf.getObject("content");
                                        com.grack.nanojson.JsonArray gridItems = null;
                                        // Only a gridRenderer inside the shelf content is read.
                                        // Any other layout leaves gridItems null and that shelf
                                        // adds nothing.
                                        if (shelfC.has("gridRenderer")) {
                                            gridItems = shelfC.getObject("gridRenderer")
                                                    .getArray("items");
                                        }
                                        if (gridItems != null) {
                                            for (int gi = 0; gi < gridItems.size(); gi++) {
                                                final Object go = gridItems.get(gi);
                                                if (!(go instanceof JsonObject)) continue;
                                                final JsonObject gjo = (JsonObject) go;
                                                // In this nested layout only lockupViewModel items
                                                // are taken. gridPlaylistRenderer or
                                                // playlistRenderer entries here are not committed.
                                                if (gjo.has("lockupViewModel")) {
                                                    lockupViewModelConsumer.accept(gjo.getObject("lockupViewModel"));
                                                    committed++;
                                                    shelfCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            log("getPlaylistPage: richGrid parsed, richItem=" + richItemCount
                    + ", itemSection=" + itemSectionCount
                    + ", lockups=" + shelfCount);
        }

        log("getPlaylistPage: committed=" + committed);

        // The next page is always null; playlists are returned as a single page.
        return new InfoItemsPage<>(collector, null);
    }

    /**
     * Unlike history and watch later, only gridRenderer is read. A liked shelf laid out as
     * horizontalListRenderer gets an empty gridRenderer object from getObject and so yields an
     * empty page.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getLikedPage()
            throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());

        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Holds the shelf's content object; the gridRenderer lookup happens separately in the
        // tally and in the stream below.
        final JsonObject itemsRenderer = getLikedContent()
                .getObject("shelfRenderer")
                .getObject("content");

        // Diagnostic tally of gridRenderer.items only. Failures are logged and parsing continues.
        try {
            final com.grack.nanojson.JsonArray arr =
                    itemsRenderer.getObject("gridRenderer").getArray("items");
            int total = 0;
            int grid = 0;
            int rich = 0;
            int unknown = 0;
            if (arr != null) {
                total = arr.size();
                for (int i = 0; i < total; i++) {
                    final Object o = arr.get(i);
                    if (o instanceof JsonObject) {
                        final JsonObject it = (JsonObject) o;
                        if (it.has("gridVideoRenderer")) {
                            grid++;
                        } else if (it.has("richItemRenderer")) {
                            rich++;
                        } else {
                            unknown++;
                        }
                    } else {
                        unknown++;
                    }
                }
            }
            log("getLikedPage: items total=" + total
                    + ", gridVideoRenderer=" + grid
                    + ", richItemRenderer=" + rich
                    + ", unknown=" + unknown);
        } catch (final Exception ignore) {
            log("getLikedPage: error inspecting items: " + ignore.getMessage());
        }

        // Commits each gridVideoRenderer in order. Rich items and other entries are skipped, as on
        // the history page.
        itemsRenderer
                .getObject("gridRenderer")
                .getArray("items")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(gridVideoRenderer -> gridVideoRenderer.has("gridVideoRenderer"))
                .map(gridVideoRenderer -> gridVideoRenderer.getObject("gridVideoRenderer"))
                .forEachOrdered(gridVideoRenderer -> {
                    final YoutubeStreamInfoItemExtractor gridVideoRendererItemExtractor =
                            new YoutubeStreamInfoItemExtractor(gridVideoRenderer,
                                    timeAgoParser);

                    collector.commit(gridVideoRendererItemExtractor);
                });

        return new InfoItemsPage<>(collector, null);
    }

    /**
     * Returns -1 when neither the title annotation nor the subtitle contains a digit. The first
     * number found is taken (see extractFirstNumber).
     */
    @Override
    public long getWatchLaterCount() throws ParsingException {
        // 1) Try title annotation (e.g., "26 videos")
        // 2) Fallback to subtitle runs (e.g., "· 26 videos")
        final JsonObject shelf = getWatchLaterContent().getObject("shelfRenderer");
        // titleAnnotation is read only when the shelf has that key. Otherwise the value is null,
        // extractFirstNumber returns null for it, and the subtitle is tried next.
        final String titleAnnotation = shelf != null
                && shelf.has("titleAnnotation")
                && shelf.getObject("titleAnnotation") != null
                ? shelf.getObject("titleAnnotation").getString("simpleText")
                : null;
        log("getWatchLaterCount: titleAnnotation.simpleText=" + titleAnnotation);

        // For example, annotation "26 videos" gives 26 and the subtitle is never read. With no
        // annotation, subtitle runs ["· ", "1,204 videos"] join to "· 1,204 videos" and give 1204.
        Long parsed = extractFirstNumber(titleAnnotation);
        if (parsed == null) {
            // The subtitle is consulted only when the annotation gave no usable number. This
            // includes an annotation whose digits overflow a long.
            final String subtitle = joinRunsText(shelf, "subtitle");
            log("getWatchLaterCount: subtitle=" + subtitle);
            parsed = extractFirstNumber(subtitle);
        }
        log("getWatchLaterCount: parsed=" + (parsed != null ? parsed.longValue() : -1L));
        // Falls back to UNKNOWN_WATCH_LATER_COUNT from the base class when neither text yields a
        // number.
        return parsed != null ? parsed.longValue() : UNKNOWN_WATCH_LATER_COUNT;
    }

    /**
     * Same two-step count as getWatchLaterCount, over the liked shelf. Only the first group of
     * digits in the chosen text is used, wherever it sits; for example, a subtitle joined to
     * "Private · 404 videos" gives 404.
     */
    @Override
    public long getLikedCount() throws ParsingException {
        // 1) Try title annotation (e.g., "404 videos")
        // 2) Fallback to subtitle runs (e.g., "【Private】・404 videos ...")
        final JsonObject shelf = getLikedContent().getObject("shelfRenderer");
        final String titleAnnotation = shelf != null
                && shelf.has("titleAnnotation")
                && shelf.getObject("titleAnnotation") != null
                ? shelf.getObject("titleAnnotation").getString("simpleText")
                : null;
        log("getLikedCount: titleAnnotation.simpleText=" + titleAnnotation);

        // The annotation wins whenever it contains a digit; the subtitle is a second source, not a
        // cross-check.
        Long parsed = extractFirstNumber(titleAnnotation);
        if (parsed == null) {
            final String subtitle = joinRunsText(shelf, "subtitle");
            log("getLikedCount: subtitle=" + subtitle);
            parsed = extractFirstNumber(subtitle);
        }
        log("getLikedCount: parsed=" + (parsed != null ? parsed.longValue() : -1L));
        // UNKNOWN_LIKED_COUNT from the base class is returned when both texts lack digits.
        return parsed != null ? parsed.longValue() : UNKNOWN_LIKED_COUNT;
    }

    /**
     * Posts one browse request for FElibrary, built from the desktop JSON context with the
     * extractor's localization and content country, and stores the parsed reply in initialData.
     * Request failures propagate as IOException or ExtractionException. Everything after the
     * assignment only inspects the reply for logging and cannot throw, since its block catches
     * every Exception.
     */
    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        log("Requesting FElibrary browse page");
        // The body is the JSON text encoded as UTF-8. The same localization is passed to the
        // request helper as well.
        initialData = YoutubeParsingHelper.getJsonPostResponseWithAuth(
                "browse",
                JsonWriter.string(
                        YoutubeParsingHelper.prepareDesktopJsonBuilder(
                                getExtractorLocalization(),
                                getExtractorContentCountry())
                                .value("browseId", "FElibrary")
                                .done()).getBytes(StandardCharsets.UTF_8),
                getExtractorLocalization());

        // Debug dump: header presence and top-level structure
        final boolean hasHeader = initialData != null && initialData.has("header");
        // Both flags are false when the helper returned null, so this log line cannot throw before
        // the guarded block.
        final boolean hasContents = initialData != null && initialData.has("contents");
        log("initialData ok: header=" + hasHeader + ", contents=" + hasContents);

        // Inspect selected tab and its content shape
        try {
            // Picks the first tab with selected true, the same tab getLibraryContent later reads.
            // A tab without tabRenderer or without selected is passed over, because getBoolean
            // gives false for a missing key.
            final JsonObject twoCol = initialData.getObject("contents")
                    .getObject("twoColumnBrowseResultsRenderer");
            final com.grack.nanojson.JsonArray tabs = twoCol != null
                    ? twoCol.getArray("tabs") : null;
            log("tabs: present=" + (tabs != null) + ", size=" + (tabs != null ? tabs.size() : -1));
            if (tabs != null && tabs.size() > 0) {
                JsonObject selectedTab = null;
                for (int i = 0; i < tabs.size(); i++) {
                    final Object o = tabs.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject tr = ((JsonObject) o).getObject("tabRenderer");
                    // The loop stops at the first selected tab, so later selected tabs are never
                    // inspected.
                    if (tr != null && tr.getBoolean("selected")) {
                        selectedTab = tr;
                        break;
                    }
                }
                if (selectedTab != null) {
                    final boolean hasTabContent = selectedTab.has("content");
                    log("selectedTab: hasContent=" + hasTabContent);
                    if (hasTabContent) {
                        final JsonObject tabContent = selectedTab.getObject("content");
                        final boolean hasSectionList = tabContent.has("sectionListRenderer");
                        final boolean hasRichGrid = tabContent.has("richGridRenderer");
                        log("selectedTab.content: sectionList=" + hasSectionList
                                + ", richGrid=" + hasRichGrid);
                        if (hasSectionList) {
                            final com.grack.nanojson.JsonArray scs = tabContent
                                    .getObject("sectionListRenderer")
                                    .getArray("contents");
                            log("selectedTab.sectionListRenderer.contents size="
                                    + (scs != null ? scs.size() : -1));
                        }
                    } else {
                        // A selected tab without content is only reported here. getLibraryContent
                        // will then throw ParsingException, which the section getters turn into
                        // their rich-grid fallback.
                        log("selectedTab: NO content field (likely lazy load)");
                    }
                } else {
                    log("No selectedTab found");
                }
            }

            // Check onResponseReceivedActions hydration path
            final boolean hasActions = initialData.has("onResponseReceivedActions");
            log("onResponseReceivedActions present=" + hasActions);
            // Only the first action, and only the kind of its first continuation item, is logged.
            // Nothing from this path is stored or used for parsing.
            if (hasActions) {
                final com.grack.nanojson.JsonArray actions =
                        initialData.getArray("onResponseReceivedActions");
                log("actions size=" + (actions != null ? actions.size() : -1));
                if (actions != null && actions.size() > 0
                        && actions.get(0) instanceof JsonObject) {
                    final JsonObject a0 = (JsonObject) actions.get(0);
                    final boolean hasAppend = a0.has("appendContinuationItemsAction");
                    final boolean hasReload = a0.has("reloadContinuationItemsCommand");
                    log("actions[0]: appendContinuationItemsAction=" + hasAppend
                            + ", reloadContinuationItemsCommand=" + hasReload);
                    if (hasAppend) {
                        final com.grack.nanojson.JsonArray cis = a0
                                .getObject("appendContinuationItemsAction")
                                .getArray("continuationItems");
                        log("append.continuationItems size=" + (cis != null ? cis.size() : -1));
                        if (cis != null && cis.size() > 0 && cis.get(0) instanceof JsonObject) {
                            final JsonObject ci0 = (JsonObject) cis.get(0);
                            log("append.ci0: itemSection=" + ci0.has("itemSectionRenderer")
                                    + ", richItem=" + ci0.has("richItemRenderer")
                                    + ", continuationItem=" + ci0.has("continuationItemRenderer"));
                        }
                    }
                    if (hasReload) {
                        final com.grack.nanojson.JsonArray cis = a0
                                .getObject("reloadContinuationItemsCommand")
                                .getArray("continuationItems");
                        log("reload.continuationItems size=" + (cis != null ? cis.size() : -1));
                        if (cis != null && cis.size() > 0 && cis.get(0) instanceof JsonObject) {
                            final JsonObject ci0 = (JsonObject) cis.get(0);
                            log("reload.ci0: itemSection=" + ci0.has("itemSectionRenderer")
                                    + ", richItem=" + ci0.has("richItemRenderer")
                                    + ", continuationItem=" + ci0.has("continuationItemRenderer"));
                        }
                    }
                }
            }
        } catch (final Exception e) {
            log("onFetchPage debug inspection error: " + e.getMessage());
        }
    }

    /**
     * Parses the first number in the text, with its thousands separators. Examples: "26 videos"
     * gives 26, "1,234 videos" gives 1234, "15 videos · 2 days ago" gives 15. Returns null for
     * null text, for text with no digits, and for a number above Long.MAX_VALUE, where parseLong
     * throws NumberFormatException.
     */
    private static java.lang.Long extractFirstNumber(final String text) {
        if (text == null) return null;
        // Matches digits followed by groups of exactly three digits, each group after a comma, a
        // period, a no-break space or a narrow no-break space. For example, "1.234.567" matches
        // whole and gives 1234567. "1,23 videos" matches only "1", because ",23" has no third
        // digit, and "1.5K" likewise gives 1.
        final java.util.regex.Matcher number = java.util.regex.Pattern
                .compile("[0-9]+(?:[,.\u00A0\u202F][0-9]{3})*").matcher(text);
        if (!number.find()) return null;
        // Separators are stripped so only digit characters reach parseLong. For example, "12" plus
        // a no-break space plus "345" becomes "12345".
        final String digits = number.group().replaceAll("[^0-9]", "");
        try {
            return java.lang.Long.parseLong(digits);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    /**
     * Concatenates the text of every run under container[fieldName].runs with no separator. For
     * example, runs [{text:"· "},{text:"26 videos"}] give "· 26 videos". Returns null when the
     * container, the field or its runs are missing, or when no run has text, so callers treat
     * empty and missing alike.
     */
    private static String joinRunsText(final JsonObject container, final String fieldName) {
        if (container == null || !container.has(fieldName)) return null;
        final JsonObject field = container.getObject(fieldName);
        if (field == null || !field.has("runs")) return null;
        final StringBuilder sb = new StringBuilder();
        // Runs that are not objects, or have no string text, are skipped instead of breaking the
        // join.
        field.getArray("runs").forEach(o -> {
            if (o instanceof JsonObject) {
                final String t = ((JsonObject) o).getString("text");
                if (t != null) sb.append(t);
            }
        });
        // An empty builder becomes null, so extractFirstNumber sees null rather than an empty
        // string.
        return sb.length() == 0 ? null : sb.toString();
    }

    // Debug helper: inspect each richSection to understand its shape during rich grid parsing
    private void debugRichSection(final JsonObject richItem, final int idx) {
        // Builds log messages only. The outer catch turns any failure into one log line, so
        // getLibraryContent never sees an exception from here.
        try {
            final JsonObject richSection = richItem.getObject("richSectionRenderer");
            if (richSection == null) {
                log("debugRichSection: item#" + idx + " has no richSectionRenderer");
                return;
            }
            final boolean hasContent = richSection.has("content");
            final boolean hasHeader = richSection.has("header");
            log("debugRichSection#" + idx + ": hasContent=" + hasContent
                    + ", hasHeader=" + hasHeader);
            if (hasHeader) {
                try {
                    final JsonObject header = richSection.getObject("header");
                    final boolean hasRic = header != null
                            && header.has("richSectionHeaderRenderer")
                            && header.getObject("richSectionHeaderRenderer").has("title");
                    // The header title comes from simpleText when present, otherwise from the
                    // first run's text. Later runs are ignored.
                    String titleText = null;
                    if (hasRic) {
                        final JsonObject title = header.getObject("richSectionHeaderRenderer")
                                .getObject("title");
                        if (title != null && title.has("simpleText")) {
                            titleText = title.getString("simpleText");
                        } else if (title != null && title.has("runs")
                                && title.getArray("runs").size() > 0
                                && title.getArray("runs").get(0) instanceof JsonObject) {
                            titleText = ((JsonObject) title.getArray("runs")
                                    .get(0)).getString("text");
                        }
                    }
                    log("debugRichSection#" + idx + ": header.title=" + titleText);
                } catch (final Exception ignored) {
                }
            }
            // Without content only the header is reported.
            if (!hasContent) return;
            final JsonObject content = richSection.getObject("content");
            final boolean hasShelf = content.has("shelfRenderer");
            final boolean hasRichShelf = content.has("richShelfRenderer");
            final boolean hasRichGrid = content.has("richGridRenderer");
            log("debugRichSection#" + idx + ": content keys: shelfRenderer=" + hasShelf
                    + ", richShelfRenderer=" + hasRichShelf
                    + ", richGridRenderer=" + hasRichGrid);
            // shelfRenderer is preferred when both shelf kinds exist. A content holding only
            // richGridRenderer stops after the key log.
            final JsonObject shelf;
            final String kindKey;
            if (hasShelf) {
                shelf = content.getObject("shelfRenderer");
                kindKey = "shelfRenderer";
            } else if (hasRichShelf) {
                shelf = content.getObject("richShelfRenderer");
                kindKey = "richShelfRenderer";
            } else {
                shelf = null;
                kindKey = null;
            }
            if (shelf == null) return;
            try {
                String iconType = null;
                if (shelf.has("icon") && shelf.getObject("icon") != null
                        && shelf.getObject("icon").has("iconType")) {
                    iconType = shelf.getObject("icon").getString("iconType");
                }
                String title = null;
                if (shelf.has("title")) {
                    final JsonObject t = shelf.getObject("title");
                    if (t != null && t.has("simpleText")) {
                        title = t.getString("simpleText");
                    } else if (t != null && t.has("runs")
                            && t.getArray("runs").size() > 0
                            && t.getArray("runs").get(0) instanceof JsonObject) {
                        title = ((JsonObject) t.getArray("runs").get(0)).getString("text");
                    }
                }
                // Reads endpoint.browseEndpoint.browseId, the same path
                // findShelfInRichGridByBrowseId compares against the wanted id.
                String browseId = null;
                if (shelf.has("endpoint")) {
                    final JsonObject ep = shelf.getObject("endpoint");
                    if (ep != null && ep.has("browseEndpoint")) {
                        final JsonObject be = ep.getObject("browseEndpoint");
                        if (be != null && be.has("browseId")) {
                            browseId = be.getString("browseId");
                        }
                    }
                }
                log("debugRichSection#" + idx + ": " + kindKey + " iconType=" + iconType
                        + ", title=" + title
                        + ", browseId=" + browseId);
            } catch (final Exception ignored) {
            }
        } catch (final Exception ex) {
            log("debugRichSection: error: " + ex.getMessage());
        }
    }

    /**
     * Returns the sectionListRenderer of the first tab whose tabRenderer has selected true and a
     * content key. It throws ParsingException when no such tab exists, and a NullPointerException
     * when initialData is still null; the section getters catch both. If the selected content
     * lacks sectionListRenderer, getObject gives an empty object, which is returned and leaves
     * callers with no contents to search.
     */
    private JsonObject getLibraryContent() throws ParsingException {
        log("getLibraryContent: enter");
        final JsonObject result = initialData
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(jsonObject -> jsonObject.getObject("tabRenderer"))
                .filter(jsonObject -> jsonObject.getBoolean("selected"))
                .filter(jsonObject -> jsonObject.has("content"))
                .map(jsonObject -> jsonObject.getObject("content"))
                .map(jsonObject -> jsonObject.getObject("sectionListRenderer"))
                .findFirst()
                .orElseThrow(() -> new ParsingException("Could not get \"Library\""));

        // If contents are empty, inspect onResponseReceivedActions
        try {
            // Everything from here on is diagnostics and never alters result; any failure is
            // caught at the end.
            final com.grack.nanojson.JsonArray cts = result.getArray("contents");
            final int count = cts != null ? cts.size() : -1;
            log("getLibraryContent: sectionListRenderer.contents size=" + count);
            // An empty section list is the case in which the section getters fall back to the rich
            // grid. This block reports the continuation actions present in that case.
            if (cts == null || cts.size() == 0) {
                try {
                    final boolean hasActions = initialData.has("onResponseReceivedActions");
                    log("getLibraryContent: empty contents; onResponseReceivedActions=" + hasActions);
                    if (hasActions) {
                        final com.grack.nanojson.JsonArray actions =
                                initialData.getArray("onResponseReceivedActions");
                        if (actions != null && actions.size() > 0
                                && actions.get(0) instanceof JsonObject) {
                            final JsonObject a0 = (JsonObject) actions.get(0);
                            // Only the first action is examined, append before reload. Its
                            // continuation items are counted but never parsed.
                            if (a0.has("appendContinuationItemsAction")) {
                                final com.grack.nanojson.JsonArray cis =
                                        a0.getObject("appendContinuationItemsAction")
                                        .getArray("continuationItems");
                                log("getLibraryContent: append.continuationItems size="
                                        + (cis != null ? cis.size() : -1));
                            } else if (a0.has("reloadContinuationItemsCommand")) {
                                final com.grack.nanojson.JsonArray cis =
                                        a0.getObject("reloadContinuationItemsCommand")
                                        .getArray("continuationItems");
                                log("getLibraryContent: reload.continuationItems size="
                                        + (cis != null ? cis.size() : -1));
                            } else {
                                log("getLibraryContent: actions[0] has neither append nor reload");
                            }
                        }
                    }
                } catch (final Exception e) {
                    log("getLibraryContent: fallback inspection error: " + e.getMessage());
                }
            }
            // Additional diagnostics: inspect rich grid structure
            if (cts == null || cts.size() == 0) {
                try {
                    final JsonObject twoCol = initialData.getObject("contents")
                            .getObject("twoColumnBrowseResultsRenderer");
                    final com.grack.nanojson.JsonArray tabs = twoCol != null
                            ? twoCol.getArray("tabs") : null;
                    JsonObject selected2 = null;
                    if (tabs != null) {
                        for (int i = 0; i < tabs.size(); i++) {
                            final Object o = tabs.get(i);
                            if (!(o instanceof JsonObject)) continue;
                            final JsonObject tr = ((JsonObject) o).getObject("tabRenderer");
                            if (tr != null && tr.getBoolean("selected")) {
                                selected2 = tr;
                                break;
                            }
                        }
                    }
                    if (selected2 != null && selected2.has("content")) {
                        final JsonObject c = selected2.getObject("content");
                        if (c != null && c.has("richGridRenderer")) {
                            final com.grack.nanojson.JsonArray rc = c
                                    .getObject("richGridRenderer")
                                    .getArray("contents");
                            log("getLibraryContent: richGridRenderer.contents size="
                                    + (rc != null ? rc.size() : -1));
                            if (rc != null) {
                                // Every entry lands in exactly one bucket, checked in the order
                                // richItemRenderer, itemSectionRenderer, richSectionRenderer,
                                // continuationItemRenderer; anything else counts as unknown.
                                int itemCount = 0;
                                int sectionCount = 0;
                                int richSectionCount = 0;
                                int continuationCount = 0;
                                int otherCount = 0;
                                for (int i = 0; i < rc.size(); i++) {
                                    final Object o = rc.get(i);
                                    if (!(o instanceof JsonObject)) {
                                        otherCount++;
                                        continue;
                                    }
                                    final JsonObject it = (JsonObject) o;
                                    if (it.has("richItemRenderer")) {
                                        itemCount++;
                                    } else if (it.has("itemSectionRenderer")) {
                                        sectionCount++;
                                    } else if (it.has("richSectionRenderer")) {
                                        richSectionCount++;
                                    } else if (it.has("continuationItemRenderer")) {
                                        continuationCount++;
                                    } else {
                                        otherCount++;
                                    }
                                    // Details only for the first five entries
                                    if (i < 5) {
                                        // keyType uses the same precedence as the bucket counters,
                                        // so an entry's detail label matches the bucket it was
                                        // counted in.
                                        final String keyType;
                                        if (it.has("richItemRenderer")) {
                                            keyType = "richItemRenderer";
                                        } else if (it.has("itemSectionRenderer")) {
                                            keyType = "itemSectionRenderer";
                                        } else if (it.has("richSectionRenderer")) {
                                            keyType = "richSectionRenderer";
                                        } else if (it.has("continuationItemRenderer")) {
                                            keyType = "continuationItemRenderer";
                                        } else {
                                            keyType = "unknown";
                                        }
                                        log("getLibraryContent: rg item#" + i + " type=" + keyType);
                                        try {
                                            // Deeper peek for richItemRenderer
                                            if (it.has("richItemRenderer")) {
                                                final JsonObject ri = it.getObject("richItemRenderer");
                                                final JsonObject inner = ri.getObject("content");
                                                if (inner != null) {
                                                    final boolean hasShelf = inner
                                                            .has("shelfRenderer");
                                                    final boolean hasLockup = inner
                                                            .has("lockupViewModel");
                                                    final boolean hasVideo = inner
                                                            .has("videoRenderer");
                                                    final boolean hasGrid = inner
                                                            .has("gridRenderer");
                                                    log("getLibraryContent: rg item#" + i
                                                            + " richItem.content keys: shelf="
                                                            + hasShelf + ", lockup=" + hasLockup
                                                            + ", video=" + hasVideo + ", grid="
                                                            + hasGrid);
                                                }
                                            } else if (it.has("itemSectionRenderer")) {
                                                final JsonObject isr = it
                                                        .getObject("itemSectionRenderer");
                                                final com.grack.nanojson.JsonArray ic =
                                                        isr.getArray("contents");
                                                log("getLibraryContent: itemSectionRenderer.contents size="
                                                        + (ic != null ? ic.size() : -1));
                                                if (ic != null && ic.size() > 0
                                                        && ic.get(0) instanceof JsonObject) {
                                                    final JsonObject c0 = (JsonObject) ic.get(0);
                                                    log("getLibraryContent: itemSectionRenderer.contents[0] has shelfRenderer="
                                                            + c0.has("shelfRenderer"));
                                                }
                                            } else if (it.has("richSectionRenderer")) {
                                                // Rich sections get the deepest inspection: header
                                                // title, shelf kind, icon type and browse id.
                                                debugRichSection(it, i);
                                            }
                                        } catch (final Exception ignored) {
                                        }
                                    }
                                }
                                log("getLibraryContent: rg summary richItem=" + itemCount
                                        + ", itemSection=" + sectionCount
                                        + ", richSection=" + richSectionCount
                                        + ", continuationItem=" + continuationCount
                                        + ", unknown=" + otherCount);
                            }
                        } else {
                            log("getLibraryContent: selectedTab content has no richGridRenderer");
                        }
                    } else {
                        log("getLibraryContent: selectedTab2 missing or has no content");
                    }
                } catch (final Exception e) {
                    log("getLibraryContent: richGrid inspection error: " + e.getMessage());
                }
            }
        } catch (final Exception e) {
            log("getLibraryContent: error inspecting result: " + e.getMessage());
        }
        // Returned even when empty; callers then find no matching section and take their fallback.
        return result;
    }

    // Fallback: search the selected tab for a richSectionRenderer that contains a
    // richShelfRenderer with a browseEndpoint.browseId equal to the given one
    private JsonObject findShelfInRichGridByBrowseId(final String browseId) {
        // Any exception, including a NullPointerException while initialData is null, is logged and
        // turned into a null return. Callers decide the error themselves.
        try {
            final JsonObject twoCol = initialData.getObject("contents")
                    .getObject("twoColumnBrowseResultsRenderer");
            if (twoCol == null || !twoCol.has("tabs")) return null;
            final com.grack.nanojson.JsonArray tabs = twoCol.getArray("tabs");
            JsonObject selected = null;
            // A missing tabs array gives a zero bound, so the loop does not run.
            for (int i = 0; i < (tabs != null ? tabs.size() : 0); i++) {
                final Object o = tabs.get(i);
                if (!(o instanceof JsonObject)) continue;
                final JsonObject tr = ((JsonObject) o).getObject("tabRenderer");
                if (tr != null && tr.getBoolean("selected")) {
                    selected = tr;
                    break;
                }
            }
            // Only the selected tab's content is searched; other tabs are not scanned.
            if (selected == null || !selected.has("content")) return null;
            final JsonObject content = selected.getObject("content");
            if (content == null || !content.has("richGridRenderer")) return null;
            final JsonObject rg = content.getObject("richGridRenderer");
            final com.grack.nanojson.JsonArray contents =
                    rg != null ? rg.getArray("contents") : null;
            if (contents == null) return null;
            for (int i = 0; i < contents.size(); i++) {
                final Object o = contents.get(i);
                if (!(o instanceof JsonObject)) continue;
                final JsonObject it = (JsonObject) o;
                // Only richSectionRenderer entries can match. Rich items and item sections in the
                // same grid are skipped.
                if (!it.has("richSectionRenderer")) continue;
                final JsonObject rs = it.getObject("richSectionRenderer");
                if (rs == null || !rs.has("content")) continue;
                final JsonObject rsc = rs.getObject("content");
                if (rsc == null || !rsc.has("richShelfRenderer")) continue;
                final JsonObject shelf = rsc.getObject("richShelfRenderer");
                if (shelf == null || !shelf.has("endpoint")) continue;
                final JsonObject ep = shelf.getObject("endpoint");
                final JsonObject be = ep != null ? ep.getObject("browseEndpoint") : null;
                final String bid = be != null ? be.getString("browseId") : null;
                // The null test on bid means a shelf without a browse id never matches. Matching
                // is exact and case-sensitive: for example, "VLWL" matches only a shelf whose
                // endpoint.browseEndpoint.browseId is exactly "VLWL", and the first such shelf in
                // grid order wins.
                if (bid != null && bid.equals(browseId)) {
                    // Wrap richShelf into a shelfRenderer-like structure for compatible downstream
                    // logic
                    final JsonObject wrapper = new JsonObject();
                    // Only the shelfRenderer key is set. Downstream reads of shelfRenderer.title,
                    // content, contents, subtitle, titleAnnotation or endpoint see the
                    // richShelfRenderer's own fields under that name.
                    wrapper.put("shelfRenderer", shelf);
                    log("findShelfInRichGridByBrowseId: matched browseId=" + browseId
                            + ", using richShelfRenderer fallback");
                    return wrapper;
                }
            }
        } catch (final Exception e) {
            log("findShelfInRichGridByBrowseId error: " + e.getMessage());
        }
        // Reached both on a full scan without a match and after a caught exception.
        log("findShelfInRichGridByBrowseId: no match for browseId=" + browseId);
        return null;
    }

    /**
     * Scans the library section list for the first section whose shelf has icon type WATCH_HISTORY
     * or browse id FEhistory, and returns the first object in that section's contents; callers
     * read its shelfRenderer. Any failure on that path is caught and the rich grid is searched for
     * FEhistory. Such failures include no matching section, where Optional.get throws, and an
     * empty section. ParsingException reaches the caller only when both paths fail.
     */
    private JsonObject getHistoryContent() throws ParsingException {
        log("getHistoryContent: enter");
        final JsonObject shelf;
        try {
            shelf = getLibraryContent()
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        // Both tests run for every section even when the icon already matched, so
                        // the log can report which one hit.
                        final boolean byIcon = filterItemSectionRendererByIconType(
                                jsonObject, "WATCH_HISTORY");
                        final boolean byBrowse = filterItemSectionRendererByBrowseId(
                                jsonObject, "FEhistory");
                        if (byIcon || byBrowse) {
                            log("getHistoryContent: matched section (byIcon=" + byIcon
                                    + ", byBrowseId=" + byBrowse + ")");
                        }
                        return byIcon || byBrowse;
                    })
                    .findFirst()
                    .get()
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .findFirst()
                    .orElseThrow(() -> new ParsingException("Could not get \"History\" content"));
        } catch (final Exception primary) {
            // A fallback result is returned before the diagnostics below, so those only ever
            // describe a shelf found by the section-list path.
            log("getHistoryContent: legacy path miss, trying richGrid fallback");
            final JsonObject alt = findShelfInRichGridByBrowseId("FEhistory");
            if (alt != null) {
                return alt;
            }
            throw new ParsingException("Could not get \"History\" content (legacy+fallback)");
        }
        // Debug for history content: report content type and counts
        try {
            // Counts items for the log only, checking horizontalListRenderer first, the same
            // precedence getHistoryPage uses.
            final JsonObject shelfRenderer = shelf.getObject("shelfRenderer");
            final JsonObject content = shelfRenderer != null && shelfRenderer.has("content")
                    ? shelfRenderer.getObject("content") : null;
            final boolean hasHorizontal = content != null
                    && content.has("horizontalListRenderer");
            final boolean hasGrid = content != null
                    && content.has("gridRenderer");
            int count = -1;
            String typeName = "unknown";
            if (hasHorizontal) {
                typeName = "horizontalListRenderer";
                if (content.getObject("horizontalListRenderer").getArray("items") != null) {
                    count = content.getObject("horizontalListRenderer")
                        .getArray("items").size();
                }
            } else if (hasGrid) {
                typeName = "gridRenderer";
                if (content.getObject("gridRenderer").getArray("items") != null) {
                    count = content.getObject("gridRenderer")
                        .getArray("items").size();
                }
            }
            log("getHistoryContent: shelf content type="
                    + (content != null ? typeName : "no_shelf") + ", items=" + count);
        } catch (final Exception e) {
            log("getHistoryContent: error inspecting shelf: " + e.getMessage());
        }

        return shelf;
    }

    /**
     * Same two-step lookup as getHistoryContent, with icon type WATCH_LATER and browse id VLWL.
     * getWatchLaterName, getWatchLaterPage and getWatchLaterCount each call it, so each repeats
     * the full search of initialData.
     */
    private JsonObject getWatchLaterContent() throws ParsingException {
        log("getWatchLaterContent: enter");
        final JsonObject shelf;
        try {
            shelf = getLibraryContent()
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        // A section matches if either test is true, so a shelf with the icon but a
                        // different browse id, or the reverse, still qualifies.
                        final boolean byIcon = filterItemSectionRendererByIconType(
                                jsonObject, "WATCH_LATER");
                        final boolean byBrowse = filterItemSectionRendererByBrowseId(
                                jsonObject, "VLWL");
                        if (byIcon || byBrowse) {
                            log("getWatchLaterContent: matched section (byIcon=" + byIcon
                                    + ", byBrowseId=" + byBrowse + ")");
                        }
                        return byIcon || byBrowse;
                    })
                    .findFirst()
                    .get()
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .findFirst()
                    .orElseThrow(() ->
                            new ParsingException("Could not get \"Watch later\" content"));
        } catch (final Exception primary) {
            log("getWatchLaterContent: legacy path miss, trying richGrid fallback");
            // The rich-grid fallback is keyed only on browse id, since that layout is searched by
            // browseEndpoint and not by icon.
            final JsonObject alt = findShelfInRichGridByBrowseId("VLWL");
            if (alt != null) {
                return alt;
            }
            throw new ParsingException("Could not get \"Watch later\" content (legacy+fallback)");
        }

        // Debug dump of the watch later shelf content
        try {
            // Diagnostic only; the shelf is returned unchanged whatever this finds.
            final JsonObject shelfRenderer = shelf.getObject("shelfRenderer");
            final JsonObject content = shelfRenderer != null && shelfRenderer.has("content")
                    ? shelfRenderer.getObject("content") : null;
            final boolean hasHorizontal = content != null
                    && content.has("horizontalListRenderer");
            final boolean hasGrid = content != null
                    && content.has("gridRenderer");
            int count = -1;
            String typeName = "unknown";
            if (hasHorizontal) {
                typeName = "horizontalListRenderer";
                if (content.getObject("horizontalListRenderer").getArray("items") != null) {
                    count = content.getObject("horizontalListRenderer")
                            .getArray("items").size();
                }
            } else if (hasGrid) {
                typeName = "gridRenderer";
                if (content.getObject("gridRenderer").getArray("items") != null) {
                    count = content.getObject("gridRenderer")
                            .getArray("items").size();
                }
            }
            log("getWatchLaterContent: shelf content type="
                    + (content != null ? typeName : "no_shelf")
                    + ", items=" + count);
        } catch (final Exception e) {
            log("getWatchLaterContent: error inspecting shelf: " + e.getMessage());
        }

        return shelf;
    }

    /**
     * Lookup for the playlists shelf: icon type PLAYLISTS or browse id FEplaylist_aggregation,
     * with the same rich-grid fallback. Its diagnostics also check richGridRenderer, a layout that
     * getPlaylistPage can parse and the other pages cannot.
     */
    private JsonObject getPlaylistsContent() throws ParsingException {
        log("getPlaylistsContent: enter");
        final JsonObject shelf;
        try {
            shelf = getLibraryContent()
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        // As in the other section getters, the first matching section in list
                        // order wins, even if a later one also matches.
                        final boolean byIcon =
                                filterItemSectionRendererByIconType(jsonObject, "PLAYLISTS");
                        final boolean byBrowse =
                                filterItemSectionRendererByBrowseId(
                                        jsonObject, "FEplaylist_aggregation");
                        if (byIcon || byBrowse) {
                            log("getPlaylistsContent: matched section (byIcon=" + byIcon
                                    + ", byBrowseId=" + byBrowse + ")");
                        }
                        return byIcon || byBrowse;
                    })
                    .findFirst()
                    .get()
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .findFirst()
                    .orElseThrow(() ->
                            new ParsingException("Could not get \"Playlists\" content"));
        } catch (final Exception primary) {
            log("getPlaylistsContent: legacy path miss, trying richGrid fallback");
            // findShelfInRichGridByBrowseId matches only shelves that have
            // endpoint.browseEndpoint.browseId. A fallback shelf therefore always carries the
            // browse id that getPlaylistPage's second request reads, if parsing takes the
            // contents-array path.
            final JsonObject alt = findShelfInRichGridByBrowseId("FEplaylist_aggregation");
            if (alt != null) {
                return alt;
            }
            throw new ParsingException("Could not get \"Playlists\" content (legacy+fallback)");
        }

        // Debug dump for playlists shelf content
        try {
            final JsonObject shelfRenderer = shelf.getObject("shelfRenderer");
            final boolean richGrid =
                shelfRenderer != null && shelfRenderer.has("content")
                    && shelfRenderer.getObject("content").has("richGridRenderer");
            final boolean grid =
                shelfRenderer != null && shelfRenderer.has("content")
                    && shelfRenderer.getObject("content").has("gridRenderer");
            final boolean horizontal =
                shelfRenderer != null && shelfRenderer.has("content")
                    && shelfRenderer.getObject("content").has("horizontalListRenderer");
            // count follows richGrid, then horizontal, then grid. This precedence differs from
            // getPlaylistPage, which prefers horizontalListRenderer, but it affects only the log.
            int count = -1;
            if (shelfRenderer != null && shelfRenderer.has("content")) {
                if (richGrid) {
                if (shelfRenderer.getObject("content")
                    .getObject("richGridRenderer")
                    .getArray("contents") != null) {
                    count = shelfRenderer.getObject("content")
                    .getObject("richGridRenderer")
                    .getArray("contents").size();
                }
                } else if (horizontal) {
                if (shelfRenderer.getObject("content")
                    .getObject("horizontalListRenderer")
                    .getArray("items") != null) {
                    count = shelfRenderer.getObject("content")
                    .getObject("horizontalListRenderer")
                    .getArray("items").size();
                }
                } else if (grid) {
                if (shelfRenderer.getObject("content")
                    .getObject("gridRenderer")
                    .getArray("items") != null) {
                    count = shelfRenderer.getObject("content")
                    .getObject("gridRenderer")
                    .getArray("items").size();
                }
                }
            }
            log("getPlaylistsContent: content richGrid=" + richGrid
                    + ", grid=" + grid
                    + ", horiz=" + horizontal
                    + ", items=" + count);
        } catch (final Exception e) {
            log("getPlaylistsContent: error inspecting shelf: " + e.getMessage());
        }

        return shelf;
    }

    /**
     * Lookup for the liked shelf: icon type LIKE or browse id VLLL in the section list, then the
     * rich grid for VLLL. It feeds getLikedName, getLikedPage and getLikedCount.
     */
    private JsonObject getLikedContent() throws ParsingException {
        log("getLikedContent: enter");
        final JsonObject shelf;
        try {
            shelf = getLibraryContent()
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        final boolean byIcon =
                                filterItemSectionRendererByIconType(
                                        jsonObject, "LIKE");
                        final boolean byBrowse =
                                filterItemSectionRendererByBrowseId(
                                        jsonObject, "VLLL");
                        if (byIcon || byBrowse) {
                            log("getLikedContent: matched section (byIcon=" + byIcon
                                    + ", byBrowseId=" + byBrowse + ")");
                        }
                        return byIcon || byBrowse;
                    })
                    .findFirst()
                    .get()
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .findFirst()
                    .orElseThrow(() ->
                            new ParsingException("Could not get \"Liked\" content"));
        } catch (final Exception primary) {
            log("getLikedContent: legacy path miss, trying richGrid fallback");
            // The wrapped rich shelf is returned as is; getLikedPage then reads its
            // content.gridRenderer like any other liked shelf.
            final JsonObject alt = findShelfInRichGridByBrowseId("VLLL");
            if (alt != null) {
                return alt;
            }
            throw new ParsingException("Could not get \"Liked\" content (legacy+fallback)");
        }

        // Debug dump of the liked shelf content
        try {
            final JsonObject shelfRenderer = shelf.getObject("shelfRenderer");
            final JsonObject content = shelfRenderer != null && shelfRenderer.has("content")
                    ? shelfRenderer.getObject("content") : null;
            final boolean hasHorizontal = content != null
                    && content.has("horizontalListRenderer");
            final boolean hasGrid = content != null
                    && content.has("gridRenderer");
            int count = -1;
            String typeName = "unknown";
            if (hasHorizontal) {
                typeName = "horizontalListRenderer";
                if (content.getObject("horizontalListRenderer").getArray("items") != null) {
                    count = content.getObject("horizontalListRenderer")
                        .getArray("items").size();
                }
            } else if (hasGrid) {
                typeName = "gridRenderer";
                if (content.getObject("gridRenderer").getArray("items") != null) {
                    count = content.getObject("gridRenderer")
                        .getArray("items").size();
                }
            }
            log("getLikedContent: shelf content type="
                    + (content != null ? typeName : "no_shelf") + ", items=" + count);
        } catch (final Exception e) {
            log("getLikedContent: error inspecting shelf: " + e.getMessage());
        }

        return shelf;
    }

    /**
     * Returns true when any object in sectionObj.itemSectionRenderer.contents has
     * shelfRenderer.icon.iconType equal to wantedIconType. The stream throws when nothing matches,
     * and the catch maps that, and any other failure, to false. For example, contents
     * [{shelfRenderer:{icon:{iconType:"LIKE"}}}] give true for "LIKE" and false for "WATCH_LATER".
     */
    private boolean filterItemSectionRendererByIconType(
            final JsonObject sectionObj,
            final String wantedIconType) {
        try {
            sectionObj
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        // Entries without a shelfRenderer, an icon or an iconType are passed over,
                        // so a section can still match on a later shelf.
                        if (!jsonObject.has("shelfRenderer")) {
                            return false;
                        }
                        final JsonObject shelf = jsonObject.getObject("shelfRenderer");
                        if (!shelf.has("icon")) {
                            return false;
                        }
                        final JsonObject icon = shelf.getObject("icon");
                        if (!icon.has("iconType")) {
                            return false;
                        }
                        return icon.getString("iconType").equals(wantedIconType);
                    })
                    .findFirst()
                    .orElseThrow(() ->
                            new ParsingException("Could not get \"Liked\" content"));
            // Reached only when findFirst produced a match; the exception's message is never
            // surfaced.
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Same search as the icon filter, keyed on shelfRenderer.endpoint.browseEndpoint.browseId.
     * equals is called on the wanted id, so a missing browse id just fails the match. Any
     * exception, including no match, yields false.
     */
    private boolean filterItemSectionRendererByBrowseId(
            final JsonObject sectionObj,
            final String wantedBrowseId) {
        try {
            sectionObj
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(jsonObject -> {
                        if (!jsonObject.has("shelfRenderer")) {
                            return false;
                        }
                        final JsonObject shelf = jsonObject.getObject("shelfRenderer");
                        if (shelf == null) return false;
                        // endpoint.browseEndpoint.browseId
                        final JsonObject endpoint = shelf.getObject("endpoint");
                        if (endpoint == null) {
                            return false;
                        }
                        final JsonObject browseEndpoint = endpoint.getObject("browseEndpoint");
                        if (browseEndpoint == null) return false;
                        final String browseId = browseEndpoint.getString("browseId");
                        if (browseId == null) {
                            // A shelf with an endpoint but no browse id is logged and treated as a
                            // miss, not as an error.
                            log("filterItemSectionRendererByBrowseId: "
                                    + "browseId missing for target=" + wantedBrowseId);
                            return false;
                        }
                        return wantedBrowseId.equals(browseId);
                    })
                    .findFirst()
                    .orElseThrow(() ->
                            new ParsingException("Could not get filterItemSectionRendererByBrowseId content"));
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Every diagnostic message in this class passes through here and is dropped. Only the string
     * concatenation at each call site still runs.
     */
    private static void log(final String message) {
        // Debug logging is disabled.
    }

    /**
     * Sends a second browse request for browseId, adding params only when non-empty. Playlists
     * found in the reply's chosen tab are committed into the caller's collector, and the method
     * returns how many commits succeeded. Request errors propagate. Parsing errors are logged and
     * end the scan, but items already committed stay and are counted.
     */
    private int fetchAndCollectFromBrowseEndpoint(final String browseId,
                                                  final String params,
                                                  final PlaylistInfoItemsCollector collector)
            throws java.io.IOException, ExtractionException {
        // A null id returns 0 without any request.
        if (browseId == null) return 0;
        // The two branches differ only in the params entry. For example, params "" is treated like
        // null, and the body then has no params key.
        final byte[] body = com.grack.nanojson.JsonWriter.string(
                (params != null && !params.isEmpty())
                        ? org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper
                                .prepareDesktopJsonBuilder(
                                        getExtractorLocalization(),
                                        getExtractorContentCountry())
                                .value("browseId", browseId)
                                .value("params", params)
                                .done()
                        : org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper
                                .prepareDesktopJsonBuilder(
                                        getExtractorLocalization(),
                                        getExtractorContentCountry())
                                .value("browseId", browseId)
                                .done()
                ).getBytes(java.nio.charset.StandardCharsets.UTF_8);

        final JsonObject json = org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper
                .getJsonPostResponseWithAuth(
                        "browse",
                        body,
                        getExtractorLocalization());
        // Nothing is committed when the helper returns null.
        if (json == null) return 0;

        int committed = 0;
        try {
            final JsonObject twoCol = json.getObject("contents")
                    .getObject("twoColumnBrowseResultsRenderer");
            final com.grack.nanojson.JsonArray tabs = twoCol != null
                    && twoCol.has("tabs") ? twoCol.getArray("tabs") : null;
            JsonObject selected = null;
            // Remembers the first tabRenderer as a default and replaces it with a selected one,
            // stopping there. For example, tabs [A, B(selected), C] pick B, while tabs [A, B] with
            // none selected pick A.
            for (int i = 0; i < (tabs != null ? tabs.size() : 0); i++) {
                final Object o = tabs.get(i);
                if (!(o instanceof JsonObject)) continue;
                final JsonObject tr = ((JsonObject) o).getObject("tabRenderer");
                if (tr != null && (tr.getBoolean("selected") || selected == null)) {
                    selected = tr;
                    if (tr.getBoolean("selected")) break;
                }
            }
            // A chosen tab without content contributes nothing, and 0 is returned.
            if (selected != null && selected.has("content")) {
                final JsonObject content = selected.getObject("content");
                // With a section list, only itemSectionRenderer sections are read; other section
                // kinds are skipped.
                if (content.has("sectionListRenderer")) {
                    final JsonArray contents = content
                        .getObject("sectionListRenderer")
                        .getArray("contents");
                    for (int i = 0; i < (contents != null ? contents.size() : 0); i++) {
                        final Object so = contents.get(i);
                        if (!(so instanceof JsonObject)) continue;
                        final JsonObject isr = ((JsonObject) so).getObject("itemSectionRenderer");
                        if (isr == null) continue;
                        final JsonArray items = isr.getArray("contents");
                        // Empty or missing item lists are skipped before the inner loop.
                        if (items == null || items.size() <= 0) continue;
                        for (int j = 0; j < items.size(); j++) {
                            final Object io = items.get(j);
                            if (!(io instanceof JsonObject)) continue;
                            final JsonObject ij = (JsonObject) io;
                            // A shelf hands its content to parsePlaylistsFromContainer, which
                            // reads every container kind it finds there.
                            if (ij.has("shelfRenderer")) {
                                final JsonObject shelf = ij.getObject("shelfRenderer");
                                if (shelf != null && shelf.has("content")) {
                                    committed += parsePlaylistsFromContainer(
                                            shelf.getObject("content"), collector);
                                }
                            } else {
                                // A bare item is tried directly as a playlist and contributes 0
                                // unless it carries one of the three playlist keys.
                                committed += commitPlaylistCandidate(ij, collector);
                            }
                        }
                    }
                } else {
                    // Fallback: generic scan of tab content
                    committed += parsePlaylistsFromContainer(content, collector);
                }
            }
        } catch (final Exception e) {
            log("fetchAndCollectFromBrowseEndpoint error: " + e.getMessage());
        }
        // Counts only successful commits, from commitPlaylistCandidate's returns.
        return committed;
    }

    // Helpers: robust playlist detection and parsing
    private int parsePlaylistsFromContainer(
            final JsonObject container, final PlaylistInfoItemsCollector collector) {
        // Reads every container kind present (gridRenderer, horizontalListRenderer and
        // richGridRenderer) and sums their commits, so a container holding two kinds yields items
        // from both. Recursion happens only through an itemSectionRenderer's shelf content inside
        // a rich grid, one call per level of nesting in the reply.
        if (container == null) return 0;
        int committed = 0;

        // Each grid item goes to commitPlaylistCandidate, which applies the built-in-list filter
        // and swallows per-item failures.
        if (container.has("gridRenderer")) {
            final com.grack.nanojson.JsonArray items =
                    container.getObject("gridRenderer").getArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;
                    committed += commitPlaylistCandidate(it, collector);
                }
            }
        }

        // This check is independent of the grid branch, not an else, so both may contribute.
        if (container.has("horizontalListRenderer")) {
            final com.grack.nanojson.JsonArray items =
                    container.getObject("horizontalListRenderer").getArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;
                    committed += commitPlaylistCandidate(it, collector);
                }
            }
        }

        // Rich grid entries are unwrapped by kind before being tried as playlists.
        if (container.has("richGridRenderer")) {
            final com.grack.nanojson.JsonArray items =
                    container.getObject("richGridRenderer").getArray("contents");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final Object o = items.get(i);
                    if (!(o instanceof JsonObject)) continue;
                    final JsonObject it = (JsonObject) o;
                    // The playlist sits under richItemRenderer.content; a rich item without
                    // content is skipped.
                    if (it.has("richItemRenderer")) {
                        final JsonObject ri = it.getObject("richItemRenderer");
                        final JsonObject c = ri.getObject("content");
                        if (c != null) committed += commitPlaylistCandidate(c, collector);
                    } else if (it.has("itemSectionRenderer")) {
                        // Inside an item section, shelves recurse into this method on their
                        // content, and other objects are tried directly as playlists.
                        final Object io = it.getObject("itemSectionRenderer").getArray("contents");
                        if (io instanceof com.grack.nanojson.JsonArray) {
                            final com.grack.nanojson.JsonArray arr = (com.grack.nanojson.JsonArray) io;
                            for (int j = 0; j < arr.size(); j++) {
                                final Object so = arr.get(j);
                                if (!(so instanceof JsonObject)) continue;
                                final JsonObject soj = (JsonObject) so;
                                if (soj.has("shelfRenderer")) {
                                    final JsonObject shelf = soj.getObject("shelfRenderer");
                                    if (shelf != null && shelf.has("content")) {
                                        committed += parsePlaylistsFromContainer(
                                                shelf.getObject("content"), collector);
                                    }
                                } else {
                                    committed += commitPlaylistCandidate(soj, collector);
                                }
                            }
                        }
                    } else {
                        // Any other rich grid entry is tried as a playlist itself, which commits
                        // nothing unless it has one of the three playlist keys.
                        committed += commitPlaylistCandidate(it, collector);
                    }
                }
            }
        }

        // Sum over all container kinds and all nesting levels.
        return committed;
    }

    /**
     * Commits at most one playlist from item and returns 1 or 0. It tries lockupViewModel first,
     * then playlistRenderer, then gridPlaylistRenderer, and skips the chosen object when it looks
     * like a built-in list by id or by text. A failure while building or committing is swallowed
     * and gives 0, so one bad item does not stop the callers' loops.
     */
    private int commitPlaylistCandidate(final JsonObject item,
                                        final PlaylistInfoItemsCollector collector) {
        if (item == null) return 0;
        int committed = 0;
        try {
            if (item.has("lockupViewModel")) {
                final JsonObject lv = item.getObject("lockupViewModel");
                // Either test is enough to skip. For example, a lockup whose toString text
                // contains "watch later" in any letter case, in any field, is not committed.
                if (isSystemPlaylistCandidate(lv) || isSystemPlaylistByTitle(lv)) {
                    log("commitPlaylistCandidate: skip system playlist ("
                            + (item.has("lockupViewModel")
                            ? "lockupViewModel"
                            : (item.has("playlistRenderer")
                            ? "playlistRenderer"
                            : "gridPlaylistRenderer")) + ")");
                    return committed;
                }
                // The id found here is used only for the log line; the extractor receives the
                // whole lockup.
                final String pid = findBrowseOrPlaylistId(lv);
                if (pid != null) {
                    log("commitPlaylistCandidate: commit playlist id=" + pid);
                }
                // committed rises only after commit returns, so a throwing commit leaves the
                // result at 0.
                collector.commit(new YoutubeMixOrPlaylistLockupInfoItemExtractor(lv));
                committed++;
            } else if (item.has("playlistRenderer")) {
                // Same skip rule as for lockups, applied to the playlistRenderer object.
                final JsonObject pr = item.getObject("playlistRenderer");
                if (isSystemPlaylistCandidate(pr) || isSystemPlaylistByTitle(pr)) {
                    log("commitPlaylistCandidate: skip system playlist ("
                            + (item.has("lockupViewModel")
                            ? "lockupViewModel"
                            : (item.has("playlistRenderer")
                            ? "playlistRenderer"
                            : "gridPlaylistRenderer")) + ")");
                    return committed;
                }
                final String pid = findBrowseOrPlaylistId(pr);
                if (pid != null) {
                    log("commitPlaylistCandidate: commit playlist id=" + pid);
                }
                collector.commit(new YoutubePlaylistInfoItemExtractor(pr));
                committed++;
            } else if (item.has("gridPlaylistRenderer")) {
                // Same skip rule again, applied to the gridPlaylistRenderer object.
                final JsonObject gp = item.getObject("gridPlaylistRenderer");
                if (isSystemPlaylistCandidate(gp) || isSystemPlaylistByTitle(gp)) {
                    log("commitPlaylistCandidate: skip system playlist ("
                            + (item.has("lockupViewModel")
                            ? "lockupViewModel"
                            : (item.has("playlistRenderer")
                            ? "playlistRenderer"
                            : "gridPlaylistRenderer")) + ")");
                    return committed;
                }
                final String pid = findBrowseOrPlaylistId(gp);
                if (pid != null) {
                    log("commitPlaylistCandidate: commit playlist id=" + pid);
                }
                collector.commit(new YoutubePlaylistInfoItemExtractor(gp));
                committed++;
            }
        } catch (final Exception e) {
        }
        return committed;
    }

    /**
     * True when the id from findBrowseOrPlaylistId is exactly VLLL, VLWL, LL or WL, or when the
     * object's text contains one of the four fragments below. Any exception gives false, so the
     * item is then committed.
     */
    private boolean isSystemPlaylistCandidate(final JsonObject obj) {
        try {
            final String id = findBrowseOrPlaylistId(obj);
            if (id != null && ("VLLL".equals(id) || "VLWL".equals(id)
                    || "LL".equals(id) || "WL".equals(id))) {
                return true;
            }
            // deepContainsAnyId does plain substring tests on obj.toString(), so a fragment at any
            // depth counts, and it must appear exactly as written, quotes and colon included.
            return deepContainsAnyId(obj,
                    "\"browseId\":\"VLLL\"", "\"browseId\":\"VLWL\"",
                    "\"playlistId\":\"LL\"",  "\"playlistId\":\"WL\"");
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * Case-insensitive search of obj.toString() for either phrase. For example, text containing
     * "Liked Videos" or "WATCH LATER" anywhere returns true. An exception gives false.
     */
    private boolean isSystemPlaylistByTitle(final JsonObject obj) {
        try {
            final String s = obj.toString();
            if (s == null) return false;
            final String lower = s.toLowerCase(Locale.ROOT);
            return lower.contains("\"liked videos\"")
                    || lower.contains("\"watch later\"")
                    || lower.contains("liked videos")
                    || lower.contains("watch later");
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * Returns true on the first needle found in obj.toString(), checking needles in the order
     * given. It returns false for a null object or when no needle occurs.
     */
    private boolean deepContainsAnyId(final JsonObject obj, final String... needles) {
        if (obj == null) return false;
        final String s = obj.toString();
        if (s == null) return false;
        for (final String n : needles) {
            if (s.contains(n)) return true;
        }
        return false;
    }

    /**
     * Looks for an id in a fixed order and returns the first hit. The order is obj.browseId,
     * obj.playlistId, then the browseEndpoint under navigationEndpoint, endpoint and
     * onTap.innertubeCommand, each giving browseId before playlistId. For example, an object with
     * playlistId "A" and navigationEndpoint.browseEndpoint.browseId "B" returns "A". Each step has
     * its own catch, so a failing step just moves the search on.
     */
    private String findBrowseOrPlaylistId(final JsonObject obj) {
        if (obj == null) return null;
        try {
            // Top-level keys win over any nested endpoint.
            if (obj.has("browseId")) return obj.getString("browseId");
        } catch (final Exception ignore) {}
        try {
            if (obj.has("playlistId")) return obj.getString("playlistId");
        } catch (final Exception ignore) {}
        try {
            // Within each endpoint a browseId is returned before a playlistId.
            final JsonObject nav = obj.getObject("navigationEndpoint");
            if (nav != null && nav.has("browseEndpoint")) {
                final JsonObject be = nav.getObject("browseEndpoint");
                if (be != null) {
                    if (be.has("browseId")) return be.getString("browseId");
                    if (be.has("playlistId")) return be.getString("playlistId");
                }
            }
        } catch (final Exception ignore) {}
        try {
            final JsonObject ep = obj.getObject("endpoint");
            if (ep != null && ep.has("browseEndpoint")) {
                final JsonObject be = ep.getObject("browseEndpoint");
                if (be != null) {
                    if (be.has("browseId")) return be.getString("browseId");
                    if (be.has("playlistId")) return be.getString("playlistId");
                }
            }
        } catch (final Exception ignore) {}
        try {
            // The deepest path checked, reached only when the earlier ones gave nothing.
            final JsonObject onTap = obj.getObject("onTap");
            if (onTap != null && onTap.has("innertubeCommand")) {
                final JsonObject ic = onTap.getObject("innertubeCommand");
                if (ic != null && ic.has("browseEndpoint")) {
                    final JsonObject be = ic.getObject("browseEndpoint");
                    if (be != null) {
                        if (be.has("browseId")) return be.getString("browseId");
                        if (be.has("playlistId")) return be.getString("playlistId");
                    }
                }
            }
        } catch (final Exception ignore) {}
        // Null when none of the five locations holds an id.
        return null;
    }
}
