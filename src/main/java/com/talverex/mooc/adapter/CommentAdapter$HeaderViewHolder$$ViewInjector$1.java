/*
 * Debounced click listener that the header injector puts on the course layout. Each click it lets
 * through calls onLayoutCourseClick on the bound header holder, and that method opens the course
 * detail screen.
 */
package com.talverex.mooc.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentAdapter$HeaderViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {

   final CommentAdapter$HeaderViewHolder$$ViewInjector injector;
   final CommentAdapter$HeaderViewHolder target;

   CommentAdapter$HeaderViewHolder$$ViewInjector$1(CommentAdapter$HeaderViewHolder$$ViewInjector injector, CommentAdapter$HeaderViewHolder target) {
      this.injector = injector;
      this.target = target;
   }

   @Override
   public void doClick(View view) {
      this.target.onLayoutCourseClick();
   }
}
