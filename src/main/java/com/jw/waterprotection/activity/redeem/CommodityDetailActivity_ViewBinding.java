/*
 * Connects CommodityDetailActivity's annotated view fields to the matching views in its layout,
 * and wires click listeners on five of those views to the activity's onViewClicked. The
 * constructor must run after the layout has been inflated, because each lookup is required and
 * fails when its view is missing. unbind reverses the work: it clears the fields and listeners,
 * and it may be called only once per binding.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.youth.banner.Banner;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  private CommodityDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove the listeners it set, even after the
   * activity fields are nulled.
   */
  private View viewIvBack;

  private View viewTvWant;

  private View viewTvExchange;

  private View viewIvWant;

  private View viewIvRedemptionAddress;

  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before calling doClick,
    // which forwards the view to the activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvRealScore = Utils.findRequiredViewAsType(source, R.id.tv_realScore, "field 'tvRealScore'", TextView.class);
    // The star icon and its label are bound separately, but both end in onViewClicked, which
    // treats them alike.
    view = Utils.findRequiredView(source, R.id.iv_want, "field 'ivWant' and method 'onViewClicked'");
    target.ivWant = Utils.castView(view, R.id.iv_want, "field 'ivWant'", ImageView.class);
    viewIvWant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_want, "field 'tvWant' and method 'onViewClicked'");
    target.tvWant = Utils.castView(view, R.id.tv_want, "field 'tvWant'", TextView.class);
    viewTvWant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommodityInstitution = Utils.findRequiredViewAsType(source, R.id.tv_commodity_institution, "field 'tvCommodityInstitution'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.llRedemptionAddress = Utils.findRequiredViewAsType(source, R.id.ll_redemption_address, "field 'llRedemptionAddress'", LinearLayout.class);
    target.tvRedemptionText = Utils.findRequiredViewAsType(source, R.id.tv_redemption_text, "field 'tvRedemptionText'", TextView.class);
    target.tvRedemptionAddress = Utils.findRequiredViewAsType(source, R.id.tv_redemption_address, "field 'tvRedemptionAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_redemption_address, "field 'ivRedemptionAddress' and method 'onViewClicked'");
    target.ivRedemptionAddress = Utils.castView(view, R.id.iv_redemption_address, "field 'ivRedemptionAddress'", ImageView.class);
    viewIvRedemptionAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTermOfValidity = Utils.findRequiredViewAsType(source, R.id.ll_term_of_validity, "field 'llTermOfValidity'", LinearLayout.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", CustomTextView.class);
    viewTvExchange = view;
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
    CommodityDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call even if this method
    // fails partway.
    this.target = null;

    // Nulling the fields drops the activity's references to views it no longer owns after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.mBanner = null;
    target.tvRealScore = null;
    target.ivWant = null;
    target.tvWant = null;
    target.tvName = null;
    target.tvCommodityInstitution = null;
    target.tvStock = null;
    target.llRedemptionAddress = null;
    target.tvRedemptionText = null;
    target.tvRedemptionAddress = null;
    target.ivRedemptionAddress = null;
    target.llTermOfValidity = null;
    target.tvDeadline = null;
    target.tvDescription = null;
    target.tvExchange = null;

    // Each listener captures target, so removing them stops the views from holding on to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvWant.setOnClickListener(null);
    viewIvWant = null;
    viewTvWant.setOnClickListener(null);
    viewTvWant = null;
    viewIvRedemptionAddress.setOnClickListener(null);
    viewIvRedemptionAddress = null;
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
  }
}
