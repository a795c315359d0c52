/*
 * Binds InspectListActivity's view fields and its toolbar back click. The constructor finds each
 * required view by ID in source, casts it to the field's type and stores it in the activity;
 * source is the window's decor view unless one is given. The back button's listener forwards to
 * onViewClicked. unbind reverses this once: it nulls the fields and detaches the listener, and a
 * second call throws.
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

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class InspectListActivity_ViewBinding implements Unbinder {
  public InspectListActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's ivBack field has been
   * nulled.
   */
  public View viewToolbarBack;

  @UiThread
  public InspectListActivity_ViewBinding(InspectListActivity target) {
    // Defaults the lookup root to the window's decor view, so every bound ID has to be in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectListActivity_ViewBinding(final InspectListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // ID is missing.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvApplyDescription = Utils.findRequiredViewAsType(source, R.id.tv_apply_description, "field 'tvApplyDescription'", TextView.class);
    target.tvApplyRiver = Utils.findRequiredViewAsType(source, R.id.tv_apply_river, "field 'tvApplyRiver'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectListActivity target = this.target;
    // Clearing target right after this check makes any later unbind fail here instead of touching
    // fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivBanner = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvApplyDescription = null;
    target.tvApplyRiver = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
