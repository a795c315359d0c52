/*
 * Wires InspectWaterActivity's view fields to views found by id under a root view and sends clicks
 * on the back button and the classroom image to the activity's onViewClicked. The constructor sets
 * every field, and unbind clears them and detaches both click listeners. The back and classroom
 * views are kept in fields of this object because the activity's own fields are nulled first.
 * unbind may run only once per binding.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class InspectWaterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public InspectWaterActivity target;

  /**
   * Kept only so unbind can still reach the back button to remove its listener after the
   * activity's field has been nulled.
   */
  public View backView;

  public View classroomView;

  @UiThread
  public InspectWaterActivity_ViewBinding(InspectWaterActivity target) {
    // Searches from the window's decor view, so every required id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectWaterActivity_ViewBinding(final InspectWaterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null, and the description string goes into that
    // failure's message, so a layout without this id stops binding here.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Debounced, so a rapid double tap triggers onViewClicked once; the activity tells the back
    // button from the classroom image by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType both looks up and casts, failing if the view exists but has another
    // class, for example if cv_countdownView were not a CardView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.cvCountdown = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'cvCountdown'", CardView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountdownView.class);
    target.cvDistance = Utils.findRequiredViewAsType(source, R.id.cv_distance, "field 'cvDistance'", CardView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDemandDistance = Utils.findRequiredViewAsType(source, R.id.tv_demand_distance, "field 'tvDemandDistance'", TextView.class);
    target.tvEffectiveTip = Utils.findRequiredViewAsType(source, R.id.tv_effective_tip, "field 'tvEffectiveTip'", TextView.class);
    target.cvCountdownTip = Utils.findRequiredViewAsType(source, R.id.cv_countdown_tip, "field 'cvCountdownTip'", CardView.class);
    target.tvDistanceTip = Utils.findRequiredViewAsType(source, R.id.tv_distance_tip, "field 'tvDistanceTip'", TextView.class);
    target.cvDistanceTip = Utils.findRequiredViewAsType(source, R.id.cv_distance_tip, "field 'cvDistanceTip'", CardView.class);
    // The local view variable is reused, so classroomView must be captured before the next lookup
    // overwrites it, or unbind could not clear this listener.
    view = Utils.findRequiredView(source, R.id.iv_inspect_classroom, "field 'ivClassroom' and method 'onViewClicked'");
    target.ivClassroom = Utils.castView(view, R.id.iv_inspect_classroom, "field 'ivClassroom'", ImageView.class);
    classroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartInspect = Utils.findRequiredViewAsType(source, R.id.tv_start_inspect, "field 'tvStartInspect'", CustomTextView.class);
    target.tvContinueInspect = Utils.findRequiredViewAsType(source, R.id.tv_continue_inspect, "field 'tvContinueInspect'", CustomTextView.class);
    target.tvReportProblem = Utils.findRequiredViewAsType(source, R.id.tv_report_problem, "field 'tvReportProblem'", CustomTextView.class);
    target.tvEndInspect = Utils.findRequiredViewAsType(source, R.id.tv_end_inspect, "field 'tvEndInspect'", CustomTextView.class);
    target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectWaterActivity target = this.target;
    // A second call throws rather than passing silently, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the released state while the local copy is
    // still used below.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.cvCountdown = null;
    target.mCountdownView = null;
    target.cvDistance = null;
    target.tvDistance = null;
    target.tvDemandDistance = null;
    target.tvEffectiveTip = null;
    target.cvCountdownTip = null;
    target.tvDistanceTip = null;
    target.cvDistanceTip = null;
    target.ivClassroom = null;
    target.tvStartInspect = null;
    target.tvContinueInspect = null;
    target.tvReportProblem = null;
    target.tvEndInspect = null;
    target.ivNavigation = null;
    target.mMapView = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it reachable.
    backView.setOnClickListener(null);
    backView = null;
    classroomView.setOnClickListener(null);
    classroomView = null;
  }
}
