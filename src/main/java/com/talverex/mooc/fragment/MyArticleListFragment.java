/*
 * Shows the user's own articles in a swipe-to-refresh list. After the view is bound, it fetches
 * the list from ArticleCollectionModule on a background thread, appends the results to an
 * ArticleAdapter, and switches a status overlay between loading, error and content. At most one
 * fetch is live at a time: each load cancels the previous subscription, and onDestroyView cancels
 * the last one before releasing the view bindings. Page start and end events go to the analytics
 * agent on resume and pause.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import butterknife.Unbinder;

import com.goyourfly.status.StatusViewHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ArticleAdapter;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.ui.obj.Article;
import com.talverex.mooc.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyArticleListFragment extends Fragment{

    @BindView(R.id.container)
    FrameLayout container;
     @BindView(R.id.swipeRefreshLayout)
     SwipeRefreshLayout mRefreshLayout;
      @BindView(R.id.tip)
      TextView mTip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Not bound by ButterKnife. It is built in onViewCreated around container and drives the
     * loading, error and content states.
     */
    StatusViewHelper stateLayout;
    private ArticleAdapter articleAdapter;
    private LinearLayoutManager layoutManager;
    private Unbinder unbinder;
    /**
     * The fetch in flight, if any. It is replaced by every loadArticles call and cancelled in
     * onDestroyView.
     */
    private Subscription subscription;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
             // ButterKnife.bind returns the matching _ViewBinding instance. It is kept so
             // onDestroyView can undo the bindings.
             View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_article_list, null, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
          }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives the screen width in pixels at creation, so it is fixed for this
        // view's lifetime.
        articleAdapter = new ArticleAdapter(ScreenUtil.getScreenWidth(getActivity()));
        recyclerView.setAdapter(articleAdapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The click listener passed here calls stateLayout.showLoading() and then reloads. It relies on
        // stateLayout being assigned by this same statement before any click can arrive.
        stateLayout = StatusViewHelper.create(getContext().getApplicationContext(), container)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        stateLayout.showLoading();
                        loadArticles();
                    }
                })
                .showLoading();
        // The refresh listener is installed before the first load, so a pull during the initial
        // fetch also goes through loadArticles.
        setupRefresh();
        loadArticles();
    }
    /**
     * Cancels any earlier fetch so its callbacks cannot append stale results, clears the adapter,
     * and subscribes anew. Work runs on a fresh thread; callbacks run on the main thread because
     * they touch views.
     */
    private void loadArticles(){
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Items are cleared here but the adapter is told to redraw only in the completion
        // callback, so an error leaves the list without a final notifyDataSetChanged.
        articleAdapter.clearItems();
         subscription = ArticleCollectionModule.getInstance().getMyArticles()
                 .subscribeOn(Schedulers.newThread())
                 .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Article>>() {
             // Each emitted list is appended rather than replacing the contents, so two emissions
             // during one load show both lists.
             @Override public void call(List<Article> articles) {
                 showArticles(articles);
             }

             public void showArticles(List<Article> articles) {
                 articleAdapter.addArticles(articles);
             }
         }, new Action1<Throwable>() {
             // On failure, the error layout is shown and the spinner stops. The empty-list tip is
             // not updated.
             @Override public void call(Throwable throwable) {
                 showError(throwable);
             }

             public void showError(Throwable throwable) {
                 throwable.printStackTrace();
                 stateLayout.showError();
                 mRefreshLayout.setRefreshing(false);
             }
         }, new Action0() {
             // Runs only after a successful stream. For example, a fetch that emits an empty list
             // leaves getItemCount() at 0, so the tip is shown over the content.
             @Override public void call() {
                 stateLayout.showContent();
                 if(articleAdapter.getItemCount()==0){
                     mTip.setVisibility(View.VISIBLE);
                 }else{
                     mTip.setVisibility(View.GONE);
                 }
                 mRefreshLayout.setRefreshing(false);
                 articleAdapter.notifyDataSetChanged();
             }
         });
    }
    private void setupRefresh() {
        // Pull-to-refresh reuses loadArticles, which cancels any fetch still pending before
        // starting a new one.
        mRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) () -> {

            loadArticles();

        });
    }

      @Override public void onResume() {
          super.onResume();
          // The page name must match the one passed to onPageEnd in onPause so the analytics agent
          // pairs the two calls.
          MobclickAgent.onPageStart("话题列表Fragment");
           }

          @Override public void onPause() {
              super.onPause();
              MobclickAgent.onPageEnd("话题列表Fragment");
               }

                @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
          }
    }
