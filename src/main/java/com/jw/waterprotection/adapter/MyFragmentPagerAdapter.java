/*
 * Serves a list of fragments and their tab titles to a ViewPager, with position i mapping to
 * fragments.get(i) and titles.get(i). Both lists must be set before the pager asks for a count or
 * title, since getCount and getPageTitle read them directly.
 */
package com.jw.waterprotection.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;
    public List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Left empty so the base class never detaches a page's fragment when that page leaves the
     * pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
