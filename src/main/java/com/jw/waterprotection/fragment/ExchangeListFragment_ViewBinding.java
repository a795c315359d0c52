/*
 * Finds the list fragment's RecyclerView and SwipeRefreshLayout in the inflated layout and stores
 * them in its fields, throwing if either id is missing or has another type. unbind nulls both
 * fields and clears its own target first, so a second call throws. The fragment calls it from
 * onDestroyView, after which its request callbacks see a null spinner.
 */
package com.jw.waterprotection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ExchangeListFragment_ViewBinding implements Unbinder {
  public ExchangeListFragment target;

  @UiThread
  public ExchangeListFragment_ViewBinding(ExchangeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
