/*
 * Pages through a fixed list of ready-made views: each page is the view at the same index, added
 * to the pager when it is needed and removed again when it is released.
 */
package com.jw.waterprotection.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SimpleAdapter extends PagerAdapter {

    public ArrayList<View> views;

    public SimpleAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        if (views != null) {
            // Each view can have only one parent, so destroyItem must remove it before the pager
            // asks for the same position again.
            container.addView(views.get(position));
            return views.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so a page matches only by
        // identity.
        return view == object;
    }
}
