/*
 * Shows one feedback session, looked up by the id passed in the "id" intent extra. onCreate binds
 * the views, starts an asynchronous load through FeedbackManager and wires the screenshot tap.
 * When the load succeeds, the callback fills the text, the time, the optional screenshot and the
 * comma-separated tags, then hands the session's message list to DetailAdapter, which reads the
 * shared feedbackItems field on every bind. Replies typed in contentInput go through onSendClick,
 * which appends only the newest message from the returned session. Leaving the screen asks for
 * confirmation while the input still holds unsent text.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.midero.feedbacklib.util.DateFormatter;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.library.feedback_module.model.FeedbackMessage;
import com.midero.library.feedback_module.model.FeedbackSession;
import com.midero.library.feedback_module.callback.FeedbackCallback;
import com.midero.library.feedback_module.callback.FeedbackErrorCallback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout container;
    TextView contentView, timeView;
    EditText contentInput;

    ImageView screenshotView;

    /**
     * Read once from the "id" extra in onCreate and reused for the detail load and for every
     * reply; it is null when the extra is absent.
     */
    private String feedbackId;

    private DetailAdapter adapter;
    /**
     * Shared between the activity and DetailAdapter. It stays null until a load succeeds or
     * addItem creates it, and getItemCount treats null as zero rows.
     */
    private List<FeedbackMessage> feedbackItems;

    /**
     * Written by the load callback and read by the screenshot click listener, so a tap before the
     * load completes sends a null URL to the preview.
     */
    private String screenshotUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        // Must be read before loadDetail runs, because loadDetail passes this id to the manager.
        feedbackId = getIntent().getStringExtra("id");
        // bindViews has to run before loadDetail and setupListeners, since both use the view
        // fields it fills.
        bindViews();
        loadDetail();
        setupListeners();
    }

    private void bindViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        container = (LinearLayout)findViewById(R.id.layout_container);
        contentView = (TextView)findViewById(R.id.textViewContent);
        timeView = (TextView)findViewById(R.id.textViewTime);
        contentInput = (EditText)findViewById(R.id.content);
        screenshotView = (ImageView)findViewById(R.id.iv_screenshot);
    }

    private void loadDetail(){
        // The adapter is attached before the request starts, so the list shows zero rows until the
        // callback replaces feedbackItems and calls notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);

        // A null session means the feedback does not exist, so the screen toasts and closes
        // instead of showing empty fields. A failed load is told with a toast.
        FeedbackManager.getInstance().getFeedbackDetail(new FeedbackCallback<FeedbackSession>() {
            @Override
            public void onSuccess(FeedbackSession session) {
                if(session==null){
                    Toast.makeText(FeedbackDetailActivity.this,"不存在该意见反馈",Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                Logger.debug("getFeedbackDetail:" + new Gson().toJson(session));
                contentView.setText(session.getContent());
                timeView.setText(DateFormatter.format(FeedbackDetailActivity.this,session.getTime()));
                screenshotUrl = session.getScreenshotUrl();
                // A null or empty URL hides the image view entirely, so no blank area is left on
                // screen.
                if (screenshotUrl != null && !screenshotUrl.equals("")) {
                    Glide.with(FeedbackDetailActivity.this).load(screenshotUrl).crossFade().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Logger.debug("screenshot_get_width:"+resource.getIntrinsicWidth());
                            Logger.debug("screenshot_get_height:"+resource.getIntrinsicHeight());
                            // Keeps the layout height fixed and derives the width from the image's
                            // aspect ratio, computed in float and then truncated. For a height of
                            // 200 and a 1080 by 1920 image, the width is 200 * 1080 / 1920 =
                            // 112.5, stored as 112. A height that is not positive, such as
                            // MATCH_PARENT or WRAP_CONTENT, leaves the width unchanged.
                            ViewGroup.LayoutParams layoutParams = screenshotView.getLayoutParams();
                            if (layoutParams.height > 0) {
                                layoutParams.width = (int) ((float) layoutParams.height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight());
                            }
                            // FIT_XY stretches the drawable to the view bounds exactly; because
                            // the width was just matched to the ratio, a fixed-height view shows
                            // the image undistorted.
                            screenshotView.setScaleType(ImageView.ScaleType.FIT_XY);
                            screenshotView.setImageDrawable(resource);
                        }
                    });
                }else {
                    screenshotView.setVisibility(View.GONE);
                }
                // The whole list is swapped at once, which is why a full notifyDataSetChanged
                // follows instead of a ranged notify.
                feedbackItems = session.getMessages();
                adapter.notifyDataSetChanged();
                showTags(session.getTags());
            }
        }, new FeedbackErrorCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(FeedbackDetailActivity.this, R.string.loading_error, Toast.LENGTH_SHORT).show();
            }
        }, feedbackId);
    }

    private void setupListeners() {
        screenshotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackDetailActivity.this, ImagePreviewActivity.class);
                intent.putExtra("IMAGE_URL", screenshotUrl);
                startActivity(intent);
            }
        });
    }

    private void showTags(String tags) {
        // Tags arrive as one comma-separated string. For "ui,,crash", split yields "ui", "" and
        // "crash", and the empty piece is skipped, giving two tag views. Each call appends to
        // container without removing earlier tags.
        if (tags == null) return;
        String[] t_array = tags.split(",");
        for (String t : t_array) {
            if (t == null || t.isEmpty())
                continue;
            // The view is inflated without a parent, so addTagView supplies fresh layout params
            // when it attaches it.
            TextView tagView = (TextView)getLayoutInflater().inflate(R.layout.sub_item_tag, null);
            tagView.setText(t);
            addTagView(tagView);
        }
    }

    private void addTagView(TextView tagView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-scaled units.
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        container.addView(tagView, layoutParams);
    }

    /**
     * Caches the four text views of one message row so bindHolder avoids repeated lookups.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView typeLabel, contentText, timeText, jobTitleText;
        DetailViewHolder(View itemView) {
            super(itemView);
            typeLabel = (TextView)itemView.findViewById(R.id.imageViewAskOrAnswer);
            contentText = (TextView)itemView.findViewById(R.id.textViewContent);
            timeText = (TextView)itemView.findViewById(R.id.textViewTime);
            jobTitleText = (TextView)itemView.findViewById(R.id.textViewJobtitle);
        }
    }

    class DetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public DetailViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_feedback_detail, null);
            DetailViewHolder holder = new DetailViewHolder(itemView);
            return holder;
        }

        /**
         * A message of type 1 gets the answer label and a visible job title; every other type gets
         * the question label with the job title hidden. Both branches set visibility because a
         * recycled holder keeps whatever state the previous row left.
         */
        public void bindHolder(DetailViewHolder holder, int position) {
            FeedbackMessage msg = feedbackItems.get(position);
            if (msg.getType() == 1) {
                // answer
                holder.typeLabel.setText("答");
                holder.jobTitleText.setVisibility(View.VISIBLE);
                holder.jobTitleText.setText(msg.getJobTitle());
            }else {
                holder.typeLabel.setText("问");
                holder.jobTitleText.setVisibility(View.GONE);
            }
            holder.contentText.setText(msg.getContent());
            holder.timeText.setText(DateFormatter.format(FeedbackDetailActivity.this, msg.getTime()));
        }

        /**
         * Creates the list lazily so a reply can still be shown when no load has filled it. The
         * inserted position is the new last index; for example, it is 2 once the list grows to
         * three entries.
         */
        public void addItem(FeedbackMessage msg) {
            if (feedbackItems == null) {
                feedbackItems = new ArrayList<>();
            }
            feedbackItems.add(msg);
            notifyItemInserted(feedbackItems.size() - 1);
        }

        @Override
        public int getItemCount() {
            return feedbackItems == null?0:feedbackItems.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow goes through onBackPressed, so it gets the same unsent-text
        // confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onSendClick(View view) {
        // Only an empty string is rejected; whitespace-only text passes TextUtils.isEmpty and is
        // sent.
        final String content = contentInput.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(getApplicationContext(),"内容不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed in both callbacks. On success it is dismissed before the null
        // check, so it does not outlive a finish.
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        FeedbackManager.getInstance().reply(new FeedbackCallback<FeedbackSession>() {
            @Override
            public void onSuccess(FeedbackSession session) {
                progressDialog.dismiss();
                if(session==null){
                    Toast.makeText(FeedbackDetailActivity.this,"不存在该意见反馈",Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                // Clearing the input also means a later back press finishes without asking for
                // confirmation.
                contentInput.setText("");
                // the new reply is the last message of the returned session
                adapter.addItem(session.getMessages().get(session.getMessages().size()-1));
            }
        }, new FeedbackErrorCallback() {
            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                Toast.makeText(FeedbackDetailActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
            }
        }, content,feedbackId);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while unsent text remains; an empty field finishes right
        // away.
        if (contentInput.getText() != null && !contentInput.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.confirm_exit)).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FeedbackDetailActivity.this.finish();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            finish();
        }
    }
}
