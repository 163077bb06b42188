/*
 * Shows one video's two names, its subtitle-state panels and the history of who claimed its tasks,
 * and links from them to user pages, help pages and a choice of production mode. onViewCreated
 * starts three separate background loads: the video, the subtitle states and the task history.
 * Each result is rendered on the main thread into views bound by ButterKnife. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, rewrites the second name view
 * whenever a name-update broadcast arrives. Picking the phone mode opens the timeline or
 * translation player with fields read from the host SubtitleOverviewPlayerActivity. A web page
 * opened with request code 2 that returns OK makes the fragment reload states and tasks and post
 * TaskStateChangedEvent.
 */
package com.talverex.mooc.activity.player;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.UpdateVideoNameActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.net.obj.SubtitleEntryText;
import com.talverex.mooc.business.net.obj.SubtitleStateText;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.business.ui.obj.TaskChangeHistory;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.TaskStateChangedEvent;
import com.talverex.mooc.util.TimeFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShortVideoTranslationTogetherFragment extends Fragment {

    /**
     * Bound in onCreateView by ButterKnife.bind and null before that, which is why the history
     * helpers check subtitleHistoryContainer before touching it.
     */
    @BindView(R.id.layout_subtitle_history)
    LinearLayout layoutSubtitleHistory;
    @BindView(R.id.course_name_en)
    TextView courseNameEn;
    @BindView(R.id.course_name_zh)
    TextView courseNameZh;
    @BindView(R.id.subtitle_state_container)
    ViewGroup subtitleStateContainer;
    @BindView(R.id.subtitle_history_container)
    LinearLayout subtitleHistoryContainer;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Read from the "ARG1" argument in onCreate; every load and every launched screen is keyed by
     * this id.
     */
    private String videoId;
    /**
     * Built in onViewCreated, so onMoreClick relies on the view having been created first.
     */
    private PopupMenu moreMenu;
    /**
     * Stays null until getVideo delivers a non-null Video; the rename item does nothing while it
     * is null.
     */
    private Video video;
    /**
     * Written when the computer mode is picked, just before the camera check; nothing else in this
     * class reads it back.
     */
    private String pendingAction;
    private String pendingLanguage;
    /**
     * Copies the "videoName" extra into courseNameZh. It stays registered from onCreate to
     * onDestroy, so it can fire while no view is bound.
     */
    private BroadcastReceiver videoNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("videoName");
            courseNameZh.setText(name);
        }
    };

    /**
     * Puts the id in the arguments bundle instead of a field, because the framework keeps
     * arguments when it recreates the fragment and onCreate reads them back from there.
     */
    public static ShortVideoTranslationTogetherFragment newInstance(String videoId) {
        ShortVideoTranslationTogetherFragment fragment = new ShortVideoTranslationTogetherFragment();
        Bundle args = new Bundle();
        args.putString("ARG1", videoId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // returns null and this line throws.
        videoId = getArguments().getString("ARG1");
        // Registered on the host activity, so the matching unregister in onDestroy must use the
        // same activity.
        getActivity().registerReceiver(videoNameReceiver, new IntentFilter("com.talverex.mooc.name_update"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_short_video_translate_together, container, false);
        // Binding has to happen before onViewCreated, which uses ivMore and the other bound views
        // at once.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Anchored to ivMore so the menu opens next to the more icon; the items come from
        // menu_update_name.
        moreMenu = new PopupMenu(getContext(), ivMore);
        MenuInflater inflater = moreMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_update_name, moreMenu.getMenu());
        moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every path returns false, so the listener never reports the click as handled;
                // the only visible effect is the toast or the started screen.
                if (item.getItemId() == R.id.update_video_name) {

                    // A user who is not a translator gets a short toast and no rename screen
                    // opens.
                    if (!AccountManager.getInstance().isTranslator()) {
                        Toast.makeText(getActivity(), "只有译者才能修改视频名称", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Guards against a tap made before getVideo has delivered, since the names
                    // below come from the loaded video.
                    if (video == null) {
                        return false;
                    }

                    // Passes the id and both current names so the rename screen can show them;
                    // this fragment does not wait for a result from it.
                    Intent intentUpdateNameActivity = new Intent(getActivity(),
                            UpdateVideoNameActivity.class);
                    intentUpdateNameActivity.putExtra("videoId", videoId);
                    intentUpdateNameActivity.putExtra("videoName", video.getEnName());
                    intentUpdateNameActivity.putExtra("videoNameZh", video.getName());
                    startActivity(intentUpdateNameActivity);
                }
                return false;
            }
        });

        // onErrorReturn turns any load error into a null Video, so the error action below is not
        // reached for upstream failures. handleVideo then ignores null and the name views keep
        // whatever text they had.
        VideoModule.getInstance().getVideo(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fallbackVideo((Throwable) o);
                    }

                    public Video fallbackVideo(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleVideo((Video) o);
                    }

                    public void handleVideo(Video video) {
                        if (video == null) {
                            return;
                        }
                        // Keeping the video is what enables the rename menu item, which reads both
                        // names from it.
                        ShortVideoTranslationTogetherFragment.this.video = video;
                        courseNameEn.setText(video.getEnName());
                        courseNameZh.setText(video.getName());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // A failure here is only logged and the state container stays as it was; a null array is
        // ignored by showSubtitleStates.
        SubtitleModule.getInstance().getSubtitleStates(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleStates((SubtitleStateText[]) o);
                    }

                    public void handleStates(SubtitleStateText[] states) {
                        showSubtitleStates(states);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // An empty list, a null list and a failed load all end in hideSubtitleHistory, so the
        // history section only shows when there is at least one entry.
        TaskModule.getInstance().getTaskHistory(videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleHistory((List) o);
                    }

                    public void handleHistory(List<TaskChangeHistory> history) {
                        if (history == null || history.isEmpty()) {
                            hideSubtitleHistory();
                        } else {
                            showSubtitleHistory(history);

                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideSubtitleHistory();
                    }
                });

    }

    /**
     * Shows the popup built in onViewCreated.
     */
    @OnClick(R.id.iv_more)
    public void onMoreClick() {
        moreMenu.show();
    }

    /**
     * Clears and rebuilds the container on every call, so the reload after onActivityResult
     * replaces the panels instead of adding more. Each state becomes one inflated row with a
     * title, a help icon and a text line built from its entries.
     */
    private void showSubtitleStates(SubtitleStateText[] states) {

        if (states == null) {
            return;
        }
        subtitleStateContainer.removeAllViews();
        for (final SubtitleStateText state : states) {
            View stateView = getActivity().getLayoutInflater().inflate(R.layout.item_subtitle_state_new, null);
            TextView title = (TextView) stateView.findViewById(R.id.title);
            TextView text = (TextView) stateView.findViewById(R.id.text);
            ImageView iv_wen_hao = (ImageView) stateView.findViewById(R.id.iv_wen_hao);
            // The help icon opens the state's own help page in NewWebActivity.
            iv_wen_hao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                    intent.putExtra("web_url", state.getHelpPage());
                    startActivity(intent);
                }
            });
            title.setText(state.getTitle());
            // First pass: joins the entries in order into one string. Types 1, 2, 3 and 5 add
            // getText() and type 4 adds getCountDownText(); any other type adds nothing. For
            // example, entries [1:"Claimed by ", 2:"user1", 4:"02:10"] give "Claimed by user1"
            // followed by "02:10", a string of 21 chars.
            SubtitleEntryText[] entries = state.getContent();
            String str = "";
            for (SubtitleEntryText entry : entries) {
                switch (entry.getType()) {
                    case 1:
                        str += entry.getText();
                        break;
                    case 2:
                        str += entry.getText();
                        break;
                    case 3:
                        str += entry.getText();
                        break;
                    case 4:
                        str += entry.getCountDownText();
                        break;
                    case 5:
                        str += entry.getText();
                }
            }

            // Second pass: each piece's range is found with indexOf, so it covers the first place
            // that text occurs in the whole string. If an earlier piece holds the same text, the
            // span lands there. Type 1 entries get no span.
            SpannableString spannableString = new SpannableString(str);
            for (final SubtitleEntryText entry : state.getContent()) {
                switch (entry.getType()) {
                    case 2:
                        // A type 2 piece opens the user center, with the entry's action passed as
                        // the username; it is underlined in the clickable color.
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                                                        intent.putExtra(UserCenterActivity.usernameExtra, entry.getAction());
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setUnderlineText(true);
                                                        ds.setColor(getResources().getColor(R.color.talverex_app_main_color_clickable_text_color));
                                                    }
                                                }, str.indexOf(entry.getText()), str.indexOf(entry.getText()) + entry.getText().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 3:
                        // A type 3 piece opens the production-mode dialog for this entry.
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        showTranslateModeDialog(entry);
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setUnderlineText(true);
                                                        ds.setColor(getResources().getColor(R.color.talverex_app_main_color_clickable_text_color));
                                                    }
                                                },
                                str.indexOf(entry.getText()), str.indexOf(entry.getText()) + entry.getText().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 4:
                        // A type 4 countdown is only restyled with MyTextStyle; it is not
                        // clickable. In the example it spans indexes 16 to 21.
                        String countDown = entry.getCountDownText();
                        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.MyTextStyle), str.indexOf(countDown),
                                str.indexOf(countDown) + countDown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 5:
                        // A type 5 piece opens the action URL with request code 2, so an OK result
                        // from that page makes onActivityResult reload the states.
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                intent.putExtra("web_url", entry.getAction());
                                startActivityForResult(intent, 2);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(true);
                                ds.setColor(getResources().getColor(R.color.talverex_app_main_color_clickable_text_color));
                            }
                        }, str.indexOf(entry.getText()), str.indexOf(entry.getText()) + entry.getText().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // draw but cannot be pressed.
            text.setText(spannableString);
            text.setMovementMethod(LinkMovementMethod.getInstance());

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the added row.
            subtitleStateContainer.addView(stateView, -1, -2);
        }
    }

    /**
     * Returns quietly when the views are not bound, since the history load's callbacks can arrive
     * without a bound view.
     */
    private void hideSubtitleHistory() {
        if (subtitleHistoryContainer == null) return;

        // Hides both the section header and the container and also drops old entries, so a later
        // show starts from an empty list.
        subtitleHistoryContainer.removeAllViews();
        layoutSubtitleHistory.setVisibility(View.GONE);
        subtitleHistoryContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the container with one styled TextView per history entry, in list order; the view
     * size and color come from resources.
     */
    private void showSubtitleHistory(List<TaskChangeHistory> historyList) {

        if (historyList == null || subtitleHistoryContainer == null) {
            return;
        }

        subtitleHistoryContainer.removeAllViews();


        for (final TaskChangeHistory history : historyList) {

            TextView historyItem = new TextView(getContext());
            historyItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            historyItem.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_mid));
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_8_dp);
            historyItem.setPadding(padding, padding, padding, padding);

            // Duration is end minus start in the entries' own units and is passed to
            // formatDuration as is. Start is multiplied by 1000 only for formatDate. For example,
            // start 100 and end 400 give a duration of 300.
            long duration = history.getEndTime() - history.getStartTime();
            // String concatenation turns a null nickname into the text "null", so the span below
            // always has something to cover.
            String node = "" + history.getNickname();
            String state = "";
            // Only state codes 3, 4 and 5 get a label; any other code leaves the label empty and
            // the line ends with ", ".
            if (history.getState() == 3) {
                state = "成功完成";
            } else if (history.getState() == 4) {
                state = "没有成功";
            } else if (history.getState() == 5) {
                state = "审核中";
            }
            String str = "\u2022" + "『" + node + "』"
                    + "于" + TimeFormatter.formatDate(history.getStartTime() * 1000L) + " 认领"
                    + "\"" + history.getName() + "\"" + " 历时" +
                    TimeFormatter.formatDuration(duration) + ", " + state;

            // The reason goes on a new line, and its prefix depends on the state: codes 3 and 5
            // share one prefix and code 4 has another. For other states the reason is not shown.
            if (history.getReason() != null) {
                if (history.getState() == 3) {
                    str += "\n审核建议:" + history.getReason();
                } else if (history.getState() == 4) {
                    str += "\n原因:" + history.getReason();
                } else if (history.getState() == 5) {
                    str += "\n审核建议:" + history.getReason();
                }
            }

            SpannableString spannableString = new SpannableString(str);
            // Only the nickname range, found by its first occurrence, is clickable. The tap uses
            // the entry's username, not the nickname, to open the user center.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    intent.putExtra(UserCenterActivity.usernameExtra, history.getUsername());
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.talverex_app_main_color_clickable_text_color));
                }
            }, str.indexOf(node), str.indexOf(node) + node.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            historyItem.setMovementMethod(LinkMovementMethod.getInstance());
            historyItem.setText(spannableString);

            subtitleHistoryContainer.addView(historyItem);

        }
    }

    /**
     * Offers two modes: index 0 is computer production and index 1 is phone production. Each item
     * is a ModeItem, shown through the custom getView below.
     */
    private void showTranslateModeDialog(final SubtitleEntryText entry) {
        new AlertDialog.Builder(getContext())
                .setTitle("选择制作模式")
                .setAdapter(new ArrayAdapter<ModeItem>(getContext(), R.layout.item_translate_mode_select,
                        new ModeItem[]{
                                new ModeItem(R.drawable.btn_translate_mode_computer, "电脑制作"),
                                new ModeItem(R.drawable.btn_translate_mode_phone, "手机制作"),
                        }) {
                    // Reuses convertView when the list passes one in and inflates
                    // item_translate_mode_select only when it does not.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_translate_mode_select, parent, false);
                        }

                        TextView text = (TextView) convertView.findViewById(R.id.text);
                        ImageView image = (ImageView) convertView.findViewById(R.id.image);

                        ModeItem item = getItem(position);
                        text.setText(item.label);
                        image.setImageResource(item.iconRes);
                        return convertView;

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is dismissed before any branch, so a permission prompt or a
                        // new screen never opens on top of it.
                        dialog.dismiss();
                        // The computer mode records the entry's action and language, then asks for
                        // the camera with request code 2 if it is not yet granted. The answer
                        // comes back in onRequestPermissionsResult.
                        if (which == 0) {
                            pendingAction = entry.getAction();
                            pendingLanguage = entry.getLanguage();
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                            } else {
                                int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
                            }
                        } else if (which == 1) {
                            // In phone mode the action string picks the player: "segment" opens
                            // the timeline player after a preload and "translate" opens the
                            // translation player directly. Any other action does nothing.
                            if ("segment".equals(entry.getAction())) {
                                startTimelinePlayer(entry.getLanguage());
                            } else if ("translate".equals(entry.getAction())) {
                                startTranslationPlayer(entry.getLanguage());
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled, and the dialog stays until
     * the load completes or fails. The alert builder is created up front so the error path can
     * fill in and show the message.
     */
    private void startTimelinePlayer(final String language) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("注意");
        final ProgressDialog dialog = ProgressDialog.show(getContext(), null, "加载基础信息中", true, false);
        // Both sources must load before the timeline player is opened
        Observable.concat(SubtitleModule.getInstance().getSubtitleStream(videoId),
                SubtitleModule.getInstance().getSubtitle(videoId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    // Any InputStream is closed at once, because only its arrival matters. A
                    // Subtitle with null items makes Exceptions.propagate throw, and RxJava's
                    // subscribe wrapper sends that throw to the error action instead of
                    // completion.
                    @Override
                    public void call(Object o) {
                        if (o instanceof InputStream) {
                            try {
                                ((InputStream) o).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (o instanceof Subtitle) {
                            if (((Subtitle) o).getSubtitleItems() == null) {
                                Exceptions.propagate(new NullPointerException("Subtitle item is null"));
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // The message depends on whether a network is available when the error
                    // arrives: one text when online and another when offline. Either way the
                    // progress dialog is dismissed first.
                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        dialog.dismiss();

                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            builder.setMessage("本视频数据有误，请摇一摇提交反馈告知运营人员，谢谢！")
                                    .setNegativeButton("知道了", null);
                        } else {
                            builder.setMessage("缺少相应的视频声波数据，请在线重试。")
                                    .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        builder.show();
                    }
                }, new Action0() {
                    // Runs only after both sources have finished without error. It then opens
                    // TimelinePlayerActivity with the host activity's video fields and the chosen
                    // language.
                    @Override
                    public void call() {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), TimelinePlayerActivity.class);
                        intent.putExtra("videoId", getOverviewActivity().videoId);
                        intent.putExtra("videoName", getOverviewActivity().videoName);
                        intent.putExtra("language", language);
                        intent.putExtra("courseId", getOverviewActivity().courseId);
                        intent.putExtra("uri", getOverviewActivity().uri);
                        intent.putExtra("videoCover", getOverviewActivity().videoCover);
                        intent.putExtra("videoSize", getOverviewActivity().videoSize);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Unlike the timeline path, this opens TranslationPlayerActivity right away with no preload;
     * the extras come from the host activity.
     */
    private void startTranslationPlayer(String language) {
        Intent intent = new Intent(getActivity(), TranslationPlayerActivity.class);
        intent.putExtra("videoId", getOverviewActivity().videoId);
        intent.putExtra("videoName", getOverviewActivity().videoName);
        intent.putExtra("courseId", getOverviewActivity().courseId);
        intent.putExtra("language", language);
        intent.putExtra("uri", getOverviewActivity().uri);
        intent.putExtra("videoCover", getOverviewActivity().videoCover);
        intent.putExtra("videoSize", getOverviewActivity().videoSize);
        startActivity(intent);
    }

    /**
     * The cast requires the host to be a SubtitleOverviewPlayerActivity; any other host throws
     * ClassCastException when either player is started.
     */
    public SubtitleOverviewPlayerActivity getOverviewActivity() {
        return (SubtitleOverviewPlayerActivity) super.getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver registered in onCreate. This must happen while getActivity() is
     * still non-null, which is why it is done here and not later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(videoNameReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 2, used by the type 5 web links, with RESULT_OK triggers a refresh; every
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Redraws the state panels first and then posts TaskStateChangedEvent so other
            // subscribers refresh too; if the load fails, only the log shows it.
            SubtitleModule.getInstance().getSubtitleStates(videoId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleStates((SubtitleStateText[]) o);
                        }

                        public void handleStates(SubtitleStateText[] states) {
                            showSubtitleStates(states);
                            EventBus.getDefault().post(new TaskStateChangedEvent());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

            // The task list is not used here. A successful load only posts a second
            // TaskStateChangedEvent, so one refresh can post the event twice.
            TaskModule.getInstance().getTasks()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleTasks((List<Task>) o);
                        }

                        public void handleTasks(List<Task> tasks) {
                            EventBus.getDefault().post(new TaskStateChangedEvent());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    /**
     * Code 2 here is the camera request from the mode dialog; it is separate from the web page
     * code 2 handled in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // An empty result array counts as a denial, as does a refused permission, and either
            // one shows the long toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
            } else {
                Toast.makeText(getContext(), "未取得相机权限，无法读取二维码", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Holds one row of the mode dialog: a drawable resource id and its label, both read by the
     * adapter's getView.
     */
    class ModeItem {
        int iconRes;
        String label;

        public ModeItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }

}
