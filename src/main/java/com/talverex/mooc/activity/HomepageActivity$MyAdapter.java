/*
 * Adapter for the homepage RecyclerView that shows one flat list built from the activity's state:
 * the welcome item, the tip item, then topItems, joinedItems and recommendItems in that order.
 * getItem maps a position onto those parts, and getItemViewType returns the item's stored type,
 * which onCreateViewHolder uses to pick a layout and holder class. onBindViewHolder dispatches on
 * the holder's class, fills the views from the item's data and starts image loads. For opened
 * courses without a join count, it also starts a background request. The adapter keeps no list of
 * its own, so each change to the activity's lists needs a notify call.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talverex.mooc.R;
import com.talverex.mooc.business.core.BusinessService;
import com.talverex.mooc.business.ui.obj.Author;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.CourseItem;
import com.talverex.mooc.business.ui.obj.WelcomeInfo;
import com.talverex.mooc.util.ImageUrlUtils;

import java.util.Collections;

import rx.schedulers.Schedulers;

public class HomepageActivity$MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final com.talverex.mooc.activity.HomepageActivity activity;

    public HomepageActivity$MyAdapter(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null for a view type without a case, so each type value put into a ListItem
        // needs one here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HomepageActivity.TYPE_WELCOME:
                holder = new HomepageActivity$MyAdapter$HeaderViewHolder(this, activity.getLayoutInflater().inflate(R.layout.item_header, parent, false));
                break;
            case HomepageActivity.TYPE_NOTIFICATION:
                holder = new HomepageActivity$MyAdapter$NotificationViewHolder(this, activity.getLayoutInflater().inflate(R.layout.item_notification, parent, false));
                break;
            // Opened course cards use item_act1_market, the same layout as recommended courses,
            // but with their own holder class.
            case HomepageActivity.TYPE_OPEN_ITEM:
                holder = new HomepageActivity$OpenItemViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_act1_market, parent, false));
                break;
            // The opened and joined headers share header_item; only the title text set in
            // onBindViewHolder tells them apart.
            case HomepageActivity.TYPE_OPEN_HEADER:
                holder = new HomepageActivity$OpenHeaderViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.header_item, parent, false));
                break;
            case HomepageActivity.TYPE_JOINED_HEADER:
                holder = new HomepageActivity$JoinedItemHeaderViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.header_item, parent, false));
                break;

            case HomepageActivity.TYPE_JOINED_ITEM:
                holder = new HomepageActivity$JoinedItemViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_act1, parent, false));
                break;

            case HomepageActivity.TYPE_JOINED_EMPTY:
                holder = new HomepageActivity$JoinedEmptyViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.joined_empty, parent, false));
                break;

            case HomepageActivity.TYPE_RECOMMEND_ITEM:
                holder = new HomepageActivity$RecommendItemViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_act1_market, parent, false));
                break;
            case HomepageActivity.TYPE_RECOMMEND_HEADER:
                holder = new HomepageActivity$RecommendHeaderViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_recommend_header, parent, false));
                break;

            case HomepageActivity.TYPE_PLACEHOLDER:
                holder = new PlaceholderViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_placeholder, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = getItem(position);
        if (holder instanceof HomepageActivity$MyAdapter$HeaderViewHolder) {
            final HomepageActivity$MyAdapter$HeaderViewHolder headerHolder = (HomepageActivity$MyAdapter$HeaderViewHolder) holder;
            // Kept on the activity so the scroll listener can move this header; each bind of
            // position 0 replaces it.
            activity.headerHolder = headerHolder;
            WelcomeInfo welcome = (WelcomeInfo) item.data;
            // Both entrance animations are loaded on every bind but started at most once per
            // activity, guarded by firstAnimate.
            final Animation dateAnim = AnimationUtils.loadAnimation(activity, R.anim.scale);
            final Animation imgAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_alpha);
            dateAnim.setInterpolator(new a.a.a.b_2());
            imgAnim.setInterpolator(new a.a.a.b_2());
            // Date and title stay hidden until the title image is ready, or until the default
            // branch below shows them.
            headerHolder.tvDate.setVisibility(View.INVISIBLE);
            headerHolder.imgContent.setVisibility(View.INVISIBLE);
            // getDateLabel gives the short English month and the day, for example Mar 7.
            headerHolder.tvDate.setText(activity.getDateLabel());

            int dateX, dateY, titleY;
            // Without welcome info, the header uses fixed positions 40, 50 and 40 in units of a
            // 1080 px wide screen.
            if (welcome != null) {
                dateX = welcome.getDateX();
                dateY = welcome.getDateY();
                titleY = welcome.getTitleY();
            } else {
                dateX = 40;
                dateY = 50;
                titleY = 40;
            }
            // The cast assumes tvDate's layout params are LinearLayout params from item_header;
            // the same holds for imgContent below.
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) headerHolder.tvDate.getLayoutParams());
            // scaleToScreen converts those units: on a 720 px wide screen, dateX 40 becomes
            // (int)(40 / 1080 * 720) = 26 px.
            layoutParams.leftMargin = activity.scaleToScreen(dateX);
            layoutParams.bottomMargin = activity.scaleToScreen(dateY);
            headerHolder.tvDate.setLayoutParams(layoutParams);

            layoutParams = ((LinearLayout.LayoutParams) headerHolder.imgContent.getLayoutParams());
            layoutParams.bottomMargin = activity.scaleToScreen(titleY);
            headerHolder.imgContent.setLayoutParams(layoutParams);
            if (welcome != null) {
                // The background goes straight into imgBg. The title goes through MyAdapter$1,
                // which also shows the hidden views and plays the first animation.
                Glide.with(activity).load(welcome.getBackgroundImageUrl()).into(headerHolder.imgBg);
                Glide.with(activity).load(welcome.getTitleImageUrl())
                        .into(new HomepageActivity$MyAdapter$1(this, headerHolder, imgAnim, dateAnim));
            } else {
                // There is no image load to wait for, so the views are shown at once with the
                // bundled default images.
                headerHolder.tvDate.setVisibility(View.VISIBLE);
                headerHolder.imgContent.setVisibility(View.VISIBLE);
                headerHolder.imgBg.setImageResource(R.drawable.default_bg);
                headerHolder.imgContent.setImageResource(R.drawable.default_title);
                if (activity.firstAnimate) {
                    activity.firstAnimate = false;
                    headerHolder.imgContent.startAnimation(imgAnim);
                    headerHolder.tvDate.startAnimation(dateAnim);
                }
            }
        } else if (holder instanceof HomepageActivity$OpenHeaderViewHolder) {
            HomepageActivity$OpenHeaderViewHolder headerHolder = (HomepageActivity$OpenHeaderViewHolder) holder;
            headerHolder.textTitle.setText("刚打开");
        } else if (holder instanceof HomepageActivity$OpenItemViewHolder) {
            HomepageActivity$OpenItemViewHolder openHolder = (HomepageActivity$OpenItemViewHolder) holder;
            // The data of a TYPE_OPEN_ITEM row is a CourseDetail, set by updateJoinedList.
            final CourseDetail course = (CourseDetail) item.data;
            openHolder.tvAct1MarketCourseName.setText(course.getName());
            // The pixel width of the small picture; ImageUrlUtils builds the cover URL for it.
            int coverWidth = activity.getResources().getDimensionPixelSize(R.dimen.picture_small_width);
            Glide.with(activity)
                    .load(ImageUrlUtils.getResizedUrl(course.getCoverUrl(), coverWidth)).a(R.drawable.ic_course_bg).into(openHolder.ivAct1MarketCourseFrontCover);
            openHolder.tvAct1MarketCourseUniversity.setText(course.getUniversity().getName());

            // A join count of 0 means it has not been fetched yet. For example, 120 shows as 120人
            // at once, while 0 shows the fetching text and starts a request for the course's
            // users.
            if (course.getJoinNum() > 0) {
                openHolder.textJoinNum.setText(course.getJoinNum() + "人");
            } else {
                openHolder.textJoinNum.setText("获取中");
                // The users request runs on a new thread with both paging arguments 0. MyAdapter$7
                // stores and shows the total, and MyAdapter$8 shows the failure text.
                rx.a.a.a_2.a(activity, BusinessService.getInstance().getCourseUsers(course.getCourseId(), 0, 0))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new HomepageActivity$MyAdapter$7(this, course, openHolder),
                                new HomepageActivity$MyAdapter$8(this, openHolder));
            }
            // The listener is replaced on each bind, so a recycled card opens the course it
            // currently shows.
            openHolder.recommend.setOnClickListener(new HomepageActivity$MyAdapter$9(this, course));
        } else if (holder instanceof HomepageActivity$JoinedItemHeaderViewHolder) {
            HomepageActivity$JoinedItemHeaderViewHolder joinedHeaderHolder = (HomepageActivity$JoinedItemHeaderViewHolder) holder;
            joinedHeaderHolder.textTitle.setText("上课中");
        } else if (holder instanceof HomepageActivity$JoinedItemViewHolder) {
            final HomepageActivity$JoinedItemViewHolder joinedHolder = (HomepageActivity$JoinedItemViewHolder) holder;
            final CourseDetail course = (CourseDetail) item.data;
            // Authors are sorted by numeric id, and the first one, the lowest id, is shown with
            // its icon and name.
            if (course.getAuthor() != null && course.getAuthor().size() > 0) {
                Collections.sort(course.getAuthor(), new HomepageActivity$MyAdapter$2(this));
                final Author author = (Author) course.getAuthor().get(0);
                Glide.with(activity).load(author.getIconUrl()).a(R.drawable.teacher_default).a().c()
                        .into(new HomepageActivity$MyAdapter$3(this, joinedHolder));
                joinedHolder.tvAct1AuthorName.setText(author.getName());
            } else {
                // Without authors, the default teacher image and an empty name are set explicitly,
                // so a recycled row does not keep a previous course's author.
                joinedHolder.ivAct1AuthorIcon.setImageResource(R.drawable.teacher_default);
                joinedHolder.tvAct1AuthorName.setText("");
            }

            joinedHolder.tvAct1CourseName.setText(course.getName());
            joinedHolder.tvAct1UniversityName.setText(course.getUniversity().getName());
            // The count is converted to a string because an int passed to setText is read as a
            // string resource id.
            joinedHolder.tvAct1VideoNum.setText(String.valueOf(course.getVideoNum()));
            joinedHolder.tvTranslateTip.setText(course.getTranslateTip());

            joinedHolder.joined.setOnClickListener(new HomepageActivity$MyAdapter$4(this, course, joinedHolder));

            // Visibility is set on every bind because holders are recycled between courses.
            joinedHolder.unreadMsg.setVisibility(course.isNewUnread() ? View.VISIBLE : View.INVISIBLE);
        } else if (holder instanceof HomepageActivity$RecommendHeaderViewHolder) {
            HomepageActivity$RecommendHeaderViewHolder recommendHeaderViewHolder = (HomepageActivity$RecommendHeaderViewHolder) holder;

            recommendHeaderViewHolder.textTitleRecommend.setText("译学推荐");
        } else if (holder instanceof HomepageActivity$RecommendItemViewHolder) {
            HomepageActivity$RecommendItemViewHolder recommendHolder = (HomepageActivity$RecommendItemViewHolder) holder;
            final CourseItem courseItem = (CourseItem) item.data;
            recommendHolder.tvAct1MarketCourseName.setText(courseItem.getName());

            int smallWidth = activity.getResources().getDimensionPixelSize(R.dimen.picture_small_width);
            // The default background is set first, so a recycled card does not show the previous
            // cover while the new one loads.
            recommendHolder.ivAct1MarketCourseFrontCover.setImageResource(R.drawable.ic_course_bg);
            Glide.with(activity).load(ImageUrlUtils.getResizedUrl(courseItem.getCoverUrl(), smallWidth))
                    .into(new HomepageActivity$MyAdapter$5(this, recommendHolder));

            recommendHolder.tvAct1MarketCourseUniversity.setText(courseItem.getUniversity().getName());
            // The join number comes from the item, for example 35 shows as 35人; unlike opened
            // courses, no request is made when the count is missing.
            recommendHolder.textJoinNum.setText(courseItem.getJoinNumber() + "人");
            // The description is parsed as HTML, so its markup is rendered instead of being shown
            // as text.
            recommendHolder.tvSendWord.setText(Html.fromHtml(courseItem.getDesc()));
            recommendHolder.recommend.setOnClickListener(new HomepageActivity$MyAdapter$6(this, courseItem));
        } else if (holder instanceof HomepageActivity$JoinedEmptyViewHolder) {
            // Empty state and placeholder rows have no data to bind.
            HomepageActivity$JoinedEmptyViewHolder joinedEmptyViewHolder = (HomepageActivity$JoinedEmptyViewHolder) holder;
        } else if (holder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        } else if (holder instanceof HomepageActivity$MyAdapter$NotificationViewHolder) {
            HomepageActivity$MyAdapter$NotificationViewHolder tipHolder = (HomepageActivity$MyAdapter$NotificationViewHolder) holder;
            // A null tip hides the container, and the row stays at position 1 with no visible
            // content.
            if (item.data == null) {
                tipHolder.container.setVisibility(View.GONE);
            } else {
                tipHolder.container.setVisibility(View.VISIBLE);
                String tip = (String) item.data;
                tipHolder.text.setText(tip);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from the ListItem; getItem reassigns the welcome and tip types on each call.
        return getItem(position).type;
    }

    // Position 0 is the welcome header, 1 the notification tip, then the three lists follow
    public ListItem getItem(int position) {
        ListItem item;
        // Example with 2 topItems, 3 joinedItems and 4 recommendItems: positions 0 and 1 are
        // welcome and tip, 2–3 map to topItems 0–1, 4–6 to joinedItems 0–2, and 7–10 to
        // recommendItems 0–3, giving a count of 11.
        if (1 > position) {
            // The type is written here on each call, so welcomeItem and tipItem need no type set
            // anywhere else.
            activity.welcomeItem.type = HomepageActivity.TYPE_WELCOME;
            item = activity.welcomeItem;
        } else if (2 > position) {
            activity.tipItem.type = HomepageActivity.TYPE_NOTIFICATION;
            item = activity.tipItem;
        } else if (2 + activity.topItems.size() > position) {
            item = activity.topItems.get(position - 2);
        } else if (2 + activity.topItems.size() + activity.joinedItems.size() > position) {
            item = activity.joinedItems.get(position - activity.topItems.size() - 2);
        } else if (2 + activity.topItems.size() + activity.joinedItems.size() + activity.recommendItems.size() > position) {
            item = activity.recommendItems.get(position - activity.joinedItems.size() - activity.topItems.size() - 2);
        } else {
            // This is reached only past the end. getItemCount sums the same sizes, so requested
            // positions stay in range as long as the lists and notifications agree.
            item = null;
        }

        return item;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus the three lists; the welcome and tip rows count even when their data
        // is null.
        return activity.topItems.size() + 2 + activity.joinedItems.size() + activity.recommendItems.size();
    }
}
