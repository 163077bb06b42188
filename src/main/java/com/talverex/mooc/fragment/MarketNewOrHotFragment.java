/*
 * Lists courses in a vertical list, loading 30 at a time and appending the next 30 whenever
 * scrolling stops at the last row. The creation arguments fix the query (type, course type,
 * category, organisation, flag, action), and onCreate copies them into fields. fetchCourses picks
 * the data source from those fields. onViewCreated requests the first page behind a loading
 * overlay and attaches NextPageScrollListener, which reuses the same fields with the current item
 * count as its offset. PageLoadedAction and PageFailedAction report back to that listener through
 * its loading and noMoreData flags, and onDestroyView cancels both the first-page request and the
 * latest page request.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.talverex.mooc.adapter.VideoListAdapter;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CourseDetail;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程市场 Fragment
 */
public class MarketNewOrHotFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;

    private int displayType;
    int type;
    int flag = 1;
    int courseType;
    String categoryId;
    /**
     * Keeps -1 here, and flag keeps 1, only when no arguments exist. It is passed only to the
     * organisation query.
     */
    private int action = -1;
    String orgId;
    VideoListAdapter adapter;
    private Subscription coursesSubscription;
    /** The further page that the scroll listener requested last. */
    Subscription pageSubscription;
    @BindView(R.id.container)
    FrameLayout container;

    public static MarketNewOrHotFragment newInstance(
            int type, int courseType, String categoryId, String orgId, int flag, int displayType, int action) {
        MarketNewOrHotFragment fragment = new MarketNewOrHotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("courseType", courseType);
        bundle.putInt("flag", flag);
        bundle.putInt("displayType", displayType);
        bundle.putInt("action", action);
        bundle.putString("categoryId", categoryId);
        bundle.putString("orgId", orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MarketNewOrHotFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, and a null categoryId and orgId go to
        // the query.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            courseType = getArguments().getInt("courseType");
            flag = getArguments().getInt("flag");
            displayType = getArguments().getInt("displayType");
            action = getArguments().getInt("action");
            categoryId = getArguments().getString("categoryId");
            orgId = getArguments().getString("orgId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_short_video_category, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListAdapter(getActivity());
        recycler.setAdapter(adapter);

        // The loader wraps the container. showContent() runs on a successful first page and
        // showError() on failure.
        final LoadingLayout loader = LoadingLayout.with(getContext().getApplicationContext(), container)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .build();

        // The first page uses offset 0 and limit 30. A success replaces whatever the adapter held
        // before, so a repeated first load does not duplicate rows.
        coursesSubscription = fetchCourses(type, courseType, categoryId, orgId, flag, 0, 30)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseDetail>>() {
                    @Override
                    public void call(List<CourseDetail> courseDetailBeen) {
                        loader.showContent();
                        adapter.clearItems();
                        adapter.addItems(courseDetailBeen);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loader.showError();
                        throwable.printStackTrace();
                    }
                });

        // Each new view gets a fresh listener, so its loading and noMoreData flags start cleared.
        recycler.addOnScrollListener(new NextPageScrollListener(this));
    }

    /**
     * Type 2 queries the organisation's courses by orgId and also passes action. Any other type
     * queries by category and ignores orgId and action.
     */
    final Observable<List<CourseDetail>> fetchCourses(int type, int courseType, String categoryId, String orgId, int flag, int offset, int limit) {
        switch (type) {
            case 2:
                return VideoModule.getInstance().getOrgCourses(orgId, courseType, flag, action, offset, limit);
            default:
                return BannerRepository.getInstance().getCourses(courseType, categoryId, flag, offset, limit);
        }
    }


    @Override
    public void onDestroyView() {
        // Unsubscribing here stops results from arriving after the view and adapter are gone.
        if (coursesSubscription != null) {
            coursesSubscription.unsubscribe();
            coursesSubscription = null;
        }
        // Only the most recent page request is held here, because each new request overwrites this
        // field.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
            pageSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Requests the next page when scrolling settles at the end of the list. The loading flag
     * blocks a second request while one is pending, and noMoreData stops paging for the rest of
     * this listener's life.
     */
    static class NextPageScrollListener extends RecyclerView.OnScrollListener {
        boolean loading;
        final MarketNewOrHotFragment fragment;
        boolean noMoreData = false;

        NextPageScrollListener(MarketNewOrHotFragment fragment) {
            this.fragment = fragment;
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (this.noMoreData) {
                return;
            }
            // The load fires only when scrolling stops with the last item visible. It needs a
            // LinearLayoutManager and a non-empty adapter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !this.loading && recyclerView.getAdapter().getItemCount() > 0 && (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1) == recyclerView.getAdapter().getItemCount()) {
                this.loading = true;
                // The offset is the number of rows already shown. With 30 rows, scrolling to row
                // index 29 requests offset 30 with limit 30.
                this.fragment.pageSubscription = this.fragment.fetchCourses(this.fragment.type, this.fragment.courseType, this.fragment.categoryId, this.fragment.orgId, this.fragment.flag, recyclerView.getAdapter().getItemCount(), 30).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageLoadedAction(this), new PageFailedAction(this));
            }
        }
    }

    static class PageLoadedAction implements Action1<List<CourseDetail>> {
        final NextPageScrollListener scrollListener;

        PageLoadedAction(NextPageScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        /**
         * Clears loading first, so either branch lets the next scroll trigger a request. A null or
         * empty page is taken as the end of the list.
         */
        public void call(List<CourseDetail> courseDetailBeen) {
            this.scrollListener.loading = false;
            if (courseDetailBeen == null || courseDetailBeen.isEmpty()) {
                this.scrollListener.noMoreData = true;
                return;
            }
            this.scrollListener.fragment.adapter.addItems(courseDetailBeen);
            this.scrollListener.fragment.adapter.notifyDataSetChanged();
        }
    }

    static class PageFailedAction implements Action1<Throwable> {
        final NextPageScrollListener scrollListener;

        PageFailedAction(NextPageScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        /**
         * A failed page only logs and clears loading, so the next idle scroll at the end retries
         * the same offset. The loading overlay is not changed.
         */
        public void call(Throwable throwable) {
            this.scrollListener.loading = false;
            throwable.printStackTrace();
        }
    }
}
