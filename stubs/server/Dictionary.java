// Stand-in for the app's own server (not to be had): the word look-up (Translate) that the
// subtitle editor asks for a tapped word. The words are the seed's "dictionary", looked up without
// regard to case; a word that is not there has no explanations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Dictionary {
    static void install(MoocServer server) {
        JsonObject data = server.data();
        server.endpoint("Translate", p -> {
            String word = p.get("word") == null ? "" : p.get("word").trim().toLowerCase();
            if (word.isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            JsonObject entry = data.has("dictionary") && data.getAsJsonObject("dictionary").has(word)
                    ? data.getAsJsonObject("dictionary").getAsJsonObject(word) : null;
            JsonObject translation = new JsonObject();
            if (entry == null) {
                translation.add("explains", new JsonArray());
            } else {
                for (String field : new String[]{"ukPhonetic", "usPhonetic", "explains"}) {
                    if (entry.has(field)) translation.add(field, entry.get(field));
                }
            }
            return MoocServer.field("data", translation);
        });
    }
}
