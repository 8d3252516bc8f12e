/*
 * Serves fragments from a caller-supplied list to a ViewPager, with titles read by the same index
 * from a parallel array.
 */
package com.weldario.basemodule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of fragments with their titles. */
public class CustomerPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final ArrayList<Fragment> fragments;

    public CustomerPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        // With this behaviour only the visible page reaches the resumed state; the other pages
        // stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone. The titles array must be at least as
        // long, or getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
