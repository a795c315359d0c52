/*
 * Sets PointsMallFragment's bound fields to views found by id in the inflated layout. It routes
 * clicks on the institution, merchant, item-type and my-exchange views to onViewClicked through a
 * debouncing listener. The four clickable views are kept in fields so that unbind can detach their
 * listeners. unbind also sets the fragment's view fields to null and can run only once, throwing
 * on a second call.
 */
package com.jw.waterprotection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class PointsMallFragment_ViewBinding implements Unbinder {
    public PointsMallFragment target;
    public View institutionView;
    public View merchantView;
    public View itemListTypeView;
    public View myExchangeView;

    @UiThread
    public PointsMallFragment_ViewBinding(final PointsMallFragment target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing from the layout; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_institution, "field 'tvInstitution' and method 'onViewClicked'");
        target.tvInstitution = Utils.castView(view, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
        institutionView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant' and method 'onViewClicked'");
        target.tvMerchant = Utils.castView(view, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
        merchantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_itemListType, "field 'tvItemListType' and method 'onViewClicked'");
        target.tvItemListType = Utils.castView(view, R.id.tv_itemListType, "field 'tvItemListType'", TextView.class);
        itemListTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views take no clicks, so only their fields are set and no view reference is
        // kept.
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_my_exchange, "field 'tvMyExchange' and method 'onViewClicked'");
        target.tvMyExchange = Utils.castView(view, R.id.tv_my_exchange, "field 'tvMyExchange'", TextView.class);
        myExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsMallFragment target = this.target;
        // Setting target to null right after this check makes a second unbind throw instead of
        // clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInstitution = null;
        target.tvMerchant = null;
        target.tvItemListType = null;
        target.llSearch = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.tvMyExchange = null;

        // Detaches the listeners so the views no longer call back into the fragment after
        // unbinding.
        institutionView.setOnClickListener(null);
        institutionView = null;
        merchantView.setOnClickListener(null);
        merchantView = null;
        itemListTypeView.setOnClickListener(null);
        itemListTypeView = null;
        myExchangeView.setOnClickListener(null);
        myExchangeView = null;
    }
}
