/*
 * Shows one video's task screen: a cover fragment at the top, and below it the video's names,
 * brief, subtitle states and task buttons, with a loading view over the bottom area until they
 * arrive. The bottom data comes from one sequential stream, and each item is sent to its view by
 * its runtime type. A task button can open a web page; if that page returns OK, a TaskOperateEvent
 * is posted and this screen closes with the same result. When the cover reports that it was
 * dismissed, the subtitle loads, a data-cost check runs on mobile networks, and the cover is
 * replaced by the player. A broadcast receiver, registered in onCreate and removed in onDestroy,
 * keeps textNameZh current.
 */
package com.talverex.mooc.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.TaskHistoryActivity;
import com.talverex.mooc.activity.UpdateVideoNameActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoButton;
import com.talverex.mooc.obj.TaskOperateEvent;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.VideoBriefUpdater;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implementing OnCoverDismissListener lets the cover fragment call onCoverDismissed, which is the
 * only path in this class to showPlayerFragment.
 */
public class TaskPlayerActivity extends BasePlayerActivity implements PlayerCoverFragment.OnCoverDismissListener {

    @BindView(R.id.text_update_zh_name)
    TextView textUpdateZhName;
    @BindView(R.id.text_name_en)
    TextView textNameEn;
    @BindView(R.id.text_name_zh)
    TextView textNameZh;
    @BindView(R.id.text_subtitle_made_history)
    TextView textSubtitleMadeHistory;
    @BindView(R.id.layout_task_container)
    LinearLayout layoutTaskContainer;
    @BindView(R.id.layout_subtitle_state_container)
    LinearLayout layoutSubtitleStateContainer;
    @BindView(R.id.text_video_info)
    TextView textVideoInfo;
    /**
     * This is the area the loading helper switches between its loading, error and content layouts.
     * The player area above it is not covered.
     */
    private ViewGroup bottomContainer;
    /**
     * This is null until the video arrives. It is passed to the brief editor as its starting text
     * and replaced after each successful edit.
     */
    private String videoBrief;

