/*
 * Stand-in for the mediation's cloud-config server, which can't be had: a plain HTTP server on 127.0.0.1 that
 * answers each POSTed cloud-config request ({"applicationId": ...}) with the code seats its data file
 * (cloud_config.json: application id -> {"codeSeats": [...]}) holds for that application, or none.
 * Point the app at it with -Dtornetra.cloud.config.url=<getUrl()>.
 */
package com.tornetra.cloudserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CloudConfigServer {
    private final HttpServer server;

    /** Serves the data file on the given port of 127.0.0.1 (0: any free port). */
    public CloudConfigServer(File dataFile, int port) throws IOException {
        final JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> {
            JsonElement appId = null;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement request = JsonParser.parseReader(in);
                appId = request.isJsonObject() ? request.getAsJsonObject().get("applicationId") : null;
            } catch (RuntimeException e) {
                // not JSON: answered with no code seats
            }
            JsonElement config = appId != null && appId.isJsonPrimitive() ? data.get(appId.getAsString()) : null;
            byte[] answer = (config != null ? config.toString() : "{\"codeSeats\":[]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }
}
