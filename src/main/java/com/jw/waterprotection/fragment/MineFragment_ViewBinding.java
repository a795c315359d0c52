/*
 * Connects MineFragment's annotated fields to views in the inflated layout and routes taps on the
 * two clickable layouts to onViewClicked. The constructor runs during ButterKnife.bind; every
 * lookup is required, so a missing id or wrong view type fails at once with a message naming the
 * field. unbind reverses the work, nulling the fields and removing the click listeners.
 */
package com.jw.waterprotection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the guard against a second call.
   */
  public MineFragment fragment;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  public View perfectInfoView;

  public View changeRoleView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    fragment = target;

    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.tvInsRoleName = Utils.findRequiredViewAsType(source, R.id.tv_insRoleName, "field 'tvInsRoleName'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the message names both.
    view = Utils.findRequiredView(source, R.id.ll_perfect_information, "field 'llPerfectInformation' and method 'onViewClicked'");
    target.llPerfectInformation = Utils.castView(view, R.id.ll_perfect_information, "field 'llPerfectInformation'", LinearLayout.class);
    perfectInfoView = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_role, "field 'llChangeRole' and method 'onViewClicked'");
    target.llChangeRole = Utils.castView(view, R.id.ll_change_role, "field 'llChangeRole'", LinearLayout.class);
    changeRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivChangeRoleLeft = Utils.findRequiredViewAsType(source, R.id.iv_change_role_left, "field 'ivChangeRoleLeft'", ImageView.class);
    target.tvChangeRole = Utils.findRequiredViewAsType(source, R.id.tv_change_role, "field 'tvChangeRole'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = fragment;
    // A second unbind throws, so the unbinder must be released once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.ivHeadPortrait = null;
    target.tvUsername = null;
    target.ivUserType = null;
    target.tvInsRoleName = null;
    target.llPerfectInformation = null;
    target.llChangeRole = null;
    target.ivChangeRoleLeft = null;
    target.tvChangeRole = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the fragment held through target.
    perfectInfoView.setOnClickListener(null);
    perfectInfoView = null;
    changeRoleView.setOnClickListener(null);
    changeRoleView = null;
  }
}
