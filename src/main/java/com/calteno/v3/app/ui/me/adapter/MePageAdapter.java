/*
 * Gives a FragmentPagerAdapter a fixed list of fragments and their tab titles, both held as the
 * caller's own lists. The page count comes from the fragment list alone, so titles needs an entry
 * at every fragment index, or getPageTitle throws for the missing positions.
 */
package com.calteno.v3.app.ui.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of a member profile: one page per fragment, titled by the title at the same index.
 */
public class MePageAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public MePageAdapter(FragmentManager fm, FragmentActivity activity, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
