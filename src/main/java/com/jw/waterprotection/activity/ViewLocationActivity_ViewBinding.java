/*
 * Binds ViewLocationActivity's annotated view fields to views found by id under a root view, and
 * sends clicks on the back icon and the navigation text to its onViewClicked. The binding keeps
 * both clickable views so unbind can remove their listeners and clear every bound field. unbind
 * can run only once on each binding.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class ViewLocationActivity_ViewBinding implements Unbinder {
    public ViewLocationActivity target;

    public View backButtonView;
    public View navigationView;

    @UiThread
    public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
        // Uses the activity window's decor view as the search root, so all of the activity's
        // inflated layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws when the id is missing; the message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        // Kept only so unbind can remove the click listener later.
        backButtonView = view;
        // Butter Knife's debouncing listener ignores clicks that arrive in quick succession before
        // the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.clAddressMessage = Utils.findRequiredViewAsType(source, R.id.cl_address_message, "field 'clAddressMessage'", ConstraintLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_toNavigation, "field 'tvToNavigation' and method 'onViewClicked'");
        target.tvToNavigation = Utils.castView(view, R.id.tv_toNavigation, "field 'tvToNavigation'", CustomTextView.class);
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewLocationActivity target = this.target;
        // A second call fails here because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mMapView = null;
        target.clAddressMessage = null;
        target.tvAddress = null;
        target.tvAddressDetail = null;
        target.tvToNavigation = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
    }
}
