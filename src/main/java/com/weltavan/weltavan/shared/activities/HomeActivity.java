/*
 * Hosts the home screen inside a navigation drawer layout. onCreate sets up the toolbar, makes
 * this activity the drawer menu's listener, adds the home fragment on first creation and loads a
 * banner ad. Menu choices start the calculator, army setup and saved army screens or open the
 * privacy policy link. The toolbar's home button opens the drawer, and back closes an open drawer
 * before leaving. The banner ad is paused, resumed and destroyed in step with the activity
 * lifecycle.
 */
package com.weltavan.weltavan.shared.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.ActivityHelper;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.calculator.activities.ArmyBuilderSetupActivity;
import com.weltavan.weltavan.calculator.activities.CalculatorMainActivity;
import com.weltavan.weltavan.calculator.activities.SavedArmyActivity;
import com.weltavan.weltavan.shared.fragments.HomeFragment;
import com.google.android.gms.ads.AdView;

/**
 * Activity that contains the structure of the application and also the
 * main menu (navigation bar) where users can navigate to other parts of
 * the application.
 */
public class HomeActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /* Current navigation drawer instance */
    private DrawerLayout drawer;
    /* Current ad instance */
    AdView adView;
    SparseIntArray itemCounts = new SparseIntArray();

    ///////////////////////////////////////////////////////////////////////////
    // Interface Implementations
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // The three in-app destinations close the drawer after starting their activity, so it is
        // shut when the user returns; the privacy branch leaves the drawer as it is.
        switch(menuItem.getItemId()) {
            case R.id.calculator:
                startActivity(new Intent(this, CalculatorMainActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.setup_army:
                startActivity(new Intent(this, ArmyBuilderSetupActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.saved_armies:
                startActivity(new Intent(this, SavedArmyActivity.class));
                drawer.closeDrawers();
                break;
            case R.id.privacy:

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-site.example/privacy-policy"));
                // resolveActivity returns null when no installed app can handle the link, and
                // skipping startActivity then avoids an ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

        // True is returned for every id, unknown ones included, which tells NavigationView to show
        // the tapped item as selected.
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {

        // drawer is null if onCreate found no drawer_layout view, and back then behaves as usual;
        // with a drawer, a press closes an open drawer and only a press with it closed leaves the
        // activity.
        if (drawer != null) {

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up indicator becomes a menu icon, and onOptionsItemSelected turns taps on it
            // into opening the drawer.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // portrait_only is a boolean resource, so resource qualifiers can decide per configuration
        // whether the screen is locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Retrieve navigation drawer from the layout
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Retrieve navigation view from the layout
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        // This runs only on first creation. On recreation the fragment manager restores the home
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {

            // The helper calls also sit in the first-creation branch, so they are skipped when the
            // activity is recreated from saved state.
            ActivityHelper.initialize(this);
            ActivityHelper.applyTheme(this);

            HomeFragment fragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.home_fragment, fragment).commit();
        }

        // The ad is loaded on every creation, recreation included, and the lifecycle methods below
        // act on this same instance.
        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, though nothing is inflated into it.
        return true;
    }

    @Override
    protected void onDestroy() {

        // destroy releases the ad before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                drawer.openDrawer(GravityCompat.START);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {

        // The ad is paused before the superclass pause and resumed after the superclass resume, so
        // it runs only while the activity is in the foreground.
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
    protected void onStart() {
        super.onStart();
    }
}
