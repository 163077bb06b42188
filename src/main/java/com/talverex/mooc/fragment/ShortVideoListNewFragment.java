/*
 * Shows high-quality videos grouped under section headings in a pull-to-refresh list. loadVideos
 * fetches all groups in one request, buildItems flattens them into typed rows, and MyAdapter turns
 * each row's type into a heading, video or empty-placeholder view. A LoadingHelper over root
 * switches between the loading, content and error layouts, and both its retry and the refresh
 * gesture rerun loadVideos. onResume and onPause report this page to feedback and analytics.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.goyourfly.loading.LoadingHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.VideoContentViewHolder;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.HighQualityVideo;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoListNewFragment extends BaseFragment {
    private MyAdapter adapter;
    /**
     * Kept from the bind call so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    public ShortVideoListNewFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Covers root; it is created in onViewCreated and used by both load callbacks and by retry.
     */
    private LoadingHelper loadingHolder;

    private boolean isLoading = false;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.root)
    ViewGroup root;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param name name stored in the fragment arguments.
     * @return A new instance of fragment ShortVideoListNewFragment.
     */
    public static ShortVideoListNewFragment newInstance(String name) {
        ShortVideoListNewFragment fragment = new ShortVideoListNewFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_swipe_able_recycler, container,
                false);

        // The returned binder fills root, swipeRefreshLayout, recyclerView and progressBar, and is
        // the only way to clear them later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retry shows the loading layout first, then reloads.
        loadingHolder = LoadingHelper.with(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingHolder.showLoading();
                        loadVideos();
                    }
                })
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are bound with the hosting activity passed here.
        adapter = new MyAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });

        // Initial load runs after the adapter and the loading helper exist, since the callbacks
        // use both.
        loadVideos();
    }

    public void loadVideos() {

        isLoading = true;
        // bindFragment ties the stream to this fragment and delivers results on the main thread,
        // where the views are changed; subscribeOn moves the request itself to a new thread.
        AppObservable
                .bindFragment(this,
                        VideoModule.getInstance().getHighQualityVideos())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<HighQualityVideo>>() {
                    @Override
                    public void call(List<HighQualityVideo> videos) {
                        onLoaded(videos);
                    }

                    public void onLoaded(List<HighQualityVideo> list) {

                        // The content layout shows even for a null or empty response.
                        loadingHolder.showContent();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        // A null or empty response leaves the rows from the previous load in place
                        // instead of clearing them.
                        if (list != null && !list.isEmpty()) {
                            // Replaces all rows; the adapter does not notify itself, hence the
                            // next call.
                            adapter.setItems(buildItems(list));
                            recyclerView.getAdapter().notifyDataSetChanged();
                            isLoading = false;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }

                    public void onFailed(Throwable e) {
                        e.printStackTrace();
                        // The null check covers a failure that arrives after onDestroyView has
                        // unbound the views.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        loadingHolder.showError();
                        isLoading = false;
                    }
                });
    }

    /**
     * Flattens groups into rows: each group adds a heading with its tag name, then either one
     * placeholder or one row per video. Example: group A with 2 videos and group B with none give
     * SECTION A, VIDEO, VIDEO, SECTION B, EMPTY, five rows in all.
     */
    private List<ListItem> buildItems(List<HighQualityVideo> list) {
        List<ListItem> items = new ArrayList<>();
        for (HighQualityVideo highQualityVideo : list) {
            items.add(new ListItem(MyAdapter.TYPE_SECTION, highQualityVideo.getTagName()));
            // A null or empty video list gets the placeholder, so every heading has at least one
            // row under it.
            if (highQualityVideo.getData() == null || highQualityVideo.getData().isEmpty()) {
                items.add(new ListItem(MyAdapter.TYPE_EMPTY));
                continue;
            }

            for (ShortVideo shortVideo : highQualityVideo.getData()) {

                items.add(new ListItem(MyAdapter.TYPE_VIDEO, shortVideo));
            }
        }
        return items;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later must check them, as the
        // refresh-layout checks do.
        unbinder.unbind();


    }

    /**
     * One list row: type is one of MyAdapter's TYPE_ constants, and data is the heading String for
     * sections, a ShortVideo for videos, and null for empty rows.
     */
    static class ListItem {
        public int type;
        public Object data;

        public ListItem() {
        }

        public ListItem(int type) {
            this.type = type;
        }

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }


    /**
     * Mixed-row adapter whose row types double as view types, so each ListItem's type picks both
     * its holder and its layout.
     */
    static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListItem> items = new ArrayList<>();


        /**
         * These values come back from getItemViewType and are matched in both onCreateViewHolder
         * and onBindViewHolder.
         */
        public static final int TYPE_SECTION = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_EMPTY = 3;

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;

            public SectionViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            EmptyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        private Activity activity;

        public MyAdapter(Activity activity) {
            this.activity = activity;

        }

        public void addItems(List<ListItem> items) {
            this.items.addAll(items);
        }

        public void setItems(List<ListItem> items) {
            this.items.clear();
            // Clears, then appends; callers notify the adapter afterwards.
            addItems(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_SECTION:
                    return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_left_16_top_16_bottom_8_dp, parent, false));
                case TYPE_VIDEO:
                    return new VideoContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_finish_content_mini, parent, false));
                case TYPE_EMPTY:
                    return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_empty, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListItem item = getItem(position);
            // The casts rely on onCreateViewHolder having built the holder for the same type.
            switch (getItemViewType(position)) {
                case TYPE_SECTION:
                    SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    sectionViewHolder.title.setText((String) item.data);
                    break;
                case TYPE_VIDEO:
                    VideoContentViewHolder videoContentViewHolder = (VideoContentViewHolder) holder;
                    ShortVideo shortVideo = (ShortVideo) item.data;
                    videoContentViewHolder.bindVideo(activity, shortVideo, "VideoListNewPage");
                    break;
                // The placeholder layout needs no data.
                case TYPE_EMPTY:

                    break;
            }
        }

        public ListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Hands back the row's own type, so RecyclerView creates and reuses holders separately
            // per type.
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // The same label goes to feedback and to the analytics page start, and onPause ends the
        // analytics page with that label so the pair matches.
        FeedbackManager.getInstance().setCurrentPage("视频-新译");
        MobclickAgent.onPageStart("视频-新译");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频-新译");

    }
}
