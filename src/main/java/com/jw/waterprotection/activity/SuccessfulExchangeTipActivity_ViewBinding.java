/*
 * Butter Knife binding for SuccessfulExchangeTipActivity. The constructor finds the four annotated
 * views, stores them in the activity, and routes the back, close and right-toolbar views to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and may be
 * called only once per instance.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class SuccessfulExchangeTipActivity_ViewBinding implements Unbinder {
  public SuccessfulExchangeTipActivity target;

  /**
   * The three clickable views are held here so unbind can detach their listeners.
   */
  public View viewBack;

  public View viewClose;

  public View viewRight;

  @UiThread
  public SuccessfulExchangeTipActivity_ViewBinding(SuccessfulExchangeTipActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulExchangeTipActivity_ViewBinding(final SuccessfulExchangeTipActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    // The close view is found as a plain view first, then cast to CustomTextView; a view of
    // another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", CustomTextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvRight'", TextView.class);
    viewRight = view;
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
    SuccessfulExchangeTipActivity target = this.target;
    // Null target marks the bindings as already cleared, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.tvRight = null;

    // Detaching the listeners removes their references to the unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
