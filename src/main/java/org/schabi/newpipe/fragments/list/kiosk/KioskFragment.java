package org.schabi.newpipe.fragments.list.kiosk;

import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.BaseListInfoFragment;
import org.schabi.newpipe.util.ExtractorHelper;

import io.reactivex.rxjava3.core.Single;

/** A kiosk's streams, read through ExtractorHelper; subclasses choose the kiosk. */
public class KioskFragment extends BaseListInfoFragment<StreamInfoItem, KioskInfo> {
    protected String kioskId = "";
    protected String kioskTranslatedName;

    public KioskFragment() {
        super(UserAction.REQUESTED_KIOSK);
    }

    @Override
    protected Single<KioskInfo> loadResult(final boolean forceLoad) {
        return ExtractorHelper.getKioskInfo(serviceId, url, forceLoad);
    }

    @Override
    protected Single<InfoItemsPage<StreamInfoItem>> loadMoreItemsLogic() {
        return ExtractorHelper.getMoreKioskItems(serviceId, url, currentNextPage);
    }
}
