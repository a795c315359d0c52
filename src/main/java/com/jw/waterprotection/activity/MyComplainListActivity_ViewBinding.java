/*
 * Connects the views of a MyComplainListActivity layout to its fields and routes clicks on the
 * back icon, month label and status label to its onViewClicked. The constructor resolves each id
 * under the root view and writes it into the target. It keeps the three clickable views here so
 * unbind can detach their listeners. unbind nulls them all and may run only once.
 */
package com.jw.waterprotection.activity;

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

public class MyComplainListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to reject a second call.
   */
  public MyComplainListActivity target;

  public View backView;

  public View selectTimeView;

  public View taskStatusView;

  @UiThread
  public MyComplainListActivity_ViewBinding(MyComplainListActivity target) {
    // Searches the activity's whole window by starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyComplainListActivity_ViewBinding(final MyComplainListActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped, then cast, because the one view both fills ivBack and receives the click
    // listener; a missing or mistyped view fails with an exception naming this description.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Taps in quick succession are debounced to one onViewClicked call, which tells the three
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings: these views get no listener and need no cleanup beyond nulling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_status, "field 'tvTaskStatus' and method 'onViewClicked'");
    target.tvTaskStatus = Utils.castView(view, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    taskStatusView = view;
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
    MyComplainListActivity target = this.target;
    // A second unbind throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvSelectTime = null;
    target.tvTaskStatus = null;

    backView.setOnClickListener(null);
    backView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    taskStatusView.setOnClickListener(null);
    taskStatusView = null;
  }
}
