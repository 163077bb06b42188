/*
 * Loads the group's topics as two requests run in turn through Observable.concat, the hot list
 * first and then the latest list, and feeds both to one adapter, which is notified once when both
 * are done. A pull to refresh, a new topic or a topic result reloads everything, cancelling any
 * load still running. Opening a topic remembers its position so a result code of 112 can remove
 * it. Starting a topic needs a logged-in user.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CommentDetailActivity;
import com.talverex.mooc.activity.NewSimpleCommentActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.adapter.NewCommentForTeamGroupAdapter;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A team's discussion: the hottest and the latest topics of the group (targetName, e.g. "灌水",
 * on the group's id). The section header's action (configText) starts a new topic; a topic opens
 * its detail.
 */
public class TeamGroupCommentFragment extends Fragment implements NewCommentForTeamGroupAdapter.OnCommentActionListener {
    /** The action shown on the first section header. */
    public String configText = "发表话题";

    private String groupId;
    private String targetName;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private NewCommentForTeamGroupAdapter adapter;
    /**
     * Set on each topic click and read only when the detail screen returns 112.
     */
    private int clickedPosition;
    /**
     * The running load, kept so a reload or view destruction can cancel it.
     */
    private Subscription subscription;

    public static TeamGroupCommentFragment newInstance(String groupId, String targetName) {
        TeamGroupCommentFragment fragment = new TeamGroupCommentFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("targetName", targetName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, as newInstance does; otherwise getArguments() is null and
        // this throws.
        groupId = getArguments().getString("groupId");
        targetName = getArguments().getString("targetName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_group_comment, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment implements the adapter's action listener, so topic and section-action
        // clicks come back to onCommentClick and onSectionActionClick.
        adapter = new NewCommentForTeamGroupAdapter(getActivity(), this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });
        loadComments();
    }

    /** The 3 hottest and the 30 latest topics; nothing at all shows the empty state. */
    private void loadComments() {
        swipeRefresh.setRefreshing(true);
        // Items are cleared before the new load so results from a reload never append to the old
        // list.
        adapter.clearItems();
        // Cancelling the previous load stops its lists from being added to this one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // concat subscribes to the second request only after the first completes, so hot topics
        // (category 2, offset 0, 3 items) always reach the adapter before the latest (category 3,
        // 30 items).
        subscription = Observable.concat(CommentModule.getInstance().getComments(null, groupId, 2, targetName, 0, 3),
                CommentModule.getInstance().getComments(null, groupId, 3, targetName, 0, 30))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentList>() {
                    @Override
                    public void call(CommentList list) {
                        // Lists are told apart by category: 2 goes to the hot section; any other
                        // category is treated as the latest list.
                        if (list.getCategory() == 2) {
                            adapter.addHotComments(list.getComments());
                        } else if (list.getComments().isEmpty()) {
                            adapter.addEmptyState();
                        } else {
                            adapter.addLatestComments(list.getComments());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the whole chain, so onCompleted does not run and the
                        // adapter is not notified here.
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(getContext(), "加载失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Notifying once after both lists arrive redraws hot and latest sections
                        // together.
                        swipeRefresh.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks from touching the refresh view and adapter after the
        // view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onCommentClick(int position, Comment comment) {
        clickedPosition = position;
        Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        intent.putExtra("INTENT_COMMENT", comment);
        // Request code 2 marks a topic detail; onActivityResult does not check request codes, only
        // result codes.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onSectionActionClick() {
        // A guest is sent to the login screen instead of the new-topic screen.
        if (!UserModule.getInstance().isLogin()) {
            startActivity(new Intent(getContext(), PendingLoginActivity.class));
            return;
        }
        Intent intent = new Intent(getContext(), NewSimpleCommentActivity.class);
        // The group id is sent both as the target id and as the group id.
        intent.putExtra("INTENT_TARGET_ID", groupId);
        intent.putExtra("INTENT_TARGET_NAME", targetName);
        intent.putExtra("INTENT_GROUP_ID", groupId);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK triggers a full reload, e.g. after a new topic is posted.
        if (resultCode == Activity.RESULT_OK) {
            loadComments();
        } else if (resultCode == 112) {
            adapter.removeCommentEntries(clickedPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
