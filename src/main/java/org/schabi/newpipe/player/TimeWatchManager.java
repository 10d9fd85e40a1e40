/*
 * Reports YouTube playback and watch time for one stream. Each request URL must be HTTPS on
 * youtube.com or a subdomain with the expected stats path; its managed query parameters are
 * replaced, and the result is sent with retries through the NewPipe downloader. markWatched sends
 * a single playback request with a fresh nonce. A Session keeps one nonce for its lifetime:
 * onPlaying must come first and sends the playback request and an opening watchtime report, after
 * which onProgress, onSeek, onPaused and onEnded report watched ranges as st/et seconds. Session
 * methods are synchronized, so calls from different threads are serialized against its position
 * state.
 */
package org.schabi.newpipe.player;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * Builds YouTube playback and watchtime URLs and keeps their session state consistent.
 */
public final class TimeWatchManager {
    /**
     * Seconds of continuous playback that must build up before onProgress sends a heartbeat
     * report; Session raises any value below 1 to 1.
     */
    static final long DEFAULT_HEARTBEAT_SECONDS = 15;

    private static final String PLAYBACK_PATH = "/api/stats/playback";
    private static final String WATCHTIME_PATH = "/api/stats/watchtime";
    /**
     * 64 URL-safe characters, so a nonce built from them passes through URLEncoder unchanged.
     */
    private static final String CPN_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Query names that buildTrackingUrl always rewrites. Matching is done after decoding and
     * lowercasing, so a base query part such as CPN=old is dropped rather than kept beside the new
     * cpn.
     */
    private static final Set<String> MANAGED_PARAMETERS = Set.of("cpn", "cmt", "ver", "state",
            "volume", "muted", "final", "st", "et", "hl", "cr");
    /**
     * Mark-watched requests replace only the nonce and version and keep every other base query
     * part.
     */
    private static final Set<String> MARK_WATCHED_MANAGED_PARAMETERS = Set.of("cpn", "ver");

    private TimeWatchManager() {
    }

    /**
     * Generates a new 16-character nonce for the session and uses the default heartbeat.
     */
    public static Session newSession(final String playbackUrl,
                                     final String watchtimeUrl) {
        return new Session(playbackUrl, watchtimeUrl, generateCpn(), DEFAULT_HEARTBEAT_SECONDS);
    }

    /**
     * A null or blank nonce falls back to a generated one, so the Session always holds a value
     * that requireCpn accepts.
     */
    public static Session newSession(final String playbackUrl,
                                     final String watchtimeUrl,
                                     @Nullable final String cpn) {
        final String effectiveCpn = cpn == null || cpn.isBlank() ? generateCpn() : cpn;
        return new Session(playbackUrl, watchtimeUrl, effectiveCpn, DEFAULT_HEARTBEAT_SECONDS);
    }

    /**
     * Takes the nonce and heartbeat as given, with no fallback; a blank nonce makes every later
     * request of the session fail in requireCpn.
     */
    static Session newSessionForTests(final String playbackUrl,
                                      final String watchtimeUrl,
                                      final String cpn,
                                      final long heartbeatSeconds) {
        return new Session(playbackUrl, watchtimeUrl, cpn, heartbeatSeconds);
    }

    /**
     * Every watchtime report carries the st/et range; current is passed before start to match
     * buildTrackingUrl's parameter order.
     */
    private static void sendWatchTime(final String baseUrl,
                                      final String cpn,
                                      final long startSeconds,
                                      final long currentSeconds,
                                      final String state,
                                      final boolean isFinal)
            throws IOException, ExtractionException {
        sendAndRequireSuccess(buildTrackingUrl(baseUrl, WATCHTIME_PATH, cpn, currentSeconds,
                startSeconds, state, isFinal, true), "watchtime");
    }

