/*
 * Connects a short-video fragment's layout to its view fields and routes taps on the more icon to
 * onMoreClick, then undoes both. The constructor looks up each view by id inside the given root
 * view. It throws if a view is missing or has the wrong type, so a layout change fails at bind
 * time. unbind must be called at most once. It nulls the fields, removes the listener and throws
 * on a second call.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoTranslationTogetherFragment_ViewBinding implements Unbinder {
  private ShortVideoTranslationTogetherFragment target;

  /**
   * Keeps the icon view so unbind can detach its listener after the fragment's own ivMore field
   * has been nulled.
   */
  private View viewIvMore;

  public ShortVideoTranslationTogetherFragment_ViewBinding(
      final ShortVideoTranslationTogetherFragment target, View source) {
    this.target = target;

    View view;
    target.courseNameZh = Utils.findRequiredViewAsType(source, R.id.course_name_zh, "field 'courseNameZh'", TextView.class);
    target.courseNameEn = Utils.findRequiredViewAsType(source, R.id.course_name_en, "field 'courseNameEn'", TextView.class);
    target.subtitleStateContainer = Utils.findRequiredViewAsType(source, R.id.subtitle_state_container, "field 'subtitleStateContainer'", ViewGroup.class);
    // Fetched once as a plain View so that one instance serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap calls onMoreClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClick();
      }
    });
    target.subtitleHistoryContainer = Utils.findRequiredViewAsType(source, R.id.subtitle_history_container, "field 'subtitleHistoryContainer'", LinearLayout.class);
    target.layoutSubtitleHistory = Utils.findRequiredViewAsType(source, R.id.layout_subtitle_history, "field 'layoutSubtitleHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoTranslationTogetherFragment target = this.target;
    // The local copy and early null make a repeated unbind throw before it touches fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNameZh = null;
    target.courseNameEn = null;
    target.subtitleStateContainer = null;
    target.ivMore = null;
    target.subtitleHistoryContainer = null;
    target.layoutSubtitleHistory = null;

    // Detaching the listener stops the anonymous class from keeping the fragment reachable through
    // the view.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
