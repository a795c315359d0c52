/*
 * Binds MyRobOrderListActivity's view fields to its layout, and sends clicks on the back icon and
 * the clear-water-name icon to the activity's onViewClicked, which switches on the view id. The
 * constructor fills the fields. unbind clears them and both click listeners, and throws if called
 * a second time.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class MyRobOrderListActivity_ViewBinding implements Unbinder {
    public MyRobOrderListActivity target;

    /**
     * Kept here so unbind can remove the click listeners after the activity's own fields are
     * nulled.
     */
    public View backView;

    public View clearWaterNameView;

    @UiThread
    public MyRobOrderListActivity_ViewBinding(MyRobOrderListActivity target) {
        // Searches from the window's decor view, which covers the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRobOrderListActivity_ViewBinding(final MyRobOrderListActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the id is missing from the layout or the view is of another type.
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        // tvState and tvSearch get no listener here; the activity attaches throttled click streams
        // to them in bindEvents.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_waterName, "field 'ivClearWaterName' and method 'onViewClicked'");
        target.ivClearWaterName = Utils.castView(view, R.id.iv_clear_waterName, "field 'ivClearWaterName'", ImageView.class);
        clearWaterNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRobOrderListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvState = null;
        target.tvSearch = null;
        target.ivClearWaterName = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listeners stops the released views from calling back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        clearWaterNameView.setOnClickListener(null);
        clearWaterNameView = null;
    }
}
