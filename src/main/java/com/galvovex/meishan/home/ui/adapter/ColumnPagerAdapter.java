/*
 * Serves a prebuilt list of fragments and titles to a ViewPager by position. The adapter creates
 * no fragments itself and keeps the caller's lists, so both must stay in step with the pager's
 * pages.
 */
package com.galvovex.meishan.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed column screen, one fragment per sub-column, titled by the column names.
 * The icon lists (unchecked/checked) are the tab strip's; the strip takes them itself.
 */
public class ColumnPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public ColumnPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles,
                              ArrayList<String> uncheckedIcons, ArrayList<String> checkedIcons) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter may drop off-screen fragments and ask again; this always returns the
        // same instance from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages: with four fragments and three titles, page 3 gets an
        // empty title instead of an index error.
        return position < titles.size() ? titles.get(position) : "";
    }
}
