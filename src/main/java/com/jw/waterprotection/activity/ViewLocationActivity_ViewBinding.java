package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.internal.ClickListener;
import viewbinding.internal.ViewUtils;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * Binds the activity's views by id and routes clicks on the back button and the navigation button
 * to onViewClicked.
 */
public class ViewLocationActivity_ViewBinding implements Unbinder {
    public ViewLocationActivity target;

    public View backButtonView;
    public View navigationView;

    @UiThread
    public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
        // Searches the whole window's decor view, so it must run after setContentView has inflated
        // the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
        this.target = target;

        View view;
        view = ViewUtils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = ViewUtils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
        // Keeps the clicked views so unbind can detach their listeners after the target's fields
        // are cleared.
        backButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = ViewUtils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.mMapView = ViewUtils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.clAddressMessage = ViewUtils.findRequiredViewAsType(source, R.id.cl_address_message, "field 'clAddressMessage'", ConstraintLayout.class);
        target.tvAddress = ViewUtils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvAddressDetail = ViewUtils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        view = ViewUtils.findRequiredView(source, R.id.tv_toNavigation, "field 'tvToNavigation' and method 'onViewClicked'");
        target.tvToNavigation = ViewUtils.castView(view, R.id.tv_toNavigation, "field 'tvToNavigation'", CustomTextView.class);
        navigationView = view;
        view.setOnClickListener(new ClickListener() {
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
        // Bindings can be cleared only once. A second call throws.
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

        // Removing the listeners stops clicks from reaching an activity that has already been
        // unbound.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
    }
}
