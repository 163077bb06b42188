/*
 * Shows the word entries of a course, or of one group in it, as a list with a count header,
 * first-letter headers and a blank footer, and lets the user search, refresh and add entries.
 * loadEntries fetches the entries, caches them in entries and turns them into displayItems through
 * buildItems. The search box rebuilds displayItems from that cache, and the adapter only reads
 * displayItems, so every screen change is a new displayItems followed by notifyDataSetChanged.
 * Adding or opening an entry uses request code 1, and a RESULT_OK answer reloads the list.
 */
package com.talverex.mooc.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CreateEntryActivity;
import com.talverex.mooc.activity.EntryDetailActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.ui.obj.Entry;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.ScrollListener;
import com.midero.usermodule.business.UserModule;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EntryListFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and passed unchanged to every fetch and to
     * CreateEntryActivity; a non-null groupId also moves the add button.
     */
    private String courseId, groupId, groupName;
    private Typeface typeface;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.empty_tip)
    LinearLayout emptyTip;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;

    /**
     * Signed-out users go to the login screen instead, matching the prompt put on the button in
     * onViewCreated. Request code 1 is shared with entry taps, and onActivityResult reloads on
     * RESULT_OK from either.
     */
    @OnClick(R.id.add)
    void onAddClick() {
        if (!UserModule.getInstance().isLogin()) {
            startActivity(new Intent(getContext(), PendingLoginActivity.class));
            return;
        }
        Intent i = new Intent(getActivity(), CreateEntryActivity.class);
        i.putExtra("courseId", courseId);
        i.putExtra("groupId", groupId);
        i.putExtra("groupName", groupName);
        i.putExtra("editable", true);

        startActivityForResult(i, 1);
    }

    /**
     * onCreate reads these three keys straight from getArguments(), so the fragment is meant to be
     * created through this method.
     */
    public static EntryListFragment newInstance(String courseId, String groupId, String groupName) {
        EntryListFragment fragment = new EntryListFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("groupId", groupId);
        args.putString("groupName", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString("courseId");
        groupId = getArguments().getString("groupId");
        groupName = getArguments().getString("groupName");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The typeface is loaded here because EntryViewHolder applies it in its constructor, and
        // rows are only created once this view exists.
        View v = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_entry_list, container, false);
        ButterKnife.bind(this, v);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerif-Regular.ttf");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Group lists set the add button's bottom margin to 72 dp; the cast assumes the button
        // sits directly in a FrameLayout.
        if (groupId != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) add.getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPx(72);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Set before loadEntries because buildItems calls
        // recyclerView.getAdapter().getItemCount(), which needs an adapter and reads 0 until
        // displayItems is filled.
        recyclerView.setAdapter(new EntryAdapter());
        loadEntries(courseId, groupId);

        // Hiding slides the add button down by its own height while fading it out; showing
        // reverses both, each over 300 ms.
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onHide() {
                add.animate().translationY(add.getMeasuredHeight()).alphaBy(1.0f).alpha(0.0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        add.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }

            @Override
            public void onShow() {
                // Made visible first so the animation can be seen. setListener(null) is needed
                // because a ViewPropertyAnimator keeps its listener for later animations, and the
                // hide listener would otherwise set GONE when this show ends.
                add.setVisibility(View.VISIBLE);
                add.animate().translationY(0).setListener(null).alphaBy(0.0f).alpha(1.0f).setDuration(300).start();
            }
        });
        if(!UserModule.getInstance().isLogin()) {
            add.setText("登录后可添加词汇");
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEntries(courseId, groupId);
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each change filters the cached entries without a new fetch; clearing the box
            // rebuilds the full list from the same cache.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                displayItems = filterEntries(str);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Subscribed on a new thread and observed on the main thread, where showItems touches views.
     * displayItems is only replaced on success.
     */
    public void loadEntries(String courseId, String groupId) {
        AppObservable.bindFragment(this, EntryModule.getInstance().getEntryList(courseId, groupId))
                .flatMap(new Func1<List<Entry>, Observable<List<ListItem>>>() {
                    @Override
                    public Observable<List<ListItem>> call(List<Entry> entries) {
                        return toItems(entries);
                    }

                    public Observable<List<ListItem>> toItems(List<Entry> entries) {
                        // The fetched list becomes the search cache; buildItems then removes
                        // blank-word entries from this same list and sorts it in place.
                        EntryListFragment.this.entries = entries;
                        return Observable.just(buildItems(entries));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object items) {
                                showItems((List<ListItem>) items);
                            }

                            public void showItems(List<ListItem> items) {
                                displayItems = items;
                                recyclerView.getAdapter().notifyDataSetChanged();

                                // Also cleared on error.
                                swipeRefresh.setRefreshing(false);
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object error) {
                                showError((Throwable) error);
                            }

                            // The earlier rows stay on screen; only the trace is printed and the
                            // spinner stopped.
                            public void showError(Throwable throwable) {
                                throwable.printStackTrace();
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                );

    }

    /**
     * Null before the first load, which getItemCount reports as zero rows.
     */
    private List<ListItem> displayItems = null;
    private List<Entry> entries = new ArrayList<>();

    /**
     * A non-empty query on an empty or null cache returns a bare empty list without buildItems, so
     * no header, footer or empty-tip change happens; otherwise the chosen entries go through
     * buildItems.
     */
    private List<ListItem> filterEntries(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            return buildItems(entries);
        } else {
            List<ListItem> list = new ArrayList<>();
            if (entries != null && !entries.isEmpty()) {
                List<Entry> temp = searchEntries(filterStr, entries);
                return buildItems(temp);
            } else {
                return list;
            }
        }
    }

    /**
     * Case-sensitive substring test on words or explain, keeping cache order; a null field just
     * fails its half. Example: query "ab" keeps words "table" but not "Able" unless explain
     * matches.
     */
    private List<Entry> searchEntries(String filterStr, List<Entry> list) {
        List<Entry> filteredEntries = new ArrayList<>();
        Entry tempEntry;
        for (int i = 0; i < list.size(); i++) {
            tempEntry = list.get(i);
            if ((tempEntry.getWords() != null && tempEntry.getWords().contains(filterStr)) || (tempEntry.getExplain() != null && tempEntry.getExplain().contains(filterStr))) {
                filteredEntries.add(tempEntry);
            }
        }
        return filteredEntries;
    }

    /**
     * Builds one count header (type 3), a letter header (type 2) wherever the first letter
     * changes, one row per shown entry (type 1) and a footer (type 4); the passed list itself is
     * pruned and sorted.
     */
    private List<ListItem> buildItems(List<Entry> entries) {
        List<ListItem> list = new ArrayList<>();
        // The empty tip only appears while the adapter has no rows and there is nothing to show;
        // once rows exist, an empty search result yields the count header with 0 and the footer
        // instead.
        if (recyclerView.getAdapter().getItemCount() == 0 && (entries == null || entries.isEmpty())) {
            recyclerView.setVisibility(View.GONE);
            emptyTip.setVisibility(View.VISIBLE);
            return list;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTip.setVisibility(View.GONE);
        }
        // Removal loops over a copy to avoid ConcurrentModificationException, and dropping null or
        // blank words guarantees charAt(0) and the comparators below see non-empty trimmed words.
        List<Entry> tempEntries = new ArrayList<>();
        tempEntries.addAll(entries);
        for(Entry tempEntry : tempEntries) {
            if(tempEntry.getWords() == null || tempEntry.getWords().trim().isEmpty()) {
                entries.remove(tempEntry);
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {

            @Override
            public int compare(Entry entry1, Entry entry2) {
                return entry1.getWords().trim().toUpperCase().compareTo(entry2.getWords().trim().toUpperCase());
            }

        });
        
        // Collections.sort is stable, so sorting by isDelete keeps alphabetical order within each
        // value and puts lower values first. Example: apple, Avocado, banana (isDelete 1), berry
        // (others 0) becomes apple, Avocado, berry, banana.
        Collections.sort(entries, new Comparator<Entry>(){
            @Override
            public int compare(Entry entry1, Entry entry2) {

                return Integer.valueOf(entry1.getIsDelete()).compareTo(Integer.valueOf(entry2.getIsDelete()));
            }
        });

        Gson gson = new Gson();
        Logger.debug("GetEntryList:" + gson.toJson(entries));
        Entry tempEntry = null;
        // entries.size() still counts entries with isDelete 1, so the text is rewritten after the
        // loop with the shown count.
        ListItem headerItem = new ListItem(3, "翻译对照表（" + entries.size() + "）");
        list.add(headerItem);
        int count = 0;
        for (Entry entry : entries) {
            if(entry.getIsDelete() == 1) {
                continue;
            }
            // tempEntry is the previous shown entry; a letter header goes before the first one and
            // wherever the upper-cased first letter changes. The example gives header, A, apple,
            // Avocado, B, berry, footer, count 3.
            if (tempEntry == null) {
                tempEntry = entry;
                list.add(new ListItem(2, String.valueOf(tempEntry.getWords().trim().charAt(0)).toUpperCase()));
                entry = tempEntry;
            } else if (!String.valueOf(tempEntry.getWords().trim().charAt(0)).toUpperCase().equals(String.valueOf(entry.getWords().trim().charAt(0)).toUpperCase())) {
                list.add(new ListItem(2, String.valueOf(entry.getWords().trim().charAt(0)).toUpperCase()));
            }
            ListItem item = new ListItem(1, null);
            item.entry = entry;
            list.add(item);
            tempEntry = entry;
            count++;
        }
        headerItem.text = "翻译对照表（" + count + "）";
        // The footer uses the entry layout and is made invisible when bound, leaving one blank row
        // at the end.
        ListItem footerItem = new ListItem(4, null);
        list.add(footerItem);
        return list;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add button and entry taps use request code 1, so a RESULT_OK from either screen
        // reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadEntries(courseId, groupId);
        }
    }

    /**
     * View types are the ListItem type codes, so each holder created here matches the cast made
     * for that type in onBindViewHolder.
     */
    class EntryAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            ListItem item = displayItems.get(position);
            return item.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_entry, parent, false);
                    holder = new EntryViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_entry_stick_header, parent, false);
                    holder = new EntryHeaderViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_entry_type_header, parent, false);
                    holder = new EntryTypeViewHolder(view);
                    break;
                // Because the footer has its own view type, a holder set INVISIBLE is only
                // recycled for footers and never hides an entry row.
                case 4:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_entry, parent, false);
                    holder = new EntryViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            ListItem item = displayItems.get(position);
            switch (item.type) {
                case 1://item
                    EntryViewHolder entryHolder = (EntryViewHolder) holder;
                    entryHolder.word.setText(item.entry.getWords());
                    entryHolder.explain.setText(item.entry.getExplain());
                    entryHolder.text_edit_time.setText(item.entry.getCreateTime2() + "编辑");
                    break;
                case 2://header
                    EntryHeaderViewHolder headerHolder = (EntryHeaderViewHolder) holder;
                    headerHolder.text.setText(item.text);
                    break;
                case 3://header
                    EntryTypeViewHolder typeHolder = (EntryTypeViewHolder) holder;
                    typeHolder.type.setText(item.text);
                    break;
                case 4:
                    EntryViewHolder footerHolder = (EntryViewHolder) holder;
                    footerHolder.itemView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return displayItems == null ? 0 : displayItems.size();
        }
    }

    /**
     * type 1 uses entry, types 2 and 3 use text, type 4 uses neither.
     */
    class ListItem {
        public ListItem(int startItem, String text2) {
            type = startItem;
            text = text2;
        }

        public Entry entry;
        public String text;
        public int type;
    }

    /**
     * A tap opens the detail screen with the entry's id, words and a deleted flag under the key
     * "isDeltete", using request code 1 so RESULT_OK reloads.
     */
    class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.word)
        TextView word;
        @BindView(R.id.explain)
        TextView explain;
        @BindView(R.id.text_edit_time)
        TextView text_edit_time;//编辑时间

        EntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            word.setTypeface(typeface);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so it points into the current displayItems even after a search or
            // reload.
            ListItem item = displayItems.get(getAdapterPosition());

            Intent intent = new Intent(getActivity(), EntryDetailActivity.class);
            intent.putExtra("entryId", item.entry.getEntryId());
            intent.putExtra("word", item.entry.getWords());
            intent.putExtra("isDeltete", item.entry.getIsDelete() == 1);
            startActivityForResult(intent, 1);
        }
    }

    class EntryHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        EntryHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EntryTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_type)
        TextView type;

        EntryTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Analytics page timing: the start here pairs with the end in onPause under the same page
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("词条列表Fragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("词条列表Fragment");
    }
}
