// Stand-in for the subtitle-group part of the app's own server (not to be had): the subtitle
// groups with their members (the seed's "subGroups").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class SubGroups {

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("subGroups")) data.add("subGroups", new JsonArray());
        }
        server.endpoint("GetSubGroupList", p -> MoocServer.field("data", data.getAsJsonArray("subGroups").deepCopy()));
    }
}
