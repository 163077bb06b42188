/*
 * Hosts a WebFragment that loads the URL passed in the launching intent's "URL" extra and relays
 * its title changes to the toolbar. The back key is honoured only when the fragment reports that
 * going back is allowed. The menu offers a feedback screen, labelled with the current page title.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.fragment.WebFragment;
import com.talverex.mooc.fragment.OnTitleChangedListener;
import com.midero.feedbacklib.CreateFeedbackActivity;

public class WebActivity extends AppCompatActivity implements OnTitleChangedListener {

    /**
     * Kept so onBackPressed can ask it whether back is allowed.
     */
    private WebFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar((Toolbar) findViewById(R.id.web_tool_bar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String url = getIntent().getStringExtra("URL");
        Logger.log("WebActivityUrl:"+url);
        fragment = WebFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_web,fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_bar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_feedback) {
            Intent intent = new Intent(this, CreateFeedbackActivity.class);
            String appName = null;
            if (getSupportActionBar() != null) {
                // The action bar title is the last one set through onTitleChanged.
                appName = (String) getSupportActionBar().getTitle();
            }
            // A missing title, or one equal to the fixed placeholder string, falls back to a fixed
            // web-page label.
            if (appName == null || appName.equals("示例应用")) {
                appName = "网页";
            }
            intent.putExtra("addi", appName );
            startActivity(intent);
        }
        // Up and feedback also reach the super implementation, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the fragment refuses, the press is swallowed and the activity stays open.
        if(fragment.isBackAllowed()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Web页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Web页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onTitleChanged(String title) {
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(title);
        }
    }
}
