/*
 * Click handler that onBindViewHolder sets on a comment's avatar. It opens UserCenterActivity from
 * the adapter's activity and passes the comment author's username as an extra.
 */
package com.talverex.mooc.adapter;

import android.content.Intent;
import android.view.View;

import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.ui.obj.Comment;

class CommentAdapter$2 implements View.OnClickListener {

   final CommentAdapter adapter;
   /**
    * The comment is captured at bind time, and each bind sets a new listener, so a recycled row
    * opens the profile of the comment it now shows.
    */
   final Comment comment;

   CommentAdapter$2(CommentAdapter adapter, Comment comment) {
      this.adapter = adapter;
      this.comment = comment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.activity, UserCenterActivity.class);
      intent.putExtra(UserCenterActivity.EXTRA_USERNAME, this.comment.getUser().getUsername());
      this.adapter.activity.startActivity(intent);
   }

}
