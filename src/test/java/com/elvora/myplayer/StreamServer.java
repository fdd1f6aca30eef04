package com.elvora.myplayer;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A loopback HTTP server for the player tests: serves what was put under a path, answers 404
 * elsewhere, and records each request.
 */
final class StreamServer implements AutoCloseable {
    /** Path and query of each request, in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** The headers of the last request for each path. */
    final Map<String, Headers> headers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    StreamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestURI().toString());
            headers.put(path, exchange.getRequestHeaders());
            byte[] body = bodies.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Serves body under path and returns its address. */
    String put(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    boolean requested(String pathAndQuery) {
        return requests.contains(pathAndQuery);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
