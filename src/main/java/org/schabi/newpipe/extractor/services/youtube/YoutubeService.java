package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeRecommendationExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSubscriptionsExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeFeedLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;

public class YoutubeService extends StreamingService {

    public YoutubeService(final int id) {
        super(id);
    }

    @Override
    public LinkHandlerFactory getStreamLHFactory() {
        return YoutubeStreamLinkHandlerFactory.getInstance();
    }

    @Override
    public KioskList getKioskList() {
        final KioskList list = new KioskList(this);
        final YoutubeFeedLinkHandlerFactory recommended = new YoutubeFeedLinkHandlerFactory(
                YoutubeRecommendationExtractor.KIOSK_ID, "recommended");
        list.addKioskEntry((service, url, id) -> new YoutubeRecommendationExtractor(service,
                recommended.fromUrl(url), id), recommended, YoutubeRecommendationExtractor.KIOSK_ID);
        final YoutubeFeedLinkHandlerFactory subscriptions = new YoutubeFeedLinkHandlerFactory(
                YoutubeSubscriptionsExtractor.KIOSK_ID, "subscriptions");
        list.addKioskEntry((service, url, id) -> new YoutubeSubscriptionsExtractor(service,
                subscriptions.fromUrl(url), id), subscriptions, YoutubeSubscriptionsExtractor.KIOSK_ID);
        return list;
    }
}
