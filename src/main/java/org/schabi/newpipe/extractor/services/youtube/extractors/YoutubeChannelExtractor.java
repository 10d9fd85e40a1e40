/*
 * onFetchPage must run first: it stores the channel's browse response in initialData, which
 * getName and getInitialPage read. getPage posts a continuation token instead and passes the
 * appended items to the same collect, so the first page and later pages are parsed by one routine.
 * Each page gives its videos plus at most one next Page, whose id is the continuation token.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelExtractor;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * A channel's page (browse the channel's id): the name in c4TabbedHeaderRenderer and the videos as
 * videoRenderer entries of the selected tab's grid, then a continuation entry.
 */
public class YoutubeChannelExtractor extends ChannelExtractor {
    /**
     * Null until onFetchPage has run.
     */
    private JsonObject initialData;

    public YoutubeChannelExtractor(final StreamingService service,
                                   final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // The channel id from the link handler is sent as the browseId.
        initialData = browse("browseId", getId());
    }

    private JsonObject browse(final String key, final String value)
            throws IOException, ExtractionException {
        // Builds a body of localization, country and one key/value pair (browseId or continuation)
        // and posts it without account authorisation.
        return YoutubeParsingHelper.getJsonPostResponse("browse", YoutubeParsingHelper.requestBody(
                getExtractorLocalization(), getExtractorContentCountry(), key, value),
                getExtractorLocalization());
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        final String name = YoutubeParsingHelper.getTextAtKey(
                initialData.getObject("header").getObject("c4TabbedHeaderRenderer"), "title");
        // A missing header or title gives an empty or null name, which is reported as a parse
        // failure rather than returned.
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get the channel name");
        }
        return name;
    }

    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws ExtractionException {
        for (final Object tab : initialData.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer").getArray("tabs")) {
            final JsonObject tabRenderer = ((JsonObject) tab).getObject("tabRenderer");
            // The first tab flagged selected is used; a tab without the flag reads as false and is
            // skipped.
            if (tabRenderer.getBoolean("selected")) {
                return collect(tabRenderer.getObject("content").getObject("richGridRenderer")
                        .getArray("contents"));
            }
        }
        // Reached when no tab is selected, so an empty result is never returned silently.
        throw new ParsingException("Could not get the channel's videos tab");
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws IOException, ExtractionException {
        // Checked before any request, so a null page or empty token never reaches the network.
        if (page == null || Utils.isNullOrEmpty(page.getId())) {
            throw new IllegalArgumentException("Page doesn't have the continuation.");
        }
        return collect(YoutubeParsingHelper.getAppendedContinuationItems(
                browse("continuation", page.getId())));
    }

    private InfoItemsPage<StreamInfoItem> collect(final JsonArray contents)
            throws ParsingException {
        // A new collector per call, so each page holds only its own items.
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        Page nextPage = null;
        for (final Object entry : contents) {
            final JsonObject object = (JsonObject) entry;
            if (object.has("richItemRenderer")) {
                // Videos are nested as richItemRenderer.content.videoRenderer; entries of any
                // other kind are ignored.
                collector.commit(new YoutubeStreamInfoItemExtractor(object
                        .getObject("richItemRenderer").getObject("content")
                        .getObject("videoRenderer"), getTimeAgoParser()));
            } else if (object.has("continuationItemRenderer")) {
                // The token becomes the next Page's id, paired with this channel's URL. If several
                // continuation entries appear, the last one wins.
                nextPage = new Page(getUrl(), JsonUtils.getString(
                        object.getObject("continuationItemRenderer"),
                        "continuationEndpoint.continuationCommand.token"));
            }
        }
        // A null nextPage here means there are no more pages.
        return new InfoItemsPage<>(collector, nextPage);
    }
}
