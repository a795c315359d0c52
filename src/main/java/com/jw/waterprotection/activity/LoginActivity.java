package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.LoginParamBean;
import com.jw.waterprotection.bean.LoginResponseBean;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.bean.VerificationCodeParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ActivityCollector;
import app.util.MessageEvent;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen that supports two login modes:
 * password login and verification-code login.
 * Uses Handler-based countdown for the "send code" button.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** Countdown tick message from Handler */
    public static final int MSG_COUNTDOWN_TICK = 0;
    /** Countdown finished message from Handler */
    public static final int MSG_COUNTDOWN_FINISHED = 1;
    /** Request code for activity result after improving personal information */
    public static final int REQUEST_CODE_IMPROVE_INFO = 105;

    //mobile number input field
    public AutoCompleteTextView userNameText;
    //password login
    public TextView passwordLoginTab;
    //verification-code login
    public TextView confirmLoginTab;
    //whether the current login mode is password login
    public boolean isPasswordLogin;
    //password entry layout
    public ViewGroup passwordLayout;
    //password entry input field
    public EditText passwordEdit;
    //password entry divider
    public View passwordDivider;
    //toggle the display of password input
    public ImageView eyeImage;
    //login button
    public CustomTextView loginButton;
    //verification-code entry layout
    public LinearLayout confirmLayout;
    //verification-code entry input field
    public EditText confirmCodeEdit;
    //verification-code divider
    public View confirmDivider;
    //send-code button
    public CustomTextView sendCodeButton;
    //exit current activity
    public ImageView backButton;
    //progress dialog
    public ProgressDialog progressDialog;
    public String phone;
    public String password;
    public String confirmCode;
    public long countdownSeconds = 60;
    //countdown handler for the send-code button
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    sendCodeButton.setText(countdownSeconds + "s");
                    break;
                case MSG_COUNTDOWN_FINISHED:
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                    break;
            }
        }
    };
    //whether this is the first app launch (came from splash screen)
    public boolean isInitialStartUp;
    public boolean isPasswordHidden = true;
    //last back press timestamp, used to handle double-press-to-exit
    public long lastBackPressTime = 0L;

    /**
     * Initialize all views.
     */
    private void initViews() {
        userNameText = (AutoCompleteTextView) findViewById(R.id.activity_login_userNameAutoText);
        passwordLayout = (ViewGroup) findViewById(R.id.ll_password);
        passwordEdit = (EditText) findViewById(R.id.activity_login_passwordAutoText);
        passwordDivider = findViewById(R.id.view_password);
        String phoneNum = PreferenceHelper.getString(LoginActivity.this, "loginName");
        String password = PreferenceHelper.getString(LoginActivity.this, "password", "");
        if (!TextUtils.isEmpty(phoneNum)) {
            userNameText.setText(phoneNum);
            passwordEdit.setText(password);
        }
        //password visibility toggle
        eyeImage = (ImageView) findViewById(R.id.imageView);
        eyeImage.setOnClickListener(this);
        //login button
        loginButton = (CustomTextView) findViewById(R.id.btn_activity_login_login);
        loginButton.setOnClickListener(this);
        //register button
        TextView btnRegister = (TextView) findViewById(R.id.btn_activity_login_register);
        btnRegister.setOnClickListener(this);
        //forgot password button
        TextView btnForgetPassword = (TextView) findViewById(R.id.tv_forgot);
        btnForgetPassword.setOnClickListener(this);
        //exit this page
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        //verification-code entry
        confirmCodeEdit = (EditText) findViewById(R.id.edit_confirm_num);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        confirmDivider = (View) findViewById(R.id.view_confirm);
        sendCodeButton = (CustomTextView) findViewById(R.id.btn_activity_confirm);
        sendCodeButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_scheme).setOnClickListener(this);
        //switch to password login
        passwordLoginTab = (TextView) findViewById(R.id.tv_login_password);
        passwordLoginTab.setOnClickListener(this);
        //switch to verification-code login
        confirmLoginTab = (TextView) findViewById(R.id.tv_login_confirm);
        confirmLoginTab.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBar(this);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        isInitialStartUp = getIntent().getBooleanExtra("initialStartUp", false);
        initViews();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Countdown for send code button to prevent duplicate requests.
     * Uses Handler to safely update UI from background thread.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!sendCodeButton.isEnabled()) {
                    if (countdownSeconds <= 0) {
                        handler.sendEmptyMessage(MSG_COUNTDOWN_FINISHED);
                        break;
                    }
                    countdownSeconds--;
                    handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    /**
     * Send verification code to the phone number.
     */
    private void sendVerificationCode() {
        confirmCodeEdit.requestFocus();
        final String phone = userNameText.getText().toString();
        if (!AppUtils2.isPhoneNumber(phone)) {
            userNameText.setError("请输入正确的手机号");
            sendCodeButton.setEnabled(true);
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.show();
        String jsonStr = new Gson().toJson(new VerificationCodeParamBean(phone));
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/user/open/sms/applet_send_code").content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                //reset the timer when request failed
                countdownSeconds = 0;
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (20000 == jsonObject.optInt("code")) {
                        ToastUtils.showShortUncenteredReusableToast("发送成功");
                    } else {
                        AppUtils2.handleResponse(LoginActivity.this, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //start countdown right after the request is sent
        PreferenceHelper.putString(this, "confirmTime", System.currentTimeMillis() + "");
        sendCodeButton.setEnabled(false);
        countdownSeconds = 60;
        startCountdown();
    }

    /**
     * Login with password or verification code depending on the current mode.
     */
    public void login() {
        loginButton.setEnabled(false);
        phone = userNameText.getText().toString();
        password = passwordEdit.getText().toString();
        confirmCode = confirmCodeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            loginButton.setEnabled(true);
            return;
        } else {
            //If switch to password login,check password,else check confirmcode
            if (isPasswordLogin) {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortUncenteredReusableToast("密码不能为空");
                    loginButton.setEnabled(true);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(confirmCode)) {
                    ToastUtils.showShortUncenteredReusableToast("验证码不能为空");
                    loginButton.setEnabled(true);
                    return;
                }
            }
        }
        //1 is password login, 2 is confirmcode login
        final String loginType = isPasswordLogin ? "1" : "2";
        final String loginKey = isPasswordLogin ? password : confirmCode;
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        //Login
        String jsonStr = new Gson().toJson(new LoginParamBean(phone, loginKey, loginType));
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/user/open/user/code/login").content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShortUncenteredReusableToast("连接超时");
                } else {
                    ToastUtils.showShortUncenteredReusableToast("登录失败，请重试");
                }
                progressDialog.dismiss();
                loginButton.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                loginButton.setEnabled(true);
                LoginResponseBean loginResponseBean;
                try {
                    loginResponseBean = new Gson().fromJson(response, LoginResponseBean.class);
                } catch (JsonSyntaxException e) {
                    loginResponseBean = null;
                }
                if (loginResponseBean == null) {
                    ToastUtils.showShortUncenteredReusableToast("登录失败，请重试");
                    return;
                }
                //Response code is 20000
                if (loginResponseBean.getCode() == 20000) {
                    UserBean userBean = loginResponseBean.getData();
                    String token = userBean.getToken();
                    userBean.saveOrUpdate();
                    PreferenceHelper.putString(LoginActivity.this, "token", token);
                    //save logged in user's phone number and password
                    PreferenceHelper.putString(LoginActivity.this,
                            "loginName", phone);
                    PreferenceHelper.putString(LoginActivity.this,
                            "password", password);
                    //notify subscribers to refresh the user data after login
                    if (!isInitialStartUp) {
                        EventBus.getDefault().post(new MessageEvent("refreshMyData"));
                    }
                    //it means that information is not perfected if perfectInfo is true otherwise opposite
                    if (userBean.isPerfectInfo()) {
                        //jump to ImprovePersonalInformationActivity
                        Intent improveInfoIntent = new Intent(LoginActivity.this, ImprovePersonalInformationActivity.class);
                        startActivityForResult(improveInfoIntent, REQUEST_CODE_IMPROVE_INFO);
                    } else {
                        //start main activity when login and information completed
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    try {
                        String msg = URLDecoder.decode(loginResponseBean.getMessage(), "utf-8");
                        ToastUtils.showShortUncenteredReusableToast(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("登录失败，请重试");
                    }
                }
            }
        });
    }

    //click listener for the views of this page
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_password://password login
                passwordLayout.setVisibility(View.VISIBLE);
                passwordDivider.setVisibility(View.VISIBLE);
                isPasswordLogin = true;
                confirmLayout.setVisibility(View.GONE);
                confirmDivider.setVisibility(View.GONE);
                passwordLoginTab.setVisibility(View.GONE);
                confirmLoginTab.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login_confirm://verification code login
                passwordLayout.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.GONE);
                isPasswordLogin = false;
                confirmLayout.setVisibility(View.VISIBLE);
                confirmDivider.setVisibility(View.VISIBLE);
                passwordLoginTab.setVisibility(View.VISIBLE);
                confirmLoginTab.setVisibility(View.GONE);
                break;
            case R.id.back://exit current activity
                finish();
                break;
            case R.id.btn_activity_confirm://send verification code
                sendVerificationCode();
                break;
            case R.id.imageView://toggle password visibility
                if (isPasswordHidden) {
                    eyeImage.setImageResource(R.drawable.img_password_open);
                    HideReturnsTransformationMethod hiddenPassword = HideReturnsTransformationMethod.getInstance();
                    passwordEdit.setTransformationMethod(hiddenPassword);
                    isPasswordHidden = false;
                } else {
                    eyeImage.setImageResource(R.drawable.img_password_close);
                    PasswordTransformationMethod showPassword = PasswordTransformationMethod.getInstance();
                    passwordEdit.setTransformationMethod(showPassword);
                    isPasswordHidden = true;
                }
                int i = passwordEdit.getText().toString().length();
                passwordEdit.setSelection(i);
                break;
            case R.id.btn_activity_login_login://login button click listener
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 2);
                login();
                break;
            case R.id.btn_activity_login_register://to register page, which logs the new account in and answers 200
                startActivityForResult(new Intent(this, RegisterActivity.class), 200);
                break;
            case R.id.tv_scheme://to scheme page
                startActivity(new Intent(this, SchemeActivity.class).putExtra("url", "file:///android_asset/scheme.html"));
                break;
            case R.id.tv_privacy_policy://to privacy policy page
                Intent intent = new Intent(this, SchemeActivity.class);
                intent.putExtra("url", "file:///android_asset/user_privacy.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handle the result returned from ImprovePersonalInformationActivity or RegisterActivity.
     * When information is perfected, or the new account is logged in, jump to the main activity.
     *
     * @param requestCode the request code of the activity
     * @param resultCode  the result code of the activity
     * @param data        the data passed from the activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMPROVE_INFO && resultCode == RESULT_OK || requestCode == 200 && resultCode == 200) {
            //start main activity when information completed or a new account registered and logged in
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Handle the back button to exit application after double press within 3s.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis() / 1000;
        //press twice to exit application within 3s
        if (currentTime - lastBackPressTime >= 3) {
            lastBackPressTime = currentTime;
            ToastUtils.showShortUncenteredReusableToast(R.string.press_again_exit_application_tips);
        } else {
            //release all activities and finish them
            ActivityCollector.getInstance().finishAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
