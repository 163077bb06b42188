/*
 * Feeds a RecyclerView from a flat list of AdapterItem entries, each a view type plus an optional
 * payload. The list shows comments split into a hot section and a latest section, each led by a
 * title row. Callers build the list in display order with clearComments and the add methods, then
 * notify the RecyclerView themselves, because none of these methods send any notification.
 * getItemViewType reads the type stored in each entry, onCreateViewHolder picks a layout and
 * holder for that type, and onBindViewHolder fills the holder from the entry's payload.
 * removeComment and updateComment change the list in place by position, and a tap on a comment row
 * sends that row's current position and comment to the listener.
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
import com.talverex.mooc.util.LanguageUtils;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types
    private static final int COMMENT_HEADER_BANNER = 1;
    private static final int HOT_COMMENT_TITLE = 3;
    private static final int HOT_COMMENT_ITEM = 4;
    private static final int LATEST_COMMENT_TITLE = 5;
    private static final int LATEST_COMMENT_ITEM = 6;
    private static final int COMMENT_EMPTY = 7;

    /**
     * Used both to inflate layouts and to start the user-center activity; an Activity can start
     * another activity without needing a new-task flag.
     */
    private Activity context;
    /**
     * Every position the RecyclerView uses is an index into this list, so changes here reach the
     * screen only after the caller notifies the RecyclerView.
     */
    private List<AdapterItem> items = new ArrayList<>();

    /**
     * The constructor stores it as given, and row clicks call it with no null check, so it has to
     * be non-null.
     */
    private OnCommentClickListener listener;

    public NewCommentAdapter(Activity context,  OnCommentClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Only empties the list; the caller still has to notify the RecyclerView afterwards.
     */
    public void clearComments() {
        items.clear();
    }

    /**
     * Appends a hot title and then one row per comment, so 2 comments add 3 entries. A null or
     * empty list adds nothing, not even the title, so no empty hot section appears.
     */
    public void addHotComments(List<Comment> comments) {
        if(comments==null||comments.isEmpty()){
            return;
        }
        items.add(new AdapterItem(HOT_COMMENT_TITLE));
        for (Comment comment : comments) {
            items.add(new AdapterItem(HOT_COMMENT_ITEM, comment));
        }
    }

    /**
     * Appends the latest title followed by the empty-state row; removeComment also calls this once
     * the list becomes empty.
     */
    public void addEmptyState(){
        items.add(new AdapterItem(LATEST_COMMENT_TITLE));
        items.add(new AdapterItem(COMMENT_EMPTY));
    }

    /**
     * Works like addHotComments but for the latest section: a title plus one row per comment, and
     * nothing at all for a null or empty list.
     */
    public void addLatestComments(List<Comment> comments) {
        if(comments==null||comments.isEmpty()){
            return;
        }
        items.add(new AdapterItem(LATEST_COMMENT_TITLE));
        for (Comment comment : comments) {
            items.add(new AdapterItem(LATEST_COMMENT_ITEM, comment));
        }
    }

    /**
     * Adds latest rows only, with no title and no null check. A null list throws
     * NullPointerException, and the rows are appended after whatever entry is currently last.
     */
    public void appendComments(List<Comment> comments) {
        for (Comment comment : comments) {
            items.add(new AdapterItem(LATEST_COMMENT_ITEM, comment));
        }
    }

    /**
     * Removes the comment at the given position, together with section titles left without comments.
     * @return positions of the removed items, or null when the empty state was added instead
     */
    public List<Integer> removeComment(int itemPos) {
        // Matching is by comment id, not by position, so a comment listed in both sections is
        // removed from both. If the given position holds a title or the empty row, the scan is
        // skipped and both "exists" flags stay false.
        AdapterItem item = items.get(itemPos);
        List<Integer> removedIndices = new ArrayList<>();
        List<AdapterItem> removedItems = new ArrayList<>();
        //latest section ,hot section title remain flag
        boolean exsitsLatestComment = false;
        boolean exsitsHotComment = false;
        boolean removedLatestComment = false;
        // Example: with items [hotTitle, hot A, latestTitle, latest A, latest B], removing
        // position 1 matches A at 1 and 3. B sets exsitsLatestComment, and no other hot row
        // exists, so the returned indices are [1, 3, 0] and the latest title stays.
        if (item.viewType == LATEST_COMMENT_ITEM || item.viewType == HOT_COMMENT_ITEM) {
            Comment removedComment = (Comment) item.data;
            for (int i = 0; i < items.size(); i++) {
                AdapterItem adapterItem = items.get(i);
                if(adapterItem.viewType == LATEST_COMMENT_ITEM){
                    // Each comment's getId() is compared with equals, so the id of every scanned
                    // comment row is expected to be non-null.
                    if(((Comment)adapterItem.data).getId().equals(removedComment.getId())){
                        removedItems.add(adapterItem);
                        removedIndices.add(i);
                        removedLatestComment = true;
                    }else{
                        exsitsLatestComment = true;
                    }
                }else if(adapterItem.viewType==HOT_COMMENT_ITEM){
                    if(((Comment)adapterItem.data).getId().equals(removedComment.getId())){
                        removedItems.add(adapterItem);
                        removedIndices.add(i);
                    }else{
                        exsitsHotComment = true;
                    }
                }
            }

        }

        // The hot title is dropped whenever no other hot comment was seen, including when the
        // given position held no comment. Only the first hot title found is taken.
        if(!exsitsHotComment){
            for (int i = 0; i < items.size(); i++) {
                AdapterItem adapterItem = items.get(i);
                if (adapterItem.viewType == HOT_COMMENT_TITLE){
                    removedItems.add(adapterItem);
                    removedIndices.add(i);
                    break;
                }
            }
        }

        //check latest section
        if (!exsitsLatestComment && removedLatestComment){
            // The latest title is dropped only when this removal took a latest row and none is
            // left. A latest title above the empty-state row therefore survives removals from the
            // hot section.
            for (int i = 0; i < items.size(); i++) {
                AdapterItem adapterItem = items.get(i);
                if (adapterItem.viewType == LATEST_COMMENT_TITLE){
                    removedItems.add(adapterItem);
                    removedIndices.add(i);
                    break;
                }
            }
        }

        // AdapterItem does not override equals, so removeAll removes these exact instances. The
        // recorded indices refer to the list before removal, in the order they were found, and are
        // not sorted: title indices come after row indices.
        items.removeAll(removedItems);
        int itemCount = items.size();
        //no items left: add the empty state and return null
        if (itemCount==0){
            // Null tells the caller that the two new empty-state rows replaced what was removed,
            // so the per-index positions would not describe the change.
            addEmptyState();
            return null;
        }else {
            return removedIndices;
        }
    }

    /**
     * update comment
     */
    public void updateComment(int itemPos, Comment comment) {
        // Replaces only the payload and keeps the view type, so the position should hold a comment
        // row for binding to work; the caller still notifies the RecyclerView.
        AdapterItem item = items.get(itemPos);
        item.data = comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both title types share one layout and holder, and so do hot and latest rows;
        // onBindViewHolder tells them apart by view type.
        switch (viewType){
            case COMMENT_HEADER_BANNER:{
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_translated_ad, parent, false));
            }
            case HOT_COMMENT_TITLE:
            case LATEST_COMMENT_TITLE:{
                return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_section_default, parent, false));
            }
            case LATEST_COMMENT_ITEM:
            case HOT_COMMENT_ITEM:{
                return new CommentItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
            }
            case COMMENT_EMPTY:{
                // The empty row needs no fields, and ViewHolder is abstract, so an anonymous
                // subclass is created.
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_empty, parent, false)){};
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AdapterItem adapterItem = items.get(position);
        // This is the same value as adapterItem.viewType, read through getItemViewType.
        int viewType = getItemViewType(position);
        switch (viewType){
            case HOT_COMMENT_ITEM:
            case LATEST_COMMENT_ITEM:{
                final Comment comment = (Comment) adapterItem.data;
                CommentItemViewHolder itemHolder = (CommentItemViewHolder) holder;
                // Picasso loads the avatar asynchronously and shows the placeholder until it
                // arrives. A new request into the same recycled ImageView replaces the earlier
                // one.
                Picasso.with(context)
                        .load(comment.getUser().getAvatarUrl()).placeholder(R.drawable.place_holder_user_icon)
                        .into(itemHolder.ivItemTopicUserIcon);

                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between rows with and without a badge.
                itemHolder.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl())
                                ?View.VISIBLE
                                :View.INVISIBLE);
                itemHolder.tvItemTopicUsername.setText(comment.getUser().getNickname());//用户名字
                itemHolder.tvItemTopicTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
                itemHolder.tvItemTopicContent.setText(comment.getContent());

                // Counts above 999 are shown in whole thousands, truncated by integer division:
                // 1999 becomes "1k" and 12345 becomes "12k".
                if(comment.getUpCount()>999){
                    itemHolder.tvItemTopicPraise.setText((comment.getUpCount()/1000)+"k");
                }else {
                    itemHolder.tvItemTopicPraise.setText(""+comment.getUpCount());
                }

                if(comment.getReplyCount()>999){
                    itemHolder.tvItemTopicReply.setText((comment.getReplyCount()/1000)+"k");
                }else {
                    itemHolder.tvItemTopicReply.setText(""+comment.getReplyCount());
                }

                // The listener is set again at every bind, so it captures the comment currently
                // shown in this recycled row.
                itemHolder.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                        context.startActivity(intent);
                    }
                });

                // Hidden first so a recycled holder does not keep the previous comment's tag. It
                // is shown again only when the additional JSON parses and contains a base
                // language.
                itemHolder.tvAction.setVisibility(View.GONE);
                // Any exception here is printed and swallowed, including malformed JSON or a null
                // parse result. If the drawable cast fails, the tag has already been made visible
                // and keeps its text without the new colour.
                try {
                    if (comment.getAdditional() != null) {
                        Gson gson = new Gson();
                        CommentAdditional additional = gson.fromJson(comment.getAdditional(), CommentAdditional.class);

                        if (additional.getBaselanguage() != null) {
                            itemHolder.tvAction.setVisibility(View.VISIBLE);
                            itemHolder.tvAction.setText(LanguageUtils.getLanguageName(additional.getBaselanguage()));
                            // Tints the tag's own background, so the layout must give tvAction a
                            // GradientDrawable background for the cast to succeed.
                            GradientDrawable drawable = (GradientDrawable) itemHolder.tvAction.getBackground();
                            drawable.setColor(LanguageUtils.getLanguageColor(context, additional.getBaselanguage()));
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


                break;
            }
            case HOT_COMMENT_TITLE:{
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.textTitle.setText("最热话题" );
                break;
            }
            case LATEST_COMMENT_TITLE:{
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.textTitle.setText("最新话题");
                break;
            }
            case COMMENT_HEADER_BANNER:{
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                // The cast is unchecked. Only the first banner's image is loaded into the header.
                final List<Banner> banners = (List<Banner>) adapterItem.data;
                if (banners != null && banners.size()>0) {
                    Picasso.with(context)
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
            }
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned directly, so every type added to items needs a case in
        // onCreateViewHolder.
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Pairs a view type with its payload: a Comment for comment rows, a banner list for the
     * header, and nothing for title and empty rows. The fields are public and mutable so
     * updateComment can swap the payload in place.
     */
    public static class AdapterItem {

        public Object data;
        public int viewType;

        public AdapterItem(int viewType) {
            this.viewType = viewType;
        }

        public AdapterItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {



        @BindView(R.id.image)
        ImageView image;

        HeaderViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }

    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.text_title)
        TextView textTitle;

        SectionViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }

    }


    /**
     * The whole row is the click target. The avatar gets its own listener in onBindViewHolder, so
     * a tap on the avatar opens the user page instead.
     */
    public class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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
            // The position is read at click time, not captured at bind time, so it stays correct
            // after insertions or removals. NO_POSITION can occur while the holder is being
            // removed, and such taps are ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onCommentClick(pos, (Comment) items.get(pos).data);
        }

    }


    /**
     * Receives the adapter position and comment of the tapped row. The position matches the list
     * at tap time, so it can be passed directly to removeComment or updateComment.
     */
    public interface OnCommentClickListener{
        void onCommentClick(int position, Comment comment);
    }
}
