// Stand-in for the weather bureau's website (http://www.bom.gov.au), which can't be reached here.
// The app reaches it only through the JVM's proxy setting (http.proxyHost/http.proxyPort), so it
// sees absolute request URIs and answers by their path. Every page is rendered on each request
// from the data files in one folder (default stubs/bom-server/data, settable), so a changed file
// shows at once. Start it alone with: javac -d target/bom stubs/bom-server/bom/*.java && java -cp
// target/bom bom.BomServer [port] [data folder]
package bom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BomServer {

    /** One "[key]" block of a data file: each "name = value" line, in order, under its name. */
    public static class Block {
        public final String key;
        public final Map<String, List<String>> values = new LinkedHashMap<>();

        Block(String key) {
            this.key = key;
        }

        public String get(String name) {
            List<String> list = values.get(name);
            return list == null ? "" : list.get(0);
        }

        public List<String> all(String name) {
            return values.getOrDefault(name, new ArrayList<>());
        }
    }

    /** Thrown by a page renderer to answer 404. */
    public static class NotFound extends RuntimeException {
    }

    /** Renders one kind of page from the request path. */
    public interface Page {
        Response render(String path) throws IOException;
    }

    public static class Response {
        final String type;
        final byte[] body;

        public Response(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Response html(String html) {
            return new Response("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final Path data;

    public BomServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/places/", new PlacePages(this));
        for (String state : "DNQSTVW".split("")) route("/products/ID" + state + "60901/", new ObservationPages(this));
        for (String state : MarinePages.STATES) route("/" + state + "/forecasts/", new MarinePages(this));
        for (String state : WarningPages.STATES) route("/" + state + "/warnings/", new WarningPages(this));
        route("/fwo/IDZ", new WarningFeeds(this));
        route("/products/IDR", new RadarPages(this));
        route("/products/national_radar_sat", new RadarPages(this));
        route("/products/radar_transparencies/", new RadarPages(this));
        route("/radar/", new RadarPages(this));
        route("/gms/", new RadarPages(this));
        route("/fwo/IDG", new MapPages(this));
        route("/fwo/IDY", new MapPages(this));
        server.start();
    }

    /** Starts on a free port with the shipped data and points the JVM's HTTP proxy at it. */
    public static BomServer startAsProxy() throws IOException {
        return startAsProxy(Paths.get(System.getProperty("bom.data", "stubs/bom-server/data")));
    }

    public static BomServer startAsProxy(Path data) throws IOException {
        BomServer bom = new BomServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(bom.getPort()));
        return bom;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String prefix, Page page) {
        server.createContext(prefix, exchange -> answer(exchange, page));
    }

    private void answer(HttpExchange exchange, Page page) throws IOException {
        Response response;
        int status = 200;
        try {
            response = page.render(exchange.getRequestURI().getPath());
        } catch (NotFound e) {
            status = 404;
            response = Response.html("<html><body><h1>Page not found</h1></body></html>");
        } catch (RuntimeException e) {
            status = 500;
            response = Response.html("<html><body><h1>Server error</h1><p>" + e + "</p></body></html>");
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(status, response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** Reads the blocks of a data file in this server's data folder. */
    public List<Block> read(String file) throws IOException {
        List<Block> blocks = new ArrayList<>();
        Block block = null;
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                blocks.add(block = new Block(line.substring(1, line.length() - 1).trim()));
            } else if (block != null && line.contains("=")) {
                int eq = line.indexOf('=');
                block.values.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>()).add(line.substring(eq + 1).trim());
            }
        }
        return blocks;
    }

    /** The block with this key, or a 404. */
    public Block find(String file, String key) throws IOException {
        for (Block block : read(file)) {
            if (block.key.equalsIgnoreCase(key)) return block;
        }
        throw new NotFound();
    }

    /** Splits a "a | b | c" value into its trimmed fields. */
    public static String[] fields(String value) {
        String[] fields = value.split("\\|", -1);
        for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
        return fields;
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/bom-server/data");
        BomServer bom = new BomServer(port, data);
        System.out.println("Weather bureau stand-in on 127.0.0.1:" + bom.getPort() + " with data from " + data.toAbsolutePath()
                + " (use it as the HTTP proxy)");
    }
}
