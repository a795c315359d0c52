/*
 * Connects the activity's view fields to the views with matching ids in a given hierarchy and
 * forwards back-button clicks to onViewClicked; unbind later undoes both. The two-argument
 * constructor does the lookups, each failing with the quoted field description when the id is
 * missing or its view has the wrong type. unbind may run only once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class RobOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, serving as the sign that bindings are still live.
     */
    public RobOrderDetailActivity target;

    /**
     * Kept so unbind can detach the click listener after the fields are nulled.
     */
    public View viewImgToolbarBack;

    @UiThread
    public RobOrderDetailActivity_ViewBinding(RobOrderDetailActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RobOrderDetailActivity_ViewBinding(final RobOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        viewImgToolbarBack = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so taps landing in the same frame call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvWaterName = Utils.findRequiredViewAsType(source, R.id.tv_waterName, "field 'tvWaterName'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_orderType, "field 'tvOrderType'", TextView.class);
        target.tvInitiator = Utils.findRequiredViewAsType(source, R.id.tv_initiator, "field 'tvInitiator'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_orderState, "field 'ivOrderState'", ImageView.class);
        target.ivViewDetailSituation = Utils.findRequiredViewAsType(source, R.id.iv_view_detail_situation, "field 'ivViewDetailSituation'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvAccomplishNum = Utils.findRequiredViewAsType(source, R.id.tv_accomplish_num, "field 'tvAccomplishNum'", TextView.class);
        target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainder_num, "field 'tvRemainderNum'", TextView.class);
        target.rvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.rv_head_portrait, "field 'rvHeadPortrait'", RecyclerView.class);
        target.tvAccomplishNum2 = Utils.findRequiredViewAsType(source, R.id.tv_accomplish_num_2, "field 'tvAccomplishNum2'", TextView.class);
        // Must resolve to the map view type, since the activity later calls onCreate and getMap on
        // it.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.tvShortestTime = Utils.findRequiredViewAsType(source, R.id.tv_shortestTime, "field 'tvShortestTime'", TextView.class);
        target.tvShortestDistance = Utils.findRequiredViewAsType(source, R.id.tv_shortestDistance, "field 'tvShortestDistance'", TextView.class);
        target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_orderStartTime, "field 'tvOrderStartTime'", TextView.class);
        target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_orderEndTime, "field 'tvOrderEndTime'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_userType, "field 'tvUserType'", TextView.class);
        target.tvOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_orderDescribe, "field 'tvOrderDescribe'", TextView.class);
        target.tvRaceState = Utils.findRequiredViewAsType(source, R.id.tv_raceState, "field 'tvRaceState'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the check above instead of
        // nulling again.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvWaterName = null;
        target.tvOrderType = null;
        target.tvInitiator = null;
        target.tvScore = null;
        target.ivOrderState = null;
        target.ivViewDetailSituation = null;
        target.mProgressBar = null;
        target.tvOrderNum = null;
        target.tvAccomplishNum = null;
        target.tvRemainderNum = null;
        target.rvHeadPortrait = null;
        target.tvAccomplishNum2 = null;
        target.mMapView = null;
        target.tvShortestTime = null;
        target.tvShortestDistance = null;
        target.tvOrderStartTime = null;
        target.tvOrderEndTime = null;
        target.tvUserType = null;
        target.tvOrderDescribe = null;
        target.tvRaceState = null;

        // Removing the listener stops the back view from holding the activity through the
        // anonymous class.
        viewImgToolbarBack.setOnClickListener(null);
        viewImgToolbarBack = null;
    }
}
