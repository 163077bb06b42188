/*
 * RecyclerView adapter for a video detail page: one header row for the video, optional hot and
 * latest comment sections that each start with a title row, and a footer row. items is the single
 * ordered list of rows; each AdapterItem carries a view type and optional data, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read it by position. The add,
 * insert and remove methods only edit items, so the caller must notify the RecyclerView itself,
 * using the indices that insertLatestComment and removeComment return. Holders and handlers reach
 * back into activity, videoInfo, fragment and listener through package-private fields.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigHolder;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.VideoExtInfo;
import com.talverex.mooc.fragment.BaseFragment;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.ImageUrlUtils;
import com.talverex.mooc.util.TaskTimeUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the context for inflating, loading images, showing toasts and starting screens
     * from the holders and handlers.
     */
    Activity activity;
    /**
     * The video shown in the header. bindDownloadState and the download handlers read its state
     * and byte counts each time they run.
     */
    PgShortVideoInfoNew videoInfo;

    /**
     * Rows in display order. Index 0 is the header added by the constructor, and none of the list
     * methods here remove it.
     */
    List<AdapterItem> items = new ArrayList<>();

    /**
     * Receives the position and the Comment for each click on a comment row, from
     * CommentItemViewHolder.
     */
    OnCommentClickListener listener;
    /**
     * Used by the download action to request storage permission before a download starts.
     */
    BaseFragment fragment;

    public CommentAdapter(Activity activity, PgShortVideoInfoNew videoInfo, BaseFragment fragment, OnCommentClickListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.videoInfo = videoInfo;
        this.fragment = fragment;

        //Header
        items.add(new AdapterItem(this, TYPE_HEADER, videoInfo));

    }

    /**
     * Appends a hot title row carrying count and one hot row per comment; null or empty input adds
     * nothing, so an empty title never appears. Rows are appended at the end, so call this before
     * the latest section is added to keep hot above latest.
     */
    public void addHotComments(List<Comment> comments, int count) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        //Hot section header
        items.add(new AdapterItem(this, CommentAdapter.TYPE_HOT_SECTION, count));

        for (Comment hotComment : comments) {
            items.add(new AdapterItem(this, CommentAdapter.TYPE_HOT_COMMENT, hotComment));
        }
    }

    /**
     * Adds a latest title with no count, followed by the footer row. removeComment calls this too
     * when only the header is left; insertLatestComment removes both rows when a comment is
     * inserted.
     */
    public void addLatestSection() {
        items.add(new AdapterItem(this, TYPE_LATEST_SECTION));
        items.add(new AdapterItem(this, TYPE_COMMENT_FOOTER));
    }

    /**
     * Works like addHotComments for the latest section: the title carries count and the rows use
     * TYPE_LATEST_COMMENT. Null or empty input adds nothing, and no footer is added.
     */
    public void addLatestComments(List<Comment> comments, int count) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        items.add(new AdapterItem(this, CommentAdapter.TYPE_LATEST_SECTION, count));

        for (Comment hotComment : comments) {
            items.add(new AdapterItem(this, CommentAdapter.TYPE_LATEST_COMMENT, hotComment));
        }
    }

    /**
     * Appends further latest rows at the end and leaves the title unchanged; comments must not be
     * null, or the loop throws.
     */
    public void appendLatestComments(List<Comment> comments) {

        for (Comment comment : comments) {
            items.add(new AdapterItem(this, CommentAdapter.TYPE_LATEST_COMMENT, comment));
        }

    }

    /**
     * Puts comment in front of the first latest row so the newest shows on top, and returns that
     * index when such a row already exists. Example: in [header, latestTitle(7), A, B] it inserts
     * at 2 and returns 2.
     */
    public int insertLatestComment(Comment comment) {
        boolean hasBottom = false;

        for (AdapterItem entity : items) {
            if (entity.type == TYPE_COMMENT_FOOTER) {
                // The break right after remove is needed, because continuing a for-each over a
                // list that was just modified throws ConcurrentModificationException.
                items.remove(entity);
                hasBottom = true;
                break;
            }
        }

        // A found footer means the placeholder pair from addLatestSection, so the first latest
        // title in the list goes with it and a fresh title is added below.
        if (hasBottom) {
            for (AdapterItem entity : items) {
                if (entity.type == TYPE_LATEST_SECTION) {
                    items.remove(entity);
                    break;
                }
            }
        }

        boolean hasLatestSection = false;
        for (int i = 0; i < items.size(); i++) {
            AdapterItem entity = items.get(i);

            if (entity.type == TYPE_LATEST_SECTION) {
                hasLatestSection = true;
                break;
            }
        }

        // The added title has no count, so it renders as the plain latest heading.
        if (!hasLatestSection) {
            items.add(new AdapterItem(this, CommentAdapter.TYPE_LATEST_SECTION));
        }

        for (int i = 0; i < items.size(); i++) {
            AdapterItem entity = items.get(i);

            if (entity.type == TYPE_LATEST_COMMENT) {
                items.add(i, new AdapterItem(this, CommentAdapter.TYPE_LATEST_COMMENT, comment));
                return i;
            }
        }

        items.add(new AdapterItem(this, CommentAdapter.TYPE_LATEST_COMMENT, comment));
        if (hasLatestSection && !hasBottom) {
            return items.size();
        }

        // -1 is returned when a title was added or the placeholder pair was removed, because more
        // than one row changed and a single insert notification would not match. Example: [header,
        // latestTitle, footer] becomes [header, latestTitle, comment].
        return -1;
    }

    /**
     * Removes every row whose comment id matches the row at position, in both sections, and then
     * any title left with no comments and no footer. It returns the pre-removal indices of those rows, unsorted:
     * comments in list order first, then the hot title, then the latest title. It returns null
     * when only the header was left and placeholder rows were added again, because the returned
     * indices would no longer match the list.
     */
    public List<Integer> removeComment(int position) {
        AdapterItem entity = items.get(position);

        List<Integer> removeIndex = new ArrayList<>();
        boolean hotHasItem = false;
        boolean latestHasItem = false;
        List<AdapterItem> removed = new ArrayList<>();

        if (entity.type == TYPE_HOT_COMMENT || entity.type == TYPE_LATEST_COMMENT) {
            Comment comment = (Comment) entity.data;

            // A single pass collects every row with the same comment id in either section and
            // records whether each section keeps any other row; the footer counts as keeping the
            // latest section.
            for (int i = 0; i < items.size(); i++) {
                AdapterItem itemEntity = items.get(i);

                if (itemEntity.type == TYPE_LATEST_COMMENT) {
                    Comment c = (Comment) itemEntity.data;
                    // Ids are compared with equals, so a comment listed under both hot and latest
                    // is removed from both sections.
                    if (c.getId().equals(comment.getId())) {
                        removed.add(itemEntity);
                        removeIndex.add(i);
                    } else {
                        latestHasItem = true;
                    }
                } else if (itemEntity.type == TYPE_HOT_COMMENT) {
                    Comment c = (Comment) itemEntity.data;
                    if (c.getId().equals(comment.getId())) {
                        removed.add(itemEntity);
                        removeIndex.add(i);
                    } else {
                        hotHasItem = true;
                    }
                } else if (itemEntity.type == TYPE_COMMENT_FOOTER) {
                    latestHasItem = true;
                }
            }
        }

        if (!hotHasItem) {
            for (int i = 0; i < items.size(); i++) {
                AdapterItem itemEntity = items.get(i);

                if (itemEntity.type == TYPE_HOT_SECTION) {
                    removed.add(itemEntity);
                    removeIndex.add(i);
                    break;
                }
            }
        }

        if (!latestHasItem) {
            for (int i = 0; i < items.size(); i++) {
                AdapterItem itemEntity = items.get(i);

                if (itemEntity.type == TYPE_LATEST_SECTION) {
                    removed.add(itemEntity);
                    removeIndex.add(i);
                    break;
                }
            }
        }

        // Example: removing row 4 from [header, hotTitle, hot A, latestTitle, latest A, latest B]
        // returns [2, 4, 1] and leaves [header, latestTitle, latest B]. Because the indices are
        // pre-removal, notify them from highest to lowest.
        items.removeAll(removed);

        if (items.size() == 1) {
            addLatestSection();
            removeIndex = null;
        }

        return removeIndex;
    }

    /**
     * Replaces the Comment of the row at position without any notification; the caller must
     * request a rebind, for example with notifyItemChanged. The row keeps its type, so position
     * must be a comment row for the cast in onBindViewHolder to hold.
     */
    public void setItemComment(int position, Comment comment) {
        AdapterItem entity = items.get(position);
        entity.data = comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                holder = new CommentAdapter$HeaderViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.fragment_recyclerview_course_detail, parent, false));
                break;
            case TYPE_HOT_SECTION:
                holder = new CommentAdapter$SectionViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_comment_section, parent, false));
                break;
            case TYPE_HOT_COMMENT:
                holder = new CommentAdapter$CommentItemViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
                break;
            case TYPE_LATEST_SECTION:
                holder = new CommentAdapter$SectionViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_comment_section, parent, false));
                break;
            case TYPE_LATEST_COMMENT:
                holder = new CommentAdapter$CommentItemViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
                break;
            case TYPE_COMMENT_FOOTER:
                holder = new CommentAdapter$1(this, LayoutInflater.from(activity).inflate(R.layout.footer_comment, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Shows one of the four download layouts and sets its text. State 0 shows the download button
     * with the size in megabytes; 7, 6 and 3 show the progress layout with preparing, waiting or a
     * percentage; 5 shows it with an error text; 2 shows the finished layout; 4 shows the paused
     * layout with its text cleared. Any other state changes nothing and keeps whatever was shown
     * before.
     */
    private void bindDownloadState(PgShortVideoInfoNew video, CommentAdapter$HeaderViewHolder holder) {
        com.goyourfly.a.a_2.b("ShowDownloadState:" + video.toString());
        switch (video.getDownloadState()) {
            case 0:
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // The size is read from the adapter's videoInfo rather than from video;
                // onBindViewHolder passes that same object.
                holder.textViewVideoSize.setText(FileSizeUtil.toMegabytes(videoInfo.getTotalByte()) + "M");
                break;
            case 7:
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("准备中");
                break;
            case 6://等待中
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("等待中");
                break;
            case 3://正在下载
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // The percentage is updated only while the total is known and not yet reached;
                // otherwise the previous text stays. Integer division truncates: 999 of 1000 bytes
                // gives 99900 / 1000 = 99%.
                if (video.getTotalByte() > 0 && video.getDownloadByte() < video.getTotalByte()) {
                    long curByte = video.getDownloadByte();
                    long totalByte = video.getTotalByte();
                    long pInt = 100 * curByte / totalByte;
                    String p = pInt + "%";
                    holder.tvItemRecyclerViewFragmentDownloadProcess.setText(p);
                }
                break;
            case 2://下载完成
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.VISIBLE);
                break;
            case 5://下载错误
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadProcess.setText("下载错误");
                break;
            case 4://停止下载
                holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentPause.setVisibility(View.VISIBLE);
                holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                holder.tvItemRecyclerViewFragmentDownloadPauseProcess.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                CommentAdapter$HeaderViewHolder headerHolder = (CommentAdapter$HeaderViewHolder) holder;
                bindDownloadState(videoInfo, headerHolder);
                headerHolder.subtitleDuration.setText(TaskTimeUtil.formatDuration(videoInfo.getDuration()));
                headerHolder.videoName.setText(videoInfo.getName());
                headerHolder.textCategory.setText(videoInfo.getCategoryName());
                //视频播放数
                DecimalFormat fnum = new DecimalFormat("0.0");
                // A negative count shows a dash placeholder and a count under 1000 shows as is.
                // Anything higher shows in thousands with one decimal: 12,345 becomes 12.345 and
                // prints as 12.3K.
                if (videoInfo.getPlayCount() < 0) {
                    headerHolder.playCount.setText("-- 次");//空的
                } else if (videoInfo.getPlayCount() < 1000) {
                    headerHolder.playCount.setText(videoInfo.getPlayCount() + "次");
                } else {
                    headerHolder.playCount.setText(fnum.format((float) videoInfo.getPlayCount() / 1000) + "K");
                }

                //有所属机构
                if (videoInfo.getOrganizationName() != null && !videoInfo.getOrganizationName().isEmpty()) {
                    headerHolder.layoutOrganization.setVisibility(View.VISIBLE);
                    headerHolder.organizationName.setText(videoInfo.getOrganizationName());
                    //无描述
                    if (videoInfo.getOrganizationDesc() == null) {
                        headerHolder.organizationDesc.setVisibility(View.GONE);
                    } else {
                        headerHolder.organizationDesc.setText(videoInfo.getOrganizationDesc());
                    }
                    Picasso.with(activity).load(videoInfo.getOrganizationLogo()).a(2130837858).into(headerHolder.organizationLogo);
                } else {//设置布局不可见
                    headerHolder.layoutOrganization.setVisibility(View.GONE);
                }

                //有无分享
                if (videoInfo.getVideoExtInfo() != null) {
                    VideoExtInfo videoExtInfo = videoInfo.getVideoExtInfo();
                    if (videoInfo.getVideoExtInfo() != null
                            && videoInfo.getVideoExtInfo().getBaseSrt() != null && videoInfo.getVideoExtInfo().getExtSrt() != null
                            && videoInfo.getVideoExtInfo().getBaseSrt().isState() && videoInfo.getVideoExtInfo().getExtSrt().isState()) {
                        if (videoExtInfo.getShareNumber() > 0) {
                            headerHolder.shareText.setText("分享" + videoExtInfo.getShareNumber() + "次");
                        } else {
                            headerHolder.shareText.setText("分享");
                        }
                    } else {
                        headerHolder.shareText.setText("分享");
                    }
                }

                // The course block shows only when the course type resolves to 1 and a course name
                // is present; otherwise it is hidden along with its click target.
                if (ConfigHolder.resolveCourseType(videoInfo.getCourseType()) == 1 && videoInfo.getCourseName() != null) {
                    headerHolder.layoutCourse.setVisibility(View.VISIBLE);
                    headerHolder.courseName.setText(videoInfo.getCourseName());
                    Picasso.with(activity).load(videoInfo.getCourseCover()).a(2130837853).into(headerHolder.courseCover);
                    headerHolder.courseTextJoinNum.setText(videoInfo.getJoinNum() + "人");
                    headerHolder.courseTextVideoNum.setText("共" + videoInfo.getVideoNum() + "节");
                } else {
                    headerHolder.layoutCourse.setVisibility(View.GONE);
                }

                break;
            }

            case TYPE_HOT_SECTION: {
                CommentAdapter$SectionViewHolder sectionHolder = (CommentAdapter$SectionViewHolder) holder;
                // The count appears only when data is a positive Integer, so titles built without
                // a count show the plain heading.
                if (item.data instanceof Integer && (int) item.data > 0) {
                    sectionHolder.textTitle.setText("热门评论(" + item.data + ")");
                } else {
                    sectionHolder.textTitle.setText("热门评论");
                }
                break;
            }
            case TYPE_LATEST_SECTION: {
                CommentAdapter$SectionViewHolder sectionHolder = (CommentAdapter$SectionViewHolder) holder;
                if (item.data instanceof Integer && (int) item.data > 0) {
                    sectionHolder.textTitle.setText("最新评论(" + item.data + ")");
                } else {
                    sectionHolder.textTitle.setText("最新评论");
                }
                break;
            }
            case TYPE_HOT_COMMENT:
            case TYPE_LATEST_COMMENT: {
                Comment comment = (Comment) item.data;
                CommentAdapter$CommentItemViewHolder tholder = (CommentAdapter$CommentItemViewHolder) holder;
                Picasso.with(activity).load(comment.getUser().getAvatarUrl()).a(2130837858).into(tholder.ivItemTopicUserIcon);
                // userE is VISIBLE only when ImageUrlUtils.isSpecialAvatar accepts the avatar URL;
                // otherwise it is INVISIBLE, which keeps its space in the layout.
                tholder.userE.setVisibility(!ImageUrlUtils.isSpecialAvatar(comment.getUser().getAvatarUrl()) ? View.INVISIBLE : View.VISIBLE);

                tholder.tvItemTopicUsername.setText(comment.getUser().getNickname());
                tholder.tvItemTopicTime.setText(TaskTimeUtil.formatTime(comment.getCreatingTime()));
                tholder.tvItemTopicContent.setText(comment.getContent());
                // Counts above 999 show in whole thousands, truncated: 1,999 shows as 1k and
                // 12,500 as 12k.
                if (comment.getUpCount() > 999) {
                    tholder.tvItemTopicPraise.setText((comment.getUpCount() / 1000) + "k");
                } else {
                    tholder.tvItemTopicPraise.setText(comment.getUpCount() + "");
                }
                if (comment.getReplyCount() > 999) {
                    tholder.tvItemTopicReply.setText(comment.getReplyCount() / 1000 + "k");
                } else {
                    tholder.tvItemTopicReply.setText(comment.getReplyCount() + "");
                }

                // A new listener is set on every bind so that a recycled holder opens the profile
                // of the comment it now shows.
                tholder.ivItemTopicUserIcon.setOnClickListener(new CommentAdapter$2(this, comment));

                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the TYPE_ constant stored in the row.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds the credit line for sharing from the nicknames of the base and ext subtitle users. It
     * names one translator when the base name is missing or both names are equal, and otherwise
     * names both as joint translators. Examples: base A and ext B credits both; base null and ext
     * B credits only B; a missing ext name becomes an empty string. The result is never null.
     */
    String buildTranslatorCredit(VideoExtInfo ext) {
        String creatorCredit = null;
        String translator = null;
        if (ext.getBaseSrt() != null && ext.getBaseSrt().getUser() != null) {
            creatorCredit = ext.getBaseSrt().getUser().getNickname();
        }

        if (ext.getExtSrt() != null && ext.getExtSrt().getUser() != null) {
            translator = ext.getExtSrt().getUser().getNickname();
        }

        if ((translator != null && translator.equals(creatorCredit)) || creatorCredit == null) {
            return "本视频由" + (translator == null ? "" : translator) + "翻译完成。如有谬误,欢迎来示例平台指正。";
        } else {
            return "本视频由" + creatorCredit + "、" + (translator == null ? "" : translator) + "(合作)翻译完成。如有谬误,欢迎来示例平台指正。";
        }
    }

    /**
     * These are the values stored in AdapterItem.type and returned by getItemViewType; every one
     * of them needs a case in onCreateViewHolder.
     */
    final static int TYPE_HEADER = 2;
    final static int TYPE_HOT_SECTION = 3;
    final static int TYPE_HOT_COMMENT = 4;
    final static int TYPE_LATEST_SECTION = 5;
    final static int TYPE_LATEST_COMMENT = 6;
    final static int TYPE_COMMENT_FOOTER = 7;


}
