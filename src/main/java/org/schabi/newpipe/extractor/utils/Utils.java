/*
 * One check that is true for both a null string and a zero-length one.
 */
package org.schabi.newpipe.extractor.utils;

public final class Utils {
    private Utils() {
    }

    public static boolean isNullOrEmpty(final String str) {
        return str == null || str.isEmpty();
    }
}
