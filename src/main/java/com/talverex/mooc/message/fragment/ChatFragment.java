/*
 * The arguments give the receiver, the thread id (parentId), the reason and a hint; onViewCreated
 * shows the reason's text, wires the send button and calls load. load fetches the thread and its
 * replies together and puts the thread first in messages, which MessageAdapter draws; with no
 * parentId it only hides the loading view. send posts the typed text, attaching the reason only
 * while no thread exists, and appends the returned message. The first successful send stores the
 * new message's id as parentId and turns the options menu on, so later messages go into that
 * thread.
 */
package com.talverex.mooc.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A private chat with one user: the thread parentId's messages, oldest first, and a box to write
 * the next one. Without a thread the first message sent starts one, with the reason it is about.
 */
public class ChatFragment extends Fragment {
    /**
     * Passed as the target name to every CommentModule call made here.
     */
    private static final String TARGET_NAME = "私信";

    /**
     * Package-private view fields assigned by ButterKnife.bind in onCreateView; they stay null
     * until it runs.
     */
    RecyclerView mMsgList;
    EditText mText;
    View mLoad;
    ViewGroup root;
    View mSend;
    TextView mReasonText;
    View mEditLayout;
    View mBottom;

    private String receiverId;
    private String parentId;
    private String reason;
    /**
     * Shared by load, which replaces its contents, send, which appends to it, and MessageAdapter,
     * which reads it.
     */
    private final List<Comment> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public static ChatFragment newInstance(String receiverId, String parentId, String reason, String maskName) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("receiverId", receiverId);
        args.putString("parentId", parentId);
        args.putString("reason", reason);
        args.putString("maskName", maskName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiverId = getArguments().getString("receiverId");
        parentId = getArguments().getString("parentId");
        reason = getArguments().getString("reason");
        // The menu shows only once a thread exists; send turns it on when the first message
        // creates one.
        setHasOptionsMenu(parentId != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMsgList.setAdapter(adapter);
        String text = reasonText(reason);
        // A null text hides the reason line, which happens for an empty reason or JSON without a
        // "text" member.
        mReasonText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        mReasonText.setText(text);
        String maskName = getArguments().getString("maskName");
        if (maskName != null) {
            // When maskName is given it replaces the input box's hint; otherwise the layout's hint
            // stays.
            mText.setHint(maskName);
        }
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        load();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_topic_detail, menu);
    }

    /** The reason's text: the "text" of its JSON, or the reason itself when it is no JSON. */
    private static String reasonText(String reason) {
        // A null or empty reason gives null, which hides the reason line.
        if (TextUtils.isEmpty(reason)) {
            return null;
        }
        try {
            // Malformed JSON, a value that is not an object, or a "text" that can't be read as a
            // string throws a RuntimeException, and the raw reason is shown. For example,
            // {"text":"Q1"} gives Q1, {"id":3} gives null, and plain words come back unchanged.
            JsonObject json = new JsonParser().parse(reason).getAsJsonObject();
            return json.has("text") ? json.get("text").getAsString() : null;
        } catch (RuntimeException e) {
            return reason;
        }
    }

    /** Reads the thread and its messages. */
    private void load() {
        // Without a thread there is nothing to read, and the list stays empty until the first
        // send.
        if (parentId == null) {
            mLoad.setVisibility(View.GONE);
            return;
        }
        mLoad.setVisibility(View.VISIBLE);
        // zipWith emits once, after both the thread and its replies have arrived; if either
        // request fails, the error callback runs and nothing is shown.
        CommentModule.getInstance().getComment(parentId, TARGET_NAME)
                .zipWith(CommentModule.getInstance().getComments(parentId, null, 1, TARGET_NAME, 0, -1),
                        new rx.functions.Func2<Comment, CommentList, List<Comment>>() {
                            @Override
                            public List<Comment> call(Comment thread, CommentList replies) {
                                List<Comment> all = new ArrayList<>();
                                // The thread itself is the first message, so it appears above its
                                // replies.
                                all.add(thread);
                                all.addAll(replies.getComments());
                                return all;
                            }
                        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Comment>>() {
                    @Override
                    public void call(List<Comment> all) {
                        // getView() is null once the fragment's view is destroyed, so a late
                        // answer is dropped instead of touching a detached layout.
                        if (getView() == null) return;
                        mLoad.setVisibility(View.GONE);
                        messages.clear();
                        messages.addAll(all);
                        adapter.notifyDataSetChanged();
                        // The list holds at least the thread, so the last index is never below 0.
                        mMsgList.scrollToPosition(messages.size() - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) return;
                        mLoad.setVisibility(View.GONE);
                        Toast.makeText(getContext(), ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Sends the typed message; the first one starts the thread with the reason. */
    private void send() {
        String text = mText.getText().toString();
        // Blank or whitespace-only input sends nothing; otherwise the text is sent untrimmed.
        if (text.trim().isEmpty()) {
            return;
        }
        // The button stays disabled until the post answers, so repeated taps can't send the same
        // text twice; both callbacks enable it again.
        mSend.setEnabled(false);
        // The reason travels only with the message that starts a thread; once parentId is set,
        // null is passed instead.
        CommentModule.getInstance().postComment(parentId, TARGET_NAME, receiverId, null, text, parentId == null ? reason : null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Comment>() {
                    @Override
                    public void call(Comment comment) {
                        if (getView() == null) return;
                        mSend.setEnabled(true);
                        mText.setText("");
                        if (parentId == null) {
                            // The first message becomes the thread, so its id is the parentId for
                            // every later send.
                            parentId = comment.getId();
                            setHasOptionsMenu(true);
                        }
                        messages.add(comment);
                        // Only the new row is inserted, so the rows already drawn are not redrawn.
                        adapter.notifyItemInserted(messages.size() - 1);
                        mMsgList.scrollToPosition(messages.size() - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) return;
                        mSend.setEnabled(true);
                        // The typed text is kept in the box on failure, so the user can send it
                        // again.
                        Toast.makeText(getContext(), "发送失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** One row a message: the user's own on the right, the other one's on the left. */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            Comment comment = messages.get(position);
            // A message counts as the user's own when its writer's username equals the logged-in
            // user's; with no writer or no logged-in user it is drawn on the left.
            boolean mine = comment.getUser() != null && UserModule.getInstance().getUser() != null
                    && UserModule.getInstance().getUser().getUsername().equals(comment.getUser().getUsername());
            // The row is a LinearLayout, and its gravity moves the message to the end or start
            // side.
            holder.layout.setGravity(mine ? android.view.Gravity.END : android.view.Gravity.START);
            // Name and creation time share one line, two spaces apart; a message without a writer
            // gets an empty name.
            holder.name.setText(CommentNameHelper.getName(comment) + "  " + TimeFormatter.formatTime(comment.getCreatingTime()));
            holder.content.setText(comment.getContent());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Keeps the views of one message row; the row view itself is the LinearLayout whose gravity is
     * set on bind.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        final android.widget.LinearLayout layout;
        final TextView name;
        final TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            layout = (android.widget.LinearLayout) itemView;
            name = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
