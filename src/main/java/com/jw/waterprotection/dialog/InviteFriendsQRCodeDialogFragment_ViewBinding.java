/*
 * Connects the invite card's views to the fragment's public fields by id and clears them again in
 * unbind. Each lookup fails immediately if the layout lacks the id or the view has a different
 * type. unbind nulls its own target before touching the fields, so it can run only once per
 * binding.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds five views and no click handlers; the save tap is wired in the fragment through
 * RxView.
 */
public class InviteFriendsQRCodeDialogFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment until unbind, which also serves as the marker for whether bindings are
   * still live.
   */
  public InviteFriendsQRCodeDialogFragment target;

  @UiThread
  public InviteFriendsQRCodeDialogFragment_ViewBinding(InviteFriendsQRCodeDialogFragment target,
      View source) {
    this.target = target;

    // The type passed to each lookup must match the layout's view, otherwise binding fails at this
    // point rather than later.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomTextView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.clQrCode = Utils.findRequiredViewAsType(source, R.id.cl_qrCode, "field 'clQrCode'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsQRCodeDialogFragment target = this.target;
    // A second unbind call throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the destroyed view tree while the fragment object
    // lives on.
    target.ivBackground = null;
    target.tvSave = null;
    target.ivHeadPortrait = null;
    target.tvName = null;
    target.clQrCode = null;
  }
}
