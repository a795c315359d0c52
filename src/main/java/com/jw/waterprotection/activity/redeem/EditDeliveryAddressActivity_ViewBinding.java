/*
 * Connects the activity's view fields and click handler to the inflated layout. The constructor
 * looks up each view by id, casts it, and stores it in the activity's field. For the four
 * clickable views it also keeps the view and attaches a debounced listener that forwards to
 * onViewClicked. unbind reverses this by clearing every field and listener, and a second call
 * throws.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class EditDeliveryAddressActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind uses null to detect a repeated call.
   */
  public EditDeliveryAddressActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  public View viewBack;

  public View viewDeleteAddress;

  public View viewAddress;

  public View viewSaveAddress;

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(EditDeliveryAddressActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(final EditDeliveryAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookup fails with an error that quotes this field-and-method text if the layout
    // has no such id.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // Butterknife's debouncing listener ignores a click that follows the previous one too quickly,
    // so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'tvDeleteAddress' and method 'onViewClicked'");
    target.tvDeleteAddress = Utils.castView(view, R.id.tv_delete_address, "field 'tvDeleteAddress'", TextView.class);
    viewDeleteAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "field 'tvSaveAddress' and method 'onViewClicked'");
    target.tvSaveAddress = Utils.castView(view, R.id.tv_save_address, "field 'tvSaveAddress'", CustomTextView.class);
    viewSaveAddress = view;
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
    EditDeliveryAddressActivity target = this.target;
    // Clearing target first means any further unbind call fails here instead of clearing the
    // fields twice.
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

    // Removing the listeners keeps the views from calling into the activity after its fields are
    // null.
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
