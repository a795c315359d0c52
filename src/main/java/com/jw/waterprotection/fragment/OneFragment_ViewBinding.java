/*
 * Connects OneFragment's four @BindView fields to views in the inflated layout and clears them
 * again. Each id is looked up with findRequiredViewAsType, which throws if the view is missing or
 * of the wrong type. unbind nulls every field and works only once; a second call throws
 * IllegalStateException.
 */
package com.jw.waterprotection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class OneFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  public OneFragment target;

  @UiThread
  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.tvApplyDescription = Utils.findRequiredViewAsType(source, R.id.tv_apply_description, "field 'tvApplyDescription'", TextView.class);
    target.tvApplyRiver = Utils.findRequiredViewAsType(source, R.id.tv_apply_river, "field 'tvApplyRiver'", CustomTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyDescription = null;
    target.tvApplyRiver = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
