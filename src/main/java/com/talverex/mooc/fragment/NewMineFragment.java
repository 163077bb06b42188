/*
 * Profile screen that shows either the signed-in user or another user, chosen by the username
 * argument. onCreate reads the argument, and onCreateView inflates the layout and injects the
 * views. onViewCreated then either binds the local user at once, or hides owner-only entries and
 * fetches the other user's profile. bindUser fills in name, sex and avatar and starts background
 * queries whose callbacks write back on the main thread through the numbered helper classes.
 * isSelf gates editing and owner-only loads, the onEventMainThread methods react to red-point and
 * task events, and onDestroyView cancels the task refresh and clears the injected views.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.DownloadActivity;
import com.talverex.mooc.activity.MyCourseActivity;
import com.talverex.mooc.activity.MyPlayHistoryActivity;
import com.talverex.mooc.activity.MyTaskActivity;
import com.talverex.mooc.activity.NotificationCenterActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigHolder;
import com.talverex.mooc.business.service.TaskService;
import com.talverex.mooc.business.service.UserService;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.obj.TaskChangedEvent;
import com.talverex.mooc.util.NotificationUtil;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;
import com.midero.usermodule.ui.UpdateUserInfoActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMineFragment extends Fragment {
    /**
     * Owner of the profile, taken from the arguments. A null value means the signed-in user, and
     * isSelf and the click handlers treat it that way.
     */
    private String username;
    @InjectView(R.id.layout_notification_center)
    FrameLayout layoutNotificationCenter;
    @InjectView(R.id.user_E)
    ImageView userE;
    @InjectView(R.id.translator_id)
    TextView translatorId;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.iv_sex)
    ImageView ivSex;
    @InjectView(R.id.text_sign)
    TextView textSign;
    @InjectView(R.id.pencel)
    ImageView pencel;
    @InjectView(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    @InjectView(R.id.text_translator_id)
    TextView textTranslatorId;
    @InjectView(R.id.layout_translator)
    FrameLayout layoutTranslator;
    @InjectView(R.id.text_task_time)
    TextView textTaskTime;
    @InjectView(R.id.layout_my_translate)
    FrameLayout layoutMyTranslate;
    @InjectView(R.id.layout_my_course)
    FrameLayout layoutMyCourse;
    @InjectView(R.id.layout_play_history)
    FrameLayout layoutPlayHistory;
    @InjectView(R.id.layout_setting)
    FrameLayout layoutSetting;
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.text_course)
    TextView textCourse;
    @InjectView(R.id.text_translate)
    TextView textTranslate;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.layout_download)
    FrameLayout layoutDownload;
    @InjectView(R.id.layout_line1)
    View layoutLine1;
    @InjectView(R.id.layout_line2)
    View layoutLine2;
    @InjectView(R.id.user_icon)
    CircleImageView userIcon;
    @InjectView(R.id.unread_notification)
    View unreadNotification;

    /**
     * Clears the red dot and the stored unread flag before opening the notification center, so a
     * later bindUser or red-point event does not show the dot again.
     */
    @OnClick(R.id.layout_notification_center)
    public void onNotificationCenterClick() {
        unreadNotification.setVisibility(View.GONE);
        NotificationUtil.setHasUnreadNotification(getContext(), false);
        Intent intent = new Intent(getContext(), NotificationCenterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_download)
    public void onDownloadClick() {
        Intent intent = new Intent(getContext(), DownloadActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.layout_translator)
    public void onTranslatorClick() {
        // Nothing happens until a config is loaded. Example: with username "u1" the page is the
        // configured translator URL plus "?username=u1"; with a null username the signed-in user's
        // name is used instead.
        if (ConfigHolder.getConfig() == null) return;
        String url = ConfigHolder.getConfig().getTranslatorIdentityUrl();
        String parameters = "?username=";
        if (username == null) {
            parameters += UserModule.getInstance().getUser().getUsername();
        } else {
            parameters += username;
        }
        url += parameters;
        Intent intent = new Intent(getContext(), NewWebActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @OnClick(R.id.layout_my_translate)
    public void onMyTranslateClick() {
        Intent intent = new Intent(getContext(), MyTaskActivity.class);
        // username may be null here, which stands for the signed-in user. The title extra is set
        // only when another user's profile is shown.
        intent.putExtra("username", username);
        if (!isSelf()) {
            intent.putExtra("title", "TA的任务");
        }
        startActivity(intent);
    }

    @OnClick(R.id.layout_my_course)
    public void onMyCourseClick() {
        Intent intent = new Intent(getContext(), MyCourseActivity.class);
        intent.putExtra("username", username);
        if (!isSelf()) {
            intent.putExtra("title", "TA的课程");
        }
        startActivity(intent);
    }

    @OnClick(R.id.layout_play_history)
    public void onPlayHistoryClick() {
        Intent intent = new Intent(getContext(), MyPlayHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_setting)
    public void onSettingClick() {
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Last text typed into the sign dialog, written by the text watcher on every change. It is
     * kept even when the sign was rejected or never saved, and it pre-fills the next dialog.
     */
    String editedSign;

    @OnClick(R.id.pencel)
    public void onPencelClick() {
        // Only the owner may edit the sign; onViewCreated also hides the pencel for other users.
        if (!isSelf()) {
            return;
        }
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_sign, null, false);
        final EditText editText = (EditText) dialog.findViewById(R.id.edit_text);
        final TextView counterView = (TextView) dialog.findViewById(R.id.text_counter);
        // The watcher is added before setText, so pre-filling editedSign already updates the
        // counter and its color.
        editText.addTextChangedListener(new NewMineFragment$1(this, counterView));
        if (editedSign != null) {
            editText.setText(editedSign);
        }
        // The negative button has no listener and only closes the dialog. The positive one checks
        // the length and saves through NewMineFragment$2.
        new AlertDialog.Builder(getContext())
                .setView(dialog)
                .setPositiveButton("确定", new NewMineFragment$2(this, editText))
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.layout_user_info)
    public void onUserInfoClick() {
        //只允许修改自己的信息
        if (!isSelf()) {
            return;
        }
        Intent intent = new Intent(getContext(), UpdateUserInfoActivity.class);
        startActivity(intent);
    }

    public NewMineFragment() {
    }

    /**
     * Pass null or the signed-in user's name for one's own profile; any other name shows that user
     * read-only.
     */
    public static NewMineFragment newInstance(String username) {
        NewMineFragment fragment = new NewMineFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the no-arg constructor, which leaves
        // username null, so the fragment shows the signed-in user.
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Fills every injected field and attaches the click listeners; this must come before any
        // field is used in onViewCreated.
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = UserModule.getInstance().getUser();
        // Another user is shown only when username is set and differs from the signed-in user's
        // name. Example: null or one's own name takes the else branch and binds at once.
        if (username != null && !username.equals(user.getUsername())) {
            toolbar.setVisibility(View.GONE);
            layoutNotificationCenter.setVisibility(View.GONE);
            layoutDownload.setVisibility(View.GONE);
            layoutPlayHistory.setVisibility(View.GONE);
            layoutSetting.setVisibility(View.GONE);
            textCourse.setText("TA的课程");
            layoutLine1.setVisibility(View.GONE);
            layoutLine2.setVisibility(View.GONE);
            pencel.setVisibility(View.GONE);
            // Built over the container and handed to the callback, which acts on it when the fetch
            // succeeds or fails.
            final com.goyourfly.b.a_2 loadingDialog = com.goyourfly.b.a_2.a(getContext().getApplicationContext(), container)
                    .a(R.layout.dialog_loading)
                    .b(R.layout.backgroud_white)
                    .b();
            // Asynchronous: bindUser runs later, from NewMineFragment$3, once the other user's
            // profile arrives.
            UserModule.getInstance().getUserInfo(username, new NewMineFragment$3(this, loadingDialog));
        } else {
            // The self path binds at once from the user held by UserModule, with no network wait
            // for the basic profile.
            bindUser(user);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("我的");
        }
    }

    /**
     * True for a null username or one equal to the signed-in user's name. UserModule is read on
     * every call, so the result follows the current login.
     */
    private boolean isSelf() {
        return username == null || username.equals(UserModule.getInstance().getUser().getUsername());
    }

    void bindUser(User user) {
        textName.setText(user.getNickname());
        // Sex 0 picks the male icon and avatar placeholder; any other value picks the female ones.
        if (user.getSex() == 0) {
            ivSex.setImageResource(R.drawable.v11_action_module_male_icon);
            Picasso.with(getContext()).load(user.getAvatarUrl()).a(R.drawable.img_header_male).into(userIcon);
        } else {
            ivSex.setImageResource(R.drawable.v11_action_module_female_icon);
            Picasso.with(getContext()).load(user.getAvatarUrl()).a(R.drawable.img_header_female).into(userIcon);
        }
        if (NotificationUtil.hasUnreadNotification(getContext())) {
            unreadNotification.setVisibility(View.VISIBLE);
        } else {
            unreadNotification.setVisibility(View.GONE);
        }

        // Only the owner gets the cached extended info at once and the running-task countdown;
        // other users' profiles wait for the network result below.
        if (isSelf()) {
            bindExtInfo(UserService.getInstance().getCachedUserExtInfo());
            TaskService.getInstance().getRunningTask()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NewMineFragment$4(this), new NewMineFragment$5(this));
        }
        // Runs for every profile, and a null username resolves to the signed-in user's name. When
        // fresh info arrives, NewMineFragment$6 rebinds it over the cached values.
        UserService.getInstance().getUserExtInfo(username == null ? UserModule.getInstance().getUser().getUsername() : username)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewMineFragment$6(this), new NewMineFragment$7(this));
    }

    /**
     * Keeps the red dot in step with the stored unread flag each time a RedPointUpdateEvent is
     * delivered.
     */
    public void onEventMainThread(RedPointUpdateEvent event) {
        if (NotificationUtil.hasUnreadNotification(getContext())) {
            unreadNotification.setVisibility(View.VISIBLE);
        } else {
            unreadNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the latest task refresh, so that a newer event or onDestroyView can cancel it.
     */
    private Subscription taskChangedSubscription;

    public void onEventMainThread(TaskChangedEvent event) {
        if (isSelf()) {
            // The previous query is unsubscribed first, so when events come in quick succession
            // only the newest result reaches textTaskTime.
            if (taskChangedSubscription != null) {
                taskChangedSubscription.unsubscribe();
            }
            taskChangedSubscription = TaskService.getInstance().getRunningTask()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NewMineFragment$8(this), new NewMineFragment$9(this));
        }
    }

    void bindExtInfo(UserExtInfo userExtInfo) {
        if (userExtInfo != null) {
            // State 1 shows the translator ID; any other state hides the translator, my-translate
            // and user_E views, and nothing here shows them again.
            if (userExtInfo.getTranslatorState() == 1) {
                textTranslatorId.setText(userExtInfo.getTranslatorId());
            } else {
                layoutTranslator.setVisibility(View.GONE);
                layoutMyTranslate.setVisibility(View.GONE);
                userE.setVisibility(View.GONE);
            }
            // A null sign keeps the current text, for example one that the update callback has
            // just set.
            if (userExtInfo.getSign() != null) {
                textSign.setText(userExtInfo.getSign());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before reset, so a late task result cannot write to a textTaskTime that has
        // already been cleared.
        if (taskChangedSubscription != null) {
            taskChangedSubscription.unsubscribe();
            taskChangedSubscription = null;
        }
        // Nulls the injected fields; onCreateView inflates and injects them again when the view is
        // rebuilt.
        ButterKnife.reset(this);
    }
}
