/*
 * Butter Knife binding for SettingActivity. The constructor finds each annotated view in the
 * source hierarchy and stores it in the activity's field. It also routes the five clickable views
 * to onViewClicked through debouncing listeners. Those views are kept in this object as well, so
 * unbind can detach their listeners. Each instance can be unbound once; unbind clears the
 * activity's fields and listeners and throws if it is called again.
 */
package com.jw.waterprotection.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null as its marker that the bindings are already
   * cleared.
   */
  public SettingActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  public View viewBack;

  public View viewAboutUs;

  public View viewClear;

  public View viewPrivacyPolicy;

  public View viewLoginOut;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root of the search, so the activity's content view must
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.img_toolbar_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores extra taps that arrive while a click is still being handled,
    // so a double tap does not, for example, open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is not clickable, so it gets a typed lookup without a listener or a saved view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_settings_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_activity_settings_clear, "field 'llClear'", LinearLayout.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_activity_settings_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy' and method 'onViewClicked'");
    target.llPrivacyPolicy = Utils.castView(view, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut' and method 'onViewClicked'");
    target.rlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'rlLoginOut'", RelativeLayout.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llClear = null;
    target.tvSize = null;
    target.llPrivacyPolicy = null;
    target.llAboutUs = null;
    target.rlLoginOut = null;
    target.tvVersion = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // no longer reach it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
  }
}
