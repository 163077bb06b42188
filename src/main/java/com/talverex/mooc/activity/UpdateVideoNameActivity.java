/*
 * Lets the user edit one video's Chinese name. onCreate reads the video id and the two current
 * names from the launching intent. It shows the English name as read-only text and pre-fills the
 * editable field with the Chinese name. A click on the update button sends the typed text through
 * VideoModule. On success the screen goes back and a broadcast carries the id and the new name; on
 * failure a toast shows the error. The options menu opens the name-history screen for the same
 * video.
 */
package com.talverex.mooc.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.util.ErrorMessages;
import com.midero.library.feedback_module.FeedbackManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateVideoNameActivity extends AppCompatActivity {


    private static final String TITLE = "视频名称编辑";
    @BindView(R.id.en_name)
    TextView enName;
    @BindView(R.id.edit_name)
    EditText editName;

    /**
     * These three fields are filled from intent extras in onCreate, and any of them is null if its
     * extra was absent.
     */
    private String videoId;
    private String chineseVideoName;
    private String englishVideoName;

    @OnClick(R.id.update_video_name)
    public void update() {
        // Empty input is rejected before any dialog is shown or any request is sent.
        if (editName.getText() == null || editName.getText().toString().isEmpty()) {
            Toast.makeText(this, "内容为空", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is closed in both the success callback and the error callback below.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "修改中...");
        progressDialog.show();
        // The request is subscribed on a new thread and its results are delivered on the main
        // thread, because both callbacks touch views and show toasts.
        VideoModule.getInstance().updateVideoName(videoId, editName.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        progressDialog.dismiss();
                        onBackPressed();
                        // Tell other screens that this video's name has changed
                        Intent intent = new Intent("com.talverex.mooc.name_update");
                        // Receivers of this action get the id and whatever text the field holds at
                        // this moment.
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoName", editName.getText().toString());
                        sendBroadcast(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        // ErrorMessages.getMessage turns the throwable into text, which is
                        // appended to the fixed prefix.
                        Toast.makeText(UpdateVideoNameActivity.this, "修改异常 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_video_name);
        ButterKnife.bind(this);
        // The action bar can be null for some themes, so it is checked first; the home arrow it
        // enables is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(TITLE);
        }

        // The extra "videoName" carries the English name and "videoNameZh" carries the Chinese
        // one.
        videoId = getIntent().getStringExtra("videoId");
        chineseVideoName = getIntent().getStringExtra("videoNameZh");
        englishVideoName = getIntent().getStringExtra("videoName");
        enName.setText(englishVideoName);
        // When a Chinese name exists, it is pre-filled and the cursor goes to its end; for
        // example, a 5-character name gives setSelection(5).
        if (chineseVideoName != null) {
            editName.setText(chineseVideoName);
            editName.setSelection(editName.getText().toString().length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_video_name, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update_history) {
            // The history screen receives the English name and the id under the same extra keys
            // this screen reads.
            Intent intent = new Intent(this, VideoNameHistoryActivity.class);
            intent.putExtra("videoName", englishVideoName);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page label is reported to the feedback module each time the screen comes back to the
        // foreground.
        FeedbackManager.getInstance().setCurrentPage("修改视频名称");
    }
}
