/*
 * View holder for hot and latest comment rows. The constructor binds the view fields through
 * ButterKnife and makes the whole row clickable. A click reports the row's adapter position and
 * its Comment to the adapter's OnCommentClickListener.
 */
package com.talverex.mooc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.business.ui.obj.Comment;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentItemViewHolder extends RecyclerView.ViewHolder
   implements View.OnClickListener {

   @InjectView(2131624546)
   TextView tvItemTopicPraise;
   @InjectView(2131624547)
   TextView tvItemTopicReply;
   @InjectView(2131624548)
   CircleImageView ivItemTopicUserIcon;
   @InjectView(2131624549)
   TextView tvItemTopicUsername;
   @InjectView(2131624550)
   TextView tvItemTopicTime;
   @InjectView(2131624551)
   TextView tvItemTopicContent;
    @InjectView(2131624433)
    View userE;
   final CommentAdapter adapter;

   public CommentAdapter$CommentItemViewHolder(CommentAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      // Injection must finish before anything else touches these fields, because onBindViewHolder
      // writes to them as soon as the holder is created.
      ButterKnife.inject(this, view);
      view.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      OnCommentClickListener listener = this.adapter.listener;
      int position = this.getAdapterPosition();
      // NO_POSITION is reported while the row is being removed or the adapter has changed and not
      // yet been laid out again; the click is then dropped instead of reading items at -1.
      if (position == RecyclerView.NO_POSITION) {
         return;
      }
      // The cast holds because onCreateViewHolder gives this holder only to TYPE_HOT_COMMENT and
      // TYPE_LATEST_COMMENT rows, whose data is a Comment.
      Comment comment = (Comment) this.adapter.items.get(this.getAdapterPosition()).data;
      listener.onCommentClick(position, comment);
   }
}
