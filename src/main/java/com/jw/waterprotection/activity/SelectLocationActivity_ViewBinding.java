/*
 * Binds and unbinds SelectLocationActivity's map view. The constructor looks up the required view
 * with id map in source and stores it as a MapView. unbind clears that field.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jw.waterprotection.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
	public SelectLocationActivity target;

	@UiThread
	public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
		this.target = target;

		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectLocationActivity target = this.target;
		// A second unbind call throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
	}
}
