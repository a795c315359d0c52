/*
 * Connects MyExchangeActivity to its layout: the constructor looks up each required view by id in
 * source, assigns it to the matching field, and for the back button, score row, type and status
 * views attaches a debouncing click listener that calls onViewClicked. The four clickable views
 * are kept in fields so unbind can detach their listeners. unbind nulls the target, every bound
 * field and those views, and a second call throws.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class MyExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target here is what marks the bindings as cleared.
   */
  public MyExchangeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewToolbarBack;

  public View viewExchangeableCount;

  public View viewType;

  public View viewStatus;

  @UiThread
  public MyExchangeActivity_ViewBinding(MyExchangeActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExchangeActivity_ViewBinding(final MyExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description if the id is absent from
    // source, so a layout change without these ids breaks the binding at once.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRedeemedCount = Utils.findRequiredViewAsType(source, R.id.tv_redeemed_count, "field 'tvRedeemedCount'", TextView.class);
    target.tvExchangeableCount = Utils.findRequiredViewAsType(source, R.id.tv_exchangeable_count, "field 'tvExchangeableCount'", TextView.class);
    target.ivExchangeableAttribution = Utils.findRequiredViewAsType(source, R.id.iv_exchangeable_attribution, "field 'ivExchangeableAttribution'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exchangeable_count, "field 'llExchangeableCount' and method 'onViewClicked'");
    target.llExchangeableCount = Utils.castView(view, R.id.ll_exchangeable_count, "field 'llExchangeableCount'", LinearLayout.class);
    viewExchangeableCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeActivity target = this.target;
    // Reading and nulling target first means a second unbind throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRedeemedCount = null;
    target.tvExchangeableCount = null;
    target.ivExchangeableAttribution = null;
    target.llExchangeableCount = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvType = null;
    target.tvStatus = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // listener classes.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewExchangeableCount.setOnClickListener(null);
    viewExchangeableCount = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
  }
}
