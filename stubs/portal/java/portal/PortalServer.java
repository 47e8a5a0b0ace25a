/*
 * Stand-in for the news portal's WordPress JSON API, which cannot be reached here. A small HTTP
 * server on loopback that answers from the posts in stubs/portal/posts.json ("{base}" in them
 * becomes this server's address) and serves the images in stubs/portal/images.
 *   GET  /api/?json=get_recent_posts&post_type=T&page=P&count=C  page P of size C of the posts of
 *        type T (empty: "post")
 *   POST /comment  a comment as RetrofitAPI.uploadComment sends it, kept with the post it names
 *   GET  /images/NAME  an image file
 * It speaks plain HTTP/1.1, one request a connection; a TLS handshake (the app's BitmapHelper asks
 * https for every image) is closed at once, so that download fails fast as it would against any
 * server without https.
 * Run alone: java -cp <test class path> portal.PortalServer [port] [data folder]
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

    /** Every request as "METHOD path?query", in the order received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    /**
     * Posts and the comments added to them live only in this list in memory, so comments received
     * are gone once the process ends and the next start reads posts.json afresh, unlike WordPress,
     * which keeps comments in its database.
     */
    private final List<JsonObject> posts = new ArrayList<>();
    private ServerSocket server;
    private String base;

    public PortalServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        String json = new String(Files.readAllBytes(new File(dataDir, "posts.json").toPath()), StandardCharsets.UTF_8);
        for (var post : JsonParser.parseString(json).getAsJsonArray()) {
            posts.add(post.getAsJsonObject());
        }
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the base address. */
    public String start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        base = "http://127.0.0.1:" + server.getLocalPort();
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "portal");
        acceptor.start();
        return base;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            int first = in.read();
            if (first == 0x16) {
                return; // a TLS handshake record: no https here
            }
            String requestLine = (char) first + readLine(in);
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String[] parts = requestLine.split(" ");
            URI uri = URI.create(parts[1]);
            requests.add(parts[0] + " " + parts[1]);
            Answer answer;
            try {
                answer = answer(parts[0], uri.getPath(), uri.getRawQuery(), body);
            } catch (RuntimeException e) {
                answer = new Answer(400, "text/plain", String.valueOf(e.getMessage()));
            }
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + answer.code + " " + (answer.code == 200 ? "OK" : "Error") + "\r\nContent-Type: "
                    + answer.type + "\r\nContent-Length: " + answer.body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(answer.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("portal: " + e);
        }
    }

    private Answer answer(String method, String path, String query, String body) throws IOException {
        if (method.equals("GET") && path.equals("/api/")) {
            return new Answer(200, "application/json; charset=utf-8", recentPosts(parseQuery(query)));
        } else if (method.equals("POST") && path.equals("/comment")) {
            System.out.println("portal: comment received: " + body);
            return new Answer(addComment(body) ? 200 : 404, "application/json; charset=utf-8", "{}");
        } else if (method.equals("GET") && path.startsWith("/images/")) {
            File image = new File(new File(dataDir, "images"), new File(path).getName());
            if (image.isFile()) {
                return new Answer(200, "image/png", Files.readAllBytes(image.toPath()));
            }
        }
        return new Answer(404, "text/plain", "not found");
    }

    private String recentPosts(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (!"get_recent_posts".equals(query.get("json"))) {
            answer.addProperty("status", "error");
            answer.addProperty("error", "Unknown method");
            return answer.toString();
        }
        String type = query.getOrDefault("post_type", "");
        if (type.isEmpty()) {
            type = "post";
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        List<JsonObject> ofType = new ArrayList<>();
        synchronized (posts) {
            for (JsonObject post : posts) {
                if (post.get("type").getAsString().equals(type)) {
                    ofType.add(post);
                }
            }
        }
        JsonArray pagePosts = new JsonArray();
        for (int i = Math.max(page - 1, 0) * count; i < ofType.size() && i < page * count; i++) {
            pagePosts.add(ofType.get(i));
        }
        answer.addProperty("status", "ok");
        answer.addProperty("count", pagePosts.size());
        answer.addProperty("count_total", ofType.size());
        answer.addProperty("pages", (ofType.size() + count - 1) / count);
        answer.add("posts", pagePosts);
        return answer.toString().replace("{base}", base);
    }

    private boolean addComment(String body) {
        JsonObject comment = JsonParser.parseString(body).getAsJsonObject();
        int postId = comment.get("post_id").getAsInt();
        synchronized (posts) {
            for (JsonObject post : posts) {
                if (post.get("id").getAsInt() == postId) {
                    JsonArray comments = post.getAsJsonArray("comments");
                    // Comment ids are made as post id times 100 plus the new comment count, so the
                    // second comment kept for post 7 gets 702, unlike WordPress, whose comment ids
                    // come from one counter for the whole site.
                    comment.addProperty("id", postId * 100 + comments.size() + 1);
                    comments.add(comment);
                    post.addProperty("comment_count", comments.size());
                    return true;
                }
            }
        }
        return false;
    }

    /** The comments kept for a post, as received. */
    public JsonArray comments(int postId) {
        synchronized (posts) {
            for (JsonObject post : posts) {
                if (post.get("id").getAsInt() == postId) {
                    return post.getAsJsonArray("comments").deepCopy();
                }
            }
        }
        return new JsonArray();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/portal");
        System.out.println("portal stand-in at " + new PortalServer(dataDir).start(port));
    }
}
