/*
 * Connects the activity's fields to the views in its layout and routes taps on the back button to
 * onViewClicked. unbind later clears those fields and the button's click listener, and it can run
 * only once per binding.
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
import com.jw.waterprotection.customview.CustomTextView;

public class ViewPointsDetailsActivity_ViewBinding implements Unbinder {
    public ViewPointsDetailsActivity target;

    public View backView;

    @UiThread
    public ViewPointsDetailsActivity_ViewBinding(ViewPointsDetailsActivity target) {
        // Binds against the activity's whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewPointsDetailsActivity_ViewBinding(final ViewPointsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails binding with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach the click listener.
        backView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvRuleName = Utils.findRequiredViewAsType(source, R.id.tv_ruleName, "field 'tvRuleName'", CustomTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewPointsDetailsActivity target = this.target;
        // A second unbind is rejected because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvScore = null;
        target.tvRuleName = null;
        target.tvTime = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
