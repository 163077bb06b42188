/*
 * Shows the translator area as one scrolling list: an achievement summary, a row of shortcut
 * areas, then task columns, each with a title and its task cards. loadData concatenates two
 * requests so the achievement container always arrives before the column list. It builds a fresh
 * list of typed Item rows on the main thread and gives it to the adapter only on completion, so a
 * failed load keeps the rows already shown. Pull-to-refresh, the retry button and two EventBus
 * events all run loadData again. The adapter chooses a holder and binding from each Item's type,
 * and each task card's action code decides which screen or request its click starts.
 */
package com.talverex.mooc.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.MyCourseActivity;
import com.talverex.mooc.activity.MyTaskActivity;
import com.talverex.mooc.activity.ShortVideoNoCompleteActivity;
import com.talverex.mooc.activity.TeamDetailActivity;
import com.talverex.mooc.activity.player.TimelinePlayerActivity;
import com.talverex.mooc.activity.player.TranslationCheckPlayerActivity;
import com.talverex.mooc.activity.player.TranslationPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.ActivityModule;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.ui.obj.ActivityState;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.MyTaskAchievement;
import com.talverex.mooc.business.ui.obj.MyTaskAchievementContainer;
import com.talverex.mooc.business.ui.obj.SessionList;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.business.ui.obj.TaskColumn;
import com.talverex.mooc.business.ui.obj.TaskColumnData;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoTaskAdditional;
import com.talverex.mooc.message.activity.ChatActivity;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.obj.TaskOperateEvent;
import com.talverex.mooc.obj.TaskStateChangedEvent;
import com.talverex.mooc.obj.ToastAddition;
import com.talverex.mooc.obj.TranslatorTeamGroupAddition;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;
import com.midero.usermodule.business.UserModule;
import com.goyourfly.loading.LoadingLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 译员专区
 */

public class TranslatorPremierFragment extends BaseFragment {

    /**
     * Host for the loading and error overlays built in onViewCreated.
     */
    @BindView(R.id.root)
    FrameLayout root;
    /**
     * Its spinner is switched off by both the error and the completion path of loadData.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onViewCreated; loadData's completion callback expects it to exist already.
     */
    private TranslatorPremierAdapter adapter;

    /**
     * Shows loading first, content once data arrives, and the error view after a failed load or
     * login; its retry button logs in before reloading.
     */
    private LoadingLayout loadingState;

