/*
 * Looks up InspectFinishHintActivity's six fields by id under a source view and stores them on the
 * target. No click listeners are set here, because that activity wires its own taps. unbind nulls
 * those fields and may run only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class InspectFinishHintActivity_ViewBinding implements Unbinder {
  public InspectFinishHintActivity target;

  @UiThread
  public InspectFinishHintActivity_ViewBinding(InspectFinishHintActivity target) {
    // Binds against the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectFinishHintActivity_ViewBinding(InspectFinishHintActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout lacking
    // any of these views fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvMyInspect = Utils.findRequiredViewAsType(source, R.id.tv_my_inspect, "field 'tvMyInspect'", TextView.class);
    target.tvScoreHint = Utils.findRequiredViewAsType(source, R.id.tv_score_hint, "field 'tvScoreHint'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectFinishHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMyInspect = null;
    target.tvScoreHint = null;
    target.tvScore = null;
    target.tvClose = null;
  }
}
