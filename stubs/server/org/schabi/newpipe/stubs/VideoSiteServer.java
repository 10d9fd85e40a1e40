/*
 * Stand-in for the video site's web API. It serves on 127.0.0.1 at a free port and holds one
 * signed-in account's data, read from the data file it ships (stubs/data/video-site.json). It
 * builds each response in the JSON shape that the app's extractors parse, pages lists with
 * continuation tokens, and refuses the account's pages unless the request carries the account's
 * SAPISID cookie and, where an Authorization header is sent, a SAPISIDHASH that matches it.
 */
package org.schabi.newpipe.stubs;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;
import com.grack.nanojson.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor loads the data file once into lookup maps and mutable account lists, then
 * requests are dispatched by path. Browse pages and player data are built from those maps, while
 * stats and edit calls change history, subscriptions and lists under the object's lock. Every
 * request is logged in received() with the status it got, and expireMedia() raises a generation
 * number that later player URLs carry, so earlier media URLs stop working.
 */
public final class VideoSiteServer implements AutoCloseable {
    /**
     * Lists are cut into pages of eight, far fewer than the site sends per page, so even short
     * lists in the data file already need continuations.
     */
    public static final int PAGE_SIZE = 8;
    public static final String WATCH_LATER = "WL";
    public static final String LIKED = "LL";
    private static final String ORIGIN = "https://www.youtube.com";

    /** One request as it came in. */
    public static final class Received {
        public final String path;
        public final String browseId;
        public final String continuation;
        public final String query;
        public final String cookie;
        public final String authorization;
        public final Map<String, List<String>> headers;
        public final int status;

        Received(final String path, final String query, final String browseId,
                 final String continuation, final Map<String, List<String>> headers,
                 final int status) {
            this.path = path;
            this.query = query;
            this.browseId = browseId;
            this.continuation = continuation;
            this.headers = headers;
            this.cookie = headers.containsKey("Cookie") ? headers.get("Cookie").get(0) : null;
            this.authorization = headers.containsKey("Authorization")
                    ? headers.get("Authorization").get(0) : null;
            this.status = status;
        }
    }

    /** The answer to a request: an HTTP status and a JSON body. */
    private static final class Answer {
        final int status;
        final JsonObject body;

