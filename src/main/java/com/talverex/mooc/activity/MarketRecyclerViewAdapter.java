/*
 * Supplies search results to a RecyclerView and chooses, per row, a small card (MiniViewHolder) or
 * a full-size card (CourseViewHolder). The activity calls setItems with each loaded list; setItems
 * toggles the empty-state view, stores or merges the list and redraws every row.
 * onCreateViewHolder and onBindViewHolder each ask CardStyle whether a row's type maps to style 2.
 * The row is then filled from the CourseDetail at that position, cover loads are started into the
 * holder-specific Glide targets, and the click listener for that card kind is attached.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.service.BusinessService;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.style.CardStyle;
import com.talverex.mooc.util.ImageUrlUtils;
import com.talverex.mooc.util.TimeFormatter;

import java.util.List;

public class MarketRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first setItems, and getItemCount treats null as zero rows. When a shorter
     * list arrives, this same list object is edited in place instead of being replaced.
     */
    List<CourseDetail> items;
    final MarketSearchResultActivity activity;

    public MarketRecyclerViewAdapter(MarketSearchResultActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<CourseDetail> items) {

        // The empty-state view is shown for a null or empty list and hidden otherwise; this
        // happens before the list itself is stored.
        if (items == null || items.isEmpty()) {
            activity.findViewById(R.id.content_market_search_nothingContent).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.content_market_search_nothingContent).setVisibility(View.GONE);
        }
        //更新item
        if (this.items != null && items != null && this.items.size() > items.size()) {
            for (int i = 0; i < items.size(); i++) {
                this.items.set(i, items.get(i));
            }
            this.items.subList(items.size(), this.items.size()).clear();
        } else {
            this.items = items;
        }
        // activity.adapter is set to this adapter in setupRecyclerView, so this call rebinds every
        // row.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Style 2 is the small card layout
        if (CardStyle.forViewType(activity, viewType) == 2) {
            return new MiniViewHolder(this, LayoutInflater.from(activity).inflate(2130968730, parent, false));
        }

        return new CourseViewHolder(this, LayoutInflater.from(activity).inflate(2130968734, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int width;
        // Binding uses CardStyle.forItemType while creation uses forViewType, and the cast below
        // relies on both giving 2 for the same type so that the holder really is a MiniViewHolder.
        if (CardStyle.forItemType(activity, getItemViewType(position)) == 2) {
            MiniViewHolder miniViewHolder = (MiniViewHolder) holder;
            View itemView = miniViewHolder.itemView;
            // A new listener is attached on each bind and replaces the one from the holder's
            // previous row, so a click always carries the position bound last.
            itemView.setOnClickListener(new ItemClickListener(this, position, itemView));
            miniViewHolder.tvAct1MarketCourseName.setText(items.get(position).getName());
            width = activity.getResources().getDimensionPixelSize(2131361940);
            // Setting the placeholder first keeps a recycled holder from showing the previous
            // row's cover while Glide fetches this one; width is used to request a sized image
            // URL.
            miniViewHolder.ivAct1MarketCourseFrontCover.setImageResource(2130837818);
            Glide.with(activity).load(ImageUrlUtils.getSizedUrl(items.get(position).getCoverUrl(), width)).into(new CoverTarget(this, miniViewHolder));
            if (BusinessService.getInstance().isCourseJoined(items.get(position).getCourseId())) {
                miniViewHolder.ivAct1MarketJoinState.setVisibility(View.VISIBLE);
            } else {
                miniViewHolder.ivAct1MarketJoinState.setVisibility(View.INVISIBLE);
            }
            // Progress values of 100 or more are shown as the fixed text 100%, for example 150
            // becomes 100%; lower values are shown as the value followed by %.
            if (items.get(position).getTranslateProgress() >= 100f) {
                miniViewHolder.ivAct1MarketCourseTranslate.setText("100%");
            } else {
                miniViewHolder.ivAct1MarketCourseTranslate.setText(items.get(position).getTranslateProgress() + "%");
            }
            miniViewHolder.tvAct1MarketTime.setText(TimeFormatter.formatDuration(items.get(position).getVideoDuration()));
            // The join count is followed by 次, for example 42 becomes 42次.
            miniViewHolder.tvAct1PlayNum.setText(items.get(position).getJoinNum() + "次");
            miniViewHolder.tvAct1MarketDifficult.setText(items.get(position).getSubtitleLevel());
            // The translate-finished marker appears only at 100 or more, and GONE makes it take no
            // space otherwise.
            miniViewHolder.translateFinish.setVisibility(items.get(position).getTranslateProgress() >= 100 ? View.VISIBLE : View.GONE);
        } else {
            CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
            // The full card opens the detail screen directly through DetailClickListener, unlike
            // the small card, whose listener first builds the Intent on a new thread.
            holder.itemView.setOnClickListener(new DetailClickListener(this, position));
            courseViewHolder.tvAct1MarketCourseName.setText(items.get(position).getName());
            width = activity.getResources().getDimensionPixelSize(2131361940);
            courseViewHolder.ivAct1MarketCourseFrontCover.setImageResource(2130837818);
            Logger.log("Image:" + ImageUrlUtils.getSizedUrl(items.get(position).getCoverUrl(), width));
            Glide.with(activity).load(ImageUrlUtils.getSizedUrl(items.get(position).getCoverUrl(), width)).into(new CourseCoverTarget(this, courseViewHolder));
            // The university icon is requested at the same width and loaded straight into its
            // image view instead of through a custom target.
            Glide.with(activity).load(ImageUrlUtils.getSizedUrl(items.get(position).getUniversity().getIconUrl(), width)).a(2130837823).c().into(courseViewHolder.ivAct1MarketUniversityIcon);
            // Joined courses show the join-state icon, and INVISIBLE for the others keeps the
            // icon's space in the layout so the card does not shift.
            if (BusinessService.getInstance().isCourseJoined(items.get(position).getCourseId())) {
                courseViewHolder.ivAct1MarketJoinState.setVisibility(View.VISIBLE);
            } else {
                courseViewHolder.ivAct1MarketJoinState.setVisibility(View.INVISIBLE);
            }
            courseViewHolder.tvAct1MarketUniversityName.setText(items.get(position).getUniversity().getName());
            courseViewHolder.ivAct1MarketCourseTranslate.setText(items.get(position).getTranslateTip());
            // Example: 12 videos gives "12" followed by the string resource text, and 300 joiners
            // gives 300人 on the next line.
            courseViewHolder.tvAct1MarketHour.setText(new StringBuilder(String.valueOf(items.get(position).getVideoNum())).append(activity.getResources().getString(2131230763)).toString());
            courseViewHolder.tvAct1MarketJoinNum.setText(new StringBuilder(String.valueOf(items.get(position).getJoinNum())).append("人").toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so RecyclerView never asks to bind or type a row before
        // setItems has supplied a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The course's own type decides the card kind, which means items must be non-null, and
        // that holds whenever the count above is above zero.
        return items.get(position).getType();
    }
}
