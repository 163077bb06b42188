/*
 * Shows the comments on one target as a scrolling list with a hottest section and a latest
 * section, and supports pull-to-refresh, paging at the bottom, a detail screen and a new-comment
 * screen. loadComments clears the adapter and runs two fetches in order on a new thread, handling
 * each result on the main thread. A scroll listener then fetches further latest pages from offset
 * loadedCount until a null or empty page sets isEnd. CommentAdapter keeps one flat list of typed
 * rows (section headers, comments, footer), and each row's type doubles as its view type.
 * onActivityResult reloads after a new comment, writes back an edited comment at selectedPosition,
 * or removes a deleted one together with any section header left empty.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.goyourfly.status.StatusHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CommentDetailActivity;
import com.talverex.mooc.activity.NewSimpleCommentActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.data.CommentRepository;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.util.BrowseRecorder;
import com.talverex.mooc.util.HideOnScrollListener;
import com.talverex.mooc.util.ImageUrlUtils;
import com.talverex.mooc.util.TaskTimeUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Use the {@link CommentListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentListFragment extends Fragment {

    private RecyclerView recyclerView;
    private View rootView;
    CommentAdapter adapter;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    StatusHelper statusHelper;

    Button replyButton;
    /**
     * Adapter position of the comment last opened in the detail screen; onActivityResult uses it
     * to update or remove that row.
     */
    int selectedPosition;
    TextView emptyView;

    /**
     * Page size for scroll paging; the first latest page in loadComments asks for 30 as a literal
     * rather than through this field.
     */
    private final int pageSize = 30;
    /**
     * Number of latest comments received so far, used as the offset of the next page; hot comments
     * and header rows are not counted.
     */
    int loadedCount = 0;
    /**
     * Set once a page comes back null or empty, which stops paging until loadComments resets it.
     */
    boolean isEnd = false;

    /**
     * Used only to delay the removal of a deleted comment.
     */
    private Handler handler = new Handler();

    /**
     * Both values come from the arguments set in newInstance; targetId may be null, which onClick
     * below checks.
     */
    String targetId;
    String targetName;

    /**
     * Inflates the layout without attaching it to container and returns it for the fragment
     * manager to add. initViews also starts the first load, so the adapter and layout manager
     * exist before setListeners uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_list, null, false);
        initViews((ViewGroup)rootView);
        setListeners();
        return rootView;
    }

    /**
     * Both values go into the arguments bundle that onCreate reads back, so this is the way to
     * create the fragment; a null targetId is later left out of the new-comment intent.
     */
    public static CommentListFragment newInstance(String targetId, String targetName) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putString("targetName", targetName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments() must be set, as newInstance does, or reading the two values fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getArguments().getString("targetId");
        targetName = getArguments().getString("targetName");
    }

    private void initViews(ViewGroup rootView) {
        // Clicking a comment remembers its adapter position and opens the detail screen with
        // request code 5, which onActivityResult matches to update or delete that row.
        adapter = new CommentAdapter(getActivity(), new OnCommentClickListener() {
            @Override
            public void onCommentClick(int position, Comment comment) {
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                intent.putExtra("INTENT_COMMENT", comment);
                startActivityForResult(intent, 5);
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        replyButton = (Button) rootView.findViewById(R.id.replyButton);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // HideOnScrollListener decides when onHide and onShow run; the reply button slides down by
        // its own height while fading out, and slides back to its place while fading in.
        recyclerView.addOnScrollListener(new HideOnScrollListener(){
            @Override
            public void onHide() {
                replyButton.animate().translationY(replyButton.getHeight()).alpha(0.0f).setDuration(300).start();
            }

            @Override
            public void onShow() {
                replyButton.animate().translationY(0).alpha(1.0f).setDuration(300).start();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        // The helper's error layout is shown when a load fails and the content is shown again when
        // both fetches complete.
        statusHelper = StatusHelper.with(getContext().getApplicationContext(), rootView)
                .loadingLayout(R.layout.layout_loading)
                .errorLayout(R.layout.layout_error)
                .build();
        // Opens the new-comment screen with request code 6; an OK result with data reloads the
        // whole list.
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewSimpleCommentActivity.class);
                intent.putExtra("INTENT_TARGET_NAME", targetName);
                if(targetId != null) {
                    intent.putExtra("INTENT_TARGET_ID", targetId);
                }
                startActivityForResult(intent, 6);
            }
        });
        // The first load starts here, so swipeRefreshLayout, emptyView and statusHelper must
        // already be assigned above, since the callbacks use them.
        loadComments();
    }

    final void loadComments() {
        // Every call, refreshes included, records a browse entry with the current time and the
        // target name.
        BrowseRecorder.record(getContext(), System.currentTimeMillis(), targetName);
        // A refresh rebuilds the list from scratch, so the old items, their count and the end mark
        // are dropped before both fetches start.
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadedCount = 0;
        isEnd = false;
        // category 2: hottest comments, category 3: latest comments; concat asks for the latest
        // only after the hottest arrived, so the hottest section stays first
        Observable.concat(
                CommentRepository.getInstance().fetchComments(null, targetId, 2, targetName, 0, -1),
                CommentRepository.getInstance().fetchComments(null, targetId, 3, targetName, 0, 30))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Each emission is one CommentList, one from each fetch.
                        handleComments((CommentList) o);
                    }

                    // Hot comments become a section without changing loadedCount; latest comments
                    // also advance loadedCount so paging continues after them. A null list or any
                    // other category is ignored.
                    public void handleComments(CommentList list) {
                        if (list != null) {
                            if (list.getCategory() == 2) {
                                adapter.addHotComments(list.getComments());
                                adapter.notifyDataSetChanged();
                            } else if (list.getCategory() == 3) {
                                // Counted before the adapter skips an empty list; e.g. a first
                                // latest page of 30 makes loadedCount 30, so the next scroll page
                                // asks from offset 30.
                                loadedCount += list.getComments().size();
                                adapter.addLatestComments(list.getComments());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {
                        e.printStackTrace();
                        // concat stops at the first error, so results from the other fetch are no
                        // longer delivered and the completion callback does not run.
                        statusHelper.showError();
                        // Stops the refresh spinner so the user can pull again after an error.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }, new Action0() {
                    @Override
                    public void call() {
                        // Content is shown even when nothing was loaded; the empty view below
                        // covers that case.
                        statusHelper.showContent();
                        // This completion callback runs only after both fetches complete,
                        // so the empty view reflects both sections.
                        if(adapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Must run after initViews, which assigns swipeRefreshLayout, recyclerView, layoutManager and
     * adapter.
     */
    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets all paging state through loadComments.
                loadComments();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Belongs to this listener only; it keeps a second page request from starting while
            // one is running, and both the success and error handlers clear it.
            boolean isLoading = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only when scrolling stops and the last visible position is
                // the final row, e.g. 25 rows with position 24 visible. The item count includes
                // headers, so the offset comes from loadedCount instead; the count check keeps an
                // empty list from paging.
                if (adapter != null
                        && layoutManager != null
                        && !isLoading
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.getItemCount() > 0
                        && !isEnd
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    isLoading = true;
                    // Asks for pageSize latest comments from loadedCount, e.g. offset 60 after two
                    // pages of 30.
                    CommentRepository.getInstance().fetchComments(null, targetId, 3, targetName, loadedCount, pageSize)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    handleNextPage((CommentList) o);
                                }

                                public void handleNextPage(CommentList list) {
                                    isLoading = false;
                                    // A non-empty page advances the offset by the number of
                                    // comments actually returned; a null or empty page marks the
                                    // end.
                                    if (list != null && !list.getComments().isEmpty()) {
                                        loadedCount += list.getComments().size();
                                        adapter.appendComments(list.getComments());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        isEnd = true;
                                    }
                                }
                            }, new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    handleNextPageError((Throwable) o);
                                }

                                // The end is not marked on failure, so the next idle scroll at the
                                // bottom retries the same offset.
                                public void handleNextPageError(Throwable e) {
                                    e.printStackTrace();
                                    isLoading = false;
                                }
                            });
                }
            }
        });
    }

    /**
     * Holds one flat list of CommentItem rows; each row's type is returned as the view type and
     * selects the holder and the binding. Types 4 and 6 carry a Comment in data, while header and
     * footer rows are built from a type alone.
     */
    public static class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // view types: 3 hottest section, 4 hottest comment, 5 latest section, 6 latest comment, 7 footer
        List<CommentItem> items = new ArrayList<>();
        OnCommentClickListener listener;
        Activity activity;

        public CommentAdapter(Activity activity, OnCommentClickListener listener) {
            this.listener = listener;
            this.activity = activity;
        }

        /**
         * Sends no notification; loadComments calls notifyDataSetChanged right after.
         */
        public void clear() {
            items.clear();
        }

        /**
         * Adds the hottest header (type 3) followed by one type-4 row per comment; a null or empty
         * list adds nothing, not even the header.
         */
        public void addHotComments(List<Comment> comments) {
            if (comments != null && !comments.isEmpty()) {
                items.add(new CommentItem(3));
                for (Comment comment : comments) {
                    items.add(new CommentItem(4, comment));
                }
            }
        }

        /**
         * Adds a latest header (type 5) followed by the footer row (type 7); removeItemGroup calls
         * it when a single row is left.
         */
        public void addFooter() {
            items.add(new CommentItem(5));
            items.add(new CommentItem(7));
        }

        /**
         * Same as addHotComments but with a type-5 header and type-6 rows.
         */
        public void addLatestComments(List<Comment> comments) {
            if (comments != null && !comments.isEmpty()) {
                items.add(new CommentItem(5));
                for (Comment comment : comments) {
                    items.add(new CommentItem(6, comment));
                }
            }
        }

        /**
         * Adds type-6 rows with no header, after whatever rows are already there; the list must
         * not be null.
         */
        public void appendComments(List<Comment> comments) {
            for (Comment comment : comments) {
                items.add(new CommentItem(6, comment));
            }
        }

        /**
         * @return 若为null, 说明只是单纯的一个Item,无section
         */
        public List<Integer> removeItemGroup(int position) {
            // Removes every comment row whose id equals that of the comment at position, in either
            // section, since the same comment can be in both. For a header or footer position no
            // row matches, both counts stay zero and both first headers are removed.
            CommentItem item = items.get(position);
            List<Integer> removedPositions = new ArrayList<>();
            List<CommentItem> removedItems = new ArrayList<>();
            // Count the comment rows of each section that remain; a section left with zero loses
            // its header as well.
            int latestCount = 0;
            int hotCount = 0;
            Comment comment;
            if(item.type == 6
                    || item.type == 4) {
                comment = (Comment) items.get(position).data;
                for(int i = 0; i < items.size(); i++) {
                    CommentItem currentItem = items.get(i);
                    if(currentItem.type == 6) {
                        // getId() is compared with equals, so each comment row needs a non-null
                        // id.
                        if(((Comment)currentItem.data).getId().equals(comment.getId())) {
                            removedItems.add(currentItem);
                            removedPositions.add(i);
                        } else {
                            latestCount ++;
                        }
                    } else if(currentItem.type == 4) {
                        if(((Comment)currentItem.data).getId().equals(comment.getId())) {
                            removedItems.add(currentItem);
                            removedPositions.add(i);
                        } else {
                            hotCount ++;
                        }
                    }
                }
            }

            // 不存在相应的点赞最高章节
            if(hotCount == 0) {
                // Only the first hottest header is taken; the break stops the search there.
                for (int i = 0; i < items.size(); i++) {
                    CommentItem currentItem = items.get(i);
                    if (currentItem.type == 3) {
                        removedItems.add(currentItem);
                        removedPositions.add(i);
                        break;
                    }
                }
            }

            // 不存在组件的最新评论章节
            if(latestCount == 0) {
                // Only the first latest header is taken, as above.
                for (int i = 0; i < items.size(); i++) {
                    CommentItem currentItem = items.get(i);
                    if (currentItem.type == 5) {
                        removedItems.add(currentItem);
                        removedPositions.add(i);
                        break;
                    }
                }
            }

            // callers notify removals in ascending order
            Collections.sort(removedPositions);

            // Example: rows [3, hot A, 5, latest A, latest B] deleting A: both A rows match,
            // hotCount is 0 and latestCount is 1, so positions 1 and 3 plus header 0 sort to [0,
            // 1, 3], leaving [5, latest B]. These positions index the list before removal.
            items.removeAll(removedItems);

            // With one row left, a latest header and footer are appended, and null tells the
            // caller to redraw everything, since rows were added as well as removed.
            if(items.size() == 1) {
                addFooter();
                removedPositions = null;
            }
            return removedPositions;
        }

        /**
         * Replaces only this row's data; a copy of the same comment in the other section keeps its
         * old values.
         */
        public void updateComment(int position, Comment comment) {
            items.get(position).data = comment;
        }

        /**
         * Types 3 and 5 share the section layout and types 4 and 6 the comment layout; any other
         * type leaves holder null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 5:
                    holder = new SectionViewHolder(
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.item_title_section, parent, false));
                    break;
                case 3:
                    holder = new SectionViewHolder(
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.item_title_section, parent, false));
                    break;
                case 4:
                    holder = new CommentItemViewHolder(LayoutInflater.from(activity).
                            inflate(R.layout.item_topic, parent, false));
                    break;
                case 6:
                    holder = new CommentItemViewHolder(LayoutInflater.from(activity).
                            inflate(R.layout.item_topic, parent, false));
                    break;
                // The footer gets an anonymous holder with nothing bound to it.
                case 7:
                    holder = new RecyclerView.ViewHolder(
                            LayoutInflater.from(activity).inflate(R.layout.item_footer_dummy, parent, false)) {
                    };
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CommentItem item = items.get(position);
            // Header titles depend only on the type; comment rows share one binding for both
            // sections.
            switch (getItemViewType(position)) {
                case 5:
                    ((SectionViewHolder)holder).textTitle.setText("最新话题");
                    break;
                case 3:
                    ((SectionViewHolder)holder).textTitle.setText("最热话题");
                    break;
                case 6:
                case 4:
                    final Comment comment = (Comment) item.data;
                    CommentItemViewHolder commentItemViewHolder = (CommentItemViewHolder) holder;
                    Picasso.with(activity).load(comment.getUser().getAvatarUrl())
                            .a(R.drawable.ic_account_circle_white_24dp)
                            .into(commentItemViewHolder.ivItemTopicUserIcon);
                    // userE is shown only when the avatar URL passes ImageUrlUtils.isValidUrl;
                    // INVISIBLE keeps its space in the layout.
                    commentItemViewHolder.userE.setVisibility(ImageUrlUtils.isValidUrl(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
                    commentItemViewHolder.tvItemTopicUsername.setText(comment.getUser().getNickname());
                    commentItemViewHolder.tvItemTopicTime.setText(TaskTimeUtil.formatTime(comment.getCreatingTime()));
                    commentItemViewHolder.tvItemTopicContent.setText(comment.getContent());

                    // Counts above 999 are shown in thousands by integer division, so 1500 shows
                    // as "1k" and 999 as "999"; the reply count below works the same way.
                    if (comment.getUpCount() > 999) {
                        commentItemViewHolder.tvItemTopicPraise.setText(comment.getUpCount() / 1000 + "k");
                    } else {
                        commentItemViewHolder.tvItemTopicPraise.setText(comment.getUpCount() + "");
                    }

                    if (comment.getReplyCount() > 999) {
                        commentItemViewHolder.tvItemTopicReply.setText(comment.getReplyCount() / 1000 + "k");
                    } else {
                        commentItemViewHolder.tvItemTopicReply.setText(comment.getReplyCount() + "");
                    }
                    // A new listener is set on every bind, so a recycled holder opens the profile
                    // of the comment it shows now.
                    commentItemViewHolder.ivItemTopicUserIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.INTENT_USERNAME, comment.getUser().getUsername());
                            activity.startActivity(intent);
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Inner and non-static, so clicks read the adapter's items and listener directly.
         */
        public class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public CommentItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or its
                // data changed before layout; such clicks are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // This position becomes selectedPosition in the fragment, which the detail result
                // later uses.
                listener.onCommentClick(position, (Comment) items.get(position).data);
            }

            @InjectView(R.id.tv_item_topic_praise)
            TextView tvItemTopicPraise;
            @InjectView(R.id.tv_item_topic_reply)
            TextView tvItemTopicReply;
            @InjectView(R.id.iv_item_topic_user_icon)
            CircleImageView ivItemTopicUserIcon;
            @InjectView(R.id.tv_item_topic_username)
            TextView tvItemTopicUsername;
            @InjectView(R.id.tv_item_topic_time)
            TextView tvItemTopicTime;
            @InjectView(R.id.tv_item_topic_content)
            TextView tvItemTopicContent;
            @InjectView(R.id.user_e)
            View userE;
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {

            /**
             * Binds textTitle through its view injector.
             */
            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            @InjectView(R.id.textTitle)
            TextView textTitle;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent are ignored, so every handled case needs the other screen to
        // return data, even the delete result 112.
        if(data != null) {
            if (requestCode == 6) {
                if (resultCode == Activity.RESULT_OK) {
                    loadComments();
                }
            } else if (requestCode == 5) {
                if (resultCode == Activity.RESULT_OK) {
                    Parcelable comment = data.getParcelableExtra("INTENT_COMMENT");
                    if (comment != null) {
                        // Writes the returned comment back into the row that was opened and
                        // redraws only that row.
                        adapter.updateComment(selectedPosition, (Comment) comment);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
                else if (resultCode == 112) {
                    // the comment was deleted on the detail screen
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<Integer> removePositions = adapter.removeItemGroup(selectedPosition);
                            if (removePositions != null) {
                                int index = 0;
                                for (int position : removePositions) {
                                    // Each earlier removal shifts later rows up by one, so the
                                    // ascending positions are reduced by the number already
                                    // removed: [0, 1, 3] becomes notifications for 0, 0 and 1.
                                    adapter.notifyItemRemoved(position - index);
                                    index++;
                                }
                            } else {
                                // Null means rows were also added, so the whole list is redrawn.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * The same label string is passed to MobclickAgent here and in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("话题列表Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("话题列表Fragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
