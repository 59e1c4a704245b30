/*
 * Shows the builder-base item list. It places an ItemsFragment in the container, binds it to a
 * BuildingListPresenter over the local item database, and shows a banner ad whose pause, resume
 * and destroy follow the activity's lifecycle.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.BuildingListPresenter;
import com.weltavan.weltavan.clashinfo.database.ItemDatabase;
import com.weltavan.weltavan.clashinfo.fragments.ItemsFragment;
import com.weltavan.weltavan.utils.FragmentHelper;
import com.weltavan.weltavan.utils.ViewUtils;
import com.google.android.gms.ads.AdView;

public class ItemsActivity extends AppCompatActivity {
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.builder_list_title));

        // A fragment restored after recreation is reused, and a new one is created only when the
        // container is empty. The presenter is rebuilt either way, so the current fragment always
        // gets one through setPresenter.
        ItemsFragment fragment = (ItemsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        if (fragment == null) {
            fragment = ItemsFragment.newInstance();
            FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment);
        }

        ItemDatabase localDb = ItemDatabase.getInstance(this);
        new BuildingListPresenter(localDb, fragment);

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled above, behaves like the back button rather than
            // navigating to a parent screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }
}
