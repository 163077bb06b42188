/*
 * Shows a list of articles with an optional banner at the top, with pull-to-refresh and paging on
 * scroll. onViewCreated creates the adapter, layout manager and LoadingHelper, attaches the
 * listeners, then runs the first load. loadData empties the adapter and chains a banner request
 * with the first page of articles. Each emitted list goes to the banner slot or the article list,
 * depending on its first element. Refresh and retry both rerun loadData. Scrolling near the end
 * requests further pages from the adapter's current offset and appends them. Requests run on a new
 * thread and results are applied on the main thread.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ArticleAdapter;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.ui.obj.Article;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.util.EndlessScrollListener;
import com.talverex.mooc.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 话题列表
 */
public class ArticleListFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onViewCreated, so loadData and both listeners must not run before that; all of
     * them read or change it.
     */
    private ArticleAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LoadingHelper loadingHelper;
    /**
     * Page size for both the first load and every scroll load, so each request asks for at most 30
     * articles.
     */
    private final int pageSize = 30;
    @BindView(R.id.tip)
    TextView mTip;

    /**
     * Stores the title under the "name" argument; this class never reads it back.
     */
    public static ArticleListFragment newInstance(String name) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's XML layout params are not resolved against
        // the container. The result is returned for the fragment manager to attach.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_comment_list, null, false);
        // Fills the @BindView fields; onViewCreated relies on them being set here first.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArticleAdapter(ScreenUtil.getScreenWidth(getActivity()));
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Wraps the container so loading and error layouts can replace the list; its retry button
        // reruns the full loadData.
        loadingHelper = LoadingHelper.with(getContext().getApplicationContext(), container)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                })
                .build();

        // Listeners go on before the first load, so a swipe during that load already starts a
        // fresh one.
        bindListeners();
        loadData();

    }

    private void loadData() {
        // Clearing first makes a refresh or retry start from an empty list instead of appending to
        // old items.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        // concat subscribes to the article request only after the banner source completes, so the
        // banner list always arrives before the first article page. Both arrive as raw Lists.
        Observable.concat(
                BannerRepository.getInstance().getBanners(String.valueOf(7)),
                ArticleCollectionModule.getInstance().getArticles(0, pageSize)
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List>() {
                            @Override
                            public void call(List list) {
                                showArticles(list);
                            }

                            private void showArticles(List list) {
                                // Routes by content. A null or empty list, or one whose first item
                                // is not a Banner, goes to setArticles. For example, a list of
                                // [Banner A, Banner B] sets only Banner A, and a list of 30
                                // Articles replaces the articles.
                                if (list == null || list.isEmpty() || !(list.get(0) instanceof Banner)) {
                                    adapter.setArticles(list);
                                } else {
                                    adapter.setBanner((Banner) list.get(0));
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                logLoadError(throwable);
                            }

                            private void logLoadError(Throwable throwable) {
                                throwable.printStackTrace();
                                // An error from either source ends the chain. It shows the error
                                // layout and stops the spinner, and the completion block below
                                // does not run.
                                loadingHelper.showError();
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                        , new Action0() {
                            @Override
                            public void call() {
                                // Runs only after both sources complete. The tip shows when the
                                // adapter holds zero items, for example when neither a banner nor
                                // any article came back.
                                loadingHelper.showContent();
                                if (adapter.getItemCount() == 0) {
                                    mTip.setVisibility(View.VISIBLE);
                                } else {
                                    mTip.setVisibility(View.GONE);
                                }
                                mRefreshLayout.setRefreshing(false);
                                // One notify after both lists are in place, since showArticles
                                // itself does not notify.
                                adapter.notifyDataSetChanged();
                            }
                        });
    }

    private void bindListeners() {

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The page and totalCount values passed to onLoadMore are ignored. The next request starts
        // at adapter.getOffset(), so the offset follows what the adapter actually holds.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalCount) {
                Logger.d("Offset:" + adapter.getOffset());
                ArticleCollectionModule.getInstance().getArticles(adapter.getOffset(), pageSize)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Article>>() {
                            @Override
                            public void call(List<Article> list) {
                                appendPage(list);
                            }

                            private void appendPage(List<Article> articles) {
                                adapter.addArticles(articles);
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                logError(throwable);
                            }

                            private void logError(Throwable throwable) {
                                // A failed page load is only printed. No error layout is shown,
                                // and the list keeps its current items.
                                throwable.printStackTrace();
                            }
                        });


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page session; onPause closes it with the same label, so both strings
        // must match.
        MobclickAgent.onPageStart("话题列表Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("话题列表Fragment");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
