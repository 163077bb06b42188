/*
 * Shows an about screen with a physics layout, a version label and a toolbar with an up button.
 * onCreate injects views before anything reads textVersion or physicsLayout, then fills the label
 * from the package's version name. Both click handlers run the same sequence on the layout's
 * physics object.
 */
package com.talverex.mooc.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.jawnnypoo.physicslayout.PhysicsLinearLayout;

public class AboutActivity extends AppCompatActivity {

    @InjectView(R.id.text_version)
    TextView textVersion;

    @InjectView(R.id.physics_layout)
    PhysicsLinearLayout physicsLayout;
    @OnClick(R.id.phy_image)
    void onPhyImageClick(){
        // a() runs only when b() returns false; c() runs on every click either way.
        if (!physicsLayout.getPhysics().b()){
            physicsLayout.getPhysics().a();

        }
        physicsLayout.getPhysics().c();
    }

    @OnClick(R.id.text_version)
    void onVersionClick(){
        if (!physicsLayout.getPhysics().b()){
            physicsLayout.getPhysics().a();
        }
        physicsLayout.getPhysics().c();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, since injection finds views in the inflated layout.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PackageInfo pinfo = null;
        try {
            pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // pinfo stays null if the lookup threw, and the label then keeps its layout text.
        if (pinfo != null){
            textVersion.setText("译学馆 "+pinfo.versionName);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back key.
        if (item.getItemId() == android.R.id.home){
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
