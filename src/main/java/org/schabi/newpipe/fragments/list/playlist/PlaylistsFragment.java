/*
 * Lists an account's playlists the way PlaylistFragment lists a playlist's streams. getInstance
 * fills serviceId, url and name. loadResult fetches the first page as a PlaylistsInfo.
 * loadMoreItemsLogic fetches each later page of PlaylistInfoItems from the inherited
 * currentNextPage.
 */
package org.schabi.newpipe.fragments.list.playlist;

import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistsInfo;
import org.schabi.newpipe.fragments.list.BaseListInfoFragment;
import org.schabi.newpipe.util.ExtractorHelper;

import io.reactivex.rxjava3.core.Single;

/** All the account's playlists, listed from its library page, page by page. */
public class PlaylistsFragment extends BaseListInfoFragment<PlaylistInfoItem, PlaylistsInfo> {
    public PlaylistsFragment() {
        // Passes REQUESTED_PLAYLIST to the base class, the same action PlaylistFragment passes.
        super(UserAction.REQUESTED_PLAYLIST);
    }

    public static PlaylistsFragment getInstance(final int serviceId, final String url,
                                                final String name) {
        final PlaylistsFragment fragment = new PlaylistsFragment();
        fragment.serviceId = serviceId;
        fragment.url = url;
        fragment.name = name;
        return fragment;
    }

    @Override
    protected Single<PlaylistsInfo> loadResult(final boolean forceLoad) {
        return ExtractorHelper.getPlaylistsInfo(serviceId, url);
    }

    @Override
    protected Single<InfoItemsPage<PlaylistInfoItem>> loadMoreItemsLogic() {
        // Each call asks for the page after currentNextPage, and the base class holds that token
        // between calls.
        return ExtractorHelper.getMorePlaylistsItems(serviceId, url, currentNextPage);
    }
}
