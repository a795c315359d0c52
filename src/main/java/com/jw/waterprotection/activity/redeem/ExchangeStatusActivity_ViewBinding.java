/*
 * Looks up the activity's views by id into its public fields and routes clicks on five of them to
 * onViewClicked, then releases it all in unbind. The constructor must run after the activity's
 * content view is set, because each lookup is required and throws if the id is missing or the view
 * has the wrong type. unbind clears target first, so a second call throws, then nulls the fields
 * and detaches the listeners.
 */
package com.jw.waterprotection.activity.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class ExchangeStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null is how a repeated unbind is detected.
   */
  public ExchangeStatusActivity target;

  /**
   * The clickable views are kept only so unbind can remove the listeners attached to them.
   */
  public View backView;
  public View scanView;
  public View stateView;
  public View timeView;
  public View searchView;

  @UiThread
  public ExchangeStatusActivity_ViewBinding(ExchangeStatusActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeStatusActivity_ViewBinding(final ExchangeStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step, with no listener attached.
    target.tvPointsEarned = Utils.findRequiredViewAsType(source, R.id.tv_pointsEarned, "field 'tvPointsEarned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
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
    // Copied to a local so the field can be cleared before the views are released, marking the
    // binding as used up even if a later step fails.
    ExchangeStatusActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.ivBack = null;
      target.ivScan = null;
      target.tvPointsEarned = null;
      target.tvState = null;
      target.tvTime = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.tvSearch = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      backView.setOnClickListener(null);
      backView = null;
      scanView.setOnClickListener(null);
      scanView = null;
      stateView.setOnClickListener(null);
      stateView = null;
      timeView.setOnClickListener(null);
      timeView = null;
      searchView.setOnClickListener(null);
      searchView = null;
    }
  }
}
