/*
 * Shows a list of courses in a RecyclerView. The screen clears or appends items and then notifies
 * the adapter itself. Each bind fills a row's texts, loads a resized cover through Picasso and
 * sets a click that opens MarketDetailActivity for that course. The holder looks up its four views
 * once, so binds only set them.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of courses, one row each (cover, name, university, number of videos); a row opens the
 * course's detail screen.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.CourseViewHolder> {
    private final Activity activity;
    private final List<CourseDetail> items = new ArrayList<>();

    public VideoListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Neither this nor addItems notifies, so the caller must call a notify method afterwards or
     * the list and what is shown disagree.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<CourseDetail> courses) {
        items.addAll(courses);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        final CourseDetail course = items.get(position);
        holder.textName.setText(course.getName());
        // A course without a university shows an empty text, which also clears whatever a recycled
        // row showed before.
        holder.textUniversity.setText(course.getUniversity() == null ? "" : course.getUniversity().getName());
        // A course with 12 videos shows "12节".
        holder.textVideoNum.setText(course.getVideoNum() + "节");
        // The cover URL goes through ImageUrlUtil.getResizedUrl with the pixel width of the
        // course_list_cover_width dimension before Picasso loads it.
        Picasso.with(activity)
                .load(ImageUrlUtil.getResizedUrl(course.getCoverUrl(), activity.getResources().getDimensionPixelSize(R.dimen.course_list_cover_width)))
                .placeholder(R.drawable.place_holder_market_cover)
                .into(holder.imageCover);
        // The listener is set again on every bind because holders are recycled; it captures this
        // row's course, so a reused row opens the course it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MarketDetailActivity.class);
                intent.putExtra("_courseId", course.getCourseId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageCover;
        final TextView textName;
        final TextView textUniversity;
        final TextView textVideoNum;

        CourseViewHolder(View itemView) {
            super(itemView);
            imageCover = (ImageView) itemView.findViewById(R.id.image_cover);
            textName = (TextView) itemView.findViewById(R.id.text_name);
            textUniversity = (TextView) itemView.findViewById(R.id.text_university);
            textVideoNum = (TextView) itemView.findViewById(R.id.text_video_num);
        }
    }
}
