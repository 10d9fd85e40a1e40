package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

/** One format a stream is served in: where, its type, a quality label and its size in bytes. */
public class AudioStream implements Serializable {
    private final String content;
    private final String mimeType;
    private final String quality;
    private final long contentLength;

    public AudioStream(final String content, final String mimeType, final String quality,
                       final long contentLength) {
        this.content = content;
        this.mimeType = mimeType;
        this.quality = quality;
        this.contentLength = contentLength;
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

    public long getContentLength() {
        return contentLength;
    }
}
