/*
 * Extends the library CountdownView only to change its detach behaviour. Each constructor passes
 * straight to the parent, while onDetachedFromWindow has an empty body, so the parent's detach
 * handling does not run.
 */
package com.jw.waterprotection.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import cn.iwgang.countdownview.CountdownView;

public class MyCountdownView extends CountdownView {
    public MyCountdownView(Context context) {
        super(context);
    }

    public MyCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * SuppressLint silences the lint check that flags an onDetachedFromWindow override with no
     * super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
        //有意不调用父类的 onDetachedFromWindow
    }
}
