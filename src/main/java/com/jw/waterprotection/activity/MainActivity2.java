/*
 * Shows two fragments in swipeable pages under a tab strip. onCreate inflates the layout, fills
 * the fragment list, links the TabLayout to the ViewPager, then installs an adapter that serves
 * pages and tab titles from two index-aligned lists.
 */
package com.jw.waterprotection.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.jw.waterprotection.R;
import com.jw.waterprotection.fragment.OneFragment;
import com.jw.waterprotection.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity2 extends AppCompatActivity{
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Index-aligned with fragments: getPageTitle reads this list by page position, so both lists
     * must keep the same length.
     */
    public List<String> titles = Arrays.asList("我的河道", "巡河记录");
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        fragments.add(OneFragment.newInstance());
        fragments.add(TwoFragment.newInstance());

        // Called before setAdapter. The TabLayout builds its tabs from getPageTitle once the
        // adapter is attached below, and the false flag stops it rebuilding tabs on later adapter
        // data changes.
        tabLayout.setupWithViewPager(viewPager, false);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }
}
