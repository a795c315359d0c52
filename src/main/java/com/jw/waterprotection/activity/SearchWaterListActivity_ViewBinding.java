/*
 * Finds the search screen's back icon, title, text field, cancel text and list under a root view
 * and stores them in the activity's fields. Clicks on the back icon and on the cancel text go to
 * onViewClicked, which closes the screen. unbind nulls those fields and removes both listeners,
 * and fails if it is called a second time.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class SearchWaterListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which is how a repeated call is detected.
   */
  public SearchWaterListActivity target;

  public View viewImgToolbarBack;

  public View viewTvCancel;

  @UiThread
  public SearchWaterListActivity_ViewBinding(SearchWaterListActivity target) {
    // The decor view is used as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWaterListActivity_ViewBinding(final SearchWaterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = Utils.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    viewImgToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The text field is bound without a listener here; its text watcher is added by the activity's
    // own setup.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWaterListActivity target = this.target;
    // Fails on a second call because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etContent = null;
    target.tvCancel = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the two views from holding the captured activity; the view
    // fields are then dropped.
    viewImgToolbarBack.setOnClickListener(null);
    viewImgToolbarBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
