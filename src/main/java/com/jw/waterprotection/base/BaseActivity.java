/*
 * Base for the app's screens: each subclass gets a font scale pinned to 1, a fixed setup order in
 * onCreate, and registration with ActivityCollector from creation until destruction. Subclasses
 * supply the layout id and the three init hooks instead of overriding onCreate.
 */
package com.jw.waterprotection.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.util.ActivityCollector;

public abstract class BaseActivity extends AppCompatActivity
{


    @Override
    public Resources getResources()
    {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Resets any system font scale other than 1 back to 1 on these Resources, so text size
        // ignores the system font setting.
        if (resources.getConfiguration().fontScale != 1)
        {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)
        {//非默认值
            // Called only for its side effect of reapplying scale 1.
            getResources();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(getLayoutId());
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

}
