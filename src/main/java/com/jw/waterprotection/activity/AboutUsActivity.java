/*
 * Shows a static about screen: BaseActivity inflates the layout from getLayoutId, initView fills
 * the toolbar title and the version line from AppUtils.getVersionName, and the back icon closes
 * the screen.
 */
package com.jw.waterprotection.activity;

import android.view.View;
import android.widget.TextView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;

import app.util.AppUtils;

/**
 * "About us", opened from the settings screen with no extras: the app's logo, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + AppUtils.getVersionName());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Back only finishes; nothing is returned to the caller.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
