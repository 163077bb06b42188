// Stand-in for the app-version part of the app's own server (not to be had): the published
// versions of each app (the seed's "appVersions"), answering the newest one of a package.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Versions {
    static final String APP_NOT_EXIST = "FAIL_NET_APP_NOT_EXIST";

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            if (!data.has("appVersions")) data.add("appVersions", new JsonArray());
        }
        server.endpoint("GetAppVersion", p -> MoocServer.field("data", newest(data, p.get("packageName"))));
    }

    /** The newest published version of the package (GetAppVersion, and the upgrade library's check). */
    static JsonObject newest(JsonObject data, String packageName) {
        if (packageName == null) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
        JsonObject newest = null;
        for (JsonElement element : data.getAsJsonArray("appVersions")) {
            JsonObject version = element.getAsJsonObject();
            if (!packageName.equals(version.get("packageName").getAsString())) continue;
            if (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = version;
            }
        }
        if (newest == null) throw new MoocServer.Refusal(APP_NOT_EXIST);
        return newest.deepCopy();
    }
}
