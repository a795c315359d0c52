/*
 * Connects RobOrderInspectDialogFragment to its inflated layout. The constructor looks up each
 * view by id, checks its type, and stores it into the fragment's public fields, then gives the
 * close icon a click listener that calls onViewClicked. unbind reverses this by nulling the fields
 * and detaching the listener; the fragment's onDestroyView reaches it through the Unbinder
 * returned by ButterKnife.bind.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class RobOrderInspectDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings are already gone.
   */
  public RobOrderInspectDialogFragment target;

  /**
   * Kept so unbind can remove the listener without looking the view up again.
   */
  public View ivCloseView;

  @UiThread
  public RobOrderInspectDialogFragment_ViewBinding(final RobOrderInspectDialogFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type; the description string names the field in that error.
    target.tvWaterName = Utils.findRequiredViewAsType(source, R.id.tv_waterName, "field 'tvWaterName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_orderType, "field 'tvOrderType'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", CustomTextView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", CustomTextView.class);
    target.tvAccomplish = Utils.findRequiredViewAsType(source, R.id.tv_accomplish, "field 'tvAccomplish'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTaskDetail = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'tvTaskDetail'", CustomTextView.class);
    target.tvRaceState = Utils.findRequiredViewAsType(source, R.id.tv_raceState, "field 'tvRaceState'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderInspectDialogFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaterName = null;
    target.tvScore = null;
    target.ivClose = null;
    target.tvOrderType = null;
    target.tvDemand = null;
    target.tvOrderState = null;
    target.tvDistance = null;
    target.tvParticipants = null;
    target.tvAccomplish = null;
    target.tvTime = null;
    target.tvTaskDetail = null;
    target.tvRaceState = null;

    // Removing the listener drops its reference to the fragment, so the icon no longer calls into
    // it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
