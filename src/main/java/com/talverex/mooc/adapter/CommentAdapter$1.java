/*
 * Plain view holder for the comment footer row; onBindViewHolder has no case for the footer type,
 * so nothing is ever bound to it.
 */
package com.talverex.mooc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentAdapter$1 extends RecyclerView.ViewHolder {

   final CommentAdapter adapter;

   CommentAdapter$1(CommentAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }

}
