/*
 * Shows a user's profile. onCreate reads an optional username extra, wraps the content in a
 * LoadingHolder and calls loadUserInfo, which shows either the content or an error layout whose
 * retry runs the load again. On success, showUser fills in the nickname, the sex icon and the
 * avatar. It then fetches extended info from AccountManager on a new thread and passes it to
 * showExtInfo on the main thread, which shows or hides the translator details. Three tiles open
 * the translator page, the task list and the course list.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingHolder;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCenterActivity extends AppCompatActivity {

    /**
     * This is the key of the intent extra that holds the profile's username, read in onCreate.
     */
    public static String usernameExtra = "username";

    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_e)
    ImageView userE;
    @BindView(R.id.text_nickname)
    TextView textName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.text_sign)
    TextView textSign;
    @BindView(R.id.text_translator_id)
    TextView textTranslatorId;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_ta_translator)
    FrameLayout layoutTaTranslator;
    @BindView(R.id.layout_ta_translate)
    FrameLayout layoutTaTranslate;
    @BindView(R.id.layout_ta_course)
    FrameLayout layoutTaCourse;
    @BindView(R.id.text_translate_team)
    TextView textTranslateTeam;
    @BindView(R.id.layout_translate_team)
    FrameLayout layoutTranslateTeam;
    @BindView(R.id.text_lv)
    TextView textLv;

    /**
     * This is null when no extra was given. It is passed unchanged to getUserInfo, MyTaskActivity
     * and MyCourseActivity, but the signed-in user's name replaces it for the translator link and
     * the extended info.
     */
    private String username;
    private LoadingHolder loadingHolder;

    @OnClick(R.id.layout_ta_translator)
    public void onTaTranslatorClick() {
        // Nothing happens until a config is available. The link is the configured base plus the
        // query, for example base + "?username=abc".
        if (ConfigManager.getConfig() != null) {
            String url = ConfigManager.getConfig().getTranslatorIdentityUrl() + "?username=" + (username == null ? UserModule.getInstance().getUser().getUsername() : username);
            Intent intent = new Intent(this, NewWebActivity.class);
            intent.putExtra("web_url", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_ta_translate)
    public void onTaTranslateClick() {
        // The extra carries the raw username, which may be null.
        Intent intent = new Intent(this, MyTaskActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("title", "TA的任务");
        startActivity(intent);
    }

    @OnClick(R.id.layout_ta_course)
    public void onTaCourseClick() {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("title", "TA的课程");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        // The toolbar's navigation icon acts like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        username = getIntent().getStringExtra(usernameExtra);
        // The holder must be built before the first loadUserInfo, because both callbacks switch it
        // between content and error.
        loadingHolder = LoadingHolder.with(this).wrapContentView()
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUserInfo();
                    }
                }).build();
        loadUserInfo();
    }

    /**
     * This runs from onCreate and from the error layout's retry, and each call sends a new
     * request.
     */
    public void loadUserInfo() {
        UserModule.getInstance().getUserInfo(username, new UserModule.OnPostListener<User>() {
            @Override
            public void onSuccess(User user) {
                // The content is made visible first, then the views are filled.
                loadingHolder.showContent();
                showUser(user);
            }

            @Override
            public void onFailure(String message) {
                loadingHolder.showError();
            }
        });
    }

    private void showUser(User user) {
        if (user.getNickname() != null) {
            textName.setText(user.getNickname());
        }
        // A sex value of 0 picks the female icon and placeholder, and any other value picks the
        // male ones.
        if (user.getSex() == 0) {
            ivSex.setImageResource(R.drawable.icon_sex_girl);
            Picasso.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.user_icon_woman).into(userIcon);
        } else {
            ivSex.setImageResource(R.drawable.icon_sex_man);
            Picasso.with(this).load(user.getAvatarUrl()).placeholder(R.drawable.user_icon_man).into(userIcon);
        }
        // Extended info is requested only after the basic profile succeeds. On error the stack
        // trace is only printed, so the extended fields keep their layout defaults.
        AccountManager.getInstance().getUserExtInfo(username == null ? UserModule.getInstance().getUser().getUsername() : username)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExtInfo>() {
                    @Override
                    public void call(final UserExtInfo userExtInfo) {
                        showExtInfo(userExtInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showExtInfo(final UserExtInfo userExtInfo) {
        // A null result leaves every extended field, including the signature, as it was.
        if (userExtInfo == null) {
            return;
        }
        // A translator state of 1 shows the id, badge and level, and any other value hides all
        // translator views.
        if (userExtInfo.getTranslatorState() == 1) {
            textTranslatorId.setText(userExtInfo.getTranslatorId());
            userE.setVisibility(View.VISIBLE);
            // For example, level 3 is shown as "Lv3".
            textLv.setText("Lv" + userExtInfo.getLevel());
            // A group name that ends in "null" is treated like a null one, and the team row is
            // hidden.
            if (userExtInfo.getGroupName() != null && !userExtInfo.getGroupName().endsWith("null")) {
                textTranslateTeam.setText(userExtInfo.getGroupName());
                // The listener captures this userExtInfo, so it opens this result's group URL.
                layoutTranslateTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkUtil.openLink(UserCenterActivity.this, userExtInfo.getGroupUrl());
                    }
                });
            } else {
                layoutTranslateTeam.setVisibility(View.GONE);
            }
        } else {
            textLv.setText("");
            layoutTaTranslator.setVisibility(View.GONE);
            layoutTaTranslate.setVisibility(View.GONE);
            textTranslatorId.setVisibility(View.GONE);
            layoutTranslateTeam.setVisibility(View.GONE);
            userE.setVisibility(View.GONE);
        }
        // The signature is applied in both branches when present.
        if (userExtInfo.getSign() != null) {
            textSign.setText(userExtInfo.getSign());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("用户中心");
        // The page start and the resume are paired with the page end and the pause in onPause, so
        // the time on this page is measured between them.
        MobclickAgent.onPageStart("用户中心");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户中心");
        MobclickAgent.onPause(this);

    }
}
