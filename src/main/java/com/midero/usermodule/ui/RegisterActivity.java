/*
 * Shows the registration screen by hosting a RegisterFragment under a titled action bar whose up
 * arrow closes the activity.
 */
package com.midero.usermodule.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.midero.usermodule.ui.fragment.RegisterFragment;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Request code for starting this screen for a result; no code in this class reads it.
     */
    public static final int REQUEST_REGISTER = 37;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.register_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on a first start: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.register_container, new RegisterFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow finishes the activity and returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
