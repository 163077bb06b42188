/*
 * Lists the course categories of one course type and opens a category's course list when a row is
 * tapped. onCreate reads the type from the launching intent, shows a loading overlay and requests
 * the categories from the banner repository. On success the adapter gets the list and the content
 * shows; on failure the error layout shows. The adapter's rows index the shared category list by
 * position, both when drawn and when tapped, and pass on the activity's courseType. Analytics for
 * the page start in onResume and end in onPause.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.ui.obj.Category;
import com.talverex.mooc.util.ListDividerDecoration;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketClassificationActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Course type from the intent extra "type", or 1 when it is absent. It is read in onCreate and
     * forwarded on every row tap.
     */
    private int courseType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_classification);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final MAdapter adapter = new MAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 1));
        // The overlay covers the container view and starts in its loading state. The two callbacks
        // below switch it to content or to error.
        final LoadingHelper loadingView = LoadingHelper.with(this, (ViewGroup) findViewById(R.id.container)).init()
                .setLoadingLayout(R.layout.layout_loading_transparent_white).setErrorLayout(R.layout.layout_loading_error).showLoading();
        String version = "1.0.5";

        courseType = getIntent().getIntExtra("type", 1);

        // Binds the request to this activity's lifecycle
        AppObservable.bindActivity(this, BannerRepository.getInstance().getCategories(courseType, version))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Category>>() {
                    // AppObservable.bindActivity delivers results to these callbacks on the main
                    // thread, which both the overlay and the adapter updates need.
                    @Override public void call(List<Category> categories) {
                        loadingView.showContent();
                        adapter.setCategories(categories);
                    }
                }, new Action1<Throwable>() {
                    // On failure the adapter keeps its null list, so getItemCount reports 0 and
                    // only the error layout is visible.
                    @Override public void call(Throwable throwable) {
                        loadingView.showError();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is handled as a back press. Other
     * items go to the default handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The same page name must reach onPageStart here and onPageEnd in onPause so the analytics
        // library can pair the two calls.
        FeedbackManager.getInstance().setCurrentPage("课程市场分类");
        MobclickAgent.onPageStart("课程市场分类");
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程市场分类");
        MobclickAgent.onPause(this);
    }

    /**
     * categories stays null until setCategories runs, and getItemCount treats that state as an
     * empty list.
     */
    public class MAdapter extends RecyclerView.Adapter<MAdapter.ViewHolder> {
        private List<Category> categories;

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            populateHolder(holder, position);
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        /**
         * Announces every entry as inserted starting at position 0; for example, a 5-item list
         * notifies positions 0 to 4. The list must not be null, because its size is read.
         */
        public void setCategories(List<Category> categories) {
            this.categories = categories;
            notifyItemRangeInserted(0, categories.size());
        }

        public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_classification, parent, false));
        }

        /**
         * Picasso loads the icon from its URL into the row's image. Concatenating the course count
         * with an empty string makes setText receive text; an int would be taken as a resource id.
         */
        public void populateHolder(ViewHolder holder, int position) {
            Category category = categories.get(position);
            Picasso.with(MarketClassificationActivity.this).load(category.getIconUrl()).into(holder.imageIcon);
            holder.textClassification.setText(category.getName());
            holder.textCount.setText(category.getCourseNumber() + "");
        }

        @Override public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }

        /**
         * Binds its views by id and listens for taps on the whole row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.text_classification) TextView textClassification;
            @BindView(R.id.text_count) TextView textCount;
            @BindView(R.id.image_icon) ImageView imageIcon;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override public void onClick(View v) {
                Intent intent = new Intent(MarketClassificationActivity.this, MarketNewOrHotListActivity.class);
                // getAdapterPosition gives the row's current position, which is used to look up
                // the tapped category's id and name.
                intent.putExtra("categoryId", categories.get(getAdapterPosition()).getId());
                intent.putExtra("courseType", courseType);
                intent.putExtra("type", 3);
                intent.putExtra("title", categories.get(getAdapterPosition()).getName());
                startActivity(intent);
            }
        }
    }
}