    /**
     * The name is stored in the arguments bundle under "name"; nothing in this class reads it
     * back.
     */
    public static TranslatorPremierFragment newInstance(String name) {
        TranslatorPremierFragment translatorPremierFragment = new TranslatorPremierFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        translatorPremierFragment.setArguments(args);
        return translatorPremierFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translator_premier, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The overlay starts in loading state; retry shows loading again, logs in automatically
        // and only then reloads.
        loadingState = LoadingLayout.with(getActivity(), root)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingState.showLoading();
                        // Any success reloads the data without looking at the Boolean result; a
                        // failure shows the reason in a long toast and returns to the error
                        // overlay.
                        UserModule.getInstance().autoLogin(new UserModule.OnPostListener() {
                            @Override
                            public void onSuccess(Object o) {
                                handleLogin((Boolean) o);

                            }

                            private void handleLogin(Boolean o) {
                                loadData();
                            }

                            @Override
                            public void onFailure(String reason) {
                                Toast.makeText(getContext(), "失败:" + reason, Toast.LENGTH_LONG).show();
                                loadingState.showError();
                            }
                        });
                    }
                }).showLoading();
        // The adapter must be attached before loadData runs, because its completion callback calls
        // setItems on it.
        adapter = new TranslatorPremierAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        loadData();

        // Turning the spinner on after calling loadData still works, because results are delivered
        // later through the main thread's queue, and only then is the spinner switched off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * Each call builds its own row list, so overlapping loads never share rows, and whichever
     * finishes last decides what is shown. Example for one column with two cards: divider, info,
     * divider, action, divider, title, card, card, end, that is types 6,1,6,2,6,3,4,4,5.
     */
    private void loadData() {
        final List<Item> items = new ArrayList<>();
        // concat subscribes to the column request only after the achievement request completes,
        // which fixes the order of the rows; an error in either skips completion and leaves the
        // previous rows on screen.
        Observable.concat(TaskModule.getInstance().getMyTaskAchievement(), TaskModule.getInstance().getTaskColumns())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Every emission that is not the achievement container is treated as the
                        // column list.
                        if (o instanceof MyTaskAchievementContainer) {
                            MyTaskAchievementContainer container = (MyTaskAchievementContainer) o;
                            items.add(new Item(6));//分割线
                            items.add(new Item(1, container));
                            items.add(new Item(6));//分割线
                            items.add(new Item(2));//行为
                            items.add(new Item(6));//分割线
                        } else {
                            List<TaskColumn> taskColumns = (List<TaskColumn>) o;
                            for (TaskColumn taskColumn : taskColumns) {
                                // Each column adds a title row carrying its name, followed by one
                                // card row per data entry; a column with no data still gets its
                                // title.
                                items.add(new Item(3, taskColumn.getColumnName()));
                                for (TaskColumnData taskColumnData : taskColumn.getData()) {
                                    items.add(new Item(4, taskColumnData));
                                }
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // On failure the rows already shown stay in place; only the overlay switches
                    // to error and the spinner stops.
                    private void handleError(Throwable o) {
                        o.printStackTrace();
                        if (loadingState != null) {
                            loadingState.showError();
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Content is revealed only after both sources have completed, so the first
                        // screen never shows a half-built list.
                        if (loadingState != null) {
                            loadingState.showContent();
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // The end marker is added only here, after both sources have completed, so
                        // it is always the last row.
                        items.add(new Item(5));//the end
                        // The adapter keeps this list itself, not a copy, and a full redraw
                        // follows because rows may have changed at any position.
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                });
    }




    /**
     * EventBus delivers this on the main thread whenever a TaskOperateEvent is posted. It reloads
     * this page, then fetches the task list only to tell other screens that task state has
     * changed.
     */
    public void onEventMainThread(TaskOperateEvent e){
        swipeRefresh.setRefreshing(true);
        loadData();
        // The fetched tasks are not used here: success alone posts TaskStateChangedEvent, while a
        // failure is only logged and no event goes out.
        TaskModule.getInstance().getTasks()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleTasks((List<Task>) o);

                    }

                    private void handleTasks(List<Task> o) {
                        //通知其他页面状态更新
                        EventBus.getDefault().post(new TaskStateChangedEvent());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);

                    }

                    private void handleError(Throwable o) {
                        o.printStackTrace();
                    }
                });
    }

    /**
     * Reloading rebuilds every row, so the unread dots show the new state; these dots are read
     * during binding from preferences and from each task's unread flag.
     */
    public void onEventMainThread(RedPointUpdateEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * Maps each Item's type code to a row layout and binding: 1 achievement info, 2 shortcut
     * actions, 3 column title, 4 task card, 5 end marker, 6 divider.
     */
    class TranslatorPremierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Item> items = new ArrayList<>();

        /**
         * Replaces the list reference; the caller must then call notifyDataSetChanged, as loadData
         * does.
         */
        public void setItems(List<Item> items) {
            this.items = items;

        }

        @Override
        public int getItemViewType(int position) {
            // The Item's type field also serves as the view type, so rows with the same code share
            // recycled holders.
            return items.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            switch (viewType) {
                // Type 0 has no layout and produces no holder; loadData only emits codes 1 to 6.
                case 0:
                    return null;
                case 1://译者资质
                    return new TranslatorInfoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_translator_info, parent, false));
                case 2://行为
                    return new ActionViewHolder(inflater.inflate(R.layout.item_translator_cursor, parent, false));
                case 3://标题
                    return new SectionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_section_default, parent, false));
                case 4://卡片
                    return new TaskCardViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_translator_task, parent, false));
                // The end and divider rows use anonymous holders because nothing in them is bound.
                case 5://底部没有了
                    return new RecyclerView.ViewHolder(
                        inflater.inflate(R.layout.item_the_end, parent, false)){};
                case 6:
                    return new RecyclerView.ViewHolder(
                            inflater.inflate(R.layout.item_divider_8dp, parent, false)){};
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Item item = items.get(position);
            // The switch uses the same code that chose the holder, which keeps each cast below in
            // line with its holder class.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    break;
                case 1: {
                    // For an info row the payload is the achievement container added in loadData.
                    final MyTaskAchievementContainer container = (MyTaskAchievementContainer) item.obj;
                    List<MyTaskAchievement> datas =container.getData();
                    TranslatorInfoViewHolder actionViewHolder=(TranslatorInfoViewHolder ) holder;
                    // A recycled holder still carries the children from its previous bind, so they
                    // are removed before one child per achievement is added.
                    actionViewHolder.layoutContainer.removeAllViews();
                    for (MyTaskAchievement myTaskAchievement:datas){
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_translator_sub_info, actionViewHolder.layoutContainer, false);
                        // Each child gets weight 1, so the container splits its space equally;
                        // with three achievements, each gets a third.
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight=1.0f;
                        actionViewHolder.layoutContainer.addView(view,layoutParams);
                        TextView textNum=view.findViewById(R.id.text_num);
                        TextView textUnit=view.findViewById(R.id.text_unit);
                        TextView textName=view.findViewById(R.id.text_name);
                        ImageView imageView=view.findViewById(R.id.image);
                        textNum.setText(myTaskAchievement.getNumerical());
                        textName.setText(myTaskAchievement.getBrief());
                        // A null measure hides the unit with GONE, so it takes up no space next to
                        // the number.
                        if (myTaskAchievement.getMeasure()!=null){
                            textUnit.setVisibility(View.VISIBLE);
                            textUnit.setText(myTaskAchievement.getMeasure());
                        }else {
                            textUnit.setVisibility(View.GONE);
                        }

                        // Picasso shows the placeholder until the icon has loaded.
                        Picasso.with(getContext()).load(myTaskAchievement.getIcon())
                                .placeholder(R.drawable.place_holder_rect)
                                .into(imageView);
                    }

                    // The whole container opens one web page at the container's link URL, not a
                    // separate page per achievement.
                    actionViewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), NewWebActivity.class);
                            intent.putExtra("web_url", container.getLinkUrl());
                            startActivity(intent);
                        }
                    });
                    break;
                }
                case 2: {
                    // The two unread dots come from preference flags, which the matching click
                    // handlers clear.
                    final ActionViewHolder actionViewHolder=(ActionViewHolder ) holder;
                    if(PreferenceUtil.hasUnreadActivity(getContext())){
                        actionViewHolder.unreadActivity.setVisibility(View.VISIBLE);
                    }else {
                        actionViewHolder.unreadActivity.setVisibility(View.GONE);
                    }

                    if(PreferenceUtil.hasUnreadTraining(getContext())){
                        actionViewHolder.unreadTraining.setVisibility(View.VISIBLE);
                    }else {
                        actionViewHolder.unreadTraining.setVisibility(View.GONE);
                    }

                    //是否有翻译活动正在进行
                    ActivityModule.getInstance().getActivityState()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleState((ActivityState) o);

                                }

                                // A new state request starts on every bind of this row, so
                                // scrolling it back into view refreshes the running marker; a
                                // failed request is only logged and leaves the marker as it was.
                                private void handleState(ActivityState o) {
                                    if(o.isActivityState()){
                                        actionViewHolder.activityRunning.setVisibility(View.VISIBLE);

                                    }else{
                                        actionViewHolder.activityRunning.setVisibility(View.GONE);
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleError((Throwable) o);

                                }

                                private void handleError(Throwable cause) {
                                    cause.printStackTrace();

                                }
                            });
                    break;
                }
                case 3: {
                    SectionViewHolder viewHolder = (SectionViewHolder) holder;
                    // Title rows carry the column name as their payload.
                    String name = item.obj.toString();
                    viewHolder.textTitle.setText(name);
                    break;
                }
                case 4: {
                    // Card rows carry one TaskColumnData from their column's data list.
                    final TaskColumnData taskData = (TaskColumnData) item.obj;
                    final TaskCardViewHolder taskCardViewHolder = (TaskCardViewHolder) holder;
                    taskCardViewHolder.textTitle.setText(taskData.getName());
                    taskCardViewHolder.btnAction.setText(taskData.getActionName());
                    Picasso.with(getContext()).load(taskData.getIconUrl())
                            .placeholder(R.drawable.place_holder_rect)
                            .into(taskCardViewHolder.imageCover);
                    taskCardViewHolder.textDesc.setText(taskData.getBrief());
                    // Both listeners are cleared before the action switch, because a recycled card
                    // would otherwise keep the previous task's click targets. Action codes with no
                    // case, and action 99 without data, leave the card unclickable.
                    taskCardViewHolder.itemView.setOnClickListener(null);
                    if (taskData.isUnread()) {
                        taskCardViewHolder.unread.setVisibility(View.VISIBLE);
                    } else {
                        taskCardViewHolder.unread.setVisibility(View.GONE);
                    }
                    taskCardViewHolder.btnAction.setOnClickListener(null);

                    // 按任务动作设置点击跳转
                    switch (taskData.getAction()) {
                        // Action 1: the click fetches the task's video. It opens a player directly
                        // if a download record exists, and otherwise first asks whether to cache
                        // the video.
                        case 1:
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Converting to JSON and back turns the loose additional map
                                    // into a typed VideoTaskAdditional carrying the video, course,
                                    // task and group ids.
                                    Gson gson=new Gson();
                                    String json= gson.toJson(taskData.getAdditional());
                                    final VideoTaskAdditional videoTaskAdditional= gson.fromJson(json,VideoTaskAdditional.class);

                                    com.talverex.mooc.business.module.VideoModule.getInstance().getVideo(videoTaskAdditional.getVideoId())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())

                                            .subscribe(new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    handleVideo((Video) o);
                                                }

                                                private void handleVideo(final Video video) {
                                                    // Without a download record the user chooses between
                                                    // caching first and continuing without a cache; the
                                                    // dialog cannot be cancelled, so only its two
                                                    // buttons close it.
                                                    if(DownloadManager.getInstance().getDownloadInfo(video.getId())==null){
                                                        new AlertDialog.Builder(getContext())
                                                                .setTitle("注意")
                                                                .setMessage("你认领的任务《"+video.getName()+"》视频尚未缓存，如果继续进行翻译，会有流量消耗，请确定是否先对视频进行缓存再翻译？")
                                                                .setCancelable(false)
                                                                .setPositiveButton("先缓存", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // Caching fetches the video again with its course id
                                                                        // and type and starts the download by its id; this
                                                                        // branch does not open the task.
                                                                        com.talverex.mooc.business.module.VideoModule.getInstance().getVideo(video.getId(),video.getCourseId(),video.getType())
                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                .subscribeOn(Schedulers.newThread())

                                                                                .subscribe(new Action1() {
                                                                                    @Override
                                                                                    public void call(Object o) {
                                                                                        handleVideo((Video) o);

                                                                                    }

                                                                                    private void handleVideo(Video video) {
                                                                                        DownloadManager.getInstance().startDownload(video.getId());
                                                                                        Toast.makeText(getContext(),"开始缓存《"+video.getName()+"》",Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                }, new Action1() {
                                                                                    @Override
                                                                                    public void call(Object o) {
                                                                                        handleError((Throwable) o);

                                                                                    }

                                                                                    private void handleError(Throwable cause) {
                                                                                        cause.printStackTrace();
                                                                                        // A failed lookup shows a short toast; no download
                                                                                        // is started.
                                                                                        Toast.makeText(getContext(),"下载失败",Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                });
                                                                    }
                                                                })
                                                                .setNegativeButton("不缓存", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        Class clazz = null;
                                                                        // Record types 1 and 3 open the timeline player, 2
                                                                        // the translation player and 4 the check player; any
                                                                        // other value leaves clazz null, and it is passed to
                                                                        // the helper as it is.
                                                                        if (videoTaskAdditional.getRecordType() == 1 || videoTaskAdditional.getRecordType() == 3) {
                                                                            // 时间轴
                                                                            clazz = TimelinePlayerActivity.class;
                                                                        } else if (videoTaskAdditional.getRecordType() == 2) {
                                                                            // 翻译
                                                                            clazz = TranslationPlayerActivity.class;
                                                                        } else if (videoTaskAdditional.getRecordType() == 4) {
                                                                            // 审核
                                                                            clazz = TranslationCheckPlayerActivity.class;
                                                                        }
                                                                        Intent intent = IntentHelper.createPlayerIntent(getContext(), clazz, videoTaskAdditional.getCourseId(), video,videoTaskAdditional.getLanguage(), videoTaskAdditional.getTaskId(), videoTaskAdditional.getRecordType());
                                                                        // The task type and group id are added as extras
                                                                        // next to those the helper sets.
                                                                        intent.putExtra("taskBelongTo", videoTaskAdditional.getTaskType());
                                                                        intent.putExtra("groupId", videoTaskAdditional.getGroupId());
                                                                        // Request code 1 is used by every screen this page
                                                                        // starts for a result.
                                                                        startActivityForResult(intent, 1);
                                                                    }
                                                                })
                                                                .show();
                                                    }else {

                                                        // Same mapping as in the dialog's negative button,
                                                        // so the two must be changed together.
                                                        Class clazz = null;
                                                        if (videoTaskAdditional.getRecordType() == 1 || videoTaskAdditional.getRecordType() == 3) {
                                                            // 时间轴
                                                            clazz = TimelinePlayerActivity.class;
                                                        } else if (videoTaskAdditional.getRecordType() == 2) {
                                                            // 翻译
                                                            clazz = TranslationPlayerActivity.class;
                                                        } else if (videoTaskAdditional.getRecordType() == 4) {
                                                            // 审核
                                                            clazz = TranslationCheckPlayerActivity.class;
                                                        }
                                                        Intent intent = IntentHelper.createPlayerIntent(getContext(), clazz, videoTaskAdditional.getCourseId(), video,videoTaskAdditional.getLanguage(), videoTaskAdditional.getTaskId(), videoTaskAdditional.getRecordType());
                                                        intent.putExtra("taskBelongTo", videoTaskAdditional.getTaskType());
                                                        intent.putExtra("groupId", videoTaskAdditional.getGroupId());
                                                        startActivityForResult(intent, 1);
                                                    }
                                                }
                                            }, new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    handleError((Throwable) o);
                                                }

                                                private void handleError(Throwable cause) {
                                                    cause.printStackTrace();
                                                }
                                            });
                                }
                            });

                            break;
                        // Action 2 opens the course list with no extras.
                        case 2:
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), MyCourseActivity.class);
                                    startActivity(intent);
                                }
                            });

                            break;
                        // Actions 3 and 7 share one screen and pass their action code, so that
                        // screen can tell them apart.
                        case 3:
                        case 7:
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent =new Intent(getContext(), ShortVideoNoCompleteActivity.class);
                                    intent.putExtra("arg_name",taskData.getName());
                                    intent.putExtra("arg_action",taskData.getAction());
                                    intent.putExtra("arg_entryid",taskData.getEntryId());
                                    intent.putExtra("originalData",taskData.getOriginalData());
                                    startActivityForResult(intent,1);
                                }
                            });
                            break;
                        // Action 4 opens a web page whose address is the additional map's linkUrl
                        // plus optional query parameters.
                        case 4:
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), NewWebActivity.class);

                                    StringBuffer stringBuffer=new StringBuffer((String) taskData.getAdditional().get("linkUrl"));
                                    // Example: with base link L, entryId 12 and originalData "x"
                                    // give L?entryId=12&originalData=x; entryId 0 with the same
                                    // data gives L?originalData=x; entryId 0 with null data leaves
                                    // L unchanged.
                                    if(taskData.getEntryId()>0){
                                        stringBuffer.append("?entryId=");
                                        stringBuffer.append(taskData.getEntryId());
                                    }
                                    if(taskData.getOriginalData()!=null){
                                        // 没有 entryId 时这是第一个参数
                                        stringBuffer.append(taskData.getEntryId()>0 ? "&originalData=" : "?originalData=");
                                        stringBuffer.append(taskData.getOriginalData());
                                    }
                                    intent.putExtra("web_url",stringBuffer.toString());
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Action 5 opens the task list of the logged-in user, identified by
                        // username.
                        case 5:
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), MyTaskActivity.class);
                                    // The user is read when the click happens, so the username
                                    // belongs to whoever is logged in at that moment.
                                    intent.putExtra("username", UserModule.getInstance().getUser().getUsername());
                                    startActivity(intent);
                                }
                            });

                            break;

                        case 6://组队
                            taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), TeamDetailActivity.class);

                                    intent.putExtra("arg_name",taskData.getName());
                                    intent.putExtra("arg_action",taskData.getAction());
                                    intent.putExtra("arg_entryid",taskData.getEntryId());
                                    intent.putExtra("originalData",taskData.getOriginalData());

                                    // The group id is taken from the additional map by a Gson
                                    // round trip; if that yields null, a toast reports it and
                                    // nothing opens.
                                    Gson gson=new Gson();
                                    String json= gson.toJson(taskData.getAdditional());
                                    TranslatorTeamGroupAddition translatorTeamGroupAddition=gson.fromJson(json,TranslatorTeamGroupAddition.class);
                                    if(translatorTeamGroupAddition!=null) {
                                        intent.putExtra("arg_groupId", translatorTeamGroupAddition.getGroupId());
                                        // The group name is looked up among the account's own
                                        // groups; if the account has no such group, the name extra
                                        // is left out.
                                        SubGroup subGroup = AccountManager.getInstance().getAccount().getGroupById(translatorTeamGroupAddition.getGroupId());
                                        if (subGroup != null) {
                                            // Full-width brackets are stripped, so "【Alpha】"
                                            // becomes "Alpha".
                                            intent.putExtra("arg_groupName", subGroup.getName().replace("【", "").replace("】", ""));
                                        }
                                        startActivityForResult(intent, 1);
                                    }else {
                                        Toast.makeText(getContext(),"GroupId为空",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                            break;

                        case 99://提示并可私信审核员
                            // Only a card whose additional map has a "data" entry becomes
                            // clickable: the card shows that text in a long toast, and its action
                            // button opens a chat with the reviewer.
                            if(taskData.getAdditional()!=null&&taskData.getAdditional().get("data")!=null){
                                taskCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The toast text is read from the map when the click
                                        // happens, not at bind time.
                                        Toast.makeText(getContext(),taskData.getAdditional().get("data").toString(),Toast.LENGTH_LONG).show();
                                    }
                                });

                                taskCardViewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Gson gson=new Gson();
                                        // The private letter part of the additional map supplies
                                        // the reviewer's user id, the task id, the video name and
                                        // an optional masked name.
                                        final ToastAddition toastAddition=gson.fromJson(gson.toJson(taskData.getAdditional()),ToastAddition.class);
                                        // Looks up existing conversations for this user and task
                                        // before opening the chat; on failure the error is only
                                        // logged and no chat opens.
                                        CommentModule.getInstance().getSessionList(String.valueOf(toastAddition.getPrivateLetter().getUserId()),
                                                String.valueOf(toastAddition.getPrivateLetter().getTaskId()), 0, 30)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.newThread())
                                                .subscribe(new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        handleSessions((SessionList) o);
                                                    }

                                                    private void handleSessions(SessionList sessionList) {
                                                        // The reason extra is a JSON object holding the
                                                        // discussion text and the task id.
                                                        Map<String, String> map = new HashMap<>();
                                                        map.put("text", "任务《"+toastAddition.getPrivateLetter().getVideoName()+"》审核讨论");
                                                        map.put("taskId", String.valueOf(toastAddition.getPrivateLetter().getTaskId()));
                                                        Intent intent = new Intent(getContext(), ChatActivity.class);
                                                        intent.putExtra("id", String.valueOf(toastAddition.getPrivateLetter().getUserId()));
                                                        // With a masked name M the chat title becomes the
                                                        // reviewer label followed by M; otherwise the label
                                                        // stands alone.
                                                        intent.putExtra("name", !TextUtils.isEmpty(toastAddition.getPrivateLetter().getMaskName())
                                                                ? "审核员"+toastAddition.getPrivateLetter().getMaskName()
                                                                : "审核员");
                                                        intent.putExtra("reason", gson.toJson(map));
                                                        // If a thread already exists, its target id replaces
                                                        // the user id in "id" and its own id is passed as
                                                        // parentId.
                                                        if(sessionList.getThreads()!=null&&sessionList.getThreads().size()>0){
                                                            intent.putExtra("id", sessionList.getThreads().get(0).getTargetId());
                                                            intent.putExtra("parentId", sessionList.getThreads().get(0).getId());
                                                        }
                                                        startActivity(intent);
                                                    }
                                                }, new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        handleError((Throwable) o);
                                                    }

                                                    private void handleError(Throwable cause) {
                                                        cause.printStackTrace();
                                                    }
                                                });
                                    }
                                });
                            }
                            break;

                    }
                    break;
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holder for the achievement row; its container gets one child per achievement at bind
         * time.
         */
        class TranslatorInfoViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.layout_container)
            LinearLayout layoutContainer;
            TranslatorInfoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for the shortcut row: four areas open web pages, and the activity and training
         * areas also clear their unread dots.
         */
        class ActionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.activity_running)
            View activityRunning;
            @BindView(R.id.unread_msg_activity)
            View unreadActivity;
            @BindView(R.id.unread_msg_training)
            View unreadTraining;
            ActionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick({R.id.layout_subtitle_rule})
            public void onTextSubtitleRule(){
                // With no config loaded the click does nothing and gives no feedback.
                Config config= ConfigManager.getConfig();
                if(config==null){
                    return;
                }
                Intent intent = new Intent(getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslateStandard());
                startActivity(intent);
            }

            @OnClick(R.id.layout_activity)
            public void onActivityClick(){
                Config config=ConfigManager.getConfig();
                // Unlike the other shortcuts, this one tells the user when there is nothing to
                // open.
                if(config==null||config.getActivityUrl()==null){
                    Toast.makeText(getContext(),"目前没有活动",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getActivityUrl());
                    itemView.getContext().startActivity(intent);

                    // The dot is hidden at once and its preference flag cleared, so a later rebind
                    // keeps it hidden; the click counter goes up by one, for example from 4 to 5.
                    unreadActivity.setVisibility(View.GONE);
                    PreferenceUtil.setHasActivity(getContext(), false);
                    long unreadCount=PreferenceUtil.getActivityClickCount(getContext());
                    PreferenceUtil.setActivityClickCount(getContext(), unreadCount+1);

                }
            }

            @OnClick(R.id.layout_translate_rank)
            public void onTranslateRankClick(){
                Config config=ConfigManager.getConfig();
                if(config==null){
                    return;
                }
                Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslateRankUrl());
                itemView.getContext().startActivity(intent);
            }

            @OnClick(R.id.layout_translation_training_camp)
            public void onTranslationTrainingClick(){
                // Works like onActivityClick, except that a missing config gives no toast; after
                // the page opens, the training dot and flag are cleared and the training click
                // count goes up by one.
                Config config=ConfigManager.getConfig();
                if(config==null){
                    return;
                }
                Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslatePractise());
                itemView.getContext().startActivity(intent);

                unreadTraining.setVisibility(View.GONE);
                PreferenceUtil.setHasPracticeCamp(getContext(), false);
                long totalCount=PreferenceUtil.getTrainingClickCount(getContext());
                PreferenceUtil.setTrainingClickCount(getContext(), totalCount+1);
            }
        }

        /**
         * Holder for a column title row; the adapter only sets textTitle.
         */
        class SectionViewHolder extends RecyclerView.ViewHolder {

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
         * Holder for a task card; onBindViewHolder fills the cover, title, description, action
         * button text and unread dot for each task.
         */
        class TaskCardViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.btn_action)
            TextView btnAction;
            @BindView(R.id.divider)
            View divider;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.text_desc)
            TextView textDesc;
            @BindView(R.id.view_unread)
            View unread;

            TaskCardViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }




}
