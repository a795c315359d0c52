/*
 * Launch screen that either shows a privacy dialog, until the user has agreed, or else waits three
 * seconds before moving on. Meanwhile, if a token and a saved login code are both stored, it
 * attempts a silent login over HTTP and sets loginSucceeded when that login succeeds. When the
 * delayed MSG_GO_NEXT arrives, handler opens MainActivity if loginSucceeded is set, or
 * LoginActivity otherwise, then finishes. The delay is the only link between the login and the
 * navigation, so a response that arrives after the message leads to the login screen.
 */
package com.jw.waterprotection.activity;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.LoginParamBean;
import com.jw.waterprotection.bean.LoginResponseBean;
import com.jw.waterprotection.bean.UserBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.ui.dialog.PrivacyPolicyDialog;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.log.LogUtils;

import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {
    /**
     * The what code that handler acts on; other message codes are ignored.
     */
    public static final int MSG_GO_NEXT = 1;
    /**
     * Read once, when MSG_GO_NEXT is handled; a login that completes later does not change where
     * the splash goes.
     */
    public boolean loginSucceeded;
    /**
     * 收到消息后跳转主界面或登录界面
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GO_NEXT) {
                if (loginSucceeded) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    // The initialStartUp extra is set to true only on this path, not when the
                    // splash goes to MainActivity.
                    loginIntent.putExtra("initialStartUp", true);
                    startActivity(loginIntent);
                }
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The default of true means a fresh install shows the dialog. Agreeing stores false, so
        // later launches skip the dialog and use the 3000 ms delay.
        boolean privacyPolicy = PreferenceHelper.getBoolean(this, "privacyPolicy", true);
        if (privacyPolicy) {
            showPrivacyDialog();
        } else {
            handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 3000);
        }

        // An empty string is the fallback for each key, so the TextUtils checks below treat a
        // missing key the same as an empty one.
        String token = PreferenceHelper.getStringOrDefault(this, "token", "");
        String defaultLoginCode = PreferenceHelper.getStringOrDefault(this, "defaultLoginCode", "");
        String loginName = PreferenceHelper.getStringOrDefault(this, "loginName", "");
        // The silent login needs both the code and the token; loginName may be empty and is sent
        // as it is.
        if (!TextUtils.isEmpty(defaultLoginCode) && !TextUtils.isEmpty(token)) {
            //静默登录
            loginSilently(loginName, defaultLoginCode);
        }
    }

    /**
     * 使用保存的登录码静默登录
     */
    private void loginSilently(String loginName, String loginCode) {
        LoginParamBean loginParamBean = new LoginParamBean(loginName, loginCode, "3");
        String paramStr = new Gson().toJson(loginParamBean);

        // The "login" tag lets onDestroy cancel this request if the screen goes away first.
        OkHttpUtils.postString()
                .tag("login")
                .url(ApiConfig.BASE_URL + "/user/open/user/code/login")
                .content(paramStr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LoginResponseBean loginResponseBean = new Gson().fromJson(response, LoginResponseBean.class);
                        // Only code 20000 is treated as success. Any other code shows the server's
                        // message after URL-decoding it.
                        if (loginResponseBean.getCode() == 20000) {
                            //获取对象,直接取值赋值存储到本地数据库
                            UserBean userBean = loginResponseBean.getData();
                            String token = userBean.getToken();
                            // The user row is saved or updated in the local database before the
                            // token and login name are written to preferences.
                            userBean.saveOrUpdate();
                            //保存token到sp
                            PreferenceHelper.putString(SplashActivity.this, "token", token);
                            //登录名保存到sp
                            PreferenceHelper.putString(SplashActivity.this, "loginName", loginName);
                            //当前登录标志
                            loginSucceeded = true;
                        } else {
                            //获取请求失败信息
                            String loginMessage = loginResponseBean.getMessage();
                            // A decoding failure is only printed, so the message is then not
                            // shown.
                            try {
                                //解码并显示自定义吐司
                                ToastUtils.showShortUncenteredReusableToast(URLDecoder.decode(loginMessage, "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged; loginSucceeded stays false, so the
                        // delayed message leads to the login screen.
                        LogUtils.e("静默登录" + e);
                    }
                });
    }

    private void showPrivacyDialog() {
        PrivacyPolicyDialog
                .newInstance()
                .setAgreeListener(new PrivacyPolicyDialog.OnAgreeListener() {
                    @Override
                    public void onAgree(DialogFragment dialogFragment) {
                        //设置同意标志并关闭对话框
                        PreferenceHelper.putBoolean(SplashActivity.this, "privacyPolicy", false);
                        dialogFragment.dismiss();
                        // After agreement the wait is 1000 ms, shorter than the 3000 ms used when
                        // no dialog is shown.
                        handler.sendEmptyMessageDelayed(MSG_GO_NEXT, 1000);
                    }
                })
                .setRefuseListener(new PrivacyPolicyDialog.OnRefuseListener() {
                    @Override
                    public void onRefuse(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        // Refusing closes the splash without queuing MSG_GO_NEXT, so no next
                        // screen is opened.
                        SplashActivity.this.finish();
                    }
                })
                .setPolicyListener(new PrivacyPolicyDialog.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(DialogFragment dialogFragment, String name) {
                        Intent intent = new Intent(SplashActivity.this, SchemeActivity.class);
                        // Each link name picks an asset page; an unknown name returns before
                        // startActivity, so nothing opens.
                        switch (name) {
                            case "隐私":
                                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                                break;
                            case "协议":
                                intent.putExtra("url", "file:///android_asset/scheme.html");
                                break;
                            default:
                                return;
                        }
                        startActivity(intent);
                    }
                }).show(getFragmentManager(), "PrivacyPolicy");
    }

    @Override
    public void initData() {

    }


    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Pending MSG_GO_NEXT messages are removed so navigation cannot fire after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
        // Cancels an in-flight silent login by its tag.
        OkHttpUtils.getInstance().cancelTag("login");
    }

    @Override
    public void initListener() {

    }
}
