/*
 * Keeps the localization it was made for; StreamingService makes a new one at each call.
 */
package org.schabi.newpipe.extractor.localization;

/**
 * Reads the relative dates ("3 days ago") of one localization.
 */
public class TimeAgoParser {
    private final Localization localization;

    public TimeAgoParser(final Localization localization) {
        this.localization = localization;
    }
}
