package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.Actor;
import org.schabi.newpipe.extractor.StreamingService;

/**
 * Base for services that can change the user's channel subscriptions. Success or failure is
 * reported as a boolean.
 */
public abstract class ChannelActor extends Actor {

    protected ChannelActor(final StreamingService service) {
        super(service);
    }

    /**
     * Subscribe to a channel.
     *
     * @param url the channel url
     * @return <code>true</code> on success else <code>false</code>
     */
    public abstract boolean subscribe(String url);

    /**
     * Unsubscribe from a channel.
     *
     * @param url the channel url
     * @return <code>true</code> on success else <code>false</code>
     */
    public abstract boolean unsubscribe(String url);
}
