package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.fragments.ItemDetailsFragment;
import com.weltavan.weltavan.utils.ViewUtils;
import com.google.android.gms.ads.AdView;

/**
 * An activity representing a single ClashInfo detail screen. This
 * activity is only used narrow width devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link ItemListActivity}.
 */
@SuppressWarnings("WeakerAccess")
public class ClashItemDetailsActivity extends AppCompatActivity {
    private static final String TAG = ClashItemDetailsActivity.class.getSimpleName();

    int itemType;
    BaseInfo detail;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clash_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The portrait lock follows a resource flag, so configuration-specific resources decide
        // which devices stay in portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent actIntent = getIntent();
        // The same "detail" extra is read twice. The typed copy supplies the title, and the
        // Parcelable copy becomes the fragment argument.
        detail = (BaseInfo) actIntent.getParcelableExtra("detail");
        Parcelable detailArg = actIntent.getParcelableExtra("detail");
        // "item_type" falls back to 0 when the caller did not set it.
        itemType = actIntent.getIntExtra("item_type", 0);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            ItemDetailsFragment fragment = ItemDetailsFragment.newInstance(detailArg);
            getSupportFragmentManager().beginTransaction().add(R.id.detail_view, fragment).commit();
        }

        adView = (AdView) findViewById(R.id.adView);
        ViewUtils.loadAd(adView);

        // The title comes from detail.getTitle(), so this screen requires the "detail" extra to be
        // present.
        getSupportActionBar().setTitle(detail.getTitle());
    }

    @Override
    protected void onDestroy() {
        // The ad view is only touched when the layout provides one.
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad call runs before super.onPause here and after super.onResume below. It therefore
        // runs only while the activity is resumed.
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
