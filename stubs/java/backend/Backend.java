/*
 * Replacement for the app's backend servers, which can't be reached here (see README.md): a JDK
 * HttpServer on this machine that answers on the paths the app calls, from the files of a data
 * folder (stubs/data). The app is pointed at it by RetrofitClient.BACKEND.
 *
 *   java -cp target/classes backend.Backend [port] [data folder]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    // Root key of the replies of datav2.php, as the app reads them.
    private static final String ROOT = "SWIFTSTREAMZ";
    private static final String[] AD_KINDS = {"banners", "interstitails", "rectangles", "natives", "native_banners", "fullscreens"};

    private final Path data;
    private final HttpServer server;
    /** backend.properties and remoteconfig.properties of the data folder, as the replies use them. */
    public final Properties settings = new Properties();

    public Backend(int port, Path data) throws IOException {
        this.data = data;
        load("backend.properties");
        load("remoteconfig.properties");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void load(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
    }

    /** The address to give RetrofitClient.BACKEND. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String reply;
        try {
            if (path.endsWith("/app.php")) reply = home(form(body));
            else if (path.endsWith("/tv.php")) reply = stations(form(body));
            else if (path.endsWith("/datav2.php")) reply = datav2(form(body).get("data"));
            else if (path.endsWith("/token.php")) {
                reply = streamKey(multipartField(body, "data"));
                if (reply == null) status = 403;
            } else if (path.endsWith("/media.php")) reply = "{\"Json\":" + file("media", query.get("id")) + "}";
            else if (path.endsWith("/url.php")) {
                reply = resolve(exchange.getRequestHeaders().getFirst("type"), query.get("id"));
                if (reply == null) status = 403;
            } else {
                status = 404;
                reply = "Not found";
            }
        } catch (IOException | RuntimeException e) {
            status = 404;
            reply = "Not found";
        }
        if (reply == null) reply = "Forbidden";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // app.php: the home reply for the accepted access key.
    private String home(Map<String, String> form) throws IOException {
        if (!settings.getProperty("app_access_key").equals(form.get("access_key"))) {
            return "{\"status\":0,\"message\":\"Invalid access key\"}";
        }
        StringBuilder ads = new StringBuilder();
        for (String kind : AD_KINDS) {
            if (ads.length() > 0) ads.append(',');
            ads.append(quote(kind)).append(":[");
            String ids = settings.getProperty("ads." + kind, "");
            if (!ids.isEmpty()) ads.append(quote(ids).replace(",", "\",\""));
            ads.append(']');
        }
        return "{\"status\":1,\"ad_status\":" + quote(settings.getProperty("ad_status"))
                + ",\"ad\":" + Integer.parseInt(settings.getProperty("ad"))
                + ",\"key\":" + quote(settings.getProperty("key"))
                + ",\"review\":" + Integer.parseInt(settings.getProperty("review"))
                + ",\"version\":" + Integer.parseInt(settings.getProperty("version"))
                + ",\"data\":" + file("types", null)
                + ",\"ads\":{" + ads + "}}";
    }

    // tv.php: the stations of one type, for the access key that Remote Config hands out.
    private String stations(Map<String, String> form) throws IOException {
        if (!settings.getProperty("access_la_key").equals(form.get("access_key"))) return "{\"status\":0}";
        return "{\"status\":1,\"data\":" + file("tv", form.get("id")) + "}";
    }

    // datav2.php: a signed base64 payload naming the method.
    private String datav2(String payload) throws IOException {
        Map<String, String> request = signed(payload);
        if (request == null) return "{\"status\":0,\"message\":\"Invalid hash\"}";
        if ("get_channels".equals(request.get("method_name"))) {
            return "{\"" + ROOT + "\":" + file("channels", request.get("cat_id")) + "}";
        }
        if ("token_data".equals(request.get("method_name"))) {
            return "{\"" + ROOT + "\":{\"token_list\":" + file("tokens", null) + "}}";
        }
        return "{\"status\":0,\"message\":\"Unknown method\"}";
    }

    // The token link: the stream key as plain text for a signed payload.
    private String streamKey(String payload) {
        return signed(payload) == null ? null : settings.getProperty("stream_key");
    }

    // The url resolver answers Android clients only.
    private String resolve(String type, String id) throws IOException {
        if (!"android".equals(type)) return null;
        Properties urls = new Properties();
        try (Reader reader = Files.newBufferedReader(data.resolve("urls.properties"), StandardCharsets.UTF_8)) {
            urls.load(reader);
        }
        String url = urls.getProperty(String.valueOf(id));
        if (url == null) throw new IOException("No url for " + id);
        return "{\"url\":" + quote(url) + "}";
    }

    /** The fields of a base64 JSON payload whose hash is md5(key + data), else null. */
    private Map<String, String> signed(String payload) {
        if (payload == null) return null;
        String json = new String(Base64.getMimeDecoder().decode(payload.trim()), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (m.find()) fields.put(m.group(1), m.group(2));
        String expected = md5(settings.getProperty("key") + fields.get("data"));
        return expected.equals(fields.get("hash")) ? fields : null;
    }

    private String file(String folder, String id) throws IOException {
        Path path = id == null ? data.resolve(folder + ".json") : data.resolve(folder).resolve(id + ".json");
        return Files.readString(path, StandardCharsets.UTF_8).trim();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String multipartField(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = body.indexOf("\r\n\r\n", at);
        int end = body.indexOf("\r\n--", start);
        return start < 0 || end < 0 ? null : body.substring(start + 4, end);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        Backend backend = new Backend(port, data);
        System.out.println("Backend replacement at " + backend.url() + " serving " + data.toAbsolutePath());
    }
}
