// Stand-in for the task part of the app's own server (not to be had): the tasks each user has
// taken (the seed's "tasks", by username), the token's user's (or the named user's) newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Tasks {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("tasks")) data.add("tasks", new JsonObject());
        }
        server.endpoint("GetTaskList", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            if (p.get("username") != null) username = p.get("username");
            JsonElement own = data.getAsJsonObject("tasks").get(username);
            List<JsonObject> tasks = new ArrayList<>();
            if (own != null) {
                for (JsonElement task : own.getAsJsonArray()) tasks.add(task.getAsJsonObject().deepCopy());
            }
            tasks.sort(Comparator.comparingLong((JsonObject t) -> t.get("startTime").getAsLong()).reversed());
            JsonArray answer = new JsonArray();
            for (JsonObject task : tasks) answer.add(task);
            return MoocServer.field("data", answer);
        });
    }
}
