/*
 * Connects TimelinePlayerActivity's bound fields and click handlers to views found in a source
 * view, and undoes that in unbind. Each required lookup fails with its description string if the
 * view is missing or has the wrong type. Eight views get DebouncingOnClickListeners that forward
 * to the activity's methods; those views are kept in fields so unbind can clear their listeners
 * after nulling every bound field.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.Timeline;
import com.talverex.mooc.view.TimelineProgressbar;

public class TimelinePlayerActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, and a null value makes a repeated unbind throw.
   */
  private TimelinePlayerActivity target;

  private View viewSubtitleAction;

  private View viewSubtitleCheckHistory;

  private View viewHandleTask;

  private View viewSave;

  private View viewReplay;

  private View viewEntryList;

  private View viewAuto;

  private View viewJumpToEmpty;

  public TimelinePlayerActivity_ViewBinding(final TimelinePlayerActivity target, View source) {
    this.target = target;

    View view;
    // root is only looked up and gets no listener; its id is given here as a plain number.
    target.root = Utils.findRequiredView(source, 2131231453, "field 'root'");
    // Views that are both fields and click targets are looked up once, cast for the field, and
    // then given a listener that calls the activity method.
    view = Utils.findRequiredView(source, R.id.btn_subtitle_action, "field 'btnSubtitleAction' and method 'onSubtitleActionClick'");
    target.btnSubtitleAction = Utils.castView(view, R.id.btn_subtitle_action, "field 'btnSubtitleAction'", Button.class);
    viewSubtitleAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubtitleActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subtitle_check_history, "field 'btnSubtitleCheckHistory' and method 'startTaskHistory'");
    target.btnSubtitleCheckHistory = Utils.castView(view, R.id.btn_subtitle_check_history, "field 'btnSubtitleCheckHistory'", Button.class);
    viewSubtitleCheckHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTaskHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_handle_task, "field 'btnHandleTask' and method 'handleTask'");
    target.btnHandleTask = Utils.castView(view, R.id.btn_handle_task, "field 'btnHandleTask'", Button.class);
    viewHandleTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTask();
      }
    });
    target.editSubtitle = Utils.findRequiredViewAsType(source, R.id.edit_subtitle, "field 'editSubtitle'", EditText.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", Timeline.class);
    target.timelineProgress = Utils.findRequiredViewAsType(source, R.id.timeline_progress, "field 'timelineProgress'", TimelineProgressbar.class);
    // The field named next is bound to R.id.save as an ImageView, and a tap on it calls
    // onSaveClick.
    view = Utils.findRequiredView(source, R.id.save, "field 'next' and method 'onSaveClick'");
    target.next = Utils.castView(view, R.id.save, "field 'next'", ImageView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    target.textTranslateSpeed = Utils.findRequiredViewAsType(source, R.id.text_translate_speed, "field 'textTranslateSpeed'", TextView.class);
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
    target.textWordCount = Utils.findRequiredViewAsType(source, R.id.text_word_count, "field 'textWordCount'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    // btnReplay uses a plain numeric id both for the lookup and for the type check.
    view = Utils.findRequiredView(source, 2131230893, "field 'btnReplay' and method 'onReplayClick'");
    target.btnReplay = Utils.castView(view, 2131230893, "field 'btnReplay'", ImageView.class);
    viewReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick();
      }
    });
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'textLanguage'", TextView.class);
    // btnEntryList is stored without a cast, so the layout may use any view type for it.
    view = Utils.findRequiredView(source, R.id.btn_entry_list, "field 'btnEntryList' and method 'entryList'");
    target.btnEntryList = view;
    viewEntryList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.entryList();
      }
    });
    target.textSubtitleInfo = Utils.findRequiredViewAsType(source, R.id.text_subtitle_info, "field 'textSubtitleInfo'", TextView.class);
    // autoSubtitle is also kept as a plain View, found under R.id.layout_auto.
    view = Utils.findRequiredView(source, R.id.layout_auto, "field 'autoSubtitle' and method 'onAutoSubtitleClick'");
    target.autoSubtitle = view;
    viewAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoSubtitleClick();
      }
    });
    // jumpToEmpty has only a method binding, so no field is set for this view.
    view = Utils.findRequiredView(source, R.id.btn_jump_to_empty, "method 'jumpToEmpty'");
    viewJumpToEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToEmpty();
      }
    });
  }

  @Override
  public void unbind() {
    TimelinePlayerActivity target = this.target;
    // A second unbind throws instead of running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled first, so the activity stops referencing the views.
    target.root = null;
    target.btnSubtitleAction = null;
    target.btnSubtitleCheckHistory = null;
    target.btnHandleTask = null;
    target.editSubtitle = null;
    target.timeline = null;
    target.timelineProgress = null;
    target.next = null;
    target.textTranslateSpeed = null;
    target.textDuration = null;
    target.textWordCount = null;
    target.textStartTime = null;
    target.btnReplay = null;
    target.textLanguage = null;
    target.btnEntryList = null;
    target.textSubtitleInfo = null;
    target.autoSubtitle = null;

    // Each listener is then removed and its view reference dropped, so no view keeps a path back
    // to the activity.
    viewSubtitleAction.setOnClickListener(null);
    viewSubtitleAction = null;
    viewSubtitleCheckHistory.setOnClickListener(null);
    viewSubtitleCheckHistory = null;
    viewHandleTask.setOnClickListener(null);
    viewHandleTask = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewReplay.setOnClickListener(null);
    viewReplay = null;
    viewEntryList.setOnClickListener(null);
    viewEntryList = null;
    viewAuto.setOnClickListener(null);
    viewAuto = null;
    viewJumpToEmpty.setOnClickListener(null);
    viewJumpToEmpty = null;
  }
}
