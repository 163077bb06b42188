/*
 * Shows a ranked list of channels in a swipe-to-refresh RecyclerView, filled in pages of 10 from
 * ChannelModule.getRankChannels. onViewCreated builds the adapter, wraps root in a LoadingLayout
 * and wires the endless-scroll and refresh listeners, then calls loadData for the first page.
 * loadData replaces the adapter's list starting from 0, while the scroll listener appends the next
 * page starting from the adapter's current channel count. Both paths feed the same adapter, and a
 * SubscribeChangedEvent only redraws it.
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
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.util.EndlessScrollListener;
import com.talverex.mooc.util.ScreenUtil;

import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChannelListRankFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private ChannelAdapter adapter;
    private LoadingLayout loadingLayout;

    private boolean loading;

    /**
     * Stores name under the "name" key of the fragment arguments, which the framework keeps when
     * it re-creates the fragment.
     */
    public static ChannelListRankFragment newInstance(String name) {
        ChannelListRankFragment fragment = new ChannelListRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching because the fragment manager adds the view to container
        // itself; ButterKnife.bind then fills the @BindView fields that onViewCreated uses.
        View view = inflater.inflate(R.layout.fragment_swipe_able_recycler, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ChannelAdapter("ChannelListRankPage", ScreenUtil.getScreenWidth(getActivity()), true, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The LoadingLayout covers root with the loading view at once and is switched to content
        // or error when loadData finishes; its retry button reruns loadData.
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

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The offset is the number of channels already held, so with 20 loaded this calls
                // getRankChannels(20, 10) and the result is appended after them.
                progressBar.setVisibility(View.VISIBLE);
                AppObservable.bindFragment(ChannelListRankFragment.this,
                        ChannelModule.getInstance().getRankChannels(adapter.getChannelCount(), 10)
                )
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<List<Channel>>() {
                            @Override
                            public void call(List<Channel> channels) {
                                progressBar.setVisibility(View.GONE);
                                adapter.addChannels(channels);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed page only hides the spinner; the list keeps what it had
                                // and the error view is not shown.
                                progressBar.setVisibility(View.GONE);
                                throwable.printStackTrace();
                            }
                        })
                ;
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

    private void loadData() {
        loading = true;
        // Always starts at offset 0, so a pull-to-refresh or retry replaces the whole list instead
        // of appending; results arrive on the main thread because the callbacks touch views.
        ChannelModule.getInstance().getRankChannels(0, 10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Channel>>() {
                    @Override
                    public void call(List<Channel> channels) {
                        // The binder's unbind sets this field to null, so the check skips it if
                        // the request returns after the views are released.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        loadingLayout.showContent();
                        adapter.setChannels(channels);
                        adapter.notifyDataSetChanged();
                        loading = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Puts the error view over the list and stops the refresh spinner so the
                        // user can retry.
                        loadingLayout.showError();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                    }
                });
    }

    /**
     * Re-binds every row when a SubscribeChangedEvent arrives; the list contents are not fetched
     * again.
     */
    public void onEventMainThread(SubscribeChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
