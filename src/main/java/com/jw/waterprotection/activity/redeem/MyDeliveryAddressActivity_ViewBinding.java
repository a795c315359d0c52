/*
 * Wires a delivery-address screen to its layout. The two-argument constructor looks up four views
 * under a source view, stores them in the activity's fields, and attaches click listeners to two
 * of them. The one-argument form searches the window's decor view, so it must run after the layout
 * is set. unbind may run only once and clears both the fields and the listeners.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

/**
 * Binds MyDeliveryAddressActivity's views and sends clicks on back and add to onViewClicked.
 * unbind undoes all of it.
 */
public class MyDeliveryAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  public MyDeliveryAddressActivity target;

  /**
   * Kept so unbind can detach the listener from the back view later.
   */
  public View viewBack;

  public View viewAddAddress;

  @UiThread
  public MyDeliveryAddressActivity_ViewBinding(MyDeliveryAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeliveryAddressActivity_ViewBinding(final MyDeliveryAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent under source.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method, which must tell the two views apart by v.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvAddAddress'", TextView.class);
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvAddAddress = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
  }
}
