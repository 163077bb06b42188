/*
 * Shows a notification screen in which the activity hosts a one-page pager. The page's fragment
 * reads every stored message, keeps those whose type is in its configured set, and lists them with
 * a row filled according to the message type. Opening the screen records the current time as the
 * notification read time. The activity listens on the default EventBus for PushUpdateEvent. An
 * outside post or the clear-all dialog's post makes the pager rebuild its page, which reruns the
 * fragment's filtering against the message store. The adapter uses the message type as its view
 * type and also picks the payload class to cast to from that value.
 */
package com.talverex.mooc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.MessageModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.Message;
import com.talverex.mooc.business.ui.obj.MessageBaseObject;
import com.talverex.mooc.business.ui.obj.MessageCard;
import com.talverex.mooc.business.ui.obj.MessageComment;
import com.talverex.mooc.business.ui.obj.MessageFeedback;
import com.talverex.mooc.business.ui.obj.MessageLike;
import com.talverex.mooc.business.ui.obj.MessageTask;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.PushUpdateEvent;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;
import com.midero.feedbacklib.FeedbackDetailActivity;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is registered on EventBus from onCreate until onDestroy. The back key and the home
 * arrow both leave to MainActivity.
 */
public class NotificationCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        // This must run before setSupportActionBar, because binding is what fills the toolbar,
        // tabLayout and pager fields used below.
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy. While the activity lives,
        // PushUpdateEvent posts reach onEventMainThread.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The stamp is written with wall-clock milliseconds on every creation, so each time the
        // screen is created again the stamp moves forward.
        PreferenceUtil.setNotificationReadTime(this, System.currentTimeMillis());

        // Only position 0 gets a page; getItem(int) returns null for any other position and
        // getCount() reports a count of 1.
        pager.setAdapter(new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        // These five type values are the only ones the adapter binds. A stored
                        // message of any other type is filtered out before it reaches the adapter.
                        return MyFragment.newInstance(new int[]{11, 12, 13, 5, 15});
                    default:
                        return null;
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are recreated on every data change.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "视频相关";
                    case 1:
                        return "消息相关";
                    default:
                        return "";
                }
            }
        });
        // The tabs are built from the adapter's count and titles, so this call must come after
        // setAdapter.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * EventBus calls this on the main thread by its naming convention. Because getItemPosition
     * returns POSITION_NONE, notifyDataSetChanged makes the pager detach the page fragment and
     * reattach it. Reattaching recreates the fragment's view, so onViewCreated reads the message
     * store again.
     */
    public void onEventMainThread(PushUpdateEvent event) {
        if (pager == null) {
            return;
        }
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This inflates the menu that holds the clear action handled below.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_clear) {
            showClearDialog();
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * On confirm, the store is cleared and then a PushUpdateEvent is posted. This activity is
     * itself a subscriber, so its pager refreshes and the rebuilt fragment finds no messages and
     * shows the empty tip. The negative button only closes the dialog.
     */
    private void showClearDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否清空信息")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MessageModule.getInstance().clearAll();
                        EventBus.getDefault().post(new PushUpdateEvent());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeedbackManager.getInstance().setCurrentPage("消息中心");
        // Together with the page-start call in onResume, this brackets each visible span for the
        // analytics agent under the same page name.
        MobclickAgent.onPageEnd("消息中心");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息中心");
        MobclickAgent.onResume(NotificationCenterActivity.this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Lists stored messages whose type is in the array given to newInstance. The array travels in
     * the arguments bundle, so a fragment recreated by the framework keeps the same filter.
     */
    public static class MyFragment extends Fragment {
        public static MyFragment newInstance(int[] messageTypes) {
            MyFragment fragment = new MyFragment();
            Bundle args = new Bundle();
            args.putIntArray("MessageType", messageTypes);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Filled in onCreate from the "MessageType" argument and read later by onViewCreated.
         */
        private int[] messageTypes;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                messageTypes = getArguments().getIntArray("MessageType");
            }
        }

        @BindView(R.id.recycler_view)
        RecyclerView recycler;

        @BindView(R.id.root)
        FrameLayout root;

        @BindView(R.id.empty_tip)
        TextView emptyTip;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout is inflated without attaching it to the container. Binding against this
            // view fills recycler, root and emptyTip before onViewCreated uses them.
            View root = inflater.inflate(R.layout.fragment_recycler, container, false);
            ButterKnife.bind(this, root);
            return root;
        }

        /**
         * A new adapter is created each time the fragment's view is created, including each pager
         * refresh.
         */
        private MyAdapter adapter;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // RecyclerView shows nothing without a layout manager, so this is set before the
            // adapter.
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MyAdapter();
            recycler.setAdapter(adapter);

            // 获取消息列表
            List<Message> allMessage = MessageModule.getInstance().getAllMessages();
            Logger.debug("GetAllMessage:" + new Gson().toJson(allMessage));

            // 筛选过滤
            Set<Integer> selectedTypes = new HashSet<Integer>();
            // The type array is copied into a set so each message costs one hash lookup, and
            // duplicate types collapse. For example, with {11, 12, 13, 5, 15} a message of type 12
            // is kept and one of type 7 is skipped.
            for (int t : messageTypes) {
                selectedTypes.add(t);
            }

            List<MessageItem> items = new ArrayList<MessageItem>();
            // Messages keep the order the store returned them in; nothing here sorts by
            // happenTime.
            for (Message m : allMessage) {
                Logger.debug("Contain:" + selectedTypes.contains(m.getType()) + ",type:" + m.getType() + "," + new Gson().toJson(selectedTypes));
                if (selectedTypes.contains(m.getType())) {
                    // The wrapper lets the adapter read the type directly. Its payload is the same
                    // object that the store's message holds.
                    MessageItem item = new MessageItem();
                    item.happenTime = m.getObj().getHappenTime();
                    item.type = m.getType();
                    item.payload = m.getObj();
                    items.add(item);
                }
            }

            // The adapter was attached while still empty, so this swap and the full refresh are
            // what put rows on screen.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            // The tip is shown when the filter leaves nothing, which includes an empty store after
            // clear-all.
            if (adapter.getItemCount() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Row model. The type field doubles as the adapter's view type, and payload is cast to the
         * class matching that type when the row is bound.
         */
        class MessageItem {
            int type;
            long happenTime;
            MessageBaseObject payload;
        }

        public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            /**
             * Holds the list passed to setItems by reference rather than as a copy.
             */
            private List<MessageItem> items;

            public MyAdapter() {
                items = new ArrayList<>();
            }

            /**
             * This replaces the list without notifying, so callers must call a notify method
             * afterwards, as onViewCreated does.
             */
            public void setItems(List<MessageItem> items) {
                this.items = items;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Logger.debug("NotificationCenterActivity:viewType:" + viewType);
                RecyclerView.ViewHolder viewHolder = null;
                switch (viewType) {
                    case 15:
                        viewHolder = new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notification_normal, parent, false));
                        break;
                    case 11:
                        viewHolder = new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notification_normal, parent, false));
                        break;
                    case 5:
                        viewHolder = new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notification_normal, parent, false));
                        break;
                    case 13:
                        viewHolder = new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notification_normal, parent, false));
                        break;
                    case 12:
                        viewHolder = new NormalViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_notification_normal, parent, false));
                        break;
                }
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final MessageItem item = items.get(position);
                Logger.debug("NotificationCenterActivity:item.type:" + item.type);
                switch (item.type) {
                    // Type 15 carries a MessageCard. Card rows hide the user block and open the
                    // card's link on tap.
                    case 15: {
                        final MessageCard card = (MessageCard) item.payload;
                        NormalViewHolder viewHolder = (NormalViewHolder) holder;
                        viewHolder.layoutUserInfo.setVisibility(View.GONE);
                        viewHolder.title.setText(card.getTitle());
                        viewHolder.content.setText(card.getContent());
                        // The stored time is multiplied by 1000 in long arithmetic before
                        // formatting; for example, 1500000000 becomes 1500000000000. Every case
                        // below applies the same scaling.
                        viewHolder.time.setText(TimeFormatter.formatTime(card.getHappenTime() * 1000L));
                        viewHolder.textType.setText("贴片");
                        viewHolder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_card));
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LinkUtil.openLink(getContext(), card.getLinkUrl());
                            }
                        });
                        break;
                    }
                    // Type 11 carries a MessageTask. The title falls back to the video name when
                    // it is null, and the content falls back to an empty string.
                    case 11: {
                        final MessageTask task = (MessageTask) item.payload;
                        NormalViewHolder viewHolder = (NormalViewHolder) holder;
                        viewHolder.layoutUserInfo.setVisibility(View.GONE);
                        viewHolder.title.setVisibility(View.VISIBLE);
                        if (task.getTitle() != null) {
                            viewHolder.title.setText(task.getTitle());
                        } else {
                            viewHolder.title.setText(task.getVideoName());
                        }
                        if (task.getContent() != null) {
                            viewHolder.content.setText(task.getContent());
                        } else {
                            viewHolder.content.setText("");
                        }
                        viewHolder.time.setText(TimeFormatter.formatTime(task.getHappenTime() * 1000L));
                        viewHolder.textType.setText("任务");
                        viewHolder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_task));
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap fetches the video on a new thread, then starts the
                                // subtitle player on the main thread with the task's course id and
                                // that video. A failure is only printed, so the tap then shows
                                // nothing.
                                VideoModule.getInstance().getVideo(task.getVideoId())
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Video>() {
                                            @Override
                                            public void call(Video video) {
                                                Intent intent = IntentHelper.createPlayerIntent(getContext(), SubtitleOverviewPlayerActivity.class, task.getCourseId(), video);
                                                startActivity(intent);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        });
                        break;
                    }
                    // Type 12 carries a MessageComment. These rows show the user block with
                    // nickname and avatar, and Picasso shows the placeholder icon until the avatar
                    // loads.
                    case 12: {
                        final MessageComment comment = (MessageComment) item.payload;
                        NormalViewHolder viewHolder = (NormalViewHolder) holder;
                        viewHolder.layoutUserInfo.setVisibility(View.VISIBLE);
                        viewHolder.title.setVisibility(View.VISIBLE);
                        if (comment.getTitle() != null) {
                            viewHolder.title.setText(comment.getTitle());
                        } else {
                            viewHolder.title.setText("");
                        }
                        if (comment.getContent() != null) {
                            viewHolder.content.setText(comment.getContent());
                        } else {
                            viewHolder.content.setText("");
                        }
                        viewHolder.nickname.setText(comment.getNickname());
                        viewHolder.time.setText(TimeFormatter.formatTime(comment.getHappenTime() * 1000L));
                        viewHolder.textType.setText("讨论");
                        viewHolder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_comment));
                        Picasso.with(getContext())
                                .load(comment.getAvatarUrl())
                                .placeholder(R.drawable.place_holder_user_icon)
                                .into(viewHolder.icon);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This loads the parent comment by getParentId rather than the
                                // notification's own comment, and opens its detail screen with it
                                // under the "INTENT_COMMENT" extra. On failure, a short toast
                                // shows the text that ErrorMessages derives from the error.
                                CommentModule.getInstance().getComment(comment.getParentId())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.newThread())
                                        .subscribe(new Action1<Comment>() {
                                            @Override
                                            public void call(Comment c) {
                                                Intent intent = new Intent(getContext(), CommentDetailActivity.class);
                                                intent.putExtra("INTENT_COMMENT", c);
                                                startActivity(intent);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                                Toast.makeText(getContext(), "获取评论失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        break;
                    }
                    // Type 5 carries a MessageFeedback. Title visibility is set in both branches,
                    // so a recycled feedback row that once hid its title shows it again when a
                    // title exists.
                    case 5: {
                        final MessageFeedback feedback = (MessageFeedback) item.payload;
                        NormalViewHolder viewHolder = (NormalViewHolder) holder;
                        viewHolder.layoutUserInfo.setVisibility(View.GONE);
                        if (feedback.getTitle() != null) {
                            viewHolder.title.setVisibility(View.VISIBLE);
                            viewHolder.title.setText(feedback.getTitle());
                        } else {
                            viewHolder.title.setVisibility(View.GONE);
                        }
                        viewHolder.content.setText(feedback.getContent());
                        viewHolder.time.setText(TimeFormatter.formatTime(feedback.getHappenTime() * 1000L));
                        viewHolder.textType.setText("反馈");
                        viewHolder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_feedback));
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.debug("NotificationCenterActivity:item.type = Message.TYPE_FEEDBACK");
                                // Opens the feedback library's detail screen, passing the feedback
                                // id under the "id" extra.
                                Intent intent = new Intent(getContext(), FeedbackDetailActivity.class);
                                intent.putExtra("id", feedback.getFeedbackId());
                                startActivity(intent);
                            }
                        });
                        break;
                    }

                    // Type 13 carries a MessageLike. Like rows hide the title and put the liked
                    // item's title in the content view. A null nickname shows "--", and a null
                    // avatar URL sets the placeholder image directly instead of going through
                    // Picasso.
                    case 13: {
                        final MessageLike like = (MessageLike) item.payload;
                        NormalViewHolder viewHolder = (NormalViewHolder) holder;
                        viewHolder.layoutUserInfo.setVisibility(View.VISIBLE);
                        viewHolder.title.setVisibility(View.GONE);
                        viewHolder.content.setText(like.getTitle());
                        viewHolder.time.setText(TimeFormatter.formatTime(like.getHappenTime() * 1000L));
                        viewHolder.textType.setText("点赞");
                        viewHolder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_like));
                        if (like.getNickname() == null) {
                            viewHolder.nickname.setText("--");
                        } else {
                            viewHolder.nickname.setText(like.getNickname());
                        }
                        if (like.getAvatarUrl() == null) {
                            viewHolder.icon.setImageResource(R.drawable.place_holder_user_icon);
                        } else {
                            Picasso.with(getContext())
                                    .load(like.getAvatarUrl())
                                    .placeholder(R.drawable.place_holder_user_icon)
                                    .into(viewHolder.icon);
                        }
                        break;
                    }
                }
            }

            @Override
            public int getItemCount() {
                // A null list counts as empty, so a setItems(null) call gives a count of 0 here.
                return items == null ? 0 : items.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The message type becomes the view type, which is the value that
                // onCreateViewHolder switches on.
                return items.get(position).type;
            }

            /**
             * One holder class serves all five types. ButterKnife fills its fields from the row
             * layout, which must contain all seven bound ids.
             */
            public class NormalViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.title)
                TextView title;
                @BindView(R.id.content)
                TextView content;
                @BindView(R.id.icon)
                CircleImageView icon;
                @BindView(R.id.nickname)
                TextView nickname;
                @BindView(R.id.layout_user_info)
                LinearLayout layoutUserInfo;
                @BindView(R.id.time)
                TextView time;
                @BindView(R.id.text_type)
                TextView textType;

                NormalViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }
}
