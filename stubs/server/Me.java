// Stand-in for the parts of the app's own server (not to be had) that the Me tab uses beyond the
// first sync: the scanned QR codes the user submits, collecting and removing videos, the
// application-info check of the upgrade library (/d/device/GetApplicationInfo.json, read from the
// seed's "appVersions") and the video files that downloads fetch (/videos/<id>.mp4). The videos
// that can be collected or downloaded are those the seed's "courses" and "shortVideos" name; a
// video file is made of the video's "size" bytes (any bytes: nothing plays them here), served
// whole or from a Range as HTTP serves one, at about 1 MB/s as over a real network.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

class Me {
    static final String VIDEO_NOT_EXIST = "FAIL_NET_VIDEO_NOT_EXIST";

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"scanResults", "favorites"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
        }
        server.endpoint("SubmitScanResult", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            String result = p.get("result");
            if (result == null || result.isEmpty()) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            JsonObject scan = new JsonObject();
            for (String field : new String[]{"result", "type", "action", "extra"}) {
                if (p.get(field) != null) scan.addProperty(field, p.get(field));
            }
            scan.addProperty("time", System.currentTimeMillis());
            userList(data, "scanResults", username).add(scan);
            return new JsonObject();
        });
        server.endpoint("CollectVideo", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            String videoId = p.get("videoId");
            JsonArray favorites = userList(data, "favorites", username);
            for (int i = favorites.size() - 1; i >= 0; i--) {
                if (videoId != null && videoId.equals(favorites.get(i).getAsJsonObject().get("videoId").getAsString())) {
                    favorites.remove(i);
                }
            }
            if ("true".equals(p.get("collect"))) {
                JsonObject video = catalogVideo(data, videoId);
                if (video == null) throw new MoocServer.Refusal(VIDEO_NOT_EXIST);
                JsonObject favorite = new JsonObject();
                for (String field : new String[]{"videoId", "courseId", "videoName", "videoCover", "duration", "playTimes", "categoryName"}) {
                    if (video.has(field)) favorite.add(field, video.get(field));
                }
                favorite.addProperty("collectionTime", System.currentTimeMillis());
                favorites.add(favorite);
            }
            return new JsonObject();
        });
        server.context("/d/device/GetApplicationInfo.json", exchange ->
                server.respond(exchange, p -> MoocServer.field("data", Versions.newest(data, p.get("packageName"))),
                        MoocServer.params(exchange)));
        server.context("/videos/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/videos/".length());
            JsonObject video;
            synchronized (data) {
                video = catalogVideo(data, name.replace(".mp4", ""));
            }
            if (video == null) {
                MoocServer.send(exchange, 404, "");
                return;
            }
            long size = video.get("size").getAsLong();
            long from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            boolean partial = range != null && range.startsWith("bytes=");
            if (partial) {
                from = Long.parseLong(range.substring(6, range.indexOf('-')));
                if (from >= size) {
                    // A range that starts past the file's last byte is not satisfiable.
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                    MoocServer.send(exchange, 416, "");
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            }
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(partial ? 206 : 200, size - from);
            writeVideo(exchange.getResponseBody(), from, size);
        });
    }

    /** The file's bytes from..size, 8 KB each 8 ms: byte i is (i % 251), so any part can be checked. */
    private static void writeVideo(OutputStream out, long from, long size) throws IOException {
        byte[] buffer = new byte[8192];
        for (long i = from; i < size; ) {
            int n = (int) Math.min(buffer.length, size - i);
            for (int k = 0; k < n; k++) buffer[k] = (byte) ((i + k) % 251);
            out.write(buffer, 0, n);
            i += n;
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        out.close();
    }

    private static JsonArray userList(JsonObject data, String key, String username) {
        JsonObject lists = data.getAsJsonObject(key);
        if (!lists.has(username)) lists.add(username, new JsonArray());
        return lists.getAsJsonArray(username);
    }

    /**
     * The video that a course's units or a short video name (Players.video), as it is collected
     * (its course, name, cover, length, category or play count) with its file's size; null when
     * none names it.
     */
    private static JsonObject catalogVideo(JsonObject data, String videoId) {
        JsonObject course;
        JsonObject video;
        try {
            course = Players.courseOf(data, videoId);
            video = Players.video(data, videoId);
        } catch (MoocServer.Refusal e) {
            return null;
        }
        String[] names = {"videoId", "videoName", "videoCover", "duration", "size", "playTimes"};
        String[] fields = {"id", "name", "coverUrl", "durationHour", "size", "playTimes"};
        JsonObject entry = new JsonObject();
        for (int i = 0; i < names.length; i++) entry.add(names[i], video.get(fields[i]));
        entry.add("courseId", course.get("id"));
        entry.add("categoryName", course.get("classification"));
        return entry;
    }
}
