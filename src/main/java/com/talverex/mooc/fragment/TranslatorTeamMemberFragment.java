/*
 * Shows the members of one group in a RecyclerView, grouped under role headings, with pending join
 * applications merged in as their own section. loadMembers fetches the group on a new thread and
 * rebuilds the adapter through updateMembers on the main thread. It then starts a second request
 * whose result addApplies splices in at the index updateMembers recorded, so updateMembers must
 * run before addApplies on each load. Tapping a row looks up the viewer's own role through
 * getSelfMember: role 3 viewers get action dialogs that call the account module and reload on
 * success, while others open the tapped user's profile. Three shared subscription fields are
 * unsubscribed when the view is destroyed.
 */
package com.talverex.mooc.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.net.obj.NetGroupApply;
import com.talverex.mooc.business.ui.obj.MemberExtInfo;
import com.talverex.mooc.business.ui.obj.SessionList;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.message.activity.ChatActivity;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.util.ErrorMessages;
import com.goyourfly.loading.LoadingLayout;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TranslatorTeamMemberFragment extends Fragment {


    /**
     * Read from the arguments in onCreate and sent with every group, apply and role request made
     * here.
     */
    private String groupId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.root)
    FrameLayout root;

    @BindView(R.id.empty_tip)
    TextView emptyTip;

    private MyAdapter adapter;
    /**
     * Switches between the loading, error and content layouts laid over root.
     */
    private LoadingLayout loadingHelper;
    private Subscription loadSubscription;
    /**
     * Only the newest apply lookup is kept; loadMembers unsubscribes the earlier one before it
     * starts another.
     */
    private Subscription applySubscription;
    /**
     * Holds only the latest dialog action (role change, apply decision or chat lookup). A new
     * action overwrites it, so onDestroyView can stop only the last one.
     */
    private Subscription actionSubscription;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the given id under the "groupId" key, which onCreate reads back; a fragment built
     * without this factory has no arguments to read.
     */
    public static TranslatorTeamMemberFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        TranslatorTeamMemberFragment fragment = new TranslatorTeamMemberFragment();
        args.putString("groupId", memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getString("groupId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_translator_team_member, container, false);
        // Fills recyclerView, root, emptyTip and swipeRefreshLayout from the inflated view; every
        // step in onViewCreated relies on them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in the loading state. The retry button on the error layout shows loading again
        // and repeats loadMembers. The layout helper is given the application context rather than
        // the fragment's.
        loadingHelper = LoadingLayout.with(getContext().getApplicationContext(), root)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingHelper.showLoading();
                        loadMembers();
                    }
                })
                .showLoading();

        // The adapter must be attached before loadMembers, because that method's callbacks fill it
        // and call notifyDataSetChanged.
        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadMembers();

        // Pull-to-refresh reloads without the full-screen loading view; both load callbacks stop
        // the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
    }

    /**
     * Fetches the group and then its pending applies. Each call rebuilds the whole list and drops
     * the apply lookup of an earlier rebuild, so repeated or overlapping refreshes never duplicate
     * rows.
     */
    void loadMembers() {

        Observable<SubGroup> observable = SubtitleModule.getInstance().getSubGroup(groupId);
        // The group request runs on a new thread, while both callbacks run on the main thread
        // because they touch views.
        loadSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<SubGroup>() {
            @Override
            public void call(SubGroup subGroup) {
                swipeRefreshLayout.setRefreshing(false);
                // Content is shown before the list is filled, replacing the loading or error
                // layout from the first load or a retry.
                loadingHelper.showContent();

                // This runs before updateMembers clears the list and resets insertPosition, so a
                // late result cannot land in the list just rebuilt.
                if (applySubscription != null) applySubscription.unsubscribe();
                adapter.updateMembers(subGroup.getMembers());
                adapter.notifyDataSetChanged();
                // The empty tip is decided from member rows only, before any applies arrive, and
                // is not revisited when they do.
                if (adapter.getItemCount() == 0) {
                    emptyTip.setVisibility(View.VISIBLE);
                } else {
                    emptyTip.setVisibility(View.GONE);
                }

                // Asks for every pending apply of the group ("listAll" with no apply id). A
                // failure only prints the stack trace and leaves the member rows as they are.
                applySubscription = AccountManager.getInstance().handleGroupApply(groupId, null, "listAll").observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<NetGroupApply>>() {
                    @Override
                    public void call(List<NetGroupApply> applies) {
                        // A null list adds nothing, not even the heading. An empty list still adds
                        // the heading through addApplies.
                        if (applies != null) {
                            adapter.addApplies(applies);
                        }
                        // The rebuilt member rows were notified on arrival; the merged applies
                        // reach the screen here.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed group load stops the spinner, shows the error layout with its retry
                // button, and toasts a message derived from the throwable.
                swipeRefreshLayout.setRefreshing(false);
                loadingHelper.showError();
                Toast.makeText(getContext(), ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops later callbacks, so none of them runs against the views released
        // with this view.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        if (applySubscription != null) applySubscription.unsubscribe();
        if (actionSubscription != null) actionSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Keeps one flat list of rows whose Item.type picks the view type. Headings carry a String,
     * members a MemberExtInfo and applicants a NetGroupApply. insertPosition marks where the apply
     * section goes and is recomputed on every updateMembers.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 1 ：标题
        // 2 : 队员
        // 3: 新申请队员
        private List<Item> items = new ArrayList<>();
        /**
         * -1 means no member with a role other than 3 was seen, so addApplies appends its block at
         * the end.
         */
        private int insertPosition = -1;

        /**
         * Rebuilds items from scratch, so the apply section is gone until addApplies runs again.
         */
        public void updateMembers(List<MemberExtInfo> memberExtInfos) {
            items.clear();
            insertPosition = -1;
            //按分类排好序
            Collections.sort(memberExtInfos, new Comparator<MemberExtInfo>() {
                @Override
                public int compare(MemberExtInfo o1, MemberExtInfo o2) {
                    return -Integer.valueOf(o1.getRoleType()).compareTo(o2.getRoleType());
                }
            });

            int lastRole = -1;
            for (int i = 0; i < memberExtInfos.size(); i++) {
                MemberExtInfo memberExtInfo = memberExtInfos.get(i);
                // insertPosition is taken before that member's heading is added, so the apply
                // section lands just above the first heading for a role other than 3. For example,
                // roles 3, 2, 1, 1 give heading 3 at 0, its member at 1, heading 2 at 2, its
                // member at 3, heading 1 at 4 and members at 5 and 6, with insertPosition 2.
                if (memberExtInfo.getRoleType() != 3 && insertPosition < 0) {
                    insertPosition = items.size();
                }
                // The sort puts each role in a single run, so each role gets one heading, titled
                // with the role name of the run's first member.
                if (lastRole != memberExtInfo.getRoleType()) {
                    // role有变化，插入一个role标题
                    items.add(new Item(1, memberExtInfo.getRoleName()));
                    lastRole = memberExtInfo.getRoleType();
                }
                items.add(new Item(2, memberExtInfo));
            }
        }

        /**
         * Builds a heading plus one row per apply and inserts them as one block at insertPosition,
         * or at the end when it is -1. With the example above, two applies fill positions 2 to 4
         * and the role 2 heading moves to 5. Each call adds another block, so it is meant to run
         * once after each updateMembers.
         */
        public void addApplies(List<NetGroupApply> applies) {

            List<Item> newItems = new ArrayList<>();
            newItems.add(new Item(1, "新申请队员"));
            for (int i = 0; i < applies.size(); i++) {
                NetGroupApply apply = applies.get(i);
                newItems.add(new Item(3, apply));
            }
            items.addAll(insertPosition < 0 ? items.size() : insertPosition, newItems);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 2 and 3 share the member row layout; type 1 and any other value fall through
            // to the section heading layout.
            if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_team_member, parent, false);
                return new MemberViewHolder(v);
            } else if (viewType == 3) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_team_member, parent, false);
                return new ApplyViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_default, parent, false);
                return new SectionViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // getItemViewType reads the same items entry that created the holder, so each cast
            // below matches its holder type.
            if (getItemViewType(position) == 1) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.textTitle.setText(items.get(position).obj.toString());
            } else if (getItemViewType(position) == 2) {

                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                MemberExtInfo obj = (MemberExtInfo) items.get(position).obj;
                Picasso.with(holder.itemView.getContext())
                        .load(obj.getAvatarUrl())
                        .placeholder(R.drawable.place_holder_circle)
                        .into(memberViewHolder.avatar);

                memberViewHolder.nickname.setText(obj.getNickname());
                // The subtitle joins the translator id with the completed task count, and the join
                // time is shown as the server returned it.
                memberViewHolder.subtitle.setText(obj.getTranslatorId() + " · 已完成" + obj.getCompletedTask() + "个小分队任务");
                memberViewHolder.joinTime.setText(obj.getJoinTime() + "加入");
            } else {
                ApplyViewHolder applyViewHolder = (ApplyViewHolder) holder;
                NetGroupApply obj = (NetGroupApply) items.get(position).obj;
                Picasso.with(holder.itemView.getContext())
                        .load(obj.getAvatarUrl())
                        .placeholder(R.drawable.place_holder_circle)
                        .into(applyViewHolder.avatar);

                applyViewHolder.nickname.setText(obj.getNickname());
                // Applicants use the same row layout, with a fixed "no task done yet" subtitle and
                // their request time in the time field.
                applyViewHolder.subtitle.setText(obj.getTranslatorId() + " · 尚未完成小分队任务");
                applyViewHolder.joinTime.setText(obj.getReqTime() + "申请加入");
            }
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Member row. Its click handler reads the row at the current adapter position, not the
         * position it was bound at, so it follows later list changes.
         */
        class MemberViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView nickname;
            TextView subtitle;
            TextView joinTime;

            public MemberViewHolder(final View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.iv_item_reply_icon);
                nickname = (TextView) itemView.findViewById(R.id.tv_item_reply_nickname);
                subtitle = (TextView) itemView.findViewById(R.id.tv_item_reply_floor);
                joinTime = (TextView) itemView.findViewById(R.id.tv_item_join_time);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final MemberExtInfo item = (MemberExtInfo) items.get(getAdapterPosition()).obj;
                        // The viewer's own entry decides the branch: a viewer missing from the
                        // list gets a toast, and a viewer with any other role just opens the
                        // tapped member's profile.
                        MemberExtInfo selfMember = getSelfMember();
                        if (selfMember == null) {
                            Toast.makeText(getContext(), "你不是这个小分队的，说出你的真实身份", Toast.LENGTH_SHORT).show();
                        } else if (selfMember.getRoleType() != 3) {
                            // 只有roleType为3的成员可以管理队员
                            Intent intent = new Intent(getContext(), UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, ((MemberExtInfo) items.get(getAdapterPosition()).obj).getUsername());
                            startActivity(intent);
                        } else {
                            // Role 1 rows offer promotion and role 2 rows demotion, and both also
                            // offer viewing, messaging and removal. Role 3 rows open the profile,
                            // and other role values do nothing. handleMemberAction matches on the
                            // label text, so these labels must match its cases exactly.
                            switch (item.getRoleType()) {
                                case 1: {
                                    final String[] actions = new String[]{"查看译者信息", "私信", "转为正式队员", "踢出本队"};
                                    new AlertDialog.Builder(itemView.getContext()).setItems(actions, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handleMemberAction(actions[which], item);
                                        }
                                    }).show();
                                    break;
                                }

                                case 2: {
                                    final String[] actions = new String[]{"查看译者信息", "私信", "转为预备队员", "踢出本队"};
                                    new AlertDialog.Builder(itemView.getContext()).setItems(actions, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handleMemberAction(actions[which], item);
                                        }
                                    }).show();
                                    break;
                                }

                                case 3:
                                    Intent intent = new Intent(getContext(), UserCenterActivity.class);
                                    intent.putExtra(UserCenterActivity.usernameExtra, ((MemberExtInfo) items.get(getAdapterPosition()).obj).getUsername());
                                    startActivity(intent);
                                    break;
                            }
                        }

                    }
                });
            }
        }

        /**
         * Finds the signed-in account among member rows by username, returning the first match.
         * Applicant rows hold NetGroupApply and are skipped, so a viewer who has only applied gets
         * null, as does any viewer before the first load.
         */
        MemberExtInfo getSelfMember() {
            for (Item item : items) {
                if (item.obj instanceof MemberExtInfo) {
                    MemberExtInfo member = (MemberExtInfo) item.obj;
                    if (member.getUsername().equals(AccountManager.getInstance().getAccount().getUsername())) {
                        return member;
                    }
                }
            }
            return null;
        }


        /**
         * Applicant row, bound to the same view ids as a member row and gated by the same
         * viewer-role check.
         */
        class ApplyViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView nickname;
            TextView subtitle;
            TextView joinTime;

            public ApplyViewHolder(final View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.iv_item_reply_icon);
                nickname = (TextView) itemView.findViewById(R.id.tv_item_reply_nickname);
                subtitle = (TextView) itemView.findViewById(R.id.tv_item_reply_floor);
                joinTime = (TextView) itemView.findViewById(R.id.tv_item_join_time);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        MemberExtInfo selfMember = getSelfMember();
                        if (selfMember == null) {
                            Toast.makeText(getContext(), "你不是这个小分队的，说出你的真实身份", Toast.LENGTH_SHORT).show();
                        } else if (selfMember.getRoleType() != 3) {
                            Intent intent = new Intent(getContext(), UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, ((NetGroupApply) items.get(getAdapterPosition()).obj).getUsername());
                            startActivity(intent);
                        } else {
                            // obj is read before the local label array named items is declared;
                            // from there on, items means the labels, not the adapter list.
                            final NetGroupApply obj = (NetGroupApply) items.get(getAdapterPosition()).obj;

                            // 确认加入
                            final String[] items = new String[]{"查看译者信息", "私信", "批准加入", "拒绝加入"};
                            new AlertDialog.Builder(itemView.getContext()).setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Permit and refuse send the apply id and reload the whole
                                    // list when the server answers; failures are only printed.
                                    switch (items[which]) {
                                        case "批准加入":
                                            actionSubscription = AccountManager.getInstance().handleGroupApply(groupId, String.valueOf(obj.getId()), "permit").observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<NetGroupApply>>() {
                                                @Override
                                                public void call(List<NetGroupApply> netGroupApplies) {
                                                    // 处理完成，重新加载
                                                    Toast.makeText(getContext(), "处理成功", Toast.LENGTH_LONG).show();
                                                    loadMembers();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                            break;
                                        case "拒绝加入":
                                            actionSubscription = AccountManager.getInstance().handleGroupApply(groupId, String.valueOf(obj.getId()), "refuse").observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<NetGroupApply>>() {
                                                @Override
                                                public void call(List<NetGroupApply> netGroupApplies) {
                                                    // 处理完成，重新加载
                                                    Toast.makeText(getContext(), "处理成功", Toast.LENGTH_LONG).show();
                                                    loadMembers();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });

                                            break;

                                        case "查看译者信息":
                                            Intent intent = new Intent(getContext(), UserCenterActivity.class);
                                            intent.putExtra(UserCenterActivity.usernameExtra, obj.getUsername());
                                            startActivity(intent);
                                            break;

                                        case "私信":
                                            // The chat opens with the applicant's user id and
                                            // nickname. When the session lookup returns a thread,
                                            // id is replaced by that first thread's target id and
                                            // parentId is added.
                                            Observable<SessionList> observable1 = CommentModule.getInstance().getSessionList(obj.getUserId(), null, 0, 30);
                                            actionSubscription = observable1.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<SessionList>() {
                                                @Override
                                                public void call(SessionList sessions) {
                                                    Intent intent = new Intent(getContext(), ChatActivity.class);
                                                    intent.putExtra("id", obj.getUserId());
                                                    intent.putExtra("name", obj.getNickname());
                                                    if (sessions.getThreads() != null && sessions.getThreads().size() > 0) {
                                                        intent.putExtra("id", sessions.getThreads().get(0).getTargetId());
                                                        intent.putExtra("parentId", sessions.getThreads().get(0).getId());
                                                    }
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
                                }
                            }).show();

                        }
                    }
                });
            }
        }

        /**
         * Heading row; its textTitle is filled by the matching ViewBinding class when the
         * constructor calls ButterKnife.bind.
         */
        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;

            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Maps a chosen dialog label to its effect. The three role changes send role values 2, 1 and
     * 3; each reloads only when the server returns true, toasts a failure on false, and only
     * prints an error. A label with no matching case does nothing.
     */
    void handleMemberAction(String actionItem, final MemberExtInfo memberItem) {
        Observable<Boolean> observable;
        switch (actionItem) {
            case "转为正式队员":
                observable = AccountManager.getInstance().changeMemberRole(groupId, memberItem.getUserId(), 2);
                actionSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Toast.makeText(getContext(), "处理成功", Toast.LENGTH_LONG).show();
                                    loadMembers();
                                } else {
                                    Toast.makeText(getContext(), "处理失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;

            case "转为预备队员":
                observable = AccountManager.getInstance().changeMemberRole(groupId, memberItem.getUserId(), 1);
                actionSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Toast.makeText(getContext(), "处理成功", Toast.LENGTH_LONG).show();
                                    loadMembers();
                                } else {
                                    Toast.makeText(getContext(), "处理失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;

            case "踢出本队":
                observable = AccountManager.getInstance().changeMemberRole(groupId, memberItem.getUserId(), 3);
                actionSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Toast.makeText(getContext(), "处理成功", Toast.LENGTH_LONG).show();
                                    loadMembers();
                                } else {
                                    Toast.makeText(getContext(), "处理失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                break;

            case "查看译者信息":
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra(UserCenterActivity.usernameExtra, memberItem.getUsername());
                startActivity(intent);
                break;

            case "私信":
                // This is the same chat lookup as for applicants: the first thread, if any,
                // replaces the member's user id with its target id and adds its id as parentId.
                Observable<SessionList> observable1 = CommentModule.getInstance().getSessionList(memberItem.getUserId(), null, 0, 30);
                actionSubscription = observable1.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<SessionList>() {
                    @Override
                    public void call(SessionList sessions) {
                        Intent intent3 = new Intent(getContext(), ChatActivity.class);
                        intent3.putExtra("id", memberItem.getUserId());
                        intent3.putExtra("name", memberItem.getNickname());
                        if (sessions.getThreads() != null && sessions.getThreads().size() > 0) {
                            intent3.putExtra("id", sessions.getThreads().get(0).getTargetId());
                            intent3.putExtra("parentId", sessions.getThreads().get(0).getId());
                        }
                        startActivity(intent3);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name, so each visible period is
        // logged as one matching pair.
        MobclickAgent.onPageStart("小分队成员Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("小分队成员Fragment");
    }
}
