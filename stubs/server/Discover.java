// Stand-in for the Discover part of the app's own server (not to be had): the channels (from the
// seed's "channels"), their short videos ("shortVideos"), the translators' articles ("articles"),
// and per user the subscribed channels ("subscribedChannels") and collected articles
// ("collectedArticles"). Lists are sorted and paged here; subscriptions and collections the app
// uploads are stored and counted.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Discover {
    /** Channels per page of the recommended list. */
    static final int RECOMMEND_PAGE = 3;
    /** Recommended short videos per batch. */
    static final int RECOMMEND_VIDEOS = 10;
    /** Latest videos shown with each channel in the lists. */
    static final int LATEST_VIDEOS = 3;

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"channels", "shortVideos", "articles"}) {
                if (!data.has(key)) data.add(key, new JsonArray());
            }
            for (String key : new String[]{"subscribedChannels", "collectedArticles"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
        }
        server.endpoint("GetRankChannels", p -> {
            List<JsonObject> channels = objects(data.getAsJsonArray("channels"));
            channels.sort(Comparator.comparingInt((JsonObject c) -> c.get("subscribeNumber").getAsInt()).reversed());
            return MoocServer.field("data", withLatest(data, page(channels, p)));
        });
        server.endpoint("GetRecommendChannels", p -> {
            List<JsonObject> recommended = new ArrayList<>();
            for (JsonObject channel : objects(data.getAsJsonArray("channels"))) {
                if (channel.has("recommended") && channel.get("recommended").getAsBoolean()) recommended.add(channel);
            }
            int from = p.get("sn") == null ? 0 : Integer.parseInt(p.get("sn"));
            List<JsonObject> page = recommended.subList(Math.min(from, recommended.size()),
                    Math.min(from + RECOMMEND_PAGE, recommended.size()));
            JsonObject answer = MoocServer.field("data", withLatest(data, page));
            answer.addProperty("sn", String.valueOf(from + page.size()));
            return answer;
        });
        server.endpoint("GetChannels", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (String id : ids(p.get("ids"))) {
                JsonObject channel = channel(data, id);
                if (channel != null) found.add(channel);
            }
            return MoocServer.field("data", withLatest(data, found));
        });
        server.endpoint("GetChannelShortVideos", p -> {
            List<String> ids = ids(p.get("ids"));
            String kind = "1".equals(p.get("tab")) ? "video" : "2".equals(p.get("tab")) ? "course" : null;
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : newestFirst(data)) {
                if (ids.contains(video.get("channelId").getAsString())
                        && (kind == null || kind.equals(video.get("kind").getAsString()))) {
                    videos.add(video);
                }
            }
            return MoocServer.field("data", array(page(videos, p)));
        });
        server.endpoint("GetRecommendShortVideos", p -> {
            List<JsonObject> translated = new ArrayList<>();
            for (JsonObject video : objects(data.getAsJsonArray("shortVideos"))) {
                if (video.has("srtState")) translated.add(video);
            }
            Collections.shuffle(translated);
            return MoocServer.field("data", array(translated.subList(0, Math.min(RECOMMEND_VIDEOS, translated.size()))));
        });
        server.endpoint("GetRelatedShortVideos", p -> {
            JsonObject video = null;
            for (JsonObject v : objects(data.getAsJsonArray("shortVideos"))) {
                if (v.get("videoId").getAsString().equals(p.get("videoId"))) video = v;
            }
            if (video == null) throw new MoocServer.Refusal("视频不存在");
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject v : newestFirst(data)) {
                if (v != video && v.get("channelId").equals(video.get("channelId"))) related.add(v);
            }
            return MoocServer.field("data", array(related));
        });
        server.endpoint("UpdateSubscribedChannels", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonArray mine = userList(data, "subscribedChannels", username);
            for (String id : ids(p.get("subscribe"))) {
                if (channel(data, id) == null) throw new MoocServer.Refusal("频道不存在");
                if (indexOf(mine, "channelId", id) < 0) {
                    JsonObject subscription = new JsonObject();
                    subscription.addProperty("channelId", id);
                    subscription.addProperty("subscribeTime", System.currentTimeMillis());
                    mine.add(subscription);
                    count(channel(data, id), 1);
                }
            }
            for (String id : ids(p.get("unsubscribe"))) {
                int index = indexOf(mine, "channelId", id);
                if (index >= 0) {
                    mine.remove(index);
                    count(channel(data, id), -1);
                }
            }
            return MoocServer.field("data", mine.deepCopy());
        });
        server.endpoint("GetArticles", p -> {
            List<JsonObject> articles = objects(data.getAsJsonArray("articles"));
            articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("publishTime").getAsLong()).reversed());
            return MoocServer.field("data", array(page(articles, p)));
        });
        server.endpoint("UpdateCollectedArticles", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonArray mine = userList(data, "collectedArticles", username);
            for (String id : ids(p.get("collect"))) {
                if (article(data, id) == null) throw new MoocServer.Refusal("文章不存在");
                if (indexOf(mine, "articleId", id) < 0) {
                    JsonObject collection = new JsonObject();
                    collection.addProperty("articleId", id);
                    collection.addProperty("collectTime", System.currentTimeMillis());
                    mine.add(collection);
                }
            }
            for (String id : ids(p.get("uncollect"))) {
                int index = indexOf(mine, "articleId", id);
                if (index >= 0) mine.remove(index);
            }
            // The user's collection, newest collection first.
            JsonArray articles = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                articles.add(article(data, mine.get(i).getAsJsonObject().get("articleId").getAsString()).deepCopy());
            }
            return MoocServer.field("data", articles);
        });
    }

    /** The user's list under key, made (empty) when the user has none yet. */
    private static JsonArray userList(JsonObject data, String key, String username) {
        JsonObject lists = data.getAsJsonObject(key);
        if (!lists.has(username)) lists.add(username, new JsonArray());
        return lists.getAsJsonArray(username);
    }

    private static void count(JsonObject channel, int change) {
        channel.addProperty("subscribeNumber", Math.max(0, channel.get("subscribeNumber").getAsInt() + change));
    }

    static JsonObject channel(JsonObject data, String id) {
        for (JsonObject channel : objects(data.getAsJsonArray("channels"))) {
            if (channel.get("channelID").getAsString().equals(id)) return channel;
        }
        return null;
    }

    private static JsonObject article(JsonObject data, String id) {
        for (JsonObject article : objects(data.getAsJsonArray("articles"))) {
            if (article.get("id").getAsString().equals(id)) return article;
        }
        return null;
    }

    /** Copies of the channels, each with its newest videos and the time of its newest video. */
    private static JsonArray withLatest(JsonObject data, List<JsonObject> channels) {
        JsonArray answer = new JsonArray();
        for (JsonObject channel : channels) {
            JsonObject copy = channel.deepCopy();
            JsonArray latest = new JsonArray();
            long updateTime = 0;
            for (JsonObject video : newestFirst(data)) {
                if (video.get("channelId").getAsString().equals(channel.get("channelID").getAsString())) {
                    if (latest.size() < LATEST_VIDEOS) latest.add(video.deepCopy());
                    updateTime = Math.max(updateTime, video.get("completeTime").getAsLong());
                }
            }
            copy.add("latestVideoList", latest);
            copy.addProperty("updateTime", updateTime);
            answer.add(copy);
        }
        return answer;
    }

    private static List<JsonObject> newestFirst(JsonObject data) {
        List<JsonObject> videos = objects(data.getAsJsonArray("shortVideos"));
        videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("completeTime").getAsLong()).reversed());
        return videos;
    }

    /** The "count" items from "offset" (defaults 0 and all). */
    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> p) {
        int offset = p.get("offset") == null ? 0 : Integer.parseInt(p.get("offset"));
        int count = p.get("count") == null ? items.size() : Integer.parseInt(p.get("count"));
        int from = Math.min(Math.max(offset, 0), items.size());
        return items.subList(from, Math.min(from + Math.max(count, 0), items.size()));
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : Arrays.asList(joined.split(","))) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return ids;
    }

    private static int indexOf(JsonArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get(field).getAsString().equals(value)) return i;
        }
        return -1;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) objects.add(element.getAsJsonObject());
        return objects;
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject object : objects) array.add(object.deepCopy());
        return array;
    }
}
