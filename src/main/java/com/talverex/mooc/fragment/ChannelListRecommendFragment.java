/*
 * Shows recommended channels in a swipe-to-refresh list that pages through
 * ChannelModule.getRecommendChannels with a server cursor held in nextSn. loadData fetches the
 * first page with a null cursor and replaces the list, while a scroll listener fetches the page
 * for the current nextSn and appends it once the user stops at the last row. The shared loading
 * flag keeps the two paths from overlapping: each sets it before a request and clears it when the
 * result arrives. An empty page clears nextSn and tells the scroll listener to stop asking.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingLayout;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ChannelAdapter;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.ChannelList;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.util.ScreenUtil;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChannelListRecommendFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    ChannelAdapter adapter;
    /**
     * Cursor for the next page, taken from the last non-empty response; an empty response sets it
     * to null.
     */
    String nextSn;
    /**
     * True while a request from loadData or the scroll listener is in flight; the scroll listener
     * will not start another while it is set.
     */
    boolean loading;
    private LoadingLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_able_recycler, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ChannelAdapter("ChannelListRecommendPage", ScreenUtil.getScreenWidth(getActivity()), false, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadingLayout = LoadingLayout.wrap(getActivity().getApplication(), root)
                .loadingView(R.layout.layout_loading_realy_white)
                .errorView(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                })
                .showLoading();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Once set, it holds until a refresh returns a page with a new cursor.
            boolean noMoreData = false;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // Returns early only when both hold, so once a refresh sets nextSn again, scroll
                // loading resumes even though noMoreData stays true.
                if (noMoreData && nextSn == null) {
                    return;
                }
                // Acts only when scrolling settles and no request is running, so one fling
                // triggers at most one load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Positions are zero-based: with 10 items the last row shows at position
                        // 9, and 9 + 1 == 10 starts a load.
                        if (layoutManager.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                            // Set before the request so later idle events skip this block until a
                            // callback clears it.
                            loading = true;
                            progressBar.setVisibility(View.VISIBLE);
                            AppObservable.bindFragment(ChannelListRecommendFragment.this,
                                    ChannelModule.getInstance().getRecommendChannels(nextSn)
                            )
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new Action1<ChannelList>() {
                                        @Override
                                        public void call(ChannelList channelList) {
                                            // The binder's unbind sets progressBar to null, so the
                                            // check skips it when the result arrives after the
                                            // views are released.
                                            if(progressBar != null)
                                                progressBar.setVisibility(View.GONE);
                                            // On an empty page loading is left true, so further
                                            // scroll loads stay blocked until loadData clears it;
                                            // nextSn and noMoreData together make the listener
                                            // return early.
                                            if (channelList.getChannelList() == null || channelList.getChannelList().isEmpty()) {
                                                nextSn = null;
                                                noMoreData = true;
                                                return;
                                            } else {
                                                // Advances the cursor before appending so the next
                                                // bottom scroll asks for the page after this one.
                                                nextSn = channelList.getSn();
                                                adapter.addChannels(channelList.getChannelList());
                                                if(recyclerView != null)
                                                    recyclerView.getAdapter().notifyDataSetChanged();
                                                loading = false;
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            if(progressBar != null)
                                                progressBar.setVisibility(View.GONE);
                                            // A failure clears loading without touching nextSn, so
                                            // the next idle scroll at the bottom retries the same
                                            // cursor.
                                            loading = false;
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Fetches the first page and replaces the list. On failure it shows the error view,
     * whose retry calls this method again.
     */
    private void loadData() {
        // Set first so the scroll listener stays out while the list is being replaced.
        loading = true;
        ChannelModule.getInstance()
                .getRecommendChannels(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelList>() {
                    @Override
                    public void call(ChannelList channelList) {
                        // nextSn is taken only from a non-empty page; an empty first page leaves
                        // it null.
                        if (channelList.getChannelList() == null || channelList.getChannelList().isEmpty()) {
                            nextSn = null;
                        } else {
                            nextSn = channelList.getSn();
                        }
                        if(swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        loadingLayout.showContent();
                        // Replaces rather than appends, so a refresh discards every page loaded by
                        // scrolling.
                        adapter.setChannels(channelList.getChannelList());
                        adapter.notifyDataSetChanged();
                        loading = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loadingLayout.showError();
                        if(swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                    }
                });
    }

    /**
     * Re-binds all rows when a SubscribeChangedEvent arrives, without fetching anything.
     */
    public void onEventMainThread(SubscribeChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
