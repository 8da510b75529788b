/*
 * Supplies a fixed 8 pages. Each page is a fresh PageFragment built by PageFragment.newInstance
 * with its index, and its title is looked up by index in titles.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorlaRel.VideoMerge.ui.PageFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"","","","","","","",""};

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles has 8 entries, matching getCount, so every page position is a valid index.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
       return PageFragment.newInstance(position);
    }
}
