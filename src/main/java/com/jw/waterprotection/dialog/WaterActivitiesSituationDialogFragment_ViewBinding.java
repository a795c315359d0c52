/*
 * Finds the dialog's views inside a source view, stores them in the target fragment's fields and
 * sends clicks on the back and close views to the target's onViewClicked; unbind reverses all of
 * this. The constructor fills every field, and unbind clears them and detaches both listeners.
 * unbind works once: it clears its target reference first, so a second call throws.
 */
package com.jw.waterprotection.dialog;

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

import com.jw.waterprotection.R;

public class WaterActivitiesSituationDialogFragment_ViewBinding implements Unbinder {
  public WaterActivitiesSituationDialogFragment target;

  /**
   * backView and closeView are kept here so unbind can still reach them to remove their listeners.
   */
  public View backView;

  public View closeView;

  @UiThread
  public WaterActivitiesSituationDialogFragment_ViewBinding(
      final WaterActivitiesSituationDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Rapid repeated taps are dropped by the debouncing listener, so onViewClicked runs once per
    // burst. Both views share that handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener; findRequiredViewAsType both finds and casts, failing if the
    // view is missing or has another type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvActivityNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_num, "field 'tvActivityNum'", TextView.class);
    target.tvApplicantsNum = Utils.findRequiredViewAsType(source, R.id.tv_applicants_num, "field 'tvApplicantsNum'", TextView.class);
    target.tvApplicantsNumText = Utils.findRequiredViewAsType(source, R.id.tv_applicants_num_text, "field 'tvApplicantsNumText'", TextView.class);
    target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainder_num, "field 'tvRemainderNum'", TextView.class);
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterActivitiesSituationDialogFragment target = this.target;
    // Nulling target before the fields means a second unbind fails here, before any fields are
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClose = null;
    target.mProgressBar = null;
    target.tvActivityNum = null;
    target.tvApplicantsNum = null;
    target.tvApplicantsNumText = null;
    target.tvRemainderNum = null;
    target.rvParticipants = null;

    // The anonymous listeners capture target, so removing them drops the views' last hold on the
    // fragment.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
