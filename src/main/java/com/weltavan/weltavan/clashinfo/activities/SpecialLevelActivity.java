/*
 * Pages through per-level details of either the town hall or the laboratory, chosen by which
 * parcelable extra the intent carries. onCreate fills a FragmentListAdapter with one fragment per
 * level group plus a full-screen ad page at position 2, then attaches the adapter to a ViewPager.
 * Scroll callbacks keep currentPosition and the level label in step with the pager. The previous
 * and next buttons move the pager using currentPosition and pageCount, wrapping from either end to
 * the other.
 */
package com.weltavan.weltavan.clashinfo.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.FragmentListAdapter;
import com.weltavan.weltavan.clashinfo.details.SpellGroup;
import com.weltavan.weltavan.clashinfo.details.UnitGroup;
import com.weltavan.weltavan.clashinfo.fragments.LabLevelFragment;
import com.weltavan.weltavan.clashinfo.fragments.ThLevelFragment;
import com.weltavan.weltavan.shared.fragments.FullAdFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SpecialLevelActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = SpecialLevelActivity.class.getSimpleName();

    ViewPager viewPager;
    FragmentListAdapter adapter;
    TextView levelText;
    FirebaseAnalytics analytics;

    SpellGroup townHall;
    UnitGroup laboratory;

    /**
     * currentPosition is the pager position last reported by onPageScrolled, not a level number.
     * pageCount must equal the number of fragments added to the adapter.
     */
    int currentPosition = 0;
    int pageCount = 0;

    /**
     * Groups 0 and 1 fill pages 0 and 1, the ad sits at page 2, and groups 2 to 10 fill pages 3 to
     * 11, giving the 12 pages set in onCreate.
     */
    private void populateTownHallLevels() {
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(0)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(1)));
        adapter.addFragment(FullAdFragment.newInstance());
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(2)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(3)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(4)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(5)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(6)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(7)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(8)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(9)));
        adapter.addFragment(ThLevelFragment.newInstance(townHall.getGroup(10)));
    }

    /**
     * Same layout as the town hall: groups 0 and 1, the ad at page 2, then groups 2 to 8 on pages
     * 3 to 9, giving 10 pages.
     */
    private void populateLabLevels() {
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(0)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(1)));
        adapter.addFragment(FullAdFragment.newInstance());
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(2)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(3)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(4)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(5)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(6)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(7)));
        adapter.addFragment(LabLevelFragment.newInstance(laboratory.getGroup(8)));
    }

    private void goToPreviousLevel() {
        // From the first page the pager jumps to the last one, for example page 11 of 12 for the
        // town hall.
        if (currentPosition == 0)
            viewPager.setCurrentItem(pageCount - 1);
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    private void goToNextLevel() {
        // From the last page the pager wraps back to page 0.
        if (currentPosition == pageCount - 1)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Left empty because onPageScrolled already tracks the position and updates the label.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, position 1 shows 2 and position 2 shows a blank. Position 3 shows 3 because
        // group 2 sits there.
        currentPosition = position;

        // page 2 is the ad page, so the pages after it are shifted by one
        if (currentPosition == 0 || currentPosition == 1) {
            levelText.setText(String.valueOf(currentPosition + 1));
        } else if (currentPosition == 2) {
            levelText.setText(" ");
        } else {
            levelText.setText(String.valueOf(currentPosition));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the two navigation buttons are registered with this listener, so any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.prev_button:
                goToPreviousLevel();
                break;
            case R.id.next_button:
                goToNextLevel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_level);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        viewPager = (ViewPager) findViewById(R.id.level_viewpager);
        adapter = new FragmentListAdapter(getSupportFragmentManager());

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();

        // add level info
        if (intent.getParcelableExtra("townhall") != null) {
            getSupportActionBar().setTitle(R.string.title_activity_th_levels);

            townHall = intent.getParcelableExtra("townhall");
            populateTownHallLevels();
            // 11 town hall groups plus one ad page.
            pageCount = 12;

            // report the current building
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "townhall levels");
        }

        if (intent.getParcelableExtra("lab") != null) {
            getSupportActionBar().setTitle(R.string.title_activity_lab_level);

            laboratory = intent.getParcelableExtra("lab");
            populateLabLevels();
            // 9 lab groups plus one ad page.
            pageCount = 10;

            // report the current building
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "laboratory levels");
        }

        // The event is logged even when neither extra is present; in that case the bundle carries
        // no item name.
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        Button prevButton = (Button) findViewById(R.id.prev_button);
        if (prevButton != null)
            prevButton.setOnClickListener(this);

        Button nextButton = (Button) findViewById(R.id.next_button);
        if (nextButton != null)
            nextButton.setOnClickListener(this);

        levelText = (TextView) findViewById(R.id.current_level);
        // The label starts at 1 for position 0, before any scroll callback has run.
        levelText.setText(String.valueOf(currentPosition + 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button rather than navigating to a parent
                // screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
