/*
 * Looks up the views of a report submission form by resource id and stores them in a given
 * IWantToReportActivity, implementing ButterKnife's Unbinder. The constructor does every lookup.
 * Eleven views get a debounced click listener that forwards to the activity's one
 * onViewClicked(View) handler, and each of those views is kept in a field here. unbind works only
 * once: it nulls the 25 activity fields, then detaches and drops all eleven listeners.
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

public class IWantToReportActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is null only after unbind, which checks this to refuse a second call.
   */
  public IWantToReportActivity target;

  public View imgToolbarBackView;

  public View viewReportRiverClearView;

  public View viewReportAddressBorderView;

  public View tvTaskThemeView;

  public View ivAudioPlayView;

  public View ivDeleteAudioView;

  public View rlVideoView;

  public View ivDeleteVideoView;

  public View llTakePhotoView;

  public View llVideoView;

  /**
   * This is the only reference to the tv_hide_report_person view. The activity has no field for
   * it, so unbind would have no other way to reach it and remove its listener.
   */
  public View hideReportPersonView;

  @UiThread
  public IWantToReportActivity_ViewBinding(IWantToReportActivity target) {
    // Uses the window's decor view as the search root. The activity's content must already be
    // inflated, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IWantToReportActivity_ViewBinding(final IWantToReportActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the exception message that findRequiredView throws when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    target.imgToolbarBack = Utils.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    imgToolbarBackView = view;
    // The debouncing listener drops repeat clicks until the previous one has been posted back to
    // the main thread. All eleven listeners route to the same onViewClicked, which must switch on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectRiver = Utils.findRequiredViewAsType(source, R.id.tv_select_river, "field 'tvSelectRiver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_report_river_clear, "field 'viewReportRiverClear' and method 'onViewClicked'");
    // No cast is applied, so this field accepts whatever view type the layout uses for this id.
    // The same holds for viewReportAddressBorder below.
    target.viewReportRiverClear = view;
    viewReportRiverClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelectRiver = Utils.findRequiredViewAsType(source, R.id.iv_select_river, "field 'ivSelectRiver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_report_address_border, "field 'viewReportAddressBorder' and method 'onViewClicked'");
    target.viewReportAddressBorder = view;
    viewReportAddressBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProblemAddress = Utils.findRequiredViewAsType(source, R.id.tv_problem_address, "field 'tvProblemAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_theme, "field 'tvTaskTheme' and method 'onViewClicked'");
    // The cast requires CustomTextView. If the layout uses a different type, binding stops here
    // with an exception before the listener is attached.
    target.tvTaskTheme = Utils.castView(view, R.id.tv_task_theme, "field 'tvTaskTheme'", CustomTextView.class);
    tvTaskThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentLenth = Utils.findRequiredViewAsType(source, R.id.tv_content_lenth, "field 'tvContentLenth'", TextView.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudioPlay' and method 'onViewClicked'");
    target.ivAudioPlay = Utils.castView(view, R.id.iv_audio, "field 'ivAudioPlay'", ImageView.class);
    ivAudioPlayView = view;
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
    ivDeleteAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id is recyclerView, not one named after the field. Search the layout by that id
    // when changing it.
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'ivDeleteVideo' and method 'onViewClicked'");
    target.ivDeleteVideo = Utils.castView(view, R.id.iv_delete_video, "field 'ivDeleteVideo'", ImageView.class);
    ivDeleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto' and method 'onViewClicked'");
    target.llTakePhoto = Utils.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'", LinearLayout.class);
    llTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReportPerson = Utils.findRequiredViewAsType(source, R.id.tv_report_person, "field 'tvReportPerson'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // Only the type is checked here. A layout widget that is not a CheckBox makes this line throw,
    // and no click handling is bound for it.
    target.ivCheckHide = Utils.findRequiredViewAsType(source, R.id.iv_check_hide, "field 'ivCheckHide'", CheckBox.class);
    // Bound for reading only, with no click listener in this class.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
    // The description names only the method, since this view is needed for the click binding alone
    // and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.tv_hide_report_person, "method 'onViewClicked'");
    hideReportPersonView = view;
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
    IWantToReportActivity target = this.target;
    // A repeat call throws because the first call nulled this.target, and nothing else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 25 activity fields filled by the constructor. The hide-reporter view has no field
    // there, so it is handled only through hideReportPersonView below.
    target.imgToolbarBack = null;
    target.tvSelectRiver = null;
    target.viewReportRiverClear = null;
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

    // Listeners are removed before each stored reference is dropped. The views then no longer
    // reach the activity through the captured target.
    imgToolbarBackView.setOnClickListener(null);
    imgToolbarBackView = null;
    viewReportRiverClearView.setOnClickListener(null);
    viewReportRiverClearView = null;
    viewReportAddressBorderView.setOnClickListener(null);
    viewReportAddressBorderView = null;
    tvTaskThemeView.setOnClickListener(null);
    tvTaskThemeView = null;
    ivAudioPlayView.setOnClickListener(null);
    ivAudioPlayView = null;
    ivDeleteAudioView.setOnClickListener(null);
    ivDeleteAudioView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    ivDeleteVideoView.setOnClickListener(null);
    ivDeleteVideoView = null;
    llTakePhotoView.setOnClickListener(null);
    llTakePhotoView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    // The field-less view is detached last, through the only reference kept to it.
    hideReportPersonView.setOnClickListener(null);
    hideReportPersonView = null;
  }
}
