package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Test data: puts a message into a user's notification centre on the server stand-in. */
public class Notices {
    public static void add(MoocServer server, String username, JsonObject notice) {
        JsonObject data = server.data();
        synchronized (data) {
            JsonObject notices = data.getAsJsonObject("notices");
            if (!notices.has(username)) notices.add(username, new JsonArray());
            notices.getAsJsonArray(username).add(notice);
        }
    }
}
