/*
 * Wires InviteFriendsActivity's six view fields to views found by id and sends clicks on the back
 * button, the rule text and the invite button to onViewClicked. References to those three
 * clickable views are kept here, so unbind can detach their listeners after clearing the
 * activity's fields. unbind may run only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  public InviteFriendsActivity target;

  public View backView;

  /**
   * Held, like backView and inviteFriendsView, only so unbind can remove this view's listener.
   */
  public View ruleView;

  public View inviteFriendsView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shared view variable is overwritten by each lookup, so each clickable view is saved to
    // its field before the next one.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", CustomTextView.class);
    ruleView = view;
    // Debounced, so repeated quick taps on the rule text open the rule dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGetCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_get_coin_num, "field 'tvGetCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends' and method 'onViewClicked'");
    target.tvInviteFriends = Utils.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'", CustomTextView.class);
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", CustomTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invite_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Throws on a second call because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRule = null;
    target.tvGetCoinNum = null;
    target.tvInviteFriends = null;
    target.tvInviteNum = null;
    target.mRecyclerView = null;

    // Removes the listeners that hold the activity, so these views no longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
