/*
 * Shows a special item's per-level item lists as ViewPager pages, with previous and next buttons
 * and a current-level label. onCreate reads the slot type and id from the intent, has
 * LevelItemPagesBuilder build one fragment per level from the shared LevelItemDatabase, and loads
 * them into a FragmentListAdapter. Scrolling updates currentPage and the label, and the buttons
 * step one page with wrap-around at both ends.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.FragmentListAdapter;
import com.weltavan.weltavan.utils.ClashEnums;

import java.util.List;

/**
 * Activity for displaying items based on levels of a special item
 */

public class SpecialLevelItemsActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    ViewPager pager;
    FragmentListAdapter pagerAdapter;
    TextView levelLabel;
    /**
     * Zero-based index of the page last reported by onPageScrolled; the wrap checks compare
     * against it.
     */
    int currentPage = 0;
    /**
     * Set once in onCreate from the built page list.
     */
    int pageCount = 0;

    /**
     * Starts this activity
     * @param context would be used in order to start the activity
     * @param itemType of the item that we want to display
     * @param itemId of the item that we want to display
     */
    public static void start(Context context, String itemType, int itemId) {

        // itemType must be the exact name of a ClashEnums.SlotType constant, since onCreate turns
        // it back with valueOf.
        Intent starter = new Intent(context, SpecialLevelItemsActivity.class);
        starter.putExtra("EXTRA_ITEM_TYPE", itemType);
        starter.putExtra("EXTRA_ITEM_ID", itemId);
        context.startActivity(starter);
    }

    private void addFragments(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            pagerAdapter.addFragment(fragment);
        }
    }

    private void showPrevious() {

        // With pageCount 5, page 0 wraps to 4; otherwise the pager steps back one from its own
        // current item.
        if (currentPage == 0) {
            pager.setCurrentItem(pageCount - 1);
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private void showNext() {

        // With pageCount 5, page 4 wraps to 0; otherwise the pager moves forward one.
        if (currentPage == (pageCount - 1)) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page on screen, so while swiping forward the label keeps the
        // earlier level until the next page settles; the label is 1-based, so position 0 shows
        // "1".
        currentPage = position;
        levelLabel.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.prev_button:
                showPrevious();
                break;
            case R.id.next_button:
                showNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_level);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Grab item type from intent
        ClashEnums.SlotType slotType = ClashEnums.SlotType.valueOf(getIntent().getStringExtra("EXTRA_ITEM_TYPE"));
        // A missing id extra defaults to 0.
        int id = getIntent().getIntExtra("EXTRA_ITEM_ID", 0);


        // Fragment Management
        LevelItemSource source = LevelItemDatabase.getInstance(this);
        LevelItemPagesBuilder pagesBuilder = new LevelItemPagesBuilder(source);
        // Only the TOWNHALL slot type yields a page list; the steps below iterate over and size
        // that list.
        List<Fragment> fragmentList = pagesBuilder.createPages(slotType, id);

        // Views
        pager = (ViewPager) findViewById(R.id.level_viewpager);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());

        addFragments(fragmentList);
        pageCount = fragmentList.size();

        // The adapter is set after all fragments are added, so the pager sees the full page count
        // from the start.
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        Button previous = (Button) findViewById(R.id.prev_button);
        if (previous != null) {
            previous.setOnClickListener(this);
        }

        Button next = (Button) findViewById(R.id.next_button);
        if (next != null) {
            next.setOnClickListener(this);
        }

        levelLabel = (TextView) findViewById(R.id.current_level);
        // currentPage is still 0 here, so the label starts at "1" before any scroll callback.
        levelLabel.setText(String.valueOf(currentPage + 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back key.
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
