/*
 * Stand-in for the licence server behind the app's Retrofit Api (core.Api). It refuses every login
 * and expiration request with HTTP 403 and a message, so activation never succeeds through it.
 * It serves on 127.0.0.1 at a free port and keeps the requests it was sent.
 */
package org.schabi.newpipe.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Every request is stored in received() before it waits on the gate latch, so a caller sees a held
 * request at once; hold() swaps in a closed latch and release() opens it, letting every waiting
 * answer go. Paths ending in /login or /expiration get 403 with their refusal text and all others
 * get 404, always as JSON with success 0.
 */
public final class LicenceServer implements AutoCloseable {
    public static final String LOGIN_REFUSAL = "This activation code is not valid";
    public static final String EXPIRATION_REFUSAL = "This licence is not valid";

    /** One request as it came in: method, path, authorization header and body. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String authorization;
        public final String body;

        Received(final String method, final String path, final String authorization,
                 final String body) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's licence API setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> received() {
        return received;
    }

    /** Keeps every answer back until release(), so a caller can watch the app waiting. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final String path = exchange.getRequestURI().getPath();
        received.add(new Received(exchange.getRequestMethod(), path,
                exchange.getRequestHeaders().getFirst("Authorization"), body));
        try {
            gate.await();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final int status;
        final String message;
        if (path.endsWith("/login")) {
            status = 403;
            message = LOGIN_REFUSAL;
        } else if (path.endsWith("/expiration")) {
            status = 403;
            message = EXPIRATION_REFUSAL;
        } else {
            status = 404;
            message = "Not found";
        }
        final byte[] answer = ("{\"success\":0,\"message\":\"" + message + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
