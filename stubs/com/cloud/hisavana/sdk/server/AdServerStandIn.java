package com.cloud.hisavana.sdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad server (no real one can be had): listens on 127.0.0.1 and answers the
 * getAdData POST with the ads of a small data file (ads.json beside this file) for the asked pmid,
 * ad type and count ("{host}" in the file becomes this server). Fallback-ad requests get an
 * expiry one day ahead. /image/... serves a plain one-colour PNG. Point the SDK at it with the
 * system property adx.server.url = start()'s result. The ads' tracking urls point at /track/...,
 * whose hits it counts; answerPmid and maxAds make it answer for another pmid or with fewer ads.
 */
public class AdServerStandIn {
    private final File adsFile;
    private final AtomicInteger adRequests = new AtomicInteger();
    private final AtomicInteger imageRequests = new AtomicInteger();
    private final Map<String, AtomicInteger> trackHits = new ConcurrentHashMap<>();
    private HttpServer server;
    /**
     * When set, the answer names this pmid instead of the asked one.
     */
    public volatile String answerPmid;
    /**
     * At most this many ads in an answer (0: an empty list).
     */
    public volatile int maxAds = Integer.MAX_VALUE;

    public AdServerStandIn(File adsFile) {
        this.adsFile = adsFile;
    }

    /**
     * Starts on the given port (0: any free one) and returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public int getAdRequests() {
        return adRequests.get();
    }

    public int getImageRequests() {
        return imageRequests.get();
    }

    /**
     * How often a /track/... path was hit, e.g. "/track/show/101".
     */
    public int getTrackHits(String path) {
        AtomicInteger hits = trackHits.get(path);
        return hits != null ? hits.get() : 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] request = in.readAllBytes();
            if (path.endsWith("/getAdData") && "POST".equals(exchange.getRequestMethod())) {
                adRequests.incrementAndGet();
                String host = "127.0.0.1:" + server.getAddress().getPort();
                respond(exchange, "application/json", adData(new String(request, StandardCharsets.UTF_8), host));
            } else if (path.startsWith("/image/")) {
                imageRequests.incrementAndGet();
                respond(exchange, "image/png", image(path));
            } else if (path.startsWith("/track/")) {
                trackHits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] adData(String requestBody, String host) throws IOException {
        JsonObject imp = JsonParser.parseString(requestBody).getAsJsonObject().getAsJsonArray("imp").get(0).getAsJsonObject();
        JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8)
                .replace("{host}", host)).getAsJsonObject();
        JsonArray all = file.getAsJsonArray("ads");
        int count = Math.min(maxAds, imp.has("mAdCount") && imp.get("mAdCount").getAsInt() > 0 ? imp.get("mAdCount").getAsInt() : all.size());
        boolean defaultAd = imp.has("defaultAd") && imp.get("defaultAd").getAsBoolean();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS Z");
        JsonArray ads = new JsonArray();
        for (JsonElement ad : all) {
            if (ads.size() == count) {
                break;
            }
            if (defaultAd) {
                ad.getAsJsonObject().addProperty("defaultAdExpirationTime", format.format(new Date(System.currentTimeMillis() + 86400000L)));
            }
            ad.getAsJsonObject().addProperty("codeSeatType", imp.get("adt").getAsInt());
            ads.add(ad);
        }
        JsonObject data = new JsonObject();
        data.addProperty("codeSeatId", answerPmid != null ? answerPmid : imp.get("pmid").getAsString());
        data.addProperty("codeSeatType", imp.get("adt").getAsInt());
        data.addProperty("requestId", UUID.randomUUID().toString());
        data.addProperty("cacheTime", file.get("cacheTime").getAsInt());
        data.addProperty("time", format.format(new Date()));
        data.add("ads", ads);
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("data", data);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
