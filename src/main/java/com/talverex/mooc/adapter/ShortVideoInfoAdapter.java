/*
 * Feeds a RecyclerView for a short-video detail screen built as one flat row sequence. Position 0
 * is always the header, an AdapterItem of type 1 whose data comes from the videoInfo field. Next
 * come videoItems: a recommend section (type 2), then recommended videos (type 3) or an empty row
 * (type 4). A translator row (type 10) follows only while hasTranslatorInfo() is true. Last come
 * commentItems: hot section 5 with hot comments 6, and latest section 7 with latest comments 8 or
 * an empty row 9. getItemAt maps positions onto these lists for getItemViewType and
 * onBindViewHolder. The list-changing methods do not notify, so callers must call notify*
 * themselves.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.TaskHistoryActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.player.RecordAudioPlayerActivity;
import com.talverex.mooc.activity.player.TaskPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.business.ui.obj.TranslatorExtInfo;
import com.talverex.mooc.business.ui.obj.TranslatorInfo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoExtInfo;
import com.talverex.mooc.fragment.BaseFragment2;
import com.talverex.mooc.obj.CollectionUpdateEvent;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.obj.ShareInfo;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.share.ShareApi;
import com.talverex.mooc.share.ShareHelper;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.CollectionButton;
import com.talverex.mooc.view.SubscribeButton;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it; each constructor overwrites it with the current
     * screen width. It is used to size recommended-video covers.
     */
    private static int screenWidth;
    /**
     * Always returned for position 0 and never removed, so getItemCount() is at least 1.
     */
    private AdapterItem headerItem = new AdapterItem(1);
    private List<AdapterItem> videoItems = new ArrayList<>();
    private List<AdapterItem> commentItems = new ArrayList<>();
    /**
     * Counted and returned by getItemAt only while hasTranslatorInfo() is true; it carries no
     * payload because binding reads videoInfo directly.
     */
    private AdapterItem translatorItem = new AdapterItem(10);
    private ItemClickListener listener;
    private Activity activity;
    /**
     * The header, the translator row and every header click handler read this field, not the
     * header item's payload.
     */
    private PgShortVideoInfoNew videoInfo;
    /**
     * Used only to request a permission before startDownload begins a download.
     */
    private BaseFragment2 permissionFragment;

    public ShortVideoInfoAdapter(Activity activity, ItemClickListener listener, PgShortVideoInfoNew shortVideoInfo, BaseFragment2 permissionFragment) {
        screenWidth = ScreenUtil.getScreenWidth(activity);
        this.listener = listener;
        this.activity = activity;
        this.videoInfo = shortVideoInfo;
        this.permissionFragment = permissionFragment;

        // Set for completeness, but onBindViewHolder reads this.videoInfo for the header rather
        // than this payload.
        headerItem.payload = shortVideoInfo;
    }

    /**
     * Only empties the list. Positions of the translator and comment rows shift down until the
     * caller notifies the RecyclerView.
     */
    public void clearVideoItems() {
        videoItems.clear();
    }

    public void clearCommentItems() {
        commentItems.clear();
    }

    /**
     * The section row has no payload, so its title has no count. Type 4 then shows a fixed empty
     * layout.
     */
    public void addRecommendEmptyItems() {
        videoItems.add(new AdapterItem(2));
        videoItems.add(new AdapterItem(4));
    }

    /**
     * Clears first, so a repeated call replaces the recommendations instead of appending to them.
     * An empty list leaves just the section row; a null list throws NullPointerException in the
     * loop.
     */
    public void setRecommendVideos(List<ShortVideo> shortVideos) {
        clearVideoItems();
        videoItems.add(new AdapterItem(2));
        for (ShortVideo shortVideo : shortVideos) {
            videoItems.add(new AdapterItem(3, shortVideo));
        }
    }

    /**
     * Appends without clearing, so calling it twice adds a second hot section. A null or empty
     * list adds nothing, not even the section row. totalNum becomes the section payload, which
     * onBindViewHolder shows as a count when it is positive.
     */
    public void setHotComments(List<Comment> comments, int totalNum) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        commentItems.add(new AdapterItem(5, totalNum));
        for (Comment comment : comments) {
            commentItems.add(new AdapterItem(6, comment));
        }
    }

    /**
     * The placeholder pair for "no latest comments yet": a count-less type-7 section and a type-9
     * empty row. insertLatestComment removes this pair when the first comment arrives.
     */
    public void addLatestSection() {
        commentItems.add(new AdapterItem(7));
        commentItems.add(new AdapterItem(9));
    }

    /**
     * Same shape as setHotComments, but uses types 7 and 8. With 12 comments and totalNum 40, it
     * adds one section showing 40 plus 12 comment rows.
     */
    public void setLatestComments(List<Comment> comments, int totalNum) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        commentItems.add(new AdapterItem(7, totalNum));
        for (Comment comment : comments) {
            commentItems.add(new AdapterItem(8, comment));
        }
    }

    /**
     * Adds type-8 rows at the end with no section row, for paging after setLatestComments. A null
     * list throws NullPointerException.
     */
    public void appendLatestComments(List<Comment> comments) {
        for (Comment comment : comments) {
            commentItems.add(new AdapterItem(8, comment));
        }
    }

    /**
     * 如果插入,说明"最新评论"是未加载状态,返回-1
     * 没插入,说明"最新评论"已加载,返回新插入的位置
     */
    public int insertLatestComment(Comment comment) {
        // Works in four steps: drop the empty placeholder, make sure a latest section exists,
        // insert before the first latest comment, or else append. Example: [5,6,6,7,9] loses 9 and
        // 7, gets a fresh 7, and ends as [5,6,6,7,8], returning -1. Example: [5,6,7,8,8] has no
        // placeholder, so the new row goes to index 3 and 3 is returned.
        boolean containEmpty = false;
        boolean containSection = false;

        // remove() during a for-each is followed at once by break, so the iterator never advances
        // past the change and no ConcurrentModificationException is raised.
        for (AdapterItem item : commentItems) {
            if (item.viewType == 9) {
                commentItems.remove(item);
                containEmpty = true;
                break;
            }
        }
        // The section that came with the placeholder has no count, so it is removed too. The check
        // below then re-adds a count-less section at the end of the list.
        if (containEmpty) {
            for (AdapterItem item : commentItems) {
                if (item.viewType == 7) {
                    commentItems.remove(item);
                    break;
                }
            }
        }

        // Runs after the removals above. Whenever the placeholder was removed, containSection is
        // therefore false.
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentItems.get(i).viewType == 7) {
                containSection = true;
                break;
            }
        }
        if (!containSection) {
            commentItems.add(new AdapterItem(7));
        }

        // Type 6 hot comments are skipped, so the new comment lands above the existing latest
        // comments. The returned i is an index into commentItems, not an adapter position.
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentItems.get(i).viewType == 8) {
                commentItems.add(i, new AdapterItem(8, comment));
                return i;
            }
        }

        commentItems.add(new AdapterItem(8, comment));

        // -1 whenever the section had to be added or the placeholder was replaced, which covers
        // every path that reaches this line from addLatestSection's state.
        return containSection && !containEmpty ? commentItems.size() : -1;
    }

    /**
     * Maps an adapter position to a comment index by subtracting the header, the video rows and
     * the translator row when it is shown. Example: 3 video rows and the translator row, adapter
     * position 5 → index 0. An out-of-range position is caught, printed and otherwise ignored.
     */
    public void updateComment(int position, Comment comment) {
        try {
            AdapterItem oldItem = commentItems.get(position - 1 - videoItems.size() - (hasTranslatorInfo() ? 1 : 0));
            // Only the payload is swapped: the row keeps its viewType, so a hot comment stays type
            // 6. The caller must notify the RecyclerView for the change to be drawn.
            oldItem.payload = comment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types handled here are exactly those the add/set methods create (1 through 10).
        // Every layout is inflated with attachToRoot false because RecyclerView attaches holders
        // itself.
        switch (viewType) {
            case 1: {
                return new HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.header_short_video_detail, parent, false));
            }
            case 2: {
                return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_with_divider_8_dp, parent, false));
            }
            case 3: {
                // This case uses parent.getContext() for the inflater, while the other cases use
                // the activity.
                return new ContentViewHolderMini(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_info_recommend_short_video, parent, false));
            }
            // Type 4 and type 9 are static layouts with nothing to bind, so an empty anonymous
            // ViewHolder is enough.
            case 4: {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recommend_empty, parent, false)) {
                };
            }
            // Types 5 and 7 share one layout and differ only in the title that onBindViewHolder
            // writes. Type 2 uses a layout with a divider instead.
            case 5: {
                return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_left_16_top_16_dp, parent, false));
            }

            case 7: {
                return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_left_16_top_16_dp, parent, false));
            }
            // Hot and latest comments use the same layout and the same binding code; only their
            // list position tells them apart.
            case 6:
            case 8: {
                return new CommentItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
            }
            case 9: {
                //暂无评论
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment_empty, parent, false)) {
                };
            }
            case 10:
                return new TranslatorInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_short_video_translator_info, parent, false));
            // Reached only for a view type this adapter never creates.
            default: {

                return null;
            }
        }
    }

    /**
     * Shows exactly one of the four download panels for each handled state: 0 shows the download
     * panel with the total size; 2 shows the finished panel; 3 shows progress; 4 shows the pause
     * panel; 5, 6 and 7 reuse the downloading panel with a status text. Any other value changes
     * nothing, so the panels keep their previous visibility.
     */
    private void updateDownloadState(PgShortVideoInfoNew videoInfo, HeaderViewHolder holder) {
        com.goyourfly.log.Logger.d("ShowDownloadState:" + videoInfo.toString());

        switch (videoInfo.getDownloadState()) {
            case 0:
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.textViewVideoSize.setText(FileSizeUtil.formatSize(this.videoInfo.getTotalByte()));
                break;
            case 2://下载完成
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.VISIBLE);
                break;
            case 3: //下载中
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // The guard avoids dividing by zero and leaves the text untouched at or above
                // completion. Example: 3,500,000 of 10,000,000 bytes gives
                // 3,500,000*100/10,000,000 = 35, shown as "35%". Integer division truncates the
                // result.
                if (videoInfo.getTotalByte() > 0 && videoInfo.getDownloadByte() < videoInfo.getTotalByte())
                    holder.tvItemRecyclerViewFragmentDownloadProcess.setText(videoInfo.getDownloadByte() * 100 / videoInfo.getTotalByte() + "%");
                break;
            case 4: //暂停
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                break;
            case 5: //错误
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // States 5, 6 and 7 share the progress panel, so their text replaces any
                // percentage left from state 3.
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("下载错误");
                break;
            case 6://等待中
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("等待中");
                break;
            case 7://准备中
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("准备中");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemAt is consulted twice, once here and once inside getItemViewType, so both calls
        // must agree for the cast in each case to hold.
        final AdapterItem item = getItemAt(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: {
                HeaderViewHolder holderH = ((HeaderViewHolder) holder);
                //下载部分逻辑
                updateDownloadState(this.videoInfo, holderH);
                // getDuration() is divided by 1000 before formatting; for example, 95000 becomes
                // 95.
                holderH.subtitleDuration.setText(TimeFormatter.formatDuration(videoInfo.getDuration() / 1000));
                holderH.videoName.setText(videoInfo.getName());
                holderH.videoEnName.setText(videoInfo.getEnName());
                if (videoInfo.getUploadTimeStr() != null) {
                    holderH.textCategory.setText(videoInfo.getUploadTimeStr() + " " + videoInfo.getCategoryName());
                } else {
                    holderH.textCategory.setText(videoInfo.getCategoryName());
                }
                holderH.playCount.setText(FileSizeUtil.formatCount(videoInfo.getPlayCount()));
                // Category 1 hides the subscribe button and its divider. The same category is the
                // only one for which the course panel below can appear.
                if (ConfigManager.getCourseCategory(videoInfo.getCourseType()) == 1) {
                    //不显示订阅按钮
                    holderH.btnSubscribe.setVisibility(View.GONE);
                    holderH.btnSubscribeLine.setVisibility(View.GONE);
                }
                // A null or empty organization name hides the whole organization block, including
                // the logo and description.
                if (videoInfo.getOrganizationName() == null || videoInfo.getOrganizationName().isEmpty()) {
                    holderH.layoutOrganization.setVisibility(View.GONE);
                } else {
                    holderH.layoutOrganization.setVisibility(View.VISIBLE);
                    holderH.organizationName.setText(videoInfo.getOrganizationName());
                    if (videoInfo.getOrganizationDesc() != null && !videoInfo.getOrganizationDesc().isEmpty()) {
                        holderH.organizationDesc.setText(videoInfo.getOrganizationDesc());
                    } else {
                        holderH.organizationDesc.setVisibility(View.GONE);
                    }
                    Picasso.with(activity)
                            .load(videoInfo.getOrganizationLogo())
                            .placeholder(R.drawable.place_holder_user_icon)
                            .into(holderH.organizationLogo);
                }
                // shareText is touched only when ext info exists. It shows the count only when
                // both subtitle tracks exist with state true and the count is positive. Example:
                // 12 shares with both tracks done shows "12次"; otherwise it shows the plain label.
                if (videoInfo.getVideoExtInfo() != null) {
                    VideoExtInfo extInfo = videoInfo.getVideoExtInfo();

                    if (videoInfo.getVideoExtInfo() == null || videoInfo.getVideoExtInfo().getBaseSrt() == null
                            || videoInfo.getVideoExtInfo().getExtSrt() == null
                            || !videoInfo.getVideoExtInfo().getBaseSrt().isState()
                            || !videoInfo.getVideoExtInfo().getExtSrt().isState()
                            || extInfo.getShareNumber() <= 0) {
                        holderH.shareText.setText("分享");
                    } else {
                        holderH.shareText.setText(extInfo.getShareNumber() + "次");
                    }
                }
                // The course panel needs category 1 and a course name. Every other case hides it.
                if (ConfigManager.getCourseCategory(videoInfo.getCourseType()) != 1 || videoInfo.getCourseName() == null) {
                    holderH.layoutCourse.setVisibility(View.GONE);
                } else {
                    holderH.layoutCourse.setVisibility(View.VISIBLE);
                    holderH.courseName.setText(videoInfo.getCourseName());
                    Picasso.with(activity)
                            .load(videoInfo.getCourseCover())
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(holderH.courseCover);
                    holderH.courseTextJoinNum.setText(videoInfo.getJoinNum() + "人");
                    holderH.courseTextVideoNum.setText("共" + videoInfo.getVideoNum() + "节");
                }
                // The subscribe button mirrors ChannelModule's local subscription state. It is
                // left unchanged when there is no organization id.
                if (videoInfo.getOrganizationId() != null) {
                    if (ChannelModule.getInstance().isSubscribed(videoInfo.getOrganizationId())) {
                        holderH.btnSubscribe.subscribe();
                    } else {
                        holderH.btnSubscribe.unsubscribe();
                    }
                }
                if (videoInfo.getVideoId() != null) {
                    if (CacheClearModule.getInstance().isCollected(videoInfo.getVideoId())) {
                        holderH.btnCollection.showCollected();
                    } else {
                        holderH.btnCollection.showUncollected();
                    }
                }
                // The label shows a fixed "collected" text when the video is collected, and
                // otherwise the collector count plus a unit. Example: 57 gives "57人".
                if (CacheClearModule.getInstance().isCollected(videoInfo.getVideoId())) {
                    holderH.collectionText.setText("已收藏");
                } else {
                    holderH.collectionText.setText(videoInfo.getCollectionNumber() + "人");
                }
                holderH.commentText.setText(videoInfo.getCommentNumber() + "条");
                // The description is parsed as HTML, so tags in it are rendered rather than shown
                // as text.
                if (videoInfo.getDesc() == null) {
                    holderH.layoutVideoInfo.setVisibility(View.GONE);
                } else {
                    holderH.layoutVideoInfo.setVisibility(View.VISIBLE);
                    holderH.textVideoInfo.setText(Html.fromHtml(videoInfo.getDesc()));
                }
                break;
            }
            case 2: {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                // The recommend sections created in this class carry no payload, so this branch
                // shows the plain title. A positive Integer payload would append the count in
                // parentheses.
                if (item.payload instanceof Integer && (Integer) item.payload > 0) {
                    sectionHolder.textTitle.setText("相关推荐(" + item.payload + ")");
                } else {
                    sectionHolder.textTitle.setText("相关推荐");
                }
                break;
            }
            case 3: {
                final ShortVideo shortVideo = (ShortVideo) item.payload;
                // Fires on every bind, so scrolling a row off screen and back records another
                // exposure.
                AnalyticsTracker.getInstance().trackEvent("VideoPlayerPage", "Exposure", shortVideo.getVideoId(), null);
                ContentViewHolderMini miniHolder = (ContentViewHolderMini) holder;
                miniHolder.miniTextName.setText(shortVideo.getVideoName());
                // Half the screen width, times 0.7. Example: 1080/2 = 540 with integer division,
                // and 540*0.7 = 378, so the cover is requested at width 378. The click handler
                // repeats this formula.
                int pictureWidth = (int) (screenWidth / 2 * 0.7f);
                Picasso.with(activity.getApplicationContext())
                        .load(ImageUrlUtil.getResizedUrl(shortVideo.getCover(), pictureWidth))
                        .placeholder(R.drawable.place_holder_market_cover)
                        .into(miniHolder.imageCover);
                break;
            }
            case 5: {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                // Example: totalNum 23 from setHotComments gives a title ending in "(23)". A total
                // of 0 or less shows the title alone.
                if (item.payload instanceof Integer && (Integer) item.payload > 0) {
                    sectionHolder.textTitle.setText("热门评论(" + item.payload + ")");
                } else {
                    sectionHolder.textTitle.setText("热门评论");
                }
                break;
            }
            case 7: {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                if (item.payload instanceof Integer && (Integer) item.payload > 0) {
                    sectionHolder.textTitle.setText("最新评论(" + item.payload + ")");
                } else {
                    sectionHolder.textTitle.setText("最新评论");
                }
                break;
            }
            case 6:
            case 8: {
                final Comment comment = (Comment) item.payload;
                CommentItemViewHolder commentHolder = (CommentItemViewHolder) holder;
                Picasso.with(activity)
                        .load(comment.getUser().getAvatarUrl())
                        .placeholder(R.drawable.place_holder_teacher)
                        .into(commentHolder.ivItemTopicUserIcon);
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between rows with and without a badge.
                commentHolder.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
                commentHolder.tvItemTopicUsername.setText(comment.getUser().getNickname());
                commentHolder.tvItemTopicTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
                commentHolder.tvItemTopicContent.setText(comment.getContent());
                // Counts above 999 are shown in whole thousands, truncated: 1500 gives "1k" and
                // 999 gives "999". Reply counts below use the same rule.
                if (comment.getUpCount() > 999) {
                    commentHolder.tvItemTopicPraise.setText((comment.getUpCount() / 1000) + "k");
                } else {
                    commentHolder.tvItemTopicPraise.setText(comment.getUpCount() + "");
                }
                // tvAction is always hidden in this adapter.
                commentHolder.tvAction.setVisibility(View.GONE);
                if (comment.getReplyCount() > 999) {
                    commentHolder.tvItemTopicReply.setText((comment.getReplyCount() / 1000) + "k");
                } else {
                    commentHolder.tvItemTopicReply.setText(comment.getReplyCount() + "");
                }

                // A new listener is set on every bind. Because it captures this comment, a
                // recycled holder opens the user of the comment it currently shows.
                commentHolder.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserCenterActivity.class);
                        intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                        activity.startActivity(intent);
                    }
                });

                // Both the position and the comment are captured when the row is bound, not looked
                // up when it is clicked.
                commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCommentClick(position, comment);
                    }
                });

                break;
            }
            case 10:
                TranslatorInfoViewHolder translatorHolder = (TranslatorInfoViewHolder) holder;
                // Chips from the previous bind are removed; otherwise each rebind of this row
                // would add another set.
                translatorHolder.translatorContainer.removeAllViews();
                // Reset on every bind because the branches below may switch the container to
                // vertical or hide the row.
                translatorHolder.translatorContainer.setOrientation(LinearLayout.HORIZONTAL);
                translatorHolder.itemView.setVisibility(View.VISIBLE);

                TranslatorInfo translatorInfo = videoInfo.getTranslatorInfo();

                // Three cases: subtitles done shows chips for the subgroup and the translators;
                // info not loaded yet shows a loading text; subtitles not done shows a claim
                // button or a notice, depending on login.
                if (translatorInfo != null && translatorInfo.isStrState()) {
                    // The subgroup chip opens its link page in NewWebActivity under the "web_url"
                    // extra.
                    if (translatorInfo.getSubGroupInfo() != null) {
                        TextView textView = (TextView) LayoutInflater
                                .from(activity)
                                .inflate(R.layout.item_short_video_header_translator_info, translatorHolder.translatorContainer, false);
                        final SubGroup subGroup = translatorInfo.getSubGroupInfo();
                        textView.setText(subGroup.getName());
                        translatorHolder.translatorContainer.addView(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, NewWebActivity.class);
                                intent.putExtra("web_url", subGroup.getLinkUrl());
                                activity.startActivity(intent);
                            }
                        });
                    }

                    // Each translator chip shows the nickname and stores the username as the view
                    // tag; the click handler reads that tag back. Only translators with
                    // isClickState() true get a click handler.
                    if (translatorInfo.getData() != null && translatorInfo.getData().size() > 0) {
                        for (TranslatorExtInfo temp : translatorInfo.getData()) {
                            TextView textView = (TextView) LayoutInflater
                                    .from(activity)
                                    .inflate(R.layout.item_short_video_header_translator_info, translatorHolder.translatorContainer, false);
                            textView.setText(temp.getNickname());
                            textView.setTag(temp.getUsername());
                            translatorHolder.translatorContainer.addView(textView);
                            if (temp.isClickState()) {
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String username = (String) v.getTag();
                                        Intent intent = new Intent(activity, UserCenterActivity.class);
                                        intent.putExtra(UserCenterActivity.usernameExtra, username);
                                        activity.startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        // The whole row is hidden when there are no translators, even if a
                        // subgroup chip was just added.
                        translatorHolder.itemView.setVisibility(View.GONE);
                    }
                } else if (translatorInfo == null) {
                    // While loading, a single line of text replaces the chips, and the container
                    // switches to vertical.
                    TextView textView = new TextView(activity);
                    textView.setTextColor(activity.getResources().getColor(R.color.talverex_app_main_color_text_light));
                    textView.setText("加载中,请稍候");
                    translatorHolder.translatorContainer.setOrientation(LinearLayout.VERTICAL);
                    translatorHolder.translatorContainer.addView(textView);
                } else {
                    if (AccountManager.getInstance().isLogin()) {
                        Button button = new Button(activity);
                        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_8_dp);
                        button.setBackgroundResource(R.drawable.talverex_mooc_btn_line);
                        // ColorStateList takes the first state set that matches. The pressed entry
                        // must therefore come before the enabled one, or a pressed button would
                        // match enabled and never change color.
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_pressed}, // pressed
                                new int[]{android.R.attr.state_enabled}
                        };
                        int[] colors = new int[]{
                                activity.getResources().getColor(R.color.talverex_app_main_color_text_light),
                                activity.getResources().getColor(R.color.talverex_app_main_color)
                        };
                        //Add the states list to a ColorStateList.
                        ColorStateList colorList = new ColorStateList(states, colors);
                        //Apply the color state list to your textColor property.
                        button.setTextColor(colorList);
                        button.setText("我要认领该视频");
                        // MATCH_PARENT with weight 1 inside the now-vertical container stretches
                        // the button across the row. The same resource margin is applied on all
                        // four sides.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        layoutParams.topMargin = padding;
                        layoutParams.leftMargin = padding;
                        layoutParams.rightMargin = padding;
                        layoutParams.bottomMargin = padding;
                        translatorHolder.translatorContainer.setOrientation(LinearLayout.VERTICAL);
                        translatorHolder.translatorContainer.addView(button, layoutParams);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fetches the Video on a new thread and handles the result on the
                                // main thread. subscribeOn applies to the fetch no matter where it
                                // sits in the chain. The player is opened for this course, and
                                // errors are only printed.
                                VideoModule.getInstance()
                                        .getVideo(videoInfo.getVideoId())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.newThread())
                                        .subscribe(new Action1<Video>() {
                                            @Override
                                            public void call(Video video) {
                                                onVideoLoaded(video);
                                            }

                                            public void onVideoLoaded(Video video) {
                                                final Intent intent = IntentHelper.createPlayerIntent(activity, TaskPlayerActivity.class, videoInfo.getCourseId(), video, null, null, 0);
                                                activity.startActivity(intent);
                                            }

                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                onError(throwable);
                                            }

                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        });
                    } else {
                        // Users who are not logged in get a plain notice instead of the claim
                        // button.
                        TextView textView = new TextView(activity);
                        textView.setTextColor(activity.getResources().getColor(R.color.talverex_app_main_color_text_light));
                        textView.setText("视频未完成译制，暂无译者信息");
                        translatorHolder.translatorContainer.setOrientation(LinearLayout.VERTICAL);
                        translatorHolder.translatorContainer.addView(textView);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemAt returns null for a position past the last row, so such a position throws
        // NullPointerException here.
        AdapterItem item = getItemAt(position);
        return item.viewType;
    }

    @Override
    public int getItemCount() {
        // Example: a recommend section with 3 videos (4 video items), a translator row, and 5
        // comment items gives 1 + 4 + 5 + 1 = 11.
        int translatorInfoCount = 0;
        if (hasTranslatorInfo()) {
            translatorInfoCount = 1;
        }
        return 1 + videoItems.size() + commentItems.size() + translatorInfoCount;
    }

    private boolean hasTranslatorInfo() {
        // Evaluated on every call, so a change to videoInfo's translator info shifts every comment
        // position by one. The RecyclerView must be notified when that happens.
        return videoInfo.getTranslatorInfo() != null && (videoInfo.getTranslatorInfo().shouldTranslatorInfoForShortVideoInfoAdapter());
    }

    /**
     * Example with 4 video items and the translator row shown: position 0 is the header; 1 to 4
     * give videoItems[0..3]; 5 becomes 4 after the header, equals the list size, and returns the
     * translator item; 6 becomes 5, then 4 after the skip, and 4 - 4 = 0 gives commentItems[0].
     */
    public AdapterItem getItemAt(int position) {
        if (position == 0) {
            return headerItem;
        }

        position -= 1;
        if (position < videoItems.size()) {
            return videoItems.get(position);
        }


        if (hasTranslatorInfo()) {
            if (position == videoItems.size()) {
                return translatorItem;
            }
        }

        // skip the translator info row that sits between the videos and the comments
        if (hasTranslatorInfo()) {
            position -= 1;
        }

        if (position - videoItems.size() < commentItems.size()) {
            return commentItems.get(position - videoItems.size());
        }

        // Past the last comment row.
        return null;
    }

    /**
     * onPositionClick receives an adapter position. onCommentClick receives the position as of
     * the comment row's bind.
     */
    public interface ItemClickListener {
        void onPositionClick(int position);

        void onCommentClick(int position, Comment comment);
    }

    /**
     * viewType selects the holder and decides the payload type: ShortVideo for 3, an Integer total
     * for 5 and 7, a Comment for 6 and 8. Other types carry no payload. As a non-static inner
     * class, each item holds a reference to its adapter.
     */
    public class AdapterItem {
        int viewType;
        Object payload;

        public AdapterItem(int viewType) {
            this.viewType = viewType;
        }

        public AdapterItem(int viewType, Object payload) {
            this.viewType = viewType;
            this.payload = payload;
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_en_name)
        TextView videoEnName;
        @BindView(R.id.subtitle_duration)
        TextView subtitleDuration;
        @BindView(R.id.play_count)
        TextView playCount;
        @BindView(R.id.organization_logo)
        ImageView organizationLogo;
        @BindView(R.id.organization_name)
        TextView organizationName;
        @BindView(R.id.organization_desc)
        TextView organizationDesc;
        @BindView(R.id.ll_item_recycler_view_fragment_download_finished)
        LinearLayout llItemRecyclerViewFragmentDownloadFinished;
        @BindView(R.id.tv_item_recycler_view_fragment_download_process)
        TextView tvItemRecyclerViewFragmentDownloadProcess;
        @BindView(R.id.ll_item_recycler_view_fragment_downloading)
        LinearLayout llItemRecyclerViewFragmentDownloading;
        @BindView(R.id.ll_item_recycler_view_fragment_pause)
        LinearLayout llItemRecyclerViewFragmentPause;
        @BindView(R.id.textView_video_size)
        TextView textViewVideoSize;
        @BindView(R.id.ll_item_recycler_view_fragment_download)
        LinearLayout llItemRecyclerViewFragmentDownload;
        @BindView(R.id.layout_organization)
        View layoutOrganization;
        @BindView(R.id.course_cover)
        ImageView courseCover;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.course_text_video_num)
        TextView courseTextVideoNum;
        @BindView(R.id.text_category)
        TextView textCategory;
        @BindView(R.id.course_text_join_num)
        TextView courseTextJoinNum;
        @BindView(R.id.layout_course)
        RelativeLayout layoutCourse;
        @BindView(R.id.share_text)
        TextView shareText;
        @BindView(R.id.btn_subscribe)
        SubscribeButton btnSubscribe;
        @BindView(R.id.btn_subscribe_line)
        View btnSubscribeLine;
        @BindView(R.id.btn_collection)
        CollectionButton btnCollection;
        @BindView(R.id.love_text)
        TextView collectionText;
        @BindView(R.id.comment_text)
        TextView commentText;
        @BindView(R.id.layout_video_info)
        View layoutVideoInfo;
        @BindView(R.id.text_video_info)
        TextView textVideoInfo;

        /**
         * Asks before cancelling. Returning true consumes the long press, so lifting the finger
         * does not also deliver the normal click (startDownload).
         */
        private View.OnLongClickListener downloadLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setMessage("是否取消下载本视频？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is read from the adapter's videoInfo when "yes" is
                                // pressed, not when the dialog opens.
                                DownloadManager.getInstance().cancelDownload(videoInfo.getVideoId());
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                return true;
            }
        };


        HeaderViewHolder(View itemView) {
            super(itemView);

            // Must run before the listener calls below, because those dereference the bound
            // fields.
            ButterKnife.bind(this, itemView);

            // All four download panels call startDownload. That method decides from the current
            // download state whether to pause or start, so one tap toggles.
            llItemRecyclerViewFragmentDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startDownload(videoInfo, v);
                }
            });
            llItemRecyclerViewFragmentDownloading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startDownload(videoInfo, v);
                }
            });
            llItemRecyclerViewFragmentDownloadFinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startDownload(videoInfo, v);
                }
            });
            llItemRecyclerViewFragmentPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startDownload(videoInfo, v);
                }
            });
            // Only category 2 opens the channel page, passing the organization id and name. A tap
            // is ignored for every other category, and only logged.
            layoutOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.goyourfly.log.Logger.d("ShortVideoInfo1:" + videoInfo.getCourseType());
                    com.goyourfly.log.Logger.d("ShortVideoInfo2:" + ConfigManager.getCourseCategory(videoInfo.getCourseType()));
                    if (ConfigManager.getCourseCategory(videoInfo.getCourseType()) == 2) {
                        Intent intent = new Intent(activity, ChannelDetailActivity.class);
                        intent.putExtra("id", videoInfo.getOrganizationId());
                        intent.putExtra("name", videoInfo.getOrganizationName());
                        activity.startActivity(intent);
                    }
                }
            });

            //注册长按事件，供暂停和下载完成使用
            llItemRecyclerViewFragmentPause.setOnLongClickListener(downloadLongClickListener);
            llItemRecyclerViewFragmentDownloadFinished.setOnLongClickListener(downloadLongClickListener);

        }

        /**
         * Opens the course detail screen; the course id travels under the "_courseId" extra.
         */
        @OnClick(R.id.layout_course)
        public void onLayoutCourseClick() {
            Intent intent = new Intent(activity, MarketDetailActivity.class);
            intent.putExtra("_courseId", videoInfo.getCourseId());
            activity.startActivity(intent);
        }

        /**
         * Toggles the subscription. With no organization id it only shows a toast. A subscribed
         * channel asks for confirmation before unsubscribing. After either change it posts
         * SubscribeChangedEvent and rebinds the list so the button state updates.
         */
        @OnClick(R.id.btn_subscribe)
        public void onSubscribeClick() {
            if (videoInfo.getOrganizationId() == null) {
                Toast.makeText(itemView.getContext(), "频道ID为空", Toast.LENGTH_SHORT).show();
            } else {
                if (ChannelModule.getInstance().isSubscribed(videoInfo.getOrganizationId())) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage("要取消订阅吗?")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChannelModule.getInstance().unsubscribe(videoInfo.getOrganizationId());
                                    EventBus.getDefault().post(new SubscribeChangedEvent());
                                    notifyDataSetChanged();
                                    com.talverex.mooc.business.module.AnalyticsTracker.getInstance().trackEvent("ChannelDetailPage",
                                            "UnsubscribeChannel", videoInfo.getOrganizationId(), null);

                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                } else {
                    AnalyticsTracker.getInstance().trackEvent("ChannelDetailPage", "SubscribeChannel", videoInfo.getOrganizationId(), null);
                    // subscribe returns null on success and an error text otherwise. The analytics
                    // event above is sent before that outcome is known.
                    String errorText = ChannelModule.getInstance().subscribe(videoInfo.getOrganizationId());

                    if (null == errorText) {
                        Toast.makeText(itemView.getContext(), "订阅成功，新视频上线会收到通知，可以在设置中关闭", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new SubscribeChangedEvent());
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(itemView.getContext(), errorText, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * Toggles collection through CacheClearModule. Both paths rebind the list so the button
         * and label switch, then post CollectionUpdateEvent for other screens.
         */
        @OnClick(R.id.layout_love)
        public void onCollectionClick() {
            if (videoInfo.getVideoId() == null) {
                Toast.makeText(itemView.getContext(), "视频ID为空", Toast.LENGTH_SHORT).show();
            } else {
                if (CacheClearModule.getInstance().isCollected(videoInfo.getVideoId())) {
                    CacheClearModule.getInstance().removeCollection(videoInfo.getVideoId(), videoInfo.getCourseId());
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new CollectionUpdateEvent());
                    Toast.makeText(itemView.getContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                    com.talverex.mooc.business.module.AnalyticsTracker.getInstance().trackEvent("VideoPlayerPage", "CollectionVideo", videoInfo.getVideoId(), null);
                } else {
                    CacheClearModule.getInstance().addCollection(videoInfo.getVideoId(), videoInfo.getCourseId());
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new CollectionUpdateEvent());
                    Toast.makeText(itemView.getContext(), "该视频已收藏", Toast.LENGTH_SHORT).show();
                    com.talverex.mooc.business.module.AnalyticsTracker.getInstance().trackEvent("VideoPlayerPage", "UncollectionVideo", videoInfo.getVideoId(), null);
                }
            }

        }

        @OnClick(R.id.layout_message)
        public void onCommentClick() {
            // videoItems.size() + 1 is the position right after the recommended rows: the
            // translator row when it is shown, otherwise the first comment row. Example: 4 video
            // items gives 5.
            listener.onPositionClick(videoItems.size() + 1);
        }

        @OnClick(R.id.layout_record)
        public void onRecordClick() {
            // Opens the record player with the video's course id, video id, name, url, cover and
            // size, then logs a Umeng event.
            Intent intent = IntentHelper.createPlayerIntent(activity, RecordAudioPlayerActivity.class,
                    videoInfo.getCourseId(), videoInfo.getVideoId(), videoInfo.getName(),
                    videoInfo.getVideoUrl(), videoInfo.getVideoCover(), videoInfo.getVideoSize());

            activity.startActivity(intent);
            MobclickAgent.onEvent(activity, "read_follow");
        }

        @OnClick(R.id.layout_share)
        public void onShareClick() {
            // Three gates run in order: network, category 2 only, and finished extended subtitles.
            // The first gate that fails shows a toast and stops.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ConfigManager.getCourseCategory(videoInfo.getCourseType()) != 2) {
                Toast.makeText(activity, "只有短视频才能分享哦 :)", Toast.LENGTH_SHORT).show();
                return;
            }

            if (videoInfo.getVideoExtInfo() == null || videoInfo.getVideoExtInfo().getExtSrt() == null || !videoInfo.getVideoExtInfo().getExtSrt().isState()) {
                Toast.makeText(activity, "只有翻译完成的视频才能分享哦 :)", Toast.LENGTH_SHORT).show();
                return;
            }

            // The last two arguments make the dialog indeterminate and cancelable, so the back key
            // can dismiss it. The dismiss listener below then cancels the request.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "获取分享链接中...", true, true);
            progressDialog.show();
            final Subscription subscription = ShareApi.getShareInfo(videoInfo.getVideoId(), "ShareVideo")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<ShareInfo>() {
                        @Override
                        public void call(ShareInfo shareInfo) {
                            onShareInfo(shareInfo);
                        }

                        public void onShareInfo(ShareInfo shareInfo) {
                            progressDialog.dismiss();
                            // The helper is shown and then released at once, within the same
                            // callback.
                            ShareHelper shareHelper = new ShareHelper(activity, shareInfo.getShareUrl(), shareInfo.getImageUrl(), shareInfo.getTitle(), shareInfo.getSummary());
                            shareHelper.show();
                            shareHelper.release();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        // Dismissing here, as in the success path, also triggers the dismiss
                        // listener's unsubscribe.
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(activity, ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Runs on every dismissal, including the success and error dismissals above, not just
            // a user cancel.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    subscription.unsubscribe();
                }
            });
        }

        /**
         * A Wi-Fi-only setting off Wi-Fi shows a dialog that offers the settings screen, but the
         * fetch below still runs. The start branch later rechecks the same condition and skips
         * starting. After the video loads, states 3, 6 and 7 pause the download, while 0, 4 and 5
         * start it. State 2 does neither.
         */
        public void startDownload(final PgShortVideoInfoNew videoInfo, View view) {
            AnalyticsTracker.getInstance().trackEvent("VideoPlayerPage", "DownloadVideo", videoInfo.getVideoId(), null);
            if (PreferenceUtil.isWifiOnlyDownload(activity) && !NetworkUtils.isWifi(activity)) { // 设置仅wifi下载，当前网络无wifi
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(activity, SettingsActivity.class));
                            }
                        })
                        .setNegativeButton("否", null)
                        .create();
                // The animation style must be set on the window before show() for it to apply to
                // this dialog.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
            }
            VideoModule.getInstance()
                    .getVideo(videoInfo.getVideoId(), videoInfo.getCourseId(), 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(final Video video) {
                            onVideoLoaded(video);
                        }

                        public void onVideoLoaded(final Video video) {
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Active states (downloading, waiting, preparing) pause. Idle, paused
                            // and error states go on to start.
                            if (videoInfo.getDownloadState() == 3 || videoInfo.getDownloadState() == 6 || videoInfo.getDownloadState() == 7) {
                                DownloadManager.getInstance().pauseDownload(videoInfo.getVideoId());
                            } else if (videoInfo.getDownloadState() == 0 || videoInfo.getDownloadState() == 4 || videoInfo.getDownloadState() == 5) {
                                if (!PreferenceUtil.isWifiOnlyDownload(activity) || NetworkUtils.isWifi(activity)) {
                                    // 获取权限
                                    permissionFragment.requestPermission(new BaseFragment2.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Checked again because the grant callback can come
                                            // later, after the network may have changed.
                                            if (!PreferenceUtil.isWifiOnlyDownload(activity) || NetworkUtils.isWifi(activity)) {
                                                DownloadManager.getInstance().startDownload(videoInfo.getVideoId());
                                            }
                                        }

                                        @Override
                                        public void onDenied() {
                                            Toast.makeText(activity, "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Rebinds the header so updateDownloadState reads videoInfo's current
                            // state. This runs on every path that gets past the network check,
                            // before any permission result.
                            notifyItemChanged(0);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }

    }

    /**
     * Holder for the translator row. onBindViewHolder rebuilds its container's contents on every
     * bind.
     */
    public class TranslatorInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_translator_info_container)
        LinearLayout translatorContainer;
        @BindView(R.id.text_subtitle_history)
        TextView textSubtitleHistory;

        TranslatorInfoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.text_subtitle_history)
        public void onSubtitleHistoryClick() {
            // Opens the subtitle task history for this video, passing both videoId and courseId.
            Intent intent = new Intent(activity, TaskHistoryActivity.class);
            intent.putExtra("videoId", videoInfo.getVideoId());
            intent.putExtra("courseId", videoInfo.getCourseId());
            activity.startActivity(intent);
        }
    }

    /**
     * Row and avatar clicks are set in onBindViewHolder; the onClick below is not registered on
     * any view here.
     */
    public class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_item_topic_praise)TextView tvItemTopicPraise;
        @BindView(R.id.tv_item_topic_reply)TextView tvItemTopicReply;
        @BindView(R.id.iv_item_topic_user_icon)CircleImageView ivItemTopicUserIcon;
        @BindView(R.id.tv_item_topic_username)TextView tvItemTopicUsername;
        @BindView(R.id.tv_item_topic_time)TextView tvItemTopicTime;
        @BindView(R.id.tv_item_topic_content)TextView tvItemTopicContent;
        @BindView(R.id.tv_action)TextView tvAction;
        @BindView(R.id.user_e)
        View userE;

        public CommentItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for one recommended video. Its click handler resolves the ShortVideo when clicked,
     * from the current adapter position.
     */
    class ContentViewHolderMini extends RecyclerView.ViewHolder {
        @BindView(R.id.image_cover)
        ImageView imageCover;
        @BindView(R.id.mini_text_name)
        TextView miniTextName;


        ContentViewHolderMini(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Subtracting 1 removes the header offset. The recommended rows sit right
                    // after the header in videoItems, so adapter position 2 maps to videoItems[1],
                    // the first video after the section row.
                    final ShortVideo shortVideo = (ShortVideo) videoItems.get(getAdapterPosition() - 1).payload;
                    AnalyticsTracker.getInstance().trackEvent("VideoPlayerPage", "OpenVideo", shortVideo.getVideoId(), null);
                    // The intent is built asynchronously; a null intent means no player is opened.
                    // The cover extra uses the same width formula as onBindViewHolder.
                    IntentHelper.createPlayerIntent(v.getContext(), ContentViewHolderMini.this.itemView, shortVideo.getId())
                            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Intent>() {
                                @Override
                                public void call(Intent intent) {
                                    onIntentReady(intent);
                                }

                                public void onIntentReady(Intent intent) {
                                    if (intent == null) {
                                        return;
                                    }
                                    intent.putExtra("videoCover", shortVideo.getCover());
                                    intent.putExtra("videoCoverOrigin", ImageUrlUtil.getResizedUrl(shortVideo.getCover(), (int) (screenWidth / 2 * 0.7f)));
                                    v.getContext().startActivity(intent);
                                }

                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onError(throwable);
                                }

                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                }
            });
        }
    }

    /**
     * Shared by the recommend, hot-comment and latest-comment section rows (types 2, 5 and 7).
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)TextView textTitle;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
