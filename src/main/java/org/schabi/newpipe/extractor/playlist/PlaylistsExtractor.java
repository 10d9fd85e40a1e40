/*
 * Base for extractors that list playlists. It fixes ListExtractor's item type to PlaylistInfoItem
 * and only passes the service and link handler up.
 */
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public abstract class PlaylistsExtractor extends ListExtractor<PlaylistInfoItem> {

    public PlaylistsExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }
}
