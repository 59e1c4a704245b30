/*
 * Runs the army calculator: two TroopSelectionFragment pages, one for troops and one for spells,
 * edit one shared ArmyCalculator loaded from the stored home state. The pages report changes
 * through onUnitsUpdated, which writes them into the model. On layouts with a side pane, it also
 * refreshes the ArmyQueueFragment there. That fragment and ArmyQueueActivity both read the model
 * wrapped as an ArmyQueue. The options menu clears both pages or opens SaveArmyDialog, whose
 * callback passes the new army id to both pages. The floating button opens the full queue screen.
 */
package com.weltavan.weltavan.calculator.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.SectionsPagerAdapter;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.parsers.HomeStateLoader;
import com.weltavan.weltavan.calculator.model.ArmyQueue;
import com.weltavan.weltavan.calculator.model.ArmyCalculator;
import com.weltavan.weltavan.calculator.model.ArmyUnit;
import com.weltavan.weltavan.calculator.dialogs.SaveArmyDialog;
import com.weltavan.weltavan.calculator.fragments.ArmyQueueFragment;
import com.weltavan.weltavan.calculator.fragments.TroopSelectionFragment;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CalculatorMainActivity extends AppCompatActivity implements View.OnClickListener,
        SaveArmyDialog.OnArmySavedListener, ArmyQueueFragment.ArmyQueueProvider, TroopSelectionFragment.Callbacks {
    /**
     * Shared model of the current army, rebuilt from the stored home state on each onCreate.
     */
    ArmyCalculator armyModel;
    SectionsPagerAdapter pagerAdapter;
    AdView adView;
    /**
     * Kept so clearArmy can reach the pages. On recreation they are looked up by tag instead of
     * being created again.
     */
    TroopSelectionFragment troopsFragment;
    TroopSelectionFragment spellsFragment;
    /**
     * True only when the layout has a display_fragment container, meaning the queue is shown
     * beside the pager.
     */
    private boolean hasDisplayFragment;

    /**
     * Snapshots the current model into a new ArmyQueue and sends it under "army_intent", the key
     * ArmyQueueActivity reads.
     */
    private void openArmyQueue() {
        Intent intent = new Intent(this, ArmyQueueActivity.class);
        intent.putExtra("army_intent", new ArmyQueue(armyModel));
        startActivity(intent);
    }

    private void showSaveDialog() {
        SaveArmyDialog dialog = new SaveArmyDialog();
        dialog.show(getSupportFragmentManager(), "saveArmy");
    }

    /**
     * Relies on the pages having been added troops first and spells second, so adapter items 0 and
     * 1 map to those fragments.
     */
    @Override
    public void onArmySaved(int armyId) {
        TroopSelectionFragment troops = (TroopSelectionFragment) pagerAdapter.getItem(0);
        TroopSelectionFragment spells = (TroopSelectionFragment) pagerAdapter.getItem(1);
        if (troops != null) {
            troops.saveNewArmy(armyId);
        }
        if (spells != null){
            spells.saveNewArmy(armyId);
        }
    }

    @Override
    public void onUnitsUpdated(ArrayList<ArmyUnit> units, int armyType) {
        // Only army type 4 counts as troops. Every other type, including the 5 given to the spells
        // page, goes to setSpells.
        if (armyType == 4){
            armyModel.setTroops(units);
        } else{
            armyModel.setSpells(units);
        }
        // Finds the pane by the tag given in onCreate. A non-null troopTime is taken to mean its
        // views exist, so updateViews is skipped until then.
        if (hasDisplayFragment){
            ArmyQueueFragment fragment = (ArmyQueueFragment) getSupportFragmentManager().findFragmentByTag("display_fragment");
            if (fragment.troopTime != null) {
                fragment.updateViews();
            }
        }
    }

    /**
     * Builds a new ArmyQueue from the model on each call, so every caller sees the troops and
     * spells as they stand at that moment.
     */
    @Override
    public ArmyQueue getArmyQueue() {
        return new ArmyQueue(armyModel);
    }

    public void clearArmy(){
        // Null checks cover pages that were not found by tag after a recreation.
        if (this.troopsFragment != null){
            this.troopsFragment.resetAllUnits();
        }
        if (this.spellsFragment != null){
            this.spellsFragment.resetAllUnits();
        }
    }

    /**
     * Only the floating button is handled; any other view id does nothing.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fab:
                this.openArmyQueue();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_main);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.army_calc_title);
        }
        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "calculator_main_page");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
        // The model is reloaded from the home state on every creation, including after a rotation.
        this.armyModel = new HomeStateLoader().loadHomeState(this);
        Intent initialIntent = this.getIntent();
        // Id of a saved army for the pages to open; it is 0 when the extra is missing, and both
        // pages receive the same value.
        int armyId = initialIntent.getIntExtra("armyid", 0);

        if (savedInstanceState == null){
            // Troops get army type 4 with the troop capacity. Spells get army type 5 with the total
            // spell capacity.
            troopsFragment = TroopSelectionFragment.newInstance
                    (4, this.armyModel.getTroopCapacity(), armyId);
            spellsFragment = TroopSelectionFragment.newInstance
                    (5, this.armyModel.getSpellCapacityTotal(), armyId);
        } else{
            // After a recreation the fragment manager already holds the pages, so they are found
            // by the "android:switcher:<pager id>:<position>" tag form that a FragmentPagerAdapter
            // gives its pages.
            this.troopsFragment =
                    (TroopSelectionFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.calculator_viewpager + ":0");
            this.spellsFragment =
                    (TroopSelectionFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.calculator_viewpager + ":1");
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.calculator_viewpager);
        // The adapter is rebuilt on each creation around whichever page instances were created or
        // found above, troops at position 0 and spells at 1.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(troopsFragment, "Troops");
        pagerAdapter.addFragment(spellsFragment, "Spells");
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        if (fab != null){
            // Clicks reach onClick, which dispatches by view id.
            fab.setOnClickListener(this);
        }

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);

        // On wide layouts the queue is shown next to the pager. Using replace with a tag lets
        // onUnitsUpdated find it later and leaves one copy in the container after a recreation.
        if (findViewById(R.id.display_fragment) != null){
            this.hasDisplayFragment = true;
            ArmyQueueFragment fragment = new ArmyQueueFragment();
            // Use the Support Library Manager to add the fragment to the activity
            getSupportFragmentManager().beginTransaction().replace(R.id.display_fragment, fragment, "display_fragment").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.calculator_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy(){
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as Back, and the two menu entries clear the pages or open the save dialog.
        // Every item returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.clear_army:
                this.clearArmy();
                break;
            case R.id.save_army:
                this.showSaveDialog();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The layout may lack an ad view, so each lifecycle call checks it first.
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

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState){
        // The fragment manager saves the pages here, so a recreation finds them by tag.
        super.onSaveInstanceState(savedInstanceState);
    }
}
