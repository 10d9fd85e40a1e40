/*
 * Holds the process-wide state that the extractor reads: the downloader, the preferred
 * localization and the preferred content country, all set by init. It also looks up services in
 * ServiceList by id or by URL. Until init runs, getDownloader returns null, while the two
 * preference getters fall back to the defaults.
 */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/** The extractor's entry point: the app hands in its downloader and localization once. */
public final class NewPipe {
    private static Downloader downloader;
    private static Localization preferredLocalization;
    private static ContentCountry preferredContentCountry;

    private NewPipe() {
    }

    public static void init(final Downloader d, final Localization l) {
        downloader = d;
        preferredLocalization = l;
        // l must not be null, since its country code is read here. A localization without a
        // country gives the default content country rather than an empty code; e.g. language "de"
        // with country "AT" yields content country "AT", while "de" with no country yields
        // ContentCountry.DEFAULT.
        preferredContentCountry = l.getCountryCode().isEmpty()
                ? ContentCountry.DEFAULT : new ContentCountry(l.getCountryCode());
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static StreamingService getService(final int serviceId) throws ExtractionException {
        // Returns the first service with a matching id, in ServiceList order, and throws only
        // after all have been tried.
        for (final StreamingService service : ServiceList.all()) {
            if (service.getServiceId() == serviceId) {
                return service;
            }
        }
        throw new ExtractionException("There's no service with the id = \"" + serviceId + "\"");
    }

    public static StreamingService getServiceByUrl(final String url) throws ExtractionException {
        for (final StreamingService service : ServiceList.all()) {
            if (service.acceptsUrl(url)) {
                return service;
            }
        }
        throw new ExtractionException("No service can handle the url = \"" + url + "\"");
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization == null ? Localization.DEFAULT : preferredLocalization;
    }

    public static ContentCountry getPreferredContentCountry() {
        return preferredContentCountry == null ? ContentCountry.DEFAULT : preferredContentCountry;
    }
}
