/*
 * Lists the signed-in user's playlists from a YouTube browse response. onFetchPage posts a browse
 * request for FEplaylist_aggregation and stores the JSON in initialData, which getName and
 * getInitialPage read later, so it must run first. getInitialPage finds the selected tab's
 * content, accepts either a rich grid or a shelf inside a section list, and turns each
 * lockupViewModel into a playlist item. It takes a continuation token only from the grid shape.
 * getPage posts that token and repeats the same item and token extraction on the appended items.
 * Optional lookups that fail give null or are skipped, while missing required structure throws
 * ParsingException.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.playlist.PlaylistsExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

public class YoutubePlaylistsExtractor extends PlaylistsExtractor {
    public static final String ID = "Library";

    private static final String VIDEOS_TAB_PARAMS = "4gIOGgxtb3N0X3BvcHVsYXI%3D";

    /**
     * Set by onFetchPage and read by getName and by the content lookups; those methods dereference
     * it without a check.
     */
    private JsonObject initialData;

    public YoutubePlaylistsExtractor(final StreamingService service, final ListLinkHandler lh) {
        super(service, lh);
    }

    @Nonnull
    @Override
    public ListExtractor.InfoItemsPage<PlaylistInfoItem> getInitialPage()
            throws IOException, ExtractionException {

        // The collector keeps the order of commits, so items appear in response order.
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(getServiceId());
        final JsonObject playlistsContent = getPlaylistsContent();

        // richGridRenderer.contents (each item has richItemRenderer.content.lockupViewModel)
        if (playlistsContent.has("contents")) {
            // In the grid shape, real entries are wrapped in richItemRenderer.content, and the
            // continuation entry sits in the same array.
            final JsonArray gridItems = playlistsContent.getArray("contents");
            log("richGrid contents size=" + (gridItems == null ? -1 : gridItems.size()));
            if (gridItems != null) {
                // Keeps only entries that carry richItemRenderer.content.lockupViewModel. The
                // trailing continuationItemRenderer entry has no richItemRenderer, so it is
                // dropped here and read later by getNextPageFromContent.
                gridItems.stream()
                        .filter(JsonObject.class::isInstance)
                        .map(JsonObject.class::cast)
                        .filter(o -> o.has("richItemRenderer"))
                        .map(o -> o.getObject("richItemRenderer").getObject("content"))
                        .filter(c -> c != null && c.has("lockupViewModel"))
                        .map(c -> c.getObject("lockupViewModel"))
                        .forEachOrdered(lv -> collector.commit(
                                new YoutubeMixOrPlaylistLockupInfoItemExtractor(lv)));
            }
        } else {
            // Fallback path: shelf with horizontalListRenderer or gridRenderer items
            log("playlists: have shelfRenderer content keys=" + playlistsContent.keySet());
            // The list renderer sits in the shelf's content. When both are present,
            // horizontalListRenderer wins over gridRenderer.
            final JsonObject shelfContent = playlistsContent.has("shelfRenderer")
                    ? playlistsContent.getObject("shelfRenderer").getObject("content")
                    : playlistsContent;
            final JsonObject shelf = shelfContent.has("horizontalListRenderer")
                    ? shelfContent.getObject("horizontalListRenderer")
                    : shelfContent.getObject("gridRenderer");
            // Neither list renderer was found under the shelf content, so no items can be read.
            if (shelf == null) {
                throw new ParsingException("Playlists: missing grid/horizontal renderer");
            }
            // In the shelf shape, each item holds lockupViewModel directly with no
            // richItemRenderer wrapper, so the filter differs from the grid branch.
            final JsonArray items = shelf.getArray("items");
            log("items size=" + (items == null ? -1 : items.size()));
            if (items != null) {
                items.stream()
                        .filter(JsonObject.class::isInstance)
                        .map(JsonObject.class::cast)
                        .filter(o -> o.has("lockupViewModel"))
                        .map(o -> o.getObject("lockupViewModel"))
                        .forEachOrdered(lv -> collector.commit(
                                new YoutubeMixOrPlaylistLockupInfoItemExtractor(lv)));
            }
        }

        // Continuation token (if present)
        final Page nextPage = getNextPageFromContent(playlistsContent);
        // For the shelf shape, getNextPageFromContent returns null because that object has no
        // contents key, so the listing ends after this page.
        return new ListExtractor.InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public ListExtractor.InfoItemsPage<PlaylistInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // A missing or empty token means there is nothing further to request; an empty page ends
        // paging cleanly.
        if (page == null || page.getId() == null || page.getId().isEmpty()) {
            return ListExtractor.InfoItemsPage.emptyPage();
        }

        final String token = page.getId();
        log("Fetching continuation page, token length=" + token.length());

        // The continuation request carries the same localization and content country as the first
        // browse request, with the token as its only addition.
        final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse(
                "browse",
                JsonWriter.string(
                        YoutubeParsingHelper
                                .prepareDesktopJsonBuilder(getExtractorLocalization(),
                                        getExtractorContentCountry())
                                .value("continuation", token)
                                .done()
                ).getBytes(StandardCharsets.UTF_8),
                getExtractorLocalization());

        final PlaylistInfoItemsCollector playlistInfoItemsCollector =
                new PlaylistInfoItemsCollector(getServiceId());

        // Only the first response action is read, and it is expected to be an
        // appendContinuationItemsAction; without any actions, the page has no items and no next
        // page.
        final JsonArray actions = ajaxJson.getArray("onResponseReceivedActions");
        final JsonArray continuationItems = actions != null
                ? ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems")
                : null;

        log("continuationItems present=" + (continuationItems != null)
                + (continuationItems != null ? (", size=" + continuationItems.size()) : ""));

        // Appended items use the same richItemRenderer.content.lockupViewModel wrapping as the
        // initial grid, so the same filter applies.
        if (continuationItems != null) {
            continuationItems.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o -> o.has("richItemRenderer"))
                    .map(o -> o.getObject("richItemRenderer").getObject("content"))
                    .filter(c -> c != null && c.has("lockupViewModel"))
                    .map(c -> c.getObject("lockupViewModel"))
                    .forEachOrdered(lv -> playlistInfoItemsCollector.commit(
                            new YoutubeMixOrPlaylistLockupInfoItemExtractor(lv)));
        }

        // Find next continuation token
        Page nextPage = null;
        // The next token comes from the first continuationItemRenderer among the appended items.
        // If the token path is absent or throws, nextPage stays null and paging stops.
        if (continuationItems != null) {
            final JsonObject cir = continuationItems.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o-> o.has("continuationItemRenderer"))
                    .map(o -> o.getObject("continuationItemRenderer"))
                    .findFirst()
                    .orElse(null);
            if (cir != null) {
                try {
                    final String next = cir
                            .getObject("continuationEndpoint")
                            .getObject("continuationCommand")
                            .getString("token");
                    if (next != null && !next.isEmpty()) {
                        // The new Page keeps the link handler URL and carries the token as its id,
                        // which this method reads back on the next call.
                        nextPage = getNextPage(next);
                    }
                } catch (final Throwable T) {
                    // ignore
                }
            }
        }

        return new ListExtractor.InfoItemsPage<>(playlistInfoItemsCollector, nextPage);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        log("Requesting FEplaylist_aggregation browse page");
        // The JSON body holds the desktop client context plus a browseId that asks for the
        // playlist aggregation feed.
        initialData = YoutubeParsingHelper.getJsonPostResponse(
                "browse",
                JsonWriter.string(
                        YoutubeParsingHelper
                                .prepareDesktopJsonBuilder(getExtractorLocalization(),
                                        getExtractorContentCountry())
                                .value("browseId", "FEplaylist_aggregation")
                                .done()
                ).getBytes(StandardCharsets.UTF_8),
                getExtractorLocalization());
        if (initialData != null) {
            log("initialData ok: header=" + initialData.has("header")
                    + ", contents=" + initialData.has("contents"));
        } else {
            log("initialData == null");
        }
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        // Two header shapes are accepted. With pageHeaderRenderer, pageTitle is read first as a
        // plain string, then as a text object if that is empty; with feedTabbedHeaderRenderer, the
        // title text is used.
        final JsonObject header = initialData.getObject("header");
        String name = null;

        if (header.has("pageHeaderRenderer")) {
            final JsonObject pageHeaderRenderer = header.getObject("pageHeaderRenderer");
            name = pageHeaderRenderer.getString("pageTitle");
            if (Utils.isNullOrEmpty(name)) {
                name = YoutubeParsingHelper.getTextAtKey(pageHeaderRenderer, "pageTitle");
            }
        } else if (header.has("feedTabbedHeaderRenderer")) {
            final JsonObject feedTabbedHeaderRenderer = header.getObject("feedTabbedHeaderRenderer");
            name = YoutubeParsingHelper.getTextAtKey(feedTabbedHeaderRenderer, "title");
        }

        // This also covers a header in neither shape, where name stays null.
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get playlists name");
        }

        return name;
    }

    // Get the selected tab's content object
    private JsonObject getPlaylistsRoot() throws ParsingException {
        // Chooses the first tab whose tabRenderer is marked selected and has content; the other
        // tabs are ignored.
        final JsonObject twoCol = initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer");
        if (twoCol == null) {
            throw new ParsingException("Library: missing twoColumnBrowseResultsRenderer");
        }
        final JsonObject selectedContent = twoCol.getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.getBoolean("selected"))
                .filter(tab -> tab.has("content"))
                .map(tab -> tab.getObject("content"))
                .findFirst()
                .orElse(null);
        // Without a selected tab that has content, the method always throws. The block below only
        // builds a diagnostic message from the first tab, guarded because the tabs array may be
        // empty.
        if (selectedContent == null) {
            // Log the first tab's content keys for diagnosis
            try {
                final JsonObject firstTabRenderer = twoCol.getArray("tabs").getObject(0).getObject("tabRenderer");
                if (firstTabRenderer != null && firstTabRenderer.has("content")) {
                    final JsonObject fallbackContent = firstTabRenderer.getObject("content");
                    log("firstTab content keys: " + fallbackContent.keySet());
                }
            } catch (final Throwable T) {
                // ignore
            }
            throw new ParsingException("Playlists: selected tab has no content");
        }
        log("selectedContent keys: " + selectedContent.keySet());
        return selectedContent;
    }

    // Return renderer containing either contents (richGridRenderer) or items (shelf/horizontal)
    private JsonObject getPlaylistsContent() throws ParsingException {
        final JsonObject selectedContent = getPlaylistsRoot();

        // Returning the rich grid makes getInitialPage take its contents branch, and the grid also
        // carries the continuation token.
        if (selectedContent.has("richGridRenderer")) {
            log("root has richGridRenderer");
            return selectedContent.getObject("richGridRenderer");
        }

        log("root keys do not include richGridRenderer; trying sectionListRenderer");
        final JsonObject sectionList = selectedContent.getObject("sectionListRenderer");
        if (sectionList == null) {
            throw new ParsingException("Playlists: no richGridRenderer or sectionListRenderer found");
        }

        // Picks the first section whose shelf has the PLAYLISTS icon or links to the
        // FEplaylist_aggregation browse page; either test alone is enough.
        final JsonObject sectionContents = sectionList.getArray("contents").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(o -> filterItemSectionRendererByIconType(o, "PLAYLISTS")
                        || filterItemSectionRendererByBrowseId(o, "FEplaylist_aggregation"))
                .findFirst()
                .orElse(null);
        if (sectionContents != null) {
            // The matched section must still hold an itemSectionRenderer with contents, or nothing
            // can be listed.
            final JsonObject itemSection = sectionContents.getObject("itemSectionRenderer");
            if (itemSection == null || !itemSection.has("contents")) {
                throw new ParsingException("Playlists section missing itemSectionRenderer/contents");
            }
            // Only the first object in the section is returned; getInitialPage reads the list
            // renderer from its shelfRenderer's content.
            final JsonObject innerContent = itemSection.getArray("contents")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .findFirst()
                    .orElse(null);
            if (innerContent == null) {
                throw new ParsingException("Playlists inner content not found");
            }
            return innerContent;
        }

        // Diagnostic: dump section icons/browseIds if nothing matched
        try {
            // Builds a summary of each section's shelf icon and browseId, or its keys when it is
            // not a shelf. Every lookup is guarded, so a malformed section cannot hide the
            // ParsingException thrown below.
            final StringBuilder sb = new StringBuilder();
            sb.append("sections=");
            sectionList.getArray("contents").stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .forEach(section -> {
                        try {
                            final JsonObject is = section.getObject("itemSectionRenderer");
                            if (is != null && is.has("contents")) {
                                is.getArray("contents").stream()
                                        .filter(JsonObject.class::isInstance)
                                        .map(JsonObject.class::cast)
                                        .forEach(c -> {
                                            if (c.has("shelfRenderer")) {
                                                final JsonObject sr = c.getObject("shelfRenderer");
                                                String icon = null;
                                                String browseId = null;
                                                try { icon = sr.has("icon") ? sr.getObject("icon").getString("iconType") : null; } catch (final Throwable T) { /* ignore */ }
                                                try {
                                                    final JsonObject ep = sr.getObject("endpoint");
                                                    browseId = ep != null ? ep.getObject("browseEndpoint") != null ? ep.getObject("browseEndpoint").getString("browseId") : null : null;
                                                } catch (final Throwable T) { /* ignore */ }
                                                sb.append("{icon=").append(icon)
                                                        .append(", browseId=").append(browseId).append("} ");
                                            } else {
                                                sb.append("{non-shelf keys=").append(c.keySet()).append("} ");
                                            }
                                        });
                            }
                        } catch (final Throwable T) {
                            // ignore
                        }
                    });
            log(sb.toString());
        } catch (final Throwable T) {
            // ignore
        }

        // Reached when the section list has no matching section, whatever the diagnostics
        // produced.
        throw new ParsingException("Could not get \"Playlists\" content: no matching section");
    }

    @Nullable
    private Page getNextPageFromContent(@Nonnull final JsonObject playlistsContent)
            throws ParsingException {
        // Only the rich grid has a contents array holding a continuation entry; a shelf object has
        // none.
        if (!playlistsContent.has("contents")) return null; // no grid => no continuation in this shape

        final JsonArray contents = playlistsContent.getArray("contents");
        if (contents == null) return null;

        // Only the first continuationItemRenderer counts, so later ones in the same array are
        // ignored.
        final JsonObject cir = contents.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(o-> o.has("continuationItemRenderer"))
                .map(o -> o.getObject("continuationItemRenderer"))
                .findFirst()
                .orElse(null);
        if (cir == null) return null;

        // A missing endpoint, command or token path is caught, and null is returned, so the
        // listing simply ends.
        try {
            final String token = cir
                    .getObject("continuationEndpoint")
                    .getObject("continuationCommand")
                    .getString("token");
            if (token != null && !token.isEmpty()) {
                log("initial continuation token length=" + token.length());
                return getNextPage(token);
            }
        } catch (final Throwable T) {
            // ignore
        }
        return null;
    }

    // Check if an itemSectionRenderer contains a shelfRenderer with the given iconType
    private boolean filterItemSectionRendererByIconType(final JsonObject itemSectionRenderer, final String iconType) {
        // Returns true if any shelf in the section has the given icon type. Finding no match
        // throws from orElseThrow, and that exception, like any other raised while walking the
        // section, is caught and becomes false.
        try {
            itemSectionRenderer
                    .getObject("itemSectionRenderer")
                    .getArray("contents").stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o -> {
                        if (!o.has("shelfRenderer")) return false;
                        final JsonObject shelfRenderer = o.getObject("shelfRenderer");
                        if (!shelfRenderer.has("icon")) return false;
                        final JsonObject icon = shelfRenderer.getObject("icon");
                        if (!icon.has("iconType")) return false;
                        return icon.getString("iconType")
                                .equals(iconType);
                    })
                    .findFirst()
                    .orElseThrow(() -> new ParsingException("Could not get \"Liked\" content"));
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    // If a shelf's endpoint browseEndpoint.browseId matches
    private boolean filterItemSectionRendererByBrowseId(final JsonObject itemSectionRenderer, final String browseId) {
        try {
            itemSectionRenderer
                    .getObject("itemSectionRenderer")
                    .getArray("contents").stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o -> {
                        if (!o.has("shelfRenderer")) return false;
                        final JsonObject sr = o.getObject("shelfRenderer");
                        if (sr == null) return false;
                        final JsonObject ep = sr.getObject("endpoint");
                        if (ep == null) return false;
                        final JsonObject be = ep.getObject("browseEndpoint");
                        if (be == null) return false;
                        return be.getString("browseId").equals(browseId);
                    })
                    .findFirst()
                    .orElseThrow(() -> new ParsingException("Could not get filterItemSectionRendererByBrowseId content"));
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    @Nonnull
    private Page getNextPage(@Nonnull final String encodedSectionListContinuation) {
        // The token is stored as the Page id, and getPage reads it back from there; the URL is the
        // same link handler URL on every page.
        return new Page(getLinkHandler().getUrl(), encodedSectionListContinuation);
    }

    // Debug logging hook; intentionally a no-op
    private static void log(final String msg) {
    }
}
