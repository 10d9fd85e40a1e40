/*
 * Talks to the site's JSON API and reads the shapes its answers share. A request body starts from
 * prepareDesktopJsonBuilder's client context. getJsonPostResponse, or its signed-in variant, posts
 * it to an API endpoint with the web client headers. The answer comes back as a JsonObject only
 * when the status is 200 and the body parses. The text, duration and view count readers turn
 * common fields of those answers into plain values and throw ParsingException where a number
 * cannot be read.
 */
package org.schabi.newpipe.extractor.services.youtube;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/** Requests to the site's JSON API and the readers of its common shapes. */
public final class YoutubeParsingHelper {
    public static final String YOUTUBE_URL = "https://www.youtube.com";
    /**
     * post appends the endpoint name to this base, then the query string.
     */
    private static final String YOUTUBEI_V1_URL = YOUTUBE_URL + "/youtubei/v1/";
    private static final String CLIENT_NAME = "WEB";
    private static final String CLIENT_ID = "1";
    /**
     * Sent both as a header and inside the request body's client context, so the two always agree.
     */
    private static final String CLIENT_VERSION = "2.20241201.00.00";

    /**
     * Marks a request of the signed-in account: the app's downloader sends it with the account's
     * cookies and authorization, and the marker itself goes no further.
     */
    public static final String NEED_AUTH = "NEED_AUTH";

    private YoutubeParsingHelper() {
    }

    /** The headers of the web client. */
    public static Map<String, List<String>> getYouTubeHeaders() {
        // A new mutable map at each call, so post and getJsonPostResponseWithAuth can add entries
        // without touching later requests.
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        headers.put("Origin", List.of(YOUTUBE_URL));
        headers.put("Referer", List.of(YOUTUBE_URL));
        headers.put("X-YouTube-Client-Name", List.of(CLIENT_ID));
        headers.put("X-YouTube-Client-Version", List.of(CLIENT_VERSION));
        return headers;
    }

    /** A request body with the web client's context, to which the caller adds its values. */
    @Nonnull
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(
            @Nonnull final Localization localization,
            @Nonnull final ContentCountry contentCountry) {
        // hl takes language and country, e.g. "en-GB", while gl takes only the content country's
        // code, e.g. "GB". The builder is returned back at the top level, so the caller can add
        // keys beside context before calling done().
        return JsonObject.builder()
                .object("context")
                    .object("client")
                        .value("hl", localization.getLocalizationCode())
                        .value("gl", contentCountry.getCountryCode())
                        .value("clientName", CLIENT_NAME)
                        .value("clientVersion", CLIENT_VERSION)
                    .end()
                .end();
    }

    /** A request body with the web client's context and one value, e.g. the page's browseId. */
    public static byte[] requestBody(@Nonnull final Localization localization,
                                     @Nonnull final ContentCountry contentCountry,
                                     final String key, final String value) {
        return JsonWriter.string(prepareDesktopJsonBuilder(localization, contentCountry)
                .value(key, value).done()).getBytes(StandardCharsets.UTF_8);
    }

    /** The entries that a continuation response appends to a list. */
    public static JsonArray getAppendedContinuationItems(@Nonnull final JsonObject response) {
        // Follows one fixed path and reads only the first received action, so entries carried by
        // any later action are not returned.
        return response.getArray("onResponseReceivedActions").getObject(0)
                .getObject("appendContinuationItemsAction").getArray("continuationItems");
    }

    public static JsonObject getJsonPostResponse(final String endpoint, final byte[] body,
                                                 final Localization localization)
            throws IOException, ExtractionException {
        return post(endpoint, body, localization, getYouTubeHeaders());
    }

    /** Like getJsonPostResponse, for a page of the signed-in account. */
    public static JsonObject getJsonPostResponseWithAuth(final String endpoint, final byte[] body,
                                                         final Localization localization)
            throws IOException, ExtractionException {
        final Map<String, List<String>> headers = getYouTubeHeaders();
        // The map is fresh from getYouTubeHeaders, so this marker reaches only this request.
        headers.put(NEED_AUTH, List.of("true"));
        return post(endpoint, body, localization, headers);
    }

