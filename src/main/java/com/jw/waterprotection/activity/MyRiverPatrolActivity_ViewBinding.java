/*
 * Connects MyRiverPatrolActivity's view fields to the views in its layout, and sends clicks on the
 * back button, the river list tab and the patrol record tab to the activity's onViewClicked. The
 * constructor finds each view by id under a root view, casts it to the field's type and stores it
 * on the activity. unbind later nulls those fields and removes the three click listeners. Binding
 * must run after the activity's content view is set, because every lookup is required. unbind may
 * run only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class MyRiverPatrolActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    public MyRiverPatrolActivity target;

    /**
     * The back, river list and patrol record views are also held here, so unbind can remove their
     * click listeners after the activity's own fields are cleared.
     */
    public View backView;

    public View riverListView;

    public View patrolRecordView;

    @UiThread
    public MyRiverPatrolActivity_ViewBinding(MyRiverPatrolActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRiverPatrolActivity_ViewBinding(final MyRiverPatrolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source. The quoted text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout change to another
        // view type fails at bind time instead of later.
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // Each clickable view forwards to the same onViewClicked, which has to tell them apart by
        // view id. The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_river_list, "field 'tvRiverList' and method 'onViewClicked'");
        target.tvRiverList = Utils.castView(view, R.id.tv_river_list, "field 'tvRiverList'", TextView.class);
        riverListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain View fields need no cast, so findRequiredView is used on its own.
        target.viewRiverList = Utils.findRequiredView(source, R.id.view_bottom_river_list, "field 'viewRiverList'");
        view = Utils.findRequiredView(source, R.id.tv_patrol_record, "field 'tvPatrolRecord' and method 'onViewClicked'");
        target.tvPatrolRecord = Utils.castView(view, R.id.tv_patrol_record, "field 'tvPatrolRecord'", TextView.class);
        patrolRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPatrolRecord = Utils.findRequiredView(source, R.id.view_bottom_patrol_record, "field 'viewPatrolRecord'");
        // The remaining views are bound only as fields; no listener is attached to them here.
        target.tvApplyDescription = Utils.findRequiredViewAsType(source, R.id.tv_apply_description, "field 'tvApplyDescription'", TextView.class);
        target.tvApplyRiver = Utils.findRequiredViewAsType(source, R.id.tv_apply_river, "field 'tvApplyRiver'", CustomTextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.llRecordSelect = Utils.findRequiredViewAsType(source, R.id.ll_record_select, "field 'llRecordSelect'", LinearLayout.class);
        target.tvValidityType = Utils.findRequiredViewAsType(source, R.id.tv_validityType, "field 'tvValidityType'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRiverPatrolActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRiverList = null;
        target.viewRiverList = null;
        target.tvPatrolRecord = null;
        target.viewPatrolRecord = null;
        target.tvApplyDescription = null;
        target.tvApplyRiver = null;
        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.llRecordSelect = null;
        target.tvValidityType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvSearch = null;

        // Listeners are removed so the released views no longer call back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        riverListView.setOnClickListener(null);
        riverListView = null;
        patrolRecordView.setOnClickListener(null);
        patrolRecordView = null;
    }
}
