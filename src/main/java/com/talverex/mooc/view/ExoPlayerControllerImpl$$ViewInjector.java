/*
 * Binds the nine view fields of ExoPlayerControllerImpl for ButterKnife: inject looks each view up
 * in source by resource id and casts it into the field of the same name on target. reset sets
 * those same nine fields back to null. The fields are assigned directly, which compiles because
 * they are package-private and this class shares their package.
 */
package com.talverex.mooc.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ExoPlayerControllerImpl$$ViewInjector<T extends com.talverex.mooc.view.ExoPlayerControllerImpl> implements Injector<T> {
  /**
   * Runs when createView calls ButterKnife.inject(this, view). findRequiredView fails if an id is
   * missing from that layout, and castView fails if the view found cannot be cast to the field's
   * type, so the layout and the field types must agree.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624612, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, 2131624612, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, 2131624613, "field 'mExpandBtn'");
    target.mExpandBtn = finder.castView(view, 2131624613, "field 'mExpandBtn'");
    view = finder.findRequiredView(source, 2131624606, "field 'mTextProgress'");
    target.mTextProgress = finder.castView(view, 2131624606, "field 'mTextProgress'");
    view = finder.findRequiredView(source, 2131624607, "field 'mTextDivide'");
    target.mTextDivide = finder.castView(view, 2131624607, "field 'mTextDivide'");
    view = finder.findRequiredView(source, 2131624608, "field 'mTextTotalLength'");
    target.mTextTotalLength = finder.castView(view, 2131624608, "field 'mTextTotalLength'");
    view = finder.findRequiredView(source, 2131624609, "field 'mProgress'");
    target.mProgress = finder.castView(view, 2131624609, "field 'mProgress'");
    view = finder.findRequiredView(source, 2131624611, "field 'mLayoutSubtitleSelect'");
    target.mLayoutSubtitleSelect = finder.castView(view, 2131624611, "field 'mLayoutSubtitleSelect'");
    view = finder.findRequiredView(source, 2131624610, "field 'mLayoutSubtitleContainer'");
    target.mLayoutSubtitleContainer = finder.castView(view, 2131624610, "field 'mLayoutSubtitleContainer'");
    view = finder.findRequiredView(source, 2131624604, "field 'frameLayoutBottom'");
    target.frameLayoutBottom = finder.castView(view, 2131624604, "field 'frameLayoutBottom'");
  }

  /**
   * After reset, controller code that reads these fields sees null.
   */
  @Override public void reset(T target) {
    target.mPlayBtn = null;
    target.mExpandBtn = null;
    target.mTextProgress = null;
    target.mTextDivide = null;
    target.mTextTotalLength = null;
    target.mProgress = null;
    target.mLayoutSubtitleSelect = null;
    target.mLayoutSubtitleContainer = null;
    target.frameLayoutBottom = null;
  }
}
