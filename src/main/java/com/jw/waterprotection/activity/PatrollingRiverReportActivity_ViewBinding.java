/*
 * Connects PatrollingRiverReportActivity to its layout for ButterKnife. The constructor finds each
 * required view, casts it to its field's type and stores it in the activity. It also attaches a
 * debouncing click listener to the ten clickable views, all routed to onViewClicked. Each
 * clickable view is also kept in a field of this class, so unbind can detach its listener after
 * clearing the activity's view fields. Construction must happen on the UI thread after the layout
 * is set, and unbind can be called only once.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class PatrollingRiverReportActivity_ViewBinding implements Unbinder {
  public PatrollingRiverReportActivity target;

  /**
   * The fields from viewToolbarBack to viewHideReportPerson each hold a view that got a click
   * listener. The activity's own fields can't stand in for them, because the hide-report-person
   * view has no activity field.
   */
  public View viewToolbarBack;

  public View viewAddressBorder;

  public View viewTaskTheme;

  public View viewAudio;

  public View viewDeleteAudio;

  public View viewRlVideo;

  public View viewDeleteVideo;

  public View viewTakePhoto;

  public View viewLlVideo;

  public View viewHideReportPerson;

  @UiThread
  public PatrollingRiverReportActivity_ViewBinding(PatrollingRiverReportActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrollingRiverReportActivity_ViewBinding(final PatrollingRiverReportActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception if the id is missing, naming the field and
    // the handler that need it.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = Utils.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener drops a click that comes too close after another, then calls
    // doClick. Every listener here passes the clicked view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectRiver = Utils.findRequiredViewAsType(source, R.id.tv_select_river, "field 'tvSelectRiver'", TextView.class);
    target.ivSelectRiver = Utils.findRequiredViewAsType(source, R.id.iv_select_river, "field 'ivSelectRiver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_report_address_border, "field 'viewReportAddressBorder' and method 'onViewClicked'");
    // Stored as a plain View with no cast, since the field takes any view.
    target.viewReportAddressBorder = view;
    viewAddressBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProblemAddress = Utils.findRequiredViewAsType(source, R.id.tv_problem_address, "field 'tvProblemAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_theme, "field 'tvTaskTheme' and method 'onViewClicked'");
    // Cast to CustomTextView; castView throws if the view in the layout is of another type.
    target.tvTaskTheme = Utils.castView(view, R.id.tv_task_theme, "field 'tvTaskTheme'", CustomTextView.class);
    viewTaskTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentLenth = Utils.findRequiredViewAsType(source, R.id.tv_content_lenth, "field 'tvContentLenth'", TextView.class);
    // Views found with findRequiredViewAsType, like this one, get no listener here; only the views
    // bound through findRequiredView plus castView, or through the method alone, are clickable.
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudioPlay' and method 'onViewClicked'");
    target.ivAudioPlay = Utils.castView(view, R.id.iv_audio, "field 'ivAudioPlay'", ImageView.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'ivAudioAnim'", ImageView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_audio, "field 'ivDeleteAudio' and method 'onViewClicked'");
    target.ivDeleteAudio = Utils.castView(view, R.id.iv_delete_audio, "field 'ivDeleteAudio'", ImageView.class);
    viewDeleteAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the id: recyclerImg is bound to R.id.recyclerView.
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'ivDeleteVideo' and method 'onViewClicked'");
    target.ivDeleteVideo = Utils.castView(view, R.id.iv_delete_video, "field 'ivDeleteVideo'", ImageView.class);
    viewDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto' and method 'onViewClicked'");
    target.llTakePhoto = Utils.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'", LinearLayout.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    viewLlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReportPerson = Utils.findRequiredViewAsType(source, R.id.tv_report_person, "field 'tvReportPerson'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // ivCheckHide is declared as a CheckBox despite its prefix and gets no listener; clicks on the
    // separate tv_hide_report_person view below go to onViewClicked instead.
    target.ivCheckHide = Utils.findRequiredViewAsType(source, R.id.iv_check_hide, "field 'ivCheckHide'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
    // Only a handler is bound for this id, so the view is held in viewHideReportPerson alone and
    // the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_hide_report_person, "method 'onViewClicked'");
    viewHideReportPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrollingRiverReportActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Sets to null every activity view field that the constructor set, leaving the activity with
    // no view references.
    target.imgToolbarBack = null;
    target.tvSelectRiver = null;
    target.ivSelectRiver = null;
    target.viewReportAddressBorder = null;
    target.tvProblemAddress = null;
    target.tvTaskTheme = null;
    target.etContent = null;
    target.tvContentLenth = null;
    target.rlRecord = null;
    target.ivAudioPlay = null;
    target.ivAudioAnim = null;
    target.tvAudioTime = null;
    target.ivDeleteAudio = null;
    target.recyclerImg = null;
    target.rlVideo = null;
    target.imgVideo = null;
    target.ivDeleteVideo = null;
    target.llTakePhoto = null;
    target.llRecord = null;
    target.llVideo = null;
    target.tvReportPerson = null;
    target.etTel = null;
    target.ivCheckHide = null;
    target.tvSubmit = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through the anonymous listeners.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewAddressBorder.setOnClickListener(null);
    viewAddressBorder = null;
    viewTaskTheme.setOnClickListener(null);
    viewTaskTheme = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewDeleteAudio.setOnClickListener(null);
    viewDeleteAudio = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewDeleteVideo.setOnClickListener(null);
    viewDeleteVideo = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewLlVideo.setOnClickListener(null);
    viewLlVideo = null;
    viewHideReportPerson.setOnClickListener(null);
    viewHideReportPerson = null;
  }
}
