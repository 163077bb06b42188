/*
 * Hosts a ShortVideoNoCompleteListFragment: the action, entry id and data extras from the
 * launching intent are passed to its factory, and an optional name extra becomes the action bar
 * title.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.ShortVideoNoCompleteListFragment;

public class ShortVideoNoCompleteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_no_translate);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing action extra yields -1 and a missing entry id yields 0, and both are passed on
        // unchanged.
        final int action = getIntent().getIntExtra("arg_action", -1);
        int entryId = getIntent().getIntExtra("arg_entryid", 0);
        String data = getIntent().getStringExtra("originalData");
        String name = getIntent().getStringExtra("arg_name");
        if (name != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name);
        }
        // savedInstanceState is not checked, so each onCreate commits a new fragment that replaces
        // whatever the container holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_short_video_no_translate,
                ShortVideoNoCompleteListFragment.newInstance(action, entryId, data)).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
