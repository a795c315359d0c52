/*
 * Connects the dialog fragment's view fields to views in its inflated layout, routes clicks on six
 * of them to onViewClicked, and undoes both in unbind. The constructor runs when ButterKnife.bind
 * is called from onCreateView, and the instance comes back to the fragment as its Unbinder. The
 * lookup helpers fail at bind time if any id is missing from the layout. unbind may run only once
 * per binding, because it clears target and a second call throws.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * One instance serves one inflated view; a new view needs a new bind call and a new instance.
 */
public class ExchangeItemsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, where its null value marks the binding as already
   * cleared.
   */
  public ExchangeItemsDialogFragment target;

  /**
   * The six clickable views are kept in their own fields, apart from the fragment's, so unbind can
   * detach their listeners after clearing the fragment's references.
   */
  public View ivCloseView;

  public View tvCombinePayView;

  public View tvSubInsNameView;

  public View tvExchangeView;

  public View ivClosePaymentMethodView;

  public View ivDeletePhoneNumberView;

  /**
   * Must run on the main thread, as the annotation states, because it touches views and sets
   * listeners.
   */
  @UiThread
  public ExchangeItemsDialogFragment_ViewBinding(final ExchangeItemsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together; the quoted text only names the
    // field in the error raised for a missing or mistyped view.
    target.llExchangeItems = Utils.findRequiredViewAsType(source, R.id.ll_exchange_items, "field 'llExchangeItems'", LinearLayout.class);
    // Clickable views are found first as plain views and then cast, so the uncast view can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so two taps arriving together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvPayScore = Utils.findRequiredViewAsType(source, R.id.tv_payScore, "field 'tvPayScore'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tvItemName'", TextView.class);
    target.llDeductionMethod = Utils.findRequiredViewAsType(source, R.id.ll_deduction_method, "field 'llDeductionMethod'", LinearLayout.class);
    target.tvInsRemainScore = Utils.findRequiredViewAsType(source, R.id.tv_insRemainScore, "field 'tvInsRemainScore'", TextView.class);
    target.llCombinePayTips = Utils.findRequiredViewAsType(source, R.id.ll_combinePay_tips, "field 'llCombinePayTips'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_combinePay, "field 'tvCombinePay' and method 'onViewClicked'");
    target.tvCombinePay = Utils.castView(view, R.id.tv_combinePay, "field 'tvCombinePay'", TextView.class);
    tvCombinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCombinePay = Utils.findRequiredViewAsType(source, R.id.ll_combinePay, "field 'llCombinePay'", LinearLayout.class);
    target.tvInsName = Utils.findRequiredViewAsType(source, R.id.tv_insName, "field 'tvInsName'", TextView.class);
    target.tvInsRemainScore2 = Utils.findRequiredViewAsType(source, R.id.tv_insRemainScore2, "field 'tvInsRemainScore2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_insName, "field 'tvSubInsName' and method 'onViewClicked'");
    target.tvSubInsName = Utils.castView(view, R.id.tv_sub_insName, "field 'tvSubInsName'", TextView.class);
    tvSubInsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSubDeductScore = Utils.findRequiredViewAsType(source, R.id.tv_sub_deduct_score, "field 'tvSubDeductScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", CustomTextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSelectPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_select_payment_method, "field 'llSelectPaymentMethod'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_payment_method, "field 'ivClosePaymentMethod' and method 'onViewClicked'");
    target.ivClosePaymentMethod = Utils.castView(view, R.id.iv_close_payment_method, "field 'ivClosePaymentMethod'", ImageView.class);
    ivClosePaymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
    target.tvPhoneErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_error_tip, "field 'tvPhoneErrorTip'", CustomTextView.class);
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone_number, "field 'ivDeletePhoneNumber' and method 'onViewClicked'");
    target.ivDeletePhoneNumber = Utils.castView(view, R.id.iv_delete_phone_number, "field 'ivDeletePhoneNumber'", ImageView.class);
    ivDeletePhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View, with no cast, because only its visibility is changed.
    target.viewPhoneNumber = Utils.findRequiredView(source, R.id.view_phone_number, "field 'viewPhoneNumber'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeItemsDialogFragment target = this.target;
    // Reading and clearing target first makes a repeated call fail here rather than touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that runs after
    // onDestroyView must not touch them.
    target.llExchangeItems = null;
    target.ivClose = null;
    target.tvPayScore = null;
    target.tvItemName = null;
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
    target.tvExchange = null;
    target.llSelectPaymentMethod = null;
    target.ivClosePaymentMethod = null;
    target.mRecyclerView = null;
    target.mRootView = null;
    target.tvPhoneErrorTip = null;
    target.llPhoneNumber = null;
    target.etPhoneNumber = null;
    target.ivDeletePhoneNumber = null;
    target.viewPhoneNumber = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // listener, so the views no longer keep it reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCombinePayView.setOnClickListener(null);
    tvCombinePayView = null;
    tvSubInsNameView.setOnClickListener(null);
    tvSubInsNameView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    ivClosePaymentMethodView.setOnClickListener(null);
    ivClosePaymentMethodView = null;
    ivDeletePhoneNumberView.setOnClickListener(null);
    ivDeletePhoneNumberView = null;
  }
}
