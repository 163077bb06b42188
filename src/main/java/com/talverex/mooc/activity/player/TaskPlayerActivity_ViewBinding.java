/*
 * Connects TaskPlayerActivity's bound fields and click methods to views found in a source view,
 * and undoes that in unbind. Each lookup requires the view to exist and have the expected type,
 * and fails with the description string otherwise. Three views get listeners that forward taps to
 * updateNameClick, taskHistoryClick and updateVideoInfo; those views are kept in fields so unbind
 * can remove the listeners.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TaskPlayerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private TaskPlayerActivity target;

  private View viewUpdateZhName;

  private View viewSubtitleMadeHistory;

  private View viewUpdateVideoInfo;

  public TaskPlayerActivity_ViewBinding(final TaskPlayerActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.text_update_zh_name, "field 'textUpdateZhName' and method 'updateNameClick'");
    target.textUpdateZhName = Utils.castView(view, R.id.text_update_zh_name, "field 'textUpdateZhName'", TextView.class);
    viewUpdateZhName = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread has moved on
    // from a previous bound tap, so a quick double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateNameClick();
      }
    });
    target.textNameEn = Utils.findRequiredViewAsType(source, R.id.text_name_en, "field 'textNameEn'", TextView.class);
    target.textNameZh = Utils.findRequiredViewAsType(source, R.id.text_name_zh, "field 'textNameZh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_subtitle_made_history, "field 'textSubtitleMadeHistory' and method 'taskHistoryClick'");
    target.textSubtitleMadeHistory = Utils.castView(view, R.id.text_subtitle_made_history, "field 'textSubtitleMadeHistory'", TextView.class);
    viewSubtitleMadeHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.taskHistoryClick();
      }
    });
    target.layoutTaskContainer = Utils.findRequiredViewAsType(source, R.id.layout_task_container, "field 'layoutTaskContainer'", LinearLayout.class);
    target.layoutSubtitleStateContainer = Utils.findRequiredViewAsType(source, R.id.layout_subtitle_state_container, "field 'layoutSubtitleStateContainer'", LinearLayout.class);
    target.textVideoInfo = Utils.findRequiredViewAsType(source, R.id.text_video_info, "field 'textVideoInfo'", TextView.class);
    // text_update_video_info binds only a method and no field, so just the view reference is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.text_update_video_info, "method 'updateVideoInfo'");
    viewUpdateVideoInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateVideoInfo();
      }
    });
  }

  @Override
  public void unbind() {
    TaskPlayerActivity target = this.target;
    // A second unbind throws instead of running silently on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textUpdateZhName = null;
    target.textNameEn = null;
    target.textNameZh = null;
    target.textSubtitleMadeHistory = null;
    target.layoutTaskContainer = null;
    target.layoutSubtitleStateContainer = null;
    target.textVideoInfo = null;

    // The listeners are removed so the views stop holding references to the activity through their
    // click handlers.
    viewUpdateZhName.setOnClickListener(null);
    viewUpdateZhName = null;
    viewSubtitleMadeHistory.setOnClickListener(null);
    viewSubtitleMadeHistory = null;
    viewUpdateVideoInfo.setOnClickListener(null);
    viewUpdateVideoInfo = null;
  }
}
