// Stand-in for the comment part of the app's own server (not to be had): comments, topics and
// replies, kept in the server's data (from the seed's "comments"), listed by target, parent,
// category and solve state, a page at a time; posted, praised, adopted and deleted by their users.
// Private chat threads are topics on target "私信" whose target is the other user's id; their
// messages are the replies.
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
        server.endpoint("GetMyCommentList", p -> mine(data, p));
        server.endpoint("GetComment", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject comment = find(data, p.get("id"));
            if (p.get("targetName") != null && !same(p.get("targetName"), comment, "targetName")) {
                throw new MoocServer.Refusal(NOT_EXIST);
            }
            return MoocServer.field("data", answer(data.getAsJsonArray("comments"), comment, user.get("username").getAsString()));
        });
        server.endpoint("PostComment", p -> post(data, p));
        server.endpoint("DeleteComment", p -> {
            JsonObject comment = find(data, p.get("id"));
            if (!own(data, p, comment)) throw new MoocServer.Refusal(NO_PERMISSION);
            delete(data, comment);
            return new JsonObject();
        });
        server.endpoint("TogglePraise", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonObject comment = find(data, p.get("id"));
            JsonArray upUsers = upUsers(comment);
            JsonPrimitive me = new JsonPrimitive(username);
            boolean praised = !upUsers.remove(me);
            if (praised) upUsers.add(me);
            comment.add("upUsers", upUsers);
            JsonObject answer = new JsonObject();
            answer.addProperty("praised", praised);
            return answer;
        });
        server.endpoint("AdoptReply", p -> {
            JsonObject reply = find(data, p.get("id"));
            JsonObject topic = find(data, string(reply, "parentId"));
            if (!own(data, p, topic)) throw new MoocServer.Refusal(NO_PERMISSION);
            topic.addProperty("solveState", 1);
            reply.addProperty("solveState", 1);
            return MoocServer.field("data", reply.deepCopy());
        });
        server.endpoint("DeleteMessage", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject thread = find(data, p.get("parentId"));
            if (!"私信".equals(string(thread, "targetName")) || !party(user, thread)) {
                throw new MoocServer.Refusal(NO_PERMISSION);
            }
            delete(data, thread);
            return new JsonObject();
        });
        server.endpoint("GetSessionList", p -> sessions(data, p));
    }

    /**
     * The comments under "parentId" (top-level ones when absent), on "targetId" and "targetName"
     * when given, in "solveState" when above 0. Category 1 lists them oldest first, 2 most praised
     * first, 3 newest first. "count" is the number of all that match; "data" the page from
     * "offset" of "count" items (all when negative). A user who lists a group's discussion ("灌水"
     * of "targetId") has read it.
     */
    private static JsonObject list(JsonObject data, Map<String, String> p) {
        String username = null;
        if (p.get("token") != null) {
            username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
        }
        String parentId = p.get("parentId");
        if (username != null && "灌水".equals(p.get("targetName")) && p.get("targetId") != null) {
            Translator.readGroup(data, username, p.get("targetId"));
        }
        int category = integer(p, "category", 3);
        int solveState = integer(p, "solveState", 0);
        JsonArray all = data.getAsJsonArray("comments");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject comment = element.getAsJsonObject();
            if (!same(parentId, comment, "parentId")) continue;
            if (p.get("targetId") != null && !same(p.get("targetId"), comment, "targetId")) continue;
            if (p.get("targetName") != null && !same(p.get("targetName"), comment, "targetName")) continue;
            if (p.get("targetName") == null && "私信".equals(string(comment, "targetName"))) continue;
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

    static final String NOT_EXIST = "FAIL_NET_COMMENT_NOT_EXIST";
    static final String NO_PERMISSION = "FAIL_NET_NO_PERMISSION";

    /**
     * The token's user's own comments, newest first: category 1 the topics they started, any
     * other their replies; "offset" and "count" as in list.
     */
    private static JsonObject mine(JsonObject data, Map<String, String> p) {
        String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
        boolean topics = integer(p, "category", 1) == 1;
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if ("私信".equals(string(comment, "targetName"))) continue;
            if (!username.equals(string(comment.getAsJsonObject("user"), "username"))) continue;
            if (topics == (string(comment, "parentId") == null)) matched.add(comment);
        }
        return page(data, matched, p, username);
    }

    /**
     * Stores a comment of the token's user: under "parentId" (whose target it shares) or a new
     * topic on "targetId" of "targetName", with "content" (not empty), "additional", "groupId".
     * A new help request is unsolved; in the public area (no "groupId") it costs the user the
     * points their mark info names (consumeMark). Answers the stored comment.
     */
    private static JsonObject post(JsonObject data, Map<String, String> p) {
        JsonObject user = Accounts.tokenUser(data, p.get("token"));
        String content = p.get("content");
        if (content == null || content.isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
        JsonObject comment = new JsonObject();
        synchronized (data) {
            JsonArray all = data.getAsJsonArray("comments");
            comment.addProperty("id", "c" + System.nanoTime());
            if (p.get("parentId") != null) {
                JsonObject parent = find(data, p.get("parentId"));
                comment.addProperty("parentId", parent.get("id").getAsString());
                comment.addProperty("targetName", string(parent, "targetName"));
                comment.addProperty("targetId", string(parent, "targetId"));
            } else {
                comment.addProperty("targetName", p.get("targetName"));
                comment.addProperty("targetId", p.get("targetId"));
                if ("求助".equals(p.get("targetName"))) comment.addProperty("solveState", 2);
                if ("求助".equals(p.get("targetName")) && p.get("groupId") == null) pay(data, user.get("username").getAsString());
            }
            comment.addProperty("groupId", p.get("groupId"));
            comment.addProperty("content", content);
            comment.addProperty("additional", p.get("additional"));
            // A private thread keeps what it is about (the first message's additional) as its reason.
            if ("私信".equals(string(comment, "targetName")) && p.get("parentId") == null) comment.addProperty("reason", p.get("additional"));
            JsonObject writer = new JsonObject();
            writer.add("id", user.get("id"));
            writer.addProperty("username", user.get("username").getAsString());
            writer.add("nickname", user.get("nickname"));
            writer.add("avatarUrl", user.get("avatarUrl"));
            comment.add("user", writer);
            comment.add("upUsers", new JsonArray());
            long now = System.currentTimeMillis();
            comment.addProperty("creatingTime", now);
            comment.addProperty("updateTime", now);
            all.add(comment);
            return MoocServer.field("data", answer(all, comment, user.get("username").getAsString()));
        }
    }

    /**
     * The private chat threads of the token's user, newest first: those with the user "userId"
     * when given, about the task "taskId" (the taskId in the thread's reason) when given. Each
     * names the user it is written to as "targetUser".
     */
    private static JsonObject sessions(JsonObject data, Map<String, String> p) {
        JsonObject user = Accounts.tokenUser(data, p.get("token"));
        String other = p.get("userId");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("comments")) {
            JsonObject thread = element.getAsJsonObject();
            if (!"私信".equals(string(thread, "targetName")) || string(thread, "parentId") != null) continue;
            if (!party(user, thread)) continue;
            if (other != null && !other.equals(string(thread, "targetId"))
                    && !other.equals(string(thread.getAsJsonObject("user"), "id"))) continue;
            if (p.get("taskId") != null && (string(thread, "reason") == null
                    || !string(thread, "reason").contains("\"taskId\":\"" + p.get("taskId") + "\""))) continue;
            matched.add(thread);
        }
        JsonObject answer = page(data, matched, p, user.get("username").getAsString());
        for (JsonElement thread : answer.getAsJsonArray("data")) {
            JsonObject target = Accounts.findUser(data, "id", string(thread.getAsJsonObject(), "targetId"));
            if (target != null) thread.getAsJsonObject().add("targetUser", Accounts.publicUser(target));
        }
        return answer;
    }

    /** Takes the help request's cost (the mark info's consumeMark) from the user's points. */
    private static void pay(JsonObject data, String username) {
        JsonObject marks = data.getAsJsonObject("markInfo").getAsJsonObject(username);
        if (marks == null) return;
        int cost = marks.get("consumeMark").getAsInt();
        marks.addProperty("totalMark", marks.get("totalMark").getAsInt() - cost);
        JsonObject ext = data.getAsJsonObject("userExtInfo").getAsJsonObject(username);
        if (ext != null && ext.has("marks")) ext.addProperty("marks", ext.get("marks").getAsInt() - cost);
    }

    /** Whether the user wrote the thread or is the one it is written to. */
    private static boolean party(JsonObject user, JsonObject thread) {
        return user.get("username").getAsString().equals(string(thread.getAsJsonObject("user"), "username"))
                || user.get("id").getAsString().equals(string(thread, "targetId"));
    }

    /** Newest first, the page from "offset" of "count" items (all when negative). */
    private static JsonObject page(JsonObject data, List<JsonObject> matched, Map<String, String> p, String username) {
        matched.sort(Comparator.comparingLong((JsonObject c) -> c.get("creatingTime").getAsLong()).reversed());
        int offset = Math.max(0, integer(p, "offset", 0));
        int count = integer(p, "count", -1);
        int end = count < 0 ? matched.size() : Math.min(matched.size(), offset + count);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(answer(data.getAsJsonArray("comments"), matched.get(i), username));
        JsonObject answer = new JsonObject();
        answer.addProperty("count", matched.size());
        answer.add("data", page);
        return answer;
    }

    private static JsonObject find(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("comments")) {
            if (id != null && id.equals(string(element.getAsJsonObject(), "id"))) return element.getAsJsonObject();
        }
        throw new MoocServer.Refusal(NOT_EXIST);
    }

    /** Whether the token's user wrote the comment. */
    private static boolean own(JsonObject data, Map<String, String> p, JsonObject comment) {
        String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
        return username.equals(string(comment.getAsJsonObject("user"), "username"));
    }

    /** Removes the comment and, under it, its replies. */
    private static void delete(JsonObject data, JsonObject comment) {
        synchronized (data) {
            JsonArray all = data.getAsJsonArray("comments");
            String id = comment.get("id").getAsString();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject other = all.get(i).getAsJsonObject();
                if (other == comment || id.equals(string(other, "parentId"))) all.remove(i);
            }
        }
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
