/*
 * Maps one fixed id to one fixed URL. Both are set in the constructor and returned whatever
 * argument is passed, and subclasses choose the pair.
 */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * One feed of the site under a fixed id, e.g. "Subscriptions" at /feed/subscriptions. It accepts
 * only its own URL, but any URL stands for its one id.
 */
public class YoutubeFeedLinkHandlerFactory extends ListLinkHandlerFactory {
    private final String id;
    private final String url;

    public YoutubeFeedLinkHandlerFactory(final String id, final String feed) {
        this.id = id;
        // The feed segment is appended under /feed/, so "history" gives YOUTUBE_URL +
        // "/feed/history".
        this.url = YoutubeParsingHelper.YOUTUBE_URL + "/feed/" + feed;
    }

    @Override
    public String getId(final String feedUrl) {
        return id;
    }

    @Override
    public String getUrl(final String feedId) {
        return url;
    }

    @Override
    public boolean onAcceptUrl(final String feedUrl) {
        // Exact string match, so a trailing slash or an added query string is not accepted.
        return url.equals(feedUrl);
    }
}
