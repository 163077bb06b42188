/*
 * Shows one discussion topic and its replies in a RecyclerView. Position 0 is a header row for the
 * topic, and every later position is one reply, read from replies at that position minus one.
 * setData must supply the topic before the header is bound, because binding reads it without null
 * checks; getItemCount still reports the lone header when replies is null. The header lets the
 * user praise the topic, open the poster's user page and, for topics that carry attached video
 * data, load the course and then the video before starting a player. Reply rows open the replier's
 * page from the icon, and offer the author deletion after a confirmation.
 */
package com.talverex.mooc.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.player.PlayerActivity;
import com.talverex.mooc.business.service.BusinessService;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.course.CourseTypes;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.ReplyObj;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicObj;
import com.talverex.mooc.discussbusiness.listener.OnDeleteTopicOrReplyListener;
import com.talverex.mooc.discussbusiness.listener.OnPraiseListener;
import com.talverex.mooc.util.ErrorFormatter;
import com.talverex.mooc.util.IntentFactory;
import com.midero.usermodule.business.UserModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Both holders reach back into this adapter for context, topic and replies, so those fields are
 * shared by every row.
 */
public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData stores the caller's list reference, and the reply holder removes deleted items from
     * that same list, so the caller's list shrinks too.
     */
    List<ReplyObj> replies;
    TopicObj topic;
    /**
     * These are the only two values getItemViewType returns, and onCreateViewHolder compares
     * against them.
     */
    public int TYPE_HEADER = 1;
    public int TYPE_REPLY = 2;
    String topicId;
    /**
     * Holds the topic's praise flag as last bound from getIsPraise. The header's praise click
     * reads it and then sets it to 1, so further taps do nothing until the header is bound again.
     */
    int praiseState;
    Context context;
    /**
     * Notified after each praise request, whether it succeeds or fails.
     */
    ReplyListener replyListener;

    /**
     * No notify method is called here, so the shown rows change only when the caller refreshes the
     * adapter.
     */
    public void setData(List<ReplyObj> replies, TopicObj topic, String topicId) {
        this.replies = replies;
        this.topic = topic;
        this.topicId = topicId;
    }

    public void setReplyListener(ReplyListener listener) {
        this.replyListener = listener;
    }

    public ReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself. Any
        // other view type returns null, but getItemViewType never produces one.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(this, LayoutInflater.from(context).inflate(R.layout.layout_reply_topic, parent, false));
        } else if (viewType == TYPE_REPLY) {
            return new ReplyViewHolder(this, LayoutInflater.from(context).inflate(R.layout.layout_reply_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvReplyTime.setText(topic.getTime());
            headerViewHolder.tvReplyNickname.setText(topic.getNickName());
            headerViewHolder.tvReplyContent.setText(topic.getContent());
            // Counts up to 999 show as they are. Larger counts show thousands with one truncated
            // decimal: 1234 gives 1234/1000 = 1 and 234/100 = 2, so "1.2k", and 15999 gives
            // "15.9k".
            int praise = topic.getPraiseNumber();
            if (praise <= 999) {
                headerViewHolder.tvReplyPraise.setText(String.valueOf(praise));
            } else if (praise > 999) {
                headerViewHolder.tvReplyPraise.setText(praise / 1000 + "." + praise % 1000 / 100 + "k");
            }
            // Topics of type 1 that carry additional data show the course card. When a course name
            // exists, it is shown over the video title; otherwise the title takes the course-name
            // slot and videoName is hidden.
            if (topic.getTopicType() == 1 && topic.getTopicAdditional() != null) {
                headerViewHolder.layoutAskTranslate.setVisibility(View.VISIBLE);
                if (topic.getTopicAdditional().getCourseName() != null && !topic.getTopicAdditional().getCourseName().isEmpty()) {
                    headerViewHolder.coursesName.setText(topic.getTopicAdditional().getCourseName());
                    headerViewHolder.videoName.setText(topic.getTopicAdditional().getTitle());
                } else {
                    headerViewHolder.coursesName.setText(topic.getTopicAdditional().getTitle());
                    headerViewHolder.videoName.setVisibility(View.GONE);
                }
                Picasso.with(context).load(topic.getTopicAdditional().getImg()).into(headerViewHolder.videoImg);
                headerViewHolder.tvAskTranslate.setVisibility(View.VISIBLE);
                headerViewHolder.bottom.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.tvAskTranslate.setVisibility(View.GONE);
                headerViewHolder.layoutAskTranslate.setVisibility(View.GONE);
                headerViewHolder.bottom.setVisibility(View.GONE);
            }
            // The flag is re-read on every bind, and only the value 1 shows the filled heart.
            praiseState = topic.getIsPraise();
            if (praiseState == 1) {
                headerViewHolder.tvReplyIsPraise.setImageResource(R.mipmap.ic_heart_pressed);
            } else {
                headerViewHolder.tvReplyIsPraise.setImageResource(R.mipmap.ic_heart_outline_normal);
            }
            // Picasso shows the default avatar until the user icon finishes loading.
            Picasso.with(context).load(topic.getIconUrl()).placeholder(R.mipmap.avatar_default_small).into(headerViewHolder.ivReplyUserIcon);
            headerViewHolder.ivReplyUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    intent.putExtra(UserCenterActivity.EXTRA_USERNAME, topic.getUsername());
                    context.startActivity(intent);
                }
            });
            // Praise updates the screen before the request returns. The heart and count change
            // first, and praiseState becomes 1 right after the request starts, so repeated taps
            // send a single request. The count rises only when its text parses as an integer, e.g.
            // "41" becomes "42". The failure callback shows a toast and notifies the listener but
            // leaves the changed icon and count in place.
            headerViewHolder.llReplyPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praiseState == 0) {//未赞
                        headerViewHolder.tvReplyIsPraise.setImageResource(R.mipmap.ic_heart_pressed);
                        try {
                            headerViewHolder.tvReplyPraise.setText(String.valueOf(Integer.parseInt(headerViewHolder.tvReplyPraise.getText().toString()) + 1));
                        } catch (NumberFormatException e) {
                            // counts shown in the "k" form are not plain numbers and keep their text
                        }
                        // The topic is identified by the topicId passed to setData, not by a field
                        // of topic.
                        DiscussModule.getInstance().PraiseTopic(topicId, new OnPraiseListener() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(context, "已赞", Toast.LENGTH_SHORT).show();
                                replyListener.onPraiseFinished();
                            }

                            @Override
                            public void onFailed(String message) {
                                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                                replyListener.onPraiseFinished();
                            }
                        });
                        praiseState = 1;
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_REPLY) {
            final ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            // Reply rows are offset by one for the header. The load is bound to the row's icon view,
            // so a reused row drops its earlier load. Only a completed load changes the icon; a
            // failed or cancelled load leaves the bitmap the holder already shows.
            ImageLoader.getInstance().displayImage(replies.get(position - 1).getIconUrl(), replyViewHolder.ivItemReplyIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    replyViewHolder.ivItemReplyIcon.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // Each reply field reads the same entry at position minus one; the floor number is
            // joined with a fixed suffix, e.g. 3 becomes "3" followed by that suffix.
            replyViewHolder.tvItemReplyNickname.setText(replies.get(position - 1).getNickName());
            replyViewHolder.tvItemReplyItemTime.setText(replies.get(position - 1).getTime());
            replyViewHolder.tvItemReplyFloor.setText(replies.get(position - 1).getFloor() + " 楼");
            replyViewHolder.tvItemReplyContent.setText(replies.get(position - 1).getContent());
            // The position is read when the icon is clicked, not when the row is bound. The click
            // therefore follows rows that moved after binding, such as after a deletion above
            // them.
            replyViewHolder.ivItemReplyIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    intent.putExtra(UserCenterActivity.EXTRA_USERNAME, replies.get(replyViewHolder.getAdapterPosition() - 1).getUsername());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is treated as a reply.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_REPLY;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so a null or empty reply list still shows the topic.
        // Null gives 1, and three replies give 4.
        return replies == null ? 1 : replies.size() + 1;
    }

    /**
     * The constructor wires the course card click. That click reads adapter.topic when it happens
     * rather than when the holder is created, so it always uses the most recently set topic.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_reply_is_praised)
        ImageView tvReplyIsPraise;
        @InjectView(R.id.rl_reply_praise_number)
        TextView tvReplyPraise;
        @InjectView(R.id.ll_reply_praise)
        LinearLayout llReplyPraise;
        @InjectView(R.id.ll_reply_owner)
        LinearLayout llReplyOwner;
        @InjectView(R.id.iv_reply_icon)
        CircleImageView ivReplyUserIcon;
        @InjectView(R.id.tv_reply_user_nickname)
        TextView tvReplyNickname;
        @InjectView(R.id.tv_reply_time)
        TextView tvReplyTime;
        @InjectView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @InjectView(R.id.iv_clip)
        View ivClip;
        @InjectView(R.id.rl_reply_topic_layout)
        LinearLayout rlReplyTopicLayout;
        @InjectView(R.id.rl_user_info)
        RelativeLayout rlReplyUserInfo;
        @InjectView(R.id.ic_course)
        ImageView videoImg;
        @InjectView(R.id.courses_name)
        TextView coursesName;
        @InjectView(R.id.video_name)
        TextView videoName;
        @InjectView(R.id.tv_ask_translate)
        TextView tvAskTranslate;
        @InjectView(R.id.layout_ask_translate)
        LinearLayout layoutAskTranslate;
        @InjectView(R.id.bottom)
        View bottom;

        /**
         * Kept so the click handlers can reach the adapter's context and its current topic.
         */
        final ReplyAdapter adapter;

        HeaderViewHolder(ReplyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Injection must come before the listener setup, because layoutAskTranslate is null
            // until inject runs.
            ButterKnife.inject(this, itemView);
            layoutAskTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is indeterminate and cancelable, so the user can back out.
                    // Cancelling dismisses it, and the dismiss listener below then stops both
                    // requests.
                    final ProgressDialog dialog = ProgressDialog.show(adapter.context, null, "正在加载课程信息...", true, true);
                    dialog.show();

                    // A one-element array lets the course callback store the video subscription it
                    // creates later, while the dismiss listener can still read it. It stays null
                    // if the course load fails or is cancelled first.
                    final Subscription[] videoSubscription = new Subscription[1];
                    // The video request starts only inside the course callback, because playing
                    // needs both detail.getType() and the video. The work runs on a new thread,
                    // and results are delivered on the main thread, where the dialog and intents
                    // are used.
                    Subscription subscription = BusinessService.getInstance().getCourseDetail(adapter.topic.getTopicAdditional().getCourseId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<CourseDetail>() {
                                @Override
                                public void call(CourseDetail courseDetail) {
                                    onCourseLoaded(courseDetail);
                                }

                                private void onCourseLoaded(final CourseDetail detail) {
                                    videoSubscription[0] = BusinessService.getInstance().getVideo(adapter.topic.getTopicAdditional().getVideoId())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(new Action1<Video>() {
                                                @Override
                                                public void call(Video video) {
                                                    playVideo(video);
                                                }

                                                private void playVideo(Video video) {
                                                    // Dismissing fires the dismiss listener, which
                                                    // unsubscribes both requests. This does not stop the
                                                    // current call, which goes on to start the player.
                                                    dialog.dismiss();
                                                    // Play type 2 hands off to IntentFactory with the
                                                    // raw play time. Any other type starts
                                                    // PlayerActivity directly, where mPosition keeps the
                                                    // play time and video_play_progress adds 1000, e.g.
                                                    // 5000 stays 5000 and becomes 6000.
                                                    if (CourseTypes.getPlayType(adapter.context, detail.getType()) == 2) {
                                                        Intent intent = IntentFactory.createVideoIntent(adapter.context, detail.getCourseId(), video);
                                                        intent.putExtra("video_play_progress", adapter.topic.getTopicAdditional().getPlayTime());
                                                        adapter.context.startActivity(intent);
                                                    } else {
                                                        Intent playIntent = new Intent(adapter.context, PlayerActivity.class);
                                                        playIntent.putExtra("video", Uri.parse(video.getUrl()));
                                                        playIntent.putExtra("video_id", adapter.topic.getTopicAdditional().getVideoId());
                                                        playIntent.putExtra("mPosition", adapter.topic.getTopicAdditional().getPlayTime());
                                                        playIntent.putExtra("name", adapter.topic.getTopicAdditional().getTitle());
                                                        playIntent.putExtra("courseName", detail.getName());
                                                        playIntent.putExtra("course_id", detail.getCourseId());
                                                        playIntent.putExtra("videoName", video.getName());
                                                        playIntent.putExtra("video_play_progress", adapter.topic.getTopicAdditional().getPlayTime()+1000);
                                                        playIntent.putExtra("INTENT_TRANSLATE_PROGRESS", video.getTranslateProgress());
                                                        playIntent.putExtra("INTENT_TRANSLATE_NUMBER", video.getAllTranslateSentencesNumber());
                                                        playIntent.putExtra("INTENT_BASE_NUMBER", video.getBaseSentencesNumber());
                                                        adapter.context.startActivity(playIntent);
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    showLoadError(throwable);
                                                }

                                                private void showLoadError(Throwable e) {
                                                    e.printStackTrace();
                                                    dialog.dismiss();
                                                    Toast.makeText(adapter.context, "加载出错" + ErrorFormatter.formatError(e), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showCourseError(throwable);
                                }

                                // Handles a failed course load the same way as a failed video
                                // load: it prints the stack, closes the dialog and shows a toast.
                                // The video request is then never made.
                                private void showCourseError(Throwable e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                    Toast.makeText(adapter.context, "加载出错" + ErrorFormatter.formatError(e), Toast.LENGTH_SHORT).show();
                                }
                            });
                    // This runs on the main thread before any result can be delivered there, so
                    // the listener is always in place first. Every dismissal, whether after
                    // success, after an error or on cancel, releases both subscriptions.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            subscription.unsubscribe();
                            if (videoSubscription[0] != null)
                                videoSubscription[0].unsubscribe();
                        }
                    });
                }
            });
        }
    }


    /**
     * Clicking anywhere on a reply row offers deletion, but only to the reply's author.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_item_reply_icon)
        CircleImageView ivItemReplyIcon;
        @InjectView(R.id.tv_item_reply_nickname)
        TextView tvItemReplyNickname;
        @InjectView(R.id.tv_item_reply_floor)
        TextView tvItemReplyFloor;
        @InjectView(R.id.tv_item_reply_time)
        TextView tvItemReplyItemTime;
        @InjectView(R.id.tv_item_reply_content)
        TextView tvItemReplyContent;

        final ReplyAdapter adapter;

        ReplyViewHolder(ReplyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ReplyObj obj = adapter.replies.get(getAdapterPosition() - 1);
                    // Compares the reply author with the signed-in user's username. For anyone
                    // else, the click does nothing.
                    if (obj.getUsername().equals(UserModule.getInstance().getUser().getUsername())) {
                        new AlertDialog.Builder(adapter.context)
                                .setTitle("提示")
                                .setMessage("确认删除此楼吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        final ProgressDialog dialog = ProgressDialog.show(adapter.context, null, "删除中...");
                                        // The reply is deleted by its id, and the list entry is
                                        // removed only after the success callback.
                                        com.talverex.mooc.discussbusiness.core.DiscussModule.getInstance().deleteTopicOrReply(obj.getId(), 2, new OnDeleteTopicOrReplyListener() {
                                            @Override
                                            public void onSuccess() {
                                                dialog.dismiss();
                                                // The entry is removed by object rather than by
                                                // index, so the right reply is removed even if
                                                // positions shifted while the request ran.
                                                // getAdapterPosition already includes the header
                                                // offset, so it names the row to remove.
                                                adapter.replies.remove(obj);
                                                adapter.notifyItemRemoved(getAdapterPosition());
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                dialog.dismiss();
                                                // On failure, the row stays and a long toast shows
                                                // the formatted message.
                                                Toast.makeText(adapter.context, "删除失败 " + ErrorFormatter.formatMessage(message), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
            });
        }
    }
}
