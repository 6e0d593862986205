/*
 * Stand-in for the app's content server (the backend at 203.0.113.x that app.api.ApiService
 * names), on the JDK's com.sun.net.httpserver at 127.0.0.1. Every answer is computed from the
 * content folder (see Content):
 *   GET  /token             {"token": "<random>"}
 *   GET  /catlist           Authorization: Bearer <token> -> {"Data":[{"Category","Index Number"}]}
 *   GET  /videostatusmaker  Authorization, currentpage (from 1), indexnumber (0 = all) -> one page
 *                           of templates with "Total Pages", "Records/Page", "Total Records"
 *   POST /audiostatus       {"Data":[{"Category","Title","Audio"}]}
 *   GET  /files/...         the thumbs, previews, zips and mp3s the answers link to
 * A token the server did not issue gets 401. URLs in answers are absolute, on this server.
 *
 * In-process: ContentServer.start() (free port) and baseUrl(). On its own:
 * main([port]) (default 8080). Settings: contentserver.content (content folder, default
 * stubs/server/content), contentserver.cache (media cache, default target/content-cache),
 * contentserver.ffmpeg, contentserver.font.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Builds each JSON answer from the Content loaded in the constructor, and handle sends every
 * request through one route on path and method. Before answering, /catlist and /videostatusmaker
 * call authorized, which looks the bearer token up in the in-memory set that token fills;
 * /audiostatus does not check it. Tokens live only in that set, so a token from another server
 * instance gets 401. send writes each JSON reply, or {"error":code} when there is no body. file
 * copies media from the cache folder and answers 404 for a path that resolves outside it or for
 * stamp.txt.
 */
public final class ContentServer {
    /** Templates per page of /videostatusmaker. */
    public static final int PAGE_SIZE = 4;

    private final HttpServer http;
    private final Content content;
    private final String baseUrl;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private ContentServer(int port) throws IOException {
        content = Content.load(new File(System.getProperty("contentserver.content", "stubs/server/content")),
                new File(System.getProperty("contentserver.cache", "target/content-cache")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static ContentServer start() throws IOException {
        return new ContentServer(0);
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    /** "http://127.0.0.1:<port>/", the value for server.primary and server.secondary. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The folder the served media and zips are kept in; files/<path> is served from here. */
    public File cacheDir() {
        return content.cache;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Content server at " + start(port).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/")) {
                if (!method.equals("GET") && !method.equals("HEAD")) {
                    send(ex, 405, null);
                } else {
                    file(ex, path.substring("/files/".length()));
                }
                return;
            }
            switch (path) {
                case "/token":
                    if (method.equals("GET")) {
                        token(ex);
                        return;
                    }
                    break;
                case "/catlist":
                    if (method.equals("GET")) {
                        if (authorized(ex)) {
                            catlist(ex);
                        }
                        return;
                    }
                    break;
                case "/videostatusmaker":
                    if (method.equals("GET")) {
                        if (authorized(ex)) {
                            videos(ex);
                        }
                        return;
                    }
                    break;
                case "/audiostatus":
                    if (method.equals("POST")) {
                        songs(ex);
                        return;
                    }
                    break;
                default:
                    send(ex, 404, null);
                    return;
            }
            send(ex, 405, null);
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex) throws IOException {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.add(token.toString());
        JsonObject o = new JsonObject();
        o.addProperty("token", token.toString());
        send(ex, 200, o);
    }

    /** Answers 401 unless the Authorization header is "Bearer " plus an issued token. */
    private boolean authorized(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring("Bearer ".length()))) {
            return true;
        }
        send(ex, 401, null);
        return false;
    }

    private void catlist(HttpExchange ex) throws IOException {
        JsonArray data = new JsonArray();
        for (Content.Category c : content.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("Category", c.name);
            o.addProperty("Index Number", c.index);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Data", data);
        send(ex, 200, o);
    }

    private void videos(HttpExchange ex) throws IOException {
        int page;
        int index;
        try {
            page = Integer.parseInt(ex.getRequestHeaders().getFirst("currentpage").trim());
            index = Integer.parseInt(ex.getRequestHeaders().getFirst("indexnumber").trim());
        } catch (RuntimeException e) {
            send(ex, 400, null);
            return;
        }
        List<Content.Template> matching = new ArrayList<>();
        for (Content.Template t : content.templates) {
            if (index == 0 || t.category == index) {
                matching.add(t);
            }
        }
        JsonArray data = new JsonArray();
        // Pages count from 1; a page before the first or past the last is empty.
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); page >= 1 && i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            Content.Template t = matching.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Category", content.categoryName(t.category));
            o.addProperty("Title", t.title);
            o.addProperty("VideoCategoryNumber", t.category);
            o.addProperty("Duration", t.duration);
            o.addProperty("Height", t.height);
            o.addProperty("Width", t.width);
            o.addProperty("AssetName", t.asset);
            o.addProperty("Zip", baseUrl + "files/" + t.asset + ".zip");
            o.addProperty("Thumb", baseUrl + "files/" + t.asset + "/thumb.jpg");
            o.addProperty("Video", baseUrl + "files/" + t.asset + "/preview.mp4");
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Data", data);
        o.addProperty("Total Pages", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        o.addProperty("Records/Page", PAGE_SIZE);
        o.addProperty("Total Records", matching.size());
        send(ex, 200, o);
    }

    private void songs(HttpExchange ex) throws IOException {
        JsonArray data = new JsonArray();
        for (Content.Song s : content.songs) {
            JsonObject o = new JsonObject();
            o.addProperty("Category", s.category);
            o.addProperty("Title", s.title);
            o.addProperty("Audio", baseUrl + "files/songs/" + s.file);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Data", data);
        send(ex, 200, o);
    }

    private void file(HttpExchange ex, String rel) throws IOException {
        File root = content.cache.getCanonicalFile();
        File f = new File(root, rel).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile() || f.getName().equals("stamp.txt")) {
            send(ex, 404, null);
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".zip") ? "application/zip"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.length()));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = (body != null ? body.toString() : "{\"error\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
