/*
 * Loads one remote playlist through ExtractorHelper, with BaseListInfoFragment driving the loads.
 * getInstance fills serviceId, url and name. loadResult fetches the first page as a PlaylistInfo.
 * loadMoreItemsLogic fetches each later page from the inherited currentNextPage.
 */
package org.schabi.newpipe.fragments.list.playlist;

import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.BaseListInfoFragment;
import org.schabi.newpipe.util.ExtractorHelper;

import io.reactivex.rxjava3.core.Single;

/** A playlist of the site: its streams, page by page. */
public class PlaylistFragment extends BaseListInfoFragment<StreamInfoItem, PlaylistInfo> {
    public PlaylistFragment() {
        super(UserAction.REQUESTED_PLAYLIST);
    }

    /**
     * The fields are set straight on the instance, and both loaders read them. They must be set
     * before the fragment first loads.
     */
    public static PlaylistFragment getInstance(final int serviceId, final String url,
                                               final String name) {
        final PlaylistFragment fragment = new PlaylistFragment();
        fragment.serviceId = serviceId;
        fragment.url = url;
        fragment.name = name;
        return fragment;
    }

    @Override
    protected Single<PlaylistInfo> loadResult(final boolean forceLoad) {
        return ExtractorHelper.getPlaylistInfo(serviceId, url, forceLoad);
    }

    @Override
    protected Single<InfoItemsPage<StreamInfoItem>> loadMoreItemsLogic() {
        // Same serviceId and url as the first load; only the page token changes between calls.
        return ExtractorHelper.getMorePlaylistItems(serviceId, url, currentNextPage);
    }
}
