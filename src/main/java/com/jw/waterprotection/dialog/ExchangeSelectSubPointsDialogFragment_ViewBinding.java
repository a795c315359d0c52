/*
 * Wires the select dialog's three views and its close tap into the fragment's public fields, and
 * undoes that in unbind. The constructor looks up each id in the inflated view and fails at once
 * if a required view is missing or has the wrong type. The close view is kept in closeView so
 * unbind can detach its listener later.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ExchangeSelectSubPointsDialogFragment_ViewBinding implements Unbinder {
  public ExchangeSelectSubPointsDialogFragment target;

  /**
   * This is kept only so unbind can remove the click listener it installed.
   */
  public View closeView;

  @UiThread
  public ExchangeSelectSubPointsDialogFragment_ViewBinding(
      final ExchangeSelectSubPointsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.llSelectPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_select_payment_method, "field 'llSelectPaymentMethod'", LinearLayout.class);
    // The close view is fetched once and used both as the ivClose field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_close_payment_method, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close_payment_method, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops extra clicks that arrive right after one is handled, so a
    // double tap calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSelectSubPointsDialogFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectPaymentMethod = null;
    target.ivClose = null;
    target.mRecyclerView = null;

    // Removing the listener stops a late click from reaching a fragment whose views are already
    // cleared.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
