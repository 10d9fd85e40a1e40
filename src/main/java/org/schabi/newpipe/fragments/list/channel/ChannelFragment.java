/*
 * Plugs a channel into BaseListInfoFragment: the channel info and its first page come from
 * ExtractorHelper.getChannelInfo, and later pages come from getMoreChannelItems with the page the
 * previous response named. Failures are reported with REQUESTED_CHANNEL.
 */
package org.schabi.newpipe.fragments.list.channel;

import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.list.BaseListInfoFragment;
import org.schabi.newpipe.util.ExtractorHelper;

import io.reactivex.rxjava3.core.Single;

/** A channel's videos, page by page. */
public class ChannelFragment extends BaseListInfoFragment<StreamInfoItem, ChannelInfo> {
    public ChannelFragment() {
        super(UserAction.REQUESTED_CHANNEL);
    }

    public static ChannelFragment getInstance(final int serviceId, final String url,
                                              final String name) {
        final ChannelFragment fragment = new ChannelFragment();
        fragment.serviceId = serviceId;
        fragment.url = url;
        fragment.name = name;
        return fragment;
    }

    @Override
    protected Single<ChannelInfo> loadResult(final boolean forceLoad) {
        return ExtractorHelper.getChannelInfo(serviceId, url, forceLoad);
    }

    @Override
    protected Single<InfoItemsPage<StreamInfoItem>> loadMoreItemsLogic() {
        // The scroll listener checks hasMoreItems first, so currentNextPage has already been set
        // by handleResult or handleNextItems when this runs.
        return ExtractorHelper.getMoreChannelItems(serviceId, url, currentNextPage);
    }
}
