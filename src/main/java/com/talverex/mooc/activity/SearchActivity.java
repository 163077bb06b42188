/*
 * Hosts course search, where a keyword box either runs a search and shows its result tabs in a
 * pager or, for a debug URI, opens a player. Before any search it lists hot keywords and stored
 * search history in a recycler view built from typed Item rows. Tapping a keyword or a history row
 * fills the box and calls doSearch. The field searchResult is shared with the pager adapter, which
 * reads it to build tabs, so it must be set before notifyDataSetChanged. Back presses first hide
 * the results container, then leave.
 */
package com.talverex.mooc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingView;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.CourseCacheModule;
import com.talverex.mooc.business.ui.obj.KeywordsHot;
import com.talverex.mooc.business.ui.obj.SearchHistory;
import com.talverex.mooc.business.ui.obj.SearchResult;
import com.talverex.mooc.fragment.SearchFragment;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.ScreenUtil;
import com.midero.feedbacklib.CreateFeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchActivity extends AppCompatActivity {

    /**
     * Holds the result tabs and pager. It is shown after a search with results and hidden by
     * clear, by back and by an all-empty result.
     */
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.image_clear)
    ImageView imageClear;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.search_empty)
    FrameLayout searchEmpty;

    private MyAdapter adapter;

    private LoadingView loadingView;

    /**
     * Null until the first search succeeds, and the pager reports zero pages until then. Each
     * later success replaces it.
     */
    private SearchResult searchResult;
    private SearchTabPagerAdapter pagerAdapter;

    /**
     * Prefills the feedback form with a message that quotes the trimmed keyword, for reporting a
     * search that found nothing.
     */
    @OnClick(R.id.btn_feedback)
    public void onFeedbackClick() {
        Intent intent = new Intent(this, CreateFeedbackActivity.class);
        intent.putExtra("content", "我在搜的关键字：\"" + searchText.getText().toString().trim() + "\"没有结果，能帮我找找吗？这是...（请您填写）");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Must run after setContentView, since binding looks up the annotated views in the content
        // just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Switches the loading container between a loading layout, the content and an error layout
        // during a search.
        loadingView = LoadingView.create(this, (ViewGroup) findViewById(R.id.loading_container))
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_error);

        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher below, which hides this button again.
                searchText.setText("");
                container.setVisibility(View.GONE);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear button only while the box holds text, including text set in code
                // by setKeyword.
                if (charSequence == null || charSequence.toString().isEmpty()) {
                    imageClear.setVisibility(View.GONE);
                } else {
                    imageClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        pagerAdapter = new SearchTabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Passing true lets the tab layout rebuild its tabs whenever the pager adapter's data
        // changes, which doSearch relies on.
        tabLayout.setupWithViewPager(pager, true);

        // Restores the last keyword without searching. It then loads hot keywords, and that load
        // also builds the suggestion list with the stored history.
        setKeyword(CourseCacheModule.getInstance().getLastKeyword());
        loadHotKeywords();
    }

    /**
     * Sets the box text and puts the cursor at its end, so 'java' leaves the cursor at 4.
     */
    public void setKeyword(String keyword) {
        searchText.setText(keyword);
        searchText.setSelection(keyword.length());
    }

    private void doSearch() {

        // The keyword is trimmed, so input of only spaces counts as empty and shows a toast
        // instead of searching.
        final String keyword = searchText.getText().toString().trim();
        if (keyword.trim().isEmpty()) {
            Toast.makeText(this, "搜索关键字为空", Toast.LENGTH_LONG).show();
            return;
        }
        hideKeyboard(searchText);
        Uri uri = Uri.parse(keyword);
        if ("debug".equals(uri.getScheme())) {
            String host = uri.getHost();
            switch (host) {
                case "shortvideo":
                    String courseId = uri.getQueryParameter("courseId");
                    IntentHelper.createPlayerIntent(this, null, courseId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<Intent>() {
                                @Override
                                public void call(Intent intent) {
                                    startActivity(intent);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                    break;
            }
            return;
        }

        // The keyword is saved to history before the request, so it is stored even if the search
        // then fails.
        loadingView.showLoading();
        CourseCacheModule.getInstance().addSearchHistory(keyword);
        CourseCacheModule.getInstance().search(keyword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult searchResult1) {
                        loadingView.showContent();
                        if (searchEmpty.getVisibility() == View.VISIBLE) {
                            searchEmpty.setVisibility(View.GONE);
                        }
                        container.setVisibility(View.VISIBLE);
                        // Stored before notifying the pager, since its adapter reads this field
                        // when building pages and titles.
                        searchResult = searchResult1;
                        pagerAdapter.notifyDataSetChanged();
                        // If every tab has a null or empty list, the empty-result view replaces
                        // the container. One non-empty tab is enough to keep the tabs.
                        boolean allEmpty = true;
                        for (SearchResult.SearchTab searchTab : searchResult.getData()) {
                            if (searchTab.getData() != null && !searchTab.getData().isEmpty()) {
                                allEmpty = false;
                                break;
                            }
                        }
                        if (allEmpty) {
                            searchEmpty.setVisibility(View.VISIBLE);
                            container.setVisibility(View.GONE);
                        }
                        // The two nested posts put off selecting the first tab until two rounds of
                        // the main-thread queue have run, after work queued by the refresh above.
                        // The null check covers a result with no tabs.
                        tabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tabLayout.getTabAt(0) != null) {
                                            tabLayout.getTabAt(0).select();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading view switches to its error layout, and the
                        // previous result and tabs are left as they were.
                        throwable.printStackTrace();
                        loadingView.showError();
                    }
                });
    }

    /**
     * Hot keywords are fetched on a new thread and the list is built on the main thread. On error
     * nothing is built, so the history list is not shown either.
     */
    private void loadHotKeywords() {
        CourseCacheModule.getInstance().getHotKeywords()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<KeywordsHot>>() {
                    @Override
                    public void call(List<KeywordsHot> hots) {
                        buildSearchItems(hots);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    // Item types: 1 section title, 2 hot keywords, 3 search history, 9 spacing
    private void buildSearchItems(List<KeywordsHot> hots) {
        // With hot keywords and two history entries the list becomes section, hot block, spacer,
        // section, history, history. With neither it is a lone spacer.
        List<Item> items = new ArrayList<>();
        if (hots != null && hots.size() > 0) {
            items.add(new Item(1, "热门搜索"));
            items.add(new Item(2, hots));
        }
        items.add(new Item(9));
        List<SearchHistory> searchHistories = CourseCacheModule.getInstance().getSearchHistories();
        if (searchHistories != null && searchHistories.size() > 0) {
            items.add(new Item(1, "搜索记录"));
            for (SearchHistory history : searchHistories) {
                items.add(new Item(3, history));
            }
        }
        // setItems only swaps the list, so the full notify is needed to redraw.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders the typed Item list. Each Item's type field is its view type, and obj carries the
     * data for that type.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Item> items = new ArrayList<>();

        /**
         * Replaces the list reference without notifying, so callers must notify afterwards.
         */
        public void setItems(List<Item> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 2:
                    return new SearchHotViewHolder(getLayoutInflater().inflate(R.layout.item_search_hot, parent, false));
                case 3:
                    return new HistoryViewHolder(getLayoutInflater().inflate(R.layout.item_search_history, parent, false));
                case 1:
                    return new SectionViewHolder(getLayoutInflater().inflate(R.layout.item_section_default, parent, false));
                case 9:
                    return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_8dp, parent, false));
            }
            // Reached only for a type outside the four handled above.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 2:
                    SearchHotViewHolder searchHotViewHolder = (SearchHotViewHolder) holder;
                    List<KeywordsHot> hots = (List<KeywordsHot>) item.obj;
                    if (hots != null) {
                        // The keyword views are rebuilt from scratch on each bind. Old rows are
                        // removed first so a recycled holder does not show stale keywords.
                        searchHotViewHolder.flowLayout.removeAllViews();
                        final int hDp = getResources().getDimensionPixelSize(R.dimen.padding_8_dp);
                        // Each KeywordsHot becomes one horizontal row, limited to the screen width
                        // less the padding on both sides. For example, a 1080 px screen with 24 px
                        // padding gives widthMax 1032, and with 48 px text padding a 200 px
                        // keyword takes 296 px, so three fit (888) and the fourth (1184) ends the
                        // row.
                        int widthMax = ScreenUtil.getScreenWidth(SearchActivity.this) - hDp * 2;
                        for (KeywordsHot keywordsHot : hots) {
                            LinearLayout linearLayout = new LinearLayout(SearchActivity.this);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            String[] keywords = keywordsHot.getKeywords();
                            float w = 0;
                            for (String keyword : keywords) {
                                Logger.debug("Keyword:" + keyword);
                                TextView textView = new TextView(SearchActivity.this);
                                textView.setClickable(true);
                                textView.setText(keyword);
                                textView.setMaxLines(1);
                                textView.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_mid));
                                final int textHDp = getResources().getDimensionPixelSize(R.dimen.padding_16_dp);
                                textView.setPadding(textHDp, hDp, textHDp, hDp);
                                float textViewWidth = textView.getPaint().measureText(keyword) + textHDp * 2;
                                w += textViewWidth;
                                // The running width already includes the keyword that overflows,
                                // so that keyword and every later one in the group are dropped,
                                // not wrapped.
                                if (w > widthMax) {
                                    break;
                                }

                                // 添加ripple效果
                                TypedValue outValue = new TypedValue();
                                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                                textView.setBackgroundResource(outValue.resourceId);

                                linearLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // All keyword views share one listener, which reads the tapped
                                // view's own text.
                                textView.setOnClickListener(tagClickListener);
                            }
                            searchHotViewHolder.flowLayout.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    break;
                case 3:
                    HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                    // Only the text is bound here, because clicks and deletes are wired once in
                    // the holder's constructor.
                    SearchHistory history = (SearchHistory) item.obj;
                    historyViewHolder.searchText.setText(history.getKeywords());
                    break;
                case 1:
                    ((SectionViewHolder) holder).textTitle.setText((String) item.obj);
                    break;
            }
        }

        /**
         * Fills the search box with the tapped keyword and runs the search. Views that are not
         * TextViews are ignored.
         */
        private View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    setKeyword(((TextView) v).getText().toString());
                    doSearch();
                }
            }
        };

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type stored in each Item drives both holder creation and binding.
            return items.get(position).type;
        }


        public class SearchHotViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.flow_layout)
            ViewGroup flowLayout;

            SearchHotViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

        /**
         * Tapping the row searches its keyword again, and tapping the delete icon removes the row
         * and its stored history.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.search_icon)
            ImageView searchIcon;
            @BindView(R.id.search_delete)
            ImageView searchDelete;
            @BindView(R.id.search_text)
            TextView searchText;

            HistoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                searchDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A holder that is being removed or not yet laid out has no adapter
                        // position, so the click is ignored then.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Item item = items.get(getAdapterPosition());
                        // Both the list entry and the stored history are removed. The row is then
                        // announced as removed so the recycler animates it out.
                        items.remove(getAdapterPosition());
                        SearchHistory history = (SearchHistory) item.obj;
                        CourseCacheModule.getInstance().deleteSearchHistory(history.getId());

                        notifyItemRemoved(getAdapterPosition());
                    }
                });
            }

            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Reads the item at the holder's current position, which can differ from its bound
                // position after a deletion above it.
                Item item = items.get(getAdapterPosition());
                SearchHistory history = (SearchHistory) item.obj;
                setKeyword(history.getKeywords());
                doSearch();
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.header)
            LinearLayout header;


            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Spacer row with no bound data.
         */
        public class SpaceViewHolder extends RecyclerView.ViewHolder {

            public SpaceViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, so it first clears results before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The keyboard is hidden for every menu item, not only up.
        hideKeyboard(searchText);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While results are shown, back clears the keyword and hides them instead of leaving. Only
        // a second press finishes the activity.
        if (container.getVisibility() == View.VISIBLE) {
            searchText.setText("");
            container.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static so any view can use it. It uses the view's application window token and skips the
     * call when the input method is not active.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }


    public class SearchTabPagerAdapter extends FragmentStatePagerAdapter {
        public SearchTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions below getCount, so searchResult is set by then. Each page
            // wraps one result tab.
            return SearchFragment.newInstance(searchResult.getData().get(position));
        }

        @Override
        public int getCount() {
            return searchResult == null ? 0 : searchResult.getData().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return searchResult == null ? null : searchResult.getData().get(position).getTabName();
        }

        /**
         * Returning POSITION_NONE for every fragment makes notifyDataSetChanged recreate all
         * pages, so a new search replaces the tabs it had kept alive.
         */
        @Override
        public int getItemPosition(Object object) {
            //Fragment刷新策略默认是只要不滑出屏幕就不刷新，修改该方法是数据可以刷新
            return POSITION_NONE;
        }
    }

}
