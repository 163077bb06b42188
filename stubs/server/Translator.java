// Stand-in for the translator part of the app's own server (not to be had): the translator zone's
// task columns and achievements, the subtitle groups (teams) with their members, roles and join
// requests, the glossary entries (kept with each user's words), the task history and states of
// videos, marks, languages and the translators of a video. Its data is in the server's data, from
// the seed's "subGroups", "groupApplies", "words", "taskColumns" (by user), "taskAchievements",
// "taskChangeHistory", "taskStates", "completedTasks", "markInfo", "translatorLanguages",
// "videoTranslators", "translatedSentences" and "noCompleteVideoCategories" (the short videos
// still to translate, by category); when each user last read each team's discussion is kept in
// "groupReads".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

class Translator {
    static final String NO_PERMISSION = "FAIL_NET_NO_PERMISSION";
    static final String NOT_EXIST = "FAIL_NET_NOT_EXIST";
    /** Member roles: 1 probationary, 2 full member, 3 manager. */
    private static final String[] ROLE_NAMES = {"", "预备队员", "正式队员", "队长"};

    static void install(MoocServer server) {
        JsonObject data = server.data();
        synchronized (data) {
            for (String key : new String[]{"groupApplies", "taskAchievements", "taskChangeHistory", "taskStates",
                    "markInfo", "translatorLanguages", "videoTranslators", "words", "userExtInfo", "taskColumns", "groupReads"}) {
                if (!data.has(key)) data.add(key, new JsonObject());
            }
            for (String key : new String[]{"subGroups", "completedTasks", "noCompleteVideoCategories"}) {
                if (!data.has(key)) data.add(key, new JsonArray());
            }
            // A seeded task completed "daysAgo" days before the server started.
            for (JsonElement task : data.getAsJsonArray("completedTasks")) {
                JsonObject completed = task.getAsJsonObject();
                if (completed.has("daysAgo")) {
                    completed.addProperty("completeTime", System.currentTimeMillis() - completed.get("daysAgo").getAsLong() * 24 * 3600 * 1000);
                }
            }
        }
        server.endpoint("GetSubGroupDetail", p -> MoocServer.field("data", group(data, p.get("groupId")).deepCopy()));
        server.endpoint("GroupApply", p -> groupApply(data, p));
        server.endpoint("ChangeMemberRole", p -> {
            JsonObject group = group(data, p.get("groupId"));
            checkManager(data, p, group);
            JsonObject member = member(group, "userId", p.get("userId"));
            if (member == null) throw new MoocServer.Refusal(NOT_EXIST);
            int role = Integer.parseInt(p.get("roleType"));
            if (role == 3) {
                // Role code 3 sent for another member takes them out of the team.
                group.getAsJsonArray("members").remove(member);
            } else {
                member.addProperty("roleType", role);
                member.addProperty("roleName", ROLE_NAMES[role]);
            }
            return new JsonObject();
        });
        server.endpoint("GetEntry", p -> {
            JsonObject entry = findEntry(data, p.get("entryId"));
            if (entry == null) throw new MoocServer.Refusal(NOT_EXIST);
            return MoocServer.field("entry", entry.deepCopy());
        });
        server.endpoint("CreateEntry", p -> {
            String username = username(data, p);
            if (empty(p.get("words")) || empty(p.get("explain"))) throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            JsonObject entry = new JsonObject();
            entry.addProperty("entryId", "e" + System.nanoTime());
            entry.addProperty("courseId", p.get("courseId"));
            entry.addProperty("groupId", p.get("groupId"));
            entry.addProperty("words", p.get("words"));
            entry.addProperty("explain", p.get("explain"));
            entry.addProperty("comments", p.get("comments"));
            entry.addProperty("isDelete", 0);
            entry.addProperty("createTime", System.currentTimeMillis());
            userArray(data, "words", username).add(entry);
            return MoocServer.field("entry", entry.deepCopy());
        });
        server.endpoint("GetNoCompleteVideoCategory", p -> MoocServer.field("data", data.getAsJsonArray("noCompleteVideoCategories").deepCopy()));
        // The user's columns; a team's card (action 6) is unread while its discussion has a comment
        // newer than the user last read it.
        server.endpoint("GetTaskColumn", p -> {
            String username = username(data, p);
            JsonArray columns = userArray(data, "taskColumns", username).deepCopy();
            for (JsonElement column : columns) {
                for (JsonElement card : column.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject additional = card.getAsJsonObject().getAsJsonObject("additional");
                    if (card.getAsJsonObject().get("action").getAsInt() == 6 && additional != null) {
                        card.getAsJsonObject().addProperty("unread", unread(data, username, string(additional, "groupId")));
                    }
                }
            }
            return MoocServer.field("data", columns);
        });
        // The user's figures, each counted from their data by its name.
        server.endpoint("GetMyTaskAchievement", p -> {
            String username = username(data, p);
            JsonElement own = data.getAsJsonObject("taskAchievements").get(username);
            if (own == null) return MoocServer.field("data", new JsonArray());
            JsonObject answer = own.getAsJsonObject().deepCopy();
            for (JsonElement figure : answer.getAsJsonArray("data")) {
                figure.getAsJsonObject().addProperty("numerical", String.valueOf(figure(data, username, string(figure.getAsJsonObject(), "brief"))));
            }
            return answer;
        });
        server.endpoint("GetTaskChangeHistory", p -> MoocServer.field("taskChangeHistoryList",
                userArray(data, "taskChangeHistory", p.get("videoId")).deepCopy()));
        server.endpoint("GetSimpleTaskState", p -> {
            JsonElement state = data.getAsJsonObject("taskStates").get(p.get("taskId"));
            if (state == null) throw new MoocServer.Refusal(NOT_EXIST);
            return MoocServer.field("data", state.deepCopy());
        });
        server.endpoint("GiveUpCheck", p -> {
            JsonObject user = Accounts.tokenUser(data, p.get("token"));
            JsonObject change = new JsonObject();
            change.addProperty("name", "放弃审核");
            change.addProperty("username", user.get("username").getAsString());
            change.add("nickname", user.get("nickname"));
            change.addProperty("state", 3);
            long now = System.currentTimeMillis() / 1000;
            change.addProperty("startTime", now);
            change.addProperty("endTime", now);
            userArray(data, "taskChangeHistory", p.get("videoId")).add(change);
            return new JsonObject();
        });
        server.endpoint("GetCompleteGroupTask", p -> MoocServer.field("data",
                completeGroupTask(data, username(data, p), p.get("groupId"), System.currentTimeMillis())));
        server.endpoint("GetTranslatorAndSentenceObject", p -> {
            int translators = 0;
            for (Map.Entry<String, JsonElement> info : data.getAsJsonObject("userExtInfo").entrySet()) {
                JsonElement state = info.getValue().getAsJsonObject().get("translatorState");
                if (state != null && state.getAsInt() == 1) translators++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("translatorNumber", translators);
            answer.addProperty("sentencesNumber", data.has("translatedSentences") ? data.get("translatedSentences").getAsInt() : 0);
            return answer;
        });
        server.endpoint("GetTranslatorInfo", p -> {
            JsonElement info = data.getAsJsonObject("videoTranslators").get(p.get("videoId"));
            return info == null ? new JsonObject() : info.getAsJsonObject().deepCopy();
        });
        server.endpoint("GetMarkInfo", p -> {
            JsonElement marks = data.getAsJsonObject("markInfo").get(username(data, p));
            return MoocServer.field("data", marks == null ? new JsonObject() : marks.deepCopy());
        });
        server.endpoint("GetLanguageInfo", p -> {
            JsonElement languages = data.getAsJsonObject("translatorLanguages").get(username(data, p));
            return languages == null ? new JsonObject() : languages.getAsJsonObject().deepCopy();
        });
        server.endpoint("UpdateSign", p -> {
            String username = username(data, p);
            JsonObject ext = data.getAsJsonObject("userExtInfo").getAsJsonObject(username);
            if (ext == null) {
                ext = new JsonObject();
                data.getAsJsonObject("userExtInfo").add(username, ext);
            }
            ext.addProperty("sign", p.get("sign"));
            return MoocServer.field("userExtInfo", ext.deepCopy());
        });
    }

    /**
     * The group's join requests: "listAll" lists them, "permit" makes the applicant a probationary
     * member, "refuse" drops the request; the answer lists the requests left. Managers only.
     */
    private static JsonObject groupApply(JsonObject data, Map<String, String> p) {
        JsonObject group = group(data, p.get("groupId"));
        // Only a manager sees the requests; anyone else gets an answer without a list.
        if ("listAll".equals(p.get("action")) && !isManager(data, p, group)) return new JsonObject();
        checkManager(data, p, group);
        JsonArray applies = userArray(data, "groupApplies", p.get("groupId"));
        String action = p.get("action");
        if (!"listAll".equals(action)) {
            JsonObject apply = null;
            for (JsonElement element : applies) {
                if (element.getAsJsonObject().get("id").getAsString().equals(p.get("applyId"))) apply = element.getAsJsonObject();
            }
            if (apply == null) throw new MoocServer.Refusal(NOT_EXIST);
            applies.remove(apply);
            if ("permit".equals(action)) {
                JsonObject member = new JsonObject();
                for (String field : new String[]{"userId", "username", "nickname", "avatarUrl", "translatorId"}) {
                    if (apply.has(field)) member.add(field, apply.get(field));
                }
                member.addProperty("roleType", 1);
                member.addProperty("roleName", ROLE_NAMES[1]);
                member.addProperty("completedTask", 0);
                member.addProperty("joinTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                group.getAsJsonArray("members").add(member);
            } else if (!"refuse".equals(action)) {
                throw new MoocServer.Refusal(Accounts.PARAMETER_ERROR);
            }
        }
        return MoocServer.field("list", applies.deepCopy());
    }

    /**
     * The user's completed tasks in the group this week, last week (weeks start on Monday) and
     * this month, counted from the seed's "completedTasks" at the time now.
     */
    static JsonObject completeGroupTask(JsonObject data, String username, String groupId, long now) {
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(now);
        week.setFirstDayOfWeek(Calendar.MONDAY);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        if (week.getTimeInMillis() > now) week.add(Calendar.WEEK_OF_YEAR, -1);
        long thisWeek = week.getTimeInMillis();
        long lastWeek = thisWeek - 7L * 24 * 3600 * 1000;
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(now);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        int inThisWeek = 0, inLastWeek = 0, inThisMonth = 0;
        for (JsonElement element : data.getAsJsonArray("completedTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!username.equals(task.get("username").getAsString()) || !groupId.equals(task.get("groupId").getAsString())) continue;
            long time = task.get("completeTime").getAsLong();
            if (time > now) continue;
            if (time >= thisWeek) inThisWeek++;
            else if (time >= lastWeek) inLastWeek++;
            if (time >= month.getTimeInMillis()) inThisMonth++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalTaskThisWeek", inThisWeek);
        answer.addProperty("totalTaskLastWeek", inLastWeek);
        answer.addProperty("totalTaskThisMonth", inThisMonth);
        answer.addProperty("desc", "本周完成" + inThisWeek + "个任务，本月完成" + inThisMonth + "个任务");
        return answer;
    }

    /**
     * GetEntryList: with a courseId or a groupId, that glossary (every user's entries of it);
     * without, the token's user's own words, as given.
     */
    static JsonArray entries(JsonObject data, Map<String, String> p, JsonArray own) {
        if (empty(p.get("courseId")) && empty(p.get("groupId"))) return own;
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonElement> words : data.getAsJsonObject("words").entrySet()) {
            for (JsonElement element : words.getValue().getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if ((empty(p.get("courseId")) || p.get("courseId").equals(string(entry, "courseId")))
                        && (empty(p.get("groupId")) || p.get("groupId").equals(string(entry, "groupId")))) {
                    answer.add(entry.deepCopy());
                }
            }
        }
        return answer;
    }

    /**
     * 已译句数: the lines whose text in their subtitle's target language is the user's; 完成任务:
     * the user's completed tasks; 积分: the user's points.
     */
    private static int figure(JsonObject data, String username, String name) {
        int count = 0;
        if ("已译句数".equals(name)) {
            JsonObject counts = new JsonObject();
            for (String videoId : data.getAsJsonObject("subtitles").keySet()) Subtitles.countTranslators(data, videoId, counts);
            if (counts.has(username)) count = counts.get(username).getAsInt();
        } else if ("完成任务".equals(name)) {
            for (JsonElement task : data.getAsJsonArray("completedTasks")) {
                if (username.equals(string(task.getAsJsonObject(), "username"))) count++;
            }
        } else if ("积分".equals(name)) {
            JsonObject ext = data.getAsJsonObject("userExtInfo").getAsJsonObject(username);
            if (ext != null && ext.has("marks")) count = ext.get("marks").getAsInt();
        }
        return count;
    }

    /** The user reads the group's discussion now (GetCommentList of its "灌水" comments). */
    static void readGroup(JsonObject data, String username, String groupId) {
        JsonObject reads = data.getAsJsonObject("groupReads");
        if (!reads.has(username)) reads.add(username, new JsonObject());
        reads.getAsJsonObject(username).addProperty(groupId, System.currentTimeMillis());
    }

    /** Whether the group's discussion has a comment newer than the user last read it. */
    private static boolean unread(JsonObject data, String username, String groupId) {
        JsonObject reads = data.getAsJsonObject("groupReads").getAsJsonObject(username);
        long read = reads == null || !reads.has(groupId) ? 0 : reads.get(groupId).getAsLong();
        for (JsonElement element : data.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if ("灌水".equals(string(comment, "targetName")) && Objects.equals(groupId, string(comment, "targetId"))
                    && comment.get("updateTime").getAsLong() > read) return true;
        }
        return false;
    }

    private static boolean isManager(JsonObject data, Map<String, String> p, JsonObject group) {
        JsonObject self = member(group, "username", username(data, p));
        return self != null && self.get("roleType").getAsInt() == 3;
    }

    private static void checkManager(JsonObject data, Map<String, String> p, JsonObject group) {
        if (!isManager(data, p, group)) throw new MoocServer.Refusal(NO_PERMISSION);
    }

    private static JsonObject group(JsonObject data, String groupId) {
        for (JsonElement element : data.getAsJsonArray("subGroups")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(groupId)) return element.getAsJsonObject();
        }
        throw new MoocServer.Refusal(NOT_EXIST);
    }

    private static JsonObject member(JsonObject group, String field, String value) {
        for (JsonElement element : group.getAsJsonArray("members")) {
            if (value != null && value.equals(string(element.getAsJsonObject(), field))) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findEntry(JsonObject data, String entryId) {
        for (Map.Entry<String, JsonElement> words : data.getAsJsonObject("words").entrySet()) {
            for (JsonElement element : words.getValue().getAsJsonArray()) {
                if (element.getAsJsonObject().get("entryId").getAsString().equals(entryId)) return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The array under key for name in the data's object of that key, made when missing. */
    private static JsonArray userArray(JsonObject data, String key, String name) {
        JsonObject all = data.getAsJsonObject(key);
        if (!all.has(name)) all.add(name, new JsonArray());
        return all.getAsJsonArray(name);
    }

    private static String username(JsonObject data, Map<String, String> p) {
        return Accounts.tokenUser(data, p.get("token")).get("username").getAsString();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
