/*
 * Connects the comment dialog's annotated fields to views in its inflated layout and routes back
 * and close clicks to onViewClicked. The constructor looks up each view by ID and fails if a view
 * is missing or has the wrong type. unbind reverses this by nulling the fragment's fields and
 * removing the two click listeners, and it may run only once.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class WaterActivitiesCommentDialogFragment_ViewBinding implements Unbinder {

    public WaterActivitiesCommentDialogFragment target;

    /**
     * These are kept so unbind can remove the click listeners from the same view objects after the
     * fragment's fields have been cleared.
     */
    public View toolbarBackView;
    public View closeView;

    @UiThread
    public WaterActivitiesCommentDialogFragment_ViewBinding(final WaterActivitiesCommentDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        toolbarBackView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive until the main thread
        // re-enables it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterActivitiesCommentDialogFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivClose = null;
        target.etComment = null;
        target.tvSubmit = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
