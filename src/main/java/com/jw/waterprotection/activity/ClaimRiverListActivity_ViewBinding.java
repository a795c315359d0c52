/*
 * Looks up every view of the activity's layout by id and stores it in the target's fields, failing
 * if one is missing or of the wrong type. The back button and the two claim tabs get click
 * listeners that call target.onViewClicked. The same views are kept here so that unbind can remove
 * their listeners and clear every field.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ClaimRiverListActivity_ViewBinding implements Unbinder {
  public ClaimRiverListActivity target;

  /**
   * These hold the three clickable views so unbind can detach their listeners.
   */
  public View view2131230994;

  public View view2131231463;

  public View view2131231480;

  @UiThread
  public ClaimRiverListActivity_ViewBinding(ClaimRiverListActivity target) {
    // Uses the window's decor view as the root for every lookup by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimRiverListActivity_ViewBinding(final ClaimRiverListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    view2131230994 = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before it
    // re-enables itself, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also checks that the view has the expected class, naming the field if
    // the cast fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvInstitution = Utils.findRequiredViewAsType(source, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    target.tvWaterType = Utils.findRequiredViewAsType(source, R.id.tv_waterType, "field 'tvWaterType'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_claim, "field 'tvAllClaim' and method 'onViewClicked'");
    target.tvAllClaim = Utils.castView(view, R.id.tv_all_claim, "field 'tvAllClaim'", TextView.class);
    view2131231463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewAllClaim = Utils.findRequiredView(source, R.id.view_bottom_all_claim, "field 'viewAllClaim'");
    view = Utils.findRequiredView(source, R.id.tv_can_claim, "field 'tvCanClaim' and method 'onViewClicked'");
    target.tvCanClaim = Utils.castView(view, R.id.tv_can_claim, "field 'tvCanClaim'", TextView.class);
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewCanClaim = Utils.findRequiredView(source, R.id.view_bottom_can_claim, "field 'viewCanClaim'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimRiverListActivity target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields are nulled.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvInstitution = null;
    target.tvWaterType = null;
    target.etKeyword = null;
    target.tvSearch = null;
    target.tvAllClaim = null;
    target.viewAllClaim = null;
    target.tvCanClaim = null;
    target.viewCanClaim = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the inner classes that capture the target.
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231463.setOnClickListener(null);
    view2131231463 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
