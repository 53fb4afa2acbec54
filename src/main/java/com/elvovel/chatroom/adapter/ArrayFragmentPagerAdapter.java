/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.elvovel.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so pages are read from that
     * list, not a copy.
     */
    List<Fragment> fragments = new ArrayList<>();

    public ArrayFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();

    }
}