    /**
     * Validates the base, keeps its unmanaged query parts in their raw encoded form, then appends
     * freshly encoded managed values. Example: a base query docid=x&cmt=3 with current 45 and
     * start 30 yields
     * docid=x&cpn=…&cmt=45&ver=2&state=…&volume=100&muted=0&hl=…&cr=…&final=0&st=30&et=45.
     */
    static String buildTrackingUrl(final String baseUrl,
                                   final String required,
                                   final String cpn,
                                   final long currentSeconds,
                                   final long startSeconds,
                                   final String state,
                                   final boolean isFinal,
                                   final boolean includeWatchedRange)
            throws IOException {
        // The nonce is checked first, so a missing nonce is reported even when the URL is also
        // invalid.
        requireCpn(cpn);
        if (baseUrl == null || baseUrl.isBlank()) {
            throw new IOException("YouTube " + required + " tracking URL is missing");
        }

        final URI uri;
        try {
            uri = URI.create(baseUrl);
        } catch (final IllegalArgumentException e) {
            throw new IOException("Invalid YouTube tracking URL", e);
        }
        final String host = uri.getHost();
        // Only HTTPS on youtube.com or a subdomain with exactly the required path passes; a host
        // that merely ends in youtube.com without the dot fails the suffix check.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null
                || (!"youtube.com".equals(host) && !host.endsWith(".youtube.com"))
                || !required.equals(uri.getPath())) {
            throw new IOException("Untrusted YouTube tracking URL");
        }

        final List<String> parameters = new ArrayList<>();
        final String query = uri.getRawQuery();
        if (query != null && !query.isEmpty()) {
            // Parts are split on '&' without decoding their values; a part with no '=' is treated
            // as a bare name.
            for (final String parameter : query.split("&")) {
                final int separator = parameter.indexOf('=');
                final String name = decode(separator >= 0
                        ? parameter.substring(0, separator) : parameter);
                if (!MANAGED_PARAMETERS.contains(name)) {
                    parameters.add(parameter);
                }
            }
        }

        addParameter(parameters, "cpn", cpn);
        addParameter(parameters, "cmt", Long.toString(currentSeconds));
        addParameter(parameters, "ver", "2");
        addParameter(parameters, "state", state);
        addParameter(parameters, "volume", "100");
        addParameter(parameters, "muted", "0");
        // hl and cr come from the extractor's preferred localization on each call, not from the
        // base URL.
        addParameter(parameters, "hl", NewPipe.getPreferredLocalization().getLanguageCode());
        addParameter(parameters, "cr", NewPipe.getPreferredLocalization().getCountryCode());
        addParameter(parameters, "final", isFinal ? "1" : "0");
        if (includeWatchedRange) {
            addParameter(parameters, "st", Long.toString(startSeconds));
            addParameter(parameters, "et", Long.toString(currentSeconds));
        }

