/*
 * Supplies a ViewPager's pages from two parallel lists that addFragment fills, so the fragment and
 * the title at the same index make up one page. getItem and getPageTitle index those lists
 * directly, and getCount follows the fragment list.
 */
package com.weltavan.weltavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SectionsPagerAdapter extend from FragmentPagerAdapter it will return our fragment by page number
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Default constructor
     * @param fm Support Fragment Manager
     */
    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        // Both lists grow together, so titles index i stays paired with fragments index i;
        // getPageTitle relies on that pairing.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
