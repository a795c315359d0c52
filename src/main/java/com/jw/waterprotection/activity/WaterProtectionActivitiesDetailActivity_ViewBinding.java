/*
 * Connects WaterProtectionActivitiesDetailActivity to the views in its detail layout. The
 * constructors look up each view by id under a root view and store it in an activity field. They
 * give six views a debouncing click listener that forwards to the activity's onViewClicked: the
 * back icon, the banner arrows, the contact phone icon, the address icon and the comment text. All
 * other views are stored without listeners. unbind clears the activity's fields and then uses the
 * six saved views to remove their listeners, so it depends on the constructor having completed.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class WaterProtectionActivitiesDetailActivity_ViewBinding implements Unbinder {
  public WaterProtectionActivitiesDetailActivity target;

  public View ivBackView;

  public View ivBannerLeftView;

  public View ivBannerRightView;

  public View ivContactsPhoneView;

  public View ivViewAddressView;

  public View tvCommentView;

  @UiThread
  public WaterProtectionActivitiesDetailActivity_ViewBinding(WaterProtectionActivitiesDetailActivity target) {
    // The lookup root is the window's decor view, so the content view must be set before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterProtectionActivitiesDetailActivity_ViewBinding(
      final WaterProtectionActivitiesDetailActivity target, View source) {
    this.target = target;

    View view;
    // The id img_toolbar_back does not match the field name ivBack. The quoted string is used only
    // in the failure message.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through a debouncing listener, so a second click that arrives before the first
    // has been released is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share icon is only stored. No listener is attached to it here, so any reaction to a tap
    // on it has to be set up elsewhere.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    // The left and right banner icons are both clickable and share onViewClicked with the other
    // clickable views, so only the view passed in tells them apart.
    view = Utils.findRequiredView(source, R.id.iv_banner_left, "field 'ivBannerLeft' and method 'onViewClicked'");
    target.ivBannerLeft = Utils.castView(view, R.id.iv_banner_left, "field 'ivBannerLeft'", ImageView.class);
    ivBannerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_right, "field 'ivBannerRight' and method 'onViewClicked'");
    target.ivBannerRight = Utils.castView(view, R.id.iv_banner_right, "field 'ivBannerRight'", ImageView.class);
    ivBannerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivExpandCollapse = Utils.findRequiredViewAsType(source, R.id.iv_expand_collapse, "field 'ivExpandCollapse'", ImageView.class);
    // tvLike, tvComment and tvSubmit are cast to CustomTextView. If the layout declares another
    // type there, binding fails with an exception.
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", CustomTextView.class);
    target.tvGetTheNumberOfCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_the_number_of_coins, "field 'tvGetTheNumberOfCoins'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    // The phone icon next to the contacts text is one of only six views given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_contacts_phone, "field 'ivContactsPhone' and method 'onViewClicked'");
    target.ivContactsPhone = Utils.castView(view, R.id.iv_contacts_phone, "field 'ivContactsPhone'", ImageView.class);
    ivContactsPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_view_address, "field 'ivViewAddress' and method 'onViewClicked'");
    target.ivViewAddress = Utils.castView(view, R.id.iv_view_address, "field 'ivViewAddress'", ImageView.class);
    ivViewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are only stored, except tvComment. ivViewDetailSituation and
    // ivViewDetailComment get no listener here.
    target.ivViewDetailSituation = Utils.findRequiredViewAsType(source, R.id.iv_view_detail_situation, "field 'ivViewDetailSituation'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvActivityNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_num, "field 'tvActivityNum'", TextView.class);
    target.tvApplicantsNum = Utils.findRequiredViewAsType(source, R.id.tv_applicants_num, "field 'tvApplicantsNum'", TextView.class);
    target.tvApplicantsNumText = Utils.findRequiredViewAsType(source, R.id.tv_applicants_num_text, "field 'tvApplicantsNumText'", TextView.class);
    target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainder_num, "field 'tvRemainderNum'", TextView.class);
    target.rvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.rv_head_portrait, "field 'rvHeadPortrait'", RecyclerView.class);
    // tv_applicants_num_2 is an id separate from tv_applicants_num, so both TextViews must exist
    // in the layout.
    target.tvApplicantsNum2 = Utils.findRequiredViewAsType(source, R.id.tv_applicants_num_2, "field 'tvApplicantsNum2'", TextView.class);
    target.ivViewDetailComment = Utils.findRequiredViewAsType(source, R.id.iv_view_detail_comment, "field 'ivViewDetailComment'", ImageView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    // tvComment is the last view that receives a listener. Every view bound after it is only
    // stored.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", CustomTextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.llCancelReason = Utils.findRequiredViewAsType(source, R.id.ll_cancel_reason, "field 'llCancelReason'", LinearLayout.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
    target.tvIsInScope = Utils.findRequiredViewAsType(source, R.id.tv_is_in_scope, "field 'tvIsInScope'", TextView.class);
    target.cvComment = Utils.findRequiredViewAsType(source, R.id.cv_comment, "field 'cvComment'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterProtectionActivitiesDetailActivity target = this.target;
    // Fails fast if called twice, because the first call has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivShare = null;
    target.rvBanner = null;
    target.ivBannerLeft = null;
    target.ivBannerRight = null;
    target.tvActivityTitle = null;
    target.tvDescription = null;
    target.ivExpandCollapse = null;
    target.tvLike = null;
    target.tvGetTheNumberOfCoins = null;
    target.tvType = null;
    target.tvSponsor = null;
    target.tvContacts = null;
    target.ivContactsPhone = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ivViewAddress = null;
    target.ivViewDetailSituation = null;
    target.mProgressBar = null;
    target.tvActivityNum = null;
    target.tvApplicantsNum = null;
    target.tvApplicantsNumText = null;
    target.tvRemainderNum = null;
    target.rvHeadPortrait = null;
    target.tvApplicantsNum2 = null;
    target.ivViewDetailComment = null;
    target.ivHeadPortrait = null;
    target.tvComment = null;
    target.rvComment = null;
    target.llCancelReason = null;
    target.tvCancelReason = null;
    target.tvSubmit = null;
    target.tvIsInScope = null;
    target.cvComment = null;

    // Listeners are removed last, through the views held in this object, because the activity's
    // fields were nulled above. Each listener keeps the activity reachable until it is removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBannerLeftView.setOnClickListener(null);
    ivBannerLeftView = null;
    ivBannerRightView.setOnClickListener(null);
    ivBannerRightView = null;
    ivContactsPhoneView.setOnClickListener(null);
    ivContactsPhoneView = null;
    ivViewAddressView.setOnClickListener(null);
    ivViewAddressView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
