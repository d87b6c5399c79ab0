package com.normeno.playas.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the outside servers the app talks to, which this machine can't reach: the app's own
 * server (BeachRestService, "http://api.example:9000/"), AEMET's beach forecast (the descriptor and
 * its "datos" URL, under /aemet/) and Google's distance matrix (/maps/api/distancematrix/json).
 * Votes and messages live in memory; the newer data set, the notifications and the forecasts come
 * from this server's own data files (class-path resources next to this class).
 * Point the app at it with the system properties playas.api.url = getBaseUrl(),
 * playas.aemet.url = getBaseUrl() + AEMET_PATH and playas.distance.url = the base URL without its
 * trailing slash.
 */
public class StubServer {

    /** Data version served by beach/data/version; the app starts at 0. */
    public static final int DATA_VERSION = 2;
    /** Path of the AEMET forecast request, relative to getBaseUrl(). */
    public static final String AEMET_PATH = "aemet/playa/";

    private static final long TIDE_CYCLE = (12 * 60 + 25) * 60 * 1000L;

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final ExecutorService executor;

    // beachId -> (userId -> vote 0..4)
    private final Map<String, Map<String, Integer>> votes = new TreeMap<>();
    // beachId -> messages, oldest first
    private final Map<String, List<Map<String, Object>>> comments = new TreeMap<>();
    private final byte[] dataGz;
    private final JsonNode notifications;
    private final JsonNode forecasts;

    private StubServer(int port) throws IOException {
        dataGz = gzip(readResource("data.json"));
        notifications = mapper.readTree(readResource("notifications.json"));
        forecasts = mapper.readTree(readResource("forecast.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        StubServer stub = start(port);
        System.out.println("Playas stub server at " + stub.getBaseUrl());
        System.out.println("  -Dplayas.api.url=" + stub.getBaseUrl()
                + " -Dplayas.aemet.url=" + stub.getBaseUrl() + AEMET_PATH
                + " -Dplayas.distance.url=http://127.0.0.1:" + stub.getPort());
    }

    // ---- routing ----

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        List<String> p = new ArrayList<>();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                p.add(URLDecoder.decode(segment, "UTF-8"));
            }
        }
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        int n = p.size();
        String first = n > 0 ? p.get(0) : "";

