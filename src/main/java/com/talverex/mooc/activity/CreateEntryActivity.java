/*
 * Takes input for a new glossary entry and sends it to EntryModule. onCreate reads the extras and
 * wires the clear icons. onSave checks login and required fields, then creates the entry off the
 * main thread and handles the outcome on the main thread.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.ui.obj.Entry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Adds a word with its explanation and a comment to the glossary of a course (courseId) or a
 * group (groupId, groupName). The "word" extra fills the word in; "editable" false keeps it as
 * given. Answers RESULT_OK once the entry is saved.
 */
public class CreateEntryActivity extends AppCompatActivity {
    @BindView(R.id.word)
    EditText word;
    @BindView(R.id.explain)
    EditText explain;
    @BindView(R.id.comments)
    EditText comments;
    @BindView(R.id.clear_word)
    ImageView clearWord;
    @BindView(R.id.clear_explain)
    ImageView clearExplain;
    @BindView(R.id.clear_comment)
    ImageView clearComment;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_entry_group)
    TextView entryGroup;

    /**
     * Only one of these is normally set: courseId for a course glossary, groupId for a group
     * glossary. Both are passed to createEntry as given.
     */
    private String courseId;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_entry);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        courseId = getIntent().getStringExtra("courseId");
        groupId = getIntent().getStringExtra("groupId");
        String groupName = getIntent().getStringExtra("groupName");
        // Without a group name the label falls back to the course-glossary text.
        entryGroup.setText(groupName != null ? groupName : "课程词汇");
        String text = getIntent().getStringExtra("word");
        if (text != null) {
            word.setText(text);
        }
        // A disabled word field cannot be typed in, and the clear icon skips it as well.
        word.setEnabled(getIntent().getBooleanExtra("editable", true));
        clearWord.setOnClickListener(clear(word));
        clearExplain.setOnClickListener(clear(explain));
        clearComment.setOnClickListener(clear(comments));
    }

    private View.OnClickListener clear(final EditText edit) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled check keeps a fixed, non-editable word from being wiped.
                if (edit.isEnabled()) {
                    edit.setText("");
                }
            }
        };
    }

    void onSave() {
        // A logged-out user is sent to PendingLoginActivity and nothing is saved; the screen stays
        // open underneath.
        if (!UserModule.getInstance().isLogin()) {
            startActivity(new Intent(this, PendingLoginActivity.class));
            return;
        }
        // Whitespace-only input counts as empty, so the word and the explanation are both
        // required, while the comment may be blank.
        if (TextUtils.isEmpty(word.getText().toString().trim()) || TextUtils.isEmpty(explain.getText().toString().trim())) {
            Toast.makeText(this, "请填写词汇和释义", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three fields are trimmed before sending. The request runs on a new thread, and its
        // result is delivered on the main thread so the callbacks can touch views.
        EntryModule.getInstance().createEntry(courseId, groupId, word.getText().toString().trim(),
                explain.getText().toString().trim(), comments.getText().toString().trim())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Entry>() {
                    @Override
                    public void call(Entry entry) {
                        Toast.makeText(CreateEntryActivity.this, "已添加", Toast.LENGTH_SHORT).show();
                        // The caller sees RESULT_OK only after the server has returned the created
                        // entry.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the screen stays open with the input kept, so the user can
                        // retry.
                        Toast.makeText(CreateEntryActivity.this, "添加失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like back; the call still falls through to super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
