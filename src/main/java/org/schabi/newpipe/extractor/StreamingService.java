/*
 * The base of a site's support. A subclass supplies the extractors for its channels, playlists,
 * streams and kiosks and the link factory for stream URLs, while the id, localization, content
 * country and date parsing are handled here. NewPipe picks a service by comparing getServiceId or
 * by calling acceptsUrl, and the Info classes then ask that service for an extractor for the URL.
 */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.channel.ChannelActor;
import org.schabi.newpipe.extractor.channel.ChannelExtractor;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistsActor;
import org.schabi.newpipe.extractor.playlist.PlaylistsExtractor;
import org.schabi.newpipe.extractor.stream.StreamExtractor;

/** A video site the extractor reads. */
public abstract class StreamingService {
    /**
     * Fixed at construction; NewPipe.getService compares it, so each service in ServiceList needs
     * its own id.
     */
    private final int serviceId;

    protected StreamingService(final int serviceId) {
        this.serviceId = serviceId;
    }

    public final int getServiceId() {
        return serviceId;
    }

    public abstract KioskList getKioskList() throws ExtractionException;

    public abstract LinkHandlerFactory getStreamLHFactory();

    public abstract PlaylistExtractor getPlaylistExtractor(String url) throws ExtractionException;

    public abstract StreamExtractor getStreamExtractor(String url) throws ExtractionException;

    public abstract ChannelExtractor getChannelExtractor(String url) throws ExtractionException;

    /** The account's playlists, listed from the page at the URL. */
    public abstract PlaylistsExtractor getPlaylistsExtractor(String url)
            throws ExtractionException;

    public abstract PlaylistsActor getPlaylistsActor() throws ExtractionException;

    public abstract ChannelActor getChannelActor() throws ExtractionException;

    /** Whether one of the service's link factories takes the URL. */
    public boolean acceptsUrl(final String url) throws ParsingException {
        // Only the stream link factory is asked, so NewPipe.getServiceByUrl finds this service for
        // any URL that factory accepts; a null URL gives false.
        return getStreamLHFactory().acceptUrl(url);
    }

    public Localization getLocalization() {
        // Reads NewPipe's preference at each call, so a later NewPipe.init changes what the
        // service uses.
        return NewPipe.getPreferredLocalization();
    }

    public ContentCountry getContentCountry() {
        return NewPipe.getPreferredContentCountry();
    }

    public TimeAgoParser getTimeAgoParser(final Localization localization) {
        return new TimeAgoParser(localization);
    }
}
