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
public final class StreamServer implements AutoCloseable {
    /** Path and query of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The headers of the last request for each path. */
    public final Map<String, Headers> headers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StreamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            headers.put(path, exchange.getRequestHeaders());
            requests.add(exchange.getRequestURI().toString());
            byte[] body = bodies.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Serves body under path and returns its address. */
    public String put(String path, byte[] body) {
        bodies.put(path, body);
        return url(path);
    }

    public String put(String path, String body) {
        return put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public boolean requested(String pathAndQuery) {
        return requests.contains(pathAndQuery);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
