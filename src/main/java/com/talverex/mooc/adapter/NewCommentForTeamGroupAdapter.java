/*
 * Flattens a team-group comment screen into one list of ListItem rows: a banner, a hot-section
 * header, hot comments, a latest-section header, latest comments, or an empty placeholder, each
 * tagged with a view type constant. Callers build and edit the list through setBanner,
 * addHotComments, addLatestComments, appendComments, addEmptyState, removeCommentEntries and
 * updateCommentAt, and none of these notify RecyclerView, so the caller must send the matching
 * notify call. onCreateViewHolder picks a layout and holder by view type, and onBindViewHolder
 * fills the holder from the row's data, reading configText from the fragment for headers. Row and
 * header taps go back through OnCommentActionListener, while avatar taps open UserCenterActivity
 * directly.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentAdditional;
import com.talverex.mooc.fragment.TeamGroupCommentFragment;
import com.talverex.mooc.util.LanguageUtils;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are kept in items in display order. A RecyclerView position is an index into items, and
 * each row's viewType is also its RecyclerView view type.
 */
public class NewCommentForTeamGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds are stored in ListItem.viewType and returned by getItemViewType. Both
     * onCreateViewHolder and onBindViewHolder switch on them, so a new kind needs a case in each.
     */
    private static final int BANNER = 1;
    private static final int SECTION_HOT_COMMENT = 3;
    private static final int COMMENT_HOT_ITEM = 4;
    private static final int SECTION_NEW_COMMENT = 5;
    private static final int COMMENT_NEW_ITEM = 6;
    private static final int EMPTY_STATE = 7;

    private Activity activity;
    /**
     * Read at bind time for configText, the text shown on the topmost section header.
     */
    private TeamGroupCommentFragment fragment;
    private OnCommentActionListener listener;
    /**
     * Mutated in place and not reassigned in this class. Holders index it with getAdapterPosition,
     * so it must match what RecyclerView has last been notified of.
     */
    private List<ListItem> items = new ArrayList<>();

    public NewCommentForTeamGroupAdapter(Activity activity, TeamGroupCommentFragment fragment, OnCommentActionListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Empties the list without notifying RecyclerView.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Keeps at most one banner, at index 0. It inserts a banner when the list is empty or starts
     * with another row, and otherwise replaces the existing one. Example: [SECTION_NEW, NEW]
     * becomes [BANNER, SECTION_NEW, NEW], and a second call swaps the banner's data without
     * growing the list.
     */
    public void setBanner(List<Banner> banners) {
        if ((items.size() > 0 && items.get(0).viewType != BANNER) || items.size() == 0) {
            items.add(0, new ListItem(BANNER, banners));
        } else {
            items.set(0, new ListItem(BANNER, banners));
        }
    }

    /**
     * Appends a hot-section header followed by one COMMENT_HOT_ITEM per comment. A null or empty
     * list adds nothing, not even the header, so the header never stands without rows.
     */
    public void addHotComments(List<Comment> comments) {
        if (comments == null || comments.isEmpty())
            return;

        items.add(new ListItem(SECTION_HOT_COMMENT));

        for (Comment comment : comments) {
            items.add(new ListItem(COMMENT_HOT_ITEM, comment));
        }
    }

    /**
     * Appends a latest-section header and the placeholder row. removeCommentEntries also falls
     * back to this when the last comment is removed.
     */
    public void addEmptyState() {
        items.add(new ListItem(SECTION_NEW_COMMENT));
        items.add(new ListItem(EMPTY_STATE));
    }

    /**
     * Returns true only when position is the index of the first section header of either kind,
     * because the scan stops at that header. With [BANNER, SECTION_HOT, HOT, SECTION_NEW],
     * position 1 gives true and position 3 gives false; with no header at all the result is false.
     */
    boolean isFirstSection(int position) {
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.viewType == SECTION_HOT_COMMENT || item.viewType == SECTION_NEW_COMMENT) {
                return i == position;
            }
        }
        return false;
    }

    /**
     * Works like addHotComments, but adds the latest-section header and COMMENT_NEW_ITEM rows.
     */
    public void addLatestComments(List<Comment> comments) {
        if (comments == null || comments.isEmpty())
            return;

        items.add(new ListItem(SECTION_NEW_COMMENT));

        for (Comment comment : comments) {
            items.add(new ListItem(COMMENT_NEW_ITEM, comment));
        }
    }

    /**
     * Adds rows with no header and no null or empty check, so a null list throws. The new rows
     * land after whatever section is last in the list.
     */
    public void appendComments(List<Comment> comments) {
        for (Comment comment : comments) {
            items.add(new ListItem(COMMENT_NEW_ITEM, comment));
        }
    }

    // Removes every entry of the comment at the position and any section header left without comments.
    // Returns the removed positions, or null when the list fell back to the empty state.
    public List<Integer> removeCommentEntries(int position) {
        ListItem item = items.get(position);
        List<Integer> removedIndices = new ArrayList<>();
        // These count the comment rows that survive in each section, which decides whether that
        // section's header is left empty.
        int hot = 0;
        int latest = 0;
        List<ListItem> removedItems = new ArrayList<>();

        // The same comment can appear in both sections, so every row whose ID matches is removed.
        // Example: with [BANNER, SECTION_HOT, HOT a, SECTION_NEW, NEW a, NEW b], removing position
        // 2 matches indices 2 and 4 and leaves hot 0 and latest 1.
        if (item.viewType == COMMENT_NEW_ITEM || item.viewType == COMMENT_HOT_ITEM) {
            Comment comment = (Comment) item.data;
            for (int i = 0; i < items.size(); i++) {
                ListItem temp = items.get(i);
                if (temp.viewType == COMMENT_NEW_ITEM) {
                    Comment tempComment = (Comment) temp.data;
                    if (tempComment.getId().equals(comment.getId())) {
                        removedItems.add(temp);
                        removedIndices.add(i);
                        continue;
                    }
                    latest++;
                } else if (temp.viewType == COMMENT_HOT_ITEM) {
                    Comment tempComment = (Comment) temp.data;
                    if (tempComment.getId().equals(comment.getId())) {
                        removedItems.add(temp);
                        removedIndices.add(i);
                        continue;
                    }
                    hot++;
                }
            }
        }

        // A section with no surviving rows loses its header. In the example, index 1 is added,
        // giving removedIndices [2, 4, 1] and items [BANNER, SECTION_NEW, NEW b]. The indices are
        // positions from before the removal: matching rows in ascending order, then the hot
        // header, then the latest header.
        if (hot == 0) {
            for (int i = 0; i < items.size(); i++) {
                ListItem temp = items.get(i);
                if (temp.viewType == SECTION_HOT_COMMENT) {
                    removedItems.add(temp);
                    removedIndices.add(i);
                    break;
                }
            }
        }

        if (latest == 0) {
            for (int i = 0; i < items.size(); i++) {
                ListItem temp = items.get(i);
                if (temp.viewType == SECTION_NEW_COMMENT) {
                    removedItems.add(temp);
                    removedIndices.add(i);
                    break;
                }
            }
        }

        // ListItem does not override equals, so removeAll compares by identity and removes exactly
        // the collected rows.
        items.removeAll(removedItems);

        // No comment row is left (only the banner, if any). The empty state is appended, and null
        // tells the caller the indices no longer describe the change.
        if (hot == 0 && latest == 0) {
            addEmptyState();
            return null;
        }

        return removedIndices;
    }

    /**
     * Swaps the comment in place and keeps the row's view type; no notify call is sent.
     */
    public void updateCommentAt(int position, Comment comment) {
        ListItem item = items.get(position);
        item.data = comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Both section kinds share one layout and holder, and so do both comment kinds;
        // onBindViewHolder tells them apart. An unknown view type yields a null holder.
        switch (viewType) {
            case BANNER:
                itemView = inflater.inflate(R.layout.item_translated_ad, parent, false);
                holder = new HeaderViewHolder(itemView);
                break;
            case SECTION_HOT_COMMENT:
                itemView = inflater.inflate(R.layout.item_section_default, parent, false);
                holder = new SectionViewHolder(itemView);
                break;
            case SECTION_NEW_COMMENT:
                itemView = inflater.inflate(R.layout.item_section_default, parent, false);
                holder = new SectionViewHolder(itemView);
                break;
            case COMMENT_HOT_ITEM:
            case COMMENT_NEW_ITEM:
                itemView = inflater.inflate(R.layout.item_comment, parent, false);
                holder = new CommentItemViewHolder(itemView);
                break;
            case EMPTY_STATE:
                itemView = inflater.inflate(R.layout.item_comment_empty, parent, false);
                // The empty row shows only its static layout, so a bare holder with no bound
                // fields is enough.
                holder = new RecyclerView.ViewHolder(itemView) {
                };
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item and its type come from the same index, so each cast below matches the holder
        // that onCreateViewHolder built for that type.
        final ListItem item = items.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case BANNER:
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                final List<Banner> banners = (List<Banner>) item.data;
                // When the banner list is null or empty, no image is loaded and no click listener
                // is set.
                if (banners != null && banners.size() > 0) {
                    Picasso.with(activity)
                            .load(banners.get(0).getImgUrl())
                            .placeholder(R.drawable.place_holder_rect)
                            .into(header.image);
                    header.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Banner banner = banners.get(position);
                            LinkUtil.openLink(header.itemView.getContext(), banner.getContent());
                        }
                    });
                }
                break;
            case SECTION_HOT_COMMENT:
                SectionViewHolder sectionHotViewHolder = (SectionViewHolder) holder;
                // Headers take their title from a fixed string and their config text from the
                // fragment. The config text shows only on the topmost header, so when both
                // sections are present only the hot header carries it. GONE removes its space on
                // the other header.
                sectionHotViewHolder.textTitle.setText("最热话题");
                sectionHotViewHolder.textConfig.setText(fragment.configText);
                if (isFirstSection(position)) {
                    sectionHotViewHolder.textConfig.setVisibility(View.VISIBLE);
                } else {
                    sectionHotViewHolder.textConfig.setVisibility(View.GONE);
                }
                break;
            case SECTION_NEW_COMMENT:
                SectionViewHolder sectionNewViewHolder = (SectionViewHolder) holder;
                sectionNewViewHolder.textTitle.setText("最新话题");
                sectionNewViewHolder.textConfig.setText(fragment.configText);
                if (isFirstSection(position)) {
                    sectionNewViewHolder.textConfig.setVisibility(View.VISIBLE);
                } else {
                    sectionNewViewHolder.textConfig.setVisibility(View.GONE);
                }
                break;
            case COMMENT_NEW_ITEM:
            case COMMENT_HOT_ITEM:
                final Comment comment = (Comment) item.data;

                CommentItemViewHolder vh = (CommentItemViewHolder) holder;

                // Every field is set on each bind because holders are reused across different
                // comments.
                Picasso.with(activity)
                        .load(comment.getUser().getAvatarUrl())
                        .placeholder(R.drawable.place_holder_user_icon).into(vh.ivItemTopicUserIcon);

                // INVISIBLE rather than GONE, so the row keeps the badge's space whether or not
                // the badge shows.
                vh.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);

                vh.tvItemTopicUsername.setText(comment.getUser().getNickname());
                vh.tvItemTopicTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
                vh.tvItemTopicContent.setText(comment.getContent());
                // Counts above 999 are shown in whole thousands through integer division: 1000 and
                // 1999 both give 1k, and 999 stays 999. Reply counts below follow the same rule.
                if (comment.getUpCount() > 999) {
                    ((CommentItemViewHolder) holder).tvItemTopicPraise.setText(comment.getUpCount() / 1000 + "k");
                } else {
                    ((CommentItemViewHolder) holder).tvItemTopicPraise.setText(comment.getUpCount() + "");
                }

                if (comment.getReplyCount() > 999) {
                    ((CommentItemViewHolder) holder).tvItemTopicReply.setText(comment.getReplyCount() / 1000 + "k");
                } else {
                    ((CommentItemViewHolder) holder).tvItemTopicReply.setText(comment.getReplyCount() + "");
                }

                // Opens the commenter's user center directly, not through the listener, and passes
                // the username as an extra.
                vh.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserCenterActivity.class);
                        intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                        activity.startActivity(intent);
                    }
                });

                // Hidden first so a reused row does not keep the previous comment's language tag.
                // The tag is shown only when the additional JSON parses and names a base language;
                // LanguageUtils then supplies both its text and its background color.
                vh.tvAction.setVisibility(View.GONE);
                try {
                    if (comment.getAdditional() != null) {
                        Gson gson = new Gson();
                        CommentAdditional additional = gson.fromJson(comment.getAdditional(), CommentAdditional.class);
                        if (additional.getBaselanguage() != null) {
                            vh.tvAction.setVisibility(View.VISIBLE);
                            vh.tvAction.setText(LanguageUtils.getLanguageName(additional.getBaselanguage()));
                            ((GradientDrawable) vh.tvAction
                                    .getBackground())
                                    .setColor(LanguageUtils.getLanguageColor(activity, additional
                                            .getBaselanguage()));
                        }
                    }

                } catch (Exception e) {
                    // Any failure while parsing the JSON or coloring the tag is printed, and the
                    // rest of the row stays bound.
                    e.printStackTrace();
                }
                break;
            case EMPTY_STATE:
                // nothing to do
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * One row: its view type and the data that kind needs. That is a List<Banner> for BANNER, a
     * Comment for either comment kind, and null for headers and the empty row.
     */
    public static class ListItem {
        public int viewType;
        /**
         * Mutable so that updateCommentAt can replace a comment without rebuilding the row.
         */
        public Object data;

        public ListItem(int viewType) {
            this.viewType = viewType;
        }

        public ListItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Non-static so that its click listener can reach the adapter's listener.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_config)
        TextView textConfig;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Taps on the config text of either section kind go to the same callback, and no
            // position is passed with them.
            textConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSectionActionClick();
                }
            });
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so that onClick can read items and listener. The whole row view is the click
     * target.
     */
    public class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_item_topic_praise)
        TextView tvItemTopicPraise;
        @BindView(R.id.tv_item_topic_reply)
        TextView tvItemTopicReply;
        @BindView(R.id.iv_item_topic_user_icon)
        CircleImageView ivItemTopicUserIcon;
        @BindView(R.id.tv_item_topic_username)
        TextView tvItemTopicUsername;
        @BindView(R.id.tv_item_topic_time)
        TextView tvItemTopicTime;
        @BindView(R.id.tv_action)
        TextView tvAction;
        @BindView(R.id.tv_item_topic_content)
        TextView tvItemTopicContent;
        @BindView(R.id.user_e)
        View userE;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or before
            // layout, and the tap is ignored then rather than indexing items with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read at tap time, so the comment taken from items is the one now
            // shown. It stays a valid index for updateCommentAt or removeCommentEntries until the
            // list changes.
            listener.onCommentClick(position, (Comment) items.get(position).data);
        }
    }

    /**
     * Callbacks to the owning screen: one for a tap on a comment row and one for a tap on a
     * section header's config text.
     */
    public interface OnCommentActionListener {
        void onCommentClick(int position, Comment comment);

        void onSectionActionClick();
    }

}
