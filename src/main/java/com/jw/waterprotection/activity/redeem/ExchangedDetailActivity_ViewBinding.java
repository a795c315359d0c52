/*
 * Fills ExchangedDetailActivity's view fields from ids under a root view. The fields cover the
 * toolbar, the item summary, the offline, platform and auto exchange cards, the mail section and
 * the refresh layout. Six of the views also get debounced listeners. Each lookup fails with
 * IllegalStateException if the view is missing or of another class, so every id here must exist in
 * the layout. The clickable views are kept in this object's own fields too, because unbind nulls
 * the activity's fields first and then removes listeners through these copies. One instance binds
 * one target once; after unbind it is spent.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * Binds ExchangedDetailActivity's views and sends clicks on back, the redemption address, the copy
 * actions and confirm receipt to onViewClicked. unbind undoes all of it.
 */
public class ExchangedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind depends on
   * this.
   */
  public ExchangedDetailActivity target;
  /**
   * This field and the five below keep the clickable views reachable for listener removal after
   * the activity's fields are nulled.
   */
  public View viewImgToolbarBack;
  public View viewIvRedemptionAddress;
  public View viewTvCopyCode;
  public View viewTvCopyOrderCode;
  public View viewTvCopyExpressCode;
  public View viewTvConfirmReceipt;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public ExchangedDetailActivity_ViewBinding(ExchangedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  @UiThread
  public ExchangedDetailActivity_ViewBinding(final ExchangedDetailActivity target, View source) {
    this.target = target;

    View view;
    // The id img_toolbar_back is bound into the field ivBack; an error message would quote the
    // field and method names, not the id.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewImgToolbarBack = view;
    // Clicks on any debounced view are ignored until the re-enable posted by the last accepted
    // click runs on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners are found and cast in one call; the class argument is checked, so
    // changing tv_toolbar_title to an incompatible class throws here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExchangeMethod = Utils.findRequiredViewAsType(source, R.id.tv_exchange_method, "field 'tvExchangeMethod'", TextView.class);
    target.tvPayScore = Utils.findRequiredViewAsType(source, R.id.tv_payScore, "field 'tvPayScore'", TextView.class);
    target.tvItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_itemAddress, "field 'tvItemAddress'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_itemDesc, "field 'tvItemDesc'", TextView.class);
    target.tvExchangeRule = Utils.findRequiredViewAsType(source, R.id.tv_exchangeRule, "field 'tvExchangeRule'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_orderCode, "field 'tvOrderCode'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    // tv_deadline must be a CustomTextView in the layout, not a plain TextView, or the cast check
    // throws.
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", CustomTextView.class);
    // No refresh listener is attached here; this class only stores the reference.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_redemption_address, "field 'ivRedemptionAddress' and method 'onViewClicked'");
    target.ivRedemptionAddress = Utils.castView(view, R.id.iv_redemption_address, "field 'ivRedemptionAddress'", ImageView.class);
    viewIvRedemptionAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three exchange cards, offline, platform and auto, are bound together with their status
    // images; this class does not choose which one is shown.
    target.cvOfflineExchange = Utils.findRequiredViewAsType(source, R.id.cv_offlineExchange, "field 'cvOfflineExchange'", CardView.class);
    target.cvPlatformExchange = Utils.findRequiredViewAsType(source, R.id.cv_platformExchange, "field 'cvPlatformExchange'", CardView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivOfflineExchangeStatus = Utils.findRequiredViewAsType(source, R.id.iv_offline_exchange_status, "field 'ivOfflineExchangeStatus'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.cvAutoExchange = Utils.findRequiredViewAsType(source, R.id.cv_autoExchange, "field 'cvAutoExchange'", CardView.class);
    target.ivAutoExchangeStatus = Utils.findRequiredViewAsType(source, R.id.iv_auto_exchange_status, "field 'ivAutoExchangeStatus'", ImageView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.tvExchangeCode = Utils.findRequiredViewAsType(source, R.id.tv_exchangeCode, "field 'tvExchangeCode'", TextView.class);
    // The three copy actions, tv_copy_code, tv_copy_order_code and tv_copy_express_code, all reach
    // the same onViewClicked, which receives the clicked view so it can branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tvCopyCode' and method 'onViewClicked'");
    target.tvCopyCode = Utils.castView(view, R.id.tv_copy_code, "field 'tvCopyCode'", TextView.class);
    viewTvCopyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPlatformExchangeStatus = Utils.findRequiredViewAsType(source, R.id.iv_platform_exchange_status, "field 'ivPlatformExchangeStatus'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvMailOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_mail_order_code, "field 'tvMailOrderCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_code, "field 'tvCopyOrderCode' and method 'onViewClicked'");
    target.tvCopyOrderCode = Utils.castView(view, R.id.tv_copy_order_code, "field 'tvCopyOrderCode'", TextView.class);
    viewTvCopyOrderCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'tvExchangeTime'", TextView.class);
    target.tvReceivingInformation = Utils.findRequiredViewAsType(source, R.id.tv_receiving_information, "field 'tvReceivingInformation'", TextView.class);
    target.tvMailExchangeRule = Utils.findRequiredViewAsType(source, R.id.tv_mail_exchangeRule, "field 'tvMailExchangeRule'", TextView.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
    target.llExpressCode = Utils.findRequiredViewAsType(source, R.id.ll_express_code, "field 'llExpressCode'", LinearLayout.class);
    target.tvExpressCode = Utils.findRequiredViewAsType(source, R.id.tv_express_code, "field 'tvExpressCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_express_code, "field 'tvCopyExpressCode' and method 'onViewClicked'");
    target.tvCopyExpressCode = Utils.castView(view, R.id.tv_copy_express_code, "field 'tvCopyExpressCode'", TextView.class);
    viewTvCopyExpressCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistributionCompany = Utils.findRequiredViewAsType(source, R.id.tv_distribution_company, "field 'tvDistributionCompany'", TextView.class);
    target.llDistributionCompany = Utils.findRequiredViewAsType(source, R.id.ll_distribution_company, "field 'llDistributionCompany'", LinearLayout.class);
    target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.tv_delivery_status, "field 'tvDeliveryStatus'", TextView.class);
    // The mail section views, llMail and the rows bound after it, are looked up whether or not the
    // order is mailed, so their ids must always be in the layout.
    target.llMail = Utils.findRequiredViewAsType(source, R.id.ll_mail, "field 'llMail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt' and method 'onViewClicked'");
    // Like tv_deadline, tv_confirm_receipt must be a CustomTextView.
    target.tvConfirmReceipt = Utils.castView(view, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt'", CustomTextView.class);
    viewTvConfirmReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDeliverTime = Utils.findRequiredViewAsType(source, R.id.ll_deliver_time, "field 'llDeliverTime'", LinearLayout.class);
    target.tvMailItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_mail_itemDesc, "field 'tvMailItemDesc'", TextView.class);
    target.llMailDes = Utils.findRequiredViewAsType(source, R.id.ll_mail_des, "field 'llMailDes'", LinearLayout.class);
    target.llExpressTip = Utils.findRequiredViewAsType(source, R.id.ll_express_tip, "field 'llExpressTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangedDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the activity's bound fields is nulled so the view tree can be collected while the
    // activity object survives; a field added to the constructor needs a matching line here.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvExchangeMethod = null;
    target.tvPayScore = null;
    target.tvItemAddress = null;
    target.tvItemDesc = null;
    target.tvExchangeRule = null;
    target.tvOrderCode = null;
    target.tvCreateTime = null;
    target.tvDeadline = null;
    target.mSwipeRefreshLayout = null;
    target.ivRedemptionAddress = null;
    target.cvOfflineExchange = null;
    target.cvPlatformExchange = null;
    target.ivCode = null;
    target.ivOfflineExchangeStatus = null;
    target.ivShadow = null;
    target.cvAutoExchange = null;
    target.ivAutoExchangeStatus = null;
    target.tvPlatform = null;
    target.tvExchangeCode = null;
    target.tvCopyCode = null;
    target.ivPlatformExchangeStatus = null;
    target.tvDescription = null;
    target.tvMailOrderCode = null;
    target.tvCopyOrderCode = null;
    target.tvExchangeTime = null;
    target.tvReceivingInformation = null;
    target.tvMailExchangeRule = null;
    target.tvDeliverTime = null;
    target.llExpressCode = null;
    target.tvExpressCode = null;
    target.tvCopyExpressCode = null;
    target.tvDistributionCompany = null;
    target.llDistributionCompany = null;
    target.tvDeliveryStatus = null;
    target.llMail = null;
    target.tvConfirmReceipt = null;
    target.llDeliverTime = null;
    target.tvMailItemDesc = null;
    target.llMailDes = null;
    target.llExpressTip = null;

    // Removing the listeners drops each view's reference back to target through its anonymous
    // listener; the view copies are nulled afterwards.
    viewImgToolbarBack.setOnClickListener(null);
    viewImgToolbarBack = null;
    viewIvRedemptionAddress.setOnClickListener(null);
    viewIvRedemptionAddress = null;
    viewTvCopyCode.setOnClickListener(null);
    viewTvCopyCode = null;
    viewTvCopyOrderCode.setOnClickListener(null);
    viewTvCopyOrderCode = null;
    viewTvCopyExpressCode.setOnClickListener(null);
    viewTvCopyExpressCode = null;
    viewTvConfirmReceipt.setOnClickListener(null);
    viewTvConfirmReceipt = null;
  }
}
