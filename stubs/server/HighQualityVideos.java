// Stand-in for the short-video part of the app's own server (not to be had) that the discover
// page and the red points read: the high-quality short videos grouped by tag (the seed's
// "highQualityVideos"), each group's newest completed video first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HighQualityVideos {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("highQualityVideos")) data.add("highQualityVideos", new JsonArray());
        }
        server.endpoint("GetHighQualityVideo", p -> {
            JsonArray groups = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("highQualityVideos")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement video : group.getAsJsonArray("data")) videos.add(video.getAsJsonObject());
                videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("completeTime").getAsLong()).reversed());
                JsonArray sorted = new JsonArray();
                for (JsonObject video : videos) sorted.add(video);
                group.add("data", sorted);
                groups.add(group);
            }
            return MoocServer.field("data", groups);
        });
    }
}
