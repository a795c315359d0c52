/*
 * Connects RobOrderUserSituationDialogFragment to its layout. Each view is looked up by id and
 * type-checked into the fragment's fields, and the close and back icons both get debouncing click
 * listeners that pass the clicked view to onViewClicked. unbind, reached through the fragment's
 * onDestroyView, nulls those fields and detaches both listeners.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class RobOrderUserSituationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call finds it null and throws.
   */
  public RobOrderUserSituationDialogFragment target;

  /**
   * The close and back views are held so unbind can clear their listeners.
   */
  public View ivCloseView;

  public View ivBackView;

  @UiThread
  public RobOrderUserSituationDialogFragment_ViewBinding(
      final RobOrderUserSituationDialogFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view first so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAccomplishNum = Utils.findRequiredViewAsType(source, R.id.tv_accomplish_num, "field 'tvAccomplishNum'", TextView.class);
    target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainder_num, "field 'tvRemainderNum'", TextView.class);
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    RobOrderUserSituationDialogFragment target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.mProgressBar = null;
    target.tvOrderNum = null;
    target.tvAccomplishNum = null;
    target.tvRemainderNum = null;
    target.rvParticipants = null;
    target.ivBack = null;

    // Detaching the listeners stops the icons calling into the fragment after its views are gone.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
