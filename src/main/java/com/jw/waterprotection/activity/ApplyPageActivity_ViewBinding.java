/*
 * Wires ApplyPageActivity's four image fields to views looked up under a root view. Clicks on the
 * back image go to the activity's onViewClicked through a debouncing listener. unbind reverses
 * this: it nulls the fields, detaches that listener and marks the binding as cleared.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ApplyPageActivity_ViewBinding implements Unbinder {
  public ApplyPageActivity target;

  public View backView;

  @UiThread
  public ApplyPageActivity_ViewBinding(ApplyPageActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPageActivity_ViewBinding(final ApplyPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_toolbar_back, "field 'imgBack'", ImageView.class);
    // Kept so unbind can detach the click listener; the three role images get no listener here.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgFolk = Utils.findRequiredViewAsType(source, R.id.img_apply_folk, "field 'imgFolk'", ImageView.class);
    target.imgVolunteer = Utils.findRequiredViewAsType(source, R.id.img_apply_volunteer, "field 'imgVolunteer'", ImageView.class);
    target.imgEnterprise = Utils.findRequiredViewAsType(source, R.id.img_apply_enterprise, "field 'imgEnterprise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPageActivity target = this.target;
    // target doubles as the cleared flag, so a second unbind throws instead of reaching the
    // already-nulled backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgFolk = null;
    target.imgVolunteer = null;
    target.imgEnterprise = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
