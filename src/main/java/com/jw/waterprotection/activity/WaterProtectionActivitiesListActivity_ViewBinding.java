/*
 * Wires the list screen's views into the activity's fields and sends their clicks back to it. The
 * constructor looks up each view by id under the source view and stores it in the matching target
 * field. Six of the views (back icon, institution, release type, type, start date, end date) also
 * get a debouncing listener that passes the tapped view to target.onViewClicked(View), so that one
 * method must tell them apart itself. unbind releases all of it and can run only once per binding.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class WaterProtectionActivitiesListActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; afterwards it is null, which is the cleared state that the guard in
     * unbind tests for.
     */
    public WaterProtectionActivitiesListActivity target;
    /**
     * This field and the five below it keep the clickable views themselves, so unbind can detach
     * their listeners after the target's own fields have been nulled.
     */
    public View viewBack;
    public View viewInstitution;
    public View viewReleaseType;
    public View viewType;
    public View viewStartDate;
    public View viewEndDate;

    @UiThread
    public WaterProtectionActivitiesListActivity_ViewBinding(WaterProtectionActivitiesListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs; otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaterProtectionActivitiesListActivity_ViewBinding(final WaterProtectionActivitiesListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws on a
        // type mismatch; in both cases the description string names the field in the message.
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view, so onViewClicked receives whichever of the six controls
                // fired and has to branch on it.
                target.onViewClicked(v);
            }
        });
        // Views with no listener are found and cast in a single step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_institution, "field 'tvInstitution' and method 'onViewClicked'");
        target.tvInstitution = Utils.castView(view, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
        viewInstitution = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_releaseType, "field 'tvReleaseType' and method 'onViewClicked'");
        target.tvReleaseType = Utils.castView(view, R.id.tv_releaseType, "field 'tvReleaseType'", TextView.class);
        viewReleaseType = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        viewType = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        viewStartDate = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        viewEndDate = view;
        (view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterProtectionActivitiesListActivity target = this.target;
        // The target is copied to a local first, so its fields can still be cleared after
        // this.target is nulled. A second call stops here instead of touching views that are
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvInstitution = null;
        target.etSearch = null;
        target.tvReleaseType = null;
        target.tvType = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Removing each listener drops the anonymous class, and with it the reference to the
        // activity, that the view was holding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInstitution.setOnClickListener(null);
        viewInstitution = null;
        viewReleaseType.setOnClickListener(null);
        viewReleaseType = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewStartDate.setOnClickListener(null);
        viewStartDate = null;
        viewEndDate.setOnClickListener(null);
        viewEndDate = null;
    }
}
