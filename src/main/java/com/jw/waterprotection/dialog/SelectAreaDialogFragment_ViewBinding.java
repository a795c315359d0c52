/*
 * Binds the area dialog's views and click handlers, and later removes those bindings. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * dialog's fields. It gives the close and Complete views debounced listeners that forward to
 * onViewClicked. Those two views are also kept here so unbind can detach their listeners. unbind
 * clears everything and may run only once.
 */
package com.jw.waterprotection.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class SelectAreaDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public SelectAreaDialogFragment target;

    public View viewIvClose;
    public View viewTvSelectComplete;

    @UiThread
    public SelectAreaDialogFragment_ViewBinding(final SelectAreaDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks triggers
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvSelectedInstitution = Utils.findRequiredViewAsType(source, R.id.rv_selected_institution, "field 'rvSelectedInstitution'", RecyclerView.class);
        target.rvInstitutionList = Utils.findRequiredViewAsType(source, R.id.rv_institution_list, "field 'rvInstitutionList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_complete, "field 'tvSelectComplete' and method 'onViewClicked'");
        target.tvSelectComplete = Utils.castView(view, R.id.tv_select_complete, "field 'tvSelectComplete'", TextView.class);
        viewTvSelectComplete = view;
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
        SelectAreaDialogFragment target = this.target;
        if (target == null) {
            // This fires on a second unbind, after target has already been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.rvSelectedInstitution = null;
        target.rvInstitutionList = null;
        target.tvSelectComplete = null;

        // Detaching the listeners drops the inner classes' reference to the dialog held by these
        // views.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvSelectComplete.setOnClickListener(null);
        viewTvSelectComplete = null;
    }
}
