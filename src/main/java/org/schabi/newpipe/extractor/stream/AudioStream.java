/*
 * Holds one served format exactly as the extractor passed it in. The three fields are set once in
 * the constructor and never change, and any of them may be null when the source omitted it.
 */
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

/** One format a stream is served in: where, its type and a quality label. */
public class AudioStream implements Serializable {
    private final String content;
    private final String mimeType;
    private final String quality;

    public AudioStream(final String content, final String mimeType, final String quality) {
        this.content = content;
        this.mimeType = mimeType;
        this.quality = quality;
    }

    /** The URL the stream is served from. */
    public String getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getQuality() {
        return quality;
    }
}
