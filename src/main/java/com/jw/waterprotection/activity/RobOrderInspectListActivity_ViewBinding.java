/*
 * Finds the inspection-list screen's views under a root view, stores them in the activity's fields
 * and sends clicks on eight of them to the activity's one onViewClicked handler. The one-argument
 * constructor uses the window's decor view as the root, so it only works once the activity's
 * layout has been set. Any required id that is missing, or a view of the wrong type, fails here
 * using the description string. unbind reverses the work: it nulls the activity's fields, detaches
 * the click listeners and drops the held views.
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

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;

/**
 * 抢单巡检的列表
 **/

public class RobOrderInspectListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null here means the bindings are
   * already cleared.
   */
  public RobOrderInspectListActivity target;

  /**
   * Each view field below holds a clickable view so that unbind can remove its listener later;
   * views without click handling are not kept.
   */
  public View viewImgToolbarBack;

  public View viewTvInstitution;

  public View viewTvSearch;

  public View viewIvClearWaterName;

  public View viewTvRange;

  public View viewTvOrderState;

  public View viewIvMode;

  public View viewTvMode;

  @UiThread
  public RobOrderInspectListActivity_ViewBinding(RobOrderInspectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobOrderInspectListActivity_ViewBinding(final RobOrderInspectListActivity target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view: look it up, cast it into the activity field,
    // remember it, then attach the listener.
    View view;
    // The description string only appears in the error raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewImgToolbarBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap gives one onViewClicked
    // call; the handler tells the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title is bound for display only and gets no listener, so unbind has no view field to
    // clear for it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_institution, "field 'tvInstitution' and method 'onViewClicked'");
    target.tvInstitution = Utils.castView(view, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    viewTvInstitution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_waterName, "field 'ivClearWaterName' and method 'onViewClicked'");
    target.ivClearWaterName = Utils.castView(view, R.id.iv_clear_waterName, "field 'ivClearWaterName'", ImageView.class);
    viewIvClearWaterName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onViewClicked'");
    target.tvRange = Utils.castView(view, R.id.tv_range, "field 'tvRange'", TextView.class);
    viewTvRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orderState, "field 'tvOrderState' and method 'onViewClicked'");
    target.tvOrderState = Utils.castView(view, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    viewTvOrderState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'ivMode' and method 'onViewClicked'");
    target.ivMode = Utils.castView(view, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    viewIvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onViewClicked'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    viewTvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list, the refresh layout and the map view are plain field bindings with no click
    // handling.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderInspectListActivity target = this.target;
    // A second call to unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so a repeated call stops at the check above even
    // if a later step fails.
    this.target = null;

    // Nulling the activity's fields keeps it from holding views past unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvInstitution = null;
    target.tvSearch = null;
    target.ivClearWaterName = null;
    target.tvRange = null;
    target.tvOrderState = null;
    target.ivMode = null;
    target.tvMode = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mMapView = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable; the view field is then dropped as well.
    viewImgToolbarBack.setOnClickListener(null);
    viewImgToolbarBack = null;
    viewTvInstitution.setOnClickListener(null);
    viewTvInstitution = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvClearWaterName.setOnClickListener(null);
    viewIvClearWaterName = null;
    viewTvRange.setOnClickListener(null);
    viewTvRange = null;
    viewTvOrderState.setOnClickListener(null);
    viewTvOrderState = null;
    viewIvMode.setOnClickListener(null);
    viewIvMode = null;
    viewTvMode.setOnClickListener(null);
    viewTvMode = null;
  }
}
