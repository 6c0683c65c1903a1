/*
 * Stand-in for the YouTube Data API v3 and the app's content servers (featured, top-banner, genre,
 * hot-keyword and more-apps feeds, the lyrics search and the thumbnails they name), for running and
 * testing on this machine. It binds 127.0.0.1 only and computes every answer from the request and
 * the catalogue in catalog.json beside this file (class-path resource /standin/catalog.json).
 * Paths under the base http://127.0.0.1:PORT/ : youtube/v3/{search,videos,playlistItems,playlists},
 * musica/{featured_datas,top_banner,genres,hot_keywords,more_apps}.json, search.php, img/NAME.png.
 * The API key is not checked.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {
    private static final String JSON = "application/json; charset=UTF-8";

    private final JsonObject catalog;
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    private final Set<String> images = new HashSet<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/catalog.json");
        if (in == null) {
            throw new IOException("/standin/catalog.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            catalog = new Gson().fromJson(reader, JsonObject.class);
        }
        index("channels", channels);
        index("videos", videos);
        index("playlists", playlists);
        // Playlists date from their newest video, channels from their oldest.
        for (JsonObject p : playlists.values()) {
            String date = "2018-01-01T00:00:00Z";
            for (JsonElement id : p.getAsJsonArray("videos")) {
                String d = str(videos.get(id.getAsString()), "publishedAt");
                if (d.compareTo(date) > 0) date = d;
            }
            p.addProperty("publishedAt", date);
        }
        for (JsonObject c : channels.values()) {
            String date = "9999";
            for (JsonObject v : videos.values()) {
                if (str(v, "channelId").equals(str(c, "id")) && str(v, "publishedAt").compareTo(date) < 0) date = str(v, "publishedAt");
            }
            c.addProperty("publishedAt", date);
        }
        collectImages(catalog);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(standIn.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = JSON;
        byte[] body;
        try {
            String method = exchange.getRequestMethod();
            // Only GET and HEAD are answered, so v3 calls that write, such as a POST to playlists
            // for an insert, get 405 here.
            if (!method.equals("GET") && !method.equals("HEAD")) {
                throw new ApiError(405, "methodNotAllowed", "Only GET is served");
            }
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host != null && !host.isEmpty() ? "http://" + host + "/" : baseUrl();
            JsonObject answer;
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                if (!images.contains(name)) throw new ApiError(404, "notFound", "No image " + name);
                answer = null;
                type = "image/png";
                body = png(name);
            } else {
                switch (path) {
                    case "/youtube/v3/search": answer = search(q, base); break;
                    case "/youtube/v3/videos": answer = videoList(q, base); break;
                    case "/youtube/v3/playlistItems": answer = playlistItems(q, base); break;
                    case "/youtube/v3/playlists": answer = playlistList(q, base); break;
                    case "/musica/featured_datas.json": answer = feed("featured", base); break;
                    case "/musica/top_banner.json": answer = feed("banners", base); break;
                    case "/musica/genres.json": answer = feed("genres", base); break;
                    case "/musica/hot_keywords.json": answer = hotKeywords(); break;
                    case "/musica/more_apps.json": answer = feed("apps", base); break;
                    case "/search.php": answer = lyrics(q); break;
                    default: throw new ApiError(404, "notFound", "No such path: " + path);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            body = e.body().toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            body = new ApiError(500, "backendError", String.valueOf(e)).body().toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    // ---- YouTube Data API v3 ----

    private JsonObject search(Map<String, String> q, String base) {
        parts(q);
        String text = q.get("q");
        String channelId = q.get("channelId");
        String related = q.get("relatedToVideoId");
        // v3 requires type=video whenever relatedToVideoId is set, but a related search here
        // ignores type and never fails over it.
        List<String> types = Arrays.asList(q.containsKey("type") ? q.get("type").split("\\s*,\\s*") : new String[]{"video", "channel", "playlist"});
        boolean embeddable = "true".equals(q.get("videoEmbeddable"));
        List<JsonObject> items = new ArrayList<>();
        if (related != null) {
            // Related: same channel counts 2, each playlist both videos are in counts 1.
            JsonObject video = videos.get(related);
            Map<JsonObject, Integer> scores = new LinkedHashMap<>();
            for (JsonObject v : videos.values()) {
                if (video == null || v == video || embeddable && !isEmbeddable(v)) continue;
                int score = str(v, "channelId").equals(str(video, "channelId")) ? 2 : 0;
                for (JsonObject p : playlists.values()) {
                    if (contains(p, str(video, "id")) && contains(p, str(v, "id"))) score++;
                }
                if (score > 0 && matches(text, str(v, "title"))) scores.put(v, score);
            }
            List<JsonObject> ranked = new ArrayList<>(scores.keySet());
            ranked.sort(Comparator.comparing(scores::get, Comparator.reverseOrder()));
            for (JsonObject v : ranked) items.add(searchResult("video", v, str(v, "channelId"), base));
        } else {
            for (String type : types) {
                Map<String, JsonObject> source = type.equals("video") ? videos : type.equals("playlist") ? playlists
                        : type.equals("channel") ? channels : null;
                if (source == null) throw new ApiError(400, "invalidParameter", "Unknown type " + type);
                for (JsonObject o : source.values()) {
                    String owner = type.equals("channel") ? str(o, "id") : str(o, "channelId");
                    if ((channelId == null || channelId.equals(owner)) && matches(text, str(o, "title"))
                            && !(type.equals("video") && embeddable && !isEmbeddable(o))) {
                        items.add(searchResult(type, o, owner, base));
                    }
                }
            }
        }
        // Only order=date and order=title reorder results; any other value, including v3's
        // relevance, viewCount or rating, leaves related results by score and others in catalogue
        // order, by default videos, then channels, then playlists.
        if ("date".equals(q.get("order"))) {
            items.sort(Comparator.comparing((JsonObject o) -> str(o.getAsJsonObject("snippet"), "publishedAt")).reversed());
        } else if ("title".equals(q.get("order"))) {
            items.sort(Comparator.comparing(o -> str(o.getAsJsonObject("snippet"), "title")));
        }
        return page("youtube#searchListResponse", items, q, 5);
    }

    private JsonObject searchResult(String type, JsonObject o, String channelId, String base) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#" + type);
        id.addProperty(type + "Id", str(o, "id"));
        JsonObject item = resource("youtube#searchResult", id);
        item.add("snippet", snippet(o, channelId, base, false));
        return item;
    }

    private JsonObject videoList(Map<String, String> q, String base) {
        Set<String> parts = parts(q);
        // Only the id filter is served; v3 videos.list also takes chart or myRating, which get
        // this 400 here.
        if (!q.containsKey("id")) throw new ApiError(400, "missingRequiredParameter", "No filter selected: id");
        List<JsonObject> items = new ArrayList<>();
        for (String id : q.get("id").split(",")) {
            JsonObject v = videos.get(id.trim());
            if (v == null) continue;
            JsonObject item = resource("youtube#video", v.get("id"));
            if (parts.contains("snippet")) {
                JsonObject snippet = snippet(v, str(v, "channelId"), base, true);
                // Every video gets category 10, where v3 reports each video's own category.
                snippet.addProperty("categoryId", "10");
                item.add("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                JsonObject details = new JsonObject();
                details.addProperty("duration", str(v, "duration"));
                // Only duration comes from the catalogue; these other details are fixed for every
                // video, where v3 reports each video's own values.
                details.addProperty("dimension", "2d");
                details.addProperty("definition", "hd");
                details.addProperty("caption", "false");
                details.addProperty("licensedContent", true);
                details.addProperty("projection", "rectangular");
                item.add("contentDetails", details);
            }
            items.add(item);
        }
        return page("youtube#videoListResponse", items, q, 50);
    }

    private JsonObject playlistList(Map<String, String> q, String base) {
        Set<String> parts = parts(q);
        String channelId = q.get("channelId");
        List<String> ids = q.containsKey("id") ? Arrays.asList(q.get("id").split(",")) : null;
        // v3 playlists.list also takes mine, which this stub does not serve, so a request with
        // only mine gets this 400.
        if (channelId == null && ids == null) throw new ApiError(400, "missingRequiredParameter", "No filter selected: channelId or id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : playlists.values()) {
            if (channelId != null && !channelId.equals(str(p, "channelId")) || ids != null && !ids.contains(str(p, "id"))) continue;
            JsonObject item = resource("youtube#playlist", p.get("id"));
            if (parts.contains("snippet")) item.add("snippet", snippet(p, str(p, "channelId"), base, true));
            if (parts.contains("contentDetails")) {
                JsonObject details = new JsonObject();
                details.addProperty("itemCount", p.getAsJsonArray("videos").size());
                item.add("contentDetails", details);
            }
            items.add(item);
        }
        return page("youtube#playlistListResponse", items, q, 5);
    }

    private JsonObject playlistItems(Map<String, String> q, String base) {
        Set<String> parts = parts(q);
        String playlistId = q.get("playlistId");
        if (playlistId == null) throw new ApiError(400, "missingRequiredParameter", "No filter selected: playlistId");
        JsonObject p = playlists.get(playlistId);
        if (p == null) throw new ApiError(404, "playlistNotFound", "The playlist identified with playlistId cannot be found.");
        List<JsonObject> items = new ArrayList<>();
        JsonArray ids = p.getAsJsonArray("videos");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject v = videos.get(ids.get(i).getAsString());
            // Item ids are built as playlist id, a dot and the position, for example "PL1.0" for
            // the first video of playlist "PL1", not in v3's own id form.
            JsonObject item = resource("youtube#playlistItem", new JsonPrimitive(playlistId + "." + i));
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", str(v, "id"));
            if (parts.contains("snippet")) {
                // As in v3, channelId/channelTitle name the playlist's owner; videoOwner* the video's.
                JsonObject snippet = snippet(v, str(p, "channelId"), base, true);
                snippet.addProperty("playlistId", playlistId);
                snippet.addProperty("position", i);
                snippet.add("resourceId", resourceId);
                snippet.addProperty("videoOwnerChannelTitle", str(channels.get(str(v, "channelId")), "title"));
                snippet.addProperty("videoOwnerChannelId", str(v, "channelId"));
                item.add("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                JsonObject details = new JsonObject();
                details.addProperty("videoId", str(v, "id"));
                details.addProperty("videoPublishedAt", str(v, "publishedAt"));
                item.add("contentDetails", details);
            }
            items.add(item);
        }
        return page("youtube#playlistItemListResponse", items, q, 5);
    }

    private JsonObject snippet(JsonObject o, String channelId, String base, boolean standard) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", str(o, "publishedAt"));
        snippet.addProperty("channelId", channelId);
        snippet.addProperty("title", str(o, "title"));
        snippet.addProperty("description", str(o, "description"));
        JsonObject thumbnails = new JsonObject();
        String url = imageUrl(base, str(o, "img"));
        // Every size names the same URL, and the image it serves is always 320x180, whatever width
        // and height are declared here.
        thumbnails.add("default", thumbnail(url, 120, 90));
        thumbnails.add("medium", thumbnail(url, 320, 180));
        thumbnails.add("high", thumbnail(url, 480, 360));
        if (standard) thumbnails.add("standard", thumbnail(url, 640, 480));
        snippet.add("thumbnails", thumbnails);
        snippet.addProperty("channelTitle", str(channels.get(channelId), "title"));
        // Always none here, where v3 marks live or upcoming broadcasts.
        snippet.addProperty("liveBroadcastContent", "none");
        return snippet;
    }

    private static JsonObject thumbnail(String url, int width, int height) {
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", url);
        thumbnail.addProperty("width", width);
        thumbnail.addProperty("height", height);
        return thumbnail;
    }

    private static JsonObject resource(String kind, JsonElement id) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        item.addProperty("etag", Integer.toHexString(id.hashCode()));
        item.add("id", id);
        return item;
    }

    /** The v3 list envelope over one page of items; page tokens are "P" + offset. */
    private static JsonObject page(String kind, List<JsonObject> all, Map<String, String> q, int defaultMax) {
        int max = Math.max(0, Math.min(50, q.containsKey("maxResults") ? number(q.get("maxResults")) : defaultMax));
        String token = q.get("pageToken");
        int offset = 0;
        if (token != null && !token.isEmpty()) {
            if (!token.matches("P\\d{1,9}")) throw new ApiError(400, "invalidPageToken", "The request specifies an invalid page token.");
            offset = Integer.parseInt(token.substring(1));
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + max); i++) items.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        answer.addProperty("etag", Integer.toHexString(items.hashCode()));
        if (offset + max < all.size()) answer.addProperty("nextPageToken", "P" + (offset + max));
        if (offset > 0) answer.addProperty("prevPageToken", "P" + Math.max(0, offset - max));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", max);
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return answer;
    }

    private static Set<String> parts(Map<String, String> q) {
        if (!q.containsKey("part") || q.get("part").trim().isEmpty()) {
            throw new ApiError(400, "required", "Required parameter: part");
        }
        Set<String> parts = new HashSet<>();
        for (String part : q.get("part").split(",")) parts.add(part.trim());
        return parts;
    }

    // ---- content feeds (ResultModel shape) ----

    private JsonObject feed(String name, String base) {
        JsonArray datas = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray(name)) datas.add(feedModel(e.getAsJsonObject(), base));
        return result(datas);
    }

    /** A catalogue entry with its image as a URL; a playlist entry also gets number_video and its children. */
    private JsonObject feedModel(JsonObject entry, String base) {
        JsonObject model = new JsonObject();
        JsonObject playlist = entry.has("playlistId") ? playlists.get(str(entry, "playlistId")) : null;
        for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
            if (!e.getKey().equals("items") && !e.getKey().equals("img")) model.add(e.getKey(), e.getValue());
        }
        String img = entry.has("img") ? str(entry, "img") : playlist != null ? str(playlist, "img") : null;
        if (img != null) model.addProperty("img", imageUrl(base, img));
        if (playlist != null) model.addProperty("number_video", playlist.getAsJsonArray("videos").size());
        if (entry.has("items")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : entry.getAsJsonArray("items")) children.add(feedModel(child.getAsJsonObject(), base));
            model.add("items", children);
        }
        return model;
    }

    private JsonObject hotKeywords() {
        JsonArray datas = new JsonArray();
        JsonArray keywords = catalog.getAsJsonArray("hotKeywords");
        for (int i = 0; i < keywords.size(); i++) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("id", i + 1);
            keyword.add("name", keywords.get(i));
            datas.add(keyword);
        }
        return result(datas);
    }

    private static JsonObject result(JsonArray datas) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        result.addProperty("msg", "success");
        result.add("datas", datas);
        return result;
    }

    // ---- lyrics search: "exact" with mus[0].text, else "song_notfound" (artist known) or "notfound" ----

    private JsonObject lyrics(Map<String, String> q) {
        String artist = plain(q.get("art"));
        String song = plain(q.get("mus"));
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "notfound");
        for (JsonElement e : catalog.getAsJsonArray("lyrics")) {
            JsonObject lyric = e.getAsJsonObject();
            if (artist.isEmpty() || !plain(str(lyric, "artist")).equals(artist)) continue;
            JsonObject art = new JsonObject();
            art.addProperty("id", artist.replace(' ', '-'));
            art.addProperty("name", str(lyric, "artist"));
            answer.add("art", art);
            answer.addProperty("type", "song_notfound");
            if (!song.isEmpty() && plain(str(lyric, "song")).equals(song)) {
                JsonObject mus = new JsonObject();
                mus.addProperty("id", str(lyric, "id"));
                mus.addProperty("name", str(lyric, "song"));
                mus.add("lang", lyric.get("lang"));
                mus.addProperty("text", str(lyric, "text"));
                JsonArray list = new JsonArray();
                list.add(mus);
                answer.add("mus", list);
                answer.addProperty("type", "exact");
                break;
            }
        }
        return answer;
    }

    // ---- thumbnails ----

    private static String imageUrl(String base, String name) {
        return base + "img/" + name + ".png";
    }

    /** A 320x180 PNG of one colour, its hue taken from the name. */
    private byte[] png(String name) {
        return pngs.computeIfAbsent(name, n -> {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            int[] row = new int[320];
            Arrays.fill(row, Color.HSBtoRGB((n.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
            for (int y = 0; y < 180; y++) image.setRGB(0, y, 320, 1, row, 0, 320);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private void collectImages(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) collectImages(e);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (e.getKey().equals("img")) images.add(e.getValue().getAsString());
                else collectImages(e.getValue());
            }
        }
    }

    // ---- helpers ----

    private void index(String name, Map<String, JsonObject> map) {
        for (JsonElement e : catalog.getAsJsonArray(name)) map.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    private static boolean isEmbeddable(JsonObject video) {
        return !video.has("embeddable") || video.get("embeddable").getAsBoolean();
    }

    private static boolean contains(JsonObject playlist, String videoId) {
        for (JsonElement id : playlist.getAsJsonArray("videos")) {
            if (id.getAsString().equals(videoId)) return true;
        }
        return false;
    }

    /** Every word of the query starts a word of the title (case and accents ignored); no query matches all. */
    private static boolean matches(String query, String title) {
        List<String> have = words(title);
        outer:
        for (String word : words(query)) {
            for (String h : have) {
                if (h.startsWith(word)) continue outer;
            }
            return false;
        }
        return true;
    }

    private static List<String> words(String text) {
        String plain = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (String word : plain.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    private static String plain(String text) {
        return String.join(" ", words(text));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "invalidParameter", "Not a number: " + value);
        }
    }

    /** Form-decodes the query ('+' is a space); the first value of a name wins. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, "badRequest", "Malformed query: " + e.getMessage());
        }
        return q;
    }

    /** An error answered in the v3 error shape, {"error":{code, message, errors:[{reason, message}]}}. */
    private static final class ApiError extends RuntimeException {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }

        JsonObject body() {
            JsonObject detail = new JsonObject();
            detail.addProperty("domain", "global");
            detail.addProperty("reason", reason);
            detail.addProperty("message", getMessage());
            JsonArray errors = new JsonArray();
            errors.add(detail);
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", getMessage());
            error.add("errors", errors);
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }
    }
}
