package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.a.a_2;
import c.a.e_2;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds the views of EditDeliveryAddressActivity and sends clicks on back, area, delete and save
 * to onViewClicked. unbind undoes all of it.
 */
public class EditDeliveryAddressActivity_ViewBinding implements Unbinder {
  public EditDeliveryAddressActivity target;

  public View viewBack;

  public View viewDeleteAddress;

  public View viewAddress;

  public View viewSaveAddress;

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(EditDeliveryAddressActivity target) {
    // Uses the window's decor view as the root, so ids are looked up anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(final EditDeliveryAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is kept in its own field so unbind can remove its listener later.
    view = e_2.f(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = e_2.c(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up but not kept, because there is no listener to
    // remove.
    target.tvTitle = e_2.g(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.etName = e_2.g(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = e_2.g(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = e_2.f(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = e_2.c(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetailAddress = e_2.g(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.mSwitchButton = e_2.g(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    view = e_2.f(source, R.id.tv_delete_address, "field 'tvDeleteAddress' and method 'onViewClicked'");
    target.tvDeleteAddress = e_2.c(view, R.id.tv_delete_address, "field 'tvDeleteAddress'", TextView.class);
    viewDeleteAddress = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = e_2.f(source, R.id.tv_save_address, "field 'tvSaveAddress' and method 'onViewClicked'");
    target.tvSaveAddress = e_2.c(view, R.id.tv_save_address, "field 'tvSaveAddress'", CustomTextView.class);
    viewSaveAddress = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeliveryAddressActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the check catches repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDetailAddress = null;
    target.mSwitchButton = null;
    target.tvDeleteAddress = null;
    target.tvSaveAddress = null;

    // The listeners capture target. Removing them stops the views from holding on to the activity
    // after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewDeleteAddress.setOnClickListener(null);
    viewDeleteAddress = null;
    viewSaveAddress.setOnClickListener(null);
    viewSaveAddress = null;
  }
}
