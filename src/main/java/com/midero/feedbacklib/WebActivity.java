/*
 * Hosts a WebFragment for the page whose address arrives in the "URL" intent extra, under a
 * toolbar action bar with an up arrow. The back key goes through the fragment, but the up arrow
 * closes the activity directly.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.goyourfly.log.Logger;

public class WebActivity extends AppCompatActivity {

    private WebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0f);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        String url = getIntent().getStringExtra("URL");
        Logger.d("WebActivityUrl:" + url);

        // Each onCreate builds a new fragment and replaces whatever the container holds, so the
        // field refers to the fragment this instance added. A missing extra passes null to
        // newInstance.
        fragment = WebFragment.newInstance(url);
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes without asking canFinish, unlike the back key.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // the fragment decides whether the activity may close
        if (fragment.canFinish()) {
            super.onBackPressed();
        }
    }
}
