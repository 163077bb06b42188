/*
 * Opens the new-topic screen from the options dialog, prefilled with the line's start time and
 * base text and, when the editor is not empty, the user's own text on a second line. It also
 * passes course, video, the start time as an int, item id, topic type 1, the title and an empty
 * course name.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talverex.mooc.activity.NewTopicActivity;
import com.talverex.mooc.util.TimeFormatter;

class ShortVideoEditSubtitleFragment$12 implements View.OnClickListener {
	final ShortVideoEditSubtitleFragment fragment;
	final Dialog dialog;
	
	ShortVideoEditSubtitleFragment$12(ShortVideoEditSubtitleFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
		Intent intent = new Intent(this.fragment.getActivity(), NewTopicActivity.class);
		StringBuilder builder = new StringBuilder();
		// Each line has the form [label]:text; the first label is the formatted start time and the
		// line ends with a newline.
		builder.append("[").append(TimeFormatter.format(this.fragment.subtitleItem.getStartTime())).append("]:").append(this.fragment.subtitleItem.getBaseSubtitleItem().getContent()).append("\n");
		if ((this.fragment.editSecond.getText() != null) && (!this.fragment.editSecond.getText().toString().isEmpty())) {
			builder.append("[").append("我的翻译").append("]:").append(this.fragment.editSecond.getText().toString());
		}
		intent.putExtra("INTENT_CONTENT", builder.toString());
		intent.putExtra("INTENT_COURSE_ID", this.fragment.courseId);
		intent.putExtra("INTENT_VIDEO_ID", this.fragment.videoId);
		intent.putExtra("INTENT_PLAY_TIME", (int)this.fragment.subtitleItem.getStartTime());
		intent.putExtra("INTENT_SUBTITLE_ITEM_ID", this.fragment.subtitleItem.getItemId());
		intent.putExtra("INTENT_TOPIC_TYPE", 1);
		intent.putExtra("INTENT_TITLE", this.fragment.title);
		intent.putExtra("INTENT_COURSE_NAME", "");
		this.fragment.startActivity(intent);
	}
}
