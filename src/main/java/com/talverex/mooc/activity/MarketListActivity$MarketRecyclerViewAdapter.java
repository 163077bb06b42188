/*
 * Supplies the rows of the market list. It keeps a list of CourseItem objects, inflates one row
 * layout per holder and fills each row from the item at its position. Each click opens either a
 * detail screen or a player, chosen at click time from the activity's course type. Each row
 * switches between a course form and a short-video form using the activity's displayMode. The
 * activity replaces the list through setItems after a first-page load and appends later pages
 * through addItems.
 */
package com.talverex.mooc.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.talverex.mooc.R;
import com.talverex.mooc.business.ui.obj.CourseItem;
import com.talverex.mooc.config.CourseTypeConfig;
import com.talverex.mooc.util.ErrorFormatter;
import com.talverex.mooc.util.ImageUrlUtils;
import com.talverex.mooc.util.IntentFactory;
import com.talverex.mooc.util.TimeFormatter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketListActivity$MarketRecyclerViewAdapter extends RecyclerView.Adapter<MarketListActivity$MarketRecyclerViewAdapter$ViewHolder> {

    /**
     * This is the owning activity. It serves as the context for inflation, image loading and
     * starting screens, and is read for courseType, displayMode and its adapter field.
     */
    final MarketListActivity activity;
    /**
     * The list is null until the first setItems call. addItems appends to it directly, so it must
     * not run before setItems.
     */
    List<CourseItem> items;


    public MarketListActivity$MarketRecyclerViewAdapter(MarketListActivity activity) {
        this.activity = activity;
    }


    public void setItems(List<CourseItem> items) {
        // The incoming list is adopted as is when there is no list yet or it is at least as long,
        // so later addItems calls append to the caller's list object. Example: with an old size of
        // 30 and a new size of 10, the loop below writes the 10 new items into positions 0 to 9.
        if (this.items == null || this.items.size() <= items.size()) {
            this.items = items;
        } else {
            // Overwrite the leading entries, keeping items loaded beyond the new list
            for (int i = 0;i < items.size();i++) {
                this.items.set(i,items.get(i));
            }
        }
        // The notification goes through the activity's adapter field, which setupRecyclerView
        // points at this adapter. As a result, every visible row rebinds.
        activity.adapter.notifyDataSetChanged();
    }

    public void addItems(List<CourseItem> items) {
        // start is the count before appending. With 10 rows shown and 10 new items, rows 10 to 19
        // are reported as inserted, so only they are bound.
        int start = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(start,items.size());
    }

    @Override
    public MarketListActivity$MarketRecyclerViewAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_activity1_market, parent, false);
        MarketListActivity$MarketRecyclerViewAdapter$ViewHolder viewHolder = new MarketListActivity$MarketRecyclerViewAdapter$ViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MarketListActivity$MarketRecyclerViewAdapter$ViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        // A new listener replaces the one from the row's previous use on every bind. It keeps the
        // position given to this bind and reads the open mode only when clicked.
        itemView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Open mode 1 starts the detail screen with the course id under "_courseId". Any
                // other mode asks IntentFactory for a play intent, which is produced on a new
                // thread and started on the main thread.
                if (CourseTypeConfig.getOpenMode(activity, activity.courseType) == 1) {
                    CourseItem item = items.get(position);
                    final Intent intent = new Intent(activity, MarketDetailActivity.class);
                    intent.putExtra("_courseId", item.getId());
                    activity.startActivity(intent);
                } else {
                    IntentFactory.createPlayIntent(activity, itemView, items.get(position).getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<Intent>() {
                                @Override
                                public void call(Intent intent) {
                                    startIntent(intent);
                                }

                                void startIntent(Intent intent) {
                                    activity.startActivity(intent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showOpenError(throwable);
                                }

                                // The error is printed, then a short toast shows a fixed prefix
                                // followed by ErrorFormatter's text.
                                void showOpenError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Toast.makeText(activity, "打开视频失败" + ErrorFormatter.format(throwable), Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });
        holder.tvAct1MarketCourseName.setText(
                items.get(position).getName());
        // The market_list_height dimension, in whole pixels, is the size requested for both the
        // cover URL and the university icon URL.
        final int hSize = (int) activity.getResources().getDimensionPixelSize(R.dimen.market_list_height);
        // Resets the cover first so a recycled row does not keep the previous course's image while
        // the new one loads. The target is tied to the cover view, so Glide cancels the row's
        // previous request.
        holder.ivAct1MarketCourseFrontCover
                .setImageResource(R.mipmap.default_front_board);
        Glide.with(activity)
                .load(ImageUrlUtils.getSizedUrl(items.get(position)
                                .getCoverUrl(),
                        hSize))
                .into(new ViewTarget<ImageView, GlideDrawable>(holder.ivAct1MarketCourseFrontCover) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        setCover(resource, animation);
                    }

                    void setCover(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {

                        // The view receives resource.getCurrent(), the drawable's current state.
                        // The animation argument is not applied.
                        holder.ivAct1MarketCourseFrontCover.setImageDrawable(resource.getCurrent());
                    }
                });
        // Visibility is set in both branches because holders are reused. Setting it only for
        // complete items would leave the marker on rows recycled from complete courses.
        if (items.get(position).isComplete()) {
            holder.translateFinish.setVisibility(View.VISIBLE);
        } else {
            holder.translateFinish.setVisibility(View.GONE);
        }
        // List style 2 shows short videos instead of courses
        if (activity.displayMode == 2) {
            // The join marker becomes INVISIBLE rather than GONE, so it keeps its space in the
            // row.
            holder.ivAct1MarketJoinState.setVisibility(View.INVISIBLE);
            holder.layoutCourse.setVisibility(View.GONE);
            holder.layoutShortVideo.setVisibility(View.VISIBLE);
            holder.tvPlayTimes.setText(items.get(position).getJoinNumber() + "次");
            // The duration is divided by 1000 before formatDuration; for example, 95000 is passed
            // on as 95.
            holder.tvVideoTime.setText(TimeFormatter.formatDuration(items.get(position).getVideoDuration() / 1000));
        } else {
            holder.layoutCourse.setVisibility(View.VISIBLE);
            holder.layoutShortVideo.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(ImageUrlUtils
                            .getSizedUrl(items.get(position)
                                            .getUniversity()
                                            .getIconUrl(),
                                    hSize))
                    .a(2130837823)
                    .c()
                    .into(holder.ivAct1MarketUniversityIcon);

            // Joined courses show the marker. Others get INVISIBLE, the same state the short-video
            // branch uses, so recycled rows never keep a stale marker.
            if (items.get(position)
                    .isJoined()) {
                holder.ivAct1MarketJoinState
                        .setVisibility(View.VISIBLE);
            } else {
                holder.ivAct1MarketJoinState
                        .setVisibility(View.INVISIBLE);
            }
            holder.tvAct1MarketUniversityName.setText(
                    items.get(position)
                            .getUniversity()
                            .getName());
            // The count and the video_num string are joined with no separator, so the string
            // resource supplies any spacing.
            holder.tvCourseVideoNum.setText(items.get(position).getVideoCount() + activity.getResources().getString(R.string.video_num));
        }

    }

    @Override
    public int getItemCount() {
        // Before the first setItems this reports zero rows. That also makes the activity's scroll
        // listener skip paging, because it requires a count above zero.
        return items == null ? 0 : items.size();
    }

}
