// Stand-in for the account part of the app's own server (not to be had): the account module's
// SERVER_URL/user?action=... requests and its SERVER_URL/upload file upload. It checks each
// request's sign, keeps users (with their passwords as the app sends them, i.e. MD5), tokens and
// verify codes in the server's data, and answers in the module's envelopes
// {"result":{"result":true,"reason":""}, ...}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * install seeds the server's shared data with empty users, accountTokens and verifyCodes entries,
 * then routes /user and /upload to the two handlers. For /user, the raw query is split into
 * decoded pairs and checked against its sign. answer then reads or changes the shared data
 * according to the action and reports refusals by throwing MoocServer.Refusal with a FAIL_NET
 * code. tokenUser resolves the tokens that issueToken stores, so UpdateUserInfo,
 * UpdateUserPassword, UpdateUserAvatar and uploads need a token from an earlier login or OAuth
 * registration. An upload's file is taken from its multipart body, kept by a random name, and
 * returned later by a GET under /upload/files/.
 */
class Accounts {
    static final String SIGN_ERROR = "FAIL_NET_SIGN_ERROR";
    static final String USERNAME_OR_PASSWORD_ERROR = "FAIL_NET_USERNAME_OR_PASSWORD_ERROR";
    static final String USERNAME_EXIST = "FAIL_NET_USERNAME_EXIST";
    static final String NICKNAME_EXIST = "FAIL_NET_NICKNAME_EXIST";
    static final String USER_NOT_EXIST = "FAIL_NET_USER_NOT_EXIST";
    static final String VERIFY_CODE_ERROR = "FAIL_NET_VERIFY_CODE_ERROR";
    static final String OLD_PASSWORD_ERROR = "FAIL_NET_OLD_PASSWORD_ERROR";
    static final String TOKEN_ERROR = "FAIL_NET_TOKEN_ERROR";
    static final String ADDRESS_ERROR = "FAIL_NET_ADDRESS_ERROR";
    static final String PARAMETER_ERROR = "FAIL_NET_PARAMETER_ERROR";

    /** How long a token lasts. */
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;

    /**
     * The values the module URL-encodes before it signs a request, by action. loopj's
     * AsyncHttpClient (1.4.8) decodes and re-quotes the whole URL before sending it, so these are
     * encoded again here to rebuild the text that was signed.
     */
    private static final Map<String, Set<String>> ENCODED = new HashMap<>();

