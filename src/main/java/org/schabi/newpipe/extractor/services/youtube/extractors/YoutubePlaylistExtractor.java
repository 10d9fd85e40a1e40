/*
 * onFetchPage browses the playlist as an account request and keeps the response in initialData,
 * which getName and getInitialPage read, so it must run first. The first page's entries sit at a
 * fixed path; later pages come from a continuation token whose appended items go through the same
 * collect. Each page yields its playlistVideoRenderer entries and at most one next Page.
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
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A playlist's page (browse "VL" + the playlist id, sent as an account request, since the
 * account's own lists such as LL and WL are private): the title in playlistHeaderRenderer and the
 * entries as playlistVideoRenderer in playlistVideoListRenderer, then a continuation entry.
 */
public class YoutubePlaylistExtractor extends PlaylistExtractor {
    /**
     * Null until onFetchPage has run.
     */
    private JsonObject initialData;

    public YoutubePlaylistExtractor(final StreamingService service,
                                    final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // The browse id is "VL" followed by the playlist id; for id "WL" it is "VLWL".
        initialData = browse("browseId", "VL" + getId());
    }

    private JsonObject browse(final String key, final String value)
            throws IOException, ExtractionException {
        // Posted with account authorisation for every request, continuations included.
        return YoutubeParsingHelper.getJsonPostResponseWithAuth("browse",
                YoutubeParsingHelper.requestBody(getExtractorLocalization(),
                        getExtractorContentCountry(), key, value),
                getExtractorLocalization());
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        final String name = YoutubeParsingHelper.getTextAtKey(
                initialData.getObject("header").getObject("playlistHeaderRenderer"), "title");
        if (Utils.isNullOrEmpty(name)) {
            // A missing header or title is reported as a parse failure, not an empty name.
            throw new ParsingException("Could not get the playlist name");
        }
        return name;
    }

    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws ExtractionException {
        // Unlike the channel and history pages, no selected tab is searched. The path always takes
        // the first tab, first section, and first item-section entry, then that entry's
        // playlistVideoListRenderer contents.
        return collect(initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer").getArray("tabs").getObject(0)
                .getObject("tabRenderer").getObject("content").getObject("sectionListRenderer")
                .getArray("contents").getObject(0).getObject("itemSectionRenderer")
                .getArray("contents").getObject(0).getObject("playlistVideoListRenderer")
                .getArray("contents"));
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // A null page or empty token is rejected before any request.
        if (page == null || Utils.isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't have the continuation.");
        }
        return collect(YoutubeParsingHelper.getAppendedContinuationItems(
                browse("continuation", page.getId())));
    }

    private InfoItemsPage<StreamInfoItem> collect(final JsonArray contents)
            throws ParsingException {
        // A fresh collector per call keeps each page's items separate.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        Page nextPage = null;
        for (final Object entry : contents) {
            final JsonObject object = (JsonObject) entry;
            if (object.has("playlistVideoRenderer")) {
                // Only playlistVideoRenderer entries become items; other entry kinds are ignored.
                collector.commit(new YoutubeStreamInfoItemExtractor(
                        object.getObject("playlistVideoRenderer"), getTimeAgoParser()));
            } else if (object.has("continuationItemRenderer")) {
                // The continuation token becomes the next Page's id with this playlist's URL; the
                // last such entry wins.
                nextPage = new Page(getUrl(), JsonUtils.getString(
                        object.getObject("continuationItemRenderer"),
                        "continuationEndpoint.continuationCommand.token"));
            }
        }
        // A null nextPage marks the final page.
        return new InfoItemsPage<>(collector, nextPage);
    }
}
