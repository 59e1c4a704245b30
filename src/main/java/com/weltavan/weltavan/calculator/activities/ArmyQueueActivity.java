/*
 * Shows the training queue for an army handed over in the launching intent. onCreate reads the
 * ArmyQueue parcel from the "army_intent" extra, and ArmyQueueFragment pulls it back through
 * getArmyQueue, so the extra is stored before the fragment can ask for it. The banner ad's pause,
 * resume and destroy calls follow the activity lifecycle.
 */
package com.weltavan.weltavan.calculator.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.calculator.model.ArmyQueue;
import com.weltavan.weltavan.calculator.fragments.ArmyQueueFragment;
import com.google.android.gms.ads.AdView;

public class ArmyQueueActivity extends AppCompatActivity implements ArmyQueueFragment.ArmyQueueProvider {
    ArmyQueue armyQueue;
    AdView adView;

    /**
     * Returns the same parcel-read instance on every call; it is null if the intent carried no
     * such extra.
     */
    @Override
    public ArmyQueue getArmyQueue() {
        return this.armyQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_army_queue);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Army Queue");
        }
        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        // Read on every creation, not only the first, so a fragment restored after a rotation
        // still finds the queue. The key matches the one CalculatorMainActivity writes.
        this.armyQueue = intent.getParcelableExtra("army_intent");

        // Added only on first creation, because the fragment manager restores it on later ones.
        if (savedInstanceState == null) {
            ArmyQueueFragment fragment = new ArmyQueueFragment();

            // Use the Support Library Manager to add the fragment to the activity
            getSupportFragmentManager().beginTransaction().add(R.id.display_fragment, fragment).commit();
        }
        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    protected void onDestroy(){
        // The layout may lack an ad view, so every ad lifecycle call checks for null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
