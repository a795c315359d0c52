/*
 * Connects the rule dialog's three text views and its close icon to the fragment's fields, and
 * installs the close click. The constructor fails at once if any required id is missing or has the
 * wrong type. unbind clears the fields, detaches the click listener and can succeed only once.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class InviteFriendsRuleDialogFragment_ViewBinding implements Unbinder {
  public InviteFriendsRuleDialogFragment target;

  /**
   * This is kept only so unbind can remove the listener set on it.
   */
  public View closeView;

  @UiThread
  public InviteFriendsRuleDialogFragment_ViewBinding(
      final InviteFriendsRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvRuleContent1 = Utils.findRequiredViewAsType(source, R.id.tv_rule_content_1, "field 'tvRuleContent1'", TextView.class);
    target.tvFriendsScore = Utils.findRequiredViewAsType(source, R.id.tv_friends_score, "field 'tvFriendsScore'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // Repeated taps arriving immediately after a handled click are dropped, so dismiss is called
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsRuleDialogFragment target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRuleContent1 = null;
    target.tvFriendsScore = null;
    target.tvMyScore = null;
    target.ivClose = null;

    // The listener is detached before the view reference is dropped, so a late tap cannot reach
    // the cleared fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
