// Stand-in for the subtitle part of the app's own server (not to be had): each video's subtitle
// (the seed's "subtitles": its lines with their text in the base and the target language), every
// text a line ever had (kept per line, newest first), the lines' times as the timeline changes
// them, the check marks of a video's check, the training answers and the videos' briefs. A video
// whose lines are not written yet has an empty subtitle in its course's languages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class Subtitles {
    static final String NOT_EXIST = "FAIL_NET_NOT_EXIST";
    static final String PARAMETER_ERROR = "FAIL_NET_PARAMETER_ERROR";
    static final String TIME_OVERLAP = "FAIL_NET_SUBTITLE_TIME_OVERLAP";

    private static final int ACTION_ADD = 1;
    private static final int ACTION_UPDATE = 2;
    private static final int ACTION_DELETE = 3;

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"subtitles", "subtitleHistories", "checkMarks", "trainings"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
            // Every text the seed gives a line is its first history.
            for (Map.Entry<String, JsonElement> video : data.getAsJsonObject("subtitles").entrySet()) {
                for (JsonElement item : video.getValue().getAsJsonObject().getAsJsonArray("subtitleItems")) {
                    String itemId = item.getAsJsonObject().get("id").getAsString();
                    if (data.getAsJsonObject("subtitleHistories").has(itemId)) continue;
                    JsonArray histories = new JsonArray();
                    for (JsonElement text : item.getAsJsonObject().getAsJsonArray("data")) histories.add(text.deepCopy());
                    data.getAsJsonObject("subtitleHistories").add(itemId, histories);
                }
            }
        }
        server.endpoint("GetSubtitleNew", p -> MoocServer.field("subtitle", subtitle(data, p.get("videoId")).deepCopy()));
        server.endpoint("GetSubtitleHistory", p -> {
            JsonElement all = data.getAsJsonObject("subtitleHistories").get(p.get("subtitleItemId"));
            if (all == null) throw new MoocServer.Refusal(NOT_EXIST);
            List<JsonObject> histories = new ArrayList<>();
            for (JsonElement history : all.getAsJsonArray()) {
                if (p.get("language") == null || p.get("language").equals(string(history.getAsJsonObject(), "language"))) {
                    histories.add(history.getAsJsonObject());
                }
            }
            int start = number(p.get("start"), 0);
            int count = number(p.get("count"), 30);
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(histories.size(), start + count); i++) page.add(histories.get(i).deepCopy());
            return MoocServer.field("data", page);
        });
        server.endpoint("UploadSubtitleHistory", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject item = item(subtitle(data, p.get("videoId")), p.get("subtitleItemId"));
            if (item == null) throw new MoocServer.Refusal(NOT_EXIST);
            if (empty(p.get("language")) || empty(p.get("content"))) throw new MoocServer.Refusal(PARAMETER_ERROR);
            write(data, user, item, p.get("language"), p.get("content"), p.get("annotation"));
            touch(subtitle(data, p.get("videoId")));
            return new JsonObject();
        });
        server.endpoint("UpdateSubtitleItem", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject subtitle = subtitle(data, p.get("videoId"));
            JsonArray items = subtitle.getAsJsonArray("subtitleItems");
            int action = number(p.get("action"), 0);
            if (action == ACTION_DELETE) {
                JsonObject item = item(subtitle, p.get("itemId"));
                if (item == null) throw new MoocServer.Refusal(NOT_EXIST);
                items.remove(item);
            } else if (action == ACTION_ADD || action == ACTION_UPDATE) {
                long start = Long.parseLong(p.get("startTime"));
                long end = Long.parseLong(p.get("endTime"));
                if (start < 0 || end <= start) throw new MoocServer.Refusal(PARAMETER_ERROR);
                JsonObject item;
                if (action == ACTION_ADD) {
                    item = new JsonObject();
                    item.addProperty("id", p.get("videoId") + "-" + nextId(data, subtitle, p.get("videoId")));
                    item.add("data", new JsonArray());
                } else {
                    item = item(subtitle, p.get("itemId"));
                    if (item == null) throw new MoocServer.Refusal(NOT_EXIST);
                }
                for (JsonElement other : items) {
                    JsonObject o = other.getAsJsonObject();
                    if (o != item && start < o.get("endTime").getAsLong() && end > o.get("startTime").getAsLong()) {
                        throw new MoocServer.Refusal(TIME_OVERLAP);
                    }
                }
                item.addProperty("startTime", start);
                item.addProperty("endTime", end);
                if (action == ACTION_ADD) items.add(item);
                if (!empty(p.get("content")) && !empty(p.get("language"))) {
                    write(data, user, item, p.get("language"), p.get("content"), null);
                }
                sort(items);
            } else {
                throw new MoocServer.Refusal(PARAMETER_ERROR);
            }
            touch(subtitle);
            return MoocServer.field("subtitle", subtitle.deepCopy());
        });
        server.endpoint("GetSubtitleState", p -> {
            JsonObject subtitle = subtitle(data, p.get("videoId"));
            JsonArray states = new JsonArray();
            // The base language's work is cutting the lines on the timeline, the target's translating
            // them: each opens its player (type 3, the choice of where to work).
            String[] works = {"segment", "translate"};
            String[] languages = {string(subtitle, "baseLanguage"), string(subtitle, "targetLanguage")};
            for (int i = 0; i < works.length; i++) {
                String language = languages[i];
                JsonArray items = subtitle.getAsJsonArray("subtitleItems");
                JsonObject entry = new JsonObject();
                entry.addProperty("type", 3);
                entry.addProperty("text", done(items, language) + "/" + items.size());
                entry.addProperty("action", works[i]);
                entry.addProperty("language", language);
                JsonArray content = new JsonArray();
                content.add(entry);
                JsonObject state = new JsonObject();
                state.addProperty("title", language);
                state.addProperty("helpPage", server.getBaseUrl() + "/web/subtitle_help.html");
                state.add("content", content);
                states.add(state);
            }
            return MoocServer.field("subtitleStateList", states);
        });
        server.endpoint("GetCheckMark", p -> {
            Accounts.tokenUser(data, p.get("token"));
            subtitle(data, p.get("videoId"));
            JsonElement marks = data.getAsJsonObject("checkMarks").get(p.get("videoId"));
            return MoocServer.field("data", marks == null ? new JsonArray() : marks.deepCopy());
        });
        server.endpoint("SaveCheckMark", p -> {
            Accounts.tokenUser(data, p.get("token"));
            subtitle(data, p.get("videoId"));
            data.getAsJsonObject("checkMarks").add(p.get("videoId"), array(p.get("data")));
            return new JsonObject();
        });
        server.endpoint("SubmitTraining", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            subtitle(data, p.get("videoId"));
            JsonObject trainings = data.getAsJsonObject("trainings");
            if (!trainings.has(p.get("videoId"))) trainings.add(p.get("videoId"), new JsonObject());
            trainings.getAsJsonObject(p.get("videoId")).add(user.get("username").getAsString(), array(p.get("data")));
            return new JsonObject();
        });
        server.endpoint("UpdateVideoBrief", p -> {
            Accounts.tokenUser(data, p.get("token"));
            if (p.get("brief") == null) throw new MoocServer.Refusal(PARAMETER_ERROR);
            JsonElement catalog = data.get("videoCatalog");
            if (catalog != null) {
                for (JsonElement video : catalog.getAsJsonArray()) {
                    if (p.get("videoId") != null && p.get("videoId").equals(string(video.getAsJsonObject(), "videoId"))) {
                        video.getAsJsonObject().addProperty("brief", p.get("brief"));
                        return new JsonObject();
                    }
                }
            }
            throw new MoocServer.Refusal(NOT_EXIST);
        });
    }

    private static JsonObject subtitle(JsonObject data, String videoId) {
        JsonElement subtitle = videoId == null ? null : data.getAsJsonObject("subtitles").get(videoId);
        if (subtitle == null) {
            // A video whose lines are not written yet: no lines, in its course's languages.
            JsonObject course = Players.courseOf(data, videoId);
            JsonObject empty = new JsonObject();
            empty.addProperty("subtitleTimestamp", 0);
            empty.add("baseLanguage", course.get("language"));
            empty.add("targetLanguage", course.get("subtitle"));
            empty.add("subtitleItems", new JsonArray());
            data.getAsJsonObject("subtitles").add(videoId, empty);
            return empty;
        }
        return subtitle.getAsJsonObject();
    }

    /**
     * Sets the video's line counts from its subtitle: its lines, and those with a text in the
     * target language; gives its translate info.
     */
    static JsonObject count(JsonObject data, JsonObject video) {
        JsonElement subtitle = data.getAsJsonObject("subtitles").get(video.get("id").getAsString());
        JsonArray items = subtitle == null ? new JsonArray() : subtitle.getAsJsonObject().getAsJsonArray("subtitleItems");
        if (!video.has("translateInfo")) video.add("translateInfo", new JsonObject());
        JsonObject info = video.getAsJsonObject("translateInfo");
        info.addProperty("baseSentencesNumber", items.size());
        info.addProperty("allTranslateSentencesNumber", subtitle == null ? 0 : done(items, string(subtitle.getAsJsonObject(), "targetLanguage")));
        return info;
    }

    /** Adds to each user's count the video's lines whose text in its target language is theirs. */
    static void countTranslators(JsonObject data, String videoId, JsonObject counts) {
        JsonElement subtitle = data.getAsJsonObject("subtitles").get(videoId);
        if (subtitle == null) return;
        String language = string(subtitle.getAsJsonObject(), "targetLanguage");
        for (JsonElement item : subtitle.getAsJsonObject().getAsJsonArray("subtitleItems")) {
            for (JsonElement text : item.getAsJsonObject().getAsJsonArray("data")) {
                String username = string(text.getAsJsonObject(), "username");
                if (username == null || !Objects.equals(language, string(text.getAsJsonObject(), "language"))) continue;
                counts.addProperty(username, counts.has(username) ? counts.get(username).getAsInt() + 1 : 1);
            }
        }
    }

    /** How many of the lines have a text in the language. */
    private static int done(JsonArray items, String language) {
        int done = 0;
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), language) != null) done++;
        }
        return done;
    }

    private static JsonObject item(JsonObject subtitle, String itemId) {
        for (JsonElement item : subtitle.getAsJsonArray("subtitleItems")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(itemId)) return item.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject item, String language) {
        for (JsonElement text : item.getAsJsonArray("data")) {
            if (language != null && language.equals(string(text.getAsJsonObject(), "language"))) {
                return string(text.getAsJsonObject(), "content");
            }
        }
        return null;
    }

    /** The line's text in the language becomes the user's; the earlier one stays in its history. */
    private static void write(JsonObject data, JsonObject user, JsonObject item, String language, String content, String annotation) {
        String itemId = item.get("id").getAsString();
        JsonObject text = new JsonObject();
        text.addProperty("subtitleItemId", itemId);
        text.addProperty("content", content);
        text.addProperty("updateTime", System.currentTimeMillis() / 1000);
        text.add("userNickname", user.get("nickname"));
        text.add("username", user.get("username"));
        text.addProperty("language", language);
        if (annotation != null) text.addProperty("annotation", annotation);
        JsonArray texts = item.getAsJsonArray("data");
        for (int i = 0; i < texts.size(); i++) {
            if (language.equals(string(texts.get(i).getAsJsonObject(), "language"))) {
                texts.remove(i);
                break;
            }
        }
        texts.add(text);
        JsonObject histories = data.getAsJsonObject("subtitleHistories");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(text.deepCopy());
        if (histories.has(itemId)) newestFirst.addAll(histories.getAsJsonArray(itemId));
        histories.add(itemId, newestFirst);
    }

    private static long nextId(JsonObject data, JsonObject subtitle, String videoId) {
        long next = subtitle.has("nextItemId") ? subtitle.get("nextItemId").getAsLong() : subtitle.getAsJsonArray("subtitleItems").size() + 1;
        while (data.getAsJsonObject("subtitleHistories").has(videoId + "-" + next)) next++;
        subtitle.addProperty("nextItemId", next + 1);
        return next;
    }

    private static void sort(JsonArray items) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement item : items) sorted.add(item.getAsJsonObject());
        sorted.sort(Comparator.comparingLong(i -> i.get("startTime").getAsLong()));
        while (items.size() > 0) items.remove(0);
        for (JsonObject item : sorted) items.add(item);
    }

    private static void touch(JsonObject subtitle) {
        subtitle.addProperty("subtitleTimestamp", System.currentTimeMillis() / 1000);
    }

    private static JsonArray array(String json) {
        try {
            JsonElement parsed = new JsonParser().parse(json == null ? "" : json);
            if (parsed.isJsonArray()) return parsed.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        throw new MoocServer.Refusal(PARAMETER_ERROR);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new MoocServer.Refusal(PARAMETER_ERROR);
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