    @OnClick(R.id.text_update_zh_name)
    public void updateNameClick() {
        // Both names are sent as currently displayed, so the edit screen starts from any name
        // already changed through nameUpdateReceiver. The new name comes back by broadcast, not as
        // an activity result.
        Intent intent = new Intent(this, UpdateVideoNameActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", textNameEn.getText().toString());
        intent.putExtra("videoNameZh", textNameZh.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.text_update_video_info)
    public void updateVideoInfo() {
        // If the tap comes before the video has loaded, videoBrief is still null when it is handed
        // to the updater.
        VideoBriefUpdater.updateBrief(this, videoId, videoBrief, new VideoBriefUpdater.VideoBriefCallback() {
            @Override
            public void onSuccess(String brief) {
                // The field is stored as well as the view, so a later edit starts from the new
                // text and not from the loaded one.
                videoBrief = brief;
                textVideoInfo.setText(brief);
                Toast.makeText(TaskPlayerActivity.this, "视频简介修改成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(TaskPlayerActivity.this, "视频简介修改失败：" + ErrorMessages.getMessage(error), Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.text_subtitle_made_history)
    public void taskHistoryClick() {
        Intent intent = new Intent(this, TaskHistoryActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // required view and fails if one is missing.
        setContentView(R.layout.activity_task_player);
        ButterKnife.bind(this);
        // The receiver only writes to textNameZh, which is bound on the line above. Unregistering
        // in onDestroy matches this registration over the activity's lifetime.
        registerReceiver(nameUpdateReceiver, new IntentFilter("com.talverex.mooc.name_update"));

        // These fields are not declared in this class; they are set here from the inflated layout.
        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
        // The toolbar id comes from another module's R class, so this layout must contain a view
        // with that id.
        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The helper is built before the stream below subscribes, because that stream's error and
        // completion callbacks use it.
        loadingHelper = com.goyourfly.loading.LoadingHelper.with(this, bottomContainer).loadingLayout(R.layout.layout_loading_realy_white).errorLayout(R.layout.layout_loading_error).build();

        // The cover goes in first. The player replaces it only after the cover calls
        // onCoverDismissed, and the auto-play preference is passed to the cover.
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, PlayerCoverFragment.newInstance(videoCover, videoCover, PreferenceUtil.isAutoPlay(this), videoId, courseId)).commit();

        // Each result arrives as a Video, a VideoButton[] or a String[]
        Observable.concat(VideoModule.getInstance().getVideo(videoId), SubtitleModule.getInstance().getSubtitleState(videoId), VideoModule.getInstance().getButtons(videoId)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            // concat subscribes to the three sources one after another on a new thread and
            // delivers on the main thread. Views therefore fill in the order video, subtitle
            // states, buttons, and an error in one source stops the sources after it.
            @Override
            public void call(Object o) {
                if (o instanceof Video) {
                    Video video = (Video) o;
                    videoBrief = video.getBrief();
                    textNameEn.setText(video.getEnName());
                    textNameZh.setText(video.getName());
                    // A null brief is still stored in videoBrief, but the view shows a fixed
                    // placeholder text instead.
                    if (videoBrief != null) {
                        textVideoInfo.setText(videoBrief);
                    } else {
                        textVideoInfo.setText("没有简介");
                    }
                } else if (o instanceof VideoButton[]) {
                    VideoButton[] videoButtons = (VideoButton[]) o;
                    // An empty array adds one padded message in place of buttons, so the container
                    // is never left blank.
                    if (videoButtons == null || videoButtons.length == 0) {
                        TextView textView = new TextView(TaskPlayerActivity.this);
                        textView.setText("视频已译完或被别人认领");
                        textView.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_default));
                        int padding = getResources().getDimensionPixelSize(R.dimen.padding_16_dp);
                        textView.setPadding(padding, 0, 0, padding);
                        layoutTaskContainer.addView(textView);
                    } else {
                        // Buttons are added to layoutTaskContainer in array order, each with a
                        // 16dp margin on every side.
                        for (final VideoButton videoButton : videoButtons) {
                            Button button = new Button(TaskPlayerActivity.this);
                            final int padding = getResources().getDimensionPixelSize(R.dimen.padding_16_dp);
                            button.setTextColor(getResources().getColor(R.color.talverex_app_main_color_rect_app_color_bord));
                            button.setBackgroundResource(R.drawable.talverex_mooc_btn_line);
                            // -1 is MATCH_PARENT in both directions. A weight of 1 gives each
                            // button an equal share of the container's spare space along its
                            // orientation.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                            params.weight = 1;
                            params.topMargin = padding;
                            params.leftMargin = padding;
                            params.rightMargin = padding;
                            params.bottomMargin = padding;
                            layoutTaskContainer.addView(button, params);

                            button.setText(videoButton.getText());
                            // A button with a false click state is still shown but takes no taps.
                            button.setEnabled(videoButton.isClickState());
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Type 5 opens the button's action as a web page
                                    if (videoButton.getType() == 5) {
                                        Intent intent = new Intent(TaskPlayerActivity.this, NewWebActivity.class);
                                        intent.putExtra("web_url", videoButton.getAction());
                                        // Request code 1 is the one onActivityResult checks.
                                        startActivityForResult(intent, 1);
                                    }
                                }
                            });
                        }
                    }
                } else if (o instanceof String[]) {
                    String[] states = (String[]) o;
                    // Each state string becomes one text view with an 8dp bottom gap. An empty
                    // array adds nothing.
                    for (String state : states) {
                        TextView textState = new TextView(TaskPlayerActivity.this);
                        textState.setText(state);
                        textState.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_default));
                        textState.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_8_dp));
                        layoutSubtitleStateContainer.addView(textState);
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // The raw Action1 receives the stream's error as an Object, so it is cast back to
                // Throwable here.
                onError((Throwable) o);
            }

            public void onError(Throwable t) {
                t.printStackTrace();
                // Views already filled by earlier sources stay in place underneath the error
                // layout, and no retry is started here.
                if (loadingHelper != null) {
                    loadingHelper.showError();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (loadingHelper != null) {
                    // contentView is not declared in this class. The content appears 500 ms after
                    // the last of the three sources completes: a stream finishing at time t shows
                    // content at t + 500 ms.
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingHelper.showContent();
                        }
                    }, 500l);
                }
            }
        });
    }

    /**
     * This replaces the cover in the same container. commitAllowingStateLoss is used because the
     * call comes from an async completion or a dialog click, which can arrive after the state is
     * saved, when a plain commit would throw IllegalStateException.
     */
    private void showPlayerFragment() {
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_task_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The feedback page name includes reviewState, so feedback sent from here is tagged with
        // that state.
        FeedbackManager.getInstance().setCurrentPage("视频播放器-审核：" + reviewState);
        // onPageStart and onPageEnd are paired across onResume and onPause, so each visible
        // stretch counts as one page view.
        MobclickAgent.onPageStart("审核");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("审核");
        MobclickAgent.onPause(this);
    }

    private BroadcastReceiver nameUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast has no videoName extra, the value is null and the view ends up
            // empty.
            String videoName = intent.getStringExtra("videoName");
            textNameZh.setText(videoName);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(nameUpdateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the web page started with request code 1 is handled. Other request codes and any
        // result other than RESULT_OK leave the screen open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The event is posted before finish so that its subscribers see the change.
                // RESULT_OK is then passed to whichever screen started this one.
                de.greenrobot.event.EventBus.getDefault().post(new TaskOperateEvent());
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * This is null when constructed and assigned in onCreate before the data stream subscribes.
     */
    private com.goyourfly.loading.LoadingHelper loadingHelper = null;

    /**
     * Playback starts only from the completion step below, so a failed subtitle load never reaches
     * it; the failure shows a toast and closes the screen, as the other players do. On a mobile
     * network without a local download, the user must confirm the data cost first. The dialog
     * cannot be cancelled, so either the player opens or the screen closes.
     */
    @Override
    public void onCoverDismissed() {
        // The load runs on a new thread, and all three callbacks run on the main thread, so they
        // can touch views and fragments.
        SubtitleModule.getInstance().loadSubtitle(videoId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Subtitle>() {
            @Override
            public void call(Subtitle subtitle) {
                setSubtitle(subtitle);
            }

            public void setSubtitle(Subtitle newSubtitle) {
                // A null emission is ignored, so the subtitle field keeps whatever value it
                // already held.
                if (newSubtitle != null) {
                    TaskPlayerActivity.this.subtitle = newSubtitle;
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable t) {
                t.printStackTrace();
                Toast.makeText(TaskPlayerActivity.this, "字幕加载失败:" + ErrorMessages.getMessage(t), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new Action0() {
            @Override
            public void call() {
                // The dialog appears only when the network is mobile and no download record exists
                // for this video. On any other network, or with a download record, the player
                // opens directly.
                if (NetworkUtils.isMobileNetwork(TaskPlayerActivity.this) && DownloadManager.getInstance().getDownload(videoId) == null) {
                    // videoSize is formatted with FileSizeUtil, so the message states the
                    // full-play data cost in readable units.
                    new AlertDialog.Builder(TaskPlayerActivity.this).setTitle("提示").setCancelable(false).setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPlayerFragment();
                        }
                    }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                } else {
                    showPlayerFragment();
                }
            }
        });
    }

}
