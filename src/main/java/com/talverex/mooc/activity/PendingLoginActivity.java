/*
 * Acts as a login gate with no layout of its own. If the user is already logged in, it finishes at
 * once. Otherwise it opens LoginActivity for a result. A successful login moves on to
 * FirstLoginActivity, and any other result just closes this screen.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.ui.LoginActivity;

public class PendingLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserModule.getInstance().isLogin()) {
            finish();
            // Returning here stops the login screen from being started after finish has been
            // requested.
            return;
        }

        Intent intent = new Intent(this, LoginActivity.class);

        startActivityForResult(intent, LoginActivity.INTENT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored, which leaves this activity open.
        if (requestCode == LoginActivity.INTENT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent(this, FirstLoginActivity.class);
                startActivity(i);
                finish();
            } else {
                finish();
            }
        }
    }
}
