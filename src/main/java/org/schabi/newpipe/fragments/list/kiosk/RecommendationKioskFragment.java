/*
 * Shows the Recommendations kiosk of the currently selected service as a front page and caps how
 * far it pages. updateSelectedDefaultKiosk fills the kiosk fields inherited from KioskFragment on
 * first creation. onResume repeats it when the selected service no longer matches serviceId, then
 * drops the running load and reloads. A page counter is reset by startLoading and raised by
 * loadMoreItems, and hasMoreItems uses it to stop after two extra pages.
 */
package org.schabi.newpipe.fragments.list.kiosk;

import android.os.Bundle;
import android.util.Log;

import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.KioskTranslator;
import org.schabi.newpipe.util.ServiceHelper;

public class RecommendationKioskFragment extends KioskFragment {

    /**
     * Number of loadMoreItems calls since the last startLoading; only hasMoreItems reads it.
     */
    int page = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useAsFrontPage(true);
        // A negative serviceId means no kiosk has been chosen yet, so the selected service's
        // recommendations are set up here.
        if (serviceId < 0) {
            updateSelectedDefaultKiosk();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (serviceId != ServiceHelper.getSelectedServiceId(requireContext())) {
            // The running load belongs to the old service; disposing it keeps its result from
            // arriving after the kiosk fields are switched.
            if (currentWorker != null) {
                currentWorker.dispose();
            }
            if (DEBUG) {
                Log.d(TAG, "onResume(): service changed from "
                        + serviceId + " to " + ServiceHelper.getSelectedServiceId(requireContext()));
            }
            updateSelectedDefaultKiosk();
            reloadContent();
        }
    }

    private void updateSelectedDefaultKiosk() {
        try {
            // Assigned before anything that can throw, so if the lookup below fails, later
            // onResume calls see matching ids and do not retry for that service.
            serviceId = ServiceHelper.getSelectedServiceId(requireContext());

            final KioskList kioskList = NewPipe.getService(serviceId).getKioskList();
            kioskId = "Recommendations";
            url = kioskList.getListLinkHandlerFactoryByType(kioskId).fromId(kioskId).getUrl();
            kioskTranslatedName = KioskTranslator.getTranslatedKioskName(kioskId, requireContext());
            name = kioskTranslatedName;

            // Clearing the old result and next page keeps pagination from continuing with the
            // previous service's data.
            currentInfo = null;
            currentNextPage = null;

            if (DEBUG) {
                Log.d(TAG, "updateSelectedDefaultKiosk: serviceId=" + serviceId
                        + " kioskId=" + kioskId + " url=" + url);
            }
        } catch (final ExtractionException e) {
            showError(new ErrorInfo(e, UserAction.REQUESTED_KIOSK, "Loading default kiosk for selected service"));
        }
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // Reset only after super.startLoading returns, so the count restarts with each fresh load.
        page = 0;
        if (DEBUG) {
            Log.d(TAG, "startLoading() forceLoad=" + forceLoad);
        }
    }

    @Override
    protected void loadMoreItems() {
        super.loadMoreItems();
        page++;
        if (DEBUG) {
            Log.d(TAG, "loadMoreItems() page=" + page);
        }
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage<StreamInfoItem> result) {
        super.handleNextItems(result);
        if (DEBUG) {
            Log.d(TAG, "handleNextItems() items=" + result.getItems().size()
                    + " errors=" + result.getErrors().size()
                    + " nextPage=" + (result.getNextPage() != null));
        }
    }

    @Override
    protected boolean hasMoreItems() {
        // Both conditions must hold: after two loadMoreItems calls page is 2, so this returns
        // false even when the superclass still reports a next page.
        final boolean hasMore = page < 2 && super.hasMoreItems();
        if (DEBUG) {
            Log.d(TAG, "hasMoreItems() page=" + page + " -> " + hasMore);
        }
        return hasMore;
    }



}
