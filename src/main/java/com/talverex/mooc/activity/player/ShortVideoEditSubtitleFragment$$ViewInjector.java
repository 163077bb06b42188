/*
 * Binds the fragment's layout views to its fields and wires click handlers, reading each view from
 * source through the ButterKnife finder. findRequiredView fails with an error naming the field or
 * method when an id is missing, and castView fails when the view has the wrong type, so the layout
 * must contain every id used here. Views that also carry a click method are looked up once into a
 * shared local, assigned, then given one of the numbered listener classes. reset undoes the field
 * binding by nulling the same fields.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class ShortVideoEditSubtitleFragment$$ViewInjector<T extends ShortVideoEditSubtitleFragment>
		implements ButterKnife.Injector<T> {
	/**
	 * Called through ButterKnife.inject in onCreateView; the fragment fields have no access
	 * modifier, so this class in the same package can assign them directly.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T fragment, Object source) {
		// Each line finds a view by id and casts it to the field's type; both calls take the same
		// description, which ends up in the error message if either fails.
		fragment.subtitleTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_time, "field 'subtitleTime'"), R.id.text_time, "field 'subtitleTime'"));
		fragment.entryExplain = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.entry_explain, "field 'entryExplain'"), R.id.entry_explain, "field 'entryExplain'"));
		// The description names both the field and the method, so a missing view's error points at
		// both users of the id.
		View view = (View) finder.findRequiredView(source, R.id.layout_entry, "field 'layoutEntry' and method 'onLayoutEntryClick'");
		fragment.layoutEntry = ((RelativeLayout) finder.castView(view, R.id.layout_entry, "field 'layoutEntry'"));
		// Each listener keeps the fragment and forwards to one handler; the listener classes are
		// numbered per handler, not in binding order.
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$1(this, fragment));
		fragment.secondContainer = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.second_container, "field 'secondContainer'"), R.id.second_container, "field 'secondContainer'"));
		fragment.subtitleHistoryText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_track, "field 'subtitleHistoryText'"), R.id.text_track, "field 'subtitleHistoryText'"));
		fragment.checkoutTip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkout_tip, "field 'checkoutTip'"), R.id.checkout_tip, "field 'checkoutTip'"));
		fragment.isDifficult = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_difficult, "field 'isDifficult'"), R.id.text_difficult, "field 'isDifficult'"));
		fragment.layoutChinese = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_chinese, "field 'layoutChinese'"), R.id.layout_chinese, "field 'layoutChinese'"));
		fragment.layoutActionInputWord = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_action_edit_word, "field 'layoutActionInputWord'"), R.id.layout_action_edit_word, "field 'layoutActionInputWord'"));
		fragment.layoutActionSubtitle = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_action_edit_subtitle, "field 'layoutActionSubtitle'"), R.id.layout_action_edit_subtitle, "field 'layoutActionSubtitle'"));
		fragment.actionContainer = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.action_container, "field 'actionContainer'"), R.id.action_container, "field 'actionContainer'"));
		fragment.editWord = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_word, "field 'editWord'"), R.id.edit_word, "field 'editWord'"));
		// view is reused for every bound-and-clicked view, so each assignment and listener must
		// stay directly after its own lookup.
		view = (View) finder.findRequiredView(source, R.id.subtitle_play, "field 'subtitlePlay' and method 'playCurrent'");
		fragment.subtitlePlay = ((LinearLayout) finder.castView(view, R.id.subtitle_play, "field 'subtitlePlay'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$3(this, fragment));
		fragment.translatePosition = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.translate_position, "field 'translatePosition'"), R.id.translate_position, "field 'translatePosition'"));
		view = (View) finder.findRequiredView(source, R.id.subtitle_translate, "field 'subtitleTranslate' and method 'onTranslateAllClick'");
		fragment.subtitleTranslate = ((LinearLayout) finder.castView(view, R.id.subtitle_translate, "field 'subtitleTranslate'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$4(this, fragment));
		view = (View) finder.findRequiredView(source, R.id.subtitle_history, "field 'subtitleHistory' and method 'onSubtitleHistoryClick'");
		fragment.subtitleHistory = ((LinearLayout) finder.castView(view, R.id.subtitle_history, "field 'subtitleHistory'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$5(this, fragment));
		view = (View) finder.findRequiredView(source, R.id.subtitle_more, "field 'subtitleMore' and method 'onSubtitleMoreClick'");
		fragment.subtitleMore = ((LinearLayout) finder.castView(view, R.id.subtitle_more, "field 'subtitleMore'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$6(this, fragment));
		view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
		fragment.cancel = ((Button) finder.castView(view, R.id.cancel, "field 'cancel'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$7(this, fragment));
		view = (View) finder.findRequiredView(source, R.id.pre_sentence, "field 'preSentence' and method 'onPreClick'");
		fragment.preSentence = ((Button) finder.castView(view, R.id.pre_sentence, "field 'preSentence'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$8(this, fragment));
		view = (View) finder.findRequiredView(source, R.id.next_sentence, "field 'nextSentence' and method 'onNextClick'");
		fragment.nextSentence = ((Button) finder.castView(view, R.id.next_sentence, "field 'nextSentence'"));
		view.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$9(this, fragment));
		// copyToEntry gets no listener here; getTranslate sets one at run time depending on
		// whether a local entry exists.
		fragment.copyToEntry = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.copy_to_entry, "field 'copyToEntry'"), R.id.copy_to_entry, "field 'copyToEntry'"));
		fragment.layoutSecond = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_second, "field 'layoutSecond'"), R.id.layout_second, "field 'layoutSecond'"));
		fragment.layoutExplain = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_explain, "field 'layoutExplain'"), R.id.layout_explain, "field 'layoutExplain'"));
		fragment.editFirst = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.edit_first, "field 'editFirst'"), R.id.edit_first, "field 'editFirst'"));
		fragment.editSecond = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_second, "field 'editSecond'"), R.id.edit_second, "field 'editSecond'"));
		fragment.mIvFirst = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_first, "field 'mIvFirst'"), R.id.iv_first, "field 'mIvFirst'"));
		fragment.mIvSecond = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_second, "field 'mIvSecond'"), R.id.iv_second, "field 'mIvSecond'"));
		fragment.textExplain = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_explain, "field 'textExplain'"), R.id.text_explain, "field 'textExplain'"));
		fragment.layoutAutoSubtitle = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_auto_caption, "field 'layoutAutoSubtitle'"), R.id.layout_auto_caption, "field 'layoutAutoSubtitle'"));
		fragment.scrollView = ((ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'"));
		// mClearBtn and mOnePlus stay plain View, so no cast is needed; the lookup view for
		// getTranslate has no field and only receives its listener.
		fragment.mClearBtn = ((View) finder.findRequiredView(source, R.id.iv_clear, "field 'mClearBtn' and method 'onClearClick'"));
		fragment.mClearBtn.setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$10(this, fragment));
		fragment.textPlusPercent = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_plus_percent, "field 'textPlusPercent'"), R.id.text_plus_percent, "field 'textPlusPercent'"));
		fragment.mOnePlus = ((View) finder.findRequiredView(source, R.id.one_plus_you, "field 'mOnePlus'"));
		((View) finder.findRequiredView(source, R.id.getTranslate, "method 'getTranslate'")).setOnClickListener(new ShortVideoEditSubtitleFragment$$ViewInjector$2(this, fragment));
	}

	/**
	 * Called from onDestroyView through ButterKnife.reset; it nulls every field inject assigned
	 * but leaves the listeners attached to the views.
	 */
	@Override
	public void reset(T fragment) {
		fragment.subtitleTime = null;
		fragment.entryExplain = null;
		fragment.layoutEntry = null;
		fragment.secondContainer = null;
		fragment.subtitleHistoryText = null;
		fragment.checkoutTip = null;
		fragment.isDifficult = null;
		fragment.layoutChinese = null;
		fragment.layoutActionInputWord = null;
		fragment.layoutActionSubtitle = null;
		fragment.actionContainer = null;
		fragment.editWord = null;
		fragment.subtitlePlay = null;
		fragment.translatePosition = null;
		fragment.subtitleTranslate = null;
		fragment.subtitleHistory = null;
		fragment.subtitleMore = null;
		fragment.cancel = null;
		fragment.preSentence = null;
		fragment.nextSentence = null;
		fragment.copyToEntry = null;
		fragment.layoutSecond = null;
		fragment.layoutExplain = null;
		fragment.editFirst = null;
		fragment.editSecond = null;
		fragment.mIvFirst = null;
		fragment.mIvSecond = null;
		fragment.textExplain = null;
		fragment.layoutAutoSubtitle = null;
		fragment.scrollView = null;
		fragment.mClearBtn = null;
		fragment.textPlusPercent = null;
		fragment.mOnePlus = null;
	}
}
