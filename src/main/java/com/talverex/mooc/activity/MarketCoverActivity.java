/*
 * Shows the course market cover: a toolbar, a search box, and a list of recommended course groups
 * loaded asynchronously behind a loading overlay. When the groups arrive, showCourses appends a
 * sentinel all-courses entry and builds a HeaderAdapter with a banner pager as its header. It
 * binds each group as a row of horizontally laid out course cards that open the detail screen. A
 * Handler shared with onDestroy advances the banner every five seconds. Menu items lead to the
 * category list, feedback, and an in-place search that opens a results screen.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.HeaderAdapter;
import com.talverex.mooc.adapter.ItemBinder;
import com.talverex.mooc.business.market.MarketManager;
import com.talverex.mooc.business.util.log.AppLogger;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.CourseItem;
import com.talverex.mooc.business.ui.obj.RecommendCourse;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.loopviewpager.library.viewpager.EndlessCirclePageIndicator;
import com.midero.loopviewpager.library.viewpager.EndlessViewPager;
import com.midero.usermodule.business.UserModule;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.k;
import com.quinny898.library.persistentsearch.m;

import showcase.library.view.core.ShowcaseBuilder;
import showcase.library.view.core.ShowcaseTarget;

import java.util.List;

import rx.a.a.a_2;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketCoverActivity extends AppCompatActivity {
    /**
     * Tag given to the sentinel entry that showCourses appends; onBindViewHolder compares each
     * entry's tag to it, so a group whose tag equals this string is also drawn as the all-courses
     * row.
     */
    String allCourseTag="All_COURSE";
    @InjectView(R.id.course_list)
    RecyclerView mRecyclerView;
    @InjectView(R.id.searchbox)
    SearchBox mSearchBox;
    /**
     * Bound to the looper of the thread that constructs the activity, so the banner runnable runs
     * there; onDestroy clears it.
     */
    Handler handler=new Handler();
    private HeaderAdapter<RecommendCourse> adapter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cover);
        // Must run before setSupportActionBar and before any use of mRecyclerView or mSearchBox,
        // since those fields are null until injection.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The loading layout covers mark_container until one of the two subscribers below either
        // fades it out or switches it to the error layout.
        final AnimationHelper animationHelper = AnimationHelper.with(MarketCoverActivity.this, (ViewGroup) findViewById(R.id.mark_container))
                .prepare()
                .setLoadingLayout(R.layout.loading_view)
                .setErrorLayout(2130968751)
                .show();
        // On success the group list is rendered, then the overlay fades from full to zero opacity
        // over 500 ms. On failure the stack trace is printed, a short toast appears and the
        // overlay stays on its error layout.
        a_2.a(this, MarketManager.getInstance().getRecommendCourses()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<RecommendCourse>>() {
            @Override
            public void call(List<RecommendCourse> categories) {
                onCoursesLoaded(categories);
            }
            public void onCoursesLoaded(List<RecommendCourse> categories){
                showCourses(categories);
                AlphaAnimation animation = new AlphaAnimation(1f,0f);
                animation.setDuration(500);
                animationHelper.dismiss(animation);
            }
        },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadError(throwable);
            }
            public void onLoadError(Throwable throwable){
                throwable.printStackTrace();
                Toast.makeText(MarketCoverActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                animationHelper.showError();
            }
        });

        // one-time hint pointing at the action bar menu
        ShowcaseBuilder sequence = new ShowcaseBuilder(this);
        // The circle sits near the action bar's top-right corner: with an action image size of 48
        // px on a 1080 px wide screen, the centre is x = 1080 - 48 - 12 = 1020, y = 48 - 12 = 36.
        sequence.setTarget(new ShowcaseTarget(){

            @Override
            public Point getPoint() {
                int size=getResources().getDimensionPixelSize(R.dimen.action_image_size);
                return new Point( getScreenSize().x - size - size / 4, size - size / 4);
            }

            @Override
            public int getRadius() {
                // The radius reuses the showcase text size dimension, the same one that sets the
                // hint's text size below.
                return getResources().getDimensionPixelOffset(R.dimen.showcase_text_size);
            }
        }).setDismissText((CharSequence)"好的").setTextSize(getResources().getDimensionPixelSize(R.dimen.showcase_text_size)).setDismissOnTouch(false).setFadeDuration(500).setMaskColor(0x88000000).setTargetTouchable(true).setContentTextColor(0xFFFF2951).setContentText("更多课程在这里哦 :）").singleUse("com.talverex.mooc.showcase.market_cover");

        // The 500 ms delay before showing matches the 500 ms fade duration set above.
        sequence.setDelay(500);
        sequence.show();
    }

    /**
     * Changes the caller's list by appending the sentinel, so the list is one longer than the
     * loaded result and every later position lookup includes that last row. The banner header is
     * attached at once, but its pager gets an adapter only when the banner request succeeds.
     */
    final void showCourses(final List<RecommendCourse> list){
        // sentinel entry rendered as the "all courses" row
        RecommendCourse last=new RecommendCourse();
        last.setTag(allCourseTag);
        // Appending the sentinel at the end keeps the all-courses row below every group.
        list.add(last);
        adapter = new HeaderAdapter<>(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        View header = getLayoutInflater().inflate(R.layout.action_header,null);
        final EndlessViewPager pager=(EndlessViewPager)header.findViewById(R.id.view_pager);
        // If banners fail, only the stack trace is printed; the header keeps a pager with no
        // adapter, and the rotation runnable keeps waiting for one.
        a_2.a(this, MarketManager.getInstance().getBanners()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<Banner>>() {
            @Override
            public void call(List<Banner> banners) {
                showBanners(banners);
            }
            public void showBanners(List<Banner> banners){
                AppLogger.log("Banner:"+new Gson().toJson(banners));
                // This local adapter shadows the activity's adapter field and feeds only the
                // header pager.
                BannerPagerAdapter adapter=new BannerPagerAdapter(MarketCoverActivity.this);
                adapter.setBanners(banners);
                pager.setAdapter(adapter);
                EndlessCirclePageIndicator indicator=(EndlessCirclePageIndicator)header.findViewById(R.id.indicator);
                indicator.setViewPager(pager);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logError(throwable);
            }
            public void logError(Throwable throwable){
                throwable.printStackTrace();
            }
        });

        adapter.addHeader(header,mRecyclerView);
        adapter.setItemBinder(new ItemBinder() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
                // Inflating with the parent and attachToRoot false gives the row the parent's
                // layout params without adding it to the parent twice.
                View itemView = getLayoutInflater().inflate(R.layout.item_market_cover,viewGroup,false);
                return new ViewHolder(MarketCoverActivity.this,itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder cover=(ViewHolder)holder;
                // position indexes the shared list, whose last element is the sentinel.
                final RecommendCourse tag=list.get(position);
                // The sentinel shows only the all-courses layout; every other group shows its
                // title and rebuilds its cards.
                if(allCourseTag.equals(tag.getTag())){
                    cover.allCourseLayout.setVisibility(View.VISIBLE);
                    cover.titleLayout.setVisibility(View.GONE);
                }else{
                    cover.allCourseLayout.setVisibility(View.GONE);
                    cover.titleLayout.setVisibility(View.VISIBLE);
                    cover.textTitle.setText(tag.getTag());
                    // Rows are recycled, so the old cards are removed first; without this, a
                    // reused row would stack cards from earlier groups on top of this group's.
                    cover.container.removeAllViews();
                    int padding = getResources().getDimensionPixelSize(R.dimen.item_market_cover_padding);
                    int subMargin = getResources().getDimensionPixelSize(R.dimen.item_market_cover_sub_margin);
                    int childPadding = getResources().getDimensionPixelSize(R.dimen.item_container_sub_padding);
                    // two cards per screen width
                    double double1=(getScreenSize().x - 2*padding-2*childPadding)/2;
                    // For a 1080 px wide screen with padding 24 and child padding 12, the integer
                    // expression gives (1080 - 48 - 24) / 2 = 504, so each card is 504 px wide.
                    final int size = (int)Math.floor(double1);
                    // num counts the cards so that the first and the last can get the outer
                    // padding.
                    int num=0;
                    for(final CourseItem item:tag.getCourses()){
                        // The card is inflated without a parent, so its layout comes from params
                        // when it is added below.
                        final SubViewHolder subViewHolder = new SubViewHolder(MarketCoverActivity.this,getLayoutInflater().inflate(R.layout.item_cover_sub_container,null));
                        Glide.with(MarketCoverActivity.this).load(item.getCoverUrl()).into(subViewHolder.imageCover);
                        subViewHolder.textName.setText(item.getName());
                        subViewHolder.textTranslateProgress.setText(item.getVideoCount()+getResources().getString(R.string.item_course_lession));
                        subViewHolder.textJoinNum.setText(item.getJoinNumber()+"人");
                        // A null sendword leaves the description as inflated; otherwise its HTML
                        // is rendered as styled text.
                        if(null != item.getSendword()){
                            subViewHolder.textDesc.setText(Html.fromHtml(item.getSendword()));
                        }
                        // Inner edges get childPadding and the two outer edges get padding. With a
                        // single course, num 0 is both first and last, so both sides get padding.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin=childPadding;
                        params.topMargin=subMargin;
                        params.rightMargin=childPadding;
                        params.bottomMargin=subMargin;
                        if(num==tag.getCourses().size()-1){
                            params.rightMargin=padding;
                        }
                        if(num==0){
                            params.leftMargin=padding;
                        }
                        num++;
                        cover.container.addView(subViewHolder.getItemView(),params);
                        // Each click passes the course id to the detail screen in the _courseId
                        // extra.
                        subViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(MarketCoverActivity.this,MarketDetailActivity.class);
                                intent.putExtra("_courseId",item.getId());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public int getItemCount() {
                // The count includes the sentinel, so it is the number of loaded groups plus one.
                return list.size();
            }
        });


        // auto-advance the banner every 5 seconds
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Until banners load, or if they never do, the runnable only re-checks every 5000
                // ms without moving the pager.
                if(pager.getAdapter()==null){
                    handler.postDelayed(this,5000);
                    return;
                }
                int index=pager.getCurrentItem();
                // Steps one page forward and wraps around: with 3 pages, index 2 goes back to 0.
                if(index<pager.getAdapter().getCount()-1){
                    index++;
                }else{
                    index=0;
                }
                pager.setCurrentItem(index);
                handler.postDelayed(this,5000);
            }
        };
        // Started once per showCourses call; each run reposts itself, so only clearing the handler
        // in onDestroy stops it.
        handler.postDelayed(runnable,5000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cover, menu);
        // The feedback item is hidden for signed-out users; the login state is read each time the
        // menu is created.
        if(!UserModule.getInstance().isLogin()){
            menu.findItem(R.id.submit_feedback).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The category item is consumed here, while home, feedback and search act and then still
        // pass the item to the superclass.
        if (id == R.id.listMarket) {
            Intent intent = new Intent(MarketCoverActivity.this, MarketClassificationActivity.class);
            startActivity(intent);
            return true;
        }else if(id == android.R.id.home){
            onBackPressed();
        }else if(id==R.id.submit_feedback){
            Intent intent = new Intent(this, CreateFeedbackActivity.class);
            // Passes a fixed page label to the feedback screen in the addi extra.
            intent.putExtra("addi", "课程市场首页");
            startActivity(intent);
        }else if(id==R.id.search){
            // Search is set up again on each tap, replacing the listener and resetting the box's
            // text.
            setupSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds one list row; the activity reference lets this static class start the category screen
     * when the all-courses layout is clicked.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        final MarketCoverActivity activity;
        @InjectView(R.id.title_container)
        View titleLayout;
        @InjectView(R.id.all_container)
        View allCourseLayout;
        @InjectView(R.id.text_tag_title)
        TextView textTitle;
        @InjectView(R.id.container)
        LinearLayout container;
        ViewHolder(MarketCoverActivity activity,View itemView){
            super(itemView);
            this.activity=activity;
            // Injection must come before the click listener is attached, since allCourseLayout is
            // null until then.
            ButterKnife.inject(this,itemView);
            allCourseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity,MarketClassificationActivity.class));
                }
            });
        }


    }

    /**
     * Not a RecyclerView holder: it wraps one course card owned by the row's container and keeps
     * the card view for getItemView.
     */
    static class SubViewHolder{
        final MarketCoverActivity activity;
        private View itemView;
        @InjectView(R.id.image_cover_view)
        ImageView imageCover;
        @InjectView(R.id.text_name)
        TextView textName;
        @InjectView(R.id.text_translate_progress)
        TextView textTranslateProgress;
        @InjectView(R.id.text_join_num)
        TextView textJoinNum;
        @InjectView(R.id.text_desc)
        TextView textDesc;
        SubViewHolder(MarketCoverActivity activity,View itemView){
            this.activity=activity;
            this.itemView=itemView;
            ButterKnife.inject(this,itemView);
        }
        public View getItemView(){
            return this.itemView;
        }

    }

    /**
     * Sets the logo text and an empty search string, then installs a listener whose string-taking
     * b checks the query before opening results.
     */
    public void setupSearch(){
        mSearchBox.setLogoText("搜索");
        mSearchBox.setSearchString("");
        mSearchBox.a(R.id.search,MarketCoverActivity.this);
        mSearchBox.setSearchListener(new k(){

            @Override
            public void a(String s) {

            }

            @Override
            public void b(String s) {
                AppLogger.log("onSearch:"+s);
                // A null string does nothing; a single character shows a toast; two or more
                // characters, for example ab, open the results screen with the query in the word
                // extra.
                if(null!=s)
                    if(s.length()<2){
                        Toast.makeText(MarketCoverActivity.this, "至少两个关键字", Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent=new Intent(MarketCoverActivity.this,MarketSearchResultActivity.class);
                        intent.putExtra("word",s);
                        startActivity(intent);
                    }

            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
                // Delegates to resetSearch, which sets the logo text back to the value used in
                // setupSearch.
                MarketCoverActivity.this.resetSearch();
            }

            @Override
            public void a(m result) {

            }

        });

    }

    protected void resetSearch(){
        mSearchBox.a(MarketCoverActivity.this);
        mSearchBox.setLogoText("搜索");
    }
    /**
     * Reads the default display's size in pixels on every call; both the showcase point and the
     * card width use its x.
     */
    final Point getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name so the analytics
        // calls pair up.
        MobclickAgent.onPageStart("课程市场封面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程市场封面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks before super stops the banner runnable, which would
        // otherwise keep reposting itself and holding the pager after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
