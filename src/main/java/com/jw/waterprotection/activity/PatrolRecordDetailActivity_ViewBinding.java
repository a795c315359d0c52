/*
 * Wires PatrolRecordDetailActivity's annotated fields to views found by id under a source view.
 * Three of those views get click listeners that forward to the activity's onViewClicked.
 * References to those three views are kept so unbind can detach the listeners. unbind nulls every
 * field it set and throws if called a second time.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class PatrolRecordDetailActivity_ViewBinding implements Unbinder {
  public PatrolRecordDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  public View viewBack;

  public View viewPhotoWithRiver;

  public View viewPhotoRiverFace;

  @UiThread
  public PatrolRecordDetailActivity_ViewBinding(PatrolRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolRecordDetailActivity_ViewBinding(final PatrolRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // All three listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvWaterNameTag = Utils.findRequiredViewAsType(source, R.id.tv_waterName_tag, "field 'tvWaterNameTag'", TextView.class);
    target.tvWaterName = Utils.findRequiredViewAsType(source, R.id.tv_waterName, "field 'tvWaterName'", TextView.class);
    target.groupIntegral = Utils.findRequiredViewAsType(source, R.id.group_integral, "field 'groupIntegral'", Group.class);
    target.tvPatrolScore = Utils.findRequiredViewAsType(source, R.id.tv_patrolScore, "field 'tvPatrolScore'", TextView.class);
    target.ivValidity = Utils.findRequiredViewAsType(source, R.id.iv_validity, "field 'ivValidity'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOutWorker = Utils.findRequiredViewAsType(source, R.id.tv_outWorker, "field 'tvOutWorker'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    target.llProblem = Utils.findRequiredViewAsType(source, R.id.ll_problem, "field 'llProblem'", LinearLayout.class);
    target.recyclerProblem = Utils.findRequiredViewAsType(source, R.id.recyclerViewProblem, "field 'recyclerProblem'", RecyclerView.class);
    target.groupPhoto = Utils.findRequiredViewAsType(source, R.id.group_photo, "field 'groupPhoto'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_with_river, "field 'ivPhotoWithRiver' and method 'onViewClicked'");
    target.ivPhotoWithRiver = Utils.castView(view, R.id.iv_photo_with_river, "field 'ivPhotoWithRiver'", ImageView.class);
    viewPhotoWithRiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_river_face, "field 'ivPhotoRiverFace' and method 'onViewClicked'");
    target.ivPhotoRiverFace = Utils.castView(view, R.id.iv_photo_river_face, "field 'ivPhotoRiverFace'", ImageView.class);
    viewPhotoRiverFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolRecordDetailActivity target = this.target;
    // Clearing target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvWaterNameTag = null;
    target.tvWaterName = null;
    target.groupIntegral = null;
    target.tvPatrolScore = null;
    target.ivValidity = null;
    target.tvStatus = null;
    target.tvOutWorker = null;
    target.tvLength = null;
    target.tvTel = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTrack = null;
    target.llProblem = null;
    target.recyclerProblem = null;
    target.groupPhoto = null;
    target.ivPhotoWithRiver = null;
    target.ivPhotoRiverFace = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPhotoWithRiver.setOnClickListener(null);
    viewPhotoWithRiver = null;
    viewPhotoRiverFace.setOnClickListener(null);
    viewPhotoRiverFace = null;
  }
}
