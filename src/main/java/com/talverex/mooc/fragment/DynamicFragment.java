/*
 * Shows a scrolling feed of finished translations: a banner header, a fixed row of guide and
 * ranking links, then one row per translation. The fragment owns the list state (items, loading,
 * noMore, loadMoreSubscription) and the adapter reads it through getItem, which maps position 0 to
 * the header, 1 to the link row and any later position n to items[n - 2]. loadData fetches banners
 * and the first page when the view is created and on retry, a swipe refresh reloads the first
 * page, and resting at the bottom appends the next page of ten. The toolbar background fades in as
 * the list scrolls across the toolbar's height.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.activity.WebActivity;
import com.talverex.mooc.business.data.BannerRepository;
import com.talverex.mooc.business.data.BusinessService;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.LatestTranslate;
import com.talverex.mooc.config.ConfigUtils;
import com.talverex.mooc.obj.Config;
import com.talverex.mooc.util.AppUtils;
import com.talverex.mooc.util.IntentFactory;
import com.talverex.mooc.util.TimeFormatter;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.loopviewpager.library.viewpager.EndlessCirclePageIndicator;
import com.midero.loopviewpager.library.viewpager.EndlessViewPager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import net.wujingchao.android.view.SimpleTagImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The injected view fields are set in onCreateView and cleared in onDestroyView; outside that span
 * they are null.
 */
