/*
 * Binds the submit button and score text of ConfirmRegistrationDialogFragment from its inflated
 * view and forwards submit clicks to onViewClicked. The fragment's ButterKnife.bind call yields
 * this binding, and unbind clears everything the constructor set.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class ConfirmRegistrationDialogFragment_ViewBinding implements Unbinder {
    public ConfirmRegistrationDialogFragment target;

    /**
     * Kept so that unbind can remove the click listener after the target's field has been cleared.
     */
    public View submitView;

    @UiThread
    public ConfirmRegistrationDialogFragment_ViewBinding(final ConfirmRegistrationDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the view. The description string names
        // the field and method in that error.
        View submitButton = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(submitButton, R.id.tv_submit, "field 'tvSubmit'", CustomTextView.class);
        submitView = submitButton;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
        // onViewClicked only once.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvSingleScore = Utils.findRequiredViewAsType(source, R.id.tv_singleScore, "field 'tvSingleScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmRegistrationDialogFragment target = this.target;
        // target is set to null on the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvSubmit = null;
        target.tvSingleScore = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
