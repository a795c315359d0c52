/*
 * Connects ViewTotalPointsActivity to the views in its layout. The constructors look up each view
 * by id under a root view, store it in a field of the activity, and send clicks on ivBack and
 * tvDetail to the activity's onViewClicked. unbind later undoes this. The two clickable views are
 * also kept in this object's own fields, because unbind still needs them to remove the listeners
 * after it has cleared the activity's fields.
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

public class ViewTotalPointsActivity_ViewBinding implements Unbinder {
  public ViewTotalPointsActivity target;

  public View ivBackView;

  public View tvDetailView;

  @UiThread
  public ViewTotalPointsActivity_ViewBinding(ViewTotalPointsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set. If a required id is missing from that root, the lookup throws instead of returning
    // null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTotalPointsActivity_ViewBinding(final ViewTotalPointsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTotalPointsActivity target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTotalPoints = null;
    target.tvDetail = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Each listener holds the final target, so until it is removed the view keeps the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
