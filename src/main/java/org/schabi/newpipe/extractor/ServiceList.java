/*
 * Lists the services the extractor knows; NewPipe searches them in this order when it looks up a
 * service by id or by URL.
 */
package org.schabi.newpipe.extractor;

import java.util.List;

import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public final class ServiceList {
    public static final YoutubeService YouTube = new YoutubeService(0);

    private static final List<StreamingService> SERVICES = List.of(YouTube);

    private ServiceList() {
    }

    public static List<StreamingService> all() {
        return SERVICES;
    }
}
