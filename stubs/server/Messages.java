// Stand-in for the message part of the app's own server (not to be had): each user's messages for
// the notification centre (the seed's "notices", by username: comment, like, task, feedback and
// card messages), which the user can clear, and the read marks of the pushed messages (the seed's
// "messages").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Messages {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("notices")) data.add("notices", new JsonObject());
            if (!data.has("messages")) data.add("messages", new JsonObject());
        }
        server.endpoint("GetMessageList", p -> {
            JsonElement own = data.getAsJsonObject("notices").get(username(data, p));
            return MoocServer.field("data", own == null ? new JsonArray() : own.deepCopy());
        });
        server.endpoint("ClearMessageList", p -> {
            synchronized (data) {
                data.getAsJsonObject("notices").add(username(data, p), new JsonArray());
            }
            return new JsonObject();
        });
        server.endpoint("ReadMessage", p -> {
            JsonElement own = data.getAsJsonObject("messages").get(username(data, p));
            if (own != null) {
                for (JsonElement message : own.getAsJsonArray()) {
                    JsonObject m = message.getAsJsonObject();
                    if (m.get("id").getAsString().equals(p.get("msgId"))) m.addProperty("read", true);
                }
            }
            return new JsonObject();
        });
    }

    private static String username(JsonObject data, java.util.Map<String, String> p) {
        return Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
    }
}
