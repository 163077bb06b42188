/*
 * Shows the users who joined a course as a five-column avatar grid under a cover image, and pages
 * in more users as the grid is scrolled to its end. onCreate reads the course id and title from
 * the launching intent and fetches the first batch off the main thread. That batch fills the users
 * list, which the adapter reads directly for its counts and rows. A scroll listener with its own
 * loading and finished flags appends later batches to the same list and announces only the
 * inserted range. Tapping a user opens UserCenterActivity for that username.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.goyourfly.loading.LoadingLayout;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.GetUserList;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JoinPeopleListActivity extends AppCompatActivity {


    /**
     * Set from the courseId intent extra in onCreate and reused for every batch request.
     */
    String courseId;

    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.load)
    FrameLayout load;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_container)
    FrameLayout recyclerContainer;
    @BindView(R.id.header)
            RecyclerViewHeader header;

    /**
     * Backing list for JoinPeopleAdapter. The first load replaces this reference and later pages
     * append to it, so the adapter must keep reading the field rather than a copy.
     */
    List<UserExtInfo> users = new ArrayList<>();
    JoinPeopleAdapter adapter;
    GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_people_list);
        ButterKnife.bind(this);
        courseId = getIntent().getStringExtra("courseId");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("name"));
        layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        header.attachTo(recyclerView, true);
        adapter = new JoinPeopleAdapter();
        recyclerView.setAdapter(adapter);

        // Wraps the list container so it can be swapped for a loading layout or an error layout;
        // the first request's callbacks decide which one stays shown.
        final LoadingLayout loader = LoadingLayout.with(this, recyclerContainer).loadingLayout(R.layout.layout_loading_transparent_white).errorLayout(R.layout.layout_loading_error).build();
        // First batch starts at 0 and asks for 60. The work runs on a new thread and the callbacks
        // come back on the main thread, because they touch views.
        VideoModule.getInstance().getJoinedUsers(courseId, 0, 60).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserList>() {
                    @Override
                    public void call(GetUserList list) {
                        // Replaces the list rather than appending to it; the adapter is only told
                        // in the completion callback, after this value is in place.
                        users = list.getList();
                        Picasso.with(JoinPeopleListActivity.this).load(list.getImgUrl()).placeholder(R.drawable.place_holder_market_cover).into(imageCover);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // When the first request fails, the completion callback does not run, so
                        // the error layout stays up and the adapter is never refreshed.
                        loader.showError();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        adapter.notifyDataSetChanged();
                        loader.showContent();
                    }
                });

        // Loads the next page once the list is scrolled to its last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-listener state: loading blocks overlapping requests while one is in flight, and
            // finished stops paging once a batch comes back empty.
            boolean loading = false;
            boolean finished = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (finished) {
                    return;
                }

                // Fires only when scrolling stops with the last item in view: with 60 users, a
                // last visible position of 59 gives 59 + 1 == 60 and starts a request. On an empty
                // grid the last visible position is -1, so -1 + 1 would equal 0 and trigger a
                // request without the item count check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !loading
                        && layoutManager.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    loading = true;
                    load.setVisibility(View.VISIBLE);
                    // The number of items already shown is passed as the start, so after the first
                    // 60 users the next request starts at 60.
                    VideoModule.getInstance().getJoinedUsers(courseId, adapter.getItemCount(), 60)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetUserList>() {
                                @Override
                                public void call(GetUserList list) {
                                    handleUsers(list);
                                }

                                public void handleUsers(GetUserList list) {
                                    // Count taken before appending: with 60 shown and 60 received,
                                    // start is 60, end is 120, and positions 60 to 119 are
                                    // announced as inserted.
                                    int start = adapter.getItemCount();
                                    if (list.getList() == null || list.getList().isEmpty()) {
                                        // An empty or null batch ends paging for this listener;
                                        // loading is left for the completion callback to clear.
                                        finished = true;
                                        return;
                                    }
                                    users.addAll(list.getList());
                                    int end = adapter.getItemCount();
                                    adapter.notifyItemRangeInserted(start, end - start);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    handleError(e);
                                }

                                public void handleError(Throwable e) {
                                    Toast.makeText(JoinPeopleListActivity.this, "加载出错", Toast.LENGTH_SHORT).show();
                                    // Clearing the flag and hiding the footer lets the next idle
                                    // scroll at the end retry from the same start.
                                    loading = false;
                                    load.setVisibility(View.GONE);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    // On success, clearing the flag allows another request and
                                    // hides the footer indicator.
                                    loading = false;
                                    load.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this screen's label to the feedback manager and ends the analytics page opened
        // in onResume under the same label.
        FeedbackManager.getInstance().setCurrentPage("课程加入人员");
        MobclickAgent.onPageEnd("课程加入人员");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start uses the same label that onPause ends, so each visible period forms a
        // matching pair.
        MobclickAgent.onPageStart("课程加入人员");
        MobclickAgent.onResume(this);
    }

    public class JoinPeopleAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_head_massive_layout, parent, false));
        }

        public void bindItem(ViewHolder holder, int position) {
            final UserExtInfo user = users.get(position);
            holder.text.setText(user.getNickname());
            // Rows are recycled, so the icon is reset to the placeholder before the new avatar
            // loads. Otherwise the previous user's picture could show until Picasso finishes.
            holder.icon.setImageResource(R.drawable.place_holder_user_icon);
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between users with and without a badge.
            holder.userE.setVisibility(LinkUtil.hasBadge(user.getAvatarUrl()) ? View.VISIBLE:View.INVISIBLE);

            Picasso.with(JoinPeopleListActivity.this).load(user.getAvatarUrl()).placeholder(R.drawable.place_holder_user_icon).into(holder.icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinPeopleListActivity.this, UserCenterActivity.class);
                    // The click uses the final user captured at bind time, so it opens the profile
                    // of the user this row currently shows, looked up by username.
                    intent.putExtra(UserCenterActivity.usernameExtra, user.getUsername());
                    startActivity(intent);
                }
            });
        }

        @Override public int getItemCount() {
            return users.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head_massive_icon)
        CircleImageView icon;
        @BindView(R.id.item_head_massive_nickname)
        TextView text;
        @BindView(R.id.user_e)
        View userE;

        ViewHolder(View view) {
            super(view);
            // Fills icon, text and userE from the inflated row through the holder's binding class.
            ButterKnife.bind(this, view);
        }
    }

}
