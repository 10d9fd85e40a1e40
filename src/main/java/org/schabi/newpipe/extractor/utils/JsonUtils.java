/*
 * Walks a nanojson JsonObject along a dotted path: every key but the last must name a nested
 * object, and the last must name a string. Any other shape throws a ParsingException that carries
 * the whole path, so getString never returns null.
 */
package org.schabi.newpipe.extractor.utils;

import com.grack.nanojson.JsonObject;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * The string at a dotted path, e.g. "continuationEndpoint.continuationCommand.token".
     *
     * @throws ParsingException when a step of the path is missing or the value is not a string
     */
    @Nonnull
    public static String getString(@Nonnull final JsonObject object, @Nonnull final String path)
            throws ParsingException {
        // split takes a regex, so the dot is escaped; "a.b.c" gives [a, b, c].
        final String[] keys = path.split("\\.");
        JsonObject current = object;
        // Stops before the last key: for [a, b, c] it steps into a and then into b.
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(current.get(keys[i]) instanceof JsonObject)) {
                throw new ParsingException("Unable to get " + path);
            }
            current = current.getObject(keys[i]);
        }
        final Object value = current.get(keys[keys.length - 1]);
        // A missing last key reads as null and fails here, the same as a number or an object
        // would.
        if (!(value instanceof String)) {
            throw new ParsingException("Unable to get " + path);
        }
        return (String) value;
    }
}