    private static JsonObject post(final String endpoint, final byte[] body,
                                   final Localization localization,
                                   final Map<String, List<String>> headers)
            throws IOException, ExtractionException {
        // Put into the caller's map, so both public variants send JSON without setting the type
        // themselves.
        headers.put("Content-Type", List.of("application/json"));
        final Response response = NewPipe.getDownloader().post(
                YOUTUBEI_V1_URL + endpoint + "?prettyPrint=false", headers, body, localization);
        // Any code other than 200, even another 2xx, becomes an ExtractionException carrying the
        // endpoint, code and message, and the body is not parsed.
        if (response.responseCode() != 200) {
            throw new ExtractionException("The site answered " + endpoint + " with HTTP "
                    + response.responseCode() + " " + response.responseMessage());
        }
        try {
            // A Response never holds a null body, so an empty answer reaches the parser and fails
            // here as a ParsingException.
            return JsonParser.object().from(response.responseBody());
        } catch (final JsonParserException e) {
            throw new ParsingException("Could not parse the " + endpoint + " response", e);
        }
    }

    /**
     * The text under a key, given either as "simpleText" or as "runs" whose texts are joined;
     * null when there is none.
     */
    @Nullable
    public static String getTextAtKey(@Nonnull final JsonObject object, final String key) {
        final Object value = object.get(key);
        // A plain string under the key is returned as it is; e.g. {"title": "A"} gives "A".
        if (value instanceof String) {
            return (String) value;
        }
        if (!(value instanceof JsonObject)) {
            return null;
        }
        final JsonObject text = (JsonObject) value;
        if (text.has("simpleText")) {
            return text.getString("simpleText");
        }
        // A missing or non-array runs value counts as empty, so the result is null rather than an
        // empty string.
        final JsonArray runs = text.getArray("runs", new JsonArray());
        if (runs.isEmpty()) {
            return null;
        }
        final StringBuilder joined = new StringBuilder();
        for (final Object run : runs) {
            if (run instanceof JsonObject) {
                // Runs that are not objects are skipped, and a run without text adds nothing; e.g.
                // runs "1.2K" and " views" join to "1.2K views". If every run lacks text, the
                // result is an empty string, not null.
                joined.append(((JsonObject) run).getString("text", ""));
            }
        }
        return joined.toString();
    }

    /** "1:02:03" or "4:13" as seconds. */
    public static long parseDurationString(@Nonnull final String text) throws ParsingException {
        long seconds = 0;
        // Each part multiplies the running total by 60 before being added; e.g. "1:02:03" gives
        // ((1*60)+2)*60+3 = 3723, and "4:13" gives 253. A lone number such as "45" reads as 45
        // seconds.
        for (final String part : text.trim().split(":")) {
            try {
                // A non-numeric or empty part, as in ":13", fails Long.parseLong and becomes a
                // ParsingException.
                seconds = seconds * 60 + Long.parseLong(part);
            } catch (final NumberFormatException e) {
                throw new ParsingException("Not a duration: " + text, e);
            }
        }
        return seconds;
    }

    /** "1,234 views", "1.2K views" or "3M views" as a number. */
    public static long parseViewCount(@Nonnull final String text) throws ParsingException {
        // Only the first space-separated word counts, and thousands commas are dropped; e.g.
        // "1,234 views" becomes "1234".
        final String number = text.trim().split(" ")[0].replace(",", "");
        long multiplier = 1;
        String digits = number;
        // An empty first word gets a blank as its last character, so no suffix matches and the
        // parse below fails as a ParsingException.
        final char last = number.isEmpty() ? ' ' : Character.toUpperCase(
                number.charAt(number.length() - 1));
        if (last == 'K' || last == 'M' || last == 'B') {
            // K, M and B in either case scale the number; e.g. "1.2K" becomes 1.2 * 1000 and "3m"
            // becomes 3 * 1000000.
            multiplier = last == 'K' ? 1_000 : last == 'M' ? 1_000_000 : 1_000_000_000;
            digits = number.substring(0, number.length() - 1);
        }
        try {
            // Math.round turns the scaled double into a whole count; e.g. "1.25K" gives 1250. A
            // first word that is no number, as in "No views", throws ParsingException.
            return Math.round(Double.parseDouble(digits) * multiplier);
        } catch (final NumberFormatException e) {
            throw new ParsingException("Not a view count: " + text, e);
        }
    }
}
