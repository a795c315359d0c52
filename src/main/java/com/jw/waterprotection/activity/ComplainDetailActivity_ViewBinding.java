/*
 * Looks up the views of a complaint detail screen by resource id, stores each one in a field of
 * the given ComplainDetailActivity, and implements ButterKnife's Unbinder to undo that. The
 * constructor does all the lookups in one pass, and nine of the views also get a click listener
 * that forwards to the activity's single onViewClicked(View) handler. Each of those nine views is
 * also kept in a field here, because unbind needs it to detach the listener. The class has two
 * states: bound after construction and cleared after one unbind call, which also nulls every
 * activity field it filled.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

public class ComplainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is non-null while bound and set to null by
   * unbind, which uses that null as its "already cleared" marker.
   */
  public ComplainDetailActivity target;

  /**
   * The fields ending in View hold the nine click-bound views. They exist only so unbind can
   * remove each listener, since some of these views are also stored on the activity under a cast
   * type.
   */
  public View imgToolbarBackView;

  public View ivIssueAudioBackgroundView;

  public View rlIssueVideoView;

  public View ivSubmitHandleAudioPlayView;

  public View ivSubmitHandleDeleteAudioView;

  public View rlSubmitHandleVideoView;

  public View ivSubmitHandleDeleteVideoView;

  public View llSubmitHandleTakePhotoView;

  public View llSubmitHandleVideoView;

  @UiThread
  public ComplainDetailActivity_ViewBinding(ComplainDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainDetailActivity_ViewBinding(final ComplainDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message that findRequiredView throws
    // when the id is missing from source. It names the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView. Then the listener on the next lines
    // is never attached and later fields stay unset.
    target.imgToolbarBack = Utils.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    imgToolbarBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current click's
    // handling has been posted back to the main thread. A fast double tap therefore reaches
    // doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding in this constructor calls the same onViewClicked. The activity has
        // to tell the nine views apart by the id of v.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    // No extra reference is kept here because unbind has no listener to remove from them.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.imgIssueRefuse = Utils.findRequiredViewAsType(source, R.id.img_issue_refuse, "field 'imgIssueRefuse'", ImageView.class);
    target.tvOutWorker = Utils.findRequiredViewAsType(source, R.id.tv_outWorker, "field 'tvOutWorker'", TextView.class);
    target.tvOutWorkerPhone = Utils.findRequiredViewAsType(source, R.id.tv_outWorker_phone, "field 'tvOutWorkerPhone'", TextView.class);
    target.tvIssueTime = Utils.findRequiredViewAsType(source, R.id.tv_issue_time, "field 'tvIssueTime'", TextView.class);
    target.tvWaterName = Utils.findRequiredViewAsType(source, R.id.tv_waterName, "field 'tvWaterName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.rlIssueRecord = Utils.findRequiredViewAsType(source, R.id.rl_issue_record, "field 'rlIssueRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_issue_audio_background, "field 'ivIssueAudioBackground' and method 'onViewClicked'");
    target.ivIssueAudioBackground = Utils.castView(view, R.id.iv_issue_audio_background, "field 'ivIssueAudioBackground'", ImageView.class);
    ivIssueAudioBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIssueAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_issue_audio_anim, "field 'ivIssueAudioAnim'", ImageView.class);
    target.tvIssueAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_issue_audio_time, "field 'tvIssueAudioTime'", TextView.class);
    target.tvIssueDetail = Utils.findRequiredViewAsType(source, R.id.tv_issueDetail, "field 'tvIssueDetail'", TextView.class);
    target.recyclerIssueImg = Utils.findRequiredViewAsType(source, R.id.recycler_issueImg, "field 'recyclerIssueImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_issue_video, "field 'rlIssueVideo' and method 'onViewClicked'");
    target.rlIssueVideo = Utils.castView(view, R.id.rl_issue_video, "field 'rlIssueVideo'", RelativeLayout.class);
    rlIssueVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgIssueVideo = Utils.findRequiredViewAsType(source, R.id.img_issue_video, "field 'imgIssueVideo'", ImageView.class);
    // Bound as the ViewGroup supertype, so the layout may use any container class for this id
    // without breaking the cast.
    target.llComplainFlow = Utils.findRequiredViewAsType(source, R.id.ll_complain_flow, "field 'llComplainFlow'", ViewGroup.class);
    // No cast is done here, so any view type in the layout is accepted for this field.
    target.viewLineCompleteFlow2 = Utils.findRequiredView(source, R.id.view_line_complete_flow_2, "field 'viewLineCompleteFlow2'");
    target.recyclerHandleResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_handle_result, "field 'recyclerHandleResult'", RecyclerView.class);
    target.llSubmitHandle = Utils.findRequiredViewAsType(source, R.id.ll_submit_handle, "field 'llSubmitHandle'", ViewGroup.class);
    target.etSubmitHandleContent = Utils.findRequiredViewAsType(source, R.id.et_submit_handle_content, "field 'etSubmitHandleContent'", EditText.class);
    target.tvSubmitHandleContentLenth = Utils.findRequiredViewAsType(source, R.id.tv_submit_handle_content_lenth, "field 'tvSubmitHandleContentLenth'", TextView.class);
    target.rlSubmitHandleRecord = Utils.findRequiredViewAsType(source, R.id.rl_submit_handle_record, "field 'rlSubmitHandleRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_handle_audio, "field 'ivSubmitHandleAudioPlay' and method 'onViewClicked'");
    target.ivSubmitHandleAudioPlay = Utils.castView(view, R.id.iv_submit_handle_audio, "field 'ivSubmitHandleAudioPlay'", ImageView.class);
    ivSubmitHandleAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSubmitHandleAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_submit_handle_audio_anim, "field 'ivSubmitHandleAudioAnim'", ImageView.class);
    target.tvSubmitHandleAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_handle_audio_time, "field 'tvSubmitHandleAudioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_handle_delete_audio, "field 'ivSubmitHandleDeleteAudio' and method 'onViewClicked'");
    target.ivSubmitHandleDeleteAudio = Utils.castView(view, R.id.iv_submit_handle_delete_audio, "field 'ivSubmitHandleDeleteAudio'", ImageView.class);
    ivSubmitHandleDeleteAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerImgSubmitHandle = Utils.findRequiredViewAsType(source, R.id.recycler_submit_handle_img, "field 'recyclerImgSubmitHandle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_submit_handle_video, "field 'rlSubmitHandleVideo' and method 'onViewClicked'");
    target.rlSubmitHandleVideo = Utils.castView(view, R.id.rl_submit_handle_video, "field 'rlSubmitHandleVideo'", RelativeLayout.class);
    rlSubmitHandleVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSubmitHandleVideo = Utils.findRequiredViewAsType(source, R.id.img_submit_handle_video, "field 'imgSubmitHandleVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_handle_delete_video, "field 'ivSubmitHandleDeleteVideo' and method 'onViewClicked'");
    target.ivSubmitHandleDeleteVideo = Utils.castView(view, R.id.iv_submit_handle_delete_video, "field 'ivSubmitHandleDeleteVideo'", ImageView.class);
    ivSubmitHandleDeleteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit_handle_take_photo, "field 'llSubmitHandleTakePhoto' and method 'onViewClicked'");
    target.llSubmitHandleTakePhoto = Utils.castView(view, R.id.ll_submit_handle_take_photo, "field 'llSubmitHandleTakePhoto'", LinearLayout.class);
    llSubmitHandleTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSubmitHandleRecord = Utils.findRequiredViewAsType(source, R.id.ll_submit_handle_record, "field 'llSubmitHandleRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_submit_handle_video, "field 'llSubmitHandleVideo' and method 'onViewClicked'");
    target.llSubmitHandleVideo = Utils.castView(view, R.id.ll_submit_handle_video, "field 'llSubmitHandleVideo'", LinearLayout.class);
    llSubmitHandleVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to the project's CustomTextView. Declaring this id as a plain TextView in the layout
    // would make the cast throw.
    target.tvHandleSelf = Utils.findRequiredViewAsType(source, R.id.tv_handle_self, "field 'tvHandleSelf'", CustomTextView.class);
    target.llSubmitEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_submit_evaluate, "field 'llSubmitEvaluate'", ViewGroup.class);
    target.viewLineIssue = Utils.findRequiredView(source, R.id.view_line_issue, "field 'viewLineIssue'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailActivity target = this.target;
    // A second unbind call ends here with an exception, because the first call left this.target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even a partly failed unbind is not repeated
    // silently.
    this.target = null;

    // All 38 activity fields set by the constructor are nulled, so the activity no longer
    // references any bound view.
    target.imgToolbarBack = null;
    target.tvToolbarTitle = null;
    target.imgIssueRefuse = null;
    target.tvOutWorker = null;
    target.tvOutWorkerPhone = null;
    target.tvIssueTime = null;
    target.tvWaterName = null;
    target.tvAddress = null;
    target.tvTheme = null;
    target.rlIssueRecord = null;
    target.ivIssueAudioBackground = null;
    target.ivIssueAudioAnim = null;
    target.tvIssueAudioTime = null;
    target.tvIssueDetail = null;
    target.recyclerIssueImg = null;
    target.rlIssueVideo = null;
    target.imgIssueVideo = null;
    target.llComplainFlow = null;
    target.viewLineCompleteFlow2 = null;
    target.recyclerHandleResult = null;
    target.llSubmitHandle = null;
    target.etSubmitHandleContent = null;
    target.tvSubmitHandleContentLenth = null;
    target.rlSubmitHandleRecord = null;
    target.ivSubmitHandleAudioPlay = null;
    target.ivSubmitHandleAudioAnim = null;
    target.tvSubmitHandleAudioTime = null;
    target.ivSubmitHandleDeleteAudio = null;
    target.recyclerImgSubmitHandle = null;
    target.rlSubmitHandleVideo = null;
    target.imgSubmitHandleVideo = null;
    target.ivSubmitHandleDeleteVideo = null;
    target.llSubmitHandleTakePhoto = null;
    target.llSubmitHandleRecord = null;
    target.llSubmitHandleVideo = null;
    target.tvHandleSelf = null;
    target.llSubmitEvaluate = null;
    target.viewLineIssue = null;

    // Each listener holds the activity captured at construction. Setting it to null on its view
    // removes the view's path back to the activity, and the stored reference is then dropped.
    imgToolbarBackView.setOnClickListener(null);
    imgToolbarBackView = null;
    ivIssueAudioBackgroundView.setOnClickListener(null);
    ivIssueAudioBackgroundView = null;
    rlIssueVideoView.setOnClickListener(null);
    rlIssueVideoView = null;
    ivSubmitHandleAudioPlayView.setOnClickListener(null);
    ivSubmitHandleAudioPlayView = null;
    ivSubmitHandleDeleteAudioView.setOnClickListener(null);
    ivSubmitHandleDeleteAudioView = null;
    rlSubmitHandleVideoView.setOnClickListener(null);
    rlSubmitHandleVideoView = null;
    ivSubmitHandleDeleteVideoView.setOnClickListener(null);
    ivSubmitHandleDeleteVideoView = null;
    llSubmitHandleTakePhotoView.setOnClickListener(null);
    llSubmitHandleTakePhotoView = null;
    llSubmitHandleVideoView.setOnClickListener(null);
    llSubmitHandleVideoView = null;
  }
}