public class DynamicFragment extends Fragment {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.root)
    FrameLayout root;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.load)
    FrameLayout load;

    /**
     * One drawable serves every alpha change; it starts fully transparent in onViewCreated.
     */
    ColorDrawable toolbarBackground;
    com.goyourfly.b.a_2 stateHelper;

    /**
     * The two fixed rows, created with the arguments 1 and 2 that match the header and link cases
     * of onCreateViewHolder. They are never put in items, so items holds only content rows.
     */
    ListItem headerItem = new ListItem(this, 1);
    ListItem cursorItem = new ListItem(this, 2);
    /**
     * Content rows only, two positions behind their adapter positions. It is changed from the
     * loadData, refresh and load-more callbacks.
     */
    List<ListItem> items = new ArrayList<>();
    /**
     * Banner holders post their loop here, and onDestroyView removes every pending callback on it.
     */
    Handler handler = new Handler();
    /**
     * Sum of all vertical scroll deltas since the listener was added, so it tracks the distance
     * from the top in pixels; replacing items does not reset it.
     */
    int scrollOffset;

    /**
     * True while a first-page or further-page request is pending; the bottom-of-list check starts
     * no further page while it is set.
     */
    boolean loading = false;

    /**
     * True once a further page came back empty. A refresh or a first-page load clears it.
     */
    boolean noMore = false;

    /**
     * The further-page request in flight, if any. A refresh unsubscribes it, so its page is not
     * appended after the refreshed rows.
     */
    Subscription loadMoreSubscription;

    /**
     * Inflates the layout without attaching it to container, then binds the injected fields before
     * onViewCreated uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968671, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Order matters: the adapter and stateHelper must exist before the final loadData, whose
     * callbacks call both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar starts transparent over the list and gains opacity as the list scrolls; see
        // onScrolled.
        toolbarBackground = new ColorDrawable(getResources().getColor(2131558410));
        toolbarBackground.setAlpha(0);
        toolbar.setBackground(toolbarBackground);

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);

        stateHelper = com.goyourfly.b.a_2.a(getActivity(), root)
                .a(2130968750)
                .b(2130968751)
                .a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole load, banners included.
                        stateHelper.b();
                        loadData();
                    }
                })
                .b();

        // The adapter keeps no data of its own; it reads the fragment's fields on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MyAdapter());
        toolbar.inflateMenu(2131689476);
        toolbar.setNavigationIcon(2130837759);
        // Only the feedback item is handled; it opens the feedback screen with a fixed label under
        // the extra key addi. Returning false reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_feedback) {
                    Intent intent = new Intent(getActivity(), CreateFeedbackActivity.class);
                    intent.putExtra("addi", "首页译完");
                    startActivity(intent);
                }
                return false;
            }
        });
        // Drives both the toolbar fade and the load-more trigger.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 没有更多数据时为 true
            boolean loading = false;

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the content moves up, so scrolling down raises scrollOffset.
                scrollOffset += dy;
                if (scrollOffset <= toolbar.getHeight()) {
                    // Alpha grows linearly over the toolbar's height: with a 168 px toolbar and
                    // scrollOffset 84, alpha is (84 / 168) * 255 = 127 after truncation.
                    int alpha = (int) (((float) scrollOffset / ((float) toolbar.getHeight())) * 255);
                    toolbarBackground.setAlpha(alpha);
                    toolbar.setBackground(toolbarBackground);
                } else {
                    // Past the toolbar's height the background stays fully opaque.
                    toolbarBackground.setAlpha(255);
                    toolbar.setBackground(toolbarBackground);
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                //加载更多
                if (!noMore && newState == RecyclerView.SCROLL_STATE_IDLE && !DynamicFragment.this.loading) {
                    int num = recyclerView.getAdapter().getItemCount();
                    // getItemCount always includes the two fixed rows, so num is at least 2 here.
                    if (num > 0) {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Fires only when the last adapter position is on screen: with 10 content
                        // rows plus 2 fixed rows, the last visible position must be 11.
                        if (lm.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                            DynamicFragment.this.loading = true;
                            // The load view stays visible until the page arrives or fails.
                            load.setVisibility(View.VISIBLE);
                            // The offset passed is the number of content rows, without the two
                            // fixed rows. With 10 content rows loaded, the request starts at 10.
                            loadMoreSubscription = rx.a.a.a_2.a(DynamicFragment.this, BusinessService.getInstance()
                                    .getLatestTranslates(items.size(), 10)
                            )
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new Action1<List<LatestTranslate>>() {
                                        @Override
                                        public void call(List<LatestTranslate> list) {
                                            // Success and failure both clear loading and hide the
                                            // load view, so a later rest at the bottom can try
                                            // again.
                                            DynamicFragment.this.loading = false;
                                            load.setVisibility(View.GONE);
                                            // A null or empty page sets noMore, which stops
                                            // further attempts until refresh or loadData clears
                                            // it.
                                            if (list == null || list.isEmpty()) {
                                                loading = true;
                                                noMore = true;
                                                load.setVisibility(View.GONE);
                                            } else {
                                                // New rows go after the existing ones in server
                                                // order. notifyDataSetChanged rebinds every row, the
                                                // header included, which gives the pager a fresh
                                                // BannerAdapter.
                                                for (LatestTranslate translate : list)
                                                    items.add(new ListItem(DynamicFragment.this, 3, translate));
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A failed page leaves noMore unset, so the next rest
                                            // at the bottom asks for the same offset again.
                                            DynamicFragment.this.loading = false;
                                            load.setVisibility(View.GONE);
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
                // After unsubscribing, that request's callbacks do not run, so the load view has
                // to be hidden here.
                if (loadMoreSubscription != null) {
                    loadMoreSubscription.unsubscribe();
                    load.setVisibility(View.GONE);
                }
                // Held for the whole refresh so a rest at the bottom cannot start a further page
                // meanwhile.
                loading = true;
                // Asks for offset 0 and ten rows, the same page as loadData, and delivers the
                // result on the main thread, where the adapter and the refresh indicator may be
                // touched.
                rx.a.a.a_2.a(DynamicFragment.this, BusinessService.getInstance()
                        .getLatestTranslates(0, 10))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<List<LatestTranslate>>() {
                            @Override
                            public void call(List<LatestTranslate> list) {
                                // All content rows are replaced and noMore is cleared, so
                                // scrolling to the bottom can load further pages again.
                                loading = false;
                                noMore = false;
                                swipeRefreshLayout.setRefreshing(false);
                                items.clear();
                                for (LatestTranslate translate : list)
                                    items.add(new ListItem(DynamicFragment.this, 3, translate));
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the existing rows stay and only the refresh indicator
                                // stops.
                                loading = false;
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
            }
        });
        loadData();
    }

    /**
     * Fetches the banners and the first content page as two independent requests. The loading flag
     * is cleared only by the content request. The content rows replace any already held.
     */
    public void loadData() {
        // Blocks further-page loads until the first page either arrives or fails.
        loading = true;
        rx.a.a.a_2.a(getActivity(), BannerRepository.getInstance().getBanners())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Banner>>() {
                    @Override
                    public void call(List<Banner> banners) {
                        // Banners are stored on the header item and only position 0 is redrawn. If
                        // this request fails, the header gets no banner adapter.
                        headerItem.data = banners;
                        recyclerView.getAdapter().notifyItemChanged(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Fetches offset 0 and ten rows, the same page a swipe refresh asks for.
        rx.a.a.a_2.a(this, BusinessService.getInstance()
                .getLatestTranslates(0, 10))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<LatestTranslate>>() {
                    @Override
                    public void call(List<LatestTranslate> translates) {
                        stateHelper.c();
                        loading = false;
                        // The rows replace whatever items already holds, in server order.
                        items.clear();
                        // Cleared together with items, since a fresh first page may be followed by
                        // more.
                        noMore = false;
                        for (LatestTranslate translate : translates)
                            items.add(new ListItem(DynamicFragment.this, 3, translate));
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows stay as they were; the retry listener given to
                        // stateHelper in onViewCreated runs this method again.
                        stateHelper.d();
                        loading = false;
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Clears the fragment's injected fields. The holders' fields are not cleared here.
        super.onDestroyView();
        ButterKnife.reset(this);
        // Removing every pending callback ends the banner loop, which would otherwise keep
        // reposting itself after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same fixed page label is passed here and in onPause, so the two calls bracket the
        // time the page is resumed.
        com.d.a.b_2.a("首页译完页");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.d.a.b_2.b("首页译完页");
    }

    /**
     * Reads headerItem, cursorItem and items from the fragment directly, so each change to them
     * needs a notify call on the main thread.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An unknown view type leaves the holder null.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    // Each type inflates its own row layout into parent without attaching it.
                    viewHolder = new HeaderViewHolder(LayoutInflater.from(getActivity()).inflate(2130968702, parent, false));
                    break;
                case 2:
                    viewHolder = new CursorViewHolder(LayoutInflater.from(getActivity()).inflate(2130968701, parent, false));
                    break;
                case 3:
                    viewHolder = new ContentViewHolder(LayoutInflater.from(getActivity()).inflate(2130968700, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItem and getItemViewType resolve the same position, so the holder casts below
            // match the type chosen in onCreateViewHolder.
            final ListItem listItem = getItem(position);
            switch (getItemViewType(position)) {
                case 1:
                    List<Banner> banners = (List<Banner>) listItem.data;
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // Until banners arrive the pager has no adapter; each rebind after that builds
                    // a new BannerAdapter.
                    if (banners != null) {
                        BannerAdapter adapter = new BannerAdapter(DynamicFragment.this);
                        adapter.setBanners(banners);
                        headerViewHolder.viewPager.setAdapter(adapter);
                        headerViewHolder.viewPagerIndicator.setViewPager(headerViewHolder.viewPager);
                    }
                    break;
                case 2:
                    CursorViewHolder cursorViewHolder = (CursorViewHolder) holder;
                    // The marker shows until the guide is marked read, which onHelpClick does.
                    if (!AppUtils.isGuideRead(getActivity())) {
                        cursorViewHolder.unread.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unread.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    final LatestTranslate translate = (LatestTranslate) listItem.data;
                    final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                    contentViewHolder.videoName.setText(translate.getVideoName());
                    Glide.with(DynamicFragment.this)
                            .load(translate.getCover())
                            .a(2130837819)
                            .into(contentViewHolder.cover);
                    // Both counts first get the person count with one suffix; the branch below
                    // then sets the text each kind shows.
                    contentViewHolder.joinNum.setText(translate.getPersonNumbers() + "人");
                    contentViewHolder.playNum.setText(translate.getPersonNumbers() + "人");
                    contentViewHolder.university.setText(translate.getOrgTitle());
                    Glide.with(DynamicFragment.this).load(translate.getOrgIcon())
                            .a(2130837821)
                            .into(contentViewHolder.platform);
                    // Kind 2 shows the duration layout: no course name or tip, a formatted
                    // duration, a 14 sp title and the play count with its own suffix. Any other
                    // kind shows the course name and tip, the video count, a 12 sp title and the
                    // join count.
                    if (ConfigUtils.getContentKind(getActivity(), translate.getType().getType()) == 2) {
                        contentViewHolder.courseName.setVisibility(View.GONE);
                        contentViewHolder.courseTip.setVisibility(View.GONE);
                        contentViewHolder.videoTime.setText(TimeFormatter.formatDuration(translate.getDurationHour()));
                        contentViewHolder.courseName.setMaxLines(1);
                        contentViewHolder.videoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        contentViewHolder.playNum.setText(translate.getPersonNumbers() + "次");
                        contentViewHolder.layoutJoinNum.setVisibility(View.GONE);
                        contentViewHolder.layoutPlayNum.setVisibility(View.VISIBLE);
                    } else {
                        contentViewHolder.courseName.setText(translate.getCourseName());
                        contentViewHolder.courseName.setVisibility(View.VISIBLE);
                        contentViewHolder.courseTip.setVisibility(View.VISIBLE);
                        contentViewHolder.videoTime.setText("共" + translate.getVideoNumber() + "节");
                        contentViewHolder.courseName.setMaxLines(2);
                        contentViewHolder.videoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        contentViewHolder.joinNum.setText(translate.getPersonNumbers() + "人");
                        contentViewHolder.layoutJoinNum.setVisibility(View.VISIBLE);
                        contentViewHolder.layoutPlayNum.setVisibility(View.GONE);
                    }
                    contentViewHolder.translateOverTime.setText(translate.getCompleteTime());
                    contentViewHolder.subtitleNum.setText("字幕：" + translate.getSubtitleNumber() + "句");
                    // Up to three avatar URLs fill user1 to user3 in order and unused slots are
                    // hidden. An array of more than three matches no case, so the three avatars
                    // keep the visibility and images of the row this holder showed before.
                    if (translate.getTranslateRank() == null || translate.getTranslateRank().length <= 0) {
                        contentViewHolder.user1.setVisibility(View.GONE);
                        contentViewHolder.user2.setVisibility(View.GONE);
                        contentViewHolder.user3.setVisibility(View.GONE);
                    } else {
                        switch (translate.getTranslateRank().length) {
                            case 1:
                                contentViewHolder.user1.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[0])
                                        .a(2130837822)
                                        .into(contentViewHolder.user1);
                                contentViewHolder.user2.setVisibility(View.GONE);
                                contentViewHolder.user3.setVisibility(View.GONE);
                                break;
                            case 2:
                                contentViewHolder.user1.setVisibility(View.VISIBLE);
                                contentViewHolder.user2.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[0])
                                        .a(2130837822)
                                        .into(contentViewHolder.user1);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[1])
                                        .a(2130837822)
                                        .into(contentViewHolder.user2);
                                contentViewHolder.user3.setVisibility(View.GONE);
                                break;
                            case 3:
                                contentViewHolder.user1.setVisibility(View.VISIBLE);
                                contentViewHolder.user2.setVisibility(View.VISIBLE);
                                contentViewHolder.user3.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[0])
                                        .a(2130837822)
                                        .into(contentViewHolder.user1);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[1])
                                        .a(2130837822)
                                        .into(contentViewHolder.user2);
                                Picasso.with(getActivity())
                                        .load(translate.getTranslateRank()[2])
                                        .a(2130837822)
                                        .into(contentViewHolder.user3);
                                break;
                        }
                    }

                    // A new listener is set on each bind, replacing the one from the holder's
                    // previous row; it captures this row's translate.
                    contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The kind is checked again when the row is clicked, not taken from
                            // bind time.
                            if (ConfigUtils.getContentKind(getActivity(), translate.getType().getType()) == 2) {
                                // The intent is built off the main thread and started on it; on
                                // failure only the trace is printed and nothing opens.
                                IntentFactory.createIntent(getActivity(), contentViewHolder.itemView, translate.getId())
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Intent>() {
                                            @Override
                                            public void call(Intent intent) {
                                                startActivity(intent);
                                                Animation animation = new AlphaAnimation(1, 0);
                                                animation.setDuration(500);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            } else {
                                // Every other kind opens the course's video list with its id and
                                // course name.
                                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                intent.putExtra("courseId", translate.getId());
                                intent.putExtra("name", translate.getCourseName());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * Positions 0 and 1 are the fixed rows; position 5 maps to items.get(3). A position past
         * the end makes the list throw IndexOutOfBoundsException.
         */
        public ListItem getItem(int position) {
            if (position == 0)
                return headerItem;
            if (position == 1)
                return cursorItem;
            return items.get(position - 2);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            // Two more than items, so an empty feed still shows the header and the link row.
            return items.size() + 2;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.viewPagerIndicator)
            EndlessCirclePageIndicator viewPagerIndicator;
            @InjectView(R.id.viewPager)
            EndlessViewPager viewPager;

            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                // Advances the banner every 5 s and wraps from the last page to page 0. The null
                // and count checks cover the time before banners are bound, or after the view
                // fields are cleared. The loop reposts itself in every case, and each header
                // holder created replaces any earlier loop on the fragment's handler.
                Runnable bannerLoop = new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                            int current = viewPager.getCurrentItem();
                            // With 4 banners, page 3 wraps to 0 and page 1 moves on to 2.
                            viewPager.setCurrentItem(current < viewPager.getAdapter().getCount() - 1 ? current + 1 : 0);
                        }
                        handler.postDelayed(this, 5 * 1000);
                    }
                };
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(bannerLoop, 5 * 1000);
            }
        }

        /**
         * Its click handlers are attached by its injector when the constructor calls
         * ButterKnife.inject.
         */
        class CursorViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.unread)
            View unread;

            CursorViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            @OnClick(R.id.help)
            public void onHelpClick() {
                com.d.a.b_2.a(getActivity(), "guide");
                // The guide is marked read before this row is redrawn, so the rebind hides the
                // unread marker.
                AppUtils.markGuideRead(getActivity());
                recyclerView.getAdapter().notifyItemChanged(getAdapterPosition());
                Config config = ConfigUtils.getConfig(getActivity());
                // Without a stored config the click changes only the read mark; no page opens.
                if (config != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("URL", config.getNewGuideUrl());
                    startActivity(intent);
                }
            }

            @OnClick(R.id.rank)
            public void onRankClick() {
                com.d.a.b_2.a(getActivity(), "translate_rank");
                // Opens a WebActivity with the rank URL from the config, or nothing when there is
                // no config.
                Config config = ConfigUtils.getConfig(getActivity());
                if (config != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("URL", config.getTranslateRankUrl());
                    startActivity(intent);
                }
            }

            @OnClick(R.id.request_rank)
            public void onRequestRankClick() {
                com.d.a.b_2.a(getActivity(), "ask_translate_rank");
                Config config = ConfigUtils.getConfig(getActivity());
                if (config != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // Same pattern as the other two links, using the apply-for-rank URL from the
                    // config.
                    intent.putExtra("URL", config.getApplyTranslateRankUrl());
                    startActivity(intent);
                }
            }
        }

        /**
         * Holders are reused across rows, so each visibility or size set in one branch of
         * onBindViewHolder is set back in the other.
         */
        class ContentViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.videoName)
            TextView videoName;
            @InjectView(R.id.layout_join_num)
            LinearLayout layoutJoinNum;
            @InjectView(R.id.cover)
            SimpleTagImageView cover;
            @InjectView(R.id.videoTime)
            TextView videoTime;
            @InjectView(R.id.platform)
            ImageView platform;
            @InjectView(R.id.course_tip)
            ImageView courseTip;
            @InjectView(R.id.course_name)
            TextView courseName;
            @InjectView(R.id.university)
            TextView university;
            @InjectView(R.id.join_num)
            TextView joinNum;
            @InjectView(R.id.layout_play_num)
            LinearLayout layoutPlayNum;
            @InjectView(R.id.play_num)
            TextView playNum;
            @InjectView(R.id.subtitle_num)
            TextView subtitleNum;
            @InjectView(R.id.translate_over_time)
            TextView translateOverTime;
            @InjectView(R.id.user1)
            CircleImageView user1;
            @InjectView(R.id.user2)
            CircleImageView user2;
            @InjectView(R.id.user3)
            CircleImageView user3;

            ContentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }

}
