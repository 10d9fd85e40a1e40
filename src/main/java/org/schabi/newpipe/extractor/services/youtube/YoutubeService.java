/*
 * Connects the YouTube link handler factories to the extractors and account actors that use them.
 * Each get...Extractor method parses the URL with its matching factory into a link handler, then
 * passes that handler with this service to a new extractor. One static library factory is shared
 * by acceptsUrl, getLibraryLHFactory, getLibraryExtractor and getPlaylistsExtractor, so a library
 * URL is recognised and parsed the same way everywhere. getKioskList registers three feeds
 * (recommended, subscriptions and history), each as a factory, a lambda that builds the extractor,
 * and a kiosk id.
 */
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelActor;
import org.schabi.newpipe.extractor.channel.ChannelExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.library.LibraryExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistsActor;
import org.schabi.newpipe.extractor.playlist.PlaylistsExtractor;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.services.youtube.actors.YoutubeChannelActor;
import org.schabi.newpipe.extractor.services.youtube.actors.YoutubePlaylistsActor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeHistoryExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeLibraryExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubePlaylistExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubePlaylistsExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeRecommendationExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSubscriptionsExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeChannelLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeFeedLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeHistoryLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubePlaylistLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;

public class YoutubeService extends StreamingService {
    /**
     * One instance for the whole class, built from the library extractor's ID and the "library"
     * path. Every caller below gets this same object, so what it accepts is identical for URL
     * matching and for parsing.
     */
    private static final ListLinkHandlerFactory LIBRARY_LH_FACTORY =
            new YoutubeFeedLinkHandlerFactory(YoutubeLibraryExtractor.ID, "library");

    public YoutubeService(final int id) {
        // The numeric service id is handed to the superclass unchanged.
        super(id);
    }

    @Override
    public LinkHandlerFactory getStreamLHFactory() {
        return YoutubeStreamLinkHandlerFactory.getInstance();
    }

    @Override
    public boolean acceptsUrl(final String url) throws ParsingException {
        // The inherited check is tried first, then the playlist factory, then the library factory.
        // Evaluation stops at the first one that accepts, and a ParsingException from any of them
        // reaches the caller.
        return super.acceptsUrl(url) || YoutubePlaylistLinkHandlerFactory.getInstance()
                .acceptUrl(url) || LIBRARY_LH_FACTORY.acceptUrl(url);
    }

    /** The account's library page, under the id "Library". */
    public ListLinkHandlerFactory getLibraryLHFactory() {
        // Always the same shared instance; it is not a fresh factory per call.
        return LIBRARY_LH_FACTORY;
    }

    public LibraryExtractor getLibraryExtractor(final String url) throws ParsingException {
        // fromUrl runs before the extractor is built, so a URL the factory can't parse throws
        // ParsingException and no extractor is created.
        return new YoutubeLibraryExtractor(this, LIBRARY_LH_FACTORY.fromUrl(url));
    }

    @Override
    public PlaylistsExtractor getPlaylistsExtractor(final String url) throws ParsingException {
        // The list of the account's playlists is read from a library URL, so it is parsed by the
        // same shared factory as getLibraryExtractor.
        return new YoutubePlaylistsExtractor(this, LIBRARY_LH_FACTORY.fromUrl(url));
    }

    @Override
    public PlaylistExtractor getPlaylistExtractor(final String url) throws ParsingException {
        // The playlist factory singleton turns the URL into a link handler carrying the playlist
        // id that the extractor later browses.
        return new YoutubePlaylistExtractor(this,
                YoutubePlaylistLinkHandlerFactory.getInstance().fromUrl(url));
    }

    @Override
    public StreamExtractor getStreamExtractor(final String url) throws ParsingException {
        return new YoutubeStreamExtractor(this,
                YoutubeStreamLinkHandlerFactory.getInstance().fromUrl(url));
    }

    @Override
    public ChannelExtractor getChannelExtractor(final String url) throws ParsingException {
        return new YoutubeChannelExtractor(this,
                YoutubeChannelLinkHandlerFactory.getInstance().fromUrl(url));
    }

    @Override
    public PlaylistsActor getPlaylistsActor() {
        // A new actor on every call; nothing is cached, so callers may hold or discard it freely.
        return new YoutubePlaylistsActor(this);
    }

    @Override
    public ChannelActor getChannelActor() {
        // Also built fresh each time, bound to this service.
        return new YoutubeChannelActor(this);
    }

    @Override
    public KioskList getKioskList() {
        // The list and the recommended and subscriptions factories are rebuilt on every call.
        final KioskList list = new KioskList(this);
        final YoutubeFeedLinkHandlerFactory recommended = new YoutubeFeedLinkHandlerFactory(
                YoutubeRecommendationExtractor.KIOSK_ID, "recommended");
        // The lambda captures the same factory object registered beside it, so the URL a kiosk
        // entry matches is parsed by that very factory; the kiosk id is passed through to the
        // extractor.
        list.addKioskEntry((service, url, id) -> new YoutubeRecommendationExtractor(service,
                recommended.fromUrl(url), id), recommended, YoutubeRecommendationExtractor.KIOSK_ID);
        final YoutubeFeedLinkHandlerFactory subscriptions = new YoutubeFeedLinkHandlerFactory(
                YoutubeSubscriptionsExtractor.KIOSK_ID, "subscriptions");
        list.addKioskEntry((service, url, id) -> new YoutubeSubscriptionsExtractor(service,
                subscriptions.fromUrl(url), id), subscriptions, YoutubeSubscriptionsExtractor.KIOSK_ID);
        // History reuses the factory singleton rather than a new instance.
        final YoutubeHistoryLinkHandlerFactory history = YoutubeHistoryLinkHandlerFactory.getInstance();
        // This entry's kiosk id is the literal "History", not a constant from the extractor class.
        list.addKioskEntry((service, url, id) -> new YoutubeHistoryExtractor(service,
                history.fromUrl(url), id), history, "History");
        return list;
    }
}
