/*
 * Shows the Subscriptions kiosk of the currently selected service as a front page.
 * updateSelectedDefaultKiosk fills the inherited kiosk fields on first creation. onResume redoes
 * it and reloads when the selected service no longer matches serviceId. It sets no paging limit,
 * and its log calls are not guarded by DEBUG.
 */
package org.schabi.newpipe.fragments.list.kiosk;

import android.os.Bundle;
import android.util.Log;

import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.util.KioskTranslator;
import org.schabi.newpipe.util.ServiceHelper;

public class SubscriptionsKioskFragment extends KioskFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useAsFrontPage(true);
        Log.d(TAG, "onCreate: SubscriptionsKioskFragment created, initial serviceId=" + serviceId);
        // Only update kiosk if not yet initialized (serviceId < 0)
        if (serviceId < 0) {
            updateSelectedDefaultKiosk();
            Log.d(TAG, "onCreate: selected default kiosk, serviceId=" + serviceId
                    + " kioskId=" + kioskId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: serviceId=" + serviceId + " selectedServiceId=" + ServiceHelper.getSelectedServiceId(requireContext())
                + " kioskId=" + kioskId);
        if (serviceId != ServiceHelper.getSelectedServiceId(requireContext())) {
            // Disposing the old service's load before switching keeps its result from arriving
            // after the fields change.
            if (currentWorker != null) {
                currentWorker.dispose();
            }
            updateSelectedDefaultKiosk();
            Log.d(TAG, "onResume: serviceId changed, reloading kioskId=" + kioskId);
            reloadContent();
        }
    }

    private void updateSelectedDefaultKiosk() {
        try {
            // Set first, so a failed lookup still records the new service and onResume will not
            // retry it.
            serviceId = ServiceHelper.getSelectedServiceId(requireContext());

            final KioskList kioskList = NewPipe.getService(serviceId).getKioskList();
            kioskId = "Subscriptions";
            url = kioskList.getListLinkHandlerFactoryByType(kioskId).fromId(kioskId).getUrl();
            kioskTranslatedName = KioskTranslator.getTranslatedKioskName(kioskId, requireContext());
            name = kioskTranslatedName;

            // Drops the previous service's result and next page so the next load starts from
            // scratch.
            currentInfo = null;
            currentNextPage = null;
            Log.d(TAG, "updateSelectedDefaultKiosk: serviceId=" + serviceId
                    + " kioskId=" + kioskId + " url=" + url);
        } catch (final ExtractionException e) {
            showError(new ErrorInfo(e, UserAction.REQUESTED_KIOSK, "Loading default kiosk for selected service"));
        }
    }

}
