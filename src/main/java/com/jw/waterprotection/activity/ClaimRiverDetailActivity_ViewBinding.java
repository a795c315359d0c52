/*
 * Binds the detail screen's view fields to views found by id under a root view and routes
 * back-button clicks to its onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is required, so a layout lacking any of these ids fails
 * during binding with the quoted field description. unbind clears every field and the back-button
 * listener and may run only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class ClaimRiverDetailActivity_ViewBinding implements Unbinder {
  public ClaimRiverDetailActivity target;

  /**
   * Kept so unbind can detach the click listener installed on it.
   */
  public View backView;

  @UiThread
  public ClaimRiverDetailActivity_ViewBinding(ClaimRiverDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimRiverDetailActivity_ViewBinding(final ClaimRiverDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back view serves both as the ivBack field and as the click source, so one lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another bound click is
    // still being handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivReachPic = Utils.findRequiredViewAsType(source, R.id.iv_reachPic, "field 'ivReachPic'", ImageView.class);
    target.tvWaterName = Utils.findRequiredViewAsType(source, R.id.tv_waterName, "field 'tvWaterName'", TextView.class);
    target.tvWaterCode = Utils.findRequiredViewAsType(source, R.id.tv_waterCode, "field 'tvWaterCode'", TextView.class);
    target.tvWaterQuality = Utils.findRequiredViewAsType(source, R.id.tv_waterQuality, "field 'tvWaterQuality'", CustomTextView.class);
    target.tvInsName = Utils.findRequiredViewAsType(source, R.id.tv_insName, "field 'tvInsName'", TextView.class);
    target.tvInsLevel = Utils.findRequiredViewAsType(source, R.id.tv_insLevel, "field 'tvInsLevel'", TextView.class);
    target.tvWaterLength = Utils.findRequiredViewAsType(source, R.id.tv_waterLength, "field 'tvWaterLength'", TextView.class);
    target.tvWaterWidth = Utils.findRequiredViewAsType(source, R.id.tv_waterWidth, "field 'tvWaterWidth'", TextView.class);
    target.tvBeginName = Utils.findRequiredViewAsType(source, R.id.tv_beginName, "field 'tvBeginName'", TextView.class);
    target.tvEndName = Utils.findRequiredViewAsType(source, R.id.tv_endName, "field 'tvEndName'", TextView.class);
    target.viewLowReach = Utils.findRequiredView(source, R.id.view_lowReach, "field 'viewLowReach'");
    target.tvLowReach = Utils.findRequiredViewAsType(source, R.id.tv_lowReach, "field 'tvLowReach'", TextView.class);
    target.recyclerLowReach = Utils.findRequiredViewAsType(source, R.id.recycler_lowReach, "field 'recyclerLowReach'", RecyclerView.class);
    target.tvClaim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tvClaim'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimRiverDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivReachPic = null;
    target.tvWaterName = null;
    target.tvWaterCode = null;
    target.tvWaterQuality = null;
    target.tvInsName = null;
    target.tvInsLevel = null;
    target.tvWaterLength = null;
    target.tvWaterWidth = null;
    target.tvBeginName = null;
    target.tvEndName = null;
    target.viewLowReach = null;
    target.tvLowReach = null;
    target.recyclerLowReach = null;
    target.tvClaim = null;

    // Removing the listener releases the anonymous listener that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
