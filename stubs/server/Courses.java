// Stand-in for the course part of the app's own server (not to be had): the course market. Its
// data is the seed's "courses" (each with its type, organisation, category, units, preview images),
// "courseOrganizations", "courseCategories" and "banners"; who joined a course is read from and
// written to the users' "joinedCourses"; the short-video categories' recommended sections are the
// seed's "categoryRecommends" (by category id), handed out a batch at a time. A short video (the
// seed's "shortVideos") is answered as a course of one video.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Courses {
    /** The most courses one user may join. */
    static final int MAX_JOINED = 5;

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"courses", "courseOrganizations", "courseCategories", "banners"}) {
                if (!data.has(key)) data.add(key, new JsonArray());
            }
            if (!data.has("categoryRecommends")) data.add("categoryRecommends", new JsonObject());
            // The settings name the short-video categories the server keeps (the same list).
            if (data.has("config") && data.has("shortVideoCategories")) {
                data.getAsJsonObject("config").add("shortVideoCategory", data.get("shortVideoCategories"));
            }
            if (!data.has("joinedCourses")) data.add("joinedCourses", new JsonObject());
            // The app asks for a short video as for a course of one video: each of the seed's
            // "shortVideos" is kept as one, beside the courses.
            if (!data.has("shortVideoCourses")) {
                JsonArray made = new JsonArray();
                if (data.has("shortVideos")) {
                    for (JsonElement video : data.getAsJsonArray("shortVideos")) made.add(shortVideoCourse(video.getAsJsonObject(), server.getBaseUrl()));
                }
                data.add("shortVideoCourses", made);
            }
        }
        server.endpoint("GetBannerList", p -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                if (banner.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) banners.add(banner);
            }
            return MoocServer.field("data", banners);
        });
        server.endpoint("GetCourseMarket", p -> market(data, integer(p, "courseType", 0)));
        server.endpoint("GetCategoryList", p -> categories(data, integer(p, "courseType", 0)));
        server.endpoint("GetCourseList", p -> list(data, p));
        server.endpoint("GetCourseDetail", p -> MoocServer.field("data", answer(data, course(data, p.get("courseId")))));
        server.endpoint("GetCoursePreviewImages", p -> {
            JsonObject course = course(data, p.get("courseId"));
            return MoocServer.field("data", course.has("previewImages") ? course.get("previewImages") : new JsonArray());
        });
        server.endpoint("GetVideoList", p -> {
            JsonObject course = course(data, p.get("courseId"));
            JsonArray units = course.has("unitList") ? course.getAsJsonArray("unitList").deepCopy() : new JsonArray();
            for (JsonElement unit : units) {
                for (JsonElement video : unit.getAsJsonObject().getAsJsonArray("videoList")) Subtitles.count(data, video.getAsJsonObject());
            }
            return MoocServer.field("data", units);
        });
        server.endpoint("GetCourseUserList", p -> users(data, p));
        server.endpoint("GetUserFocusCourseList", p -> {
            JsonElement joined = data.getAsJsonObject("joinedCourses").get(p.get("username"));
            return MoocServer.field("data", joined == null ? new JsonArray() : joined.deepCopy());
        });
        server.endpoint("JoinCourse", p -> join(data, p));
        server.endpoint("GetMassiveTranslateCharts", p -> charts(data, p));
        server.endpoint("GetCategoryRecommend", p -> {
            JsonArray sections = new JsonArray();
            JsonElement own = data.getAsJsonObject("categoryRecommends").get(p.get("category"));
            if (own != null) {
                for (JsonElement element : own.getAsJsonArray()) {
                    JsonObject section = element.getAsJsonObject();
                    JsonObject copy = section.deepCopy();
                    copy.remove("items");
                    copy.addProperty("refreshUrl", "RefreshCategoryRecommend");
                    JsonObject batch = batch(section, 0);
                    copy.add("sn", batch.get("sn"));
                    copy.add("data", batch.get("data"));
                    sections.add(copy);
                }
            }
            return MoocServer.field("data", sections);
        });
        server.endpoint("RefreshCategoryRecommend", p -> {
            // The serial is the section's id and the index of its next entry: "<id>:<index>".
            String[] sn = p.get("sn") == null ? new String[0] : p.get("sn").split(":");
            if (sn.length != 2) throw new MoocServer.Refusal("参数错误");
            for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("categoryRecommends").entrySet()) {
                for (JsonElement element : category.getValue().getAsJsonArray()) {
                    JsonObject section = element.getAsJsonObject();
                    if (section.get("id").getAsString().equals(sn[0]) && sn[1].matches("\\d+")) {
                        return MoocServer.field("data", batch(section, Integer.parseInt(sn[1])));
                    }
                }
            }
            throw new MoocServer.Refusal("参数错误");
        });
        server.endpoint("ApplyTranslate", p -> {
            String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
            JsonObject course = course(data, p.get("courseId"));
            if (!course.has("applyUsers")) course.add("applyUsers", new JsonArray());
            JsonArray applied = course.getAsJsonArray("applyUsers");
            for (JsonElement user : applied) {
                if (user.getAsString().equals(username)) throw new MoocServer.Refusal("已经求译过了");
            }
            applied.add(username);
            return MoocServer.field("data", answer(data, course));
        });
    }

    /** The seed's courses, then the short videos' courses. */
    static JsonArray all(JsonObject data) {
        JsonArray all = new JsonArray();
        all.addAll(data.getAsJsonArray("courses"));
        all.addAll(data.getAsJsonArray("shortVideoCourses"));
        return all;
    }

    /**
     * A short video as a course of one video: the course has the short video's id, name, cover,
     * plays (as its join number) and replies; its video is the short video's video (with its
     * file's size and plays), in English with Chinese subtitles as the channels' videos are.
     */
    private static JsonObject shortVideoCourse(JsonObject shortVideo, String base) {
        JsonObject video = new JsonObject();
        video.add("id", shortVideo.get("videoId"));
        video.addProperty("index", 1);
        video.add("name", shortVideo.get("videoName"));
        video.addProperty("url", base + "/videos/" + shortVideo.get("videoId").getAsString() + ".mp4");
        video.add("coverUrl", shortVideo.get("cover"));
        video.add("durationHour", shortVideo.get("durationHour"));
        video.add("size", shortVideo.get("size"));
        video.add("playTimes", shortVideo.get("personNumbers"));
        JsonObject unit = new JsonObject();
        unit.addProperty("id", shortVideo.get("id").getAsString() + "u1");
        unit.addProperty("name", "全部");
        unit.add("videoList", new JsonArray());
        unit.getAsJsonArray("videoList").add(video);
        JsonObject course = new JsonObject();
        course.add("id", shortVideo.get("id"));
        course.add("name", shortVideo.get("videoName"));
        course.addProperty("language", "en");
        course.addProperty("subtitle", "zh");
        course.add("joinNumber", shortVideo.get("personNumbers"));
        course.addProperty("videoNumber", 1);
        course.add("replyNumber", shortVideo.get("replyNumber"));
        course.add("marketCoverUrl", shortVideo.get("cover"));
        course.add("unitList", new JsonArray());
        course.getAsJsonArray("unitList").add(unit);
        return course;
    }

    private static JsonObject course(JsonObject data, String id) {
        for (JsonElement course : all(data)) {
            if (course.getAsJsonObject().get("id").getAsString().equals(id)) return course.getAsJsonObject();
        }
        throw new MoocServer.Refusal("课程不存在");
    }

    /** The usernames whose joined courses hold the course, in the order they joined. */
    private static List<String> members(JsonObject data, String courseId) {
        List<Object[]> joined = new ArrayList<>();
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("joinedCourses").entrySet()) {
            for (JsonElement entry : user.getValue().getAsJsonArray()) {
                JsonObject focus = entry.getAsJsonObject();
                if (focus.getAsJsonObject("course").get("id").getAsString().equals(courseId)) {
                    joined.add(new Object[]{user.getKey(), focus.get("joinTime").getAsLong()});
                }
            }
        }
        joined.sort(Comparator.comparingLong(o -> (Long) o[1]));
        List<String> names = new ArrayList<>();
        for (Object[] o : joined) names.add((String) o[0]);
        return names;
    }

    /**
     * A copy of the course as the app reads it (without the server's own lists), its join number
     * counted from the users who joined it and its apply number from the users who asked for it.
     */
    private static JsonObject answer(JsonObject data, JsonObject course) {
        JsonObject copy = course.deepCopy();
        for (String key : new String[]{"unitList", "previewImages", "orgId", "categoryId", "applyUsers"}) copy.remove(key);
        copy.addProperty("joinNumber", course.get("joinNumber").getAsInt() + members(data, course.get("id").getAsString()).size());
        copy.addProperty("applyTranslateNumber", course.has("applyUsers") ? course.getAsJsonArray("applyUsers").size() : 0);
        return copy;
    }

    private static List<JsonObject> ofType(JsonObject data, int type) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement course : data.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("type").getAsInt() == type) courses.add(course.getAsJsonObject());
        }
        return courses;
    }

    /** The market of a course type: one row per organisation with courses of the type, its first ten. */
    private static JsonObject market(JsonObject data, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("courseOrganizations")) {
            JsonObject org = element.getAsJsonObject();
            JsonArray courses = new JsonArray();
            int count = 0;
            for (JsonObject course : ofType(data, type)) {
                if (!course.get("orgId").getAsString().equals(org.get("id").getAsString())) continue;
                if (count++ < 10) courses.add(answer(data, course));
            }
            if (count == 0) continue;
            JsonObject row = new JsonObject();
            row.add("id", org.get("id"));
            row.add("name", org.get("name"));
            row.add("iconUrl", org.get("iconUrl"));
            row.addProperty("courseNumber", count);
            row.add("courses", courses);
            rows.add(row);
        }
        return MoocServer.field("data", rows);
    }

    /** The categories of a course type that hold courses of it, with their numbers of courses. */
    private static JsonObject categories(JsonObject data, int type) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("courseCategories")) {
            JsonObject category = element.getAsJsonObject();
            int count = 0;
            for (JsonObject course : ofType(data, type)) {
                if (course.get("categoryId").getAsString().equals(category.get("id").getAsString())) count++;
            }
            if (count == 0) continue;
            JsonObject copy = category.deepCopy();
            copy.addProperty("courseNumber", count);
            answer.add(copy);
        }
        return MoocServer.field("data", answer);
    }

    /**
     * The courses of "courseType", in "categoryId" or of "orgId" when given; flag 2 lists the most
     * joined first, otherwise the newest first. "total" counts all that match; "data" is the page
     * from "offset" of "count" courses.
     */
    private static JsonObject list(JsonObject data, Map<String, String> p) {
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject course : ofType(data, integer(p, "courseType", 0))) {
            if (p.get("categoryId") != null && !p.get("categoryId").equals(course.get("categoryId").getAsString())) continue;
            if (p.get("orgId") != null && !p.get("orgId").equals(course.get("orgId").getAsString())) continue;
            matched.add(answer(data, course));
        }
        if (integer(p, "flag", 1) == 2) {
            matched.sort(Comparator.comparingInt((JsonObject c) -> c.get("joinNumber").getAsInt()).reversed());
        } else {
            matched.sort(Comparator.comparingLong((JsonObject c) -> c.get("startTime").getAsLong()).reversed());
        }
        int offset = Math.max(0, integer(p, "offset", 0));
        int end = Math.min(matched.size(), offset + Math.max(0, integer(p, "count", 30)));
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(matched.get(i));
        JsonObject answer = MoocServer.field("data", page);
        answer.addProperty("total", matched.size());
        return answer;
    }

    /** A page of the users who joined the course ("offset", "count"), with the course's cover. */
    private static JsonObject users(JsonObject data, Map<String, String> p) {
        JsonObject course = course(data, p.get("courseId"));
        List<String> members = members(data, course.get("id").getAsString());
        int offset = Math.max(0, integer(p, "offset", 0));
        int end = Math.min(members.size(), offset + Math.max(0, integer(p, "count", 60)));
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            JsonObject info = new JsonObject();
            info.addProperty("username", members.get(i));
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (!user.get("username").getAsString().equals(members.get(i))) continue;
                if (user.has("nickname")) info.add("nickname", user.get("nickname"));
                if (user.has("avatarUrl")) info.add("avatarUrl", user.get("avatarUrl"));
            }
            page.add(info);
        }
        JsonObject answer = MoocServer.field("data", page);
        answer.add("headPic", course.get("marketCoverUrl"));
        answer.addProperty("total", members.size());
        return answer;
    }

    /**
     * The course's crowd-translation chart: the course, then a page ("offset", "count") of the users
     * who joined it, most translated lines first (per user, the course's lines whose target-language
     * text is theirs).
     */
    private static JsonObject charts(JsonObject data, Map<String, String> p) {
        JsonObject course = course(data, p.get("courseId"));
        JsonObject counts = new JsonObject();
        int base = 0; // the course's lines: its videos' base sentences
        for (JsonElement unit : course.getAsJsonArray("unitList")) {
            for (JsonElement video : unit.getAsJsonObject().getAsJsonArray("videoList")) {
                base += Subtitles.count(data, video.getAsJsonObject().deepCopy()).get("baseSentencesNumber").getAsInt();
                Subtitles.countTranslators(data, video.getAsJsonObject().get("id").getAsString(), counts);
            }
        }
        List<String> members = members(data, course.get("id").getAsString());
        members.sort(Comparator.comparingInt((String name) -> counts.has(name) ? counts.get(name).getAsInt() : 0).reversed());
        JsonArray users = users(data, p).getAsJsonArray("data");
        int offset = Math.max(0, integer(p, "offset", 0));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(members.size(), offset + Math.max(0, integer(p, "count", 60))); i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("username", members.get(i));
            for (JsonElement user : users) {
                if (!user.getAsJsonObject().get("username").getAsString().equals(members.get(i))) continue;
                entry.add("userNickname", user.getAsJsonObject().get("nickname"));
                entry.add("avatarUrl", user.getAsJsonObject().get("avatarUrl"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("userTranslateSentencesNumber", counts.has(members.get(i)) ? counts.get(members.get(i)).getAsInt() : 0);
            info.addProperty("baseSentencesNumber", base);
            entry.add("translateInfo", info);
            page.add(entry);
        }
        JsonObject answer = MoocServer.field("data", page);
        JsonObject summary = answer(data, course);
        JsonObject courseInfo = new JsonObject();
        courseInfo.addProperty("baseSentencesNumber", base);
        summary.add("translateInfo", courseInfo);
        answer.add("course", summary);
        answer.addProperty("total", members.size());
        return answer;
    }

    /** Joins the token's user to the course: kept in the user's joined courses, at most five. */
    private static JsonObject join(JsonObject data, Map<String, String> p) {
        String username = Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
        JsonObject course = course(data, p.get("courseId"));
        JsonObject all = data.getAsJsonObject("joinedCourses");
        if (!all.has(username)) all.add(username, new JsonArray());
        JsonArray joined = all.getAsJsonArray(username);
        for (JsonElement entry : joined) {
            if (entry.getAsJsonObject().getAsJsonObject("course").get("id").equals(course.get("id"))) {
                return MoocServer.field("data", answer(data, course));
            }
        }
        if (joined.size() >= MAX_JOINED) throw new MoocServer.Refusal("抱歉，您最多可加入5门课程");
        long now = System.currentTimeMillis();
        JsonObject entry = new JsonObject();
        entry.addProperty("joinTime", now);
        entry.addProperty("joinTime2", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        entry.add("course", answer(data, course));
        joined.add(entry);
        return MoocServer.field("data", answer(data, course));
    }

    /**
     * The section's next batch of entries from the index (as many as its "batch", from the start
     * again after the last one), and the serial of the batch after it.
     */
    private static JsonObject batch(JsonObject section, int from) {
        JsonArray items = section.getAsJsonArray("items");
        int size = Math.min(section.get("batch").getAsInt(), items.size());
        JsonArray page = new JsonArray();
        for (int i = 0; i < size; i++) page.add(items.get((from + i) % items.size()).deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("sn", section.get("id").getAsString() + ":" + (items.size() == 0 ? 0 : (from + size) % items.size()));
        answer.add("data", page);
        return answer;
    }

    private static int integer(Map<String, String> p, String name, int fallback) {
        try {
            return p.get(name) == null ? fallback : Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
