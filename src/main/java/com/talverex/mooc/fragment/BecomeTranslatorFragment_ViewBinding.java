/*
 * Binds BecomeTranslatorFragment's toolbar and two count TextViews, and wires five clickable views
 * to its handler methods. Each click goes through ButterKnife's DebouncingOnClickListener, which
 * drops clicks arriving in quick succession. Each clickable view is kept in its own field so
 * unbind can detach its listener later. unbind nulls the fragment fields, removes the listeners
 * and clears the target, so a second call throws IllegalStateException.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

public class BecomeTranslatorFragment_ViewBinding implements Unbinder {
  private BecomeTranslatorFragment target;

  /**
   * Kept so unbind can remove this view's click listener; the four view fields below serve the
   * same purpose.
   */
  private View viewTrainCamp;

  private View viewTranslatorRank;

  private View viewSubtitleRule;

  private View viewActivity;

  private View viewBecomeTranslator;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public BecomeTranslatorFragment_ViewBinding(final BecomeTranslatorFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied to the matching field before the
    // listener is set.
    View view;
    // The toolbar id resolves through the imported usermodule R class. The other ids are qualified
    // with com.talverex.mooc.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTranslatorNum = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_translator_num, "field 'textTranslatorNum'", TextView.class);
    target.textSentenceNum = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_sentence_num, "field 'textSentenceNum'", TextView.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_translation_training_camp, "method 'onTextTrainCamp'");
    viewTrainCamp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextTrainCamp();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_translate_rank, "method 'onTextTranslatorRank'");
    viewTranslatorRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextTranslatorRank();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_subtitle_rule, "method 'onTextSubtitleRule'");
    viewSubtitleRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSubtitleRule();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_activity, "method 'onTextActivity'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextActivity();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.btn_become_translator, "method 'onBecomeTranslatorClick'");
    viewBecomeTranslator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBecomeTranslatorClick();
      }
    });
  }

  @Override
  public void unbind() {
    BecomeTranslatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textTranslatorNum = null;
    target.textSentenceNum = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer hold the fragment.
    viewTrainCamp.setOnClickListener(null);
    viewTrainCamp = null;
    viewTranslatorRank.setOnClickListener(null);
    viewTranslatorRank = null;
    viewSubtitleRule.setOnClickListener(null);
    viewSubtitleRule = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewBecomeTranslator.setOnClickListener(null);
    viewBecomeTranslator = null;
  }
}
