/*
 * Stand-in for the host-list server (not reachable from here): an HTTP server on 127.0.0.1 at an ephemeral port.
 * GET /vServerHost answers with the VpnData JSON of <dir>/hosts.json, where {server} stands for this server's
 * address; GET /icons/<file> answers with that file of <dir>/icons. start() points DataManager at it through the
 * system property candy.hosts.url (DataManager's own URL stays the default).
 */
package com.fennonia.candy.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class HostListServer {

    public static HttpServer start(File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/vServerHost", exchange -> send(exchange, () ->
                Files.readString(new File(dir, "hosts.json").toPath()).replace("{server}", base)
                        .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/icons/", exchange -> send(exchange, () -> Files.readAllBytes(
                new File(dir, "icons/" + new File(exchange.getRequestURI().getPath()).getName()).toPath())));
        server.start();
        System.setProperty("candy.hosts.url", base + "/vServerHost");
        return server;
    }

    private interface Body {
        byte[] read() throws IOException;
    }

    private static void send(HttpExchange exchange, Body body) throws IOException {
        byte[] bytes;
        try {
            bytes = body.read();
        } catch (IOException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
