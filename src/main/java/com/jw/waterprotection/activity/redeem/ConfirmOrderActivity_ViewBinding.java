/*
 * Binds each view of ConfirmOrderActivity's layout to its matching field by id, and routes six
 * clickable views to the activity's onViewClicked. It keeps references to those six views so
 * unbind can detach their listeners later. The one-argument constructor binds against the activity
 * window's decor view. unbind nulls every bound field once, and it throws if called again.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * Holds the activity until unbind sets this reference to null, which also marks the binding as
 * cleared.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  public ConfirmOrderActivity target;

  /**
   * Each of these six fields keeps one click-wired view so that unbind can remove its listener.
   */
  public View view2131230994;

  public View view2131230822;

  public View view2131231492;

  public View view2131231727;

  public View view2131231648;

  public View view2131231482;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names both the
    // field and the method, so a failed binding can be traced to this activity.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    view2131230994 = view;
    // DebouncingOnClickListener drops clicks that follow too closely after the previous one. A
    // quick double tap on a button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step, and they are not kept for
    // unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_delivery_address, "field 'clDeliveryAddress' and method 'onViewClicked'");
    target.clDeliveryAddress = Utils.castView(view, R.id.cl_delivery_address, "field 'clDeliveryAddress'", ConstraintLayout.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_add_address_tip, "field 'tvAddAddressTip'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tvItemName'", TextView.class);
    target.tvRealScore = Utils.findRequiredViewAsType(source, R.id.tv_realScore, "field 'tvRealScore'", TextView.class);
    target.tvShippingMethod = Utils.findRequiredViewAsType(source, R.id.tv_shipping_method, "field 'tvShippingMethod'", TextView.class);
    target.etOrderNotes = Utils.findRequiredViewAsType(source, R.id.et_order_notes, "field 'etOrderNotes'", EditText.class);
    target.llDeductionMethod = Utils.findRequiredViewAsType(source, R.id.ll_deduction_method, "field 'llDeductionMethod'", LinearLayout.class);
    target.tvInsRemainScore = Utils.findRequiredViewAsType(source, R.id.tv_insRemainScore, "field 'tvInsRemainScore'", TextView.class);
    target.llCombinePayTips = Utils.findRequiredViewAsType(source, R.id.ll_combinePay_tips, "field 'llCombinePayTips'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // tvCombinePay and tvSubInsName both lead into the same case in onViewClicked, which opens the
    // institution dialog.
    view = Utils.findRequiredView(source, R.id.tv_combinePay, "field 'tvCombinePay' and method 'onViewClicked'");
    target.tvCombinePay = Utils.castView(view, R.id.tv_combinePay, "field 'tvCombinePay'", TextView.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCombinePay = Utils.findRequiredViewAsType(source, R.id.ll_combinePay, "field 'llCombinePay'", LinearLayout.class);
    target.tvInsName = Utils.findRequiredViewAsType(source, R.id.tv_insName, "field 'tvInsName'", TextView.class);
    target.tvInsRemainScore2 = Utils.findRequiredViewAsType(source, R.id.tv_insRemainScore2, "field 'tvInsRemainScore2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_insName, "field 'tvSubInsName' and method 'onViewClicked'");
    target.tvSubInsName = Utils.castView(view, R.id.tv_sub_insName, "field 'tvSubInsName'", TextView.class);
    view2131231727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSubDeductScore = Utils.findRequiredViewAsType(source, R.id.tv_sub_deduct_score, "field 'tvSubDeductScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_totalScore, "field 'tvTotalScore'", TextView.class);
    // The place-order and cancel-order buttons are both CustomTextView, so the cast must match
    // that type or binding throws.
    view = Utils.findRequiredView(source, R.id.tv_place_order, "field 'tvPlaceOrder' and method 'onViewClicked'");
    target.tvPlaceOrder = Utils.castView(view, R.id.tv_place_order, "field 'tvPlaceOrder'", CustomTextView.class);
    view2131231648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", CustomTextView.class);
    view2131231482 = view;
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
    // The target is copied to a local before the field is nulled, so the bound views can still be
    // cleared afterwards. A second call finds null and throws.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field back to null, so any later use of these views in the activity sees
    // null.
    target.ivBack = null;
    target.tvTitle = null;
    target.clDeliveryAddress = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvAddAddressTip = null;
    target.ivImage = null;
    target.tvItemName = null;
    target.tvRealScore = null;
    target.tvShippingMethod = null;
    target.etOrderNotes = null;
    target.llDeductionMethod = null;
    target.tvInsRemainScore = null;
    target.llCombinePayTips = null;
    target.tvTips = null;
    target.tvCombinePay = null;
    target.llCombinePay = null;
    target.tvInsName = null;
    target.tvInsRemainScore2 = null;
    target.tvSubInsName = null;
    target.tvSubDeductScore = null;
    target.tvTotalScore = null;
    target.tvPlaceOrder = null;
    target.tvCancelOrder = null;

    // Removes each click listener, so the views no longer reach the activity through the
    // listeners' captured target.
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231727.setOnClickListener(null);
    view2131231727 = null;
    view2131231648.setOnClickListener(null);
    view2131231648 = null;
    view2131231482.setOnClickListener(null);
    view2131231482 = null;
  }
}