        // The endpoint is cut from the original string rather than rebuilt from the URI, so
        // scheme, host and path stay as given while the old query and any fragment are discarded.
        final String beforeFragment = baseUrl.split("#", 2)[0];
        final int queryStart = beforeFragment.indexOf('?');
        final String endpoint = queryStart >= 0
                ? beforeFragment.substring(0, queryStart) : beforeFragment;
        return endpoint + "?" + String.join("&", parameters);
    }

    /**
     * Marks the stream watched in the account's history: its playback URL, sent once as an
     * account request.
     */
    public static void markWatched(final String playbackUrl)
            throws IOException, ExtractionException {
        // A new nonce is generated on each call, unrelated to any Session's nonce.
        sendAndRequireSuccess(buildMarkWatchedUrl(playbackUrl, generateCpn()), "playback");
    }

    /**
     * Validates the base, drops only cpn and ver from its query, then appends ver=2 and the given
     * cpn.
     */
    static String buildMarkWatchedUrl(final String baseUrl, final String cpn)
            throws IOException {
        requireCpn(cpn);
        validateTrackingUrl(baseUrl, PLAYBACK_PATH);
        final List<String> parameters = preservedQueryParts(baseUrl,
                MARK_WATCHED_MANAGED_PARAMETERS);
        addParameter(parameters, "ver", "2");
        addParameter(parameters, "cpn", cpn);
        return baseWithoutQueryOrFragment(baseUrl) + "?" + String.join("&", parameters);
    }

    /**
     * Makes up to three attempts. A downloader IOException or an HTTP 408, 429 or 5xx status is
     * retried after 100 ms, then 200 ms; a 2xx returns, and any other status fails at once.
     * Example: 503, 503, 200 succeeds on the third try, while 404 fails on the first.
     */
    private static void sendAndRequireSuccess(final String url, final String required)
            throws IOException, ExtractionException {
        IOException lastException = null;
        for (int attempt = 1; attempt <= 3; attempt++) {
            final Response response;
            try {
                response = NewPipe.getDownloader()
                        .get(url, trackingHeaders(url), NewPipe.getPreferredLocalization());
            } catch (final IOException e) {
                lastException = e;
                if (attempt == 3) {
                    throw e;
                }
                retryDelay(attempt);
                continue;
            }
            final int status = response.responseCode();
            if (status >= 200 && status < 300) {
                return;
            }
            final boolean retryable = status == 408 || status == 429 || status >= 500;
            if (!retryable || attempt == 3) {
                throw new IOException("YouTube " + required + " tracking failed with HTTP "
                        + status);
            }
            retryDelay(attempt);
        }
        if (lastException != null) {
            throw lastException;
        }
    }

    /**
     * The interrupt flag is restored before converting to IOException, so code further up can
     * still see the interruption.
     */
    private static void retryDelay(final int attempt) throws IOException {
        try {
            Thread.sleep(100L * attempt);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("YouTube tracking retry interrupted", e);
        }
    }

    /**
     * Starts from the extractor's YouTube headers, adds NEED_AUTH=true, and takes client headers
     * from the URL's own c and cver parameters. Example: c=web&cver=1.0 adds X-YouTube-Client-Name
     * 1 and X-YouTube-Client-Version 1.0; an unknown c adds no name header.
     */
    private static Map<String, List<String>> trackingHeaders(final String url)
            throws IOException, ExtractionException {
        final Map<String, List<String>> headers =
                new LinkedHashMap<>(YoutubeParsingHelper.getYouTubeHeaders());
        headers.put("NEED_AUTH", List.of("true"));
        final Map<String, String> queryParameters = queryParameters(url);
        final String clientName = queryParameters.get("c");
        final String clientVersion = queryParameters.get("cver");
        final String clientId = clientId(clientName);
        if (clientId != null) {
            headers.put("X-YouTube-Client-Name", List.of(clientId));
        }
        if (clientVersion != null && !clientVersion.isBlank()) {
            headers.put("X-YouTube-Client-Version", List.of(clientVersion));
        }
        return headers;
    }

    /**
     * Rejects with IOException a missing, unparsable, non-HTTPS, non-YouTube or wrong-path URL,
     * using the same checks as the start of buildTrackingUrl.
     */
    private static void validateTrackingUrl(final String baseUrl, final String required)
            throws IOException {
        if (baseUrl == null || baseUrl.isBlank()) {
            throw new IOException("YouTube " + required + " tracking URL is missing");
        }
        final URI uri;
        try {
            uri = URI.create(baseUrl);
        } catch (final IllegalArgumentException e) {
            throw new IOException("Invalid YouTube tracking URL", e);
        }
        final String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null
                || (!"youtube.com".equals(host) && !host.endsWith(".youtube.com"))
                || !required.equals(uri.getPath())) {
            throw new IOException("Untrusted YouTube tracking URL");
        }
    }

    /**
     * Keeps, in order and with duplicates, each raw query part whose decoded, lowercased name is
     * not managed. It relies on validateTrackingUrl having run first, since URI.create here would
     * throw IllegalArgumentException rather than IOException on malformed input.
     */
    private static List<String> preservedQueryParts(
            final String baseUrl,
            final Set<String> managedParameters)
            throws IOException {
        final List<String> parameters = new ArrayList<>();
        final String query = URI.create(baseUrl).getRawQuery();
        if (query == null || query.isEmpty()) {
            return parameters;
        }
        for (final String parameter : query.split("&")) {
            final int separator = parameter.indexOf('=');
            final String name = decode(separator >= 0
                    ? parameter.substring(0, separator) : parameter);
            if (!managedParameters.contains(name)) {
                parameters.add(parameter);
            }
        }
        return parameters;
    }

    private static String baseWithoutQueryOrFragment(final String baseUrl) {
        final String beforeFragment = baseUrl.split("#", 2)[0];
        final int queryStart = beforeFragment.indexOf('?');
        return queryStart >= 0 ? beforeFragment.substring(0, queryStart) : beforeFragment;
    }

    /**
     * Returns decoded pairs only for parts containing '='; a repeated name keeps its last value,
     * and any error stops the scan, keeping the pairs already read.
     */
    private static Map<String, String> queryParameters(final String url) {
        final Map<String, String> parameters = new LinkedHashMap<>();
        try {
            final String query = URI.create(url).getRawQuery();
            if (query == null) {
                return parameters;
            }
            for (final String part : query.split("&")) {
                final String[] pair = part.split("=", 2);
                if (pair.length == 2) {
                    parameters.put(
                            URLDecoder.decode(pair[0], StandardCharsets.UTF_8.name()),
                            URLDecoder.decode(pair[1], StandardCharsets.UTF_8.name()));
                }
            }
        } catch (final Exception ignored) {
            // A malformed query just yields no client headers.
        }
        return parameters;
    }

    /**
     * Matching ignores case; an unknown or missing name gives null, so no client-name header is
     * sent.
     */
    private static String clientId(@Nullable final String clientName) {
        if (clientName == null) {
            return null;
        }
        return switch (clientName.toUpperCase(Locale.ROOT)) {
            case "WEB" -> "1";
            case "ANDROID" -> "3";
            case "IOS" -> "5";
            case "TVHTML5" -> "7";
            case "WEB_EMBEDDED_PLAYER" -> "56";
            case "VISIONOS" -> "101";
            default -> null;
        };
    }

    /**
     * Draws 16 characters from the 64-character alphabet using SecureRandom.
     */
    private static String generateCpn() {
        final StringBuilder value = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            value.append(CPN_ALPHABET.charAt(RANDOM.nextInt(CPN_ALPHABET.length())));
        }
        return value.toString();
    }

    private static String requireCpn(final String cpn) throws IOException {
        if (cpn == null || cpn.isBlank()) {
            throw new IOException("YouTube content playback nonce is missing");
        }
        return cpn;
    }

    /**
     * Truncates toward zero and clamps negatives to 0: 1999 ms becomes 1 and -500 ms becomes 0.
     */
    private static long toSeconds(final long milliseconds) {
        return Math.max(0, milliseconds / 1000);
    }

    /**
     * Both name and value are encoded; a null value or an encoding failure surfaces as
     * IOException.
     */
    private static void addParameter(final List<String> parameters,
                                     final String name,
                                     final String value)
            throws IOException {
        try {
            parameters.add(URLEncoder.encode(name, StandardCharsets.UTF_8.name()) + "="
                    + URLEncoder.encode(value, StandardCharsets.UTF_8.name()));
        } catch (final Exception e) {
            throw new IOException("Could not encode YouTube tracking parameters", e);
        }
    }

    /**
     * Lowercasing after decoding lets managed-name matching ignore case.
     */
    private static String decode(final String value) throws IOException {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.name())
                    .toLowerCase(Locale.ROOT);
        } catch (final Exception e) {
            throw new IOException("Could not decode YouTube tracking parameters", e);
        }
    }

    /**
     * Tracks one viewing of a stream. confirmedSeconds is the start of the range not yet reported,
     * lastObservedSeconds the last position seen, and watchedSinceHeartbeatSeconds the playback
     * counted toward the next heartbeat. started becomes true once the opening requests succeed;
     * ended becomes true only after onEnded reports, and from then on every event is ignored.
     */
    public static final class Session {
        private final String playbackUrl;
        private final String watchtimeUrl;
        private final String cpn;
        private final long heartbeatSeconds;
        private boolean playing;
        private boolean ended;
        private boolean started;
        private boolean finalSent;
        private long confirmedSeconds;
        private long lastObservedSeconds;
        private long watchedSinceHeartbeatSeconds;
        /**
         * With finalSent and finalState, remembers the last final report so an identical pause or
         * end at the same second is not sent twice; -1 never equals a clamped position.
         */
        private long finalPositionSeconds = -1;
        private String finalState;

        private Session(final String playbackUrl,
                        final String watchtimeUrl,
                        final String cpn,
                        final long heartbeatSeconds) {
            this.playbackUrl = playbackUrl;
            this.watchtimeUrl = watchtimeUrl;
            this.cpn = cpn;
            this.heartbeatSeconds = Math.max(1, heartbeatSeconds);
        }

        /**
         * The first call sends the opening requests before anything else; if they throw, started
         * and playing stay false and the next call tries again. Resuming restarts the range at the
         * current position and clears the last final report, so a later pause at the same second
         * is reported again.
         */
        public synchronized void onPlaying(final long positionMillis)
                throws IOException, ExtractionException {
            if (ended) {
                return;
            }

            final long position = toSeconds(positionMillis);
            if (!started) {
                start(position);
            }
            // A repeat call while already playing keeps the running range and the heartbeat count.
            if (playing) {
                return;
            }
            playing = true;
            finalSent = false;
            finalState = null;
            finalPositionSeconds = -1;
            confirmedSeconds = position;
            lastObservedSeconds = position;
            watchedSinceHeartbeatSeconds = 0;
        }

        /**
         * Returns true only when a heartbeat report was sent.
         */
        public synchronized boolean onProgress(final long positionMillis)
                throws IOException, ExtractionException {
            if (!started || !playing || ended) {
                return false;
            }

            final long position = toSeconds(positionMillis);
            final long delta = position - lastObservedSeconds;
            // A step backwards or more than 5 s forward between ticks counts as a jump: the range
            // restarts at the new position and the skipped span is never reported.
            if (delta < 0 || delta > 5) {
                confirmedSeconds = position;
                lastObservedSeconds = position;
                watchedSinceHeartbeatSeconds = 0;
                return false;
            }

            lastObservedSeconds = position;
            watchedSinceHeartbeatSeconds += delta;
            // Example with a 15 s heartbeat: confirmed at 30, ticks of 1 s reach 45, the count
            // hits 15 and 30..45 is reported. The position check keeps et strictly greater than
            // st.
            if (watchedSinceHeartbeatSeconds < heartbeatSeconds || position <= confirmedSeconds) {
                return false;
            }

            sendWatchTime(watchtimeUrl, cpn, confirmedSeconds, position, "playing", false);
            confirmedSeconds = position;
            watchedSinceHeartbeatSeconds = 0;
            return true;
        }

        /**
         * Reports the span played up to the old position, if there is one, then moves the range to
         * the new position.
         */
        public synchronized boolean onSeek(final long oldPositionMillis, final long newPositionMillis)
                throws IOException, ExtractionException {
            if (!started || ended) {
                return false;
            }

            final long oldPosition = toSeconds(oldPositionMillis);
            final long newPosition = toSeconds(newPositionMillis);
            boolean reported = false;
            try {
                if (playing && oldPosition > confirmedSeconds) {
                    sendWatchTime(watchtimeUrl, cpn, confirmedSeconds,
                            oldPosition, "playing", false);
                    reported = true;
                }
            } finally {
                confirmedSeconds = newPosition;
                lastObservedSeconds = newPosition;
                watchedSinceHeartbeatSeconds = 0;
            }
            return reported;
        }

        /**
         * A pause is a final report for the current range, but the session can resume through
         * onPlaying.
         */
        public synchronized boolean onPaused(final long positionMillis)
                throws IOException, ExtractionException {
            return finish(positionMillis, "paused", false);
        }

        /**
         * An end is permanent: after a successful report every later event returns false.
         */
        public synchronized boolean onEnded(final long positionMillis)
                throws IOException, ExtractionException {
            return finish(positionMillis, "ended", true);
        }

        /**
         * The opening watchtime report has the empty range st=et=position, and started is set only
         * after both requests succeed.
         */
        private void start(final long positionSeconds) throws IOException, ExtractionException {
            sendAndRequireSuccess(buildMarkWatchedUrl(playbackUrl, cpn), "playback");
            sendWatchTime(watchtimeUrl, cpn, positionSeconds, positionSeconds, "playing", false);
            started = true;
            confirmedSeconds = positionSeconds;
            lastObservedSeconds = positionSeconds;
        }

        private boolean finish(final long positionMillis, final String state, final boolean permanent)
                throws IOException, ExtractionException {
            if (!started || ended) {
                return false;
            }

            final long position = toSeconds(positionMillis);
            // Playback tracking stops even when the report below is skipped as a duplicate.
            playing = false;
            // Skips a repeat of the last final report with the same state and second, such as two
            // pauses at 60 s; a pause then an end at 60 s is still sent.
            if (finalSent && position == finalPositionSeconds && state.equals(finalState)) {
                return false;
            }

            final long startSeconds;
            // If the position moved back behind the range start, the report covers the empty range
            // position..position instead of an inverted one.
            if (position >= confirmedSeconds) {
                startSeconds = confirmedSeconds;
            } else {
                startSeconds = position;
            }
            sendWatchTime(watchtimeUrl, cpn, startSeconds, position, state, true);
            confirmedSeconds = position;
            lastObservedSeconds = position;
            watchedSinceHeartbeatSeconds = 0;
            finalSent = true;
            finalPositionSeconds = position;
            finalState = state;
            // A failed send throws before this point, leaving ended and the final-report state
            // unchanged so a later pause or end can retry.
            ended = permanent;
            // Returns false for a report at 0 s even though it was sent.
            return position > 0;
        }

        String getCpn() {
            return cpn;
        }
    }
}
