/*
 * Shows the courses a user has joined as a scrolling list: a thin divider row, then one card per
 * course, or an empty placeholder. The fragment owns the items list, and the inner adapter reads
 * it directly, so every change must be followed by notifyDataSetChanged on the main thread.
 * Loading starts in onViewCreated and again on each CourseUpdateEvent from EventBus. Each load
 * reads the joined courses into items and also starts three network refreshes whose results are
 * only logged. Tapping a card opens that course's video list and clears its unread dot.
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
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.goyourfly.loading.LoadingLayout;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Author;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.Entry;
import com.talverex.mooc.obj.CourseUpdateEvent;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyCourseFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.empty_tip)
    View emptyTip;
    /**
     * Whose courses to show; null, or the signed-in user's own name, means the current user's
     * list.
     */
    String username;
    /**
     * Wraps root in loading and error layouts; the success and error callbacks of loadCourses both
     * hide it when a load ends.
     */
    LoadingLayout loader;
    private MyAdapter adapter;
    /**
     * Backing rows for MyAdapter, in display order; it is changed only in the main-thread
     * callbacks of loadCourses.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * Stores the username in the fragment arguments so it survives the system recreating the
     * fragment; onCreateView reads it back.
     */
    public static MyCourseFragment newInstance(String username) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so update events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_course, container, false);
        // Binding fills recycler, root and emptyTip, which onViewCreated uses next.
        ButterKnife.bind(MyCourseFragment.this, view);
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is created and attached before any load starts, so the load callbacks always
        // find adapter set.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter();
        recycler.setAdapter(adapter);

        // The loading layout appears over root at once and stays until the success or error
        // callback of loadCourses hides it.
        loader = LoadingLayout.wrap(getContext(), root).builder()
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .show();
        loadCourses();
    }

    // 获取所有已加入的课程
    private void loadCourses() {
        // 查看他人时取该用户的课程，否则取自己的课程
        Observable<List<CourseDetail>> observable;
        // Example: username "u1" while the signed-in user is "u2" loads u1's courses; a null
        // username, or "u2", loads the current user's own list.
        if (username!=null && !username.equals(UserModule.getInstance().getUser().getUsername())) {
            observable = VideoModule.getInstance().getUserJoinedCourses(username);
        } else {
            observable = VideoModule.getInstance().getJoinedCourses();
        }
        // 首先获取已加入的课程
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseDetail>>() {
                               @Override
                               public void call(List<CourseDetail> courses) {
                                   // The query runs on a new thread, but results arrive on the
                                   // main thread, so items and the views can be changed here.
                                   handleCourses(courses);
                               }

                               // Rebuilds items from scratch: a divider (type 13) first, then one
                               // type-11 card per course. With 3 courses, items holds 4 entries.
                               // On success only the completion callback below notifies the
                               // adapter.
                               void handleCourses(List<CourseDetail> courses) {
                                   if (loader != null) {
                                       loader.hide();
                                   }
                                   // Clearing first makes repeated loads, one per
                                   // CourseUpdateEvent, replace the list instead of appending to
                                   // it.
                                   items.clear();
                                   // The divider is the first row even when no course follows it.
                                   items.add(new Item(13));
                                   // With courses present the tip is hidden; with an empty list
                                   // items holds only the divider and the tip is shown in place of
                                   // cards.
                                   if (!courses.isEmpty()) {
                                       emptyTip.setVisibility(View.GONE);
                                       for (CourseDetail course : courses) {
                                           Item item = new Item();
                                           item.obj = course;
                                           item.type = 11;
                                           items.add(item);
                                       }
                                   } else {
                                       emptyTip.setVisibility(View.VISIBLE);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   handleError(throwable);
                               }

                               // Adds a divider without clearing items, then adds a type-12
                               // placeholder when the adapter counts exactly one row. No
                               // completion follows an error, so this notifies the adapter itself.
                               void handleError(Throwable throwable) {
                                   if (loader != null) {
                                       loader.hide();
                                   }
                                   items.add(new Item(13));
                                   AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                                   animation.setDuration(500);
                                   // On a first load that fails, items was empty, so the divider
                                   // just added makes the count 1 and the placeholder follows;
                                   // after an earlier load of 3 courses the count would be 5 and
                                   // no placeholder is added.
                                   if (adapter.getItemCount() == 1) {
                                       Item item2 = new Item();
                                       item2.type = 12;
                                       items.add(item2);
                                   }
                                   adapter.notifyDataSetChanged();
                               }
                           }, new Action0() {
                               @Override
                               public void call() {
                                   AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                                   animation.setDuration(500);
                                   if (items.isEmpty()) {
                                       Item item2 = new Item();
                                       item2.type = 12;
                                       items.add(item2);
                                   }
                                   // Runs after the success callback has filled items, so this
                                   // redraw shows the new rows.
                                   adapter.notifyDataSetChanged();
                               }
                           }
                );
        // 然后拉取网络数据
        refreshAllData();
    }

    /**
     * EventBus calls this on the main thread for each CourseUpdateEvent posted; each call reloads
     * the list and also starts another round of network refreshes.
     */
    public void onEventMainThread(CourseUpdateEvent event) {
        loadCourses();
    }

    // 刷新所有网络数据
    private void refreshAllData() {
        // 拉取所有条目
        EntryModule.getInstance().fetchAllEntries()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Entry>>() {
                               // The three requests in this method are subscribed one after
                               // another without waiting, so they run concurrently on new threads;
                               // none of them changes items or the adapter, and their failures are
                               // only printed.
                               @Override
                               public void call(List<Entry> entries) {
                                   handleEntries(entries);
                               }

                               void handleEntries(List<Entry> entries) {
                                   // Gson serializes the whole list just for the debug log, so the
                                   // cost grows with the number of entries.
                                   Logger.debug("RefreshService>>fetchAllEntries:" + new Gson().toJson(entries));
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   handleError(throwable);
                               }

                               void handleError(Throwable throwable) {
                                   throwable.printStackTrace();
                               }
                           }
                );
        // 从网络拉取所有已加入的课程
        VideoModule.getInstance().getJoinCourseFromNet().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseDetail>>() {
                    @Override
                    public void call(List<CourseDetail> courses) {
                        handleJoined(courses);
                    }

                    void handleJoined(List<CourseDetail> courses) {
                        Logger.debug("RefreshService>>getJoinCourseFromNet:" + new Gson().toJson(courses));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // 刷新所有加入课程的单元视频的翻译信息
        VideoModule.getInstance().refreshAllCourseUnitVideoTranslateInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   handleResult(aBoolean);
                               }

                               void handleResult(Boolean aBoolean) {
                                   Logger.debug("RefreshService>>refreshAllCourseUnitVideoTranslateInfo:" + aBoolean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   handleError(throwable);
                               }

                               void handleError(Throwable throwable) {
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to feedback and analytics; onPageStart here pairs with onPageEnd
        // in onPause.
        FeedbackManager.getInstance().setCurrentPage("我的课程");
        MobclickAgent.onPageStart("我的课程");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的课程");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view types match the type values put into items: 11 is a course card, 12 the
            // empty placeholder, and 13 a divider row that needs no field bindings and so uses an
            // empty anonymous holder.
            switch (viewType) {
                case 11:
                    return new JoinedItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_joined, parent, false));
                case 12:
                    return new JoinedEmptyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_joined_empty, parent, false));
                case 13:
                    return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_divider_8dp, parent, false)) {
                    };
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item item = getItem(position);
            // Only course cards get data; divider and placeholder rows are static layouts.
            if (holder instanceof JoinedItemViewHolder) {
                JoinedItemViewHolder joinedHolder = (JoinedItemViewHolder) holder;
                final CourseDetail course = (CourseDetail) item.obj;
                // Sorts the list that getAuthor returns in place, comparing ids parsed as long, so
                // "9" comes before "10" rather than after it as in string order; the first author
                // after sorting supplies the icon and the name.
                if (course.getAuthor() != null && course.getAuthor().size() > 0) {
                    // 按作者 id 升序排列，显示第一位作者
                    Collections.sort(course.getAuthor(), new Comparator<Author>() {
                        @Override
                        public int compare(Author o1, Author o2) {
                            return Long.valueOf(Long.parseLong(o1.getId())).compareTo(Long.valueOf(Long.parseLong(o2.getId())));
                        }
                    });
                    Author author = course.getAuthor().get(0);
                    Picasso.with(getContext()).load(author.getIconUrl())
                            .placeholder(R.drawable.place_holder_teacher)
                            .into(joinedHolder.ivAct1AuthorIcon);
                    joinedHolder.tvAct1AuthorName.setText(author.getName());
                } else {
                    // With no author, the icon request loads a null path, so Picasso shows only
                    // the teacher placeholder, and the name is blanked so a recycled card keeps no
                    // old author.
                    Picasso.with(getContext()).load((String) null)
                            .placeholder(R.drawable.place_holder_teacher)
                            .into(joinedHolder.ivAct1AuthorIcon);
                    joinedHolder.tvAct1AuthorName.setText("");
                }
                joinedHolder.tvAct1CourseName.setText(course.getName());
                joinedHolder.tvAct1UniversityName.setText(course.getUniversity().getName());
                joinedHolder.tvAct1VideoNum.setText(String.valueOf(course.getVideoNum()));
                joinedHolder.tvTranslateTip.setText(course.getTranslateTip());
                // A new listener is set on every bind and captures this position's course, so a
                // recycled card opens the course it currently shows.
                joinedHolder.joined.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        // 跳转到视频列表界面
                        intent.putExtra("name", course.getName());
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseType", course.getType());
                        startActivityForResult(intent, 10);
                        // The dot is hidden directly because the adapter is not notified after the
                        // unread flag is cleared.
                        VideoModule.getInstance().setCourseNewUnread(course.getCourseId(), false);
                        ((JoinedItemViewHolder) holder).unreadMsg.setVisibility(View.INVISIBLE);
                    }
                });
                // Set on every bind so a recycled holder never keeps the previous course's dot.
                joinedHolder.unreadMsg.setVisibility(course.isNewUnread() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type drives onCreateViewHolder, so each Item needs one of the values 11,
            // 12 or 13.
            return getItem(position).type;
        }

        /**
         * Both getItem and getItemCount read items directly, so any change to items must be
         * followed by a notify call before the list next lays out.
         */
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holder for the type-12 placeholder row, bound through ButterKnife.
         */
        public class JoinedEmptyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.joined_empty)
            RelativeLayout joinedEmpty;

            JoinedEmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(JoinedEmptyViewHolder.this, itemView);
            }
        }

        /**
         * Holder for a type-11 course card; onBindViewHolder fills its text and icon views and
         * toggles unreadMsg.
         */
        public class JoinedItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_act_1_author_icon)
            CircleImageView ivAct1AuthorIcon;
            @BindView(R.id.tv_act_1_author_name)
            TextView tvAct1AuthorName;
            @BindView(R.id.ll_item_teacher_icon)
            LinearLayout llItemTeacherIcon;
            @BindView(R.id.tv_act_1_translate_tip)
            TextView tvTranslateTip;
            @BindView(R.id.tv_act_1_video_num)
            TextView tvAct1VideoNum;
            @BindView(R.id.tv_act_1_course_name)
            TextView tvAct1CourseName;
            @BindView(R.id.tv_act_1_university_name)
            TextView tvAct1UniversityName;
            @BindView(R.id.unread_msg)
            View unreadMsg;
            @BindView(R.id.layout_right)
            LinearLayout layoutRight;
            @BindView(R.id.joined)
            RelativeLayout joined;

            JoinedItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(JoinedItemViewHolder.this, itemView);
            }
        }
    }
}
