// Stand-in for the search, share and web-page part of the app's own server (not to be had): the
// hot keywords (the seed's "hotKeywords", one row of keywords each), the search over the server's
// courses (the seed's "courses" and the courses users joined), short videos ("highQualityVideos",
// "shortVideos"), channels ("channels") and translators ("users"), what a video's share shows, and
// the web pages the app opens (the seed's "webPages", by name, under /web/ and as the resource
// pages /d/mooc/ResourceUrl.html?dataId=<n>), and a plain grey placeholder for every image under
// /images/ (the server holds no pictures).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class Web {

    static void install(MoocServer server) throws java.io.IOException {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("hotKeywords")) data.add("hotKeywords", new JsonArray());
            if (!data.has("webPages")) data.add("webPages", new JsonObject());
        }
        server.endpoint("GetKeywords", p -> MoocServer.field("data", data.get("hotKeywords").deepCopy()));

        // "keyword" matched, ignoring case, in names; the first tab holds every kind that matched,
        // the others one kind each; a kind without a match has no section.
        server.endpoint("GetSearchResult", p -> {
            String keyword = p.get("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            String word = keyword.trim().toLowerCase(Locale.ROOT);
            Map<String, JsonArray> found = new LinkedHashMap<>();
            found.put("courseSearch", courses(data, word));
            found.put("shortVideoSearch", videos(data, word));
            found.put("channelSearch", channels(data, word));
            found.put("userSearch", users(data, word));
            String[] names = {"课程", "视频", "频道", "译者"};
            JsonArray tabs = new JsonArray();
            JsonArray all = new JsonArray();
            int i = 0;
            JsonArray kinds = new JsonArray();
            for (Map.Entry<String, JsonArray> kind : found.entrySet()) {
                JsonArray sections = new JsonArray();
                if (kind.getValue().size() > 0) {
                    JsonObject section = new JsonObject();
                    section.addProperty("type", kind.getKey());
                    section.add("data", kind.getValue());
                    sections.add(section);
                    all.add(section.deepCopy());
                }
                kinds.add(tab(names[i++], sections));
            }
            tabs.add(tab("全部", all));
            tabs.addAll(kinds);
            return MoocServer.field("data", tabs);
        });

        // What sharing a short video ("id", "type" ShareVideo) shows: its name, category, cover and page.
        server.endpoint("GetShareInfo", p -> {
            JsonObject video = "ShareVideo".equals(p.get("type")) ? video(data, p.get("id")) : null;
            if (video == null) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            JsonObject info = new JsonObject();
            info.addProperty("title", string(video, "videoName"));
            info.addProperty("summary", string(video, "categoryName"));
            info.addProperty("imageUrl", string(video, "cover"));
            info.addProperty("shareUrl", server.getBaseUrl() + "/web/video.html?id=" + string(video, "videoId"));
            return MoocServer.field("data", info);
        });

        // The pages the app opens: /web/<name> and the resource pages /d/mooc/ResourceUrl.html?dataId=<n>
        // (the seed's page "resource-<n>.html").
        server.context("/d/mooc/ResourceUrl.html", exchange -> {
            String dataId = MoocServer.params(exchange).get("dataId");
            page(data, exchange, "resource-" + dataId + ".html");
        });
        server.context("/web/", exchange -> {
            MoocServer.read(exchange.getRequestBody());
            page(data, exchange, exchange.getRequestURI().getPath().substring("/web/".length()));
        });
        byte[] image = placeholder();
        server.context("/images/", exchange -> {
            MoocServer.read(exchange.getRequestBody());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.getResponseBody().close();
        });
    }

    /** A plain light grey 320 x 180 PNG. */
    private static byte[] placeholder() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xDDDDDD);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Answers with the seed's web page of that name, or 404. */
    private static void page(JsonObject data, com.sun.net.httpserver.HttpExchange exchange, String name)
            throws java.io.IOException {
        JsonElement page;
        synchronized (data) {
            page = data.getAsJsonObject("webPages").get(name);
        }
        if (page == null) {
            MoocServer.send(exchange, 404, "");
            return;
        }
        byte[] bytes = page.getAsString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.getResponseBody().close();
    }

    private static JsonObject tab(String name, JsonArray sections) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tabName", name);
        tab.add("data", sections);
        return tab;
    }

    private static boolean matches(JsonObject object, String field, String word) {
        String value = string(object, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(word);
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static JsonArray courses(JsonObject data, String word) {
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        if (data.has("courses")) {
            for (JsonElement course : data.getAsJsonArray("courses")) {
                courses.put(string(course.getAsJsonObject(), "id"), course.getAsJsonObject());
            }
        }
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("joinedCourses").entrySet()) {
            for (JsonElement joined : user.getValue().getAsJsonArray()) {
                JsonObject course = joined.getAsJsonObject().getAsJsonObject("course");
                courses.putIfAbsent(string(course, "id"), course);
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject course : courses.values()) {
            if (!matches(course, "name", word) && !matches(course, "enName", word)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("courseId", string(course, "id"));
            entry.addProperty("courseName", string(course, "name"));
            entry.addProperty("videoNumber", number(course, "videoNumber"));
            JsonObject university = course.getAsJsonObject("university");
            entry.addProperty("schoolName", university == null ? "" : string(university, "name"));
            entry.addProperty("cover", string(course, "marketCoverUrl"));
            found.add(entry);
        }
        return found;
    }

    private static Iterable<JsonObject> allVideos(JsonObject data) {
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement group : data.getAsJsonArray("highQualityVideos")) {
            for (JsonElement video : group.getAsJsonObject().getAsJsonArray("data")) videos.add(video.getAsJsonObject());
        }
        if (data.has("shortVideos")) {
            for (JsonElement video : data.getAsJsonArray("shortVideos")) videos.add(video.getAsJsonObject());
        }
        return videos;
    }

    private static JsonObject video(JsonObject data, String id) {
        for (JsonObject video : allVideos(data)) {
            if (id != null && (id.equals(string(video, "id")) || id.equals(string(video, "videoId")))) return video;
        }
        return null;
    }

    private static JsonArray videos(JsonObject data, String word) {
        JsonArray found = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject video : allVideos(data)) {
            if (!matches(video, "videoName", word) || !seen.add(string(video, "videoId"))) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", string(video, "id"));
            entry.addProperty("videoId", string(video, "videoId"));
            entry.addProperty("videoName", string(video, "videoName"));
            // A short video without a category name is in its channel's.
            entry.addProperty("categoryName", video.has("categoryName") ? string(video, "categoryName")
                    : string(Discover.channel(data, string(video, "channelId")), "cnName"));
            entry.addProperty("durationHour", number(video, "durationHour"));
            entry.addProperty("replyNumber", number(video, "replyNumber"));
            entry.addProperty("cover", string(video, "cover"));
            found.add(entry);
        }
        return found;
    }

    private static JsonArray channels(JsonObject data, String word) {
        JsonArray found = new JsonArray();
        if (!data.has("channels")) return found;
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            if (!matches(channel, "cnName", word)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", string(channel, "id"));
            entry.addProperty("cnName", string(channel, "cnName"));
            entry.addProperty("explanation", string(channel, "explanation"));
            entry.addProperty("iconUrl", string(channel, "iconUrl"));
            entry.addProperty("subscribeNumber", number(channel, "subscribeNumber"));
            entry.addProperty("videoNumber", number(channel, "videoNumber"));
            found.add(entry);
        }
        return found;
    }

    private static JsonArray users(JsonObject data, String word) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!matches(user, "nickname", word)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("username", string(user, "username"));
            entry.addProperty("nickname", string(user, "nickname"));
            entry.addProperty("translatorId", string(user, "id"));
            entry.addProperty("avatarUrl", string(user, "avatarUrl"));
            found.add(entry);
        }
        return found;
    }
}
