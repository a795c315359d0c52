/*
 * Binds PointsMallActivity's views by id from the given source view into the activity's fields. It
 * also routes taps on five of them (back, my exchange, institution, merchant and list type) to the
 * activity's onViewClicked through debouncing listeners. unbind reverses both steps and may run
 * only once per binding.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class PointsMallActivity_ViewBinding implements Unbinder {
  public PointsMallActivity target;

  /**
   * Holds the same view as target.ivBack so that unbind can still remove its click listener after
   * the target field has been cleared; the other four *View fields follow the same pattern.
   */
  public View ivBackView;

  public View tvMyExchangeView;

  public View tvInstitutionView;

  public View tvMerchantView;

  public View tvItemListTypeView;

  /**
   * Runs on the UI thread with source as the activity's root view. Every lookup is required, so an
   * id missing from the layout throws here instead of leaving a null field.
   */
  @UiThread
  public PointsMallActivity_ViewBinding(final PointsMallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper drops extra taps that arrive before the first one has been handled.
    // All five clickable views pass the tapped view to the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_exchange, "field 'tvMyExchange' and method 'onViewClicked'");
    target.tvMyExchange = Utils.castView(view, R.id.tv_my_exchange, "field 'tvMyExchange'", TextView.class);
    tvMyExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_institution, "field 'tvInstitution' and method 'onViewClicked'");
    target.tvInstitution = Utils.castView(view, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    tvInstitutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views, and llSearch below, get no click handler, so no separate view field is kept
    // for them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant' and method 'onViewClicked'");
    target.tvMerchant = Utils.castView(view, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    tvMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_list_type, "field 'tvItemListType' and method 'onViewClicked'");
    target.tvItemListType = Utils.castView(view, R.id.tv_item_list_type, "field 'tvItemListType'", TextView.class);
    tvItemListTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMallActivity target = this.target;
    // Setting this.target to null first means a second call fails with this exception instead of
    // touching fields that are already null. Subclasses that override this method must call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMyExchange = null;
    target.tvInstitution = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvMerchant = null;
    target.tvItemListType = null;
    target.llSearch = null;

    // Listeners are removed through the saved view references, because the target fields that
    // point at the same views were set to null just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMyExchangeView.setOnClickListener(null);
    tvMyExchangeView = null;
    tvInstitutionView.setOnClickListener(null);
    tvInstitutionView = null;
    tvMerchantView.setOnClickListener(null);
    tvMerchantView = null;
    tvItemListTypeView.setOnClickListener(null);
    tvItemListTypeView = null;
  }
}
