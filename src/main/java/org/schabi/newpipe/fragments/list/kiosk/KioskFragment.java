/*
 * Shows a kiosk's streams through BaseListInfoFragment. getInstance turns the service's kiosk id
 * into the list url, onCreate supplies a translated title when none was given, and loadResult and
 * loadMoreItemsLogic fetch the first and later pages through ExtractorHelper with that url.
 * Failures are reported with REQUESTED_KIOSK.
 */
package org.schabi.newpipe.fragments.list.kiosk;

import android.os.Bundle;

import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.BaseListInfoFragment;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.KioskTranslator;

import icepick.State;
import io.reactivex.rxjava3.core.Single;

/** A kiosk's streams, read through ExtractorHelper; subclasses choose the kiosk. */
public class KioskFragment extends BaseListInfoFragment<StreamInfoItem, KioskInfo> {
    /**
     * Saved with the instance state so that onCreate can still name the kiosk after recreation.
     */
    @State
    protected String kioskId = "";
    protected String kioskTranslatedName;

    public KioskFragment() {
        super(UserAction.REQUESTED_KIOSK);
    }

    /** The kiosk of the service with the id, under its own name. */
    public static KioskFragment getInstance(final int serviceId, final String kioskId)
            throws ExtractionException {
        final KioskFragment fragment = new KioskFragment();
        fragment.serviceId = serviceId;
        fragment.kioskId = kioskId;
        // Any ExtractionException from the service or kiosk lookup reaches the caller, and then no
        // fragment is returned.
        fragment.url = NewPipe.getService(serviceId).getKioskList()
                .getListLinkHandlerFactoryByType(kioskId).fromId(kioskId).getUrl();
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has restored the state, so a saved name is kept. getInstance
        // leaves name null, so a new fragment gets the translated name, which handleResult later
        // shows as the title unless the fragment is a front page.
        if (name == null) {
            name = KioskTranslator.getTranslatedKioskName(kioskId, requireContext());
        }
    }

    @Override
    protected Single<KioskInfo> loadResult(final boolean forceLoad) {
        return ExtractorHelper.getKioskInfo(serviceId, url, forceLoad);
    }

    @Override
    protected Single<InfoItemsPage<StreamInfoItem>> loadMoreItemsLogic() {
        // Uses the url from getInstance with the page the previous response named.
        return ExtractorHelper.getMoreKioskItems(serviceId, url, currentNextPage);
    }
}
