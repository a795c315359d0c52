/*
 * Binds WriteOffActivity's annotated view fields to views in the given source by resource id, and
 * routes clicks on the back and exchange views to onViewClicked. The constructor fills the fields
 * and attaches the listeners; unbind, allowed once, nulls the fields and detaches both listeners.
 */
package com.jw.waterprotection.activity.redeem;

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
import com.youth.banner.Banner;

public class WriteOffActivity_ViewBinding implements Unbinder {
  private WriteOffActivity target;

  /**
   * Holds the back view so unbind can remove the listener attached to it.
   */
  private View view2131230994;

  /**
   * Holds the exchange view for the same purpose as the field above.
   */
  private View view2131231546;

  @UiThread
  public WriteOffActivity_ViewBinding(WriteOffActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOffActivity_ViewBinding(final WriteOffActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description text names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    view2131230994 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another click, so a rapid
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealScore = Utils.findRequiredViewAsType(source, R.id.tv_realScore, "field 'tvRealScore'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvRedemptionText = Utils.findRequiredViewAsType(source, R.id.tv_redemption_text, "field 'tvRedemptionText'", TextView.class);
    target.tvRedemptionAddress = Utils.findRequiredViewAsType(source, R.id.tv_redemption_address, "field 'tvRedemptionAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", CustomTextView.class);
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeMethod = Utils.findRequiredViewAsType(source, R.id.tv_exchange_method, "field 'tvExchangeMethod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteOffActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeated call fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mBanner = null;
    target.tvName = null;
    target.tvRealScore = null;
    target.tvStock = null;
    target.tvDescription = null;
    target.tvRedemptionText = null;
    target.tvRedemptionAddress = null;
    target.tvExchange = null;
    target.tvExchangeMethod = null;

    // Removing the listeners drops their references to the activity captured in the constructor.
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
  }
}
