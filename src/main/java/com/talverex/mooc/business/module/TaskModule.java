package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetTaskList;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Task;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The tasks the user has taken, kept in the app's preferences.
 */
public class TaskModule {
    private static final String PREFS = "task_module";
    private static final String KEY_TASKS = "tasks";
    private static TaskModule instance;

    public static synchronized TaskModule getInstance() {
        if (instance == null) {
            instance = new TaskModule();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user's tasks (GetTaskList), newest first, kept in place of the ones kept before. */
    public Observable<List<Task>> getTasks() {
        return Api.observeAsUser("GetTaskList", null, NetGetTaskList.class).map(new Func1<NetGetTaskList, List<Task>>() {
            @Override
            public List<Task> call(NetGetTaskList net) {
                Api.check(net.getResult());
                List<Task> tasks = net.getData() == null ? new ArrayList<Task>() : net.getData();
                preferences().edit().putString(KEY_TASKS, new Gson().toJson(tasks)).commit();
                return tasks;
            }
        });
    }

    /** Forgets the user's tasks. */
    public void clear() {
        preferences().edit().clear().commit();
    }
}
