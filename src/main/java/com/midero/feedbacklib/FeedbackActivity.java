/*
 * Lists the user's feedback sessions in a RecyclerView, loading them from FeedbackManager and
 * requesting more when the list is scrolled to its last item. Tapping a row opens
 * FeedbackDetailActivity with the session id, and the compose action starts CreateFeedbackActivity
 * for a result. When that screen returns RESULT_OK, the list is fetched again from the start and
 * replaces the current one. The sessions field and the adapter share one list object, so appending
 * to it changes what the adapter shows. All loads share one error callback that shows a toast.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.goyourfly.log.Logger;
import com.midero.feedbacklib.util.DateFormatter;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.library.feedback_module.callback.FeedbackCallback;
import com.midero.library.feedback_module.callback.FeedbackErrorCallback;
import com.midero.library.feedback_module.model.FeedbackSession;

import java.util.List;

public class FeedbackActivity extends AppCompatActivity{
    private RecyclerView recyclerView;
    private TextView emptyTip;
    private List<FeedbackSession> sessions;
    private SessionAdapter adapter;
    /**
     * Shared by the first load, paging and the reload after a submit; a failure only shows a toast
     * and leaves the current list in place.
     */
    private final FeedbackErrorCallback loadError = new FeedbackErrorCallback() {
        @Override
        public void onError(String error) {
            Toast.makeText(FeedbackActivity.this, R.string.loading_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Request code 10 is matched in onActivityResult to reload after a successful submit.
     */
    public void onFeedbackClick(View view) {
        Intent intent = new Intent(this, CreateFeedbackActivity.class);
        startActivityForResult(intent, 10);
    }



    private void openDetail(int position, FeedbackSession session) {
        Intent intent = new Intent(FeedbackActivity.this, FeedbackDetailActivity.class);
        intent.putExtra("id", session.getId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        bindViews();
        setupList();
    }

    private void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyTip = (TextView) findViewById(R.id.empty_tip);
    }

    /**
     * The adapter is attached to the RecyclerView only after the first load succeeds, so until
     * then the list shows nothing. A null or empty result shows the empty tip, but it is still
     * stored so the adapter reports zero items.
     */
    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SessionAdapter();
        FeedbackManager.getInstance().loadSessions(new FeedbackCallback<List<FeedbackSession>>() {
            @Override
            public void onSuccess(List<FeedbackSession> sessionList) {
                if (sessionList == null || sessionList.isEmpty()) {
                    emptyTip.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("FeedbackActivity:getFeedbackList:sessions:" + sessionList.size());
                    emptyTip.setVisibility(View.GONE);
                }
                // The adapter gets this same list reference, which the scroll listener later
                // appends to.
                sessions = sessionList;
                adapter.setSessions(sessions);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            }
        }, loadError, 0, 50);

        // load the next page once the list is scrolled to its last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // While a page request is pending, no other page is requested. The flag is cleared
            // when the page arrives or fails.
            boolean loading = false;
            int scrollCount = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling settles, so one fling leads to at most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // Loads more only when the very last item is visible; with 50 items that is
                    // position 49.
                    if (lastItem == totalItemCount - 1) {
                        loading = true;
                        // The current item count is passed as the start, so after the first 50
                        // items the next request starts at 50; the last argument repeats the 50 of
                        // the first load.
                        FeedbackManager.getInstance().loadSessions(new FeedbackCallback<List<FeedbackSession>>() {
                            @Override
                            public void onSuccess(List<FeedbackSession> sessionList) {
                                loading = false;
                                // Appending to the shared list makes the new rows visible to the
                                // adapter, and notifyDataSetChanged redraws them.
                                sessions.addAll(sessionList);
                                adapter.notifyDataSetChanged();
                            }
                        }, new FeedbackErrorCallback() {
                            @Override
                            public void onError(String error) {
                                loading = false;
                                loadError.onError(error);
                            }
                        }, adapter.getItemCount(), 50);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads from whatever list setSessions last gave it; a null list counts as zero items.
     */
    class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionViewHolder> {
        private List<FeedbackSession> sessions;
        @Override
        public void onBindViewHolder(final SessionViewHolder holder, final int position) {
            bindHolder(holder, position);
        }
        @Override
        public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
        public void setSessions(List<FeedbackSession> sessions) {
            this.sessions = sessions;
        }
        public SessionViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_feedback, parent, false);
            return new SessionViewHolder(view);
        }
        /**
         * Shows the title, the first message's content as a preview (empty text when there are no
         * messages) and the formatted time. The click listener captures this session, so it opens
         * the row bound here.
         */
        public void bindHolder(SessionViewHolder holder, final int position) {
            final FeedbackSession session = sessions.get(position);
            holder.headerView.setText(session.getTitle());
            if (session.getMessages() != null && session.getMessages().size() > 0) {
                holder.subHeaderView.setText(session.getMessages().get(0).getContent());
            } else {
                holder.subHeaderView.setText("");
            }
            holder.timeView.setText(DateFormatter.format(FeedbackActivity.this,session.getTime()));
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDetail(position, session);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sessions == null ? 0 : sessions.size();
        }
        public class SessionViewHolder extends RecyclerView.ViewHolder {
            TextView headerView, subHeaderView, timeView;
            View clickView;

            public SessionViewHolder(View itemView) {
                super(itemView);
                headerView = (TextView) itemView.findViewById(R.id.textViewHeader);
                timeView = (TextView) itemView.findViewById(R.id.textViewTime);
                subHeaderView = (TextView) itemView.findViewById(R.id.textViewSecondHeader);
                clickView = itemView.findViewById(R.id.layout_click);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful submit from the compose screen, started with request code 10, triggers
        // the reload; a cancelled compose leaves the list as it is.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            FeedbackManager.getInstance().loadSessions(new FeedbackCallback<List<FeedbackSession>>() {
                @Override
                public void onSuccess(List<FeedbackSession> sessionList) {
                    // Replaces the list instead of appending, which restarts paging from the
                    // beginning because later pages start at the adapter's item count.
                    sessions = sessionList;
                    adapter.setSessions(sessions);
                    adapter.notifyDataSetChanged();
                    if (sessionList == null || sessionList.isEmpty()) {
                        emptyTip.setVisibility(View.VISIBLE);
                    } else {
                        emptyTip.setVisibility(View.GONE);
                    }
                }
            }, loadError, 0, 50);
        }
    }

}
