/*
 * Binds a translator-info row into ShortVideoInfoAdapter.TranslatorInfoViewHolder. The
 * subtitle-history text is both a field and a click target; its debouncing listener forwards to
 * onSubtitleHistoryClick. The chip container is bound as a LinearLayout. unbind() nulls both
 * fields, then detaches the listener, and throws if it is called a second time.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoInfoAdapter$TranslatorInfoViewHolder_ViewBinding implements Unbinder {
  private ShortVideoInfoAdapter.TranslatorInfoViewHolder target;

  /**
   * Kept so that unbind() can remove the click listener after the holder's field has already been
   * nulled.
   */
  private View viewTextSubtitleHistory;

  public ShortVideoInfoAdapter$TranslatorInfoViewHolder_ViewBinding(final ShortVideoInfoAdapter.TranslatorInfoViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then narrows that same view
    // to TextView.
    view = Utils.findRequiredView(source, R.id.text_subtitle_history, "field 'textSubtitleHistory' and method 'onSubtitleHistoryClick'");
    target.textSubtitleHistory = Utils.castView(view, R.id.text_subtitle_history, "field 'textSubtitleHistory'", TextView.class);
    viewTextSubtitleHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubtitleHistoryClick();
      }
    });
    // Bound as LinearLayout because the adapter calls setOrientation on it.
    target.translatorContainer = Utils.findRequiredViewAsType(source, R.id.layout_translator_info_container, "field 'translatorContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoInfoAdapter.TranslatorInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSubtitleHistory = null;
    target.translatorContainer = null;

    // Detaching the listener ensures later taps on the view no longer reach the unbound holder.
    viewTextSubtitleHistory.setOnClickListener(null);
    viewTextSubtitleHistory = null;
  }
}
