package com.jw.waterprotection.activity;

import android.view.View;
import android.widget.TextView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;

/**
 * The application notice that the three application forms open from tv_scheme. It is started with
 * no extras and only shows the notice; the back icon closes it.
 */
public class ApplicationGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_guide;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("申请须知");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
