package com.weltavan.weltavan.clashinfo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.fragments.ItemDetailsFragment;
import com.weltavan.weltavan.clashinfo.fragments.ItemListFragment;
import com.weltavan.weltavan.utils.ViewUtils;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * An activity representing a list of Clash Stats. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link ClashItemDetailsActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */
@SuppressWarnings("WeakerAccess")
public class ItemListActivity extends AppCompatActivity implements ItemListFragment.Callbacks {
    private static final String TAG = ItemListActivity.class.getSimpleName();

    SharedPreferences preferences;
    FirebaseAnalytics analytics;
    AdView adView;

    /**
     * Whether or not the activity is in two-pane mode
     */
    private boolean isTwoPane;
    /**
     * Selects which list is shown, 0 to 6 as mapped in getTitleForType. It comes from the intent,
     * or else from the value saved in onStop.
     */
    private int itemType;

    /**
     * Maps itemType to the toolbar title and the analytics name. Any value outside 0 to 6 gets a
     * literal fallback text.
     */
    private String getTitleForType() {
        String title;
        switch (itemType) {
            case 0:
                title = getString(R.string.defensive_buildings);
                break;
            case 1:
                title = getString(R.string.resource_buildings);
                break;
            case 2:
                title = getString(R.string.army_buildings);
                break;
            case 3:
                title = getString(R.string.traps);
                break;
            case 4:
                title = getString(R.string.troops_list);
                break;
            case 5:
                title = getString(R.string.spells_list);
                break;
            case 6:
                title = getString(R.string.heroes_list);
                break;
            default:
                title = "nothing found";
        }

        return title;
    }

    /**
     * Both branches cast item to Parcelable, so every BaseInfo passed here must implement
     * Parcelable or the cast throws. The view event is logged in either mode.
     */
    @Override
    public void onItemClicked(BaseInfo item) {
        if (isTwoPane) {
            // In two-pane mode, show the detail view in this activity
            // by replacing the detail fragment using a
            // fragment transaction.
            ItemDetailsFragment fragment = ItemDetailsFragment.newInstance((Parcelable) item);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.info_detail_fragment, fragment)
                    .commit();
        } else {
            // Otherwise launch a new activity to present the detail view.
            Intent intent = new Intent(this, ClashItemDetailsActivity.class);
            // "detail" and "item_type" are the keys ClashItemDetailsActivity reads.
            intent.putExtra("detail", (Parcelable) item);
            intent.putExtra("item_type", itemType);

            startActivity(intent);
        }

        // report clicked item
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * Selection only replaces the detail pane in two-pane mode. On handsets it does nothing, and
     * unlike a click it is not logged.
     */
    @Override
    public void onItemSelected(BaseInfo item) {
        if (isTwoPane) {
            // In two-pane mode, show the detail view in this activity
            // by replacing the detail fragment using a
            // fragment transaction.
            ItemDetailsFragment fragment = ItemDetailsFragment.newInstance((Parcelable) item);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.info_detail_fragment, fragment)
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (findViewById(R.id.info_detail_fragment) != null) {
            // If the detail container view is present, then the
            // activity should be in two-pane mode.
            isTwoPane = true;
        }

        // getPreferences is private to this activity, so the saved item type is not shared with
        // other screens.
        preferences = getPreferences(Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // An explicit extra wins. Otherwise the type saved in the last onStop is used, or 1 on a
        // first run.
        if (intent.hasExtra("item_type")) {
            itemType = intent.getIntExtra("item_type", 1);
        } else {
            itemType = preferences.getInt("item_type", 1);
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getTitleForType());

        analytics = FirebaseAnalytics.getInstance(this);
        // report the current building
        if (savedInstanceState == null) {
            // Logging and the list fragment are set up only on first creation, because the
            // fragment manager restores the fragment after recreation.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, getTitleForType());
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

            ItemListFragment fragment = ItemListFragment.newInstance(itemType);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_list_fragment, fragment)
                    .commit();
        }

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

    /**
     * Saving here lets a later launch without an "item_type" extra reopen the same list. apply()
     * writes in the background, so onStop does not block.
     */
    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("item_type", itemType);

        editor.apply();
    }
}
