/*
 * Shows a web page in the layout's WebView, loading the address passed in the "url" intent extra
 * after the status bar style is applied; it needs no data loading or listeners.
 */
package com.jw.waterprotection.activity;

import android.webkit.WebView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;

import app.util.StatusBarUtils;

public class SchemeActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_scheme;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(SchemeActivity.this);
        String url = getIntent().getStringExtra("url");
        ((WebView) findViewById(R.id.webView)).loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

}
