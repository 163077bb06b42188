/*
 * View holder for both the hot and the latest section title rows. It binds only the title
 * TextView, and onBindViewHolder fills in the heading with or without a count.
 */
package com.talverex.mooc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CommentAdapter$SectionViewHolder extends RecyclerView.ViewHolder {

   @InjectView(2131624595)
   TextView textTitle;
   final CommentAdapter adapter;

   CommentAdapter$SectionViewHolder(CommentAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      ButterKnife.inject(this, view);
   }
}
