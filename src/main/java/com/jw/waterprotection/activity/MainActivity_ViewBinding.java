/*
 * Connects the views of a MainActivity layout to that activity's fields and routes clicks on four
 * tab containers to its onViewClicked. The two-argument constructor looks up each view by id under
 * a root view and writes it into the target. The four clickable containers are also kept in fields
 * of this binding so unbind can detach their listeners. unbind clears every field it set and may
 * run only once, since it nulls target and throws if called again.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public MainActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * target's llHomepage field.
   */
  public View homepageView;

  public View watersView;

  public View pointsMallView;

  public View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id is resolved across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent or the view is not a FrameLayout, Butter Knife throws
    // an exception whose message includes the quoted description.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'flContent'", FrameLayout.class);
    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    // Fetched untyped first because the same view is both cast into a field and given a click
    // listener; the description names both uses so a lookup failure points at either.
    view = Utils.findRequiredView(source, R.id.ll_homepage, "field 'llHomepage' and method 'onViewClicked'");
    target.llHomepage = Utils.castView(view, R.id.ll_homepage, "field 'llHomepage'", LinearLayout.class);
    homepageView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // fully handled, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four containers share one handler, which must tell them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    target.ivWaters = Utils.findRequiredViewAsType(source, R.id.iv_waters, "field 'ivWaters'", ImageView.class);
    target.tvWaters = Utils.findRequiredViewAsType(source, R.id.tv_waters, "field 'tvWaters'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_waters, "field 'llWaters' and method 'onViewClicked'");
    target.llWaters = Utils.castView(view, R.id.ll_waters, "field 'llWaters'", LinearLayout.class);
    watersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPointsMall = Utils.findRequiredViewAsType(source, R.id.iv_points_mall, "field 'ivPointsMall'", ImageView.class);
    target.tvPointsMall = Utils.findRequiredViewAsType(source, R.id.tv_points_mall, "field 'tvPointsMall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_points_mall, "field 'llPointsMall' and method 'onViewClicked'");
    target.llPointsMall = Utils.castView(view, R.id.ll_points_mall, "field 'llPointsMall'", LinearLayout.class);
    pointsMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    mineView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.ivHomepage = null;
    target.tvHomepage = null;
    target.llHomepage = null;
    target.ivWaters = null;
    target.tvWaters = null;
    target.llWaters = null;
    target.ivPointsMall = null;
    target.tvPointsMall = null;
    target.llPointsMall = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;

    // Detaching the listeners removes the views' references to the anonymous classes that hold
    // target.
    homepageView.setOnClickListener(null);
    homepageView = null;
    watersView.setOnClickListener(null);
    watersView = null;
    pointsMallView.setOnClickListener(null);
    pointsMallView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
