/*
 * Edits one subtitle sentence: the source line is shown on top as underlined, tappable words, and
 * the translation is typed below, saved into the in-memory SubtitleItem and uploaded unless
 * training mode is on. The host loads a sentence through setSubtitleData and
 * setSentenceNavigation, and refreshSubtitleViews fills every view from that data. The previous
 * and next buttons save and then report to the host through EditSubtitleListener, which moves on.
 * Tapping a source word goes through the shared WordMovementMethod and a WordSpan to
 * showSelectedWord, which opens a lookup panel. Speed statistics are recomputed after each edit.
 */
package com.talverex.mooc.activity.player;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anim.interpolator.ease.EaseInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.goyourfly.loading.LoadingViewHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CreateEntryActivity;
import com.talverex.mooc.activity.EntryListActivity;
import com.talverex.mooc.activity.NewRequestCommentActivity;
import com.talverex.mooc.activity.SubtitleHistoryActivity;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.module.StatisticsModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Entry;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.ui.obj.Translater;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.util.LanguageUtils;
import com.talverex.mooc.util.SubtitleStatsCalculator;
import com.talverex.mooc.util.TimeFormatter;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.ui.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditSubtitleFragment extends Fragment {

    @BindView(R.id.pre_sentence)
    Button preSentence;
    @BindView(R.id.next_sentence)
    Button nextSentence;
    @BindView(R.id.text_second)
    TextView textAnnotation;
    @BindView(R.id.edit_first)
    TextView editFirst;
    @BindView(R.id.update_subtitle)
    View updateSubtitle;
    @BindView(R.id.btn_subtitle_annotation)
    Button btnSubtitleAnnotation;
    @BindView(R.id.edit_second)
    EditText editSecond;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.subtitle_request)
    LinearLayout subtitleRequest;
    @BindView(R.id.subtitle_play)
    LinearLayout subtitlePlay;
    @BindView(R.id.update_record)
    LinearLayout updateTimeline;
    @BindView(R.id.subtitle_time)
    TextView subtitleTime;
    @BindView(R.id.text_language_1)
    TextView textLanguage1;
    @BindView(R.id.text_language_2)
    TextView textLanguage2;
    @BindView(R.id.text_translate_position)
    TextView translatePosition;
    @BindView(R.id.update_subtitle_text)
    TextView updateSubtitleText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.entry_explain)
    TextView entryExplain;
    @BindView(R.id.edit_word)
    EditText editWord;
    @BindView(R.id.text_explain)
    TextView textExplain;
    @BindView(R.id.input_clear)
    View mClearBtn;
    @BindView(R.id.one_plus)
    View mOnePlus;
    @BindView(R.id.text_plus_minute)
    TextView textPlusPercent;
    @BindView(R.id.checkout_tip)
    TextView checkoutTip;
    @BindView(R.id.text_tip_1)
    TextView textTip1;
    @BindView(R.id.text_tip_2)
    TextView textTip2;
    @BindView(R.id.text_tip_3)
    TextView textTip3;
    @BindView(R.id.layout_chinese)
    LinearLayout layoutChinese;
    @BindView(R.id.layout_annotation)
    View layoutAnnotation;
    @BindView(R.id.layout_entry)
    RelativeLayout layoutEntry;
    @BindView(R.id.layout_action_input_word)
    RelativeLayout layoutActionInputWord;
    @BindView(R.id.layout_explain)
    LinearLayout layoutExplain;
    @BindView(R.id.layout_second)
    LinearLayout layoutSecond;
    @BindView(R.id.layout_action_subtitle)
    LinearLayout layoutActionSubtitle;
    @BindView(R.id.copy_to_entry)
    Button copyToEntry;
    @BindView(R.id.second_container)
    FrameLayout secondContainer;
    @BindView(R.id.action_container)
    FrameLayout actionContainer;
    /**
     * Kept from onCreateView for the copy-explanation button; the long-click copy handler fetches
     * its own instance instead.
     */
    private ClipboardManager clipboardManager = null;
    /**
     * 视频ID
     */
    private String videoId;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 默认语言
     */
    private String subtitleLanguage;
    /**
     * Language of the translation line that is edited, checked, measured and saved.
     */
    private String targetLanguage;
    /**
     * Language of the source line shown in editFirst, also used for help requests and the history
     * screen.
     */
    private String originalLanguage;
    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 总共字幕数
     */
    private int totalSentences;
    /**
     * 该字幕位于第N句
     */
    private int sentenceIndex;
    /**
     * 该字幕对象
     */
    private SubtitleItem subtitleItem;
    /**
     * 训练模式 不向服务器上传数据
     */
    private boolean trainingMode = false;
    /**
     * Overlays secondContainer while a word translation is loading; created in onCreateView, so
     * getTranslate needs the view to exist first.
     */
    private LoadingViewHelper loadingView;
    /**
     * The host activity, cast in onAttach; the navigation, play and cancel handlers call it
     * without a null check.
     */
    private EditSubtitleListener listener;
    /**
     * Number of pieces produced when showWordHighlights splits the source line, empty pieces
     * included.
     */
    private int wordCount;
    private Typeface typeface;

    /**
     * Both flags are set only by setSentenceNavigation; at either end, saving shows a toast
     * instead of asking the host to move.
     */
    private boolean isFirstSentence;
    private boolean isLastSentence;
    /**
     * Set by every change to editSecond and cleared at the end of refreshSubtitleViews, so it is
     * true only when the user has typed since the sentence was loaded; it gates the language
     * warning dialog.
     */
    private boolean hasUnsavedEdit = false;

    /**
     * Long-pressing the source line copies the whole sentence to the clipboard and consumes the
     * event by returning true.
     */
    @OnLongClick(R.id.edit_first)
    public boolean onEmptyLongClickListener() {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData data = ClipData.newPlainText(editFirst.getText(), editFirst.getText());
        clipboardManager.setPrimaryClip(data);
        Toast.makeText(getContext(), "已复制整句", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Opens the glossary list for the course and group held by the host player; does nothing when
     * the host is not a BasePlayerActivity.
     */
    @OnClick(R.id.update_subtitle)
    void onUpdateSubtitleClick() {
        if (getActivity() instanceof BasePlayerActivity) {
            BasePlayerActivity playerActivity = (BasePlayerActivity) getActivity();
            Intent intent = new Intent(getContext(), EntryListActivity.class);
            intent.putExtra("INTENT_COURSE_ID", playerActivity.courseId);
            intent.putExtra("INTENT_GROUP_ID", playerActivity.groupId);
            startActivity(intent);
        }
    }

    /**
     * Opens the entry creation screen prefilled with the word from the lookup panel, using request
     * code 1 so onActivityResult can refresh the lookup on return; the host is cast to
     * BasePlayerActivity to read its group id.
     */
    @OnClick(R.id.layout_entry)
    void onLayoutEntryClick() {
        WordMovementMethod.getInstance().clearSelections();
        String word = editWord.getText().toString();
        if (word != null && courseId != null) {
            // 新建创建界面
            Intent intent = new Intent(getActivity(), CreateEntryActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("word", word);
            intent.putExtra("editable", true);
            intent.putExtra("groupId", ((BasePlayerActivity) (getActivity())).groupId);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds a history record for the current sentence from the logged-in user in UserModule and
     * the fragment's course and video ids. The first-time flag is 1 when subtitleItem has no
     * history yet in the given language and 0 otherwise, so callers must build the record before
     * adding it to the item.
     */
    private SubtitleHistory buildSubtitleHistory(String content, String annotation, String language) {
        SubtitleHistory subtitleHistory = new SubtitleHistory();
        subtitleHistory.setSubtitleItemId(subtitleItem.getItemId());
        subtitleHistory.setUsername(UserModule.getInstance().getUser().getUsername());
        subtitleHistory.setContent(content);
        subtitleHistory.setUserNickname(UserModule.getInstance().getUser().getNickname());
        subtitleHistory.setVideoId(videoId);
        subtitleHistory.setCourseId(courseId);
        subtitleHistory.setLanguage(language);
        subtitleHistory.setAnnotation(annotation);
        // 判断是不是第一次提交
        if (subtitleItem.getSubtitleHistory(language) != null) {
            subtitleHistory.setIsFirstTime(0);
        } else {
            subtitleHistory.setIsFirstTime(1);
        }
        return subtitleHistory;
    }

    /**
     * Opens a help-request screen prefilled with the sentence's time range, its source text and,
     * when present, the user's current translation. The video is fetched first only for its cover
     * URL; onErrorReturn turns a failed fetch into null, so the screen still opens with no cover.
     */
    @OnClick(R.id.subtitle_request)
    void onSubtitleRequestClick() {
        if (trainingMode) {
            Toast.makeText(getContext(), "训练模式中不可使用", Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         * 从网络获取video
         */
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, "加载中...");
        VideoModule.getInstance().getVideo(videoId)
                .onErrorReturn(new Func1<Throwable, Video>() {
                    @Override
                    public Video call(Throwable throwable) {
                        throwable.printStackTrace();
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Video>() {
                    @Override
                    public void call(Video video) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(getActivity(), NewRequestCommentActivity.class);
                        // The message is the request prefix, a newline, "[start -- end]:" with the
                        // source text, a newline, and then a "[my translation]:" line only when
                        // editSecond is not empty.
                        StringBuilder builder = new StringBuilder();

                        builder.append("请帮我翻译这句");
                        builder.append("\n");
                        builder.append("[");
                        builder.append(TimeFormatter.format(subtitleItem.getStartTime()));
                        builder.append(" -- ");
                        builder.append(TimeFormatter.format(subtitleItem.getEndTime()));
                        builder.append("]");
                        builder.append(":");
                        if (subtitleItem.getSubtitleHistory(originalLanguage) != null && subtitleItem.getSubtitleHistory(originalLanguage).getContent() != null) {
                            builder.append(subtitleItem.getSubtitleHistory(originalLanguage).getContent());
                        }
                        builder.append("\n");
                        if (editSecond.getText() != null && !editSecond.getText().toString().isEmpty()) {
                            builder.append("[");
                            builder.append("我的翻译");
                            builder.append("]");
                            builder.append(":");
                            builder.append(editSecond.getText().toString());
                        }
                        intent.putExtra("INTENT_CONTENT", builder.toString());
                        intent.putExtra("INTENT_COURSE_ID", courseId);
                        intent.putExtra("INTENT_VIDEO_ID", videoId);
                        intent.putExtra("INTENT_PLAY_TIME", (int) subtitleItem.getStartTime());
                        intent.putExtra("INTENT_VIDEO_NAME", videoName);
                        intent.putExtra("INTENT_VIDEO_COVER", video != null ? video.getCoverUrl() : null);
                        intent.putExtra("INTENT_PLAY_TIME", subtitleItem.getStartTime());
                        intent.putExtra("INTENT_PLAY_END_TIME", subtitleItem.getEndTime());
                        intent.putExtra("INTENT_TARGET_ID", videoId);
                        intent.putExtra("INTENT_TARGET_NAME", "求助");
                        intent.putExtra("INTENT_ACTION", "翻译");
                        intent.putExtra("INTENT_LANGUAGE", originalLanguage);
                        EditSubtitleFragment.this.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Opens the edit history of this sentence, passing subtitleLanguage and the source text, or an
     * empty string when there is none; the extra keys must match what SubtitleHistoryActivity
     * reads.
     */
    @OnClick(R.id.update_record)
    public void updateTimeline() {
        if (trainingMode) {
            Toast.makeText(getContext(), "训练模式中不可使用", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), SubtitleHistoryActivity.class);
        intent.putExtra("subtitelItemId", subtitleItem.getItemId());
        intent.putExtra("language", subtitleLanguage);
        intent.putExtra("word", (subtitleItem.getSubtitleHistory(originalLanguage) != null
                && subtitleItem.getSubtitleHistory(originalLanguage).getContent() != null) ?
                subtitleItem.getSubtitleHistory(originalLanguage).getContent() : "");
        startActivity(intent);
    }

    /**
     * Clearing the word fires editWord's watcher, which also hides the explanation panel and shows
     * the translation editor again.
     */
    @OnClick(R.id.input_clear)
    void onClearClick() {
        editWord.setText("");
    }

    /**
     * Looks up the word or phrase in editWord. The local glossary is checked at once and picks the
     * copy button's role: copy the saved explanation when an entry exists, otherwise add the word
     * to the glossary. The dictionary request then runs on a new thread while the loading overlay
     * covers the result area.
     */
    @OnClick(R.id.text_explain)
    void getTranslate() {
        WordMovementMethod.getInstance().clearSelections();
        AlphaAnimation animIn = new AlphaAnimation(0, 1);
        animIn.setDuration(100);
        final AlphaAnimation animOut = new AlphaAnimation(1, 0);
        animOut.setDuration(200);
        //显示出动画，进行网络请求
        loadingView.showLoading(animIn);

        layoutExplain.setVisibility(View.VISIBLE);
        layoutSecond.setVisibility(View.GONE);
        cancel.setText("返回");
        Entry entry = EntryModule.getInstance().findEntry(editWord.getText().toString());
        if (entry != null) {
            Logger.debug("Entry:" + entry.toString());
            entryExplain.setText(entry.getExplain());
            layoutEntry.setVisibility(View.VISIBLE);
            copyToEntry.setText("复制释义");
            copyToEntry.setOnClickListener(copyExplainListener);
        } else {
            layoutEntry.setVisibility(View.GONE);
            copyToEntry.setText("添加到词汇表");
            copyToEntry.setOnClickListener(addToEntryListener);
        }
        copyToEntry.setVisibility(View.VISIBLE);
        // bindFragment delivers results on the main thread, which the view updates in both
        // callbacks rely on.
        AppObservable.bindFragment(this, StatisticsModule.getInstance().translate(editWord.getText().toString().trim(), 1))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Translater>() {
                    @Override
                    public void call(Translater translater) {
                        loadingView.showContent(animOut);
                        if (translater.getExplains() == null || translater.getExplains().length == 0) {
                            textExplain.setText("没有翻译");
                        } else {
                            // With UK phonetic "a", US phonetic "b" and explains ["n. x", "v. y"],
                            // the text becomes the UK label and "a", then the US label and "b",
                            // then "n. x" and "v. y", each on its own line with no trailing
                            // newline.
                            StringBuffer buffer = new StringBuffer();
                            if (translater.getUkPhonetic() != null) {
                                buffer.append("英:");
                                buffer.append(translater.getUkPhonetic());
                                buffer.append("\n");
                            }
                            if (translater.getUsPhonetic() != null) {
                                buffer.append("美:");
                                buffer.append(translater.getUsPhonetic());
                                buffer.append("\n");
                            }
                            int count = 0;
                            for (String explain : translater.getExplains()) {
                                // 第一词性不换行
                                if (count != 0) {
                                    buffer.append("\n");
                                }
                                buffer.append(explain);
                                count++;
                            }
                            textExplain.setText(buffer.toString());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingView.showContent(animOut);
                        throwable.printStackTrace();
                        // An error whose message contains the service's not-found phrase means the
                        // text could not be translated; any other error is shown as a request to
                        // go online.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("没查询到该单词")) {
                            textExplain.setText("抱歉，字典没能把全句翻译出来");
                        } else {
                            textExplain.setText("请联网获取翻译");
                        }
                    }
                });
    }

    /**
     * Edits the annotation of the translation in targetLanguage; a translation must be typed
     * first. Confirm stores the typed annotation and Delete stores null, each by adding or
     * updating the item's history in memory and uploading it unless training mode is on. This path
     * does not go through saveSubtitle, so it saves even when nothing changed.
     */
    @OnClick(R.id.btn_subtitle_annotation)
    public void onAnnotationClick() {
        if (TextUtils.isEmpty(editSecond.getText().toString())) {
            Toast.makeText(getContext(), "还没有译文字幕,不能添加注释", Toast.LENGTH_SHORT).show();
            return;
        }
        final View dialog = LayoutInflater.from(getContext()).inflate(R.layout.layout_subtitle_annotation_dialog, null);
        final EditText editText = (EditText) dialog.findViewById(R.id.edit_text);
        String annotation = null;
        if (subtitleItem.getSubtitleHistory(targetLanguage) != null) {
            annotation = subtitleItem.getSubtitleHistory(targetLanguage).getAnnotation();
        }
        if (annotation != null) {
            editText.setText(annotation);
            editText.setSelection(annotation.length());
        }
        new AlertDialog.Builder(getContext(), R.style.MyDialog_DarkerBg)
                .setView(dialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String annotation = editText.getText().toString();
                        layoutAnnotation.setVisibility(View.VISIBLE);
                        textAnnotation.setText(annotation);
                        SubtitleHistory subtitleHistory = buildSubtitleHistory(editSecond.getText().toString(), annotation, targetLanguage);
                        if (subtitleItem.getSubtitleHistory(targetLanguage) == null) {
                            subtitleItem.addSubtitleHistory(subtitleHistory);
                        } else {
                            subtitleItem.getSubtitleHistory(targetLanguage).updateSelf(subtitleHistory);
                        }
                        if (!trainingMode) {
                            SubtitleModule.getInstance().uploadSubtitleHistory(subtitleHistory);
                            if (listener != null) {
                                listener.onAnnotationSaved();
                            }
                        }
                    }
                })
                .setNeutralButton("删去", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textAnnotation.setText("");
                        layoutAnnotation.setVisibility(View.GONE);
                        SubtitleHistory subtitleHistory = buildSubtitleHistory(editSecond.getText().toString(), null, targetLanguage);
                        if (subtitleItem.getSubtitleHistory(targetLanguage) == null) {
                            subtitleItem.addSubtitleHistory(subtitleHistory);
                        } else {
                            subtitleItem.getSubtitleHistory(targetLanguage).updateSelf(subtitleHistory);
                        }
                        if (!trainingMode) {
                            SubtitleModule.getInstance().uploadSubtitleHistory(subtitleHistory);
                            if (listener != null) {
                                listener.onAnnotationSaved();
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Saving goes ahead unless the editor is empty while a non-empty translation is already
     * stored, so an existing translation cannot be cleared this way. Example: stored "hello",
     * editor empty, gives the cannot-save toast; no stored history and editor empty passes, and
     * saveSubtitle then stores nothing.
     */
    @OnClick(R.id.pre_sentence)
    public void onPreClick() {
        /**
         * 清除单词选区
         */
        WordMovementMethod.getInstance().clearSelections();
        /**
         * 保存字幕
         */
        if (!TextUtils.isEmpty(editSecond.getText().toString()) || subtitleItem.getSubtitleHistory(targetLanguage) == null
                || TextUtils.isEmpty(subtitleItem.getSubtitleHistory(targetLanguage).getContent())) {
            confirmAndSavePrevious();
        } else {
            Toast.makeText(getContext(), "空字幕无法保存", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The language warning appears only when LanguageUtils reports a mismatch and the user has
     * typed since the sentence was loaded; confirming still saves, cancelling leaves everything
     * unchanged.
     */
    private void confirmAndSavePrevious() {

        // 检查语言是否正确
        String dialogMessage = LanguageUtils.checkLanguage(getContext(), targetLanguage, editSecond.getText().toString());
        if (dialogMessage != null && hasUnsavedEdit) {
            new AlertDialog.Builder(getContext())
                    .setTitle("警告")
                    .setMessage(dialogMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            savePreviousSentence();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            savePreviousSentence();
        }
    }

    /**
     * The value from saveSubtitle is passed to the host as the changed flag; on the first sentence
     * the host is not called and only a toast reports the outcome.
     */
    private void savePreviousSentence() {
        boolean isChanged = saveSubtitle(editSecond.getText().toString().trim(), textAnnotation.getText().toString(), targetLanguage);
        if (!isFirstSentence) {
            listener.onPreviousSaved(isChanged);
        } else {
            if (isChanged) {
                Toast.makeText(getContext(), "字幕已保存，已到开头", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "已到开头", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same rule as onPreClick: only an empty editor over a stored non-empty translation is
     * refused.
     */
    @OnClick(R.id.next_sentence)
    public void onNextClick() {
        /**
         * 清除单词选区
         */
        WordMovementMethod.getInstance().clearSelections();
        if (!TextUtils.isEmpty(editSecond.getText().toString()) || subtitleItem.getSubtitleHistory(targetLanguage) == null
                || TextUtils.isEmpty(subtitleItem.getSubtitleHistory(targetLanguage).getContent())) {
            confirmAndSaveNext();
        } else {
            Toast.makeText(getContext(), "空字幕无法保存", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mirrors confirmAndSavePrevious, but saving then moves forward.
     */
    private void confirmAndSaveNext() {
        String editorSecond = editSecond.getText().toString();
        // 检查语言是否正确
        String dialogMessage = LanguageUtils.checkLanguage(getContext(), targetLanguage, editorSecond);
        if (dialogMessage != null && hasUnsavedEdit) {
            new AlertDialog.Builder(getContext())
                    .setTitle("警告")
                    .setMessage(dialogMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveNextSentence();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            saveNextSentence();
        }
    }

    /**
     * On the last sentence the host is not asked to move; a toast reports whether anything was
     * saved.
     */
    private void saveNextSentence() {
        boolean isChanged = saveSubtitle(editSecond.getText().toString().trim(), textAnnotation.getText().toString(), targetLanguage);
        if (!isLastSentence) {
            listener.onNextSaved(isChanged);
        } else {
            if (isChanged) {
                Toast.makeText(getContext(), "字幕已保存，已到结尾", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "已到结尾", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.subtitle_play)
    public void playCurrent() {
        /**
         * 清除单词选区
         */
        WordMovementMethod.getInstance().clearSelections();
        listener.onPlayRequested();
    }

    /**
     * Saves a trimmed translation and returns true only when it was stored and the sentence
     * previously had no history in this language, or a history whose username is null or differs
     * from the current user. Empty content and unchanged content are never stored. When storing,
     * it updates memory, resets the item status and uploads unless training mode is on, then
     * broadcasts the update and shows a toast even in training mode.
     */
    private boolean saveSubtitle(String content, String annotation, String language) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        SubtitleHistory subtitleHistory = subtitleItem.getSubtitleHistory(language);

        if (subtitleHistory != null) {

            // 注释为空且内容未变 不更新
            if (TextUtils.isEmpty(annotation)) {
                if (content.equals(subtitleHistory.getContent())) {
                    return false;
                }
            } else {
                // 内容一摸一样 不更新
                if (annotation.equals(subtitleHistory.getAnnotation()) && content.equals(subtitleHistory.getContent())) {
                    return false;
                }
            }
        }

        SubtitleHistory history = buildSubtitleHistory(content, annotation, language);
        // Must be worked out before the add or update below, because updateSelf may copy the
        // current user's name into the stored history.
        boolean isFirstTime = true;
        // 内存中第一次提交
        if (subtitleItem.getSubtitleHistory(language) == null || subtitleItem.getSubtitleHistory(language).getUsername() == null
                || !subtitleItem.getSubtitleHistory(language).getUsername().equals(UserModule.getInstance().getUser().getUsername())) {
            isFirstTime = true;
        } else {
            isFirstTime = false;
        }
        if (subtitleItem.getSubtitleHistory(language) == null) {
            subtitleItem.addSubtitleHistory(history);
        } else {
            subtitleItem.getSubtitleHistory(language).updateSelf(history);
            subtitleItem.getSubtitleHistory(language).setUpdateTime(System.currentTimeMillis());
        }
        if (!trainingMode) {
            subtitleItem.setStatus(0);
            SubtitleModule.getInstance().uploadSubtitleHistory(history);
        }
        // The subtitle_update broadcast tells listeners elsewhere in the app that subtitle content
        // changed; it is sent in training mode too.
        getActivity().sendBroadcast(new Intent("com.talverex.mooc.subtitle_update"));
        ToastUtil.showToast(getContext(), "字幕已保存");
        return isFirstTime;
    }

    /**
     * When the word panel is open, cancel only closes it; otherwise it notifies the host, hides
     * the soft keyboard and performs a back press on the activity.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        /**
         * 清除单词选区
         */
        WordMovementMethod.getInstance().clearSelections();
        if (layoutActionInputWord.getVisibility() == View.VISIBLE) {
            hideInputPanel();
        } else {
            listener.onCancelRequested();
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cancel.getWindowToken(), 0);
            getActivity().onBackPressed();
        }
    }

    /**
     * Created without arguments, so trainingMode keeps its default of false.
     */
    public static EditSubtitleFragment newInstance() {
        EditSubtitleFragment editSubtitleFragment = new EditSubtitleFragment();
        return editSubtitleFragment;
    }

    /**
     * The flag travels in the arguments bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static EditSubtitleFragment newInstance(boolean trainingMode) {
        EditSubtitleFragment editSubtitleFragment = new EditSubtitleFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_TRAINING_MODE", trainingMode);
        editSubtitleFragment.setArguments(args);
        return editSubtitleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is kept in portrait while the fragment exists; onDestroy releases the lock.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getArguments() != null) {
            trainingMode = getArguments().getBoolean("ARG_TRAINING_MODE", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_subtitle, container, false);
        ButterKnife.bind(this, view);

        // The serif font from assets is applied to the source line only.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerif-Regular.ttf");

        editFirst.setTypeface(typeface);

        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The overlay swaps secondContainer's content between a loading layout, an error layout
        // and the normal views.
        loadingView = LoadingViewHelper.attach(getContext().getApplicationContext(), secondContainer)
                .prepare()
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshSubtitleViews reads subtitleItem without a null check, so setSubtitleData must
        // have been called before the view is created.
        refreshSubtitleViews();
        updateSpeedTips(editSecond.getText().toString());

        // Any change to the looked-up word shows or hides the clear button and brings back the
        // translation editor in place of an old explanation.
        editWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().isEmpty()) {
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                layoutExplain.setVisibility(View.GONE);
                layoutSecond.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 语速达标
         */

        editSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasUnsavedEdit = true;
                /*语速计算 */
                String content = editSecond.getText().toString();
                updateSpeedTips(content);
            }
        });
    }

    /**
     * Shows words per second, duration and word count for the typed text against the sentence
     * length, end time minus start time; with no subtitle item yet the tips show zero
     * placeholders.
     */
    private void updateSpeedTips(String content) {
        if (subtitleItem == null) {
            textTip1.setText("0.0wps");
            textTip2.setText("0.0s");
            textTip3.setText("0w");
        } else {
            SubtitleStatsCalculator subtitleStatsCalculator = new SubtitleStatsCalculator(getContext(), targetLanguage, content, subtitleItem.getEndTime() - subtitleItem.getStartTime(), false);
            showStat(subtitleStatsCalculator.getWordsPerSecond(), textTip1);
            showStat(subtitleStatsCalculator.getDuration(), textTip2);
            showStat(subtitleStatsCalculator.getWordCount(), textTip3);
        }

    }

    /**
     * Values the calculator marks invalid are drawn in red, valid ones in the normal mid text
     * color.
     */
    private void showStat(SubtitleStatsCalculator.MetricResult result, TextView textView) {
        textView.setText(result.text);
        if (!result.valid) {
            textView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            textView.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_mid));

        }
    }

    /**
     * Request code 1 comes from the entry creation screen; whatever the result code, the lookup is
     * rerun so a newly created glossary entry shows up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            getTranslate();
        }
    }

    /**
     * Loads the current sentence into every view. Example: sentenceIndex 4 of 20 shows "5/20". The
     * translation and annotation come from the history in targetLanguage, or are cleared when
     * there is none. The keyboard is requested for the translation editor and the update button is
     * shown only when the host player's userRole is 1 or 2.
     */
    private void refreshSubtitleViews() {
        translatePosition.setText((sentenceIndex + 1) + "/" + totalSentences);
        if (subtitleItem.getSubtitleHistory(originalLanguage) != null && subtitleItem.getSubtitleHistory(originalLanguage).getContent() != null) {
            showWordHighlights(subtitleItem.getSubtitleHistory(originalLanguage).getContent());
        } else {
            showWordHighlights("");
        }
        if (subtitleItem.getSubtitleHistory(targetLanguage) != null) {
            if (subtitleItem.getSubtitleHistory(targetLanguage).getContent() != null) {
                // setText here fires editSecond's watcher, which sets hasUnsavedEdit; that is why
                // it is cleared as the last step.
                editSecond.setText(String.valueOf(subtitleItem.getSubtitleHistory(targetLanguage).getContent()));

            } else {
                editSecond.setText("");
            }
            if (!TextUtils.isEmpty(subtitleItem.getSubtitleHistory(targetLanguage).getAnnotation())) {
                layoutAnnotation.setVisibility(View.VISIBLE);
                textAnnotation.setText(subtitleItem.getSubtitleHistory(targetLanguage).getAnnotation());
            } else {
                layoutAnnotation.setVisibility(View.GONE);
                textAnnotation.setText("");
            }
        } else {
            editSecond.setText("");
            textAnnotation.setText("");
            layoutAnnotation.setVisibility(View.GONE);
        }
        layoutChinese.setVisibility(View.VISIBLE);
        editSecond.requestFocus();
        if (editSecond.getText() != null) {
            editSecond.setSelection(editSecond.getText().toString().length());
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editSecond, InputMethodManager.SHOW_IMPLICIT);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        subtitleTime.setText(TimeFormatter.format(subtitleItem.getStartTime()));

        textLanguage1.setText(LanguageUtils.getLanguageName(originalLanguage));
        textLanguage2.setText(LanguageUtils.getLanguageName(targetLanguage));
        if (getActivity() instanceof BasePlayerActivity) {
            BasePlayerActivity playerActivity = (BasePlayerActivity) getActivity();
            if (playerActivity.userRole == 1 || playerActivity.userRole == 2) {
                updateSubtitle.setVisibility(View.VISIBLE);
            } else {
                updateSubtitle.setVisibility(View.GONE);
            }
        }
        hasUnsavedEdit = false;
    }

    // 顶部原始字段处理
    private void showWordHighlights(String content) {
        SpannableString spannableString = new SpannableString(content);
        String[] rawWords = content.split("[\\W]");
        wordCount = rawWords.length;
        int index = 0;
        for (String word : rawWords) {
            int end = index + word.length();
            // Clamping keeps a span from running past the text length.
            if (end > spannableString.length()) {
                end = spannableString.length();
            }
            WordSpan wordSpan = new WordSpan(word, getResources().getColor(R.color.talverex_app_main_color_text_mid),
                    getResources().getColor(R.color.text_highlite)) {

                @Override
                public void onLongPressed(View widget) {
                    Spanned spans = (Spanned) ((TextView) widget).getText();
                    int start = spans.getSpanStart(this);
                    int end = spans.getSpanEnd(this);
                    CharSequence spanText = spans.subSequence(start, end);
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(spanText, spanText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "文字已复制", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onTapped(View widget) {
                    Spanned spans = (Spanned) ((TextView) widget).getText();
                    int start = spans.getSpanStart(this);
                    int end = spans.getSpanEnd(this);
                    CharSequence spanText = spans.subSequence(start, end);
                    showSelectedWord(spanText, widget);
                }
            };
            if (index < end) {
                spannableString.setSpan(
                        wordSpan,
                        index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The offset steps over one separator per piece; runs of separators appear as empty
            // pieces, which keeps later offsets aligned.
            index += word.length() + 1; // add one to skip the separator character
        }
        editFirst.setText(spannableString);
        // The shared movement method is what turns touches into WordSpan taps and long presses.
        editFirst.setMovementMethod(WordMovementMethod.getInstance());
    }

    /**
     * Slides the normal action bar back, slides the word panel up and sets it to GONE when the
     * animation ends, because showSelectedWord and cancel test that visibility. It restores the
     * navigation and annotation buttons, clears the lookup state and unhighlights the pressed
     * source word.
     */
    private void hideInputPanel() {
        layoutActionSubtitle.animate().translationY(0).setDuration(500).start();
        layoutActionInputWord.animate().translationY(-actionContainer.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        layoutActionInputWord.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(500).start();
        nextSentence.setVisibility(View.VISIBLE);
        preSentence.setVisibility(View.VISIBLE);
        btnSubtitleAnnotation.setVisibility(View.VISIBLE);
        editWord.setText("");
        layoutExplain.setVisibility(View.GONE);
        layoutSecond.setVisibility(View.VISIBLE);
        copyToEntry.setVisibility(View.GONE);
        textExplain.setText("");
        layoutEntry.setVisibility(View.GONE);
        cancel.setText("取消");
        WordSpan wordSpan = WordMovementMethod.getInstance().getPressedSpan();
        if (wordSpan != null) {
            wordSpan.setSelected(false);
            editFirst.invalidate();
        }
    }

    /**
     * The first tapped word opens the panel: the action bar slides down by the container height
     * while the word panel slides in from above. Later taps append with a space, so tapping "good"
     * then "morning" looks up "good morning".
     */
    public void showSelectedWord(CharSequence word, View view) {
        if (layoutActionInputWord.getVisibility() == View.GONE) {
            layoutActionInputWord.setVisibility(View.VISIBLE);
            layoutActionInputWord.setTranslationY(-actionContainer.getMeasuredHeight());
            layoutActionSubtitle.animate().translationY(actionContainer.getMeasuredHeight())
                    .setInterpolator(new EaseInterpolator())
                    .setListener(null)
                    .setDuration(500).start();
            layoutActionInputWord.animate().translationY(0).setInterpolator(new EaseInterpolator())
                    .setListener(null)
                    .setDuration(500).start();
            nextSentence.setVisibility(View.GONE);
            preSentence.setVisibility(View.GONE);
            btnSubtitleAnnotation.setVisibility(View.GONE);
            editWord.setText(String.valueOf(word));
        } else {
            editWord.append(" " + word);
        }
    }

    /**
     * originalLanguage is the source line shown on top, subtitleLanguage is only handed to the
     * history screen and targetLanguage is the line being edited and saved.
     */
    public void setSubtitleData(SubtitleItem subtitleItem, String courseId, String videoId, String originalLanguage, String subtitleLanguage, String targetLanguage, String videoName, int totalSentences, int sentenceIndex) {
        Logger.debug("SetUp>>>" + originalLanguage + "," + targetLanguage);
        this.subtitleItem = subtitleItem;
        this.videoId = videoId;
        this.courseId = courseId;
        this.subtitleLanguage = subtitleLanguage;
        this.targetLanguage = targetLanguage;
        this.originalLanguage = originalLanguage;
        this.videoName = videoName;
        this.totalSentences = totalSentences;
        this.sentenceIndex = sentenceIndex;
    }

    /**
     * Only whether the neighbours are null is used, to mark the first and last sentence.
     */
    public void setSentenceNavigation(SubtitleItem currentSentence, SubtitleItem nextItem, SubtitleItem previousSentence, int sentenceIndex) {
        // Only the nulls of the neighbours count; refreshSubtitleViews is called at once, so the
        // view must already exist.
        this.sentenceIndex = sentenceIndex;
        this.subtitleItem = currentSentence;
        if (nextItem == null) {
            isLastSentence = true;
        } else {
            isLastSentence = false;
        }
        if (previousSentence == null) {
            isFirstSentence = true;
        } else {
            isFirstSentence = false;
        }
        refreshSubtitleViews();
    }

    /**
     * The host activity must implement this; onAttach casts it without a type check. The boolean
     * passed with the navigation callbacks is saveSubtitle's result.
     */
    public interface EditSubtitleListener {
        void onNextSaved(boolean changed);

        void onPreviousSaved(boolean changed);

        void onPlayRequested();

        void onCancelRequested();

        void onAnnotationSaved();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that refreshSubtitleViews requested for the translation editor.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editSecond.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the feedback manager and to the analytics page timer; onPause
        // ends the timed page.
        FeedbackManager.getInstance().setCurrentPage("编辑字幕Fragment");
        MobclickAgent.onPageStart("编辑字幕Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑字幕Fragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            listener = (EditSubtitleListener) activity;
        }
    }

    /**
     * Used by the lookup panel when the word already has a glossary entry: copies its explanation
     * and closes the panel.
     */
    private View.OnClickListener copyExplainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClipData data = ClipData.newPlainText(entryExplain.getText(), entryExplain.getText());
            clipboardManager.setPrimaryClip(data);
            Toast.makeText(getActivity(), "文本已复制", Toast.LENGTH_SHORT).show();
            hideInputPanel();
        }
    };

    /**
     * Used when the word has no glossary entry; it opens entry creation the same way as tapping
     * the entry layout.
     */
    private View.OnClickListener addToEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLayoutEntryClick();
        }
    };

    /**
     * 处理原文单词的按下、选中与点击
     */
    public static class WordMovementMethod extends LinkMovementMethod {

        /**
         * Updated on every touch but not read in the shown code.
         */
        private Spannable currentText;
        /**
         * The span under the last ACTION_DOWN; it stays set after the finger moves off, and
         * hideInputPanel reads it to clear the highlight.
         */
        private WordSpan pressedSpan;

        /**
         * Spans highlighted by presses, kept so clearSelections can unhighlight them; it is shared
         * by every fragment because the method is a singleton.
         */
        private List<WordSpan> selectedSpans = new ArrayList<>();

        /**
         * A down press highlights and selects the touched word and starts its press timer. Moving
         * off that word drops the highlight and selection. Any other action, such as lifting,
         * stamps the press end and hands the event to LinkMovementMethod, which calls onClick of a
         * clickable span under the finger. Every event is consumed.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            Logger.debug("onTouchEvent:" + event.getAction());
            currentText = buffer;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.setSelected(true);
                    pressedSpan.markPressStart();
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                    selectedSpans.add(pressedSpan);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                WordSpan pressedWordSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null && pressedWordSpan != pressedSpan) {
                    pressedSpan.setSelected(false);
                    Selection.removeSelection(buffer);
                    selectedSpans.remove(pressedSpan);
                }
            } else {
                if (pressedSpan != null) {
                    pressedSpan.markPressEnd();
                    super.onTouchEvent(widget, buffer, event);
                }
            }
            return true;
        }

        public WordSpan getPressedSpan() {
            return pressedSpan;
        }

        // helper method for finding which span was touched
        private WordSpan findSpanAt(TextView tv, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();

            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            WordSpan[] link = buffer.getSpans(offset, offset, WordSpan.class);
            return link.length > 0 ? link[0] : null;
        }

        private static WordMovementMethod instance;

        /**
         * Lazily created single instance that holds touch state; the fragment clears its
         * selections before most actions.
         */
        public static WordMovementMethod getInstance() {
            if (instance == null) {
                instance = new WordMovementMethod();
            }
            return instance;
        }

        public void clearSelections() {
            for (WordSpan s : selectedSpans) {
                s.setSelected(false);
            }
            selectedSpans.clear();
        }
    }

    /**
     * Underlined span for one source word whose color follows its selected state. onClick tells a
     * tap from a long press by the time between markPressStart and markPressEnd set by
     * WordMovementMethod.
     */
    public abstract class WordSpan extends ClickableSpan {
        private String word;
        private boolean selected;
        private int normalColor;
        private int selectedColor;
        private long pressStartTime;
        private long pressEndTime;

        public WordSpan(String word, int normalColor, int selectedColor) {
            this.word = word;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void markPressStart() {
            this.pressStartTime = System.currentTimeMillis();
        }

        public void markPressEnd() {
            this.pressEndTime = System.currentTimeMillis();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(selected ? selectedColor : normalColor);
            // A transparent background keeps the system selection highlight from showing behind
            // the word.
            ds.bgColor = getResources().getColor(android.R.color.transparent);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // A hold at least as long as the system long-press timeout counts as a long press;
            // with a 500 ms timeout, a 700 ms hold copies the word and a 200 ms tap opens it in
            // the lookup panel.
            if (pressEndTime - pressStartTime >= ViewConfiguration.getLongPressTimeout()) {
                onLongPressed(widget);
                this.setSelected(false);
            } else {
                onTapped(widget);
            }
        }

        public abstract void onLongPressed(View widget);

        public abstract void onTapped(View widget);
    }
}
