/*
 * Binds InspectLogSubmitActivity's views and click handling. The constructor looks up each ID in
 * source, which is the decor view unless one is given, casts it to the declared type and writes it
 * into the activity's field. The types are TextView, ViewGroup, RoundCornerImageView, ImageView,
 * RecyclerView or CustomTextView. Five of these views get a DebouncingOnClickListener that hands
 * the clicked view to the activity's single onViewClicked method. Those five are also kept in
 * fields here so unbind can detach their listeners. unbind nulls every bound field and succeeds
 * only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.customview.RoundCornerImageView;

public class InspectLogSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the start of unbind relies on that to refuse a second
   * call.
   */
  public InspectLogSubmitActivity target;

  /**
   * This and the next four fields hold the views that get click listeners, matching ivBack,
   * llRiverWithPerson, ivRiverWithPersonDelete, llRiverFace and ivRiverFaceDelete, so unbind can
   * clear the listeners after those activity fields are nulled.
   */
  public View viewToolbarBack;

  public View viewRiverWithPerson;

  public View viewRiverWithPersonDelete;

  public View viewRiverFace;

  public View viewRiverFaceDelete;

  @UiThread
  public InspectLogSubmitActivity_ViewBinding(InspectLogSubmitActivity target) {
    // Defaults the lookup root to the activity window's decor view, so every bound ID has to be in
    // that hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectLogSubmitActivity_ViewBinding(final InspectLogSubmitActivity target,
                                              View source) {
    this.target = target;

    View view;
    // For clickable views, findRequiredView returns a plain View that is kept for the listener,
    // and castView then checks it against the field's type. The message names both the field and
    // the method for the failure raised when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTrace = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tvTrace'", TextView.class);
    // The photo container and its delete icon below both report to the same onViewClicked, which
    // receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.ll_river_with_person, "field 'llRiverWithPerson' and method 'onViewClicked'");
    target.llRiverWithPerson = Utils.castView(view, R.id.ll_river_with_person, "field 'llRiverWithPerson'", ViewGroup.class);
    viewRiverWithPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRiverWithPerson = Utils.findRequiredViewAsType(source, R.id.iv_river_with_person, "field 'ivRiverWithPerson'", RoundCornerImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_river_with_person_delete, "field 'ivRiverWithPersonDelete' and method 'onViewClicked'");
    target.ivRiverWithPersonDelete = Utils.castView(view, R.id.iv_river_with_person_delete, "field 'ivRiverWithPersonDelete'", ImageView.class);
    viewRiverWithPersonDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The take-photo containers, recyclerProblem, ivAddProblem and tvSubmit are only bound as
    // fields; this binding gives them no click listener.
    target.llTakeRiverWithPerson = Utils.findRequiredViewAsType(source, R.id.ll_take_river_with_person, "field 'llTakeRiverWithPerson'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_river_face, "field 'llRiverFace' and method 'onViewClicked'");
    target.llRiverFace = Utils.castView(view, R.id.ll_river_face, "field 'llRiverFace'", ViewGroup.class);
    viewRiverFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRiverFace = Utils.findRequiredViewAsType(source, R.id.iv_river_face, "field 'ivRiverFace'", RoundCornerImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_river_face_delete, "field 'ivRiverFaceDelete' and method 'onViewClicked'");
    target.ivRiverFaceDelete = Utils.castView(view, R.id.iv_river_face_delete, "field 'ivRiverFaceDelete'", ImageView.class);
    viewRiverFaceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTakeRiverFace = Utils.findRequiredViewAsType(source, R.id.ll_take_river_face, "field 'llTakeRiverFace'", ViewGroup.class);
    target.recyclerProblem = Utils.findRequiredViewAsType(source, R.id.recyclerViewProblem, "field 'recyclerProblem'", RecyclerView.class);
    target.ivAddProblem = Utils.findRequiredViewAsType(source, R.id.iv_add_problem, "field 'ivAddProblem'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectLogSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTrace = null;
    target.llRiverWithPerson = null;
    target.ivRiverWithPerson = null;
    target.ivRiverWithPersonDelete = null;
    target.llTakeRiverWithPerson = null;
    target.llRiverFace = null;
    target.ivRiverFace = null;
    target.ivRiverFaceDelete = null;
    target.llTakeRiverFace = null;
    target.recyclerProblem = null;
    target.ivAddProblem = null;
    target.tvSubmit = null;

    // Listeners are detached through the saved views, since the matching activity fields were
    // already nulled above; each saved view is then dropped too.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewRiverWithPerson.setOnClickListener(null);
    viewRiverWithPerson = null;
    viewRiverWithPersonDelete.setOnClickListener(null);
    viewRiverWithPersonDelete = null;
    viewRiverFace.setOnClickListener(null);
    viewRiverFace = null;
    viewRiverFaceDelete.setOnClickListener(null);
    viewRiverFaceDelete = null;
  }
}
