/*
 * Sorts StreamType values into live and audio-only groups; AUDIO_LIVE_STREAM belongs to both, and
 * null to neither.
 */
package org.schabi.newpipe.util;

import org.schabi.newpipe.extractor.stream.StreamType;

public final class StreamTypeUtil {
    private StreamTypeUtil() {
    }

    public static boolean isLiveStream(final StreamType type) {
        return type == StreamType.LIVE_STREAM || type == StreamType.AUDIO_LIVE_STREAM;
    }

    public static boolean isAudio(final StreamType type) {
        return type == StreamType.AUDIO_STREAM || type == StreamType.AUDIO_LIVE_STREAM;
    }
}