    static {
        ENCODED.put("UserRegister2", set("user"));
        ENCODED.put("UserRegisterByOAuth", set("user"));
        ENCODED.put("UpdateUserInfo", set("user"));
        ENCODED.put("UpdateUserAvatar", set("avatarUrl"));
        ENCODED.put("UserNameExist", set("username"));
        ENCODED.put("NickNameExist", set("nickname"));
        ENCODED.put("UserLogin", set("username"));
        ENCODED.put("GetUserInfo", set("username"));
        ENCODED.put("sendVerifyCode", set("mail"));
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"accountTokens", "verifyCodes"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
            if (!data.has("users")) data.add("users", new JsonArray());
        }
        // Uploaded files are kept in memory only, by their name.
        Map<String, byte[]> files = new HashMap<>();
        server.context("/user", exchange -> handleUser(server, exchange));
        server.context("/upload", exchange -> handleUpload(server, files, exchange));
    }

    /** The last verify code sent to a phone number or e-mail address and not used yet, or null. */
    static String lastVerifyCode(MoocServer server, String address) {
        JsonObject data = server.data();
        synchronized (data) {
            JsonElement sent = data.getAsJsonObject("verifyCodes").get(address);
            return sent == null ? null : sent.getAsJsonObject().get("code").getAsString();
        }
    }

    // ---- /user?action=...

    private static void handleUser(MoocServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) query = "";
        MoocServer.read(exchange.getRequestBody());
        List<String[]> pairs = pairs(query);
        Map<String, String> params = new LinkedHashMap<>();
        for (String[] pair : pairs) params.put(pair[0], pair[1]);
        final String signed = query;
        server.respond(exchange, p -> {
            String action = p.get("action");
            if (action == null) throw new MoocServer.Refusal(PARAMETER_ERROR);
            checkSign(signed, pairs, action);
            return answer(server.data(), action, p);
        }, params);
    }

    private static JsonObject answer(JsonObject data, String action, Map<String, String> p) {
        switch (action) {
            case "UserLogin": {
                JsonObject user = findUser(data, "username", p.get("username"));
                if (user == null || !user.has("password")
                        || !user.get("password").getAsString().equals(p.get("password"))) {
                    throw new MoocServer.Refusal(USERNAME_OR_PASSWORD_ERROR);
                }
                return issueToken(data, user);
            }
            case "UserRegister2": {
                JsonObject posted = postedUser(p.get("user"));
                String username = string(posted, "username");
                if (username == null || username.isEmpty() || empty(p.get("password"))) {
                    throw new MoocServer.Refusal(PARAMETER_ERROR);
                }
                if (findUser(data, "username", username) != null) {
                    throw new MoocServer.Refusal(USERNAME_EXIST);
                }
                useVerifyCode(data, username, p.get("verifyCode"), p.get("identifier"));
                JsonObject user = newUser(data, posted, username);
                user.addProperty("password", p.get("password"));
                return new JsonObject();
            }
            case "UserRegisterByOAuth": {
                String platform = p.get("oauthPlatform");
                String oauthUserId = p.get("oauthUserId");
                if (empty(platform) || empty(oauthUserId) || "null".equals(oauthUserId)) {
                    throw new MoocServer.Refusal(PARAMETER_ERROR);
                }
                JsonObject user = null;
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject candidate = element.getAsJsonObject();
                    if (platform.equals(string(candidate, "oauthPlatform"))
                            && (oauthUserId.equals(string(candidate, "oauthUserId"))
                            || (!empty(p.get("unionId")) && p.get("unionId").equals(string(candidate, "unionId"))))) {
                        user = candidate;
                        break;
                    }
                }
                if (user == null) {
                    user = newUser(data, postedUser(p.get("user")), platform + "_" + oauthUserId);
                    user.addProperty("oauthPlatform", platform);
                    user.addProperty("oauthUserId", oauthUserId);
                    if (!empty(p.get("unionId"))) user.addProperty("unionId", p.get("unionId"));
                }
                JsonObject answer = issueToken(data, user);
                answer.add("user", publicUser(user));
                return answer;
            }
            case "GetUserInfo": {
                JsonObject user = findUser(data, "username", p.get("username"));
                if (user == null) throw new MoocServer.Refusal(USER_NOT_EXIST);
                return MoocServer.field("user", publicUser(user));
            }
            case "UpdateUserInfo": {
                JsonObject user = tokenUser(data, p.get("token"));
                JsonObject posted = postedUser(p.get("user"));
                String nickname = string(posted, "nickname");
                if (nickname == null || nickname.trim().isEmpty()) {
                    throw new MoocServer.Refusal(PARAMETER_ERROR);
                }
                JsonObject other = findUser(data, "nickname", nickname);
                if (other != null && other != user) throw new MoocServer.Refusal(NICKNAME_EXIST);
                user.addProperty("nickname", nickname);
                if (posted.has("sex")) user.add("sex", posted.get("sex"));
                if (posted.has("age")) user.add("age", posted.get("age"));
                if (!empty(string(posted, "avatarUrl"))) user.add("avatarUrl", posted.get("avatarUrl"));
                if (posted.has("area")) user.add("area", posted.get("area"));
                return new JsonObject();
            }
            case "UpdateUserPassword": {
                JsonObject user = tokenUser(data, p.get("token"));
                if (!user.has("password") || !user.get("password").getAsString().equals(p.get("oldpassword"))) {
                    throw new MoocServer.Refusal(OLD_PASSWORD_ERROR);
                }
                if (empty(p.get("password"))) throw new MoocServer.Refusal(PARAMETER_ERROR);
                user.addProperty("password", p.get("password"));
                return new JsonObject();
            }
            case "UpdateUserPassword2": {
                JsonObject user = findUser(data, "username", p.get("username"));
                if (user == null) throw new MoocServer.Refusal(USER_NOT_EXIST);
                if (empty(p.get("password"))) throw new MoocServer.Refusal(PARAMETER_ERROR);
                useVerifyCode(data, p.get("username"), p.get("verifyCode"), p.get("identifier"));
                user.addProperty("password", p.get("password"));
                return new JsonObject();
            }
            case "UserNameExist": {
                JsonObject answer = new JsonObject();
                answer.addProperty("exist", findUser(data, "username", p.get("username")) != null);
                return answer;
            }
            case "NickNameExist": {
                JsonObject answer = new JsonObject();
                answer.addProperty("exist", findUser(data, "nickname", p.get("nickname")) != null);
                return answer;
            }
            case "UpdateUserAvatar": {
                JsonObject user = tokenUser(data, p.get("token"));
                if (empty(p.get("avatarUrl"))) throw new MoocServer.Refusal(PARAMETER_ERROR);
                user.addProperty("avatarUrl", p.get("avatarUrl"));
                return new JsonObject();
            }
            case "sendVerifyCode": {
                String phone = p.get("phone");
                String mail = p.get("mail");
                String address;
                if (phone != null) {
                    if (!phone.matches("\\d{11}")) throw new MoocServer.Refusal(ADDRESS_ERROR);
                    address = phone;
                } else if (mail != null) {
                    if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new MoocServer.Refusal(ADDRESS_ERROR);
                    address = mail;
                } else {
                    throw new MoocServer.Refusal(ADDRESS_ERROR);
                }
                // Nothing can receive an SMS or e-mail here: the code stays on the server, where
                // MoocServer.lastVerifyCode(address) reads it.
                JsonObject sent = new JsonObject();
                sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                sent.addProperty("identifier", UUID.randomUUID().toString().replace("-", ""));
                data.getAsJsonObject("verifyCodes").add(address, sent);
                return MoocServer.field("identifier", sent.get("identifier"));
            }
            default:
                throw new MoocServer.Refusal(PARAMETER_ERROR);
        }
    }

    /** Accepts the code last sent to the address (with its identifier, when one is given) once. */
    private static void useVerifyCode(JsonObject data, String address, String code, String identifier) {
        JsonObject codes = data.getAsJsonObject("verifyCodes");
        JsonElement sent = address == null ? null : codes.get(address);
        if (sent == null || code == null
                || !code.equals(sent.getAsJsonObject().get("code").getAsString())
                || (identifier != null && !identifier.equals(sent.getAsJsonObject().get("identifier").getAsString()))) {
            throw new MoocServer.Refusal(VERIFY_CODE_ERROR);
        }
        codes.remove(address);
    }

    private static JsonObject issueToken(JsonObject data, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        JsonObject entry = new JsonObject();
        entry.addProperty("username", user.get("username").getAsString());
        entry.addProperty("expire", expire);
        data.getAsJsonObject("accountTokens").add(token, entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("expire", expire);
        return answer;
    }

    /** The user a token was issued to; an unknown or expired token is refused. */
    static JsonObject tokenUser(JsonObject data, String token) {
        JsonElement entry = token == null ? null : data.getAsJsonObject("accountTokens").get(token);
        if (entry == null || entry.getAsJsonObject().get("expire").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new MoocServer.Refusal(TOKEN_ERROR);
        }
        JsonObject user = findUser(data, "username", entry.getAsJsonObject().get("username").getAsString());
        if (user == null) throw new MoocServer.Refusal(TOKEN_ERROR);
        return user;
    }

    static JsonObject findUser(JsonObject data, String field, String value) {
        if (value == null) return null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (value.equals(string(element.getAsJsonObject(), field))) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject newUser(JsonObject data, JsonObject posted, String username) {
        JsonArray users = data.getAsJsonArray("users");
        long id = 0;
        for (JsonElement element : users) id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        id++;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", username);
        String nickname = string(posted, "nickname");
        user.addProperty("nickname", empty(nickname) ? "用户" + id : nickname);
        if (!empty(string(posted, "avatarUrl"))) user.add("avatarUrl", posted.get("avatarUrl"));
        user.addProperty("sex", posted.has("sex") ? posted.get("sex").getAsInt() : 0);
        user.addProperty("age", posted.has("age") ? posted.get("age").getAsInt() : 0);
        if (posted.has("regfrom")) user.add("regfrom", posted.get("regfrom"));
        if (posted.has("area")) user.add("area", posted.get("area"));
        users.add(user);
        return user;
    }

    /** A user as the module's NetUserObject reads it (no password, no OAuth link). */
    static JsonObject publicUser(JsonObject user) {
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "username", "nickname", "avatarUrl", "sex", "age", "regfrom", "area"}) {
            if (user.has(field)) answer.add(field, user.get(field));
        }
        return answer;
    }

    private static JsonObject postedUser(String json) {
        if (json == null) throw new MoocServer.Refusal(PARAMETER_ERROR);
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new MoocServer.Refusal(PARAMETER_ERROR);
        }
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    // ---- the sign

    /**
     * The sign is the MD5 of the query before "&sign=" followed by the action. The text is taken as
     * it arrived, or as the module wrote it before loopj re-quoted it.
     */
    private static void checkSign(String query, List<String[]> pairs, String action) {
        int at = query.indexOf("&sign=");
        if (at < 0) throw new MoocServer.Refusal(SIGN_ERROR);
        String sign = query.substring(at + "&sign=".length());
        if (sign.indexOf('&') >= 0) sign = sign.substring(0, sign.indexOf('&'));
        if (md5(query.substring(0, at) + action).equals(sign)) return;

        Set<String> encoded = ENCODED.containsKey(action) ? ENCODED.get(action) : new HashSet<String>();
        StringBuilder signed = new StringBuilder();
        for (String[] pair : pairs) {
            if (pair[0].equals("sign")) break;
            if (signed.length() > 0) signed.append('&');
            signed.append(pair[0]).append('=').append(encoded.contains(pair[0]) ? encode(pair[1]) : pair[1]);
        }
        if (!md5(signed + action).equals(sign)) throw new MoocServer.Refusal(SIGN_ERROR);
    }

    /**
     * The query's name/value pairs, decoded, in order. A '&' followed by no "name=" belongs to the
     * value before it, and a '+' stays a '+' (loopj sends a space as %20).
     */
    private static List<String[]> pairs(String query) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : query.split("&(?=[A-Za-z_]+=)")) {
            int eq = part.indexOf('=');
            if (eq > 0) pairs.add(new String[]{decode(part.substring(0, eq)), decode(part.substring(eq + 1))});
        }
        return pairs;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- /upload

    private static void handleUpload(MoocServer server, Map<String, byte[]> files, HttpExchange exchange)
            throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/upload/files/")) {
            byte[] file;
            synchronized (server.data()) {
                file = files.get(path.substring("/upload/files/".length()));
            }
            MoocServer.read(exchange.getRequestBody());
            if (file == null) {
                MoocServer.send(exchange, 404, "");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            OutputStream out = exchange.getResponseBody();
            out.write(file);
            out.close();
            return;
        }
        byte[] body = MoocServer.readBytes(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        server.respond(exchange, p -> {
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new MoocServer.Refusal(PARAMETER_ERROR);
            String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
            Map<String, String> filenames = new HashMap<>();
            Map<String, byte[]> parts = parts(body, boundary, filenames);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) throw new MoocServer.Refusal(PARAMETER_ERROR);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            String filename = filenames.get("file");
            String extension = filename != null && filename.lastIndexOf('.') > 0
                    ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
            String name = UUID.randomUUID().toString().replace("-", "") + extension;
            tokenUser(server.data(), token);
            files.put(name, file);
            return MoocServer.field("url", new JsonPrimitive(server.getBaseUrl() + "/upload/files/" + name));
        }, null);
    }

    /** The parts of a multipart/form-data body by their name; file names go into filenames. */
    private static Map<String, byte[]> parts(byte[] body, String boundary, Map<String, String> filenames) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) break;
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headerEnd = indexOf(body, crlf2, headerStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                if (name != null) {
                    parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
                    String filename = attribute(headers, "filename");
                    if (filename != null) filenames.put(name, filename);
                }
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) key = ";" + name + "=\"";
        at = headers.indexOf(key);
        if (at < 0) return null;
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }
}
