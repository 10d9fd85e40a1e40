/*
 * Base for page readers. The constructor takes the service and link handler and captures the
 * global downloader, and fetchPage runs the subclass's onFetchPage at most once. The id and URL
 * getters read the link handler, so they work before fetchPage, while localization, country and
 * the time parser come from the service. Only the subclass getters, such as getName, depend on the
 * loaded page.
 */
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;

/**
 * Reads one page of the site. fetchPage loads it once; the getters read what was loaded.
 */
public abstract class Extractor {
    private final StreamingService service;
    private final LinkHandler linkHandler;
    private final Downloader downloader;
    private boolean pageFetched = false;

    protected Extractor(final StreamingService service, final LinkHandler linkHandler) {
        this.service = Objects.requireNonNull(service, "service is null");
        this.linkHandler = Objects.requireNonNull(linkHandler, "LinkHandler is null");
        // The downloader is read from NewPipe only here, so NewPipe must have one set before any
        // extractor is built. Setting a different one later does not affect extractors that
        // already exist.
        this.downloader = Objects.requireNonNull(NewPipe.getDownloader(), "downloader is null");
    }

    /**
     * Calling this again after a success does nothing, so the page is downloaded at most once per
     * extractor.
     */
    public void fetchPage() throws IOException, ExtractionException {
        if (pageFetched) {
            return;
        }
        onFetchPage(downloader);
        // Set only after onFetchPage returns. If onFetchPage throws, the flag stays false and the
        // next fetchPage tries again.
        pageFetched = true;
    }

    public abstract void onFetchPage(@Nonnull Downloader downloader)
            throws IOException, ExtractionException;

    @Nonnull
    public abstract String getName() throws ParsingException;

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    @Nonnull
    public String getId() throws ParsingException {
        return linkHandler.getId();
    }

    @Nonnull
    public String getUrl() throws ParsingException {
        return linkHandler.getUrl();
    }

    @Nonnull
    public String getOriginalUrl() throws ParsingException {
        return linkHandler.getOriginalUrl();
    }

    @Nonnull
    public StreamingService getService() {
        return service;
    }

    public int getServiceId() {
        return service.getServiceId();
    }

    public Downloader getDownloader() {
        return downloader;
    }

    @Nonnull
    public Localization getExtractorLocalization() {
        return service.getLocalization();
    }

    @Nonnull
    public ContentCountry getExtractorContentCountry() {
        return service.getContentCountry();
    }

    @Nonnull
    public TimeAgoParser getTimeAgoParser() {
        // The parser follows the service's localization, the same one that
        // getExtractorLocalization returns.
        return service.getTimeAgoParser(getExtractorLocalization());
    }
}
