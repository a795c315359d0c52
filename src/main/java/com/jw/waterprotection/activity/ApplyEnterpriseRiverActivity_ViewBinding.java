/*
 * Connects ApplyEnterpriseRiverActivity's fields to the views of its layout and routes clicks to
 * the activity. The constructor looks up each view by id under a root view and stores it in the
 * activity's field. For each of the eight clickable views it also keeps a copy in its own field
 * and sets a debounced listener that calls onViewClicked. unbind first nulls the activity's
 * fields, then uses its own copies to remove the listeners. Construction needs the layout already
 * set, and unbind may run only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

/**
 * Binds the enterprise river-head application form. The eight clickable views share
 * target.onViewClicked, which tells them apart by view id.
 */
public class ApplyEnterpriseRiverActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and cleared first in unbind, so a second
   * unbind call sees null and throws.
   */
  public ApplyEnterpriseRiverActivity target;

  /**
   * Kept apart from target.ivBack so unbind can still reach the view and drop its listener after
   * the activity's field is nulled; the other view fields below exist for the same reason.
   */
  public View viewIvBack;

  public View viewTvSelectRiver;

  public View viewIvSelectPhoto;

  public View viewTvScheme;

  public View viewTvNext;

  public View viewImgDelete;

  public View viewTvSelectInstitution;

  public View viewTvVerificationcode;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  @UiThread
  public ApplyEnterpriseRiverActivity_ViewBinding(ApplyEnterpriseRiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root the ids are looked up under; the listeners below capture target, which is
   * why it is final.
   */
  @UiThread
  public ApplyEnterpriseRiverActivity_ViewBinding(final ApplyEnterpriseRiverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not under source; the quoted
    // description is used only in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Clicks on any debounced view are dropped until a runnable posted by the last accepted click
    // has run on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field tvUserName is bound to the EditText with id et_name; the class argument, not the
    // field name, decides the cast.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tvUserName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etLicense = Utils.findRequiredViewAsType(source, R.id.et_business_license, "field 'etLicense'", EditText.class);
    target.etLegalMobile = Utils.findRequiredViewAsType(source, R.id.et_legal_mobile, "field 'etLegalMobile'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verificationCode, "field 'etVerificationCode'", EditText.class);
    // Two views share the verificationCode name: et_verificationCode is the input bound above, and
    // tv_verificationCode is the clickable one bound here.
    view = Utils.findRequiredView(source, R.id.tv_verificationCode, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verificationCode, "field 'tvVerificationCode'", TextView.class);
    viewTvVerificationcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_photo, "field 'ivSelectPhoto' and method 'onViewClicked'");
    target.ivSelectPhoto = Utils.castView(view, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    viewIvSelectPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout holds two scroll views, scrollViewOne and scrollViewTwo; only their references
    // are bound here, and their visibility is left to the activity.
    target.scrollViewOne = Utils.findRequiredViewAsType(source, R.id.scrollView_one, "field 'scrollViewOne'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_scheme, "field 'tvScheme' and method 'onViewClicked'");
    target.tvScheme = Utils.castView(view, R.id.tv_scheme, "field 'tvScheme'", TextView.class);
    viewTvScheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollViewTwo = Utils.findRequiredViewAsType(source, R.id.scrollView_two, "field 'scrollViewTwo'", NestedScrollView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSubmit gets no listener here, unlike tvNext.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'ivDeletePhoto' and method 'onViewClicked'");
    target.ivDeletePhoto = Utils.castView(view, R.id.img_delete, "field 'ivDeletePhoto'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_institution, "field 'tvSelectInstitution' and method 'onViewClicked'");
    target.tvSelectInstitution = Utils.castView(view, R.id.tv_select_institution, "field 'tvSelectInstitution'", TextView.class);
    viewTvSelectInstitution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_river, "field 'tvSelectRiver' and method 'onViewClicked'");
    target.tvSelectRiver = Utils.castView(view, R.id.tv_select_river, "field 'tvSelectRiver'", TextView.class);
    viewTvSelectRiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tv_politicalOutlook, "field 'tvPolitical'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyEnterpriseRiverActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object
    // lives on.
    target.ivBack = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.etCompany = null;
    target.etLicense = null;
    target.etLegalMobile = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.ivSelectPhoto = null;
    target.scrollViewOne = null;
    target.tvScheme = null;
    target.scrollViewTwo = null;
    target.checkbox = null;
    target.tvNext = null;
    target.tvSubmit = null;
    target.ivDeletePhoto = null;
    target.tvSelectInstitution = null;
    target.tvSelectRiver = null;
    target.tvPolitical = null;

    // Removing each listener drops the anonymous listener's reference from the view back to
    // target; each view field is nulled after.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSelectRiver.setOnClickListener(null);
    viewTvSelectRiver = null;
    viewIvSelectPhoto.setOnClickListener(null);
    viewIvSelectPhoto = null;
    viewTvScheme.setOnClickListener(null);
    viewTvScheme = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewTvSelectInstitution.setOnClickListener(null);
    viewTvSelectInstitution = null;
    viewTvVerificationcode.setOnClickListener(null);
    viewTvVerificationcode = null;
  }
}
