// Stand-in for the feedback part of the app's own server (not to be had): each user's feedback
// sessions with their messages (the seed's "feedbackSessions", by username), the token's user's
// newest first, a page at a time.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
    }
}
