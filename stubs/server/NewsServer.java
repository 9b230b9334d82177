/*
 * Stand-in for the app's news server, which can't be had here: a small HTTP server on this machine
 * that answers every path the app calls, computing each answer from the data file news.json
 * (categories, posts, e-books, magazines, pages). Newest first means highest id first; lists are
 * paged by offset, PAGE_SIZE at a time. Images and PDFs are made on request: a solid PNG per id
 * and a PDF with the book's number of blank pages. Tokens sent to /fcm_token_registration are kept
 * and listed at /fcm_tokens.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=server.NewsServer -Dexec.classpathScope=compile
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class NewsServer {

    public static final int PORT = 8089;
    public static final int PAGE_SIZE = 10;
    public static final File DATA = new File("stubs/server/news.json");

    private final JSONObject data;
    private final HttpServer http;
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    public NewsServer(int port, File dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + dataFile, e);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT, DATA);
        System.out.println("News server on http://localhost:" + (args.length > 0 ? args[0] : PORT));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] part = path.replaceAll("^/+|/+$", "").split("/");
        try {
            int offset = Integer.parseInt(query(exchange, "offset", "0"));
            switch (part[0]) {
                case "categories_json":
                    json(exchange, categories(part.length > 1 ? Integer.parseInt(part[1]) : 0));
                    return;
                case "headlines_json":
                    json(exchange, query(exchange, "offset", null) == null ? home(base)
                            : page(posts(p -> true), offset, p -> listed(p, base)));
                    return;
                case "posts_in_category_json":
                    int category = Integer.parseInt(part[1]);
                    category(category);
                    json(exchange, page(posts(p -> inCategory(p, category)), offset, p -> listed(p, base)));
                    return;
                case "post_json":
                    json(exchange, post(Integer.parseInt(part[1]), base));
                    return;
                case "ebooks-json":
                case "magazines-json":
                    json(exchange, page(list(data.getJSONArray(part[0].replace("-json", ""))), offset, b -> book(b, base)));
                    return;
                case "videos_json":
                    json(exchange, page(posts(p -> p.optString("youtube_link").length() > 0), offset, p -> video(p)));
                    return;
                case "fcm_token_registration":
                    tokens.add(query(exchange, "token", ""));
                    json(exchange, new JSONObject().put("status", "success"));
                    return;
                case "fcm_tokens":
                    json(exchange, new JSONObject().put("tokens", new JSONArray(tokens)));
                    return;
                case "news":
                    JSONObject post = byId(data.getJSONArray("posts"), Integer.parseInt(part[1]));
                    send(exchange, 200, "text/html", page(post.getString("title"), post.getString("content")));
                    return;
                case "about":
                case "privacy":
                    send(exchange, 200, "text/html", page(part[0], data.getString(part[0])));
                    return;
                case "images":
                    send(exchange, 200, "image/png", image(Integer.parseInt(part[1].replace(".png", ""))));
                    return;
                case "pdf":
                    send(exchange, 200, "application/pdf", pdf(Integer.parseInt(part[1].replace(".pdf", ""))));
                    return;
                default:
                    throw new NotFound();
            }
        } catch (NotFound | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class NotFound extends RuntimeException {
    }

    /** Top-level categories for 0, else the subcategories of that category. */
    private JSONObject categories(int parent) throws JSONException {
        if (parent != 0) category(parent);
        JSONArray result = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            if (c.getInt("parent") == parent) {
                result.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                        .put("has_sub_categories", subcategories(c.getInt("id"))));
            }
        }
        return new JSONObject().put("categories", result);
    }

    private JSONObject home(String base) throws JSONException {
        JSONArray banners = new JSONArray(), headlines = new JSONArray(), categories = new JSONArray();
        for (JSONObject p : posts(p -> true)) {
            JSONObject item = new JSONObject().put("title", p.getString("title"))
                    .put("url", base + "/news/" + p.getInt("id")).put("share_url", base + "/news/" + p.getInt("id"));
            if (p.optBoolean("banner")) banners.put(new JSONObject(item.toString()).put("image", image(p, base)));
            if (p.optBoolean("headline")) headlines.put(item);
        }
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            if (c.getInt("parent") != 0) continue;
            int id = c.getInt("id");
            JSONArray news = new JSONArray();
            for (JSONObject p : posts(p -> inCategory(p, id))) {
                if (news.length() == PAGE_SIZE) break;
                news.put(listed(p, base).put("post_type", p.optString("post_type", "post")));
            }
            categories.put(new JSONObject().put("id", id).put("name", c.getString("name"))
                    .put("slug", c.getString("slug")).put("has_sub_categories", subcategories(id))
                    .put("news", news));
        }
        JSONObject result = new JSONObject().put("status", false);
        int highlight = data.optInt("highlight");
        if (highlight != 0) {
            JSONObject p = byId(data.getJSONArray("posts"), highlight);
            result.put("status", true).put("title", p.getString("title")).put("id", highlight)
                    .put("url", base + "/news/" + highlight).put("share_url", base + "/news/" + highlight);
        }
        return new JSONObject().put("banners", banners).put("headlines", headlines).put("categories", categories)
                .put("about", base + "/about").put("privacy", base + "/privacy")
                .put("radio", data.optString("radio").isEmpty() ? "" : base + data.getString("radio"))
                .put("result", result);
    }

    private JSONObject post(int id, String base) throws JSONException {
        JSONObject p;
        try {
            p = byId(data.getJSONArray("posts"), id);
        } catch (NotFound e) {
            return new JSONObject().put("status", "not_found");
        }
        return new JSONObject().put("status", "success").put("title", p.getString("title"))
                .put("date", p.getString("date")).put("content", p.getString("content"))
                .put("image", image(p, base)).put("youtube_link", p.optString("youtube_link"))
                .put("facebook_link", p.optString("facebook_link"));
    }

    private JSONObject listed(JSONObject p, String base) throws JSONException {
        return new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                .put("date", p.getString("date")).put("url", url(p, base)).put("image", image(p, base))
                .put("share_url", base + "/news/" + p.getInt("id"))
                .put("has_video", p.optString("youtube_link").length() > 0);
    }

    private JSONObject book(JSONObject b, String base) throws JSONException {
        return new JSONObject().put("id", b.getInt("id")).put("title", b.getString("title"))
                .put("date", b.getString("date")).put("pdf_url", base + "/pdf/" + b.getInt("id") + ".pdf")
                .put("thumbnail", base + "/images/" + b.getInt("id") + ".png").put("has_pdf", true);
    }

    private JSONObject video(JSONObject p) throws JSONException {
        return new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                .put("date", p.getString("date")).put("video", p.getString("youtube_link")).put("has_video", true);
    }

    /**
     * In lists, a video post's url is its YouTube link, as the app plays it from there; other
     * urls, and those of banners, headlines and the highlight, are pages here ending in the id.
     */
    private static String url(JSONObject p, String base) throws JSONException {
        return "videos".equals(p.optString("post_type")) ? p.getString("youtube_link") : base + "/news/" + p.getInt("id");
    }

    private static String image(JSONObject p, String base) throws JSONException {
        return base + "/images/" + p.getInt("id") + ".png";
    }

    interface Page {
        JSONObject item(JSONObject source) throws JSONException;
    }

    private static JSONObject page(List<JSONObject> all, int offset, Page item) throws JSONException {
        JSONArray posts = new JSONArray();
        for (int i = Math.max(offset, 0); i < all.size() && posts.length() < PAGE_SIZE; i++) {
            posts.put(item.item(all.get(i)));
        }
        return new JSONObject().put("status", posts.length() > 0 ? "success" : "no_more_posts").put("posts", posts);
    }

    /** Posts that pass the test, newest first. */
    private List<JSONObject> posts(Predicate<JSONObject> test) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : list(data.getJSONArray("posts"))) {
            if (test.test(p)) result.add(p);
        }
        result.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        return result;
    }

    /** In the category itself or in one of its subcategories. */
    private boolean inCategory(JSONObject post, int category) {
        int c = post.optInt("category");
        try {
            return c == category || category(c).getInt("parent") == category;
        } catch (JSONException e) {
            return false;
        }
    }

    private JSONObject category(int id) throws JSONException {
        return byId(data.getJSONArray("categories"), id);
    }

    private int subcategories(int id) throws JSONException {
        int count = 0;
        for (JSONObject c : list(data.getJSONArray("categories"))) {
            if (c.getInt("parent") == id) count++;
        }
        return count;
    }

    private static JSONObject byId(JSONArray array, int id) throws JSONException {
        for (JSONObject o : list(array)) {
            if (o.getInt("id") == id) return o;
        }
        throw new NotFound();
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) result.add(array.getJSONObject(i));
        return result;
    }

    private byte[] image(int id) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id * 37 % 360) / 360f, 0.5f, 0.8f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private byte[] pdf(int id) throws IOException, JSONException {
        JSONObject book;
        try {
            book = byId(data.getJSONArray("ebooks"), id);
        } catch (NotFound e) {
            book = byId(data.getJSONArray("magazines"), id);
        }
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < book.getInt("pages"); i++) document.addPage(new PDPage());
            document.save(out);
            return out.toByteArray();
        }
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange exchange, String name, String fallback) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return fallback;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
        }
        return fallback;
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
