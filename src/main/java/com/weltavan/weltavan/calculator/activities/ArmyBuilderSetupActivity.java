/*
 * Hosts the three army setup screens (barracks/factory, camps and heroes), either as swipeable
 * tabs or, when the layout has a container for each, side by side. onCreate picks the mode by
 * probing the inflated layout, logs an analytics page view on first creation, and then builds the
 * pages. Afterwards the banner ad is loaded, and its pause, resume and destroy calls follow the
 * activity's lifecycle. The Up arrow acts as Back.
 */
package com.weltavan.weltavan.calculator.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.SectionsPagerAdapter;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.calculator.fragments.BuilderSetupFragment;
import com.weltavan.weltavan.calculator.fragments.CampSetupFragment;
import com.weltavan.weltavan.calculator.fragments.HeroSetupFragment;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ArmyBuilderSetupActivity extends AppCompatActivity{
    /**
     * True when the inflated layout has a separate container for each setup fragment. It decides
     * between tabs and fixed panes for the life of this activity instance.
     */
    boolean barracksMode;
    AdView adView;
    SectionsPagerAdapter pagerAdapter;
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_army_builder_setup);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.setup_army);
        }
        // The portrait_only boolean resource lets resources for each configuration lock the screen
        // to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //The wide layout shows all setup fragments at once instead of in tabs
        if (findViewById(R.id.barracks_fragment) != null){
            barracksMode = true;
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // Logged only on first creation, so a rotation or other recreation does not count the page
        // view again.
        if (savedInstanceState == null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "setup_army_page");
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }

        // Tab mode builds a fresh adapter on every creation. Tab titles follow the order in which
        // fragments are added: Barracks/Factory, Camps, Heroes.
        if (!barracksMode){
            ViewPager viewPager = (ViewPager) findViewById(R.id.setup_viewpager);
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new BuilderSetupFragment(), "Barracks/Factory");
            pagerAdapter.addFragment(new CampSetupFragment(), "Camps");
            pagerAdapter.addFragment(new HeroSetupFragment(), "Heroes");
            // These null checks let a layout without a pager or tab strip still start.
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
            }
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        } else if (savedInstanceState == null){
            BuilderSetupFragment builderSetupFragment = new BuilderSetupFragment();
            CampSetupFragment campSetupFragment = new CampSetupFragment();
            HeroSetupFragment heroSetupFragment = new HeroSetupFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.barracks_fragment, builderSetupFragment)
                    .add(R.id.camp_fragment, campSetupFragment)
                    .add(R.id.hero_fragment, heroSetupFragment)
                    .commit();
        }

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    protected void onDestroy(){
        // The ad view may be absent from a layout, so each ad lifecycle call is guarded.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, marking it consumed whether or not it matched the Up arrow.
        return true;
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call, while onResume restarts it only after its
        // superclass call.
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
