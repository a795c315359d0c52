/*
 * Connects ImprovePersonalInformationActivity to its layout by looking up each annotated field by
 * id under a source view. The back button and the background row get click listeners that forward
 * to onViewClicked. unbind reverses this by nulling the target's fields and detaching both
 * listeners, and it may run only once.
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

public class ImprovePersonalInformationActivity_ViewBinding implements Unbinder {
  public ImprovePersonalInformationActivity target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after ivBack has
   * been nulled.
   */
  public View viewImgToolbarBack;

  public View viewTvBackground;

  @UiThread
  public ImprovePersonalInformationActivity_ViewBinding(ImprovePersonalInformationActivity target) {
    // Binds against the activity's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImprovePersonalInformationActivity_ViewBinding(final ImprovePersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method that need the view in that error.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewImgToolbarBack = view;
    // The debouncing listener drops a second click that arrives before the main looper runs again.
    // It passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_background, "field 'tvBackground' and method 'onViewClicked'");
    target.tvBackground = Utils.castView(view, R.id.tv_background, "field 'tvBackground'", TextView.class);
    viewTvBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImprovePersonalInformationActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvUsername = null;
    target.tvBackground = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.tvConfirm = null;

    viewImgToolbarBack.setOnClickListener(null);
    viewImgToolbarBack = null;
    viewTvBackground.setOnClickListener(null);
    viewTvBackground = null;
  }
}
