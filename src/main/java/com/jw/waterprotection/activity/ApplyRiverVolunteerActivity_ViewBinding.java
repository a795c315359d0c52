/*
 * Binds twenty fields of ApplyRiverVolunteerActivity to views found under a root view. Eight of
 * those views get click listeners that all call the activity's single onViewClicked, which
 * therefore has to tell them apart by view id. Each clickable view is also kept in a field here so
 * unbind can remove its listener later. unbind nulls the activity's fields first and then detaches
 * the listeners, and it can run only once per binding.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ApplyRiverVolunteerActivity_ViewBinding implements Unbinder {
  public ApplyRiverVolunteerActivity target;

  /**
   * These eight View fields hold the clickable views only so unbind can clear their listeners; all
   * are null after unbind.
   */
  public View backView;

  public View institutionView;

  public View riverView;

  public View photoView;

  public View nextView;

  public View schemeView;

  public View deletePhotoView;

  public View addAreaView;

  @UiThread
  public ApplyRiverVolunteerActivity_ViewBinding(ApplyRiverVolunteerActivity target) {
    // Searches from the window's decor view, so all twenty ids must be in the activity's current
    // content or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRiverVolunteerActivity_ViewBinding(final ApplyRiverVolunteerActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views follow one pattern: find the view, cast it into the activity field, remember
    // it here, then attach a DebouncingOnClickListener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step and throws if
    // the view is missing or of another type.
    target.mNestedScrollView1 = Utils.findRequiredViewAsType(source, R.id.nestedScrollView1, "field 'mNestedScrollView1'", NestedScrollView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_institution, "field 'tvSelectInstitution' and method 'onViewClicked'");
    target.tvSelectInstitution = Utils.castView(view, R.id.tv_select_institution, "field 'tvSelectInstitution'", TextView.class);
    institutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_river, "field 'tvSelectRiver' and method 'onViewClicked'");
    target.tvSelectRiver = Utils.castView(view, R.id.tv_select_river, "field 'tvSelectRiver'", TextView.class);
    riverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_photo, "field 'ivSelectPhoto' and method 'onViewClicked'");
    target.ivSelectPhoto = Utils.castView(view, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNestedScrollView2 = Utils.findRequiredViewAsType(source, R.id.nestedScrollView2, "field 'mNestedScrollView2'", NestedScrollView.class);
    // tvSubmit is bound without a click listener, unlike tvNext, so a tap on it is not routed to
    // onViewClicked by this binding.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvSelectRole = Utils.findRequiredViewAsType(source, R.id.tv_select_role, "field 'tvSelectRole'", TextView.class);
    target.etCurrentUnit = Utils.findRequiredViewAsType(source, R.id.et_current_unit, "field 'etCurrentUnit'", EditText.class);
    target.etCurrentPost = Utils.findRequiredViewAsType(source, R.id.et_current_post, "field 'etCurrentPost'", EditText.class);
    target.etCurrentAddress = Utils.findRequiredViewAsType(source, R.id.et_current_address, "field 'etCurrentAddress'", EditText.class);
    target.tvPoliticalStatus = Utils.findRequiredViewAsType(source, R.id.tv_political_status, "field 'tvPoliticalStatus'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_scheme, "field 'tvScheme' and method 'onViewClicked'");
    target.tvScheme = Utils.castView(view, R.id.tv_scheme, "field 'tvScheme'", TextView.class);
    schemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id img_delete differs from the field name. The description string uses
    // ivDeletePhoto, so a missing-view error names the field rather than the id.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'ivDeletePhoto' and method 'onViewClicked'");
    target.ivDeletePhoto = Utils.castView(view, R.id.img_delete, "field 'ivDeletePhoto'", ImageView.class);
    deletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Taps on the add-area text are forwarded like the others; the RecyclerView bound next gets no
    // listener here.
    view = Utils.findRequiredView(source, R.id.tv_add_volunteer_area, "field 'tvAddVolunteerArea' and method 'onViewClicked'");
    target.tvAddVolunteerArea = Utils.castView(view, R.id.tv_add_volunteer_area, "field 'tvAddVolunteerArea'", TextView.class);
    addAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvAddVolunteerArea = Utils.findRequiredViewAsType(source, R.id.rv_add_volunteer_area, "field 'rvAddVolunteerArea'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRiverVolunteerActivity target = this.target;
    // A null target means unbind already ran; throwing here keeps the listener-clearing calls
    // below from reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled before listeners are removed; after this the activity can no
    // longer reach any of these twenty views through its fields.
    target.ivBack = null;
    target.mNestedScrollView1 = null;
    target.etName = null;
    target.tvPhone = null;
    target.tvSelectInstitution = null;
    target.tvSelectRiver = null;
    target.ivSelectPhoto = null;
    target.tvNext = null;
    target.mNestedScrollView2 = null;
    target.tvSubmit = null;
    target.tvSelectRole = null;
    target.etCurrentUnit = null;
    target.etCurrentPost = null;
    target.etCurrentAddress = null;
    target.tvPoliticalStatus = null;
    target.checkbox = null;
    target.tvScheme = null;
    target.ivDeletePhoto = null;
    target.tvAddVolunteerArea = null;
    target.rvAddVolunteerArea = null;

    // Each remembered view has its listener set to null so a later click cannot call onViewClicked
    // on an activity whose fields are already cleared.
    backView.setOnClickListener(null);
    backView = null;
    institutionView.setOnClickListener(null);
    institutionView = null;
    riverView.setOnClickListener(null);
    riverView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    schemeView.setOnClickListener(null);
    schemeView = null;
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
    addAreaView.setOnClickListener(null);
    addAreaView = null;
  }
}