        Answer(final int status, final JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> videos = new ConcurrentHashMap<>();
    private final Map<String, String> channelNames = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final String sapisid;
    /** The account's lists by playlist id (WL, LL and its own playlists), with their titles. */
    private final Map<String, List<String>> lists = new LinkedHashMap<>();
    private final Map<String, String> listTitles = new LinkedHashMap<>();
    private final List<String> history = new CopyOnWriteArrayList<>();
    private final List<String> subscriptions = new CopyOnWriteArrayList<>();
    private int createdPlaylists = 0;
    /** Media URLs carry the generation they were handed out in; older ones have expired. */
    private volatile int mediaGeneration = 0;

    public VideoSiteServer() throws IOException {
        try (InputStream in = VideoSiteServer.class.getResourceAsStream("/video-site.json")) {
            data = JsonParser.object().from(in);
        } catch (final JsonParserException e) {
            throw new IOException("Unreadable data file", e);
        }
        for (final Object video : data.getArray("videos")) {
            videos.put(((JsonObject) video).getString("id"), (JsonObject) video);
        }
        for (final Object channel : data.getArray("channels")) {
            channelNames.put(((JsonObject) channel).getString("id"),
                    ((JsonObject) channel).getString("name"));
        }
        sapisid = cookieValue(accountCookies(), "SAPISID");
        putList(WATCH_LATER, "Watch later", strings(data.getArray("watchLater")));
        putList(LIKED, "Liked videos", strings(data.getArray("likes")));
        for (final Object playlist : data.getArray("playlists")) {
            final JsonObject p = (JsonObject) playlist;
            putList(p.getString("id"), p.getString("title"), strings(p.getArray("videos")));
        }
        history.addAll(strings(data.getArray("history")));
        subscriptions.addAll(strings(data.getArray("subscriptions")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's video-site setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The cookies the sign-in page leaves for the account. */
    public String accountCookies() {
        return data.getObject("account").getString("cookies");
    }

    public List<Received> received() {
        return received;
    }

    /** The ids of the videos in the data file, in its order. */
    public List<String> videoIds() {
        final List<String> ids = new ArrayList<>();
        for (final Object video : data.getArray("videos")) {
            ids.add(((JsonObject) video).getString("id"));
        }
        return ids;
    }

    /** A video of the data file: id, title, channel, duration, views, published, live. */
    public JsonObject video(final String id) {
        return videos.get(id);
    }

    public String channelName(final String channelId) {
        return channelNames.get(channelId);
    }

    /** The account's history, newest first, a video as often as it was watched. */
    public synchronized List<String> history() {
        return new ArrayList<>(history);
    }

    /** The videos of one of the account's lists (WL, LL or a playlist id), null if none. */
    public synchronized List<String> playlistVideos(final String playlistId) {
        return lists.containsKey(playlistId) ? new ArrayList<>(lists.get(playlistId)) : null;
    }

    public synchronized String playlistTitle(final String playlistId) {
        return listTitles.get(playlistId);
    }

    /** The ids of the account's own playlists, newest first. */
    public synchronized List<String> playlistIds() {
        final List<String> ids = new ArrayList<>(lists.keySet());
        ids.remove(WATCH_LATER);
        ids.remove(LIKED);
        return ids;
    }

    private synchronized void putList(final String id, final String title,
                                      final List<String> videoIds) {
        lists.put(id, new ArrayList<>(videoIds));
        listTitles.put(id, title);
    }

    private static List<String> strings(final JsonArray array) {
        final List<String> strings = new ArrayList<>();
        for (final Object value : array) {
            strings.add((String) value);
        }
        return strings;
    }

    /** The videos of the subscribed channels, in the data file's order. */
    public List<String> subscriptionFeedIds() {
        final List<String> ids = new ArrayList<>();
        for (final String id : videoIds()) {
            if (subscriptions.contains(videos.get(id).getString("channel"))) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final String path = exchange.getRequestURI().getPath();
        final String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject request = new JsonObject();
        try {
            if (!body.isEmpty()) {
                request = JsonParser.object().from(body);
            }
        } catch (final JsonParserException e) {
            request = new JsonObject();
        }
        final Answer answer;
        if (path.equals("/youtubei/v1/browse")) {
            answer = browse(request, cookie, authorization);
        } else if (path.equals("/youtubei/v1/player")) {
            answer = player(request.getString("videoId"), signedIn(cookie, authorization));
        } else if (path.equals("/videoplayback")) {
            // Media URLs expire only when expireMedia() raises the generation, unlike the site's
            // URLs, which expire after a time. A stale gen gets 403 and an unknown id or itag gets
            // 404, both with no body; only a current, valid URL gets the WAV bytes.
            final boolean expired = !String.valueOf(mediaGeneration).equals(
                    queryValue(exchange.getRequestURI().getRawQuery(), "gen"));
            final byte[] media = expired ? null : media(exchange.getRequestURI().getRawQuery());
            final int status = expired ? 403 : media == null ? 404 : 200;
            received.add(new Received(path, exchange.getRequestURI().getRawQuery(), null, null,
                    exchange.getRequestHeaders(), status));
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(status, media == null ? -1 : media.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (media != null) {
                    out.write(media);
                }
            }
            return;
        } else if (path.startsWith("/api/stats/")) {
            answer = stats(path, exchange.getRequestURI().getRawQuery(), cookie, authorization);
        } else if (!path.startsWith("/youtubei/v1/")) {
            answer = error(404, "Not found");
        } else if (!signedIn(cookie, authorization)) {
            answer = error(401, "Sign in to change your playlists");
        } else {
            answer = edit(path.substring("/youtubei/v1/".length()), request);
        }
        received.add(new Received(path, exchange.getRequestURI().getRawQuery(),
                request.getString("browseId"), request.getString("continuation"),
                exchange.getRequestHeaders(), answer.status));
        final byte[] bytes = JsonWriter.string(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer browse(final JsonObject request, final String cookie,
                          final String authorization) {
        String browseId = request.getString("browseId");
        int offset = 0;
        final String continuation = request.getString("continuation");
        if (continuation != null) {
            // Continuation tokens are plain browseId:offset text, unlike the site's opaque encoded
            // tokens. For example, VLWL:8 resumes Watch later at its ninth video. A token with no
            // colon gets 400, and a non-numeric offset makes parseInt throw.
            final int colon = continuation.lastIndexOf(':');
            if (colon < 0) {
                return error(400, "Bad continuation");
            }
            browseId = continuation.substring(0, colon);
            offset = Integer.parseInt(continuation.substring(colon + 1));
        }
        if ("FEwhat_to_watch".equals(browseId)) {
            return feed(browseId, offset, continuation != null, videoIds(), false,
                    "feedTabbedHeaderRenderer", "title", "Home");
        } else if (channelNames.containsKey(browseId)) {
            final List<String> ids = new ArrayList<>();
            for (final String id : videoIds()) {
                if (browseId.equals(videos.get(id).getString("channel"))) {
                    ids.add(id);
                }
            }
            return feed(browseId, offset, continuation != null, ids, false,
                    "c4TabbedHeaderRenderer", "title", channelNames.get(browseId));
        }
        if (browseId == null || !signedIn(cookie, authorization)) {
            return error(401, "Sign in to see this page");
        }
        synchronized (this) {
            if ("FEsubscriptions".equals(browseId)) {
                return feed(browseId, offset, continuation != null, subscriptionFeedIds(), true,
                        "pageHeaderRenderer", "pageTitle", "Subscriptions");
            } else if ("FElibrary".equals(browseId)) {
                return library();
            } else if ("FEhistory".equals(browseId)) {
                return historyPage(offset, continuation != null);
            } else if ("FEplaylist_aggregation".equals(browseId)) {
                return playlistsPage(offset, continuation != null);
            } else if (browseId.startsWith("VL") && lists.containsKey(browseId.substring(2))) {
                return playlistPage(browseId.substring(2), offset, continuation != null);
            }
        }
        return error(404, "Unknown page " + browseId);
    }

    /** Every media URL handed out so far expires: it is refused with 403 from now on. */
    public void expireMedia() {
        mediaGeneration++;
    }

    /** A sample rate for each format the videos are served in. */
    private static final int[] FORMAT_RATES = {8000, 16000};
    private static final int MEDIA_SECONDS = 2;

    /** The size of a format's media file: a WAV header, then 16-bit mono samples. */
    public static long mediaLength(final int itag) {
        // Itag 0 gives 44 + 8000 × 2 × 2 = 32044 bytes and itag 1 gives 64044. player() sends this
        // as contentLength, so it must match what media() builds.
        return 44 + (long) FORMAT_RATES[itag] * 2 * MEDIA_SECONDS;
    }

    /** A video's media in one format: a tone of a pitch of its own, as a WAV file. */
    private byte[] media(final String query) {
        final String videoId = queryValue(query, "id");
        final String itag = queryValue(query, "itag");
        if (videoId == null || !videos.containsKey(videoId) || itag == null
                || !itag.matches("[01]")) {
            return null;
        }
        final int rate = FORMAT_RATES[Integer.parseInt(itag)];
        final int samples = rate * MEDIA_SECONDS;
        final java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        // The pitch is 200 Hz plus 10 Hz per position in the data file, so the third video plays
        // at 220 Hz; this lets each video's media be told apart by its tone.
        final double pitch = 200 + 10 * videoIds().indexOf(videoId);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return wav.array();
    }

    /** A video's player data: its details and where its playback is reported. */
    private Answer player(final String videoId, final boolean signedIn) {
        final JsonObject video = videos.get(videoId);
        if (video == null) {
            return error(404, "This video is unavailable");
        }
        final JsonObject details = object("videoId", videoId);
        details.put("title", video.getString("title"));
        details.put("author", channelNames.get(video.getString("channel")));
        details.put("channelId", video.getString("channel"));
        details.put("lengthSeconds", String.valueOf(video.getInt("duration")));
        details.put("viewCount", String.valueOf(video.getLong("views")));
        details.put("isLiveContent", video.getBoolean("live"));
        details.put("likeCount", String.valueOf(video.getLong("likes")));
        details.put("dislikeCount", String.valueOf(video.getLong("dislikes")));
        final JsonArray formats = new JsonArray();
        // Only these two formats are listed, each with a plain URL and no adaptive formats. The
        // site's player data also lists adaptive streams and may give signature ciphers instead of
        // URLs.
        for (int itag = 0; itag < FORMAT_RATES.length; itag++) {
            final JsonObject format = object("itag", itag);
            format.put("url", ORIGIN + "/videoplayback?id=" + videoId + "&itag=" + itag
                    + "&gen=" + mediaGeneration);
            format.put("mimeType", "audio/wav");
            format.put("qualityLabel", FORMAT_RATES[itag] / 1000 + " kHz");
            format.put("contentLength", String.valueOf(mediaLength(itag)));
            formats.add(format);
        }
        final JsonObject tracking = new JsonObject();
        for (final String kind : new String[]{"playback", "watchtime"}) {
            tracking.put("videostats" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1)
                    + "Url", object("baseUrl", ORIGIN + "/api/stats/" + kind + "?docid="
                    + videoId + "&ei=stand-in&cl=1"));
        }
        final JsonObject player = object("videoDetails", details);
        player.put("playbackTracking", tracking);
        player.put("streamingData", object("formats", formats));
        player.put("subscribeButtonRenderer", object("subscribed",
                signedIn && subscriptions.contains(video.getString("channel"))));
        return new Answer(200, player);
    }

    /**
     * The account's playback reports: a playback (mark as watched) or a watch time report puts
     * the video at the top of the history.
     */
    private synchronized Answer stats(final String path, final String query, final String cookie,
                                      final String authorization) {
        if (authorization == null || !signedIn(cookie, authorization)) {
            return error(401, "Sign in to keep a watch history");
        }
        final String videoId = queryValue(query, "docid");
        if (videoId == null || !videos.containsKey(videoId)) {
            return error(400, "Unknown video");
        }
        if (!path.equals("/api/stats/playback") && !path.equals("/api/stats/watchtime")) {
            return error(404, "Not found");
        }
        if (history.isEmpty() || !history.get(0).equals(videoId)) {
            history.add(0, videoId);
        }
        return new Answer(200, new JsonObject());
    }

    private static String queryValue(final String query, final String name) {
        for (final String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The account's playlist edits; each answers STATUS_SUCCEEDED or an error. */
    private synchronized Answer edit(final String endpoint, final JsonObject request) {
        final String playlistId = request.getString("playlistId");
        switch (endpoint) {
            case "subscription/subscribe":
            case "subscription/unsubscribe":
                for (final String channelId : strings(request.getArray("channelIds"))) {
                    if (!channelNames.containsKey(channelId)) {
                        return error(404, "No channel " + channelId);
                    }
                    subscriptions.remove(channelId);
                    if (endpoint.endsWith("/subscribe")) {
                        subscriptions.add(channelId);
                    }
                }
                return succeeded(new JsonObject());
            case "playlist/get_add_to_playlist":
                return addToPlaylistOptions(strings(request.getArray("videoIds")));
            case "playlist/create":
                // New playlists get sequential ids such as PLcreated00001, unlike the site's
                // random ids. Rebuilding the map puts each one right after WL and LL, which keeps
                // playlistIds() newest first.
                final String id = "PLcreated" + String.format("%05d", ++createdPlaylists);
                final Map<String, List<String>> reordered = new LinkedHashMap<>();
                reordered.put(WATCH_LATER, lists.remove(WATCH_LATER));
                reordered.put(LIKED, lists.remove(LIKED));
                reordered.put(id, strings(request.getArray("videoIds")));
                reordered.putAll(lists);
                lists.clear();
                lists.putAll(reordered);
                listTitles.put(id, request.getString("title"));
                return succeeded(object("playlistId", id));
            case "playlist/delete":
                if (!playlistIds().contains(playlistId)) {
                    return error(400, "This playlist cannot be deleted");
                }
                lists.remove(playlistId);
                listTitles.remove(playlistId);
                return succeeded(new JsonObject());
            case "browse/edit_playlist":
                if (!lists.containsKey(playlistId)) {
                    return error(404, "No playlist " + playlistId);
                }
                for (final Object action : request.getArray("actions")) {
                    final JsonObject a = (JsonObject) action;
                    final List<String> videoIds = lists.get(playlistId);
                    switch (a.getString("action")) {
                        case "ACTION_SET_PLAYLIST_NAME":
                            listTitles.put(playlistId, a.getString("playlistName"));
                            break;
                        case "ACTION_ADD_VIDEO":
                            if (!videoIds.contains(a.getString("addedVideoId"))) {
                                videoIds.add(0, a.getString("addedVideoId"));
                            }
                            break;
                        case "ACTION_REMOVE_VIDEO_BY_VIDEO_ID":
                            videoIds.remove(a.getString("removedVideoId"));
                            break;
                        default:
                            return error(400, "Unknown action");
                    }
                }
                return succeeded(new JsonObject());
            default:
                return error(404, "Not found");
        }
    }

    private static Answer succeeded(final JsonObject body) {
        body.put("status", "STATUS_SUCCEEDED");
        return new Answer(200, body);
    }

    private Answer addToPlaylistOptions(final List<String> videoIds) {
        final JsonArray playlists = new JsonArray();
        for (final String id : lists.keySet()) {
            if (LIKED.equals(id)) {
                continue;
            }
            final long held = videoIds.stream().filter(lists.get(id)::contains).count();
            final JsonObject option = object("playlistId", id);
            option.put("title", object("simpleText", listTitles.get(id)));
            option.put("containsSelectedVideos", held == 0 ? "NONE"
                    : held == videoIds.size() ? "ALL" : "SOME");
            playlists.add(object("playlistAddToOptionRenderer", option));
        }
        final JsonArray contents = new JsonArray();
        contents.add(object("addToPlaylistRenderer", object("playlists", playlists)));
        return new Answer(200, object("contents", contents));
    }

    /** The library: one shelf each for history, watch later, playlists and liked videos. */
    private Answer library() {
        final JsonArray sections = new JsonArray();
        final JsonArray historyItems = new JsonArray();
        for (final String id : history.subList(0, Math.min(PAGE_SIZE, history.size()))) {
            historyItems.add(object("gridVideoRenderer", videoRenderer(videos.get(id))));
        }
        sections.add(shelf("History", "WATCH_HISTORY", "FEhistory", historyItems));

        final JsonObject watchLater = shelf("Watch later", "WATCH_LATER", "VLWL",
                videoItems(lists.get(WATCH_LATER), "gridVideoRenderer"));
        shelfRenderer(watchLater).put("titleAnnotation",
                object("simpleText", videoCount(lists.get(WATCH_LATER).size())));
        sections.add(watchLater);

        sections.add(playlistsShelf());

        final JsonObject liked = shelf("Liked videos", "LIKE", "VLLL",
                videoItems(lists.get(LIKED), "gridVideoRenderer"));
        final JsonArray subtitle = new JsonArray();
        subtitle.add(object("text", "Private"));
        subtitle.add(object("text", " · "));
        subtitle.add(object("text", videoCount(lists.get(LIKED).size())));
        // The liked shelf always says it was updated two days ago, whatever the list's last
        // change, whereas the site's text follows the actual change.
        subtitle.add(object("text", " · Updated 2 days ago"));
        shelfRenderer(liked).put("subtitle", object("runs", subtitle));
        sections.add(liked);
        return new Answer(200, tabs(object("sectionListRenderer", object("contents", sections)),
                object("pageHeaderRenderer", object("pageTitle", "Library"))));
    }

    private static String videoCount(final int count) {
        return count == 0 ? "No videos" : count + (count == 1 ? " video" : " videos");
    }

    private static JsonObject shelfRenderer(final JsonObject section) {
        return section.getObject("itemSectionRenderer").getArray("contents").getObject(0)
                .getObject("shelfRenderer");
    }

    private static JsonObject shelf(final String title, final String icon, final String browseId,
                                    final JsonArray items) {
        final JsonObject shelf = object("title", runs(title));
        shelf.put("icon", object("iconType", icon));
        shelf.put("endpoint", object("browseEndpoint", object("browseId", browseId)));
        shelf.put("content", object("horizontalListRenderer", object("items", items)));
        final JsonArray contents = new JsonArray();
        contents.add(object("shelfRenderer", shelf));
        return object("itemSectionRenderer", object("contents", contents));
    }

    private JsonArray videoItems(final List<String> ids, final String key) {
        final JsonArray items = new JsonArray();
        for (final String id : ids) {
            items.add(object(key, videoRenderer(videos.get(id))));
        }
        return items;
    }

    /** A page of a list, with a continuation entry when more follow. */
    private static JsonArray page(final List<JsonObject> entries, final String browseId,
                                  final int offset) {
        final JsonArray items = new JsonArray();
        final int end = Math.min(offset + PAGE_SIZE, entries.size());
        items.addAll(entries.subList(Math.min(offset, end), end));
        if (end < entries.size()) {
            items.add(object("continuationItemRenderer", object("continuationEndpoint",
                    object("continuationCommand", object("token", browseId + ":" + end)))));
        }
        return items;
    }

    private static Answer appended(final JsonArray items) {
        final JsonArray actions = new JsonArray();
        actions.add(object("appendContinuationItemsAction", object("continuationItems", items)));
        return new Answer(200, object("onResponseReceivedActions", actions));
    }

    /** A browse page: the header and one selected tab with the content. */
    private static JsonObject tabs(final JsonObject content, final JsonObject header) {
        final JsonObject tab = object("selected", true);
        tab.put("endpoint", object("browseEndpoint", new JsonObject()));
        tab.put("content", content);
        final JsonArray tabs = new JsonArray();
        tabs.add(object("tabRenderer", tab));
        final JsonObject page = object("header", header);
        page.put("contents", object("twoColumnBrowseResultsRenderer", object("tabs", tabs)));
        return page;
    }

    /** The history, newest first, as one day section per page. */
    private Answer historyPage(final int offset, final boolean isContinuation) {
        final List<JsonObject> entries = new ArrayList<>();
        for (final String id : history) {
            entries.add(object("videoRenderer", videoRenderer(videos.get(id))));
        }
        final JsonArray dayItems = new JsonArray();
        JsonObject more = null;
        for (final Object item : page(entries, "FEhistory", offset)) {
            if (((JsonObject) item).has("continuationItemRenderer")) {
                more = (JsonObject) item;
            } else {
                dayItems.add(item);
            }
        }
        final JsonArray sections = new JsonArray();
        sections.add(object("itemSectionRenderer", object("contents", dayItems)));
        if (more != null) {
            sections.add(more);
        }
        return isContinuation ? appended(sections) : new Answer(200, tabs(
                object("sectionListRenderer", object("contents", sections)),
                object("pageHeaderRenderer", object("pageTitle", "History"))));
    }

    private JsonObject playlistsShelf() {
        final JsonArray items = new JsonArray();
        for (final String id : playlistIds()) {
            items.add(object("lockupViewModel", playlistLockup(id)));
        }
        return shelf("Playlists", "PLAYLISTS", "FEplaylist_aggregation", items);
    }

    private Answer playlistsPage(final int offset, final boolean isContinuation) {
        final List<JsonObject> entries = new ArrayList<>();
        for (final String id : playlistIds()) {
            entries.add(object("richItemRenderer", object("content",
                    object("lockupViewModel", playlistLockup(id)))));
        }
        final JsonObject header = object("pageHeaderRenderer", object("pageTitle", "Playlists"));
        if (!isContinuation && entries.size() <= PAGE_SIZE) {
            // a list that fits one page comes as one shelf of a section list
            final JsonArray sections = new JsonArray();
            sections.add(playlistsShelf());
            return new Answer(200, tabs(object("sectionListRenderer",
                    object("contents", sections)), header));
        }
        final JsonArray items = page(entries, "FEplaylist_aggregation", offset);
        return isContinuation ? appended(items)
                : new Answer(200, tabs(object("richGridRenderer", object("contents", items)), header));
    }

    private Answer playlistPage(final String playlistId, final int offset,
                                final boolean isContinuation) {
        final List<JsonObject> entries = new ArrayList<>();
        for (final String id : lists.get(playlistId)) {
            entries.add(object("playlistVideoRenderer", videoRenderer(videos.get(id))));
        }
        final JsonArray items = page(entries, "VL" + playlistId, offset);
        if (isContinuation) {
            return appended(items);
        }
        final JsonArray list = new JsonArray();
        list.add(object("playlistVideoListRenderer", object("contents", items)));
        final JsonArray sections = new JsonArray();
        sections.add(object("itemSectionRenderer", object("contents", list)));
        return new Answer(200, tabs(object("sectionListRenderer", object("contents", sections)),
                object("playlistHeaderRenderer",
                        object("title", object("simpleText", listTitles.get(playlistId))))));
    }

    private JsonObject playlistLockup(final String playlistId) {
        final JsonObject lockup = object("contentId", playlistId);
        lockup.put("contentType", "LOCKUP_CONTENT_TYPE_PLAYLIST");
        final JsonArray rows = new JsonArray();
        rows.add(object("metadataParts", parts(object("content",
                data.getObject("account").getString("name")))));
        final JsonObject metadata = object("title",
                object("content", listTitles.get(playlistId)));
        metadata.put("metadata", object("contentMetadataViewModel",
                object("metadataRows", rows)));
        lockup.put("metadata", object("lockupMetadataViewModel", metadata));
        final JsonArray badges = new JsonArray();
        badges.add(object("thumbnailBadgeViewModel",
                object("text", videoCount(lists.get(playlistId).size()))));
        final JsonArray overlays = new JsonArray();
        overlays.add(object("thumbnailOverlayBadgeViewModel", object("thumbnailBadges", badges)));
        final JsonArray sources = new JsonArray();
        sources.add(object("url", ORIGIN + "/pl/" + playlistId + "/hqdefault.jpg"));
        final JsonObject thumbnail = object("image", object("sources", sources));
        thumbnail.put("overlays", overlays);
        lockup.put("contentImage", object("collectionThumbnailViewModel",
                object("primaryThumbnail", object("thumbnailViewModel", thumbnail))));
        return lockup;
    }

    /**
     * A page of a grid feed: the first page as a browse response with its header, a later one as
     * an append-continuation action. Videos come as videoRenderer, or as lockupViewModel.
     */
    private Answer feed(final String browseId, final int offset, final boolean isContinuation,
                        final List<String> ids, final boolean lockups, final String header,
                        final String titleKey, final String title) {
        final List<JsonObject> entries = new ArrayList<>();
        for (final String id : ids) {
            final JsonObject video = videos.get(id);
            entries.add(object("richItemRenderer", object("content", lockups
                    ? object("lockupViewModel", lockup(video))
                    : object("videoRenderer", videoRenderer(video)))));
        }
        final JsonArray items = page(entries, browseId, offset);
        return isContinuation ? appended(items) : new Answer(200, tabs(
                object("richGridRenderer", object("contents", items)),
                object(header, object(titleKey, runs(title)))));
    }

    private JsonObject videoRenderer(final JsonObject video) {
        final String id = video.getString("id");
        final JsonObject renderer = object("videoId", id);
        renderer.put("title", runs(video.getString("title")));
        final JsonObject owner = object("text", channelNames.get(video.getString("channel")));
        owner.put("navigationEndpoint", object("browseEndpoint",
                object("browseId", video.getString("channel"))));
        final JsonArray ownerRuns = new JsonArray();
        ownerRuns.add(owner);
        renderer.put("ownerText", object("runs", ownerRuns));
        renderer.put("viewCountText", object("simpleText",
                String.format("%,d views", video.getLong("views"))));
        renderer.put("publishedTimeText", object("simpleText", video.getString("published")));
        final JsonArray thumbnails = new JsonArray();
        thumbnails.add(object("url", thumbnailUrl(id)));
        renderer.put("thumbnail", object("thumbnails", thumbnails));
        final JsonArray badges = new JsonArray();
        if (video.getBoolean("live")) {
            badges.add(object("metadataBadgeRenderer", object("style",
                    "BADGE_STYLE_TYPE_LIVE_NOW")));
        } else {
            renderer.put("lengthText", object("simpleText", duration(video.getInt("duration"))));
        }
        renderer.put("badges", badges);
        return renderer;
    }

    private JsonObject lockup(final JsonObject video) {
        final String id = video.getString("id");
        final JsonObject lockup = object("contentId", id);
        lockup.put("contentType", "LOCKUP_CONTENT_TYPE_VIDEO");

        final JsonObject channel = object("content", channelNames.get(video.getString("channel")));
        final JsonArray commandRuns = new JsonArray();
        commandRuns.add(object("onTap", object("innertubeCommand", object("browseEndpoint",
                object("browseId", video.getString("channel"))))));
        channel.put("commandRuns", commandRuns);
        final JsonArray rows = new JsonArray();
        rows.add(object("metadataParts", parts(channel)));
        rows.add(object("metadataParts", parts(
                object("content", String.format("%,d views", video.getLong("views"))),
                object("content", video.getString("published")))));
        final JsonObject metadata = object("title", object("content", video.getString("title")));
        metadata.put("metadata", object("contentMetadataViewModel",
                object("metadataRows", rows)));
        lockup.put("metadata", object("lockupMetadataViewModel", metadata));

        final JsonObject badge = video.getBoolean("live")
                ? object("text", "LIVE") : object("text", duration(video.getInt("duration")));
        badge.put("badgeStyle", video.getBoolean("live")
                ? "THUMBNAIL_OVERLAY_BADGE_STYLE_LIVE" : "THUMBNAIL_OVERLAY_BADGE_STYLE_DEFAULT");
        final JsonArray badges = new JsonArray();
        badges.add(object("thumbnailBadgeViewModel", badge));
        final JsonArray overlays = new JsonArray();
        overlays.add(object("thumbnailOverlayBadgeViewModel", object("thumbnailBadges", badges)));
        final JsonArray sources = new JsonArray();
        sources.add(object("url", thumbnailUrl(id)));
        final JsonObject thumbnail = object("image", object("sources", sources));
        thumbnail.put("overlays", overlays);
        lockup.put("contentImage", object("thumbnailViewModel", thumbnail));
        return lockup;
    }

    private static JsonArray parts(final JsonObject... texts) {
        final JsonArray parts = new JsonArray();
        for (final JsonObject text : texts) {
            parts.add(object("text", text));
        }
        return parts;
    }

    private static String thumbnailUrl(final String id) {
        // Thumbnails are addressed under the site's own origin, while the site's renderers point
        // at its separate image host.
        return ORIGIN + "/vi/" + id + "/hqdefault.jpg";
    }

    private static String duration(final int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static JsonObject runs(final String text) {
        final JsonArray runs = new JsonArray();
        runs.add(object("text", text));
        return object("runs", runs);
    }

    private static JsonObject object(final String key, final Object value) {
        final JsonObject object = new JsonObject();
        object.put(key, value);
        return object;
    }

    private static Answer error(final int status, final String message) {
        final JsonObject error = object("code", status);
        error.put("message", message);
        return new Answer(status, object("error", error));
    }

    /**
     * The account's SAPISID must come as a cookie; an Authorization header, where sent, must be
     * the SAPISIDHASH of it for the site's origin.
     */
    private boolean signedIn(final String cookie, final String authorization) {
        if (cookie == null || !sapisid.equals(cookieValue(cookie, "SAPISID"))) {
            return false;
        }
        if (authorization == null) {
            return true;
        }
        final String prefix = "SAPISIDHASH ";
        final int underscore = authorization.indexOf('_');
        if (!authorization.startsWith(prefix) || underscore < 0) {
            return false;
        }
        final String time = authorization.substring(prefix.length(), underscore);
        return authorization.substring(underscore + 1)
                .equals(sha1Hex(time + " " + sapisid + " " + ORIGIN));
    }

    private static String cookieValue(final String cookies, final String name) {
        for (final String cookie : cookies.split(";")) {
            final String[] parts = cookie.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return parts[1];
            }
        }
        return null;
    }

    private static String sha1Hex(final String input) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-1")
                    .digest(input.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
