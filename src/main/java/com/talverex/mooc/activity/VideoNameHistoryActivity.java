/*
 * Shows the history of a video's names: the given name at the top, then one row per recorded name
 * with the nickname of whoever set it and the date. onCreate fetches the history from VideoModule
 * on a new thread and builds the rows on the main thread. A single status text covers the loading,
 * empty and error states, and it is hidden only when rows are shown.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.VideoNameHistory;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The names a video was given, the latest first, each with who gave it and when. Extras:
 * "videoId" and "videoName" (the English name, shown on top).
 */
public class VideoNameHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_name_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("名称修改历史");
        }
        ((TextView) findViewById(R.id.text_video_name)).setText(getIntent().getStringExtra("videoName"));
        final TextView textState = (TextView) findViewById(R.id.text_history_state);
        final ListView list = (ListView) findViewById(R.id.list_name_history);

        // Rows keep the order the module returns them in.
        VideoModule.getInstance().getVideoNameHistory(getIntent().getStringExtra("videoId"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoNameHistory>>() {
                    @Override
                    public void call(List<VideoNameHistory> histories) {
                        // An empty result leaves the list with no adapter and turns the status
                        // text into the no-records message.
                        if (histories.isEmpty()) {
                            textState.setText("暂无修改记录");
                            return;
                        }
                        textState.setVisibility(View.GONE);
                        List<String> rows = new ArrayList<>();
                        for (VideoNameHistory history : histories) {
                            // Each row has two lines: the name, then the nickname and the
                            // formatted update time separated by two spaces.
                            rows.add(history.getName() + "\n" + history.getUserNickname() + "  " + TimeFormatter.formatDate(history.getUpdateTime()));
                        }
                        // The platform simple_list_item_1 layout puts each string into a single
                        // text view.
                        list.setAdapter(new ArrayAdapter<>(VideoNameHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No rows were shown, so the status text stays visible and takes the
                        // message ErrorMessages builds from the error.
                        textState.setText("加载失败：" + ErrorMessages.getMessage(throwable));
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
