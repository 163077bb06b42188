// Stand-in for the feedback part of the app's own server (not to be had): each user's feedback
// sessions with their messages (the seed's "feedbackSessions", by username), the token's user's
// newest first, a page at a time; one session by its id; new feedback and the user's replies,
// stored with the session.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class Feedback {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("feedbackSessions")) data.add("feedbackSessions", new JsonObject());
        }
        // "offset" and "count" pick the page; a negative count asks for all from offset.
        server.endpoint("GetFeedbackSessionList", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonElement own = data.getAsJsonObject("feedbackSessions").get(username);
            List<JsonObject> sessions = new ArrayList<>();
            if (own != null) {
                for (JsonElement session : own.getAsJsonArray()) sessions.add(session.getAsJsonObject());
            }
            sessions.sort(Comparator.comparingLong((JsonObject s) -> s.get("time").getAsLong()).reversed());
            int offset;
            int count;
            try {
                offset = Math.max(0, p.get("offset") == null ? 0 : Integer.parseInt(p.get("offset")));
                count = p.get("count") == null ? -1 : Integer.parseInt(p.get("count"));
            } catch (NumberFormatException e) {
                throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            }
            int end = count < 0 ? sessions.size() : Math.min(sessions.size(), offset + count);
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) page.add(sessions.get(i).deepCopy());
            return MoocServer.field("data", page);
        });
        // A session of the token's user by "id"; data is null when the user has none of that id.
        server.endpoint("GetFeedbackSession", p -> {
            JsonObject session = own(data, p.get("token"), p.get("id"));
            return MoocServer.field("data", session == null ? null : session.deepCopy());
        });
        // New feedback: "content" (required), "tags" (the info tags, comma-separated) and
        // "screenshotUrl"; the session's title is the text's first line, its first message the text.
        server.endpoint("SubmitFeedback", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            long now = System.currentTimeMillis();
            String title = content.trim().split("\n")[0];
            JsonObject session = new JsonObject();
            session.addProperty("id", UUID.randomUUID().toString());
            session.addProperty("title", title.length() > 30 ? title.substring(0, 30) : title);
            session.addProperty("content", content);
            session.addProperty("time", now);
            session.addProperty("tags", p.get("tags"));
            session.addProperty("screenshotUrl", p.get("screenshotUrl"));
            JsonArray messages = new JsonArray();
            messages.add(message(0, content, now));
            session.add("messages", messages);
            JsonObject all = data.getAsJsonObject("feedbackSessions");
            if (!all.has(username)) all.add(username, new JsonArray());
            all.getAsJsonArray(username).add(session);
            return MoocServer.field("data", session.deepCopy());
        });
        // The user's reply "content" to the session "id", added as its last message; data is the
        // session, or null when the user has none of that id.
        server.endpoint("ReplyFeedback", p -> {
            JsonObject session = own(data, p.get("token"), p.get("id"));
            String content = p.get("content");
            if (content == null || content.isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            if (session == null) return MoocServer.field("data", null);
            session.getAsJsonArray("messages").add(message(0, content, System.currentTimeMillis()));
            return MoocServer.field("data", session.deepCopy());
        });
    }

    /** The token's user's session of that id, or null. */
    private static JsonObject own(JsonObject data, String token, String id) {
        String username = Accounts.tokenUser(data, token).get("username").getAsString();
        JsonElement own = data.getAsJsonObject("feedbackSessions").get(username);
        if (own == null || id == null) return null;
        for (JsonElement session : own.getAsJsonArray()) {
            if (id.equals(session.getAsJsonObject().get("id").getAsString())) return session.getAsJsonObject();
        }
        return null;
    }

    /** A message: type 0 the user's, 1 an answer of the staff. */
    private static JsonObject message(int type, String content, long time) {
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("time", time);
        return message;
    }
}
