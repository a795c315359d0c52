/*
 * Settings screen that shows the cache size and app version and lets the user clear the cache,
 * open the privacy policy or about page, and log out. initData first reads the saved token to
 * decide whether the logout row is shown, then measures the cache folder. The measured path is
 * kept in cachePath, so the clear-cache dialog deletes the same folder whose size it displayed.
 * Logging out removes the stored users and the token, then replaces this screen with the login
 * screen.
 */
package com.jw.waterprotection.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.UserBean;

import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.PreferenceHelper;

import java.io.File;

import org.litepal.crud.DataSupport;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.ll_activity_settings_clear)
    public LinearLayout llClear;
    @BindView(R.id.tv_activity_settings_size)
    public TextView tvSize;
    @BindView(R.id.ll_privacy_policy)
    public LinearLayout llPrivacyPolicy;
    @BindView(R.id.ll_about_us)
    public LinearLayout llAboutUs;
    @BindView(R.id.rl_login_out)
    public RelativeLayout rlLoginOut;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * Set by updateCacheInfo and read by the clear-cache dialog; it stays null until initData has
     * run, so clearing depends on updateCacheInfo having been called first.
     */
    public String cachePath;
    /**
     * Set from the stored token each time updateLoginButton runs; the logout dialog hides the row
     * directly without updating this flag.
     */
    public boolean loggedIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        // Login state is read before the cache is measured; both steps write to bound views, so
        // they need the layout bound first.
        updateLoginButton();
        updateCacheInfo();
    }

    /**
     * 更新登出按钮状态
     */
    private void updateLoginButton() {
        String token = PreferenceHelper.getString(this, "token");
        // A missing or empty token counts as logged out, and the logout row is then GONE, so it
        // takes no space in the layout.
        loggedIn = !TextUtils.isEmpty(token);
        rlLoginOut.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
    }


    @OnClick({R.id.img_toolbar_back, R.id.ll_activity_settings_clear,
            R.id.ll_about_us, R.id.ll_privacy_policy, R.id.rl_login_out})
    public void onViewClicked(View view) {
        // The five ids handled here are the ones wired to this method by the click binding; any
        // other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                //返回
                finish();
                break;
            case R.id.ll_activity_settings_clear:
                showClearCacheDialog();
                break;
            case R.id.ll_privacy_policy:
                // The privacy policy is a bundled asset page, handed to SchemeActivity through the
                // "url" extra.
                Intent intent = new Intent(this, SchemeActivity.class);
                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                startActivity(intent);
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_login_out:
                showLogoutDialog();
                break;
            default:
                break;

        }
    }

    /**
     * 清除缓存提示对话框
     */
    private void showClearCacheDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定清除缓存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deletion runs on the path measured last time; re-measuring right
                        // after makes the shown size reflect what is left.
                        CacheUtils.deleteFiles(cachePath, false);
                        updateCacheInfo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * 退出登录对话框
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定登出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除数据库中用户数据
                        DataSupport.deleteAll(UserBean.class);
                        PreferenceHelper.remove(SettingActivity.this, "token");
                        rlLoginOut.setVisibility(View.GONE);
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 更新缓存信息
     */
    private void updateCacheInfo() {
        cachePath = CacheUtils.getCachePath(this);
        // The version label is also refreshed here, so it is set on first load and again after
        // every cache clear.
        long size = CacheUtils.getFolderSize(new File(cachePath));
        tvSize.setText("缓存大小:" + CacheUtils.formatSize(size));
        tvVersion.setText("版本号：" + AppUtils.getVersionName());
    }

}
