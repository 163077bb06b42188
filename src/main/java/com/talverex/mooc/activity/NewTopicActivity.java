/*
 * Screen for composing and posting a discussion topic. onCreate reads course, video and subtitle
 * details from intent extras into fields. initViews then decides whether the bottom panel quoting
 * the extra content is shown, and setListeners wires the submit button. On submit, onClick joins
 * the typed text with that content and hands it to DiscussModule, either as a plain topic or with
 * a TopicAdditional. A progress dialog stays up until the listener reports success, which sets
 * RESULT_OK and finishes, or failure, which shows a toast. onBackPressed asks for confirmation
 * before discarding typed text, and onResume and onPause report the page to MobclickAgent
 * analytics.
 */
package com.talverex.mooc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicAdditional;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetCreateDiscussTopic;
import com.talverex.mooc.discussbusiness.listener.OnCreateDiscussTopicListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 新话题发布页面
 */
public class NewTopicActivity extends AppCompatActivity implements		View.OnClickListener
{
	/**
	 * Shown while a topic is being posted; the create-topic listener dismisses it on both success
	 * and failure.
	 */
	ProgressDialog progressDialog;
	private EditText inputEdit;

	@InjectView(R.id.bottom)
	View bottom;

	@InjectView(R.id.layout_additional)
	LinearLayout layoutAdditional;

	@InjectView(R.id.text_additional)
	TextView textAdditional;

	@InjectView(R.id.video_name)
	TextView videoName;

	private TextView submitButton;

	/**
	 * Extra text from the caller; it is appended to the posted text and shown in the bottom panel.
	 */
	private String content;

	private int playTime;

	private String videoId;

	/**
	 * 0 selects the plain-topic path with no additional data; any other value is forwarded to
	 * DiscussModule as the topic type.
	 */
	private int topicType;	

	private String courseId;
	
	private String subtitleItemId;
	
	
	private String title;
	
	private String courseName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_topic);
		// Must run after setContentView so the injected fields find their views, and before
		// initViews, which uses them.
		ButterKnife.inject(this);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		content = getIntent().getStringExtra("INTENT_CONTENT");
		// Missing int extras default to 0, so without a topic type extra this becomes a plain
		// topic.
		topicType = getIntent().getIntExtra("INTENT_TOPIC_TYPE", 0);
		playTime = getIntent().getIntExtra("INTENT_PLAY_TIME", 0);
		videoId = getIntent().getStringExtra("INTENT_VIDEO_ID");
		courseId = getIntent().getStringExtra("INTENT_COURSE_ID");
		title = getIntent().getStringExtra("INTENT_TITLE");
		subtitleItemId = getIntent().getStringExtra("INTENT_SUBTITLE_ITEM_ID");
		courseName = getIntent().getStringExtra("INTENT_COURSE_NAME");
		initViews();
		setListeners();
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		int id = item.getItemId();
		if(id == R.id.action_post)
		{
			result = true;
		}
		else
		{
			if(id == android.R.id.home)
			{
				onBackPressed();
			}
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void initViews()
	{
		inputEdit = (EditText)findViewById(R.id.edit_input);
		submitButton = (TextView)findViewById(R.id.btn_submit);
		// The panel is hidden when there is no quoted content or the topic is plain. With content
		// but no course id, its visibility is left as the layout declares it.
		if(topicType == 0 || content == null){
			bottom.setVisibility(View.GONE);
		}else{
			if(courseId != null){
				// Pre-fills a translation-request prompt and moves the cursor to its end so the
				// user types after it.
				inputEdit.setText("请帮我翻译这句");
				inputEdit.setSelection(inputEdit.getText().toString().length());
				bottom.setVisibility(View.VISIBLE);
				textAdditional.setText(content);
				videoName.setText(title);
				if(getSupportActionBar() != null){
					getSupportActionBar().setTitle("翻译求助");
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btn_submit)
		{
			String postContent = inputEdit.getText().toString();
			// For example, typed "abc" with content "xyz" gives "abc\nxyz". Empty typed text with
			// non-empty content still passes the emptiness check below as "\nxyz".
			if(content != null && !content.isEmpty()){
				postContent+="\n"+content;
			}
			if(postContent.isEmpty())
			{
				Toast.makeText(this, "内容不能为空哦", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The dialog is indeterminate and cancelable, so the user can dismiss it while the
				// request is still running.
				progressDialog = ProgressDialog.show(NewTopicActivity.this, null, "发布中...", true, true);
				OnCreateDiscussTopicListener listener = new OnCreateDiscussTopicListener(){

					@Override
					public void onSuccess(NetGetCreateDiscussTopic topic)
					{
						progressDialog.dismiss();
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onFailed(String message)
					{
						Toast.makeText(NewTopicActivity.this, "创建话题失败,请检查网络", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}

				};
				// Plain topics are sent with only the text and the course id.
				if(topicType == 0){
					DiscussModule.getInstance().createDiscussTopic(postContent, courseId, listener);
				}
				else
				{
					TopicAdditional additional = new TopicAdditional();
					additional.setCourseId(courseId);
					additional.setPlayTime(playTime);
					additional.setVideoId(videoId);
					additional.setSubtitleItemId(subtitleItemId);
					additional.setTitle(title);
					if(courseName!=null && !courseName.isEmpty()){
						additional.setCourseName(courseName);
					}
					// Without a course id, the topic is sent with no course and no additional
					// data, keeping only its text and type.
					if(courseId == null){
						DiscussModule.getInstance().createDiscussTopic(postContent, null, null, topicType, listener);
					}else{
						DiscussModule.getInstance().createDiscussTopic(postContent, courseId, additional, topicType, listener);
					}
				}
			}
		}
	}

	private void setListeners()
	{
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onBackPressed()
	{
		// Only non-empty input brings up the confirmation dialog. Confirming finishes the activity
		// directly, while cancelling just closes the dialog and keeps the text.
		if(inputEdit.getText()!=null && !inputEdit.getText().toString().isEmpty()){
			new AlertDialog.Builder(this).setMessage("确认退出编辑吗?").setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();	
				}
				}).show();
		}else{
			super.onBackPressed();
		}
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Page name and session tracking are started here and paired with the matching end calls
		// in onPause.
		MobclickAgent.onPageStart("新话题");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("新话题");
		MobclickAgent.onPause(this);
	}	
}
