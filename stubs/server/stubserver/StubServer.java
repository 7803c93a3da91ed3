package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's content server and its photo service, which cannot be had. Everything
 * it answers is computed from the files under its data folder (stubs/data):
 * <ul>
 * <li>GET /catalog.json - the catalog as model.ResourceCatalog reads it: "Artwork" and "Sticker"
 * map each sub-folder of artwork/ and sticker/ to its file names, "Background" and "Fonts" list
 * the files of background/ and fonts/;</li>
 * <li>GET /background/NAME, /fonts/NAME, /artwork/CATEGORY/NAME, /sticker/CATEGORY/NAME,
 * /photo/NAME - the files themselves;</li>
 * <li>GET /photos?page=N - page N (from 1) of the photos in photos/, as a JSON array of
 * {id, urls:{raw, full, regular, small, thumb}};</li>
 * <li>GET /search/photos?query=Q&amp;page=N - {total, total_pages, results} for the photos whose
 * name contains Q, ignoring case.</li>
 * </ul>
 * Run it with the README's command; tests start it with {@link #ensureStarted()}.
 */
public class StubServer {

    /** Photos per page, for the latest feed and for search results. */
    public static final int PAGE_SIZE = 10;
    public static final int DEFAULT_PORT = 8765;

    private final File root;

    public StubServer(File root) {
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        new StubServer(data).start(port);
        System.out.println("Stub server on http://localhost:" + port + "/ serving " + data.getAbsolutePath());
    }

    /**
     * Starts the server from the project folder on the port of the app's base address (the
     * system property poster.server, else the default port), unless one already answers there.
     */
    public static synchronized void ensureStarted() throws IOException {
        try {
            String base = System.getProperty("poster.server", "http://localhost:" + DEFAULT_PORT + "/");
            new StubServer(new File("stubs/data")).start(URI.create(base).getPort());
        } catch (BindException alreadyRunning) {
            // a server started by another test class (or by hand) already serves this port
        }
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/catalog.json")) {
                send(exchange, 200, "application/json", catalog().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/photos")) {
                List<String> photos = files("photos");
                send(exchange, 200, "application/json", page(photos, param(query, "page"), base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search/photos")) {
                String q = param(query, "query").toLowerCase(Locale.ROOT);
                List<String> found = new ArrayList<>();
                for (String name : files("photos")) {
                    if (name.toLowerCase(Locale.ROOT).contains(q)) {
                        found.add(name);
                    }
                }
                int totalPages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
                String body = "{\"total\":" + found.size() + ",\"total_pages\":" + totalPages
                        + ",\"results\":" + page(found, param(query, "page"), base) + "}";
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else {
                File file = fileFor(path);
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Maps a request path onto a file of the data folder; null when it names none or leaves the folder. */
    private File fileFor(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length < 3) {
            return null;
        }
        String folder = parts[1].equals("photo") ? "photos" : parts[1];
        if (!Arrays.asList("background", "fonts", "artwork", "sticker", "photos").contains(folder)) {
            return null;
        }
        File file = new File(new File(root, folder), path.substring(parts[1].length() + 2));
        String top = new File(root, folder).getCanonicalPath() + File.separator;
        return file.isFile() && file.getCanonicalPath().startsWith(top) ? file : null;
    }

    private String catalog() {
        return "{\"Artwork\":" + categories("artwork") + ",\"Background\":" + array(files("background"))
                + ",\"Fonts\":" + array(files("fonts")) + ",\"Sticker\":" + categories("sticker") + "}";
    }

    private String categories(String folder) {
        StringBuilder json = new StringBuilder("{");
        for (String category : list(new File(root, folder), true)) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(category)).append(':').append(array(files(folder + "/" + category)));
        }
        return json.append('}').toString();
    }

    private String page(List<String> photos, String pageParam, String base) {
        int page = Math.max(1, Integer.parseInt(pageParam.isEmpty() ? "1" : pageParam));
        StringBuilder json = new StringBuilder("[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(photos.size(), page * PAGE_SIZE); i++) {
            String name = photos.get(i);
            String url = quote(base + "photo/" + name);
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("{\"id\":").append(quote(name.replaceFirst("\\.[^.]*$", "")))
                    .append(",\"urls\":{\"raw\":").append(url).append(",\"full\":").append(url)
                    .append(",\"regular\":").append(url).append(",\"small\":").append(url)
                    .append(",\"thumb\":").append(url).append("}}");
        }
        return json.append(']').toString();
    }

    private List<String> files(String folder) {
        return list(new File(root, folder), false);
    }

    private static List<String> list(File dir, boolean folders) {
        List<String> names = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() == folders && !child.getName().startsWith(".")) {
                    names.add(child.getName());
                }
            }
        }
        names.sort(null);
        return names;
    }

    private static String array(List<String> names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(name));
        }
        return json.append(']').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
