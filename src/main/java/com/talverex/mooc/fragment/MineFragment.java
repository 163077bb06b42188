/*
 * Shows the user's profile page and sends taps on its rows to other screens. The page holds the
 * nickname, sex icon, avatar, sign, translator card, level, points, team, languages and unread
 * badges. Setup runs in order: onCreate registers with EventBus, onCreateView binds the fields
 * with ButterKnife, and onViewCreated sets up the toolbar scan item and then either blanks the
 * login-only views or calls bindUser. bindUser fills local user data, shows the cached account
 * extras, then starts two background fetches whose results are applied on the main thread;
 * onResume repeats this. The QR scan path goes from login check to camera permission to the
 * scanner (request 200), and onActivityResult submits the scanned text.
 */
package com.talverex.mooc.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.DownloadActivity;
import com.talverex.mooc.activity.LanguageConfigActivity;
import com.talverex.mooc.activity.MyCollectionActivity;
import com.talverex.mooc.activity.MyCommentActivity;
import com.talverex.mooc.activity.MyPlayHistoryActivity;
import com.talverex.mooc.activity.MySubscribeActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.activity.QRCodeScanActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.StatisticsModule;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.ObtainLanguage;
import com.talverex.mooc.business.ui.obj.TranslatorLanguageInfo;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.talverex.mooc.message.activity.MessageCenterActivity;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.obj.SupportLanguageChangeEvent;
import com.talverex.mooc.team.activity.MyJoinedTeamActivity;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.LanguageUtils;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.view.CircleImageView;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;
import com.midero.usermodule.ui.UpdateUserInfoActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的Fragment
 */

public class MineFragment extends Fragment {

