/*
 * Edits one subtitle line at a time inside a host activity that must implement
 * ShortVideoEditSubtitleListener. The host first hands over the item and context through
 * setSubtitleData, then onCreateView binds views and onViewCreated fills them through
 * refreshViews; later lines arrive through setSubtitleItems. For type 2 the base sentence is split
 * into tappable word spans whose taps feed a word panel that checks the local entry store and the
 * translation service, while the second text field holds the user's text. The previous and next
 * buttons and the options dialog save a SubtitleHistory, start a background sync and broadcast an
 * update, and the host is told through listener callbacks.
 */
package com.talverex.mooc.activity.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anim.interpolator.ease.EaseInterpolator;
import anim.interpolator.ease.SlideInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.goyourfly.loading.AnimationHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CreateEntryActivity;
import com.talverex.mooc.activity.SubtitleHistoryActivity;
import com.talverex.mooc.business.data.local.SubtitleStore;
import com.talverex.mooc.business.manager.EntryManager;
import com.talverex.mooc.business.manager.SubtitleManager;
import com.talverex.mooc.business.manager.TranslateManager;
import com.talverex.mooc.business.ui.obj.Entry;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.util.TimeFormatter;
import com.midero.usermodule.business.UserModule;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class ShortVideoEditSubtitleFragment extends Fragment {

	/**
	 * Loading overlay over secondContainer, built in onCreateView; getTranslate and its result
	 * handlers show and hide it, so it must exist before any word lookup.
	 */
	AnimationHelper animationHelper;

	/**
	 * Set only through setSubtitleData; copied into saved histories and topic intents, and
	 * courseId also goes to entry creation.
	 */
	String videoId;
	String courseId;


	@InjectView(R.id.text_time)
	TextView subtitleTime;
	@InjectView(R.id.entry_explain)
	TextView entryExplain;
	@InjectView(R.id.layout_entry)
	RelativeLayout layoutEntry;
	@InjectView(R.id.second_container)
	FrameLayout secondContainer;
	@InjectView(R.id.text_track)
	TextView subtitleHistoryText;
	@InjectView(R.id.checkout_tip)
	TextView checkoutTip;
	@InjectView(R.id.text_difficult)
	TextView isDifficult;
	@InjectView(R.id.layout_chinese)
	LinearLayout layoutChinese;
	@InjectView(R.id.layout_action_edit_word)
	RelativeLayout layoutActionInputWord;
	@InjectView(R.id.layout_action_edit_subtitle)
	LinearLayout layoutActionSubtitle;
	@InjectView(R.id.action_container)
	FrameLayout actionContainer;
	@InjectView(R.id.edit_word)
	EditText editWord;
	@InjectView(R.id.subtitle_play)
	LinearLayout subtitlePlay;
	@InjectView(R.id.translate_position)
	TextView translatePosition;
	private Typeface typeface;
	@InjectView(R.id.subtitle_translate)
	LinearLayout subtitleTranslate;
	@InjectView(R.id.subtitle_history)
	LinearLayout subtitleHistory;
	@InjectView(R.id.subtitle_more)
	LinearLayout subtitleMore;
	@InjectView(R.id.cancel)
	Button cancel;
	@InjectView(R.id.pre_sentence)
	Button preSentence;
	@InjectView(R.id.next_sentence)
	Button nextSentence;
	@InjectView(R.id.copy_to_entry)
	Button copyToEntry;
	@InjectView(R.id.layout_second)
	LinearLayout layoutSecond;
	@InjectView(R.id.layout_explain)
	LinearLayout layoutExplain;
	@InjectView(R.id.edit_first)
	TextView editFirst;
	@InjectView(R.id.edit_second)
	EditText editSecond;
	@InjectView(R.id.iv_first)
	ImageView mIvFirst;
	@InjectView(R.id.iv_second)
	ImageView mIvSecond;
	@InjectView(R.id.text_explain)
	TextView textExplain;
	@InjectView(R.id.layout_auto_caption)
	LinearLayout layoutAutoSubtitle;
	@InjectView(R.id.scrollView)
	ScrollView scrollView;

	/**
	 * Filled in onCreateView; the copy-explanation listener writes to it, so it is null until the
	 * view exists.
	 */
	ClipboardManager clipboard = null;

	/**
	 * Zero-based index of the current line; refreshViews shows it one-based against total.
	 */
	private int position;
	/**
	 * In saves, 2 writes the ext item of subtitleItem and other values write the base item;
	 * refreshViews and the analytics events also branch on 1 and 2.
	 */
	int subtitleType;
	private int total;
	/**
	 * Number of pieces the base sentence splits into, set by highlightWords; saveSubtitle uses it
	 * to pick the minimum text length.
	 */
	private int wordCount;
	/**
	 * Set by setSubtitleItems when no next item exists; it only switches the next button label.
	 */
	private boolean isLastSentence;
	/**
	 * Line being edited; refreshViews reads it without a null check, so it must be set before
	 * onViewCreated.
	 */
	SubtitleItem subtitleItem;
	private boolean hasNoExtItem;
	String title;
	@InjectView(R.id.iv_clear)
	View mClearBtn;
	@InjectView(R.id.text_plus_percent)
	TextView textPlusPercent;
	@InjectView(R.id.one_plus_you)
	View mOnePlus;


	/**
	 * Plays a floating +N% badge and a coin sound when percent is positive; zero or negative does
	 * nothing. The set runs 3000 ms: fade in over the first 300 ms, grow from the centre over 2000
	 * ms, rise 200 px over the whole span, and fade out from 2700 to 3000 ms.
	 */
	public void showPlusPercent(int percent) {

		if (percent > 0) {

			textPlusPercent.setText("+" + percent + "%");
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(300);
			AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
			alphaAnimation1.setStartOffset(2700);
			alphaAnimation1.setDuration(300);
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(2000);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -200);
			translateAnimation.setDuration(3000);
			// true makes the set share its ease interpolator across all four child animations.
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setDuration(3000);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation1);
			animationSet.setInterpolator(new EaseInterpolator());
			// A view animation never changes visibility, so the listener sets the badge GONE at
			// the end; without it the badge would snap back into view.
			animationSet.setAnimationListener(new ShortVideoEditSubtitleFragment$1(this));
			mOnePlus.setVisibility(View.VISIBLE);
			mOnePlus.startAnimation(animationSet);
			// A fresh player is made per call; the completion listener releases it, so repeated
			// awards do not keep players alive.
			MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.coin_drop);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked while the fragment lives; onDestroy hands orientation back to the
		// system.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Reverses showWordInput: the subtitle actions slide back to 0 while the word panel slides up
	 * by the action container height over 500 ms, and the listener sets it GONE when that ends. It
	 * also restores the sentence buttons, clears the word and explanation, puts back the cancel
	 * label and deselects any tapped word span, then redraws editFirst so the highlight goes away.
	 */
	final void hideInputWord() {
		layoutActionSubtitle.animate()
				.translationY(0)
				.setDuration(500)
				.start();
		layoutActionInputWord
				.animate()
				.translationY(-actionContainer.getMeasuredHeight())
				.setListener(new ShortVideoEditSubtitleFragment$10(this))
				.setDuration(500)
				.start();
		nextSentence.setVisibility(View.VISIBLE);
		preSentence.setVisibility(View.VISIBLE);
		// Clearing the word also fires the text watcher, which swaps the explanation panel back
		// for the second text layout.
		editWord.setText("");
		layoutExplain.setVisibility(View.GONE);
		layoutSecond.setVisibility(View.VISIBLE);
		copyToEntry.setVisibility(View.GONE);
		textExplain.setText("");
		layoutEntry.setVisibility(View.GONE);
		cancel.setText("取消");
		TouchableSpan selectedSpan = TextMovement.getInstance().getSelectedSpan();
		if (selectedSpan != null) {
			selectedSpan.setSelected(false);
			editFirst.invalidate();
		}
	}

	/**
	 * Opens entry creation for the current word with request code 1; the result comes back through
	 * onActivityResult, which repeats the lookup so a new entry shows.
	 */
	@OnClick(R.id.layout_entry)
	void onLayoutEntryClick() {
		TextMovement.getInstance().clearSelection();
		String word = editWord.getText().toString();
		if (word != null) {
			Intent intent = new Intent(getActivity(), CreateEntryActivity.class);
			intent.putExtra("courseId", courseId);
			intent.putExtra("word", word);
			intent.putExtra("editable", true);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Opens the history screen for this line, passing the base text, item id and subtitleType as
	 * the history type.
	 */
	@OnClick(R.id.subtitle_history)
	void onSubtitleHistoryClick() {
		MobclickAgent.onEvent(getActivity(), "subtitle_history");
		Intent intent = new Intent(getActivity(), SubtitleHistoryActivity.class);
		intent.putExtra("word", subtitleItem.getBaseSubtitleItem().getContent());
		intent.putExtra("subtitelItemId", subtitleItem.getItemId());
		intent.putExtra("historyType", subtitleType);
		startActivity(intent);
	}

	/**
	 * Builds a history record from the second text field, stamped with the current user, time,
	 * video, course and subtitleType. isDifficult starts at 3 and the options-dialog handler
	 * overwrites it; isFirstTime is 1 when no ext item exists or it has no username, else 0.
	 */
	final SubtitleHistory buildSubtitleHistory() {
		SubtitleHistory his = new SubtitleHistory();
		his.setSubtitleItemId(subtitleItem.getItemId());
		his.setUpdateTime(System.currentTimeMillis());
		his.setUsername(UserModule.getInstance().getUser().getUsername());
		his.setContent(editSecond.getText().toString());
		his.setUserNickname(UserModule.getInstance().getUser().getNickname());
		his.setVideoId(videoId);
		his.setCourseId(courseId);
		his.setHistoryType(subtitleType);
		his.setIsDifficult(3);
		if (subtitleItem.getExtSubtitleItem() == null || subtitleItem.getExtSubtitleItem().getUsername() == null)
			his.setIsFirstTime(1);
		else
			his.setIsFirstTime(0);
		return his;
	}

	/**
	 * Shows the options dialog with its mark icon chosen by whether isDifficult is 2. The two
	 * buttons get handlers that capture the dialog, so each dismisses it before acting.
	 */
	@OnClick(R.id.subtitle_more)
	void onSubtitleMoreClick() {
		View layout = (getActivity().getLayoutInflater().inflate(R.layout.dialog_subtitle_more, null));
		ImageView imageDifficult = (ImageView) layout.findViewById(R.id.image_mark);
		if (subtitleItem.getIsDifficult() == 2) {
			imageDifficult.setImageResource(R.drawable.ic_is_difficult);
		} else {
			imageDifficult.setImageResource(R.drawable.ic_not_difficult);
		}
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(layout).show();

		layout.findViewById(R.id.button_post_to_qa).setOnClickListener(new ShortVideoEditSubtitleFragment$11(this, dialog));
		layout.findViewById(R.id.button_copy_topic).setOnClickListener(new ShortVideoEditSubtitleFragment$12(this, dialog));

	}

	@OnClick(R.id.iv_clear)
	void onClearClick() {
		editWord.setText("");
	}

	/**
	 * Looks up the word in editWord: shows the loading overlay, switches from the second text
	 * layout to the explanation panel and relabels cancel. A local entry, if found, fills
	 * entryExplain and makes copyToEntry copy its explanation; otherwise copyToEntry opens entry
	 * creation. The online translation then runs on a new thread with mode 1 on the trimmed word,
	 * and its handlers hide the overlay with animationOut and fill textExplain.
	 */
	@OnClick(R.id.getTranslate)
	void getTranslate() {

		MobclickAgent.onEvent(getActivity(), "translate_word_mini");
		TextMovement.getInstance().clearSelection();
		final AlphaAnimation animationIn = new AlphaAnimation(0, 1);
		animationIn.setDuration(100);
		final AlphaAnimation animationOut = new AlphaAnimation(1, 0);
		animationOut.setDuration(200);
		animationHelper.showAnimation(animationIn);
		layoutExplain.setVisibility(View.VISIBLE);
		layoutSecond.setVisibility(View.GONE);
		cancel.setText("返回");
		Entry entry = EntryManager.getInstance().findEntry(editWord.getText().toString());
		if (entry != null) {
			Logger.debug("Entry:" + entry.toString());
			entryExplain.setText(entry.getExplain());
			layoutEntry.setVisibility(View.VISIBLE);
			copyToEntry.setText("复制释义");
			copyToEntry.setOnClickListener(copyClickListener);
		} else {
			layoutEntry.setVisibility(View.GONE);
			copyToEntry.setText("添加到词汇表");
			copyToEntry.setOnClickListener(addToEntryListener);
		}
		// Both branches leave the button hidden; only its label and handler are prepared here.
		copyToEntry.setVisibility(View.GONE);
		rx.a.a.a_2.a(this,
				TranslateManager.getInstance().translate(editWord.getText().toString().trim(), 1)
		)
				.subscribeOn(Schedulers.newThread())
				.subscribe(new ShortVideoEditSubtitleFragment$15(this, animationOut),
						new ShortVideoEditSubtitleFragment$16(this, animationOut));
	}

	/**
	 * Translates the whole base sentence in a dialog with mode 2, newlines turned into spaces so
	 * the text goes as one line. The loading view shows until a result handler dismisses it and
	 * writes the result or error into the dialog's text view.
	 */
	@OnClick(R.id.subtitle_translate)
	void onTranslateAllClick() {
		TextMovement.getInstance().clearSelection();
		MobclickAgent.onEvent(getActivity(), "translate_sentence_mini");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_translation, null);
		final TextView t = (TextView) layout.findViewById(R.id.text_content);
		View v = layout.findViewById(R.id.cancel);
		final AnimationHelper loadingView = AnimationHelper.create(getActivity(), (ViewGroup) layout.findViewById(R.id.container))
				.setLayout(R.layout.view_progress_bar)
				.setErrorLayout(R.layout.view_error);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(layout);
		final Dialog dialog = builder.show();
		loadingView.show();
		v.setOnClickListener(new ShortVideoEditSubtitleFragment$17(this, dialog));
		Subscription subscription = rx.a.a.a_2
				.a(this, TranslateManager.getInstance().translate(subtitleItem.getBaseSubtitleItem().getContent().replaceAll("\n", " "), 2))
				.subscribeOn(Schedulers.newThread())
				.subscribe(new ShortVideoEditSubtitleFragment$2(this, loadingView, t),
						new ShortVideoEditSubtitleFragment$3(this, loadingView, t));


		// Cancelling the dialog unsubscribes, so a late result is dropped instead of reaching the
		// closed dialog.
		dialog.setOnCancelListener(new ShortVideoEditSubtitleFragment$4(this, subscription));
	}

	/**
	 * With the word panel open it only closes the panel. Otherwise it records an analytics event
	 * by type, tells the host through onCancel and presses back; it does not save the edit.
	 */
	@OnClick(R.id.cancel)
	public void cancel() {
		TextMovement.getInstance().clearSelection();
		if (layoutActionInputWord.getVisibility() == View.VISIBLE) {
			hideInputWord();
		} else {
			if (subtitleType == 1) {
				MobclickAgent.onEvent(getActivity(), "save_en_subtitle");
			} else if (subtitleType == 2) {
				MobclickAgent.onEvent(getActivity(), "save_zh_subtitle");
			}
			listener.onCancel();
			getActivity().onBackPressed();
		}
	}

	private ShortVideoEditSubtitleListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			// The cast throws ClassCastException unless the host activity implements
			// ShortVideoEditSubtitleListener; every navigation callback goes through this field.
			listener = (ShortVideoEditSubtitleListener) activity;
		}
	}

	/**
	 * Saves first, then tells the host to go back one line; the flag passed on is saveSubtitle's
	 * result, not whether a save happened.
	 */
	@OnClick(R.id.pre_sentence)
	public void onPreClick() {
		TextMovement.getInstance().clearSelection();
		boolean length;
		length = saveSubtitle();
		listener.onPreSentence(length);
	}

	/**
	 * Same order as onPreClick: save, then the host moves forward with saveSubtitle's flag.
	 */
	@OnClick(R.id.next_sentence)
	public void onNextClick() {
		TextMovement.getInstance().clearSelection();
		boolean length;
		length = saveSubtitle();
		listener.onNextSentence(length);
	}

	/**
	 * Playback is left to the host; the selection is cleared first so no word stays highlighted.
	 */
	@OnClick(R.id.subtitle_play)
	public void playCurrent() {
		TextMovement.getInstance().clearSelection();
		listener.onPlay();
	}

	/**
	 * Saves the edited text as a history when it is non-blank, changed and long enough, then syncs
	 * and broadcasts. Returns true only for type 2 when the ext item is absent, has no username or
	 * belongs to another user; blank, unchanged or too short text returns false without saving.
	 */
	public boolean saveSubtitle() {
		String content = editSecond.getText().toString();
		boolean sendUpdate = false;
		if (content != null && !content.trim().isEmpty()) {
			if (subtitleType == 2) {
				if (subtitleItem.getExtSubtitleItem() != null && content.equals(subtitleItem.getExtSubtitleItem().getContent())) {
					return false;
				}
				int count = wordCount;
				int wordCount = content.trim().length();
				if (count > 0 && count <= 3) {
					if (wordCount < 1) {
						Toast.makeText(getActivity(), "字幕不得小于一个", Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (count > 3 && count <= 6) {
					if (wordCount < 3) {
						Toast.makeText(getActivity(), "字幕不得小于三个", Toast.LENGTH_SHORT).show();
						return false;
					}
				} else if (count > 6) {
					if (wordCount < 5) {
						Toast.makeText(getActivity(), "字幕不得小于五个", Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			} else {
				// Any type other than 2 compares against the base text instead.
				if (content.equals(subtitleItem.getBaseSubtitleItem().getContent())) {
					return false;
				}
			}
			SubtitleHistory history = buildSubtitleHistory();
			// Computed before the item is replaced, so it reflects who owned the ext text before
			// this save.
			sendUpdate = subtitleType == 2 && (subtitleItem.getExtSubtitleItem() == null ||
					subtitleItem.getExtSubtitleItem().getUsername() == null ||
					!subtitleItem.getExtSubtitleItem().getUsername().equals(UserModule.getInstance().getUser().getUsername()));
			if (subtitleType == 1) {
				subtitleItem.setBaseSubtitleItem(history);
				MobclickAgent.onEvent(getActivity(), "save_en_subtitle");
			} else if (subtitleType == 2) {
				subtitleItem.setExtSubtitleItem(history);
				MobclickAgent.onEvent(getActivity(), "save_zh_subtitle");
			}
			// Persist, then sync in the background and broadcast the update action so listening
			// screens can reload.
			SubtitleManager.getInstance().saveHistory(history);
			Logger.debug("CurrentSubtitle:" + new Gson().toJson(SubtitleStore.getInstance(getActivity()).getSubtitle(subtitleItem.getItemId())));
			syncSubtitle();

			getActivity().sendBroadcast(new Intent("com.talverex.mooc.subtitle_update"));

		}

		return sendUpdate;
	}

	/**
	 * Starts a sync of all subtitles on a new thread; each emitted subtitle, any error and the
	 * completion are only logged, and nothing else reacts to the result.
	 */
	final void syncSubtitle() {
		rx.a.a.a_2.a(this, SubtitleManager.getInstance().syncAll()
		).subscribeOn(Schedulers.newThread())
				.subscribe(new ShortVideoEditSubtitleFragment$5(this),
						new ShortVideoEditSubtitleFragment$6(this),
						new ShortVideoEditSubtitleFragment$7(this));
	}

	/**
	 * Created with the fragment; getTranslate gives one of these two to copyToEntry depending on
	 * whether a local entry exists.
	 */
	private View.OnClickListener copyClickListener = new ShortVideoEditSubtitleFragment$13(this);

	private View.OnClickListener addToEntryListener = new ShortVideoEditSubtitleFragment$14(this);

	/**
	 * Arguments stay empty; callers must supply data through setSubtitleData before the view is
	 * created.
	 */
	public static ShortVideoEditSubtitleFragment newInstance() {
		ShortVideoEditSubtitleFragment fragment = new ShortVideoEditSubtitleFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Binds views first, then sets the serif font on the base text, fetches the clipboard and
	 * builds the loading overlay; each later step uses injected views, so the order matters.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_common_word, container, false);
		ButterKnife.inject(this, root);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerif-Regular.ttf");
		editFirst.setTypeface(typeface);
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		animationHelper = AnimationHelper.create(getActivity(), secondContainer)
				.withDefaults()
				.setLayout(R.layout.view_progress_word)
				.setErrorLayout(R.layout.view_error)
		;

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshViews();
		// The watcher on editWord keeps the clear button and the explanation panel in step with
		// the typed word.
		editWord.addTextChangedListener(new ShortVideoEditSubtitleFragment$8(this));
	}


	/**
	 * Repeats the lookup for any request or result code, including a cancelled entry creation.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTranslate();
	}

	/**
	 * Fills every view from subtitleItem for the current position, then focuses the second field
	 * with the cursor at its end, asks for the soft keyboard and scrolls to the top. Example:
	 * position 0 with total 12 shows 1/12.
	 */
	private void refreshViews() {
		translatePosition.setText((position + 1) + "/" + total);
		// The auto-caption badge is hidden for a line without auto captions and shown otherwise.
		if (subtitleItem.getBaseSubtitleItem().getAutoCaption() == 0) {
			layoutAutoSubtitle.setVisibility(View.INVISIBLE);
		} else {
			layoutAutoSubtitle.setVisibility(View.VISIBLE);
		}
		// Type 2 shows the base text as tappable words and puts only an ext text with both a
		// username and content into the editor, else leaves it empty.
		if (subtitleType == 2) {
			highlightWords(subtitleItem.getBaseSubtitleItem().getContent());

			if (subtitleItem.getExtSubtitleItem() != null && subtitleItem.getExtSubtitleItem().getUsername() != null
					&& subtitleItem.getExtSubtitleItem().getContent() != null)
				editSecond.setText(subtitleItem.getExtSubtitleItem().getContent());
			else
				editSecond.setText("");
			layoutChinese.setVisibility(View.VISIBLE);
			if (subtitleItem.getIsDifficult() == 2) {
				isDifficult.setVisibility(View.VISIBLE);
			} else {
				isDifficult.setVisibility(View.GONE);
			}
		} else {
			// Other types edit the base text itself: it is shown plainly and prefilled in the
			// editor, and the translate and more actions are hidden.
			editFirst.setText(subtitleItem.getBaseSubtitleItem().getContent());
			subtitleHistoryText.setText("校正历史");
			checkoutTip.setVisibility(View.VISIBLE);
			layoutChinese.setVisibility(View.GONE);
			subtitleTranslate.setVisibility(View.GONE);
			subtitleMore.setVisibility(View.GONE);
			editSecond.setText(subtitleItem.getBaseSubtitleItem().getContent());
		}
		// The last line relabels next to finish instead of advancing.
		if (isLastSentence) {
			nextSentence.setText("译完");
		} else {
			nextSentence.setText("下一句");
		}
		editSecond.requestFocus();
		if (editSecond.getText() != null)
			editSecond.setSelection(editSecond.getText().toString().length());
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editSecond, InputMethodManager.SHOW_IMPLICIT);
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		subtitleTime.setText(TimeFormatter.format(subtitleItem.getStartTime()));
	}

	/**
	 * Splits the sentence on single non-word characters and attaches one tappable span per piece,
	 * tracking offsets by assuming exactly one separator after each piece. Example: Hi there
	 * splits into Hi and there, giving spans 0 to 2 and 3 to 8 and a wordCount of 2. Two
	 * separators in a row give an empty piece, which keeps the next offset aligned.
	 */
	private void highlightWords(String str) {
		SpannableString spannableString = new SpannableString(str);
		String[] result = str.split("[\\W]");
		wordCount = result.length;
		int start = 0;
		for (String word : result) {
			TouchableSpan clickableSpan = new ShortVideoEditSubtitleFragment$9(this, word, getResources().getColor(R.color.bg_tag), getResources().getColor(R.color.colorPrimary));
			int end = start + word.length();
			// Clamped so the last piece can never run past the end of the text.
			if (end > spannableString.length())
				end = spannableString.length();
			spannableString.setSpan(clickableSpan,
					start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start += word.length() + 1;
		}
		editFirst.setText(spannableString);
		// the movement method lets the word spans receive touches
		editFirst.setMovementMethod(TextMovement.getInstance());
	}

	/**
	 * Opens the word panel on the first tapped word, or appends later taps to it. On opening, the
	 * panel starts one action-container height above and slides to 0 while the subtitle actions
	 * slide down by the same height, and the sentence buttons are hidden. Example: tapping hello
	 * then world leaves hello world in editWord.
	 */
	public void showWordInput(CharSequence charSequence, View v) {
		if (layoutActionInputWord.getVisibility() == View.GONE) {
			layoutActionInputWord.setVisibility(View.VISIBLE);
			layoutActionInputWord.setTranslationY(-actionContainer.getMeasuredHeight());
			// setListener(null) on both animators clears the hide listener that hideInputWord left
			// on the panel, which would otherwise set it GONE when this slide ends.
			layoutActionSubtitle
					.animate()
					.translationY(actionContainer.getMeasuredHeight())
					.setInterpolator(new SlideInterpolator())
					.setListener(null)
					.setDuration(500)
					.start();
			layoutActionInputWord
					.animate()
					.translationY(0)
					.setInterpolator(new SlideInterpolator())
					.setListener(null)
					.setDuration(500)
					.start();
			nextSentence.setVisibility(View.GONE);
			preSentence.setVisibility(View.GONE);
			editWord.setText(String.valueOf(charSequence));
		} else {
			editWord.append(" " + charSequence);
		}
	}

	/**
	 * Stores the line and its context without touching views, so it can run before onCreateView;
	 * refreshViews reads these values later.
	 */
	public void setSubtitleData(SubtitleItem subtitleItem, String courseId, String videoId, int subtitleType, String
			title, int total, int position) {
		this.total = total;
		this.position = position;
		this.subtitleItem = subtitleItem;
		this.videoId = videoId;
		this.courseId = courseId;
		this.subtitleType = subtitleType;
		this.title = title;
	}

	/**
	 * Switches to another line while the view exists and redraws at once; a null nextItem marks
	 * the last line.
	 */
	public void setSubtitleItems(SubtitleItem subtitleItem, SubtitleItem nextItem, SubtitleItem
			extItem, int position) {
		this.position = position;
		this.subtitleItem = subtitleItem;
		if (nextItem == null) {
			isLastSentence = true;
		} else {
			isLastSentence = false;
		}
		if (extItem == null) {
			hasNoExtItem = true;
		} else {
			hasNoExtItem = false;
		}
		refreshViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the keyboard while editSecond is still bound, since ButterKnife.reset then nulls
		// every injected view.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editSecond.getWindowToken(), 0);

		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking under a fixed page name; onPause ends the same name so the pair
		// stays matched.
		MobclickAgent.onPageStart("短视频编辑字幕Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("短视频编辑字幕Fragment");
	}
}
