/*
 * onFetchPage loads the account's history page into initialData; getName and getInitialPage read
 * it, so it must run first. getPage sends a continuation token and hands the appended items to the
 * same collect. Every request is an account request, since the history belongs to the signed-in
 * account. collect walks the day sections, committing their videos and noting the continuation
 * entry as the next Page.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * The account's watch history (browse FEhistory), newest first. The page is a section list of
 * day sections (itemSectionRenderer) holding videoRenderer entries; a continuationItemRenderer
 * after the sections leads to the next page.
 */
public class YoutubeHistoryExtractor extends KioskExtractor<StreamInfoItem> {
    /**
     * Null until onFetchPage has run.
     */
    private JsonObject initialData;

    public YoutubeHistoryExtractor(final StreamingService service,
                                   final ListLinkHandler linkHandler,
                                   final String kioskId) {
        super(service, linkHandler, kioskId);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // The browse id is always FEhistory, whatever the link handler's id.
        initialData = browse("browseId", "FEhistory");
    }

    private JsonObject browse(final String key, final String value)
            throws IOException, ExtractionException {
        // Same body shape as a channel browse, but posted with account authorisation so the site
        // returns this account's history.
        return YoutubeParsingHelper.getJsonPostResponseWithAuth("browse",
                YoutubeParsingHelper.requestBody(getExtractorLocalization(),
                        getExtractorContentCountry(), key, value),
                getExtractorLocalization());
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        // The title is read from pageHeaderRenderer.pageTitle, not from a c4TabbedHeaderRenderer.
        final String name = YoutubeParsingHelper.getTextAtKey(
                initialData.getObject("header").getObject("pageHeaderRenderer"), "pageTitle");
        if (Utils.isNullOrEmpty(name)) {
            // A missing or empty title is a parse failure rather than a blank name.
            throw new ParsingException("Could not get the history name");
        }
        return name;
    }

    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws ExtractionException {
        final JsonArray tabs = initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer").getArray("tabs");
        for (final Object tab : tabs) {
            final JsonObject tabRenderer = ((JsonObject) tab).getObject("tabRenderer");
            // The selected tab holds the history; a tab lacking the flag reads as false and is
            // skipped.
            if (tabRenderer.getBoolean("selected")) {
                return collect(tabRenderer.getObject("content")
                        .getObject("sectionListRenderer").getArray("contents"));
            }
        }
        // Thrown when no tab is selected, so a changed page layout fails loudly instead of looking
        // like an empty history.
        throw new ParsingException("Could not get the history tab");
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // Rejected before any request is made.
        if (page == null || Utils.isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't have the continuation.");
        }
        return collect(YoutubeParsingHelper.getAppendedContinuationItems(
                browse("continuation", page.getId())));
    }

    /**
     * Receives the sectionListRenderer contents on the first page and the appended continuation
     * items on later pages, both as a list of sections.
     */
    private InfoItemsPage<StreamInfoItem> collect(final JsonArray sections)
            throws ParsingException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        Page nextPage = null;
        for (final Object section : sections) {
            final JsonObject object = (JsonObject) section;
            // The token becomes the next Page's id, paired with this kiosk's URL; the last
            // continuation entry seen wins.
            if (object.has("continuationItemRenderer")) {
                nextPage = new Page(getUrl(), JsonUtils.getString(
                        object.getObject("continuationItemRenderer"),
                        "continuationEndpoint.continuationCommand.token"));
            }
            // Runs for every entry, continuation included. The empty defaults make an entry with
            // no itemSectionRenderer or no contents add nothing instead of failing.
            for (final Object item : object.getObject("itemSectionRenderer", new JsonObject())
                    .getArray("contents", new JsonArray())) {
                // Only videoRenderer items are committed; other item kinds in a day section are
                // skipped.
                if (((JsonObject) item).has("videoRenderer")) {
                    collector.commit(new YoutubeStreamInfoItemExtractor(
                            ((JsonObject) item).getObject("videoRenderer"), getTimeAgoParser()));
                }
            }
        }
        // nextPage stays null when no continuation entry appeared, which ends paging.
        return new InfoItemsPage<>(collector, nextPage);
    }
}
