/*
 * Stand-in for the update-information server that NewVersionWorker asks: it serves, on
 * 127.0.0.1 at a free port, the record of the newest version (versionCode, versionName, info
 * and the download url).
 */
package org.schabi.newpipe.stubs;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The JSON record is written once in the constructor, and every request under /update.json,
 * whatever its method, gets those same bytes with status 200 until close() stops the server.
 */
public final class UpdateServer implements AutoCloseable {
    public static final String DOWNLOAD_URL = "https://app.example/download/app.apk";

    private final HttpServer server;

    /** Serves the record of a version with this code and name. */
    public UpdateServer(final int versionCode, final String versionName) throws IOException {
        final JsonObject record = new JsonObject();
        record.put("versionCode", versionCode);
        record.put("versionName", versionName);
        record.put("info", "Version " + versionName + " is out");
        record.put("url", DOWNLOAD_URL);
        final byte[] body = JsonWriter.string(record).getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.json", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The URL for the app's update-information setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
