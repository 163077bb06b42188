/*
 * Shows one category's short videos in a paged, pull-to-refresh list. The category id and sort
 * order come from the arguments and go unchanged to VideoModule on each request. loadVideos
 * fetches page 1 and replaces the list, while a scroll listener fetches later pages when the user
 * stops at the last row and appends them. Both paths share page, which holds the number of the
 * next page to ask for, and exhausted, which only loadVideos clears. Requests run on a new thread
 * and results come back on the main thread, where the adapter and views are changed.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingLayout;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.VideoContentViewHolder;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.ShortVideo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoCategoryFragment extends Fragment {
    /**
     * Argument key for the category id; the sort order instead uses the literal key "order" in
     * both newInstance and onCreate.
     */
    private static final String ID = "id";
    private String categoryId;
    private CategoryAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.container)
    FrameLayout container;
    private LoadingLayout loadingHolder;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * loadVideos resets this to 1 and each successful response adds one, so after the first load
     * it is 2 and the first scroll request asks for page 2.
     */
    private int page = 1;
    /**
     * Passed through to every getCategoryVideos call; it stays 0 if the arguments are missing or
     * lack the key.
     */
    private int order;
    private boolean exhausted = false;

    public ShortVideoCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Puts id and order in the argument bundle, so onCreate can read them back when the system
     * recreates the fragment through the empty constructor.
     */
    public static ShortVideoCategoryFragment newInstance(String id, int order) {
        ShortVideoCategoryFragment fragment = new ShortVideoCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putInt("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId stays null and order stays 0, and those values still go to
        // every request.
        if (getArguments() != null) {
            categoryId = getArguments().getString(ID);
            order = getArguments().getInt("order");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_short_video_category, container, false);
        // Fills recycler, container and swipeRefreshLayout from the inflated view; onViewCreated
        // uses all three straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are later bound with the hosting activity passed here.
        adapter = new CategoryAdapter(getContext().getApplicationContext(), getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        // Wraps container with loading and error layouts; retry runs loadVideos, which restarts
        // from page 1.
        loadingHolder = LoadingLayout.with(getContext().getApplicationContext(), container)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadVideos();
                    }
                })
                .build();

        // First load runs after the adapter and loading layout exist, since its callbacks use
        // both.
        loadVideos();

        // Refresh restarts from page 1 and replaces the list, and clearing exhausted lets paging
        // resume.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });

        // Checks for paging only when scrolling settles, not on each scroll step.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // loading stops a second request while one is in flight. exhausted stops paging once
            // a page comes back null or empty, until loadVideos resets it.
            boolean loading;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // After an empty or null page, no further requests go out until a refresh or retry
                // runs loadVideos.
                if (exhausted) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !loading) {
                    // Example: with 20 rows and row 19 the last visible, 19 + 1 == 20, so the next
                    // page is requested. The count check matters on an empty list, where the last
                    // visible position is -1 and -1 + 1 would equal 0.
                    if (recyclerView.getAdapter().getItemCount() > 0 && //is not empty list
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {

                        // Set before subscribing, so further idle events while this page is
                        // pending send no second request.
                        loading = true;
                        VideoModule.getInstance().getCategoryVideos(categoryId, order, page)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<ShortVideo>>() {
                                    @Override
                                    public void call(List<ShortVideo> videos) {
                                        onLoaded(videos);
                                    }

                                    public void onLoaded(List<ShortVideo> videoHouse) {

                                        loading = false;
                                        if (videoHouse == null || videoHouse.isEmpty()) {
                                            exhausted = true;
                                        }

                                        // New videos are appended after the existing ones, while
                                        // the refresh path replaces them. A null page adds none.
                                        if (videoHouse != null) adapter.addVideos(videoHouse);
                                        recycler.getAdapter().notifyDataSetChanged();
                                        // Advances even when the page came back empty; exhausted
                                        // then blocks any use of the new number until loadVideos
                                        // resets it to 1.
                                        page++;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onFailed(throwable);
                                    }

                                    public void onFailed(Throwable e) {
                                        // Clears the flag without advancing page, so the next stop
                                        // at the bottom asks for the same page again.
                                        loading = false;
                                        e.printStackTrace();
                                    }
                                });
                    }
                }


            }


        });

    }

    private void loadVideos() {
        // Resets paging before the request: this call always asks for page 1, and on success page
        // becomes 2.
        page = 1;
        exhausted = false;
        VideoModule.getInstance().getCategoryVideos(categoryId, order, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ShortVideo>>() {
                    @Override
                    public void call(List<ShortVideo> videos) {
                        onLoaded(videos);
                    }

                    public void onLoaded(List<ShortVideo> videoHouse) {
                        if (loadingHolder != null) {
                            // loadingHolder is null after onDestroyView, so a response that
                            // arrives later skips it.
                            loadingHolder.showContent();
                        }
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        // Replaces rather than appends, so a refresh drops every page loaded
                        // before it.
                        adapter.replaceVideos(videoHouse);
                        recycler.getAdapter().notifyDataSetChanged();
                        page++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }

                    public void onFailed(Throwable e) {
                        if (loadingHolder != null) {
                            // Shows the error layout, whose retry calls loadVideos again.
                            loadingHolder.showError();
                        }
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the content view back before dropping the reference; the null checks in the
        // loadVideos callbacks depend on this field being null afterwards.
        loadingHolder.showContent();
        loadingHolder = null;
    }

    /**
     * Single-type adapter over a list of ShortVideo rows. Its add and replace methods don't
     * notify, so callers call notifyDataSetChanged after each change.
     */
    static class CategoryAdapter extends RecyclerView.Adapter {
        private List<ShortVideo> videos = new ArrayList<>();
        public Context context;
        public Activity activity;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createVideoHolder is the only source of holders.
            bindVideoHolder((VideoContentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoHolder(parent, viewType);
        }

        public CategoryAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }


        public void addVideos(List<ShortVideo> videos) {
            // Appends after the existing rows; each scroll page lands here.
            this.videos.addAll(videos);
        }

        public void clearVideos() {
            videos.clear();
        }

        public void replaceVideos(List<ShortVideo> videos) {
            clearVideos();
            this.videos.addAll(videos);
        }

        public VideoContentViewHolder createVideoHolder(ViewGroup parent, int viewType) {
            // Every row uses the same compact item layout, inflated without attaching so the
            // RecyclerView adds it.
            return new VideoContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_finish_content_mini, parent, false));
        }


        public void bindVideoHolder(VideoContentViewHolder holder, int position) {
            ShortVideo video = getVideo(position);
            // Passes the activity and a fixed label naming this list to the shared video row
            // binder.
            holder.bindVideo(activity, video, "ChannelListCategoryPage");
        }


        public ShortVideo getVideo(int position) {
            return videos.get(position);
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }
    }
}
