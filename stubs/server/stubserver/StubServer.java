/*
 * Stand-in for the servers the app talks to, on 127.0.0.1, answering from the data files in
 * stubs/data: the advert feed and its images (an ad service: plain stand-in), the data center's
 * KPI rows (a small working replacement), the version check and its APK, the user-authority and
 * avatar-upload services (sign-in services: plain stand-ins that read what they are sent), and
 * the custom quotes of the widget. "{base}" in a data file is this server's address.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class StubServer {
    private final HttpServer server;
    private final File data;
    /**
     * Each request as "METHOD path?query"; a multipart body adds "PARTS [names]" after it.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/advert/feed.php", exchange -> {
            JsonObject feed = json("advert.json").getAsJsonObject();
            feed.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            send(exchange, feed.toString());
        });
        route("/advert/image/", exchange -> sendFile(exchange, "advert.png", "image/png"));
        route("/fx678/1706/datacenter/kpi.php", exchange -> {
            JsonElement rows = json("kpi.json").getAsJsonObject().get(String.valueOf(query(exchange).get("idxid")));
            JsonObject answer = new JsonObject();
            answer.add("data", rows == null ? new JsonArray() : rows);
            send(exchange, answer.toString());
        });
        route("/version/check.php", exchange -> send(exchange, json("version.json").toString()));
        route("/version/oil.apk", exchange -> sendFile(exchange, "oil.apk", "application/vnd.android.package-archive"));
        route("/fx678/17/user/authority.php", exchange -> {
            JsonElement user = json("users.json").getAsJsonObject().get(String.valueOf(query(exchange).get("token")));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", user == null ? "0" : "1");
            if (user == null) {
                answer.addProperty("msg", "登录已失效，请重新登录");
            } else {
                answer.add("data", user);
            }
            send(exchange, answer.toString());
        });
        route("/fx678/17/user/modify_avatar.php", exchange -> {
            Map<String, String> parts = multipart(exchange);
            JsonObject answer = new JsonObject();
            boolean complete = parts.containsKey("token") && parts.containsKey("file");
            answer.addProperty("status", complete ? "1" : "0");
            answer.addProperty("msg", complete ? "头像已更新" : "缺少头像文件");
            if (complete) {
                answer.addProperty("avatar", url() + "/avatar/" + parts.get("token") + ".png");
            }
            send(exchange, answer.toString());
        });
        route("/quote/custom.php", exchange -> {
            JsonObject quotes = json("quotes.json").getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (String code : String.valueOf(query(exchange).get("codes")).split(",")) {
                if (quotes.has(code)) {
                    rows.add(quotes.get(code));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.add("data", rows);
            send(exchange, answer.toString());
        });
        server.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer(new File("stubs/data"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, HttpHandler handler) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                try {
                    handler.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    private JsonElement json(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", url()));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /**
     * The parts of a multipart/form-data body: name to text value (a file part to its size).
     */
    private Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split(boundary)) {
            int name = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (name >= 0 && split > 0) {
                String value = part.substring(split + 4, part.length() - 2);
                boolean file = part.substring(0, split).contains("filename=");
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        file ? String.valueOf(value.length()) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        requests.add("PARTS " + new TreeSet<>(parts.keySet()));
        return parts;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        send(exchange, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        send(exchange, Files.readAllBytes(new File(data, name).toPath()), type);
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
