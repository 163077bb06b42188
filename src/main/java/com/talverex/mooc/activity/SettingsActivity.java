/*
 * Shows the app's settings screen and applies each choice at once to shared preferences, singleton
 * modules and app-wide events. onCreate binds the views with ButterKnife, fills every toggle and
 * label from stored state and only then attaches change listeners. Each row tap is routed through
 * an OnClick method, which either opens another screen or runs an action such as clearing the
 * cache, switching the download folder or logging out. Toggling notifications, recommendations or
 * posts writes a preference and posts a SubscribeChangedEvent on the default EventBus, so other
 * components can re-read those settings. The night-mode toggle and logout both restart
 * MainActivity in a fresh task.
 */
package com.talverex.mooc.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.CourseCacheModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.MessageModule;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.DownloadPathStore;
import com.talverex.mooc.message.receiver.MyMessageReceiver;
import com.talverex.mooc.obj.SDCard;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.share.ShareHelper;
import com.talverex.mooc.util.CacheManager;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.GuideUtil;
import com.talverex.mooc.util.NetworkStateUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.StorageUtil;
import com.midero.feedbacklib.FeedbackActivity;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.upgrade_package_new.lib.UpgradeChecker;
import com.midero.upgrade_package_new.lib.config.UpgradeConfig;
import com.midero.upgrade_package_new.lib.obj.KbAppObject;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.util.Constant;
import com.midero.usermodule.ui.UpdatePasswordActivity;
import com.midero.usermodule.ui.UpdateUserInfoActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SettingsActivity extends AppCompatActivity {

    /**
     * All bound fields below are null until ButterKnife.bind runs in onCreate; the same call also
     * wires every OnClick method in this class to its layout row.
     */
    @BindView(R.id.checkBoxWifi)
    CheckBox checkBoxWifi;
    @BindView(R.id.checkBox_notification)
    CheckBox checkBoxNotification;
    @BindView(R.id.checkBox_translate_finish_notification)
    CheckBox checkBoxTranslateFinishNotification;
    @BindView(R.id.checkBox_every_day_recommend)
    CheckBox checkBoxEveryDayRecommend;
    /**
     * Post-notification toggle; like the translate-finish and daily-recommendation toggles, it is
     * greyed out by refreshNotificationOptions whenever the main notification preference is off.
     */
    @BindView(R.id.checkBox_post_notify)
    CheckBox checkBoxPostNofify;
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.text_check_version)
    TextView textCheckVersion;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.layout_update_password)
    FrameLayout layoutUpdatePassword;
    @BindView(R.id.text_cache_size)
    TextView textCacheSize;
    @BindView(R.id.checkBox_feedback)
    CheckBox checkBoxFeedback;
    @BindView(R.id.checkBox_auto_play)
    CheckBox checkBoxAutoPlay;
    @BindView(R.id.checkBox_day_night)
    CheckBox checkBoxDayNight;
    /**
     * Shows the size of downloaded courses and the free space at the current download path; it is
     * filled in onCreate and again after the download path changes.
     */
    @BindView(R.id.text_download_size)
    TextView textDownloadSize;

    @OnClick(R.id.layout_about)
    public void onAboutClick() {
        // Opens the about page in the in-app web screen, which receives the full address through
        // the "web_url" extra.
        Intent intent = new Intent(this, NewWebActivity.class);
        intent.putExtra("web_url", AppConfig.SERVER_URL + "/d/mooc/ResourceUrl.html?dataId=20");
        startActivity(intent);
    }

    @OnClick(R.id.layout_guide)
    public void onGuideClick() {
        GuideUtil.showGuide(this);
    }

    @OnClick(R.id.layout_update_password)
    public void onUpdatePasswordClick() {
        startActivity(new Intent(SettingsActivity.this, UpdatePasswordActivity.class));
    }

    @OnClick(R.id.layout_download_manager)
    public void onDownloadManagerClick() {
        startActivity(new Intent(this, DownloadActivity.class));
    }

    @OnClick(R.id.layout_user_info)
    public void onUserInfoClick() {
        startActivity(new Intent(SettingsActivity.this, UpdateUserInfoActivity.class));
    }

    @OnClick(R.id.layout_feedback)
    public void onFeedbackClick() {
        startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
    }

    @OnClick(R.id.layout_clear_cache)
    public void onClearCacheClick() {
        // Clearing runs on a plain background thread so file deletion does not block the UI; the
        // label is updated afterwards from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheManager.clearCache(SettingsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size is measured again after clearing rather than set to zero, so
                        // the label shows whatever the cache still holds.
                        textCacheSize.setText(FileSizeUtil.formatSize(CacheManager.getCacheSize(SettingsActivity.this)));
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.layout_sdcard_select)
    public void onStorePathSelect() {
        // titles and paths are parallel arrays with the same index as sdCards; the adapter and
        // click listener below read all three by list position.
        final List<SDCard> sdCards = StorageUtil.getSDCards(this);
        final String[] titles = new String[sdCards.size()];
        final String[] paths = new String[sdCards.size()];
        int index = 0;
        for (SDCard s : sdCards) {
            // The internal card maps to the app's default download folder rather than the card
            // root, while an external card uses its own path.
            if (s.type == SDCard.Type.INTERNAL) {
                paths[index] = PreferenceUtil.getDefaultDownloadPath();
            } else if (s.type == SDCard.Type.EXTERNAL) {
                paths[index] = s.path;
            }
            // Example: with one internal and one external card, the rows read "存储卡1 : <free> 可用"
            // and "存储卡2 : <free> 可用"; if the free-space query throws for a path, that row keeps
            // only "存储卡N" without a size.
            try {
                titles[index] = "存储卡" + (index + 1) + " : " + FileSizeUtil.formatSize(DownloadManager.getInstance().getAvailableSpace(paths[index])) + "可用";
            } catch (Exception e) {
                titles[index] = "存储卡" + (index + 1);
                e.printStackTrace();
            }
            index++;
        }
        ListView lstMenu = (ListView) getLayoutInflater().inflate(R.layout.list, null);
        // show() is called before the adapter is attached; the list fills in once the adapter is
        // set.
        final Dialog dialog = new AlertDialog.Builder(this).setView(lstMenu).setNegativeButton("取消", null)
                .show();
        lstMenu.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return sdCards.size();
            }

            @Override
            public Object getItem(int position) {
                return sdCards.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_dialog_item, null);
                }
                ((TextView) convertView.findViewById(R.id.title)).setText(titles[position]);
                ((TextView) convertView.findViewById(R.id.content)).setText(paths[position]);
                // The radio button marks the row whose path equals the stored download path; it is
                // set in both branches because recycled views may carry an old checked state.
                if (paths[position].equals(PreferenceUtil.getDownloadPath(SettingsActivity.this))) {
                    ((RadioButton) convertView.findViewById(R.id.checkbox)).setChecked(true);
                } else {
                    ((RadioButton) convertView.findViewById(R.id.checkbox)).setChecked(false);
                }
                return convertView;
            }
        });
        lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the folder already in use does nothing and leaves the picker open.
                if (paths[position].equals(PreferenceUtil.getDownloadPath(SettingsActivity.this))) {
                    return;
                }
                // A second dialog asks for confirmation, because switching folders deletes every
                // existing download.
                new AlertDialog.Builder(SettingsActivity.this).setMessage("修改下载路径会删除您之前下载的视频，确认要修改吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Downloads are deleted before the new path is stored, so the deletion
                        // works on files under the old location.
                        DownloadManager.getInstance().deleteAllDownloads();
                        // The trimmed path is written both to DownloadPathStore and to
                        // preferences, so both keep the same value.
                        DownloadPathStore.setPath(paths[position].trim());
                        PreferenceUtil.setDownloadPath(SettingsActivity.this, paths[position].trim());
                        try {
                            textDownloadSize.setText("已下载课程" + FileSizeUtil.formatSize(DownloadManager.getInstance().getDownloadedSize()) + ",可用空间" + FileSizeUtil.formatSize(DownloadManager.getInstance().getAvailableSpace(PreferenceUtil.getDownloadPath(SettingsActivity.this))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This dialog is the confirmation dialog passed to onClick, which shadows
                        // the picker dialog of the outer method.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
                // The picker closes as soon as a different row is tapped, whether or not the user
                // then confirms.
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.layout_come_on)
    public void onComeOnClick() {
        // Opens the app's store listing via a market URI built from the package name; if nothing
        // can handle it, the exception is logged and the tap has no visible effect.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_version)
    public void onCheckVersionClick() {
        // The upgrade library is configured before each check, using the server's application-info
        // endpoint and a fixed package name.
        UpgradeConfig.init(this, false, 1);
        UpgradeChecker.getInstance().setUrl(AppConfig.SERVER_URL + "/d/device/GetApplicationInfo.json").setPackageName("com.talverex.mooc").check(new UpgradeChecker.Callback() {
            @Override
            public void onError(String error) {
                // Of the four callbacks, only errors give the user feedback, as a long toast; the
                // other three have empty bodies.
                Toast.makeText(SettingsActivity.this, error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNewVersion(KbAppObject mKbAppObject) {

            }

            @Override
            public void onLatestVersion() {

            }

            @Override
            public void onForceUpdate(KbAppObject mKbAppObject) {

            }
        });
    }

    @OnClick(R.id.layout_share)
    public void onShareClick() {
        // The share sheet uses the fixed link, image, title and text from AppConfig; prepare must
        // run before show.
        ShareHelper helper = new ShareHelper(this,
                AppConfig.SHARE_URL,
                AppConfig.SHARE_IMAGE_URL,
                AppConfig.SHARE_TITLE,
                AppConfig.SHARE_CONTENT);
        helper.prepare();
        helper.show();
    }

    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // Logout asks for confirmation first, because it also deletes all downloaded videos.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("退出登录将清空您所下载的视频，是否退出？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user session is ended first, then every module that holds per-user data is
                // cleared in turn, including downloads, messages, subtitles, course cache, tasks,
                // collections, channels and play positions.
                UserModule.getInstance().logout();
                VideoModule.getInstance().clear();
                DownloadManager.getInstance().deleteAllDownloads();
                FeedbackManager.getInstance().clear();
                MessageModule.getInstance().clear();
                SubtitleModule.getInstance().clear();
                CourseCacheModule.getInstance().clear();
                TaskModule.getInstance().clear();
                AccountManager.getInstance().clear();
                CacheClearModule.getInstance().clear();
                ArticleCollectionModule.getInstance().clear();
                ChannelModule.getInstance().clear();
                PlayPositionModule.getInstance().clear();
                AccountModule.VersionInfo.clear();
                (new MyMessageReceiver.ImageCache(SettingsActivity.this)).clear();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // MainActivity starts fresh in a logged-out state and the back stack is empty.
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.putExtra("time", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingsActivity.this.startActivity(intent);
                // Subscribers are told that subscription settings changed, so they reload with the
                // user now logged out.
                EventBus.getDefault().post(new SubscribeChangedEvent());
                finish();
            }
        }).setNegativeButton("否", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // inside this layout.
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // The logout button is hidden for guests; it stays visible while a user is logged in.
        if (!UserModule.getInstance().isLogin()) {
            logout.setVisibility(View.GONE);
        }

        // The toolbar id comes from the user module's resources, not this app's R class.
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, packageInfo stays null; with assertions disabled, as usual
        // on Android, the next line would then throw a NullPointerException.
        assert packageInfo != null;
        textVersion.setText("v" + packageInfo.versionName);
        try {
            // Both sizes come from DownloadManager; any exception is logged and the label keeps
            // its layout text.
            textDownloadSize.setText("已下载课程" + FileSizeUtil.formatSize(DownloadManager.getInstance().getDownloadedSize()) + ",可用空间" + FileSizeUtil.formatSize(DownloadManager.getInstance().getAvailableSpace(PreferenceUtil.getDownloadPath(this))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting a null listener removes the click handler ButterKnife attached to the version
        // row, so this must come after bind; the label is switched to another string resource at
        // the same time.
        if (NetworkStateUtil.isVersionCheckDisabled(this)) {
            textCheckVersion.setText(R.string.text_check_version_2);
            findViewById(R.id.layout_version).setOnClickListener(null);
        }
        // The toggles are set from stored state before any listener is attached, so this first
        // fill writes no preference, sends no broadcast and posts no event.
        checkBoxWifi.setChecked(PreferenceUtil.isWifiOnlyDownload(this));
        checkBoxNotification.setChecked(PreferenceUtil.isNotificationEnabled(this));
        checkBoxTranslateFinishNotification.setChecked(PreferenceUtil.isTranslateFinishNotificationEnabled(this));
        checkBoxEveryDayRecommend.setChecked(PreferenceUtil.isEveryDayRecommendEnabled(this));
        checkBoxPostNofify.setChecked(PreferenceUtil.isPostNotifyEnabled(this));
        // The sub-options are enabled or greyed out right after their states are loaded, based on
        // the main notification preference.
        refreshNotificationOptions();
        checkBoxFeedback.setChecked(FeedbackManager.getInstance().isEnabled());
        checkBoxAutoPlay.setChecked(PreferenceUtil.isAutoPlay(this));
        checkBoxDayNight.setChecked(PreferenceUtil.isNightMode(this));

        // A placeholder is shown while the size is computed, because walking the cache can take
        // time.
        textCacheSize.setText("计算中...");
        // defer puts off the size calculation until subscription, so it runs on the new thread
        // chosen by subscribeOn, while observeOn delivers the formatted string to the main thread.
        Observable.defer(new Func0() {
            @Override
            public Object call() {
                return loadCacheSize();
            }

            public Observable<String> loadCacheSize() {
                return Observable.just(FileSizeUtil.formatSize(CacheManager.getCacheSize(SettingsActivity.this)));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        setCacheSize((String) o);
                    }

                    public void setCacheSize(String size) {
                        textCacheSize.setText(size);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // A failed size calculation is only logged; the label then keeps the
                        // placeholder.
                        printError((Throwable) o);
                    }

                    public void printError(Throwable e) {
                        e.printStackTrace();
                    }
                });

        // The change-password row is shown only when the user module reports the native login
        // mode; any other mode, including null, hides it.
        if (Constant.NATIVE_LOGIN_MODE
                .equals(UserModule.getInstance().getLoginMode())) {
            layoutUpdatePassword.setVisibility(View.VISIBLE);
        } else {
            layoutUpdatePassword.setVisibility(View.GONE);
        }

        checkBoxWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setWifiOnly(SettingsActivity.this, isChecked);
                // After saving the Wi-Fi-only choice, an app broadcast lets download components
                // pick up the new connection rule.
                sendBroadcast(new Intent("com.talverex.mooc.connect_setting_changed"));
            }
        });

        checkBoxNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning notifications on applies at once, but turning them off goes through a
                // confirmation dialog that can undo the uncheck.
                if (isChecked) {
                    PreferenceUtil.setNotificationEnabled(SettingsActivity.this, true);
                    refreshNotificationOptions();
                    EventBus.getDefault().post(new SubscribeChangedEvent());
                } else {
                    confirmDisableNotification();
                }
            }
        });

        checkBoxTranslateFinishNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setTranslateFinishNotificationEnabled(SettingsActivity.this, isChecked);
                // Each sub-notification toggle saves its preference and posts a
                // SubscribeChangedEvent, so listeners pick up the change.
                EventBus.getDefault().post(new SubscribeChangedEvent());
            }
        });

        checkBoxEveryDayRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setEveryDayRecommendEnabled(SettingsActivity.this, isChecked);
                EventBus.getDefault().post(new SubscribeChangedEvent());
            }
        });

        checkBoxPostNofify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setPostNotifyEnabled(SettingsActivity.this, isChecked);
                EventBus.getDefault().post(new SubscribeChangedEvent());
            }
        });

        checkBoxFeedback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The feedback toggle writes straight to FeedbackManager rather than to
                // PreferenceUtil.
                FeedbackManager.getInstance().setEnabled(isChecked);
            }
        });

        checkBoxAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setAutoPlay(SettingsActivity.this, isChecked);
            }
        });

        checkBoxDayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isNight) {
                PreferenceUtil.setNightMode(SettingsActivity.this, isNight);
                // The mode is read back from preferences after saving, so AppCompat's default
                // night mode follows the stored value.
                if (PreferenceUtil.isNightMode(SettingsActivity.this)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // The activity stack is restarted in a cleared task so every screen is recreated
                // with the new theme; this settings screen is destroyed along with it.
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.putExtra("time", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * Only enables or disables the three sub-option toggles; their checked states and stored
     * preferences stay unchanged while notifications are off.
     */
    private void refreshNotificationOptions() {
        boolean enabled = PreferenceUtil.isNotificationEnabled(SettingsActivity.this);
        checkBoxTranslateFinishNotification.setEnabled(enabled);
        checkBoxEveryDayRecommend.setEnabled(enabled);
        checkBoxPostNofify.setEnabled(enabled);
    }

    /**
     * Called when the main notification box is unchecked; the preference is changed only if the
     * user confirms.
     */
    private void confirmDisableNotification() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("关闭提醒后，将无法在通知栏收到信息");
        // Confirming stores the off state, greys out the sub-options and notifies listeners
        // through EventBus.
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PreferenceUtil.setNotificationEnabled(SettingsActivity.this, false);
                refreshNotificationOptions();
                EventBus.getDefault().post(new SubscribeChangedEvent());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Re-checking the box calls its listener again with isChecked true, which stores
                // the on state, refreshes the sub-options and posts the event, so preference and
                // box stay in step.
                checkBoxNotification.setChecked(true);
            }
        });
        // Dismissing the dialog with back or an outside tap has the same effect as cancel, so the
        // box is never left unchecked while the preference is still on.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkBoxNotification.setChecked(true);
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves the same as the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The feedback module and the analytics agent are told which page is visible; onPause
        // closes the analytics page with the same label.
        FeedbackManager.getInstance().setCurrentPage("设置");
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the label used in onPageStart within onResume, so each start of this page has
        // a matching end.
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
    }

}
