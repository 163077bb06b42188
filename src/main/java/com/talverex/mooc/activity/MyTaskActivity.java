/*
 * Lists the tasks of the user named in the intent; each row shows the video name, when the task
 * was taken and how long it has left. onCreate sets up the toolbar and the list, then asks
 * TaskModule for the tasks on a new thread. The result arrives on the main thread and replaces the
 * shared tasks list that TaskAdapter reads. The subscription is kept so onDestroy can cancel it.
 * remaining turns a task's start time and limit into the text at the end of each row.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.ui.obj.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The tasks a user ("username") has taken, newest first, with the time each has left. The
 * "title" extra replaces the screen's title.
 */
public class MyTaskActivity extends AppCompatActivity {
    /**
     * Backing list for TaskAdapter; only the main-thread callback changes it, and the adapter is
     * notified after each change.
     */
    private final List<Task> tasks = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyTip;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_list);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title extra is optional; without it the toolbar keeps the label it already has.
            if (getIntent().getStringExtra("title") != null) {
                getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
            }
        }
        emptyTip = findViewById(R.id.empty_tip);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TaskAdapter());
        // Loading runs on a fresh thread, while results and errors are delivered on the main
        // thread so the callbacks can touch views.
        subscription = TaskModule.getInstance().getTasks(getIntent().getStringExtra("username"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Task>>() {
                    @Override
                    public void call(List<Task> list) {
                        // The list is replaced, not appended to, so a repeated delivery does not
                        // duplicate rows; the empty tip shows only when the result has no tasks.
                        tasks.clear();
                        tasks.addAll(list);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        emptyTip.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows already shown stay, and the error's message appears
                        // in a long toast.
                        Toast.makeText(MyTaskActivity.this, "加载失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late result from reaching the views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** "剩X小时" while the task runs, "已结束" after its time is up. */
    static String remaining(Task task, long now) {
        // Time left is the deadline (start plus limit) minus now, all in milliseconds.
        long left = task.getStartTime() + task.getLimitDuration() - now;
        if (left <= 0) {
            return "已结束";
        }
        // Rounds up to whole hours, because adding 3599999 before dividing by 3600000 makes any
        // part of an hour count: 1 ms left gives 1, 3600000 gives 1, and 3600001 gives 2.
        return "剩" + (left + 3599999) / 3600000 + "小时";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {
        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_task, parent, false));
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            Task task = tasks.get(position);
            holder.name.setText(task.getVideoName());
            // remaining is computed when the row is bound, so the hours shown are as of the row's
            // last bind; Locale.CHINA fixes the formatter's locale.
            holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(task.getStartTime()))
                    + " 领取，" + remaining(task, System.currentTimeMillis()));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        TaskViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text_name);
            time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }
}
