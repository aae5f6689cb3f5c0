/*
 * Supplies a ViewPager with a fixed list of page fragments and their titles. Both lists are held
 * as the caller passed them, not copied, so the caller owns them, and the pager sees a change to
 * them only after notifyDataSetChanged.
 */
package com.galvovex.meishan.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a news tab, one fragment per child column, titled by the column names. The icon
 * lists (unchecked/checked) are the tab strip's; the strip takes them itself.
 * Pages leaving the pager are removed, so a new adapter on the same pager shows its own
 * fragments.
 */
public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public NewsViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles,
                                ArrayList<String> uncheckedImgUrls, ArrayList<String> checkedImgUrls) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Assumes a valid position; the pager asks only for positions below getCount, which is the
        // fragment count.
        return fragments.get(position);
    }

    /** The page at position, or null outside the pages. */
    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments: with 3 fragments and 2 titles, page 2 gets an empty
        // title rather than an index error.
        return position < titles.size() ? titles.get(position) : "";
    }
}
