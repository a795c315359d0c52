/*
 * Connects the dialog fragment's fields to views in its inflated layout by id, and sends clicks on
 * the close and confirm views to onViewClicked. The constructor looks up each required view and
 * casts it to the field's type. It keeps the two clickable views so that unbind can later remove
 * their listeners. unbind clears every bound field, removes both listeners, and nulls the target
 * so that a second call fails.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class ChangeIdentityRoleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  public ChangeIdentityRoleDialogFragment target;

  /**
   * Held only so unbind can take the click listeners off these views.
   */
  public View closeView;
  public View confirmView;

  /**
   * Must run on the UI thread with the already inflated view tree. A missing id or a view of the
   * wrong type throws, with a message naming the field.
   */
  @UiThread
  public ChangeIdentityRoleDialogFragment_ViewBinding(final ChangeIdentityRoleDialogFragment
      fragment, View source) {
    target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    fragment.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
      // ButterKnife's debouncing listener, so a burst of taps in the same frame reaches
      // onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          fragment.onViewClicked(clicked);
      }
    });
      fragment.rvIdentity = Utils.findRequiredViewAsType(source, R.id.rv_identity, "field 'rvIdentity'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    fragment.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          fragment.onViewClicked(clicked);
      }
    });
      fragment.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", ConstraintLayout.class);
      fragment.tvSelectRole = Utils.findRequiredViewAsType(source, R.id.tv_select_role, "field 'tvSelectRole'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityRoleDialogFragment fragment = target;
    // Unbinding twice is an error rather than a silent no-op.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fragment.ivClose = null;
    fragment.rvIdentity = null;
    fragment.tvConfirm = null;
    fragment.llRole = null;
    fragment.tvSelectRole = null;

    // Removing the listeners drops the views' references to anonymous classes that capture the
    // fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
