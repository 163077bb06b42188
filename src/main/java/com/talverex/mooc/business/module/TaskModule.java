/*
 * Wraps the task-related server requests in RxJava 1 observables and caches the current user's own
 * task list. Each request is built from a name and a string parameter map, sent through Api. The
 * mapping step first passes the response result to Api.check and then unwraps the payload. List
 * results fall back to an empty list when the payload is null. Only getTasks() writes the shared
 * preferences file, and clear() empties it. Group read times are kept separately in Paper, where
 * clearUnread writes the time and hasUnread compares against it.
 */
package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetCompleteGroupTask;
import com.talverex.mooc.business.net.obj.NetGetMyTaskAchievement;
import com.talverex.mooc.business.net.obj.NetGetSimpleTaskState;
import com.talverex.mooc.business.net.obj.NetGetTaskChangeHistory;
import com.talverex.mooc.business.net.obj.NetGetTaskColumn;
import com.talverex.mooc.business.net.obj.NetGetTaskList;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.CompleteGroupTask;
import com.talverex.mooc.business.ui.obj.MyTaskAchievementContainer;
import com.talverex.mooc.business.ui.obj.SimpleTaskState;
import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.business.ui.obj.TaskChangeHistory;
import com.talverex.mooc.business.ui.obj.TaskColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

import rx.Observable;
import rx.functions.Func1;

/**
 * The tasks the user has taken, kept in the app's preferences.
 */
public class TaskModule {
    private static final String PREFS = "task_module";
    private static final String KEY_TASKS = "tasks";
    /**
     * Created lazily by getInstance and held for the life of the process; the module itself keeps
     * no other state.
     */
    private static TaskModule instance;

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized TaskModule getInstance() {
        if (instance == null) {
            instance = new TaskModule();
        }
        return instance;
    }

    /**
     * Looked up on each call from LocalStore's context rather than held, so the module needs no
     * context at construction.
     */
    private SharedPreferences preferences() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user's tasks (GetTaskList), newest first, kept in place of the ones kept before. */
    public Observable<List<Task>> getTasks() {
        return Api.observeAsUser("GetTaskList", null, NetGetTaskList.class).map(new Func1<NetGetTaskList, List<Task>>() {
            @Override
            public List<Task> call(NetGetTaskList net) {
                // Checked before anything is saved, so a response is validated before it can
                // replace the kept list.
                Api.check(net.getResult());
                List<Task> tasks = net.getData() == null ? new ArrayList<Task>() : net.getData();
                // A null payload is saved as the JSON of an empty list ("[]"), so the kept list is
                // cleared rather than left stale. commit() writes synchronously, on whichever
                // thread runs this mapping.
                preferences().edit().putString(KEY_TASKS, new Gson().toJson(tasks)).commit();
                return tasks;
            }
        });
    }

