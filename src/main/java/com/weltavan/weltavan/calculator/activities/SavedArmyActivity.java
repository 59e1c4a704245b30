/*
 * Hosts SavedArmyFragment under a toolbar with an Up arrow, and logs one analytics page view on
 * first creation. It also ties the banner ad's pause, resume and destroy calls to the activity
 * lifecycle.
 */
package com.weltavan.weltavan.calculator.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.calculator.fragments.SavedArmyFragment;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SavedArmyActivity extends AppCompatActivity{
    AdView adView;
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_army);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        // The portrait_only resource can differ per configuration, letting some devices lock to
        // portrait.
        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.saved_army_title);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        // The fragment add and the analytics event both happen only on first creation. Afterwards
        // the fragment manager restores the fragment, and the view is not counted twice.
        if (savedInstanceState == null) {
            SavedArmyFragment fragment = SavedArmyFragment.newInstance();
            // Use the Support Library Manager to add the fragment to the activity
            getSupportFragmentManager().beginTransaction().add(R.id.saved_fragment, fragment).commit();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "saved_army_page");
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    protected void onDestroy(){
        // Guarded because a layout without an ad view leaves adView null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back. True is returned for every item, so each one counts as
        // consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call and resumed after it in onResume.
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
