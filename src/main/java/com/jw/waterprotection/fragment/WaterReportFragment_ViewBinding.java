/*
 * Connects the fragment's layout views to its fields and sends clicks on the theme label, status
 * label and add button to onViewClicked. The constructor looks up each view by id and fails if one
 * is missing or has the wrong type. It keeps the three clickable views in fields so that unbind
 * can remove their listeners. unbind nulls the fragment's view fields and its own references, and
 * a second call throws.
 */
package com.jw.waterprotection.fragment;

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

public class WaterReportFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null target means the bindings were already released.
   */
  public WaterReportFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  public View view7f0803fd;

  public View view7f0803f8;

  public View view7f08002a;

  @UiThread
  public WaterReportFragment_ViewBinding(final WaterReportFragment target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_theme_type, "field 'tvThemeType' and method 'onViewClicked'");
    target.tvThemeType = Utils.castView(view, R.id.tv_theme_type, "field 'tvThemeType'", TextView.class);
    view7f0803fd = view;
    // DebouncingOnClickListener ignores a quick repeat click, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_status, "field 'tvTaskStatus' and method 'onViewClicked'");
    target.tvTaskStatus = Utils.castView(view, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    view7f0803f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_complain, "field 'addComplain' and method 'onViewClicked'");
    target.addComplain = Utils.castView(view, R.id.add_complain, "field 'addComplain'", ImageView.class);
    view7f08002a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * The nulled fragment fields are what WaterReportFragment's request callbacks check through
   * mSwipeRefreshLayout == null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaterReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvThemeType = null;
    target.tvTaskStatus = null;
    target.addComplain = null;

    view7f0803fd.setOnClickListener(null);
    view7f0803fd = null;
    view7f0803f8.setOnClickListener(null);
    view7f0803f8 = null;
    view7f08002a.setOnClickListener(null);
    view7f08002a = null;
  }
}