    /** The tasks someone has taken (GetTaskList for username), newest first. */
    public Observable<List<Task>> getTasks(String username) {
        // The same GetTaskList request as getTasks(), with only a username parameter added.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        return Api.observeAsUser("GetTaskList", params, NetGetTaskList.class).map(new Func1<NetGetTaskList, List<Task>>() {
            @Override
            public List<Task> call(NetGetTaskList net) {
                Api.check(net.getResult());
                // Not saved to preferences, so looking at another user's tasks never replaces the
                // current user's kept list.
                return net.getData() == null ? new ArrayList<Task>() : net.getData();
            }
        });
    }

    /** Forgets the user's tasks. */
    public void clear() {
        // Clears the whole task_module file, not just KEY_TASKS; at present that key is the only
        // one this class writes there.
        preferences().edit().clear().commit();
    }

    /** The columns of task cards of the translator zone (GetTaskColumn). */
    public Observable<List<TaskColumn>> getTaskColumns() {
        return Api.observeAsUser("GetTaskColumn", null, NetGetTaskColumn.class).map(new Func1<NetGetTaskColumn, List<TaskColumn>>() {
            @Override
            public List<TaskColumn> call(NetGetTaskColumn net) {
                Api.check(net.getResult());
                return net.getData() == null ? new ArrayList<TaskColumn>() : net.getData();
            }
        });
    }

    /** The user's achievements as a translator, with the link to their page (GetMyTaskAchievement). */
    public Observable<MyTaskAchievementContainer> getMyTaskAchievement() {
        return Api.observeAsUser("GetMyTaskAchievement", null, NetGetMyTaskAchievement.class)
                .map(new Func1<NetGetMyTaskAchievement, MyTaskAchievementContainer>() {
                    @Override
                    public MyTaskAchievementContainer call(NetGetMyTaskAchievement net) {
                        Api.check(net.getResult());
                        MyTaskAchievementContainer container = new MyTaskAchievementContainer();
                        // Copies the payload and the link from the response into one container, so
                        // callers get both from a single emission.
                        container.setData(net.getData());
                        container.setLinkUrl(net.getLinkUrl());
                        return container;
                    }
                });
    }

    /** Who took, handed in or gave up the tasks of a video, and when (GetTaskChangeHistory). */
    public Observable<List<TaskChangeHistory>> getTaskHistory(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // Sent with Api.observe rather than observeAsUser, unlike the other requests in this
        // class.
        return Api.observe("GetTaskChangeHistory", params, NetGetTaskChangeHistory.class)
                .map(new Func1<NetGetTaskChangeHistory, List<TaskChangeHistory>>() {
                    @Override
                    public List<TaskChangeHistory> call(NetGetTaskChangeHistory net) {
                        Api.check(net.getResult());
                        return net.getTaskChangeHistoryList() == null
                                ? new ArrayList<TaskChangeHistory>() : net.getTaskChangeHistoryList();
                    }
                });
    }

    /** The state of a task of the given record type (GetSimpleTaskState). */
    public Observable<SimpleTaskState> getTaskState(String taskId, int recordType) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        // The int is sent in decimal string form, e.g. 2 becomes "2", because the parameter map
        // holds only strings.
        params.put("recordType", String.valueOf(recordType));
        return Api.observeAsUser("GetSimpleTaskState", params, NetGetSimpleTaskState.class)
                .map(new Func1<NetGetSimpleTaskState, SimpleTaskState>() {
                    @Override
                    public SimpleTaskState call(NetGetSimpleTaskState net) {
                        Api.check(net.getResult());
                        // Passed through as is, with no empty fallback, so the emitted state may
                        // be null if the payload is missing.
                        return net.getData();
                    }
                });
    }

    /** Gives up checking a video's task of the given record type (GiveUpCheck). */
    public Observable<Boolean> giveUpCheck(String videoId, int recordType) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("recordType", String.valueOf(recordType));
        // The response's payload is never read; only its result is checked.
        return Api.observeAsUser("GiveUpCheck", params, NetGetSimpleTaskState.class)
                .map(new Func1<NetGetSimpleTaskState, Boolean>() {
                    @Override
                    public Boolean call(NetGetSimpleTaskState net) {
                        Api.check(net.getResult());
                        // The emitted value is always true. A response that Api.check does not
                        // pass yields no false value from this mapping.
                        return true;
                    }
                });
    }

    /** The tasks a group completed this week, last week and this month (GetCompleteGroupTask). */
    public Observable<CompleteGroupTask> getCompleteGroupTask(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        return Api.observeAsUser("GetCompleteGroupTask", params, NetGetCompleteGroupTask.class)
                .map(new Func1<NetGetCompleteGroupTask, CompleteGroupTask>() {
                    @Override
                    public CompleteGroupTask call(NetGetCompleteGroupTask net) {
                        Api.check(net.getResult());
                        // As in getTaskState, a missing payload is emitted as null.
                        return net.getData();
                    }
                });
    }

    /**
     * Whether the group's discussion has a topic newer than the user last read there: its newest
     * topic against the time clearUnread kept.
     */
    public Observable<Boolean> hasUnread(final String groupId) {
        // Fetches the group's comment list with fixed arguments; only the first comment of the
        // returned list is compared.
        return CommentModule.getInstance().getCommentList(null, groupId, 3, 0, "灌水", 0, 1)
                .map(new Func1<CommentList, Boolean>() {
                    @Override
                    public Boolean call(CommentList list) {
                        // Defaults to 0 when clearUnread was never called for this group, so any
                        // comment with a positive update time counts as unread.
                        long read = Paper.book().read("group_read_" + groupId, 0L);
                        // The comparison is strict. If clearUnread stored 1000, a first comment
                        // updated at 1500 gives true, while one updated at 1000 or 900 gives
                        // false. An empty or null list gives false.
                        return list.getComments() != null && !list.getComments().isEmpty()
                                && list.getComments().get(0).getUpdateTime() > read;
                    }
                });
    }

    /** Marks the group's discussion as read now. */
    public void clearUnread(String groupId) {
        // The key is built per group, so marking one group read leaves every other group's stored
        // time unchanged.
        Paper.book().write("group_read_" + groupId, System.currentTimeMillis());
    }
}
