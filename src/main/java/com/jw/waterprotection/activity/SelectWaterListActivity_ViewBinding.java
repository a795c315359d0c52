/*
 * Connects SelectWaterListActivity to its layout: each annotated field is looked up by ID in a
 * source view and stored on the activity. The back and cancel views get click listeners that
 * forward to onViewClicked. Those two views are kept so unbind can remove their listeners, and
 * unbind also nulls every bound field and the target, so a second call fails.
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

public class SelectWaterListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public SelectWaterListActivity target;

  public View backView;

  public View cancelView;

  @UiThread
  public SelectWaterListActivity_ViewBinding(SelectWaterListActivity target) {
    // Binding from the activity alone uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWaterListActivity_ViewBinding(final SelectWaterListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised if this required view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Clicks are debounced, so a tap arriving too soon after another is dropped before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views need no listener, so each is found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWaterListActivity target = this.target;
    // Single-use: after the first call target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    else {
      this.target = null;

      target.ivBack = null;
      target.tvTitle = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.etSearch = null;
      target.tvCancel = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      backView.setOnClickListener(null);
      backView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
    }

  }
}
