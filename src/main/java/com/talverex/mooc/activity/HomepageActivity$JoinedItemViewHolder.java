/*
 * Row holder for one course in the joined section. The constructor binds the views through
 * ButterKnife. onBindViewHolder then fills the author, course, university, video count and
 * translate tip, sets the unread marker and sets the click listener on the row container.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomepageActivity$JoinedItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shown when the course has new unread content; the row's click listener hides it again when
     * the course is opened.
     */
    @InjectView(R.id.unread_msg)
    View unreadMsg;
    @InjectView(R.id.iv_act1_authoricon)
    CircleImageView ivAct1AuthorIcon;
    @InjectView(R.id.tv_act1_authorname)
    TextView tvAct1AuthorName;
    @InjectView(R.id.ll_item_teacher_icon)
    LinearLayout llItemTeacherIcon;
    @InjectView(R.id.tv_translate_tip)
    TextView tvTranslateTip;
    @InjectView(R.id.tv_act1_videonum)
    TextView tvAct1VideoNum;
    @InjectView(R.id.layout_right)
    LinearLayout layoutRight;
    @InjectView(R.id.tv_act1_coursename)
    TextView tvAct1CourseName;
    @InjectView(R.id.tv_act1_universityname)
    TextView tvAct1UniversityName;
    @InjectView(R.id.joined)
    RelativeLayout joined;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$JoinedItemViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