    /**
     * Last text typed into the sign dialog, updated on every edit whether or not the dialog is
     * confirmed, so reopening the dialog restores it; null until the first edit.
     */
    private String pendingSign;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_e)
    ImageView userE;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.text_lv)
    TextView textLv;
    @BindView(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    @BindView(R.id.text_sign)
    TextView textSign;
    @BindView(R.id.layout_sign)
    LinearLayout layoutSign;
    @BindView(R.id.layout_icon)
    FrameLayout layoutIcon;
    @BindView(R.id.container)
    ScrollView container;
    @BindView(R.id.layout_line_1)
    View layoutLine1;
    @BindView(R.id.text_collection)
    TextView textCollection;
    @BindView(R.id.layout_my_collection)
    FrameLayout layoutMyCollection;
    @BindView(R.id.text_integral)
    TextView textIntegral;
    @BindView(R.id.layout_market)
    FrameLayout layoutMarket;
    @BindView(R.id.layout_my_subscribe)
    FrameLayout layoutMySubscribe;
    @BindView(R.id.text_translator_id)
    TextView textTranslatorId;
    @BindView(R.id.text_translator)
    TextView textTranslator;
    @BindView(R.id.layout_translator)
    FrameLayout layoutTranslator;
    @BindView(R.id.text_translate_team)
    TextView textTranslateTeam;
    @BindView(R.id.layout_translate_team)
    FrameLayout layoutTranslateTeam;
    @BindView(R.id.layout_translator_container)
    LinearLayout layoutTranslatorContainer;
    @BindView(R.id.unread_notification)
    TextView unreadNotification;
    @BindView(R.id.unread_comment)
    View unreadComment;
    @BindView(R.id.layout_notification_center)
    FrameLayout layoutNotificationCenter;
    @BindView(R.id.layout_my_comment)
    FrameLayout layoutMyComment;
    @BindView(R.id.layout_play_history)
    FrameLayout layoutPlayHistory;
    @BindView(R.id.layout_download)
    FrameLayout layoutDownload;
    /**
     * Container that loadTranslatorLanguages fills with one text chip per language; tapping it
     * opens the language config screen, and layoutLanguage around it is hidden when there are no
     * languages.
     */
    @BindView(R.id.layout_flow_languages)
    ViewGroup textLanguages;
    @BindView(R.id.layout_language)
    ViewGroup layoutLanguage;

    /**
     * This id comes from the user module's R class, not the app's R.
     */
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_setting)
    FrameLayout layoutSetting;

    @OnClick(R.id.layout_notification_center)
    public void onNotificationCenterClick() {
        startActivity(new Intent(getContext(), MessageCenterActivity.class));
    }

    @OnClick(R.id.layout_download)
    public void onDownloadClick() {
        startActivity(new Intent(getContext(), DownloadActivity.class));
    }

    @OnClick(R.id.layout_market)
    public void onMarketClick() {
        // Without a loaded config the tap does nothing; otherwise the shop URL is opened in the
        // web activity.
        Config config = ConfigManager.getConfig();
        if (config != null) {
            Intent intent = new Intent(getContext(), NewWebActivity.class);
            intent.putExtra("web_url", ConfigManager.getConfig().getMarkShopUrl());
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_flow_languages)
    public void onTextLanguagesClick() {
        startActivity(new Intent(getContext(), LanguageConfigActivity.class));
    }

    /**
     * 修改用户信息事件
     */
    @OnClick(R.id.layout_user_info)
    public void onUserInfoClick() {
        // Logged-out users are sent to the login screen instead of the profile editor.
        if (!UserModule.getInstance().isLogin()) {
            startLogin();
            return;
        }
        startActivity(new Intent(getContext(), UpdateUserInfoActivity.class));
    }

    /**
     * 点击编辑个性签名
     */
    @OnClick(R.id.layout_sign)
    public void onPencelClick() {
        // Inflated with no parent, so the dialog view takes its size from the dialog itself.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input, null, false);
        final EditText input = (EditText) layout.findViewById(R.id.input);
        final TextView countView = (TextView) layout.findViewById(R.id.text_count);
        // The watcher is attached before setText below, so restoring pendingSign also triggers it
        // and the counter shows the right count on reopen.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length comes from LanguageUtils.getTextLength, not String.length, and the limit
                // is 24; for a length of 25 the counter reads "25/24" in the main color, while 24
                // or less uses grey.
                int length = LanguageUtils.getTextLength(s.toString());
                if (length > 24) {
                    countView.setTextColor(getResources().getColor(R.color.talverex_app_main_color));
                } else {
                    countView.setTextColor(getResources().getColor(R.color.color_666666));
                }
                countView.setText(length + "/24");
                // Saving on each change is what lets a cancelled edit survive to the next time the
                // dialog opens.
                pendingSign = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (pendingSign != null) {
            input.setText(pendingSign);
        }
        new AlertDialog.Builder(getContext())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String s = input.getText().toString();
                        // The limit is checked again on confirm; over it, the dialog still closes
                        // by default, a toast is shown and no request is sent.
                        if (LanguageUtils.getTextLength(s) > 24) {
                            Toast.makeText(getContext(), "超出字数限制", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The update runs on a new thread and reports on the main thread; on
                        // success the label shows the locally typed text s, not the sign value the
                        // call emits.
                        AccountManager.getInstance().updateSign(s).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                               @Override
                                               public void call(String sign) {
                                                   textSign.setText(s);
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   throwable.printStackTrace();
                                                   Toast.makeText(getContext(), "修改失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                );
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick(R.id.layout_setting)
    public void onSettingClick() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @OnClick(R.id.layout_play_history)
    public void onPlayHistoryClick() {
        startActivity(new Intent(this.getContext(), MyPlayHistoryActivity.class));
    }

    @OnClick(R.id.layout_my_collection)
    public void onMyCollectionClick() {
        startActivity(new Intent(this.getContext(), MyCollectionActivity.class));
    }

    @OnClick(R.id.layout_my_subscribe)
    public void onMySubscribeClick() {
        startActivity(new Intent(this.getContext(), MySubscribeActivity.class));
    }

    @OnClick(R.id.layout_my_comment)
    public void onMyCommentClick() {
        if (!UserModule.getInstance().isLogin()) {
            startLogin();
            return;
        }
        // Clearing both the dot and the stored flag keeps onEventMainThread from showing the dot
        // again on return.
        unreadComment.setVisibility(View.GONE);
        PreferenceUtil.setHasUnreadComment(getContext(), false);
        startActivity(new Intent(this.getContext(), MyCommentActivity.class));
    }

    @OnClick(R.id.layout_translator)
    public void onTranslatorClick() {
        if (!UserModule.getInstance().isLogin()) {
            startLogin();
            return;
        }
        String username = UserModule.getInstance().getUser().getUsername();
        // Translators open their identity page with the username URL-encoded as a query parameter;
        // others open the apply page for a result (request 5), and nothing happens while the
        // config is null.
        if (AccountManager.getInstance().isTranslator()) {
            if (ConfigManager.getConfig() != null) {
                String url = ConfigManager.getConfig().getTranslatorIdentityUrl() + "?username=" + Uri.encode(username);
                Intent intent = new Intent(getContext(), NewWebActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            }
        } else {
            Config config = ConfigManager.getConfig();
            if (config == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), NewWebActivity.class);
            intent.putExtra("web_url", config.getApplyTranslator());
            // Request code 5 is handled in onActivityResult, where RESULT_OK sends the
            // state-changed broadcast.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        // Registration happens before onCreateView binds the views, so event handlers must
        // tolerate null view fields; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_new_new_mine, container, false);
        // Binding must happen here, before onViewCreated and the event handlers touch the
        // @BindView fields.
        ButterKnife.bind(this, view);
        Logger.log("onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the login check but used only in the logged-in branch below.
        User user = UserModule.getInstance().getUser();
        toolbar.setTitle("我的");
        toolbar.inflateMenu(R.menu.menu_mine);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener returns false on every path; logged-out users get a toast and no
                // scan.
                if (!UserModule.getInstance().isLogin()) {
                    Toast.makeText(getContext(), "登录后才可以扫一扫", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Without camera permission it requests it with code 50 and stops;
                // onRequestPermissionsResult then opens the scanner when the first result is
                // granted.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 50);
                    return false;
                }
                // Request code 200 marks the scanner result in onActivityResult.
                startActivityForResult(new Intent(getContext(), QRCodeScanActivity.class), 200);
                return false;
            }
        });
        // The logged-out state hides the translator card and sex icon and clears the texts; the
        // sign row is INVISIBLE rather than GONE, so it keeps its space.
        if (!UserModule.getInstance().isLogin()) {
            layoutTranslatorContainer.setVisibility(View.GONE);
            ivSex.setVisibility(View.GONE);
            textNickname.setText("");
            textLv.setText("");
            layoutSign.setVisibility(View.INVISIBLE);
        } else {
            bindUser(user);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When the page becomes visible to a non-translator, the "mine shown" preference is set to
        // true once and never reset here.
        if (menuVisible && !AccountManager.getInstance().isTranslator()) {
            Context context = getContext();
            if (!PreferenceUtil.isMineShown(context)) {
                PreferenceUtil.setMineShown(context, true);
            }
        }
    }

    private void bindUser(User user) {
        // A null nickname leaves whatever text was already shown.
        if (user.getNickname() != null) {
            textNickname.setText(user.getNickname());
        }
        // Sex value 0 selects the female icon and placeholder; any other value, not just 1,
        // selects the male ones.
        if (user.getSex() == 0) {
            // 女
            ivSex.setImageResource(R.drawable.icon_sex_girl);
            Picasso.with(getContext()).load(user.getAvatarUrl()).placeholder(R.drawable.user_icon_woman).into(userIcon);
        } else {
            // 男
            ivSex.setImageResource(R.drawable.icon_sex_man);
            Picasso.with(getContext()).load(user.getAvatarUrl()).placeholder(R.drawable.user_icon_man).into(userIcon);
        }
        // Calls the event handler directly to refresh both badges without posting an event.
        onEventMainThread(new RedPointUpdateEvent());

        // The cached account is shown first for an immediate view, then loadUserExtInfo replaces
        // it with fresh data when the fetch returns.
        bindUserExtInfo(AccountManager.getInstance().getAccount());
        loadUserExtInfo();
        loadTranslatorLanguages();
    }

    private void loadTranslatorLanguages() {
        // In RxJava the position of subscribeOn does not matter, so the fetch still runs on a new
        // thread while results arrive on the main thread.
        AccountManager.getInstance().fetchTranslatorLanguages().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<TranslatorLanguageInfo>() {
                    @Override
                    public void call(TranslatorLanguageInfo translatorLanguageInfo) {
                        // 更新数据
                        if (translatorLanguageInfo == null || translatorLanguageInfo.getData() == null || translatorLanguageInfo.getData().isEmpty()) {
                            layoutLanguage.setVisibility(View.GONE);
                        } else {
                            layoutLanguage.setVisibility(View.VISIBLE);
                            // Clearing first keeps repeated loads (each resume or language change
                            // event) from stacking chips; two languages give three children, the
                            // last one a ">" chip.
                            textLanguages.removeAllViews();
                            for (ObtainLanguage language : translatorLanguageInfo.getData()) {
                                TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_text_language, textLanguages, false);
                                text.setText(language.getLanguageName());
                                textLanguages.addView(text);
                            }
                            TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_text_language, textLanguages, false);
                            text.setText(">");
                            textLanguages.addView(text);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadUserExtInfo() {
        // Called only through bindUser, which runs only for a logged-in user, so getUser is
        // expected to be present here.
        AccountManager.getInstance().fetchUserExtInfo(UserModule.getInstance().getUser().getUsername())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserExtInfo>() {
            @Override
            public void call(UserExtInfo userExtInfo) {
                // Fresh data goes through the same binding as the cached account, overwriting the
                // first pass.
                bindUserExtInfo(userExtInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 未读部分
     *
     * @param redPointUpdateEvent 更新 未读通知 未读评论
     */
    public void onEventMainThread(RedPointUpdateEvent redPointUpdateEvent) {
        // Checked because events can arrive before onCreateView has bound the views.
        if (unreadNotification != null) {
            int unreadCount = AccountModule.INSTANCE.getUnreadCount();
            // The count badge shows only when logged in with a positive count; for example 3 shows
            // "3", while 0 or a negative value hides it.
            if (!UserModule.getInstance().isLogin() || unreadCount <= 0) {
                unreadNotification.setVisibility(View.GONE);
            } else {
                unreadNotification.setVisibility(View.VISIBLE);
                unreadNotification.setText(String.valueOf(unreadCount));
            }
        }
        if (unreadComment != null) {
            // The comment dot comes from a stored preference flag, which onMyCommentClick clears.
            if (!UserModule.getInstance().isLogin() || !PreferenceUtil.hasUnreadComment(getContext())) {
                unreadComment.setVisibility(View.GONE);
            } else {
                unreadComment.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindUserExtInfo(final UserExtInfo extInfo) {
        // A null value, for example no cached account, leaves all views as they were.
        if (extInfo == null) {
            return;
        }
        // Only translator state 1 shows the translator card; any other value clears the texts,
        // sets the apply label and hides the card and badge.
        if (extInfo.getTranslatorState() == 1) {
            layoutTranslatorContainer.setVisibility(View.VISIBLE);
            userE.setVisibility(View.VISIBLE);
            textTranslatorId.setText(extInfo.getTranslatorId());
            textTranslator.setText("译者生涯");
            textLv.setText("Lv" + extInfo.getLevel());
            // Points are shown with the "分" suffix, so 120 displays as "120分".
            textIntegral.setText(extInfo.getMarks() + "分");
            if (extInfo.getGroupList() != null && extInfo.getGroupList().size() > 0) {
                layoutTranslateTeam.setVisibility(View.VISIBLE);
                // The label is the first group's name, with "等" appended when there are more;
                // groups A and B give "A等".
                String teamNameContent = extInfo.getGroupList().get(0).getName();
                if (extInfo.getGroupList().size() > 1) {
                    teamNameContent = teamNameContent + "等";
                }
                textTranslateTeam.setText(teamNameContent);
                // The listener is replaced on each bind and passes the whole group list as JSON
                // under the "arg" key.
                layoutTranslateTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), MyJoinedTeamActivity.class);
                        intent.putExtra("arg", new Gson().toJson(extInfo.getGroupList()));
                        startActivity(intent);
                    }
                });
            } else {
                layoutTranslateTeam.setVisibility(View.GONE);
            }
        } else {
            textTranslatorId.setText("");
            textLv.setText("");
            textTranslator.setText("我要做译者");
            layoutTranslatorContainer.setVisibility(View.GONE);
            userE.setVisibility(View.GONE);
        }
        // The sign is applied in both branches, but only when non-null, so an existing sign is
        // never blanked.
        if (extInfo.getSign() != null) {
            textSign.setText(extInfo.getSign());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events keep arriving while the view is
        // destroyed and recreated.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SupportLanguageChangeEvent supportLanguageChangeEvent) {
        // A language config change reloads the chips through the same fetch.
        loadTranslatorLanguages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; an empty grant array, as from a cancelled request, does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getContext(), QRCodeScanActivity.class), 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新小红点
        onEventMainThread(new RedPointUpdateEvent());
        // Rebinding on every resume repeats both network fetches, so changes made on other screens
        // appear when the user returns here.
        if (UserModule.getInstance().isLogin()) {
            // 更新用户信息
            bindUser(UserModule.getInstance().getUser());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: 5 comes from the translator apply page and 200 from the
        // scanner.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                // 广播状态变化
                getContext().sendBroadcast(new Intent("com.talverex.mooc.BROADCAST_STATE_CHANGED"));
            } else if (requestCode == 200) {
                // 二维码扫描结果
                String result = QRCodeScanActivity.getResultFromIntent(data);
                // A null scan result shows a long toast and submits nothing; otherwise the text is
                // submitted with the fixed arguments "0", "login" and null.
                if (result != null) {
                    // 提交扫描结果
                    StatisticsModule.getInstance().submitScanResult(result, "0", "login", null).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<Boolean>() {
                                           // The success toast appears for any emitted Boolean,
                                           // false included; only an error shows the failure
                                           // message.
                                           @Override
                                           public void call(Boolean result) {
                                               // 成功
                                               Toast.makeText(getContext(), "扫描成功", Toast.LENGTH_SHORT).show();
                                           }
                                       },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Toast.makeText(getContext(), "失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                } else {
                    Toast.makeText(getContext(), "扫描结果为空", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 跳转登录
     */
    private void startLogin() {
        // Every login-only action in this fragment goes through this screen.
        startActivity(new Intent(getActivity(), PendingLoginActivity.class));
    }
}
