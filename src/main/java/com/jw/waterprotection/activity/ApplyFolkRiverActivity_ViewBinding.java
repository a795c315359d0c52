/*
 * Attaches ApplyFolkRiverActivity's fields to views found by id and forwards the seven clickable
 * views to its onViewClicked through debounced listeners. Each clickable view is stored twice: in
 * the activity's field and in one of this object's view fields. The second copy is needed because
 * unbind nulls the activity's fields before it removes the listeners. target stays set from
 * construction until the first unbind, and a second unbind throws.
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
 * Binds the folk river-head application form. The seven clickable views share
 * target.onViewClicked, which tells them apart by view id.
 */
public class ApplyFolkRiverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and the first unbind; unbind relies on this to detect a
   * repeat call.
   */
  public ApplyFolkRiverActivity target;

  /**
   * Outlives target.ivBack so the listener can still be detached; viewTvScheme through
   * viewTvSelectInstitution serve the same purpose for their views.
   */
  public View viewIvBack;

  public View viewTvScheme;

  public View viewTvNext;

  public View viewImgDelete;

  public View viewIvSelectPhoto;

  public View viewTvSelectRiver;

  public View viewTvSelectInstitution;

  /**
   * Uses the decor view of the activity's window as root, so the layout must already be set as
   * content.
   */
  @UiThread
  public ApplyFolkRiverActivity_ViewBinding(ApplyFolkRiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFolkRiverActivity_ViewBinding(final ApplyFolkRiverActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException naming the field and method
    // from the quoted string; a view of the wrong class makes castView throw the same way.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced: after one accepted click, more clicks on any such view are ignored until the
    // re-enable runnable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // checkbox and tvSubmit are bound without listeners; how they react to input is up to the
    // activity.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scheme, "field 'tvScheme' and method 'onViewClicked'");
    target.tvScheme = Utils.castView(view, R.id.tv_scheme, "field 'tvScheme'", TextView.class);
    viewTvScheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollViewOne = Utils.findRequiredViewAsType(source, R.id.scrollView_one, "field 'scrollViewOne'", NestedScrollView.class);
    // The view with id img_delete goes into the field ivDeletePhoto; ids and field names differ
    // here, so search by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'ivDeletePhoto' and method 'onViewClicked'");
    target.ivDeletePhoto = Utils.castView(view, R.id.img_delete, "field 'ivDeletePhoto'", ImageView.class);
    viewImgDelete = view;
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
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etOffice = Utils.findRequiredViewAsType(source, R.id.et_office, "field 'etOffice'", EditText.class);
    target.scrollViewTwo = Utils.findRequiredViewAsType(source, R.id.scrollView_two, "field 'scrollViewTwo'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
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
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    // The field tvUserName is typed EditText and bound to et_name; the class argument is what
    // castView checks.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tvUserName'", EditText.class);
    target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tv_politicalOutlook, "field 'tvPolitical'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFolkRiverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of calling
    // setOnClickListener on view fields already nulled.
    this.target = null;

    target.ivBack = null;
    target.checkbox = null;
    target.tvSubmit = null;
    target.tvScheme = null;
    target.scrollViewOne = null;
    target.ivDeletePhoto = null;
    target.ivSelectPhoto = null;
    target.tvPhone = null;
    target.etAddress = null;
    target.etCompany = null;
    target.etOffice = null;
    target.scrollViewTwo = null;
    target.tvNext = null;
    target.tvSelectInstitution = null;
    target.tvSelectRiver = null;
    target.tvUserType = null;
    target.tvUserName = null;
    target.tvPolitical = null;

    // The anonymous listeners hold target; detaching them breaks the link from each view back to
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvScheme.setOnClickListener(null);
    viewTvScheme = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewIvSelectPhoto.setOnClickListener(null);
    viewIvSelectPhoto = null;
    viewTvSelectRiver.setOnClickListener(null);
    viewTvSelectRiver = null;
    viewTvSelectInstitution.setOnClickListener(null);
    viewTvSelectInstitution = null;
  }
}
