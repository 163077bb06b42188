// Stand-in for the comment part of the app's own server (not to be had): comments, topics and
// replies, kept in the server's data (from the seed's "comments"), listed by target, parent,
// category and solve state, a page at a time.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Comments {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("comments")) data.add("comments", new JsonArray());
        }
        server.endpoint("GetCommentList", p -> list(data, p));
    }

    /**
     * The comments under "parentId" (top-level ones when absent), on "targetId" and "targetName"
     * when given, in "solveState" when above 0. Category 1 lists them oldest first, 2 most praised
     * first, 3 newest first. "count" is the number of all that match; "data" the page from
     * "offset" of "count" items (all when negative).
     */
    private static JsonObject list(JsonObject data, Map<String, String> p) {
        String username = null;
        if (p.get("token") != null) {
            username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
        }
        String parentId = p.get("parentId");
        int category = integer(p, "category", 3);
        int solveState = integer(p, "solveState", 0);
        JsonArray all = data.getAsJsonArray("comments");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject comment = element.getAsJsonObject();
            if (!same(parentId, comment, "parentId")) continue;
            if (p.get("targetId") != null && !same(p.get("targetId"), comment, "targetId")) continue;
            if (p.get("targetName") != null && !same(p.get("targetName"), comment, "targetName")) continue;
            if (solveState > 0 && (!comment.has("solveState") || comment.get("solveState").getAsInt() != solveState)) continue;
            matched.add(comment);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(c -> c.get("creatingTime").getAsLong());
        if (category == 1) {
            matched.sort(byTime);
        } else if (category == 2) {
            matched.sort(Comparator.comparingInt((JsonObject c) -> upUsers(c).size()).reversed()
                    .thenComparing(byTime.reversed()));
        } else {
            matched.sort(byTime.reversed());
        }
        int offset = Math.max(0, integer(p, "offset", 0));
        int count = integer(p, "count", -1);
        int end = count < 0 ? matched.size() : Math.min(matched.size(), offset + count);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            page.add(answer(all, matched.get(i), username));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", matched.size());
        answer.add("data", page);
        return answer;
    }

    /**
     * A copy of the comment as the app reads it: its praise and reply counts, its floor among the
     * comments with its parent and target, and whether the user praised it.
     */
    private static JsonObject answer(JsonArray all, JsonObject comment, String username) {
        JsonObject copy = comment.deepCopy();
        JsonArray upUsers = upUsers(copy);
        copy.remove("upUsers");
        copy.addProperty("upCount", upUsers.size());
        copy.addProperty("praised", username != null && upUsers.contains(new JsonPrimitive(username)));
        String id = comment.get("id").getAsString();
        String parentId = string(comment, "parentId");
        long time = comment.get("creatingTime").getAsLong();
        int replies = 0;
        int floor = 1;
        for (JsonElement element : all) {
            JsonObject other = element.getAsJsonObject();
            if (id.equals(string(other, "parentId"))) replies++;
            if (other != comment && same(parentId, other, "parentId") && same(string(comment, "targetId"), other, "targetId")
                    && same(string(comment, "targetName"), other, "targetName")
                    && other.get("creatingTime").getAsLong() < time) floor++;
        }
        copy.addProperty("replyCount", replies);
        copy.addProperty("floor", floor);
        return copy;
    }

    /** The users who praised the comment. */
    private static JsonArray upUsers(JsonObject comment) {
        JsonElement users = comment.get("upUsers");
        return users == null || users.isJsonNull() ? new JsonArray() : users.getAsJsonArray();
    }

    private static boolean same(String value, JsonObject comment, String field) {
        String own = string(comment, field);
        return value == null ? own == null : value.equals(own);
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int integer(Map<String, String> p, String name, int fallback) {
        try {
            return p.get(name) == null ? fallback : Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
        }
    }
}
