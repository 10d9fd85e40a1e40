package org.schabi.newpipe.extractor;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;

/**
 * Base class for all extractor classes that involve actions to be performed
 */
public class Actor {

    /**
     * Force this forced localization to be used
     * <p>
     * If set, {@link #getExtractorLocalization()} will always return this forced localization
     * </p>
     */
    @Nullable
    private Localization forcedLocalization = null;

    /**
     * Force this forced content country to be used
     * <p>
     * If set, {@link #getExtractorContentCountry()} will always return this forced contentCountry
     * </p>
     */
    @Nullable
    private ContentCountry forcedContentCountry = null;

    /**
     * The service of this actor.
     */
    private final StreamingService service;

    /**
     * The downloader of this actor.
     */
    private final Downloader downloader;

    /**
     * Actor constructor.
     *
     * @param service the service for this actor.
     */
    protected Actor(final StreamingService service) {
        // Both dependencies are fixed at construction. NewPipe must already hold a downloader, and
        // replacing it later does not reach actors that already exist.
        this.service = Objects.requireNonNull(service, "service is null");
        this.downloader = Objects.requireNonNull(NewPipe.getDownloader(), "downloader is null");
    }

    /**
     * Get the service of this actor.
     *
     * @return the service
     */
    @Nonnull
    public StreamingService getService() {
        return service;
    }

    /**
     * Get the service id of this actor.
     *
     * @return the service id
     */
    public int getServiceId() {
        return service.getServiceId();
    }

    /**
     * Get the downloader of this actor.
     *
     * @return the downloader
     */
    public Downloader getDownloader() {
        return downloader;
    }

    /**
     * Sets the forced localization which will always be used.
     * <p>
     * {@link #getExtractorLocalization()} will return that localization.
     * </p>
     *
     * @param localization the localization
     */
    public void forceLocalization(final Localization localization) {
        // Passing null clears the override, so the service's localization applies again.
        this.forcedLocalization = localization;
    }

    /**
     * Sets the forced country which will always be used.
     *
     * @param contentCountry the country
     */
    public void forceContentCountry(final ContentCountry contentCountry) {
        // Passing null clears the override, so the service's content country applies again.
        this.forcedContentCountry = contentCountry;
    }

    /**
     * Get the instance's {@link Localization}.
     * <p>
     * Returns the forced localization if one was set, otherwise the service's localization.
     * </p>
     *
     * @return the instance's {@link Localization}.
     * @see #forceLocalization
     */
    @Nonnull
    public Localization getExtractorLocalization() {
        // Read on every call, so a change to the service's localization shows up unless a forced
        // one is set.
        return forcedLocalization != null ? forcedLocalization : getService().getLocalization();
    }

    /**
     * Get the instance's {@link ContentCountry}.
     * <p>
     * Returns the forced content country if one was set, otherwise the service's content country.
     * </p>
     *
     * @return the instance's {@link ContentCountry}.
     * @see #forceContentCountry
     */
    @Nonnull
    public ContentCountry getExtractorContentCountry() {
        return forcedContentCountry != null ? forcedContentCountry
                : getService().getContentCountry();
    }

    /**
     * Convenience method for getting the {@link TimeAgoParser} of the service,
     * created with the {@link #getExtractorLocalization}.
     *
     * @return the {@link TimeAgoParser} to be used for this instance
     * @see #getExtractorLocalization()
     */
    @Nonnull
    public TimeAgoParser getTimeAgoParser() {
        // Built from the forced localization when one is set, so relative dates are parsed in the
        // same language the extractor requested.
        return getService().getTimeAgoParser(getExtractorLocalization());
    }
}
