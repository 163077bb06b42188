/*
 * Binds an AboutActivity's views: it finds required views in the source, stores the version text
 * view and the physics layout in the target's fields, and wires clicks on two views to the
 * target's handlers. reset clears both stored fields.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.jawnnypoo.physicslayout.PhysicsLinearLayout;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624148, "field 'textVersion' and method 'onVersionClick'");
    target.textVersion = finder.castView(view, 2131624148, "field 'textVersion'");
    // target is final so these anonymous listeners can capture it and call its handlers on each
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onVersionClick();
      }
    });
    target.physicsLayout = finder.castView(finder.findRequiredView(source, 2131624146, "field 'physicsLayout'"), 2131624146, "field 'physicsLayout'");
    // The view variable is reused; this view only gets a click listener and is kept in no field.
    view = finder.findRequiredView(source, 2131624147, "method 'onPhyImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPhyImageClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.textVersion = null;
    target.physicsLayout = null;
  }
}
