/*
 * Loads a kiosk for the app. The URL is mapped through the service's KioskList to a kiosk
 * extractor, which is fetched and read into a KioskInfo with its name and first page. getMoreItems
 * repeats the lookup for each later page and asks the new extractor only for the Page given.
 */
package org.schabi.newpipe.extractor.kiosk;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class KioskInfo extends ListInfo<StreamInfoItem> {

    private KioskInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }

    public static KioskInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        // Throws ExtractionException when no kiosk's link factory accepts the URL.
        return getInfo(service.getKioskList().getExtractorByUrl(url));
    }

    /** The kiosk's name, first page and the errors of the entries that could not be read. */
    public static KioskInfo getInfo(final KioskExtractor<StreamInfoItem> extractor)
            throws IOException, ExtractionException {
        // Fetched before the name and the first page are read from the extractor.
        extractor.fetchPage();
        final KioskInfo info = new KioskInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.setFirstPage(extractor.getInitialPage());
        return info;
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        // No fetchPage here: only the page that the Page names is read.
        return service.getKioskList().getExtractorByUrl(url).getPage(page);
    }
}
