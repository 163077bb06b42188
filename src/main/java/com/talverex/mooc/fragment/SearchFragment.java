/*
 * Shows one tab of search results as a single vertical list whose rows differ by the kind of each
 * result. The fragment either gets a ready-made tab through its arguments, or gets a word and
 * searches it off the main thread. populateItems flattens the tab's sections into Items typed by
 * the hash code of the section type string. MyAdapter maps that type back to one of five row
 * holders and fills it from the entry's map of fields. Row clicks open the player, course, channel
 * or user screens, and the channel button toggles a subscription.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.CourseCacheModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.SearchResult;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchFragment extends Fragment {


    /**
     * Bound in onCreateView, so this and emptyTip are null before then.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Tab being shown. It is read from the arguments in onCreate, or set from a word search's
     * result, and onViewCreated takes null here to mean a search is still needed.
     */
    private SearchResult.SearchTab searchTab;
    /**
     * Created once in initRecyclerView. populateItems later only swaps in a new list.
     */
    private MyAdapter adapter;

    /**
     * Shown when the search fails or the tab has no entries, and hidden once entries exist.
     */
    @BindView(R.id.empty_tip)
    FrameLayout emptyTip;

    /**
     * The tab is shown as given, and no search runs for a fragment made here.
     */
    public static SearchFragment newInstance(SearchResult.SearchTab searchTab) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("searchTab", searchTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first tab (all kinds) of the results for the word, searched when the view is made.
     */
    public static SearchFragment newInstance(String word) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("word", word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made by newInstance(String) has no "searchTab" key, so searchTab stays null
        // here and the word search runs in onViewCreated.
        if (getArguments() != null) {
            searchTab =(SearchResult.SearchTab) getArguments().getSerializable("searchTab");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must happen here because onViewCreated uses recyclerView right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before any data arrives. populateItems, whether called now or
        // from the search callback, then only has to swap the adapter's list.
        initRecyclerView();
        if (searchTab == null) {
            // Relies on the "word" argument that newInstance(String) puts in. This path is taken
            // only when no tab was passed.
            searchWord(getArguments().getString("word"));
            return;
        }
        populateItems();
    }

    private void searchWord(String word) {
        // The search runs on a new thread and both callbacks run on the main thread, where views
        // may be touched.
        CourseCacheModule.getInstance().search(word)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult result) {
                        // getView() is null once the view is destroyed, so a late result is
                        // dropped. A result with no tabs also returns here, leaving the list and
                        // the empty tip unchanged.
                        if (getView() == null || result.getData().isEmpty()) return;
                        searchTab = result.getData().get(0);
                        populateItems();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getView() == null) return;
                        // On a failed search the empty tip is shown in place of the list.
                        emptyTip.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, this list does not hand its scrolling to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void populateItems() {
        List<Item> itemList = new ArrayList<>();
        // Entries are added section by section, in the tab's order. For example, a video section
        // with 3 entries followed by a course section with 2 gives 5 items, the 3 videos first.
        for (SearchResult.SearchSection section : searchTab.getData()) {
            for (Map<String, Object> obj : section.getData()) {
                // the section type's hash code serves as the view type
                itemList.add(new Item(section.getType().hashCode(), obj));
            }
        }
        adapter.setItems(itemList);
        // With no items the adapter is not notified and only the empty tip changes. With items,
        // the whole list is redrawn.
        if (adapter.getItemCount() == 0) {
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            emptyTip.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Rows are dispatched by view type, which is the hash code of a section type string. The same
     * literals must appear in onCreateViewHolder and onBindViewHolder, and must match the section
     * types that the search result carries.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty, so getItemCount is 0 before the first setItems.
         */
        List<Item> items = new ArrayList<>();

        public void setItems(List<Item> items) {
            // The given list is kept as is, not copied. The caller must notify the adapter
            // afterwards, as populateItems does.
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Each row is inflated with attachToRoot false, because RecyclerView attaches the row
            // itself.
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            if (viewType == "shortVideoSearch".hashCode()) {
                viewHolder = new SmallVideoViewHolder(mInflater.inflate(R.layout.item_search_result_video_small, parent, false));
            } else if (viewType == "courseSearch".hashCode()) {
                viewHolder = new CourseViewHolder(mInflater.inflate(R.layout.item_search_result_course, parent, false));
            } else if (viewType == "channelSearch".hashCode()) {
                viewHolder = new ChannelViewHolder(mInflater.inflate(R.layout.item_search_result_channel, parent, false));
            } else if (viewType == "userSearch".hashCode()) {
                viewHolder = new TranslatorViewHolder(mInflater.inflate(R.layout.item_search_result_translator, parent, false));
            } else if (viewType == "section".hashCode()) {
                viewHolder = new SectionViewHolder(mInflater.inflate(R.layout.item_section_default, parent, false));

            }
            // For a view type other than these five, viewHolder is still null here.
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int _position) {
            Item item = items.get(_position);
            // Despite its name, position holds the item's view type, while _position is the
            // adapter index.
            int position = item.type;
            if (position == "shortVideoSearch".hashCode()) {
                Map<String, Object> obj = (Map<String, Object>) item.obj;
                // The Exposure event fires on every bind, so a row scrolled back into view is
                // counted again. videoId is cast to String, so it must be a string or absent.
                AnalyticsTracker.getInstance().trackEvent("VideoListSearch", "Exposure",
                        (String) obj.get("videoId"), null);
                SmallVideoViewHolder viewHolder = (SmallVideoViewHolder) holder;
                viewHolder.textName.setText(String.valueOf(obj.get("videoName")));
                viewHolder.textCategory.setText(String.valueOf(obj.get("categoryName")));
                // Numeric fields come out of the map as Double, and a missing key or a non-Double
                // value throws here. The duration is in seconds, truncated; for example, 95.8 becomes 95.
                viewHolder.textDuration.setText(TimeFormatter.formatDuration(((Double) obj.get("durationHour")).longValue()));
                // replyNumber is shown as the play count, truncated to an int; for example, 1234.0
                // is shown as "1234".
                viewHolder.textPlayNum.setText(String.valueOf(((Double) obj.get("replyNumber")).intValue()));
                // Picasso loads the cover in the background and shows the placeholder until it
                // arrives. A recycled row gets the new request for its image view.
                Picasso.with(getContext())
                        .load(String.valueOf(obj.get("cover")))
                        .placeholder(R.drawable.place_holder_rect)
                        .into(((SmallVideoViewHolder) holder).imageCover);
            } else if (position == "courseSearch".hashCode()) {
                Map<String, Object> obj = (Map<String, Object>) item.obj;
                CourseViewHolder viewHolder = (CourseViewHolder) holder;
                viewHolder.textName.setText(String.valueOf(obj.get("courseName")));
                // videoNumber must be present as a Double; for example, 12.0 is shown as "12".
                viewHolder.textVideoNum.setText(String.valueOf(((Double) obj.get("videoNumber")).intValue()));
                viewHolder.textUniversity.setText(String.valueOf(obj.get("schoolName")));
                Picasso.with(getContext())
                        .load(String.valueOf(obj.get("cover")))
                        .placeholder(R.drawable.place_holder_rect)
                        .into(((CourseViewHolder) holder).imageCover);
            } else if (position == "channelSearch".hashCode()) {
                Map<String, Object> obj = (Map<String, Object>) item.obj;
                ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
                viewHolder.textChannelName.setText(String.valueOf(obj.get("cnName")));
                // subscribeNumber and videoNumber follow the same Double-to-int rule as the other
                // counts.
                viewHolder.textSubscribeNum.setText(String.valueOf(((Double) obj.get("subscribeNumber")).intValue()));
                viewHolder.textVideoNum.setText(String.valueOf(((Double) obj.get("videoNumber")).intValue()));
                viewHolder.textIntro.setText(String.valueOf(obj.get("explanation")));
                Picasso.with(getContext())
                        .load(String.valueOf(obj.get("iconUrl")))
                        .placeholder(R.drawable.place_holder_rect)
                        .into(((ChannelViewHolder) holder).iconChannel);
                // The button state is read from ChannelModule on every bind rather than from the
                // map. Rebinding after the button is tapped therefore shows the module's current
                // state.
                if (ChannelModule.getInstance().isSubscribed(String.valueOf(obj.get("id")))) {
                    ((ChannelViewHolder) holder).btnSubscribe.subscribe();
                } else {
                    ((ChannelViewHolder) holder).btnSubscribe.unsubscribe();
                }

            } else if (position == "userSearch".hashCode()) {
                Map<String, Object> obj = (Map<String, Object>) item.obj;
                TranslatorViewHolder viewHolder = (TranslatorViewHolder) holder;
                viewHolder.textNickname.setText(String.valueOf(obj.get("nickname")));
                // Without this check a missing groupName would show as the text "null", because
                // String.valueOf of a null object returns that.
                if (obj.get("groupName") != null) {
                    viewHolder.textTeamName.setText(String.valueOf(obj.get("groupName")));
                } else {
                    viewHolder.textTeamName.setText("");
                }
                viewHolder.textTranslatorId.setText(String.valueOf(obj.get("translatorId")));
                Picasso.with(getContext())
                        .load(String.valueOf(obj.get("avatarUrl")))
                        .placeholder(R.drawable.place_holder_rect)
                        .into(((TranslatorViewHolder) holder).iconTranslator);
            } else if (position == "section".hashCode()) {
                ((SectionViewHolder) holder).textTitle.setText(String.valueOf(item.obj));
            }
        }

        @Override
        public int getItemCount() {
            // setItems accepts null, in which case the list counts as empty.
            return items == null ? 0 : items.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Logs the type on every call before returning it.
            com.goyourfly.log.Logger.debug("mListType:" + items.get(position).type);
            return items.get(position).type;
        }

        public class SmallVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_category)
            TextView textCategory;
            @BindView(R.id.text_duration)
            TextView textDuration;
            @BindView(R.id.text_play_num)
            TextView textPlayNum;

            SmallVideoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The whole row is clickable. onClick finds the entry again by the holder's
                // adapter position at tap time, so the click follows the row even when items have
                // moved.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Map<String, Object> obj = (Map<String, Object>) items.get(getAdapterPosition()).obj;
                // The analytics event uses the entry's videoId, but the player below is opened by
                // its id.
                AnalyticsTracker.getInstance().trackEvent("VideoListSearch", "OpenVideo", (String) obj.get("videoId"), null);
                // The player intent is built on a new thread and startActivity runs on the main
                // thread. A failure is only printed, and nothing opens.
                IntentHelper.createPlayerIntent(getContext(), view, String.valueOf(obj.get("id")))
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

            }
        }

        public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_university)
            TextView textUniversity;
            @BindView(R.id.text_video_num)
            TextView textVideoNum;


            CourseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Map<String, Object> obj = (Map<String, Object>) items.get(getAdapterPosition()).obj;
                // The course is fetched by courseId before anything opens. The extra passed to
                // MarketDetailActivity comes from the fetched CourseDetail, so the emitted object
                // must be a CourseDetail or the cast in call throws.
                VideoModule.getInstance().getCourseDetail(String.valueOf(obj.get("courseId")))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object courseDetail) {
                                openDetail((CourseDetail) courseDetail);
                            }

                            public void openDetail(CourseDetail courseDetail) {
                                Intent intent = new Intent(getContext(), MarketDetailActivity.class);
                                intent.putExtra("_courseId", courseDetail.getCourseId());
                                startActivity(intent);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed fetch is only printed, and no screen opens.
                                printError(throwable);
                            }

                            public void printError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.icon_channel)
            CircleImageView iconChannel;
            @BindView(R.id.vertical_line)
            ImageView verticalLine;
            @BindView(R.id.text_channel_name)
            TextView textChannelName;
            @BindView(R.id.text_intro)
            TextView textIntro;
            @BindView(R.id.btn_subscribe)
            SubscribeButton btnSubscribe;
            @BindView(R.id.text_video_num)
            TextView textVideoNum;
            @BindView(R.id.text_subscribe_num)
            TextView textSubscribeNum;

            ChannelViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                // The button has its own listener, so a tap on it toggles the subscription without
                // also opening the channel screen through the row listener.
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so the toggle applies to the entry the
                        // row currently shows.
                        Map<String, Object> obj = (Map<String, Object>) items.get(getAdapterPosition()).obj;
                        String channelId = String.valueOf(obj.get("id"));
                        if (ChannelModule.getInstance().isSubscribed(channelId)) {
                            ChannelModule.getInstance().unsubscribe(String.valueOf(obj.get("id")));
                        } else {
                            ChannelModule.getInstance().subscribe(String.valueOf(obj.get("id")));
                        }
                        // Rebinding the row runs onBindViewHolder again, which sets the button
                        // from isSubscribed.
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }

            @Override
            public void onClick(View view) {
                // Opens the channel screen with the channel's display name and id as string
                // extras.
                Map<String, Object> obj = (Map<String, Object>) items.get(getAdapterPosition()).obj;
                Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
                intent.putExtra("name", String.valueOf(obj.get("cnName")));
                intent.putExtra("id", String.valueOf(obj.get("id")));
                startActivity(intent);
            }
        }

        public class TranslatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.text_nickname)
            TextView textNickname;
            @BindView(R.id.text_team_name)
            TextView textTeamName;
            @BindView(R.id.text_translator_id)
            TextView textTranslatorId;
            @BindView(R.id.icon_translator)
            CircleImageView iconTranslator;

            TranslatorViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Map<String, Object> obj = (Map<String, Object>) items.get(getAdapterPosition()).obj;
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                // The user screen is opened by username, a field the row itself does not display.
                intent.putExtra(UserCenterActivity.usernameExtra, String.valueOf(obj.get("username")));
                startActivity(intent);
            }
        }


        /**
         * Section rows have no click listener. Of the three bound views, only textTitle is filled
         * in onBindViewHolder.
         */
        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.header)
            LinearLayout header;

            SectionViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);


            }
        }

    }
}