        if ("beach".equals(first)) {
            String second = n > 1 ? p.get(1) : "";
            if (get && n == 3 && second.equals("data") && p.get(2).equals("version")) {
                json(ex, DATA_VERSION);
            } else if (get && n == 3 && second.equals("data") && p.get(2).equals("contents")) {
                send(ex, 200, "application/octet-stream", dataGz);
            } else if (get && n == 2 && second.equals("notifications")) {
                json(ex, notifications);
            } else if (get && n == 2 && second.equals("vote")) {
                json(ex, allVotes());
            } else if (get && n == 2 && second.equals("commentStat")) {
                json(ex, commentStats());
            } else if (get && n == 2 && second.equals("tide") && query.containsKey("id2")) {
                json(ex, tides(query.get("id2")));
            } else if (post && n == 3 && p.get(2).equals("vote")) {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), "UTF-8"));
                int value = Integer.parseInt(form.get("vote"));
                if (value < 0 || value > 4 || form.get("user_id") == null) {
                    send(ex, 400, "text/plain", new byte[0]);
                    return;
                }
                json(ex, vote(second, form.get("user_id"), value));
            } else if (get && n == 3 && p.get(2).equals("vote")) {
                json(ex, voteDetail(second));
            } else if (post && n == 3 && p.get(2).equals("comment")) {
                json(ex, addComment(second, mapper.readTree(ex.getRequestBody())));
            } else if (get && n == 3 && p.get(2).equals("comment")) {
                json(ex, comments(second));
            } else if (get && n == 4 && p.get(2).equals("comment") && p.get(3).equals("count")) {
                json(ex, comments(second).size());
            } else if (get && n == 3) {
                json(ex, userVote(second, p.get(2)));
            } else {
                notFound(ex);
            }
        } else if (get && n == 3 && "aemet".equals(first) && p.get(1).equals("playa")) {
            Map<String, Object> proxy = new LinkedHashMap<>();
            proxy.put("descripcion", "exito");
            proxy.put("estado", 200);
            // AEMET OpenData requires an api_key and also returns a "metadatos" link alongside
            // "datos". This stub ignores any key in the query and leaves "metadatos" out.
            proxy.put("datos", getBaseUrl() + "aemet/datos/" + p.get(2));
            json(ex, proxy);
        } else if (get && n == 3 && "aemet".equals(first) && p.get(1).equals("datos")) {
            json(ex, forecast(p.get(2)));
        } else if (get && rawPath.equals("/maps/api/distancematrix/json")
                && query.containsKey("origins") && query.containsKey("destinations")) {
            json(ex, distance(query.get("origins"), query.get("destinations")));
        } else {
            notFound(ex);
        }
    }

    // ---- votes ----

    private synchronized Map<String, Object> vote(String beachId, String userId, int value) {
        Map<String, Integer> beachVotes = votes.get(beachId);
        if (beachVotes == null) {
            beachVotes = new HashMap<>();
            votes.put(beachId, beachVotes);
        }
        beachVotes.put(userId, value);
        return summary(beachId);
    }

    private synchronized Map<String, Object> summary(String beachId) {
        Map<String, Integer> beachVotes = votes.get(beachId);
        int count = beachVotes == null ? 0 : beachVotes.size();
        int sum = 0;
        if (beachVotes != null) {
            for (int v : beachVotes.values()) {
                sum += v;
            }
        }
        return voteJson(beachId, count == 0 ? 2 : Math.round((float) sum / count), count);
    }

    private synchronized Map<String, Object> voteDetail(String beachId) {
        Map<String, Object> detail = summary(beachId);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int value = 0; value <= 4; value++) {
            int count = 0;
            if (votes.containsKey(beachId)) {
                for (int v : votes.get(beachId).values()) {
                    count += v == value ? 1 : 0;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("value", value);
            item.put("count", count);
            items.add(item);
        }
        detail.put("items", items);
        return detail;
    }

    private synchronized List<Map<String, Object>> allVotes() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String beachId : votes.keySet()) {
            result.add(summary(beachId));
        }
        return result;
    }

    /** The user's own vote as its average; no vote yet gives average 2 and voteCount 0. */
    private synchronized Map<String, Object> userVote(String userId, String beachId) {
        Integer value = votes.containsKey(beachId) ? votes.get(beachId).get(userId) : null;
        return value == null ? voteJson(beachId, 2, 0) : voteJson(beachId, value, 1);
    }

    private static Map<String, Object> voteJson(String beachId, int average, int count) {
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("beachId", beachId);
        vote.put("average", average);
        vote.put("voteCount", count);
        return vote;
    }

    // ---- comments ----

    private synchronized List<Map<String, Object>> addComment(String beachId, JsonNode body) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("beachId", beachId);
        for (String field : new String[]{"message", "userId", "title", "userName"}) {
            comment.put(field, body.hasNonNull(field) ? body.get(field).asText() : null);
        }
        comment.put("dateAdded", System.currentTimeMillis());
        List<Map<String, Object>> list = comments.get(beachId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(beachId, list);
        }
        list.add(comment);
        return comments(beachId);
    }

    /** The beach's messages, newest first. */
    private synchronized List<Map<String, Object>> comments(String beachId) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (comments.containsKey(beachId)) {
            for (Map<String, Object> comment : comments.get(beachId)) {
                result.add(0, comment);
            }
        }
        return result;
    }

    private synchronized List<Map<String, Object>> commentStats() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : comments.entrySet()) {
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("beachId", entry.getKey());
            stat.put("commentCount", entry.getValue().size());
            result.add(stat);
        }
        return result;
    }

    // ---- tides ----

    /**
     * High and low tides of today and tomorrow (JVM default time zone) for a station: high tide at
     * phase + k * 12 h 25 min, low tide halfway between; phase and range come from the station's
     * name.
     */
    static List<Map<String, Object>> tides(String id2) {
        int hash = id2.hashCode();
        long phase = Math.floorMod(hash, 745) * 60 * 1000L;
        double range = 1.0 + Math.floorMod(hash / 745, 300) / 100.0;
        double high = Math.round((2.0 + range / 2) * 100) / 100.0;
        double low = Math.round((2.0 - range / 2) * 100) / 100.0;

        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis();
        day.add(Calendar.DATE, 2);
        long to = day.getTimeInMillis();

        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat time = new SimpleDateFormat("HHmmss");
        List<Map<String, Object>> events = new ArrayList<>();
        for (long t = Math.floorDiv(from - phase, TIDE_CYCLE) * TIDE_CYCLE + phase - TIDE_CYCLE; t < to; t += TIDE_CYCLE / 2) {
            if (t >= from) {
                boolean isHigh = Math.floorMod(t - phase, TIDE_CYCLE) == 0;
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("date", date.format(new Date(t)));
                event.put("time", time.format(new Date(t)));
                event.put("height", isHigh ? high : low);
                event.put("type", isHigh ? 1 : 2);
                events.add(event);
            }
        }
        return events;
    }

    // ---- AEMET ----

    /** AEMET's data answer: one beach whose prediction holds today and tomorrow from forecast.json. */
    private ArrayNode forecast(String code) {
        JsonNode days = forecasts.has(code) ? forecasts.get(code) : forecasts.get("default");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        ArrayNode dia = mapper.createArrayNode();
        for (JsonNode day : days) {
            ObjectNode d = day.deepCopy();
            d.put("fecha", format.format(cal.getTime()));
            dia.add(d);
            cal.add(Calendar.DATE, 1);
        }
        ObjectNode beach = mapper.createObjectNode();
        beach.put("id", code);
        beach.putObject("prediccion").set("dia", dia);
        return mapper.createArrayNode().add(beach);
    }

    // ---- distance matrix ----

    private static Map<String, Object> distance(String origins, String destinations) {
        // Only the first two comma-separated numbers of each parameter are read, as latitude and
        // longitude. Google's Distance Matrix takes several origins and destinations separated by
        // "|", and it also accepts addresses. Here any further points are ignored, and a value
        // that is not a number throws, which ends in a 500.
        String[] a = origins.split(",");
        String[] b = destinations.split(",");
        // The result is the straight-line great-circle distance. Google measures the travel
        // distance along a route for the chosen mode, so the real value is usually longer.
        long meters = Math.round(haversine(Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()),
                Double.parseDouble(b[0].trim()), Double.parseDouble(b[1].trim())));
        Map<String, Object> dist = new LinkedHashMap<>();
        dist.put("text", meters < 1000 ? meters + " m" : String.format(Locale.US, "%.1f km", meters / 1000.0));
        dist.put("value", meters);
        // Each element here carries only distance and status. Google's elements also carry a
        // duration, and its response also lists origin_addresses and destination_addresses.
        Map<String, Object> element = new LinkedHashMap<>();
        element.put("distance", dist);
        element.put("status", "OK");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("elements", Collections.singletonList(element));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("rows", Collections.singletonList(row));
        response.put("status", "OK");
        return response;
    }

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- helpers ----

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return result;
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", mapper.writeValueAsBytes(body));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "Not found".getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Missing data file " + name + " next to " + StubServer.class.getName());
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toByteArray();
    }
}
