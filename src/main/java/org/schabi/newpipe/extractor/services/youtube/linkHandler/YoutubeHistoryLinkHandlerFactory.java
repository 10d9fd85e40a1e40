/*
 * One shared feed factory whose getId always answers "History" and whose getUrl always answers the
 * history feed URL, whatever is passed in.
 */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

/** The account's watch history, the "History" kiosk at /feed/history. */
public final class YoutubeHistoryLinkHandlerFactory extends YoutubeFeedLinkHandlerFactory {
    private static final YoutubeHistoryLinkHandlerFactory INSTANCE =
            new YoutubeHistoryLinkHandlerFactory();

    private YoutubeHistoryLinkHandlerFactory() {
        super("History", "history");
    }

    public static YoutubeHistoryLinkHandlerFactory getInstance() {
        return INSTANCE;
    }
}
