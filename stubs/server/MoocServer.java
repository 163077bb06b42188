// Stand-in for the app's own HTTP server, which can't be had: a small working replacement on the
// JDK's HttpServer. It starts from the seed data in seed.json beside it, keeps its data in memory
// and answers the endpoints the app calls, in the server's envelope
// {"result":{"result":true,"reason":""}, ...}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MoocServer {
    /** One endpoint: the request's parameters in, the answer's fields (beside "result") out. */
    interface Endpoint {
        JsonObject answer(Map<String, String> params);
    }

    /** A refusal: answered as {"result":{"result":false,"reason":...}}. */
    static class Refusal extends RuntimeException {
        Refusal(String reason) {
            super(reason);
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private volatile boolean available = true;
    private boolean held;

    private MoocServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The seed's "${base}" stands for this server's own address.
        String seed = read(MoocServer.class.getResourceAsStream("/server/seed.json"));
        data = new JsonParser().parse(seed.replace("${base}", getBaseUrl())).getAsJsonObject();
        endpoint("GetConfig", params -> field("settings", data.get("config")));
        endpoint("GetShortVideoCategory", params -> field("data", data.get("shortVideoCategories")));
        // Each area of the app adds its endpoints here, from a file of its own beside this one.
        Accounts.install(this);
        Courses.install(this);
        Sync.install(this);
        Comments.install(this);
        Messages.install(this);
        Versions.install(this);
        HighQualityVideos.install(this);
        Activities.install(this);
        SubGroups.install(this);
        Tasks.install(this);
        Translator.install(this);
        Subtitles.install(this);
        Feedback.install(this);
        Players.install(this);
        Web.install(this);
        Discover.install(this);
        Me.install(this);
        Dictionary.install(this);
        http.createContext("/d/mooc/", this::handleMooc);
        http.start();
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 takes a free one. */
    public static MoocServer start(int port) throws IOException {
        return new MoocServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** While unavailable the server answers every request with HTTP 503, as a server that is down. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * While held the server answers no /d/mooc/ request, as over a network that hangs; once let go
     * it answers the waiting ones.
     */
    public synchronized void setHeld(boolean held) {
        this.held = held;
        notifyAll();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's data, from the seed; endpoints read and change it while holding its lock. */
    JsonObject data() {
        return data;
    }

    /** Adds a handler for a path outside /d/mooc/; it too answers 503 while the server is unavailable. */
    void context(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            if (available) {
                handler.handle(exchange);
            } else {
                send(exchange, 503, "");
            }
        });
    }

    /** The last verify code sent to a phone number or e-mail address (nothing can receive one here). */
    public String lastVerifyCode(String address) {
        return Accounts.lastVerifyCode(this, address);
    }

    /** Adds the endpoint /d/mooc/<name>.json. */
    void endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    static JsonObject field(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(name, value);
        return answer;
    }

    private void handleMooc(HttpExchange exchange) throws IOException {
        synchronized (this) {
            while (held) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path.substring("/d/mooc/".length()).replace(".json", ""));
        if (!available || endpoint == null) {
            send(exchange, available ? 404 : 503, "");
            return;
        }
        respond(exchange, endpoint, params(exchange));
    }

    /** Answers with the endpoint's fields in the envelope; a refusal answers result false and its reason. */
    void respond(HttpExchange exchange, Endpoint endpoint, Map<String, String> params) throws IOException {
        JsonObject answer;
        JsonObject result = new JsonObject();
        try {
            synchronized (data) {
                answer = endpoint.answer(params);
            }
            result.addProperty("result", true);
            result.addProperty("reason", "");
        } catch (Refusal refusal) {
            answer = new JsonObject();
            result.addProperty("result", false);
            result.addProperty("reason", refusal.getMessage());
        }
        answer.add("result", result);
        send(exchange, 200, new Gson().toJson(answer));
    }

    /** The query string's and the form body's parameters. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + read(exchange.getRequestBody())).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        in.close();
        return body.toByteArray();
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
