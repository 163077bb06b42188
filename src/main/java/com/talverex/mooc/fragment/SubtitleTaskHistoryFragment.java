/*
 * The view starts with an empty list, then onViewCreated loads the history on a new thread and
 * delivers it on the main thread. The result replaces the shared history list, which the adapter
 * reads for its count and rows, and the empty tip shows when the list is empty. Each row shows
 * name, a time range and an optional reason. Times are formatted by time(), which treats a
 * non-positive value as ongoing.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.ui.obj.TaskChangeHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The task history of a video (courseId, videoId): who took each task, from when to when, and how
 * it ended. A failed load shows its reason in place of the list.
 */
public class SubtitleTaskHistoryFragment extends Fragment {
    /**
     * Shared with HistoryAdapter, which reads it for both getItemCount and onBindViewHolder; it is
     * final so the adapter always sees the same list object, and must change only on the main
     * thread.
     */
    private final List<TaskChangeHistory> history = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyTip;

    public static SubtitleTaskHistoryFragment newInstance(String courseId, String videoId) {
        SubtitleTaskHistoryFragment fragment = new SubtitleTaskHistoryFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyTip = (TextView) view.findViewById(R.id.empty_tip);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached while the list is still empty, so the first layout shows no
        // rows.
        recyclerView.setAdapter(new HistoryAdapter());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load runs once per view creation; the request is keyed by the videoId argument only.
        TaskModule.getInstance().getTaskHistory(getArguments().getString("videoId"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TaskChangeHistory>>() {
                    @Override
                    public void call(List<TaskChangeHistory> list) {
                        // Clearing first makes a result replace the list rather than append to it.
                        history.clear();
                        history.addAll(list);
                        // The adapter must be told after the list changes, or it would show stale
                        // rows.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // An empty result shows the tip with whatever text the layout gives it.
                        emptyTip.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the tip's text is replaced by the error message and the list
                        // keeps whatever it held.
                        emptyTip.setText("加载失败:" + throwable.getMessage());
                        emptyTip.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Takes seconds, not milliseconds: 0 or any negative value gives "至今", while 86400 is
     * multiplied to 86400000 ms, one day after the epoch, shown in the device's time zone.
     */
    private static String time(long seconds) {
        return seconds <= 0 ? "至今" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_history, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            TaskChangeHistory item = history.get(position);
            // The nickname and the name are joined with a middle dot.
            holder.name.setText(item.getNickname() + " · " + item.getName());
            // An end time of 0 gives a range such as "… - 至今", meaning the task has not ended.
            holder.time.setText(time(item.getStartTime()) + " - " + time(item.getEndTime()));
            holder.reason.setText(item.getReason());
            // Only a null reason hides the line; an empty string still leaves the view visible.
            holder.reason.setVisibility(item.getReason() == null ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return history.size();
        }
    }

    /**
     * Looks up the three text views once, so binding a row does no further searches.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView reason;

        HistoryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text_name);
            time = (TextView) itemView.findViewById(R.id.text_time);
            reason = (TextView) itemView.findViewById(R.id.text_reason);
        }
    }
}
