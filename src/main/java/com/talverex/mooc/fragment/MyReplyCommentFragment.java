/*
 * Shows a paged list of the user's comments for one category, loaded through CommentModule, and
 * sends taps on a row to a video player or a comment detail screen. onViewCreated builds the
 * adapter and status helper, installs the swipe-refresh and scroll listeners, then calls
 * loadComments, which clears the list and fetches the first page. The scroll listener appends
 * further pages, while the loading and reachedEnd flags decide when a request may start. Requests
 * run on new threads and deliver results on the main thread as RxJava subscriptions, and
 * onDestroyView releases all three. Rows changed in a detail screen are updated or removed in
 * onActivityResult through clickedPosition.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.RequestHelperCommentDetailActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyReplyCommentFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tip)
    TextView mTip;

    /**
     * Switches the container between the loading, error and content layouts; its retry action
     * reruns loadComments.
     */
    private com.goyourfly.status.StatusViewHelper loadingHelper;

    private MyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Number of comments asked for per request, both for the first page and for every appended
     * page.
     */
    private final int pageSize = 30;
    /**
     * Read from the arguments in onCreate and passed to every list request; the value 1 also makes
     * taps open the detail screen for a result and makes rows show praise and reply counts.
     */
    private int category;
    /**
     * Adapter position of the last tapped row, which onActivityResult uses to update or remove
     * that row.
     */
    private int clickedPosition;
    /**
     * reachedEnd stops paging after an empty page; loading is true while a next-page request is
     * running, so the scroll listener cannot start a second one.
     */
    private boolean reachedEnd = false;
    private boolean loading = false;
    /**
     * One handle per kind of request, kept so loadComments and onDestroyView can unsubscribe them.
     */
    private Subscription pageSubscription;
    private Subscription loadSubscription;
    private Subscription clickSubscription;

    /**
     * The category goes into the arguments bundle, which the system keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static MyReplyCommentFragment newInstance(int category) {
        MyReplyCommentFragment fragment = new MyReplyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category",category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when no category argument was set.
        category = getArguments().getInt("category",1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_comment_list, null, false);
        // Fills the @BindView fields; everything in onViewCreated depends on them being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click callback chooses by target type first, then by category: type 2 fetches the
        // video by target id and opens the player; otherwise category 1 opens the detail screen
        // directly for request 5, and any other category fetches the parent comment and opens its
        // detail without waiting for a result.
        adapter = new MyAdapter(getActivity(), new CommentClickListener() {
            @Override
            public void onCommentClick(int position, final Comment comment) {
                // Kept for onActivityResult, because the result intent carries only the comment
                // and not its position.
                clickedPosition = position;

                if(comment.getTargetType() == 2){ // 打开一个video
                    // subscribeOn runs the fetch on a new thread and observeOn delivers the video
                    // on the main thread, where the activity is started.
                    clickSubscription = VideoModule.getInstance().getVideo(comment.getTargetId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    openVideo((Video)o);
                                }
                                void openVideo(Video video){
                                    Intent intent = IntentHelper.
                                            createPlayerIntent(getContext(), SubtitleOverviewPlayerActivity.class,comment.getCourseId(),video);
                                    startActivity(intent);
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    logError((Throwable) o);
                                }
                                void logError(Throwable e){
                                    e.printStackTrace();
                                    Toast.makeText(getContext(),"打开失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    if (category == 1) {
                        Intent intent = new Intent(getActivity(), RequestHelperCommentDetailActivity.class);
                        intent.putExtra("INTENT_COMMENT", comment);
                        // Request code 5 is what onActivityResult matches to update or remove this
                        // row.
                        startActivityForResult(intent, 5);
                    } else {
                        clickSubscription = CommentModule.getInstance().getComment(comment.getParentId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        openCommentDetail((Comment)o);
                                    }
                                    void openCommentDetail(Comment comment){
                                        // A null parent comment leaves the user on the list.
                                        if(comment == null){
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), RequestHelperCommentDetailActivity.class);
                                        intent.putExtra("INTENT_COMMENT", comment);
                                        startActivity(intent);
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logError((Throwable)o);
                                    }
                                    void logError(Throwable e){
                                        e.printStackTrace();
                                    }
                                });
                    }
                }
            }
        });
        // The adapter has to exist before loadComments runs, because loadComments clears it first.
        recycler.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);

        // Built with the application context; it shows the loading layout at once, and its retry
        // button reloads from the first page.
        loadingHelper = com.goyourfly.status.StatusViewHelper.
                create(getContext().getApplicationContext(), container).
                setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadComments();
                    }
                })
                .showLoading();

        // Both calls come last because loadComments and its callbacks use the adapter and
        // loadingHelper assigned above.
        setupListeners();
        loadComments();
    }

    /**
     * Restarts the list from offset 0: cancels any next-page request, resets the paging flags,
     * empties the adapter and then fetches the first pageSize comments. Used for the first load,
     * swipe refresh, the retry button and a RESULT_OK for request 6.
     */
    private void loadComments() {
        // Cancelling keeps a late next-page result from being appended to the freshly cleared
        // list; loading is reset because a cancelled request never clears it.
        if (pageSubscription != null) pageSubscription.unsubscribe();
        loading = false;
        reachedEnd = false;
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadSubscription = CommentModule.getInstance().getCommentList(category,0,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onCommentsLoaded((CommentList)o);
                    }

                    void onCommentsLoaded(CommentList list){
                        if(list == null){
                            return;
                        }

                        // Only the first comment's update time is compared with the stored one and
                        // saved if it is newer, so the stored value never goes down; an empty page
                        // leaves it as it is.
                        if(list.getComments().size()>0){
                            Comment comment = list.getComments().get(0);
                            if(comment.getUpdateTime() > PreferenceUtil.getLastUpdateTime(getContext())){
                                PreferenceUtil.setLastUpdateTime(getContext(),comment.getUpdateTime());
                            }
                        }

                        // replaceComments ignores an empty list, so an empty first page leaves the
                        // adapter as cleared above and the completion action shows the tip.
                        adapter.replaceComments(list.getComments());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable)o);
                    }

                    void logError(Throwable e){
                        e.printStackTrace();
                        // On failure the error layout replaces the loading one and the refresh
                        // spinner stops; the completion action does not run after an error.
                        loadingHelper.showError();
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs after a successful load: shows the content and shows mTip only when
                        // the list is empty.
                        loadingHelper.showContent();
                        if(adapter.getItemCount() == 0){
                            mTip.setVisibility(View.VISIBLE);
                        }else {
                            mTip.setVisibility(View.GONE);
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setupListeners() {
        // Pull-to-refresh reloads from the first page; the spinner is stopped in the completion or
        // error callback of loadComments.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // reachedEnd turns true once a page comes back null or empty, and then no more pages
            // are requested until the list is reloaded.

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is requested only when scrolling has stopped, no page request is
                // running, the list is not empty, the end has not been reached and the last item
                // is visible.
                if (adapter == null || layoutManager == null) {
                    return;
                }
                if (loading) {
                    return;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (adapter.getItemCount() <= 0) {
                    return;
                }
                if (reachedEnd) {
                    return;
                }
                // For example, with 30 items loaded the last visible position must be 29 for a
                // page to be requested.
                if (layoutManager.findLastVisibleItemPosition() + 1 != adapter.getItemCount()) {
                    return;
                }

                // 获取更多的数据
                loading = true;
                // The offset is the current item count, so after a 30-item first page the next
                // request asks for 30 comments starting at offset 30.
                pageSubscription = CommentModule.getInstance().getCommentList(category,adapter.getItemCount(), pageSize)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                onMoreCommentsLoaded((CommentList)o);
                            }
                            void onMoreCommentsLoaded(CommentList list){
                                // Cleared before any early return, so a later scroll can request
                                // again.
                                loading = false;
                                // A null or empty page sets reachedEnd, which stays set until
                                // loadComments resets it.
                                if (list == null || list.getComments().isEmpty()) {
                                    reachedEnd = true;
                                    return;
                                }
                                adapter.appendComments(list.getComments());
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                logError((Throwable) o);
                            }
                            void logError(Throwable e){
                                e.printStackTrace();
                                // An error only clears loading, so the next idle scroll at the
                                // bottom retries the same offset.
                                loading = false;
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 6 with RESULT_OK reloads the whole list.
        if(requestCode == 6){
            if (resultCode == Activity.RESULT_OK) {
                loadComments();
            }
        }else if(requestCode == 5){
            if(resultCode == 112){  // 延时移除所点击的条目
                // The row is removed 500 ms later instead of at once, through a Handler on the
                // calling main thread; clickedPosition is read only when the delay ends.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeComment(clickedPosition);
                        adapter.notifyDataSetChanged();
                    }
                },500);
            }else if(resultCode == Activity.RESULT_OK){
                // On RESULT_OK the edited comment from the detail screen replaces the row at
                // clickedPosition and only that row is redrawn; a missing extra changes nothing.
                Parcelable parcelable = intent.getParcelableExtra("INTENT_COMMENT");
                if(parcelable != null){
                    adapter.updateComment(clickedPosition,(Comment)parcelable);
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
         }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking comes in pairs: the page starts on resume and ends on pause.
        MobclickAgent.onPageStart("话题列表Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("话题列表Fragment");
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps pending callbacks from reaching the views and adapter after the view
        // is gone.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        if (pageSubscription != null) pageSubscription.unsubscribe();
        if (clickSubscription != null) clickSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Receives the adapter position and the comment of a tapped row.
     */
    public interface CommentClickListener {
        void onCommentClick(int position, Comment comment);
    }

    /**
     * Inner class, so it reads the fragment's category when binding rows; it holds the comments in
     * display order and leaves change notification to its callers.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Comment> comments = new ArrayList<>();
        private CommentClickListener listener;
        private Activity activity;

        public MyAdapter(Activity activity, CommentClickListener listener) {
            this.listener = listener;
            this.activity = activity;
        }

        public void clear() {
            comments.clear();
        }

        /**
         * Null or empty input returns without clearing, so the existing rows stay.
         */
        public void replaceComments(List<Comment> comments) {
            if (comments == null) {
                return;
            } else if (comments.isEmpty()) {
                return;
            }
            clear();
            this.comments.addAll(comments);
        }

        /**
         * Adds a page after the existing rows; null or empty input is ignored.
         */
        public void appendComments(List<Comment> comments) {
            if (comments == null) {
                return;
            } else if (comments.isEmpty()) {
                return;
            }
            this.comments.addAll(comments);
        }

        /**
         * Positions outside the list throw IndexOutOfBoundsException from the ArrayList, as does
         * updateComment.
         */
        public void removeComment(int position){
            comments.remove(position);
        }

        public void updateComment(int position,Comment comment){
            comments.set(position,comment);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one view type, so onBindViewHolder can cast every holder to
            // CommentItemViewHolder.
            CommentItemViewHolder holder = new CommentItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Comment comment = comments.get(position);
            final CommentItemViewHolder viewHolder = (CommentItemViewHolder) holder;

            // Picasso shows the placeholder until the avatar loads; userE is set INVISIBLE rather
            // than GONE, so it keeps its space in the row.
            Picasso.with(activity).load(comment.getUser().getAvatarUrl()).placeholder(R.drawable.place_holder_user_icon)
                    .into(viewHolder.ivItemTopicUserIcon);
            viewHolder.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tvItemTopicUsername.setText(comment.getUser().getNickname());
            viewHolder.tvItemTopicTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
            viewHolder.tvItemTopicContent.setText(comment.getContent());
            viewHolder.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,UserCenterActivity.class);
                    intent.putExtra(UserCenterActivity.usernameExtra,comment.getUser().getUsername());
                    activity.startActivity(intent);
                }
            });
            viewHolder.tvAction.setText(comment.getTargetName());

            // Category 1 shows praise and reply counts; counts above 999 are shown in whole
            // thousands by integer division, so 1500 becomes 1k and 2999 becomes 2k, while 999
            // stays 999.
            if (category == 1) {
                viewHolder.itemTopicPraiseDiscuss.setVisibility(View.VISIBLE);
                if(comment.getUpCount() > 999){
                    viewHolder.tvItemTopicPraise.setText(comment.getUpCount() / 1000+"k");
                }else {
                    viewHolder.tvItemTopicPraise.setText(comment.getUpCount()+"");
                }

                if(comment.getReplyCount() > 999){
                    viewHolder.tvItemTopicReply.setText(comment.getReplyCount()/1000+"k");
                }else {
                    viewHolder.tvItemTopicReply.setText(comment.getReplyCount()+"");
                }
            } else {
                viewHolder.itemTopicPraiseDiscuss.setVisibility(View.GONE);
            }

            // The solved marker shows only for solve state 1; both branches set visibility because
            // holders are reused across rows.
            if(comment.getSolveState() == 1){
                viewHolder.solveState.setVisibility(View.VISIBLE);
            }else {
                viewHolder.solveState.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return comments == null ? 0 : comments.size();
        }

        /**
         * Inner class of the adapter, so a click reads the adapter's current list and listener.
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
            @BindView(R.id.ll_item_topic_praise_discuss)
            View itemTopicPraiseDiscuss;
            @BindView(R.id.iv_solve_state_yes)
            View solveState;


            public CommentItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The whole row is the click target; the avatar has its own listener set in
                // onBindViewHolder.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the holder's row is being removed or before the
                // layout has caught up; such clicks are dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onCommentClick(position, comments.get(position));
            }
        }
    }

}
