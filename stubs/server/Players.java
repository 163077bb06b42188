// Stand-in for the player part of the app's own server (not to be had): one video of the seed's
// courses (GetVideo), its task buttons, share count and subtitle states (from the seed's
// "playerVideos", by video id; a video not named there has no buttons), its renamings
// (UpdateVideoName changes the name and keeps the old ones in "videoNameHistory") and the play
// positions the app uploads (kept in the user's list of the sync's "playHistory").
// The videos are the courses' and the short videos' (Courses.all), counted from their subtitles.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Players {
    static final String VIDEO_NOT_EXIST = "视频不存在";

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"playerVideos", "videoNameHistory", "playHistory"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
        }
        server.endpoint("GetVideo", p -> {
            JsonObject video = video(data, p.get("videoId")).deepCopy();
            Subtitles.count(data, video);
            return MoocServer.field("video", video);
        });
        server.endpoint("GetShortVideoButtons", p -> {
            video(data, p.get("videoId"));
            JsonElement buttons = player(data, p.get("videoId")).get("bottomButton");
            return MoocServer.field("bottomButton", buttons == null ? new JsonArray() : buttons.deepCopy());
        });
        server.endpoint("GetVideoExtInfo", p -> {
            video(data, p.get("videoId"));
            JsonObject ext = player(data, p.get("videoId")).deepCopy();
            ext.remove("bottomButton");
            return MoocServer.field("video", ext);
        });
        server.endpoint("UpdateVideoName", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject video = video(data, p.get("videoId"));
            String name = p.get("name");
            if (name == null || name.trim().isEmpty()) throw new MoocServer.Refusal("名称为空");
            JsonObject history = new JsonObject();
            history.addProperty("name", name);
            history.addProperty("userNickname", user.has("nickname") ? user.get("nickname").getAsString() : user.get("username").getAsString());
            history.addProperty("updateTime", System.currentTimeMillis());
            list(data.getAsJsonObject("videoNameHistory"), p.get("videoId")).add(history);
            video.addProperty("name", name);
            return new JsonObject();
        });
        server.endpoint("GetVideoNameHistory", p -> {
            video(data, p.get("videoId"));
            JsonArray latestFirst = new JsonArray();
            JsonArray histories = list(data.getAsJsonObject("videoNameHistory"), p.get("videoId"));
            for (int i = histories.size() - 1; i >= 0; i--) latestFirst.add(histories.get(i).deepCopy());
            return MoocServer.field("data", latestFirst);
        });
        server.endpoint("UploadVideoPlayedHistory", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonArray mine = list(data.getAsJsonObject("playHistory"), username);
            for (JsonElement element : new JsonParser().parse(p.get("data")).getAsJsonArray()) {
                JsonObject played = element.getAsJsonObject();
                String videoId = played.get("videoId").getAsString();
                JsonObject video = video(data, videoId);
                JsonObject history = null;
                for (JsonElement old : mine) {
                    if (videoId.equals(old.getAsJsonObject().get("videoId").getAsString())) history = old.getAsJsonObject();
                }
                if (history == null) {
                    history = new JsonObject();
                    mine.add(history);
                }
                history.addProperty("videoId", videoId);
                history.addProperty("courseId", courseOf(data, videoId).get("id").getAsString());
                history.addProperty("videoName", video.get("name").getAsString());
                history.add("videoCover", video.get("coverUrl"));
                history.add("videoUrl", video.get("url"));
                history.add("videoSize", video.get("size"));
                history.add("videoPlayTime", played.get("videoPlayTime"));
                history.add("videoPlayProgress", played.get("videoPlayProgress"));
            }
            return new JsonObject();
        });
    }

    /** The video of the seed's courses with this id; refused when there is none. */
    static JsonObject video(JsonObject data, String videoId) {
        JsonObject course = courseOf(data, videoId);
        for (JsonElement unit : course.getAsJsonArray("unitList")) {
            for (JsonElement video : unit.getAsJsonObject().getAsJsonArray("videoList")) {
                if (videoId.equals(video.getAsJsonObject().get("id").getAsString())) return video.getAsJsonObject();
            }
        }
        throw new MoocServer.Refusal(VIDEO_NOT_EXIST);
    }

    static JsonObject courseOf(JsonObject data, String videoId) {
        if (videoId != null) {
            for (JsonElement course : Courses.all(data)) {
                for (JsonElement unit : course.getAsJsonObject().getAsJsonArray("unitList")) {
                    for (JsonElement video : unit.getAsJsonObject().getAsJsonArray("videoList")) {
                        if (videoId.equals(video.getAsJsonObject().get("id").getAsString())) return course.getAsJsonObject();
                    }
                }
            }
        }
        throw new MoocServer.Refusal(VIDEO_NOT_EXIST);
    }

    /** The video's player data from the seed: empty when it has none. */
    private static JsonObject player(JsonObject data, String videoId) {
        JsonElement player = data.getAsJsonObject("playerVideos").get(videoId);
        return player == null ? new JsonObject() : player.getAsJsonObject();
    }

    /** The list under key, made when missing. */
    private static JsonArray list(JsonObject lists, String key) {
        if (!lists.has(key)) lists.add(key, new JsonArray());
        return lists.getAsJsonArray(key);
    }
}
