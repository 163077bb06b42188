/*
 * On create it reports the opened message when the intent carries msgId, wires the
 * notification-centre entry and puts a SessionAdapter on the list. Every onResume calls
 * loadSessions, which fetches the session list off the main thread and, back on it, replaces the
 * shared threads list, redraws it and shows the empty tip when no thread came. SessionAdapter
 * draws each entry of that list, and a tap hands the thread to openChat, which starts ChatActivity
 * with the other participant's id, the thread id, its display name and its reason.
 */
package com.talverex.mooc.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.NotificationCenterActivity;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.SessionList;
import com.talverex.mooc.message.fragment.CommentNameHelper;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's messages: the way into the notification centre, then the private chat threads,
 * newest first; a thread opens its chat. Opened from a push, it marks that message (msgId) read.
 */
public class MessageCenterActivity extends AppCompatActivity {
    /**
     * Shared by loadSessions, which replaces its contents, and SessionAdapter, which reads it;
     * both run on the main thread because the load result is observed there.
     */
    private final List<Comment> threads = new ArrayList<>();
    private RecyclerView recycler;
    private TextView emptyTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only an intent carrying msgId causes the report; without the extra nothing is sent.
        String msgId = getIntent().getStringExtra("msgId");
        if (msgId != null) {
            AccountModule.onMessageOpened(msgId);
        }
        findViewById(R.id.text_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MessageCenterActivity.this, NotificationCenterActivity.class));
            }
        });
        emptyTip = (TextView) findViewById(R.id.empty_tip);
        recycler = (RecyclerView) findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new SessionAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on each resume rather than once in onCreate refreshes the threads after coming
        // back from a chat or the notification centre.
        loadSessions();
    }

    private void loadSessions() {
        // The request runs on a new thread and its result is delivered on the main thread, so both
        // callbacks may touch the views directly.
        CommentModule.getInstance().getSessionList(null, null, 0, 30)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SessionList>() {
                    @Override
                    public void call(SessionList sessions) {
                        // Clearing before adding makes each load replace the list, so repeated
                        // resumes never duplicate threads.
                        threads.clear();
                        threads.addAll(sessions.getThreads());
                        recycler.getAdapter().notifyDataSetChanged();
                        // Checked after the refill, so the tip shows exactly when the response
                        // held no threads.
                        emptyTip.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load leaves the previously shown threads in place and only
                        // shows the error text as a toast.
                        Toast.makeText(MessageCenterActivity.this, ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the chat of the thread with the other user in it. */
    private void openChat(Comment thread) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The id sent is the other participant's: for a thread the user started it is the thread's
        // target id, otherwise the writer's id, or null when the thread carries no user. For
        // example, if the logged-in user wrote the first message to someone else, isOwnThread is
        // true and that someone's target id is passed.
        intent.putExtra("id", CommentNameHelper.isOwnThread(thread) ? thread.getTargetId() : thread.getUser() == null ? null : String.valueOf(thread.getUser().getId()));
        intent.putExtra("parentId", thread.getId());
        intent.putExtra("name", CommentNameHelper.getThreadName(thread));
        intent.putExtra("reason", thread.getReason());
        startActivity(intent);
    }

    private class SessionAdapter extends RecyclerView.Adapter<SessionHolder> {
        @Override
        public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SessionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_normal, parent, false));
        }

        @Override
        public void onBindViewHolder(SessionHolder holder, int position) {
            final Comment thread = threads.get(position);
            // Every row gets the same fixed type label and colour, since this list only holds
            // private chat threads.
            holder.textType.setText("私信");
            holder.textType.setBackgroundColor(getResources().getColor(R.color.color_notification_comment));
            holder.nickname.setText(CommentNameHelper.getThreadName(thread));
            holder.time.setText(TimeFormatter.formatTime(thread.getUpdateTime()));
            // The shared notification item layout has a title line, which these rows hide, leaving
            // nickname, time and content.
            holder.title.setVisibility(View.GONE);
            holder.content.setText(thread.getContent());
            // The avatar follows the same choice as the id in openChat: the target user's for the
            // user's own threads, else the writer's; a null URL makes Picasso show only the
            // placeholder.
            Picasso.with(MessageCenterActivity.this).load(CommentNameHelper.isOwnThread(thread) ? thread.getTargetUser().getAvatarUrl() : thread.getUser() == null ? null : thread.getUser().getAvatarUrl())
                    .placeholder(R.drawable.place_holder_user_icon).into(holder.icon);
            // Set anew on every bind, so a recycled row opens the thread it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(thread);
                }
            });
        }

        @Override
        public int getItemCount() {
            return threads.size();
        }
    }

    /**
     * Keeps the views of one row, found once when the row is inflated so later binds don't search
     * the layout again.
     */
    private static class SessionHolder extends RecyclerView.ViewHolder {
        final TextView textType;
        final TextView nickname;
        final TextView time;
        final TextView title;
        final TextView content;
        final CircleImageView icon;

        SessionHolder(View itemView) {
            super(itemView);
            textType = (TextView) itemView.findViewById(R.id.text_type);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
        }
    }
}
