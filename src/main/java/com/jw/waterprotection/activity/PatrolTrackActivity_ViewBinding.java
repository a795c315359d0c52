/*
 * Connects PatrolTrackActivity to its layout for ButterKnife. The constructor looks up the back
 * button, the title and the map view, stores them in the activity's fields and sends back-button
 * clicks to onViewClicked; unbind undoes this.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;

public class PatrolTrackActivity_ViewBinding implements Unbinder {
  public PatrolTrackActivity target;

  public View viewToolbarBack;

  @UiThread
  public PatrolTrackActivity_ViewBinding(PatrolTrackActivity target) {
    // The decor view is used as the root for the search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolTrackActivity_ViewBinding(final PatrolTrackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach this view's click listener.
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolTrackActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mMapView = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
