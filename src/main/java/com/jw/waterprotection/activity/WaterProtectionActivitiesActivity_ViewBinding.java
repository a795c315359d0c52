/*
 * Connects WaterProtectionActivitiesActivity to the views in its layout. The constructors find
 * each view by id under a root view and store it in a field of the activity. They attach a
 * debouncing click listener to the toolbar back icon, the filter text views and the three list
 * sections, and every listener forwards to the single onViewClicked(View). The search box, the
 * three RecyclerViews and the three empty-state layouts are only stored. unbind must run once,
 * after binding: it nulls the activity's fields and then uses this object's saved views to remove
 * every listener it attached.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class WaterProtectionActivitiesActivity_ViewBinding implements Unbinder {
  public WaterProtectionActivitiesActivity target;

  /**
   * Each *View field holds one view that received a click listener, 15 in all. They stay set from
   * construction until unbind, which needs them to remove those listeners.
   */
  public View ivBackView;

  public View tvInstitutionView;

  public View tvReleaseTypeView;

  public View tvTypeView;

  public View tvStartDateView;

  public View tvEndDateView;

  public View tvInProgressTitleView;

  public View ivInProgressLeftView;

  public View ivInProgressRightView;

  public View tvAboutToStartTitleView;

  public View ivAboutToStartLeftView;

  public View ivAboutToStartRightView;

  public View tvCompleteTitleView;

  public View ivCompleteLeftView;

  public View ivCompleteRightView;

  @UiThread
  public WaterProtectionActivitiesActivity_ViewBinding(WaterProtectionActivitiesActivity target) {
    // The decor view is the lookup root, so this constructor only works once the content view is
    // set. Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterProtectionActivitiesActivity_ViewBinding(final WaterProtectionActivitiesActivity target,
      View source) {
    this.target = target;

    View view;
    // The back icon comes from the toolbar id img_toolbar_back, not from an id that matches the
    // field name. The quoted description only appears in the exception message when the lookup or
    // the cast fails.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // being released. A quick double tap therefore reaches onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    // Every clickable view below reports to the same onViewClicked and passes only the clicked
    // view. A new clickable view added here therefore also needs handling keyed on that view in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_institution, "field 'tvInstitution' and method 'onViewClicked'");
    target.tvInstitution = Utils.castView(view, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    tvInstitutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box is only stored. No listener of any kind is attached to it here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_releaseType, "field 'tvReleaseType' and method 'onViewClicked'");
    target.tvReleaseType = Utils.castView(view, R.id.tv_releaseType, "field 'tvReleaseType'", TextView.class);
    tvReleaseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the three sections follows the same pattern: a clickable CustomTextView title, a
    // RecyclerView that is only stored, and clickable left and right icons. castView throws if the
    // view in the layout is not the requested type, so the titles must be declared as
    // CustomTextView.
    view = Utils.findRequiredView(source, R.id.tv_in_progress_title, "field 'tvInProgressTitle' and method 'onViewClicked'");
    target.tvInProgressTitle = Utils.castView(view, R.id.tv_in_progress_title, "field 'tvInProgressTitle'", CustomTextView.class);
    tvInProgressTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvInProgress = Utils.findRequiredViewAsType(source, R.id.rv_in_progress, "field 'rvInProgress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_in_progress_left, "field 'ivInProgressLeft' and method 'onViewClicked'");
    target.ivInProgressLeft = Utils.castView(view, R.id.iv_in_progress_left, "field 'ivInProgressLeft'", ImageView.class);
    ivInProgressLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_in_progress_right, "field 'ivInProgressRight' and method 'onViewClicked'");
    target.ivInProgressRight = Utils.castView(view, R.id.iv_in_progress_right, "field 'ivInProgressRight'", ImageView.class);
    ivInProgressRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_to_start_title, "field 'tvAboutToStartTitle' and method 'onViewClicked'");
    target.tvAboutToStartTitle = Utils.castView(view, R.id.tv_about_to_start_title, "field 'tvAboutToStartTitle'", CustomTextView.class);
    tvAboutToStartTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvAboutToStart = Utils.findRequiredViewAsType(source, R.id.rv_about_to_start, "field 'rvAboutToStart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_about_to_start_left, "field 'ivAboutToStartLeft' and method 'onViewClicked'");
    target.ivAboutToStartLeft = Utils.castView(view, R.id.iv_about_to_start_left, "field 'ivAboutToStartLeft'", ImageView.class);
    ivAboutToStartLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about_to_start_right, "field 'ivAboutToStartRight' and method 'onViewClicked'");
    target.ivAboutToStartRight = Utils.castView(view, R.id.iv_about_to_start_right, "field 'ivAboutToStartRight'", ImageView.class);
    ivAboutToStartRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_title, "field 'tvCompleteTitle' and method 'onViewClicked'");
    target.tvCompleteTitle = Utils.castView(view, R.id.tv_complete_title, "field 'tvCompleteTitle'", CustomTextView.class);
    tvCompleteTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rv_complete, "field 'rvComplete'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_complete_left, "field 'ivCompleteLeft' and method 'onViewClicked'");
    target.ivCompleteLeft = Utils.castView(view, R.id.iv_complete_left, "field 'ivCompleteLeft'", ImageView.class);
    ivCompleteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_right, "field 'ivCompleteRight' and method 'onViewClicked'");
    target.ivCompleteRight = Utils.castView(view, R.id.iv_complete_right, "field 'ivCompleteRight'", ImageView.class);
    ivCompleteRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three LinearLayouts are looked up last and only stored. Because every lookup is
    // required, any of them missing from the layout makes construction throw after the earlier
    // fields and listeners are already set.
    target.llInProgressEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_in_progress_emptyView, "field 'llInProgressEmptyView'", LinearLayout.class);
    target.llNotStartEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_not_start_emptyView, "field 'llNotStartEmptyView'", LinearLayout.class);
    target.llOverEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_over_emptyView, "field 'llOverEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterProtectionActivitiesActivity target = this.target;
    // unbind is single-use. Calling it again, or calling it on a binding whose target was already
    // cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field of the activity reads null, so the activity must not
    // touch these views once unbind has returned.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvInstitution = null;
    target.etSearch = null;
    target.tvReleaseType = null;
    target.tvType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvInProgressTitle = null;
    target.rvInProgress = null;
    target.ivInProgressLeft = null;
    target.ivInProgressRight = null;
    target.tvAboutToStartTitle = null;
    target.rvAboutToStart = null;
    target.ivAboutToStartLeft = null;
    target.ivAboutToStartRight = null;
    target.tvCompleteTitle = null;
    target.rvComplete = null;
    target.ivCompleteLeft = null;
    target.ivCompleteRight = null;
    target.llInProgressEmptyView = null;
    target.llNotStartEmptyView = null;
    target.llOverEmptyView = null;

    // The activity's fields are already null at this point, so listeners can only be removed
    // through the views saved in this object. Removing them breaks the reference each listener
    // holds to the activity through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInstitutionView.setOnClickListener(null);
    tvInstitutionView = null;
    tvReleaseTypeView.setOnClickListener(null);
    tvReleaseTypeView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvInProgressTitleView.setOnClickListener(null);
    tvInProgressTitleView = null;
    ivInProgressLeftView.setOnClickListener(null);
    ivInProgressLeftView = null;
    ivInProgressRightView.setOnClickListener(null);
    ivInProgressRightView = null;
    tvAboutToStartTitleView.setOnClickListener(null);
    tvAboutToStartTitleView = null;
    ivAboutToStartLeftView.setOnClickListener(null);
    ivAboutToStartLeftView = null;
    ivAboutToStartRightView.setOnClickListener(null);
    ivAboutToStartRightView = null;
    tvCompleteTitleView.setOnClickListener(null);
    tvCompleteTitleView = null;
    ivCompleteLeftView.setOnClickListener(null);
    ivCompleteLeftView = null;
    ivCompleteRightView.setOnClickListener(null);
    ivCompleteRightView = null;
  }
}
