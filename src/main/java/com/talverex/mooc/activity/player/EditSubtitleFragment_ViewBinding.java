/*
 * Connects an inflated subtitle-editing layout to an EditSubtitleFragment. The constructor finds
 * each view by id inside the given root, stores it in the matching fragment field and attaches
 * listeners that call the fragment's handler methods. The twelve views that get listeners (eleven
 * for clicks, one for a long click) are also kept in this object's own fields so that unbind can
 * detach them. The expected order is one construction once the layout exists, then a single unbind
 * when the fragment's views go away. After unbind, every fragment field bound here is null.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class EditSubtitleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private EditSubtitleFragment target;

  /**
   * These fields hold the views that received listeners, so unbind can remove them. The fields
   * from layoutEntryView to clearView, plus translateView, carry click listeners; longClickView
   * carries a long-click listener.
   */
  private View layoutEntryView;
  private View updateSubtitleView;
  private View annotationButtonView;
  private View playView;
  private View requestView;
  private View timelineView;
  private View cancelView;
  private View previousView;
  private View nextView;
  private View clearView;
  private View translateView;
  private View longClickView;

  /**
   * Every lookup searches within source. A missing id makes the lookup throw an exception quoting
   * the description string, and the AsType and castView forms also check the view's class.
   */
  public EditSubtitleFragment_ViewBinding(final EditSubtitleFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a listener: the view is found once, cast into the fragment
    // field and kept here.
    View view;
    target.subtitleTime = Utils.findRequiredViewAsType(source, R.id.subtitle_time, "field 'subtitleTime'", TextView.class);
    target.entryExplain = Utils.findRequiredViewAsType(source, R.id.entry_explain, "field 'entryExplain'", TextView.class);
    target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip_1, "field 'textTip1'", TextView.class);
    target.textTip2 = Utils.findRequiredViewAsType(source, R.id.text_tip_2, "field 'textTip2'", TextView.class);
    target.textTip3 = Utils.findRequiredViewAsType(source, R.id.text_tip_3, "field 'textTip3'", TextView.class);
    // castView narrows the found view to RelativeLayout, while the untyped reference is kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.layout_entry, "field 'layoutEntry' and method 'onLayoutEntryClick'");
    target.layoutEntry = Utils.castView(view, R.id.layout_entry, "field 'layoutEntry'", RelativeLayout.class);
    layoutEntryView = view;
    // The debounced listener drops repeat clicks that arrive before the re-enable step posted by
    // the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutEntryClick();
      }
    });
    target.secondContainer = Utils.findRequiredViewAsType(source, R.id.second_container, "field 'secondContainer'", FrameLayout.class);
    target.translatePosition = Utils.findRequiredViewAsType(source, R.id.text_translate_position, "field 'translatePosition'", TextView.class);
    target.checkoutTip = Utils.findRequiredViewAsType(source, R.id.checkout_tip, "field 'checkoutTip'", TextView.class);
    target.layoutChinese = Utils.findRequiredViewAsType(source, R.id.layout_chinese, "field 'layoutChinese'", LinearLayout.class);
    target.textLanguage1 = Utils.findRequiredViewAsType(source, R.id.text_language_1, "field 'textLanguage1'", TextView.class);
    target.textLanguage2 = Utils.findRequiredViewAsType(source, R.id.text_language_2, "field 'textLanguage2'", TextView.class);
    target.textAnnotation = Utils.findRequiredViewAsType(source, R.id.text_annotation, "field 'textAnnotation'", TextView.class);
    target.layoutAnnotation = Utils.findRequiredView(source, R.id.layout_annotation, "field 'layoutAnnotation'");
    view = Utils.findRequiredView(source, R.id.update_subtitle, "field 'updateSubtitle' and method 'onUpdateSubtitleClick'");
    // updateSubtitle is stored as a plain View, so no cast is made for it.
    target.updateSubtitle = view;
    updateSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateSubtitleClick();
      }
    });
    target.updateSubtitleText = Utils.findRequiredViewAsType(source, R.id.update_subtitle_text, "field 'updateSubtitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subtitle_annotation, "field 'btnSubtitleAnnotation' and method 'onAnnotationClick'");
    target.btnSubtitleAnnotation = Utils.castView(view, R.id.btn_subtitle_annotation, "field 'btnSubtitleAnnotation'", Button.class);
    annotationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnotationClick();
      }
    });
    target.layoutActionInputWord = Utils.findRequiredViewAsType(source, R.id.layout_action_input_word, "field 'layoutActionInputWord'", RelativeLayout.class);
    target.layoutActionSubtitle = Utils.findRequiredViewAsType(source, R.id.layout_action_subtitle, "field 'layoutActionSubtitle'", LinearLayout.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", FrameLayout.class);
    target.editWord = Utils.findRequiredViewAsType(source, R.id.edit_word, "field 'editWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.subtitle_play, "field 'subtitlePlay' and method 'playCurrent'");
    target.subtitlePlay = Utils.castView(view, R.id.subtitle_play, "field 'subtitlePlay'", LinearLayout.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playCurrent();
      }
    });
    view = Utils.findRequiredView(source, R.id.subtitle_request, "field 'subtitleRequest' and method 'onSubtitleRequestClick'");
    target.subtitleRequest = Utils.castView(view, R.id.subtitle_request, "field 'subtitleRequest'", LinearLayout.class);
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtitleRequestClick();
      }
    });
    // The id update_record is bound to the field and handler named updateTimeline, so renaming the
    // layout id or the member means editing this mapping.
    view = Utils.findRequiredView(source, R.id.update_record, "field 'updateTimeline' and method 'updateTimeline'");
    target.updateTimeline = Utils.castView(view, R.id.update_record, "field 'updateTimeline'", LinearLayout.class);
    timelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateTimeline();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_sentence, "field 'preSentence' and method 'onPreClick'");
    target.preSentence = Utils.castView(view, R.id.pre_sentence, "field 'preSentence'", Button.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_sentence, "field 'nextSentence' and method 'onNextClick'");
    target.nextSentence = Utils.castView(view, R.id.next_sentence, "field 'nextSentence'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // The fields from here through scrollView receive views but no listeners.
    target.copyToEntry = Utils.findRequiredViewAsType(source, R.id.copy_to_entry, "field 'copyToEntry'", Button.class);
    target.layoutSecond = Utils.findRequiredViewAsType(source, R.id.layout_second, "field 'layoutSecond'", LinearLayout.class);
    target.layoutExplain = Utils.findRequiredViewAsType(source, R.id.layout_explain, "field 'layoutExplain'", LinearLayout.class);
    target.editFirst = Utils.findRequiredViewAsType(source, R.id.edit_first, "field 'editFirst'", TextView.class);
    target.editSecond = Utils.findRequiredViewAsType(source, R.id.edit_second, "field 'editSecond'", EditText.class);
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The id input_clear maps to mClearBtn, which is kept as a plain View with a click handler.
    view = Utils.findRequiredView(source, R.id.input_clear, "field 'mClearBtn' and method 'onClearClick'");
    target.mClearBtn = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    // The id text_plus_minute fills the field textPlusPercent.
    target.textPlusPercent = Utils.findRequiredViewAsType(source, R.id.text_plus_minute, "field 'textPlusPercent'", TextView.class);
    target.mOnePlus = Utils.findRequiredView(source, R.id.one_plus, "field 'mOnePlus'");
    // This view is bound only for its handler: no fragment field receives it, and only
    // translateView holds it.
    view = Utils.findRequiredView(source, R.id.subtitle_custom_translate, "method 'getTranslate'");
    translateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTranslate();
      }
    });
    // layout_first gets a long-click listener. The boolean from onEmptyLongClickListener is passed
    // back, so true consumes the press and false leaves it to normal handling.
    view = Utils.findRequiredView(source, R.id.layout_first, "method 'onEmptyLongClickListener'");
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onEmptyLongClickListener();
      }
    });
  }

  /**
   * Meant to run once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    EditSubtitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call is rejected by the check above.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding its old view hierarchy. Any of
    // these fields read after this point is null.
    target.subtitleTime = null;
    target.entryExplain = null;
    target.textTip1 = null;
    target.textTip2 = null;
    target.textTip3 = null;
    target.layoutEntry = null;
    target.secondContainer = null;
    target.translatePosition = null;
    target.checkoutTip = null;
    target.layoutChinese = null;
    target.textLanguage1 = null;
    target.textLanguage2 = null;
    target.textAnnotation = null;
    target.layoutAnnotation = null;
    target.updateSubtitle = null;
    target.updateSubtitleText = null;
    target.btnSubtitleAnnotation = null;
    target.layoutActionInputWord = null;
    target.layoutActionSubtitle = null;
    target.actionContainer = null;
    target.editWord = null;
    target.subtitlePlay = null;
    target.subtitleRequest = null;
    target.updateTimeline = null;
    target.cancel = null;
    target.preSentence = null;
    target.nextSentence = null;
    target.copyToEntry = null;
    target.layoutSecond = null;
    target.layoutExplain = null;
    target.editFirst = null;
    target.editSecond = null;
    target.textExplain = null;
    target.scrollView = null;
    target.mClearBtn = null;
    target.textPlusPercent = null;
    target.mOnePlus = null;

    // Each listener is removed so the views stop referring to the fragment through the anonymous
    // listeners, and then the holder is cleared. longClickView needs setOnLongClickListener(null)
    // rather than the click form.
    layoutEntryView.setOnClickListener(null);
    layoutEntryView = null;
    updateSubtitleView.setOnClickListener(null);
    updateSubtitleView = null;
    annotationButtonView.setOnClickListener(null);
    annotationButtonView = null;
    playView.setOnClickListener(null);
    playView = null;
    requestView.setOnClickListener(null);
    requestView = null;
    timelineView.setOnClickListener(null);
    timelineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    translateView.setOnClickListener(null);
    translateView = null;
    longClickView.setOnLongClickListener(null);
    longClickView = null;
  }
}
