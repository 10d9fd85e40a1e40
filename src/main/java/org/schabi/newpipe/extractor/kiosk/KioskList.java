/*
 * Keeps a service's kiosks by id, each with a factory for its extractor and a link factory for its
 * URLs. getExtractorByUrl finds the first kiosk whose link factory accepts the URL, turns the URL
 * into an id, and goes through getExtractorById. getExtractorById rebuilds the URL from that id
 * before making the extractor. Kiosks are tried in the order they were added.
 */
package org.schabi.newpipe.extractor.kiosk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/** The kiosks of a service, each found by its id or by a URL its link factory accepts. */
public class KioskList {

    /** Makes a kiosk's extractor for its URL and id. */
    public interface KioskExtractorFactory {
        KioskExtractor createNewKiosk(StreamingService streamingService, String url,
                                      String kioskId) throws ExtractionException;
    }

    private static final class KioskEntry {
        final KioskExtractorFactory extractorFactory;
        final ListLinkHandlerFactory handlerFactory;

        KioskEntry(final KioskExtractorFactory extractorFactory,
                   final ListLinkHandlerFactory handlerFactory) {
            this.extractorFactory = extractorFactory;
            this.handlerFactory = handlerFactory;
        }
    }

    private final StreamingService service;
    /**
     * Insertion order decides which kiosk wins when several link factories accept a URL; adding an
     * id a second time replaces its entry but keeps its first position.
     */
    private final Map<String, KioskEntry> kioskList = new LinkedHashMap<>();

    public KioskList(final StreamingService service) {
        this.service = service;
    }

    public void addKioskEntry(final KioskExtractorFactory extractorFactory,
                              final ListLinkHandlerFactory handlerFactory, final String id) {
        kioskList.put(id, new KioskEntry(extractorFactory, handlerFactory));
    }

    public Set<String> getAvailableKiosks() {
        return kioskList.keySet();
    }

    public KioskExtractor getExtractorById(final String kioskId) throws ExtractionException {
        final KioskEntry entry = kioskList.get(kioskId);
        if (entry == null) {
            throw new ExtractionException("No kiosk found with the id \"" + kioskId + "\"");
        }
        // The extractor gets the URL rebuilt from the id, not any URL a caller passed to
        // getExtractorByUrl, so every accepted URL of one kiosk gives the extractor the same URL.
        return entry.extractorFactory.createNewKiosk(service,
                entry.handlerFactory.fromId(kioskId).getUrl(), kioskId);
    }

    public KioskExtractor getExtractorByUrl(final String url) throws ExtractionException {
        for (final Map.Entry<String, KioskEntry> e : kioskList.entrySet()) {
            if (e.getValue().handlerFactory.acceptUrl(url)) {
                // The id comes from the accepting factory, not from this entry's key, so it must
                // equal a registered id; otherwise getExtractorById throws.
                return getExtractorById(e.getValue().handlerFactory.getId(url));
            }
        }
        throw new ExtractionException("Could not find a kiosk for the url: " + url);
    }

    public ListLinkHandlerFactory getListLinkHandlerFactoryByType(final String type) {
        final KioskEntry entry = kioskList.get(type);
        return entry == null ? null : entry.handlerFactory;
    }
}
