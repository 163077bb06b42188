/*
 * Opens an EntryListFragment for a course or group glossary, with an action bar whose up arrow
 * acts like back.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.EntryListFragment;

/**
 * The glossary of a course (INTENT_COURSE_ID) or a group (INTENT_GROUP_ID) on a screen of its
 * own.
 */
public class EntryListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_list);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the existing list, so a new one is made only
        // on the first start.
        if (savedInstanceState == null) {
            // Passes the course and group ids from the extras, either of which may be null, and
            // null as the third argument.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, EntryListFragment.newInstance(
                            getIntent().getStringExtra("INTENT_COURSE_ID"),
                            getIntent().getStringExtra("INTENT_GROUP_ID"), null))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
