/*
 * Hosts the levels fragment for one item and wires it to an ItemDetailsPresenter backed by the
 * local item database, with a banner ad below. Callers launch it through start, which puts the
 * item id in the intent. onCreate reads the id back, reuses or creates the fragment, then builds a
 * fresh presenter on every creation. The ad view is paused, resumed and destroyed along with the
 * activity.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.ItemDetailsPresenter;
import com.weltavan.weltavan.clashinfo.database.ItemDatabase;
import com.weltavan.weltavan.clashinfo.fragments.ItemLevelsFragment;
import com.weltavan.weltavan.utils.FragmentHelper;
import com.weltavan.weltavan.utils.ViewUtils;
import com.google.android.gms.ads.AdView;

public class ItemDetailsActivity extends AppCompatActivity {
    AdView adView;

    /**
     * Allows calling of this activity passing in required elements
     *
     * @param context Activity context the code is executing in.
     * @param itemId  Id of the clicked listed item.
     */
    public static void start(Context context, int itemId) {
        Intent intent = new Intent(context, ItemDetailsActivity.class);
        intent.putExtra("ITEM_ID", itemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        // Without the ITEM_ID extra the id falls back to 0.
        int itemId = intent.getIntExtra("ITEM_ID", 0);

        ItemLevelsFragment detailsFragment = (ItemLevelsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // created only when none is found in the container.
        if (detailsFragment == null) {
            // Create the fragment
            detailsFragment = ItemLevelsFragment.newInstance(itemId);
            FragmentHelper.replaceFragment(getSupportFragmentManager(), detailsFragment, R.id.fragment);
        }

        // Create the presenter
        ItemDatabase localDb = ItemDatabase.getInstance(getApplicationContext());
        // The presenter is not kept in a field; its constructor hands it to the fragment through
        // setPresenter, and that link is remade on every onCreate.
        new ItemDetailsPresenter(itemId, localDb, detailsFragment);

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses and resumed only after it resumes.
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
