/*
 * Drives a RecyclerView that shows an optional banner row, then an unresolved comment section and
 * a resolved comment section, each made of a title row followed by comment rows. The rows live in
 * items as ListItem pairs of a view-type constant and its data. The add methods build the list in
 * the order they are called, removeComment and setComment edit it, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder read it by position. None of these methods notify the
 * RecyclerView, so callers must call its notify methods after each change. Clicks on comment rows
 * reach the CommentClickListener together with the row's current position.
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

import com.goyourfly.log.Logger;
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

public class TranslatorCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values serve both as RecyclerView view types and as ListItem.type tags.
     * onCreateViewHolder picks a layout from them and onBindViewHolder picks the binding.
     */
    private static final int TYPE_AD = 1;
    private static final int TYPE_UNRESOLVED_TITLE = 3;
    private static final int TYPE_UNRESOLVED_COMMENT = 4;
    private static final int TYPE_RESOLVED_TITLE = 5;
    private static final int TYPE_RESOLVED_COMMENT = 6;
    private static final int TYPE_EMPTY_RESOLVED = 7;

    private CommentClickListener listener;
    /**
     * Rows in display order, so a row's index equals its adapter position.
     */
    private List<ListItem> items = new ArrayList<>();
    private Activity activity;

    public TranslatorCommentAdapter(Activity activity,CommentClickListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Empties the list without notifying the RecyclerView. The caller rebuilds the list with the
     * add methods and then refreshes the view.
     */
    public void clearItems(){
        items.clear();
    }

    /**
     * Keeps at most one banner row, at index 0. It inserts the banner when the list is empty or
     * starts with another type, and otherwise replaces the existing banner. For example,
     * [UNRESOLVED_TITLE, ...] gains a banner in front, while [AD, ...] has its first row swapped.
     */
    public void addBannerHeader(List<Banner> list){
        if (items.size() > 0 && items.get(0).type != TYPE_AD || items.size() == 0){
            items.add(0,new ListItem(TYPE_AD,list));
        }else {
            items.set(0,new ListItem(TYPE_AD,list));
        }
        Logger.debug("AddHeader:"+list.size()+","+items.size());
    }

    /**
     * Appends a title row and then one row per comment. A null or empty list adds nothing, so an
     * empty section shows no title.
     */
    public void addUnresolvedComments(List<Comment> unresolvedComments){
        if (unresolvedComments == null || unresolvedComments.isEmpty()){
            return;
        }
        items.add(new ListItem(TYPE_UNRESOLVED_TITLE));
        for (Comment c:unresolvedComments){
            items.add(new ListItem(TYPE_UNRESOLVED_COMMENT,c));
        }
        Logger.debug("SetUnResolveComment:"+unresolvedComments.size()+","+items.size());

    }

    /**
     * Works like the unresolved section, using the resolved types, and appends after whatever rows
     * already exist.
     */
    public void addResolvedSection(List<Comment> resolvedComments){
        if (resolvedComments == null || resolvedComments.isEmpty()){
            return;
        }
        items.add(new ListItem(TYPE_RESOLVED_TITLE));
        for (Comment c:resolvedComments){
            items.add(new ListItem(TYPE_RESOLVED_COMMENT,c));
        }
        Logger.debug("setResolveComment:"+resolvedComments.size()+","+items.size());

    }

    /**
     * Shows the resolved title above a placeholder row. The placeholder carries no data, and
     * onBindViewHolder binds nothing to it.
     */
    public void addEmptyState(){
        items.add(new ListItem(TYPE_RESOLVED_TITLE));
        items.add(new ListItem(TYPE_EMPTY_RESOLVED));
    }

    /**
     * Appends resolved comment rows below the existing ones without adding a title. Unlike the
     * section methods, it has no null check, so a null list throws in the for-each.
     */
    public void appendResolvedComments(List<Comment> list){
        for (Comment c:list){
            items.add(new ListItem(TYPE_RESOLVED_COMMENT,c));
        }
        Logger.debug("addResolveComment:"+list.size()+","+items.size());
    }

    /**
     * Removes the comment at the given position, together with any section title left without comments.
     * Returns the removed positions, or null when at most the header remained and the empty state was added.
     */
    public List<Integer> removeComment(int pos){
        // Example: for [AD, UNRESOLVED_TITLE, A, RESOLVED_TITLE, B, C] and pos 2, the scan records
        // 2 with un_c at 0 and rc_c at 2, and the unresolved title then adds 1. The rows become
        // [AD, RESOLVED_TITLE, B, C], and [2, 1] is returned.
        ListItem item = items.get(pos);
        List<Integer> list = new ArrayList<>();
        // Rows are collected first and removed after the scans, so every index recorded in list
        // refers to the list before any removal.
        List rms = new ArrayList();
        // These count the comments that will remain in the resolved and unresolved sections after
        // the removal.
        int rc_c = 0;
        int un_c = 0;
        if (item.type == TYPE_RESOLVED_COMMENT || item.type == TYPE_UNRESOLVED_COMMENT) {
            Comment comment = (Comment) item.data;
            // Every comment row whose id equals the target's id is collected, so a comment listed
            // in both sections disappears from both.
            for (int i = 0; i < items.size(); i++) {
                ListItem li = items.get(i);
                if (li.type == TYPE_RESOLVED_COMMENT) {
                    Comment c = (Comment) li.data;
                    if (c.getId().equals(comment.getId())) {
                        rms.add(li);
                        list.add(i);
                        continue;
                    }
                    rc_c++;
                }else if (li.type == TYPE_UNRESOLVED_COMMENT){
                    Comment c = (Comment) li.data;
                    if (c.getId().equals(comment.getId())) {
                        rms.add(li);
                        list.add(i);
                    }else {
                        un_c++;
                    }
                }
            }
        }
        // With no unresolved comment left, the first unresolved title is removed as well. The
        // resolved title gets the same treatment below.
        if (un_c == 0){
            for (int i = 0; i < items.size(); i++) {
                ListItem li = items.get(i);
                if (li.type == TYPE_UNRESOLVED_TITLE){
                    rms.add(li);
                    list.add(i);
                    break;
                }
            }
        }
        if (rc_c == 0){
            for (int i = 0;i < items.size();i++){
                ListItem li = items.get(i);
                if (li.type == TYPE_RESOLVED_TITLE){
                    rms.add(li);
                    list.add(i);
                    break;
                }
            }
        }
        // ListItem does not override equals, so removeAll deletes exactly the collected row
        // objects.
        items.removeAll(rms);
        // No row, or a single remaining row taken to be the banner header. The caller gets null and must
        // refresh the whole list, because rows were added.
        if (items.size() <= 1){
            addEmptyState();
            return null;
        }
        // The positions come in scan order rather than sorted order, and each refers to the list
        // as it was before removal.
        return list;
    }

    /**
     * Replaces the data of the row at pos in place and keeps its type. pos must be within the
     * list, and the caller refreshes that position.
     */
    public void setComment(int pos,Comment comment){
        items.get(pos).data = comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both title types inflate item_section_default and both comment types inflate
        // item_comment. The bind step fills in the content that differs by type.
        switch (viewType){
            case TYPE_AD:
                return new HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_translated_ad,parent,false));
            case TYPE_UNRESOLVED_TITLE:{
                return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_default,parent,false));
            }
            case TYPE_UNRESOLVED_COMMENT:
                return new CommentItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment,parent,false));
            case TYPE_RESOLVED_TITLE:
                return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_default,parent,false));
            case TYPE_RESOLVED_COMMENT:
                return new CommentItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment,parent,false));
            case TYPE_EMPTY_RESOLVED:
                // The empty-state row has no fields to bind, so an anonymous holder over the
                // inflated layout is enough.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment_empty,parent,false)) {
                };
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        switch (getItemViewType(position)){
            case TYPE_AD:{
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final List<Banner> banners = (List<Banner>) item.data;

                // Only the first banner is shown. A null or empty banner list leaves the image
                // without a new picture or click listener.
                if (banners != null && banners.size() > 0){
                    Picasso.with(activity).load(banners.get(0).getImgUrl()).placeholder(R.drawable.place_holder_rect).into(headerViewHolder.image);

                    headerViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Banner banner = banners.get(position);
                            LinkUtil.openLink(headerViewHolder.itemView.getContext(), banner.getContent());
                        }
                    });
                }
                break;
            }
            // Both title types share one layout, so the section label is set here from the row
            // type.
            case TYPE_UNRESOLVED_TITLE:
                SectionViewHolder unTitleHolder = (SectionViewHolder) holder;
                unTitleHolder.textTitle.setText("待解决");
                break;
            case TYPE_UNRESOLVED_COMMENT:
            case TYPE_RESOLVED_COMMENT:{
                final Comment comment = (Comment) item.data;
                final CommentItemViewHolder commentItemViewHolder = (CommentItemViewHolder) holder;
                // The avatar URL drives both the picture and, through LinkUtil.hasBadge, whether
                // the userE marker shows. INVISIBLE keeps the marker's space reserved.
                Picasso.with(activity).load(comment.getUser().getAvatarUrl()).placeholder(R.drawable.place_holder_user_icon).into(commentItemViewHolder.ivItemTopicUserIcon);
                commentItemViewHolder.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
                commentItemViewHolder.tvItemTopicUsername.setText(comment.getUser().getNickname());
                commentItemViewHolder.tvItemTopicTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));

                commentItemViewHolder.tvItemTopicContent.setText(comment.getContent());

                // Counts above 999 are shown in thousands using integer division. For example,
                // 1500 becomes "1k" and 12999 becomes "12k", while 999 stays "999". Reply counts
                // below use the same rule.
                if (comment.getUpCount() > 999){
                    commentItemViewHolder.tvItemTopicPraise.setText((comment.getUpCount() / 1000) +"k");
                }else {
                    commentItemViewHolder.tvItemTopicPraise.setText("" + comment.getUpCount());
                }

                if (comment.getReplyCount() > 999){
                    commentItemViewHolder.tvItemTopicReply.setText("" + (comment.getReplyCount() / 1000) +"k");
                }else {
                    commentItemViewHolder.tvItemTopicReply.setText("" + comment.getReplyCount());
                }

                // Tapping the avatar opens the author's user center with their username. This is
                // separate from the whole-row click handled by CommentItemViewHolder.
                commentItemViewHolder.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserCenterActivity.class);
                        intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                        activity.startActivity(intent);
                    }
                });

                // Hidden first because holders are reused, so a comment without a base language
                // never shows a label left over from a previous comment.
                commentItemViewHolder.tvAction.setVisibility(View.GONE);
                try {
                    String json = comment.getAdditional();
                    if (json != null){
                        // The additional field holds JSON. Only its base language is used here, to
                        // set the label text and tint the label background, which is cast to
                        // GradientDrawable.
                        Gson gson = new Gson();
                        CommentAdditional commentAdditional = gson.fromJson(json,CommentAdditional.class);
                        if (commentAdditional.getBaselanguage() != null){
                            commentItemViewHolder.tvAction.setVisibility(View.VISIBLE);
                            commentItemViewHolder.tvAction.setText(LanguageUtils.getLanguageName(commentAdditional.getBaselanguage()));
                            GradientDrawable drawable = (GradientDrawable) commentItemViewHolder.tvAction.getBackground();
                            drawable.setColor(LanguageUtils.getLanguageColor(activity,commentAdditional.getBaselanguage()));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only solve state 1 shows the marker. Every other value hides it.
                if (comment.getSolveState() == 1){
                    commentItemViewHolder.solveState.setVisibility(View.VISIBLE);
                }else {
                    commentItemViewHolder.solveState.setVisibility(View.GONE);
                }

                break;
            }
            case TYPE_RESOLVED_TITLE:
                SectionViewHolder resolvedTitle = (SectionViewHolder) holder;
                resolvedTitle.textTitle.setText("已解决");
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is whatever the row carries. onCreateViewHolder inflates a layout only for the
        // six constants above.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The holders are inner, non-static classes. ButterKnife.bind fills the annotated fields
     * through the matching _ViewBinding class.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text_title)
        TextView textTitle;
        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.image)
        ImageView image;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Comment rows listen for clicks on the whole item view and report the comment at the holder's
     * current adapter position.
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

        @BindView(R.id.iv_solve_state_yes)
        View solveState;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition takes pending updates into account and returns NO_POSITION once
            // the row is gone, so a click during removal is ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION){
                return;
            }
            // Reads items directly, so the list must already match the positions the RecyclerView
            // was last notified of.
            listener.onCommentClick(pos, (Comment) items.get(pos).data);
        }
    }

    /**
     * data holds a List<Banner> for the banner row and a Comment for comment rows. It is null for
     * title rows and the empty row.
     */
    public static class ListItem{
        public int type;
        public Object data;

        public ListItem(int type) {
            this.type = type;
        }

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Receives the clicked comment together with its adapter position.
     */
    public interface CommentClickListener{
        void onCommentClick(int position,Comment course);
    }


}
