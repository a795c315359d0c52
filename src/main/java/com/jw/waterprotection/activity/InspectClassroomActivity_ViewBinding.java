/*
 * Binds InspectClassroomActivity's toolbar and image fields from a source view by id, and wires
 * the back button to onViewClicked, which takes no view argument. unbind nulls the fields and
 * detaches that one listener, and it throws if called twice.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class InspectClassroomActivity_ViewBinding implements Unbinder {
  public InspectClassroomActivity target;

  /**
   * Held so unbind can remove the click listener after the target's ivBack field has been cleared.
   */
  public View viewImgToolbarBack;

  @UiThread
  public InspectClassroomActivity_ViewBinding(InspectClassroomActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectClassroomActivity_ViewBinding(final InspectClassroomActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it serves as the click source and also fills ivBack,
    // which castView checks against ImageView.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewImgToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
    target.ivClassroomTop = Utils.findRequiredViewAsType(source, R.id.iv_classroom_top, "field 'ivClassroomTop'", ImageView.class);
    target.ivClassroomTip1 = Utils.findRequiredViewAsType(source, R.id.iv_classroom_tip_1, "field 'ivClassroomTip1'", ImageView.class);
    target.ivClassroomTip2 = Utils.findRequiredViewAsType(source, R.id.iv_classroom_tip_2, "field 'ivClassroomTip2'", ImageView.class);
    target.ivClassroomTipRob = Utils.findRequiredViewAsType(source, R.id.iv_classroom_tip_rob, "field 'ivClassroomTipRob'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectClassroomActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivClassroomTop = null;
    target.ivClassroomTip1 = null;
    target.ivClassroomTip2 = null;
    target.ivClassroomTipRob = null;

    viewImgToolbarBack.setOnClickListener(null);
    viewImgToolbarBack = null;
  }
}
