// Stand-in for the activity part of the app's own server (not to be had): the translators'
// activities and practice camps (the seed's "activities"), answering the newest publish date of
// each kind and whether an activity is running now.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Activities {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("activities")) data.add("activities", new JsonArray());
        }
        server.endpoint("GetNewestPublishData", p -> {
            long now = System.currentTimeMillis();
            long newestPublishDate = 0;
            long practiceCampDate = 0;
            boolean running = false;
            for (JsonElement element : data.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                long published = activity.get("publishDate").getAsLong();
                if ("practiceCamp".equals(activity.get("type").getAsString())) {
                    practiceCampDate = Math.max(practiceCampDate, published);
                } else {
                    newestPublishDate = Math.max(newestPublishDate, published);
                    if (activity.get("startTime").getAsLong() <= now && now <= activity.get("endTime").getAsLong()) {
                        running = true;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("newestPublishDate", newestPublishDate);
            answer.addProperty("practiceCampDate", practiceCampDate);
            answer.addProperty("activityState", running);
            return answer;
        });
    }
}
