// Stand-in for the part of the app's own server (not to be had) that the first sync after login
// reads: the user's joined courses, learning history, play history, words, subscribed channels,
// favourites, extended user info and unread message count. Each list is kept per user (by
// username) in the server's data, starting from the seed; the user is the one the account
// endpoints issued the request's token to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Sync {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"joinedCourses", "learningHistory", "playHistory", "words",
                    "subscribedChannels", "favorites", "userExtInfo", "messages"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
        }
        server.endpoint("GetFocusCourseList", p -> MoocServer.field("data", userList(data, "joinedCourses", p)));
        server.endpoint("GetLearningHistory", p -> MoocServer.field("data", userList(data, "learningHistory", p)));
        server.endpoint("GetVideoPlayedHistory", p -> MoocServer.field("data", userList(data, "playHistory", p)));
        server.endpoint("GetEntryList", p -> MoocServer.field("data", Translator.entries(data, p, userList(data, "words", p))));
        server.endpoint("GetSubscribedChannels", p -> MoocServer.field("data", userList(data, "subscribedChannels", p)));
        server.endpoint("GetCollectionVideo", p -> MoocServer.field("data", userList(data, "favorites", p)));
        server.endpoint("GetUserExtInfo", p -> MoocServer.field("userExtInfo", userExtInfo(data, p)));
        server.endpoint("GetUnreadCount", p -> {
            int count = 0;
            for (JsonElement message : userList(data, "messages", p)) {
                JsonElement read = message.getAsJsonObject().get("read");
                if (read == null || !read.getAsBoolean()) count++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });
    }

    private static String username(JsonObject data, Map<String, String> p) {
        return Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
    }

    /** A copy of the token's user's list under key: empty when the user has none. */
    private static JsonArray userList(JsonObject data, String key, Map<String, String> p) {
        JsonElement list = data.getAsJsonObject(key).get(username(data, p));
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    /**
     * The extended info of the user named by "username", or else of the token's user: the user's
     * name, nickname and avatar, with the translator state, level, marks, sign and groups.
     */
    private static JsonObject userExtInfo(JsonObject data, Map<String, String> p) {
        String username = p.get("username") != null ? p.get("username") : username(data, p);
        JsonObject user = null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonElement name = element.getAsJsonObject().get("username");
            if (name != null && username.equals(name.getAsString())) user = element.getAsJsonObject();
        }
        if (user == null) throw new MoocServer.Refusal(Accounts.USER_NOT_EXIST);
        JsonElement ext = data.getAsJsonObject("userExtInfo").get(username);
        JsonObject info = ext == null ? new JsonObject() : ext.getAsJsonObject().deepCopy();
        info.addProperty("username", username);
        for (String field : new String[]{"nickname", "avatarUrl"}) {
            if (user.has(field)) info.add(field, user.get(field));
        }
        return info;
    }
}
