/*
 * Runs the registration screen: it collects an institution, nickname, phone, a password typed
 * twice and an SMS code, checks them locally, posts them as JSON and, on success, logs in with the
 * same phone and password. Requesting a code stores the server's code in confirmCode and the send
 * time in preferences, disables the code button and starts a background thread that counts
 * countdownSeconds down. Each tick goes to the main-thread handler, which relabels the button or
 * re-enables it. onStart reads the stored time back, so a countdown carries on when the screen is
 * left and shown again. The code button's enabled state is the shared signal: the thread loops
 * only while it is disabled.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ConfirmBean;
import com.jw.waterprotection.bean.LoginParamBean;
import com.jw.waterprotection.bean.LoginResponseBean;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * Clicks on every view registered in initView arrive at onClick, which dispatches on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {@Override

public void initData() {}
@Override

    public int getLayoutId() {
return R.layout.activity_register;
    }public CustomTextView confirmCodeButton;
/**
 * Code value returned by the last successful code request, as a string; it stays null until then,
 * so submitRegister rejects any typed code before a request has succeeded.
 */
public String confirmCode;
/**
 * Written by requestConfirmCode and onStart, decremented by the countdown thread and read by the
 * handler to build the button label.
 */
public long countdownSeconds = 60; // 倒计时的秒数
/**
 * Message ids sent by the countdown thread: TICK relabels the button, DONE restores it.
 */
public static final int MSG_COUNTDOWN_TICK = 0;
    public static final int MSG_COUNTDOWN_DONE = 1;
    public AutoCompleteTextView phoneInput;
public AutoCompleteTextView passwordInput;
public ImageView passwordToggle;
/**
 * True while the next tap on passwordToggle reveals the text; each tap flips it.
 */
public boolean passwordVisible = true;
/**
 * Created while the activity is constructed on the main thread, so handleMessage runs there and
 * may touch the button even though the messages come from the countdown thread.
 */
public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
// Shows the value after the thread's decrement, e.g. "59s" on the first tick of a 60-second count.
confirmCodeButton.setText(countdownSeconds + "s");
                    break;
                case MSG_COUNTDOWN_DONE:
// Once enabled, the user can request a new code, and a later onStart may start a fresh countdown.
confirmCodeButton.setEnabled(true);
                    confirmCodeButton.setText("获取验证码");
                    break;
            }
        }
    };
    public TextView toLoginView;
public ImageView backButton;
public CustomTextView registerButton;
public AutoCompleteTextView passwordAgainInput;
public ImageView passwordAgainToggle;
/**
 * Same meaning as passwordVisible, for the confirmation field.
 */
public boolean passwordAgainVisible = true;
public AutoCompleteTextView confirmCodeInput;
public AutoCompleteTextView nickNameInput;
public CheckBox agreementCheckBox;
public String loginName;
public TextView institutionView;
/**
 * Empty until an institution is picked; submitRegister replaces an empty value with "3" before
 * sending.
 */
public String institutionId = "";
public String loginPassword;

    @Override
    public void initView() {
// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so both status bar steps run only from that level
// up.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置沉浸式状态栏
StatusBarUtils.setImmersive(this);
            // 设置状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        confirmCodeButton = (CustomTextView) findViewById(R.id.btn_activity_register_getConfirmNum);
confirmCodeButton.setOnClickListener(this);// 添加点击事件
        backButton = (ImageView) findViewById(R.id.back);
toLoginView = (TextView) findViewById(R.id.to_login);
        backButton.setOnClickListener(this);
toLoginView.setOnClickListener(this);
        phoneInput = (AutoCompleteTextView) findViewById(R.id.activity_login_userNameAutoText);
passwordInput = (AutoCompleteTextView) findViewById(R.id.activity_login_passwordAutoText);
        nickNameInput = findViewById(R.id.activity_login_nickName);
registerButton = findViewById(R.id.btn_activity_register_register);
        registerButton.setOnClickListener(this);
agreementCheckBox = findViewById(R.id.checkbox);
confirmCodeInput = findViewById(R.id.activity_login_confirmNumAutoText);
        TextView tvScheme = findViewById(R.id.tv_scheme);
tvScheme.setOnClickListener(this);
        passwordToggle = findViewById(R.id.imageView);
passwordToggle.setOnClickListener(this);
        passwordAgainInput = findViewById(R.id.activity_login_passwordAutoText_again);
passwordAgainToggle = findViewById(R.id.imageView_again);
        passwordAgainToggle.setOnClickListener(this);
LinearLayout llInstitution = findViewById(R.id.ll_institution);
        institutionView = findViewById(R.id.activity_login_institution);
llInstitution.setOnClickListener(this);
    }

    @Override

    public void onClick(View v) {switch (v.getId()) {

    case R.id.ll_institution:
// 显示机构选择器
showInstitutionDialog();
        break;
    case R.id.btn_activity_register_getConfirmNum:
requestConfirmCode();
        break;
    case R.id.btn_activity_register_register:
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
// Hides the keyboard so the progress dialog and error toasts that follow are not covered.
imm.hideSoftInputFromWindow(registerButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //提交注册信息
submitRegister();
        break;
    case R.id.imageView: {
        // Switches between plain and masked text and swaps the eye icon to match.
        if (passwordVisible) {
            // 显示密码
passwordToggle.setImageResource(R.drawable.img_password_open); // 设置眼睛打开图标
HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
             passwordInput.setTransformationMethod(method);
             passwordVisible = false;
        } else {
            // 隐藏密码
passwordToggle.setImageResource(R.drawable.img_password_close); // 设置眼睛关闭图标
PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
             passwordInput.setTransformationMethod(method1);
            passwordVisible = true;
}
                    //同时设置光标显示在末尾
        int i = passwordInput.getText().toString().length();
                    passwordInput.setSelection(i);
break;
    }
// Same toggle as above, for the confirmation password field and its own flag.
case R.id.imageView_again: {
if (passwordAgainVisible) {
                            // 显示密码
passwordAgainToggle.setImageResource(R.drawable.img_password_open); // 设置眼睛打开图标
HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            passwordAgainInput.setTransformationMethod(method);
           passwordAgainVisible = false;
       } else {
           // 隐藏密码
passwordAgainToggle.setImageResource(R.drawable.img_password_close); // 设置眼睛关闭图标
PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
            passwordAgainInput.setTransformationMethod(method1);
           passwordAgainVisible = true;
           }
                   //同时设置光标显示在末尾
int i = passwordAgainInput.getText().toString().length();
                   passwordAgainInput.setSelection(i);
    break;
}
    case R.id.tv_scheme:
                    // Opens the bundled asset page in SchemeActivity, passing its location under
                    // the "url" extra.
                    Intent intent = new Intent(this, SchemeActivity.class).putExtra("url", "file:///android_asset/scheme.html");
startActivity(intent);
                    break;
            // Both the back arrow and the login link open LoginActivity and close this screen.
            case R.id.back:case R.id.to_login:
        Intent intent1 = new Intent(this, LoginActivity.class);
startActivity(intent1);
        finish();
        break;
    default:}
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Send time in milliseconds, written by requestConfirmCode after a code was sent.
        String confirmTimeRegister = PreferenceHelper.getString(this, "confirmTimeRegister");
        if (!TextUtils.isEmpty(confirmTimeRegister)) {
            long sentAt = Long.parseLong(confirmTimeRegister);
            long elapsed = System.currentTimeMillis() - sentAt;
            // Restarts only if under a minute has passed and no countdown is already running; the
            // enabled check keeps a second thread from starting when the screen returns while one
            // is live.
            if (elapsed - 60 * 1000 < 0 && confirmCodeButton.isEnabled()) {
                //若获取验证码时间距现在不足一分钟
                confirmCodeButton.setEnabled(false);
                //重设时间
                countdownSeconds = 60 - elapsed / 1000;
                //重启计时
                startCountdown();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 移除所有的Handler消息
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
private void showInstitutionDialog() {
    // The callback stores the picked id and shows the picked text; an empty text leaves the field
    // blank, which submitRegister then rejects.
    SelectInstitutionDialogFragment.newInstance()
            .setMaxLevel(4)
            .setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
                @Override
                public void onInstitutionSelected(DialogFragment dialog, String insId, String insName, String insText) {
                    institutionId = insId;
                    institutionView.setText(TextUtils.isEmpty(insText) ? "" : insText);
                }
            })
            .show(getSupportFragmentManager(), "selectInstitutionDialog");
}

    private void submitRegister() {
        // Every validation failure below re-enables the button before returning, and both network
        // callbacks re-enable it too.
        registerButton.setEnabled(false);//防止快速点击
String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
String code = confirmCodeInput.getText().toString().trim();
        String userName = nickNameInput.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so only one error is shown at
        // a time.
        if (TextUtils.isEmpty(institutionView.getText().toString())) {
            Toast.makeText(this, "请选择机构", Toast.LENGTH_SHORT).show();
registerButton.setEnabled(true);//可以点击了
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            nickNameInput.requestFocus();
nickNameInput.setError("昵称不能为空  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        if (!AppUtils2.isPhoneNumber(phone)) {
            phoneInput.requestFocus();
phoneInput.setError("请输入正确的手机号  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
passwordInput.setError("请输入密码  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        // Length is counted after trimming, so "  abcde " counts as 5 characters and is refused.
        if (password.length() < 6) {
            passwordInput.requestFocus();
passwordInput.setError("密码不可少于六位  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        String againPassword = passwordAgainInput.getText().toString().trim();if (!password.equals(againPassword)) {
            passwordAgainInput.requestFocus();
passwordAgainInput.setError("密码不一致  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        if (TextUtils.isEmpty(code)) {
            confirmCodeInput.requestFocus();
confirmCodeInput.setError("您还没有填写验证码  ");
            registerButton.setEnabled(true);//可以点击了
            return;
        }
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
registerButton.setEnabled(true);//可以点击了
            return;
        }
        // Compared with the code the server returned, so a code from an earlier request stays
        // valid until another request replaces it.
        if (!code.equals(confirmCode))//验证码判断有误
        {
            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
registerButton.setEnabled(true);//可以点击了
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this);//进度条
progressDialog.setMessage("正在注册,请稍候...");
// Not cancelable, so the user cannot send a second request while this one is pending.
progressDialog.setCancelable(false);
        progressDialog.show();
institutionId = TextUtils.isEmpty(institutionId) ? "3" : institutionId;

        // 用户输入经转义后再拼入JSON
        String json = "{" +
                "\"insId\":" + JSONObject.quote(institutionId) + "," +
                "\"userName\":" + JSONObject.quote(userName) + "," +
                "\"phone\":" + JSONObject.quote(phone) + "," +
                "\"password\":" + JSONObject.quote(password) + "," +
                "\"code\":" + JSONObject.quote(code) +
                "}";
        // JSONObject.quote wraps each value in quotes and escapes quotes, backslashes and control
        // characters, so typed text cannot break the JSON structure.
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/invite/register/app_invite_register")
                .content(json).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
LogUtils.e("submit =" + e);
// Both callbacks restore the button and close the progress dialog before doing anything else.
registerButton.setEnabled(true);//可以点击了
                                    progressDialog.dismiss();
                                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
}

                                @Override
                                public void onResponse(String response, int id) {
LogUtils.e("submit =" + response);
progressDialog.dismiss();
                                    registerButton.setEnabled(true);//可以点击了
                                    try {
JSONObject object = new JSONObject(response);
                                        int code = object.optInt("code");
// 20000 is the only code treated as success; any other code shows the server's message text
// instead.
if (20000 == code) {
                                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
// Registration success leads straight into login with the phone and password still in the fields.
login();
                                        } else {
                                            AppUtils2.showMessage(RegisterActivity.this, object.optString("message"));
}
                                    } catch (Exception e) {
// A response that is not valid JSON is only logged; the dialog is already closed and the button
// usable again.
e.printStackTrace();
                                    }
                                }
});
    }private void startCountdown() {
        // 在子线程中更新倒计时
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs only while the button is disabled; the done branch breaks out itself rather
                // than waiting for the handler to re-enable it.
                while (!confirmCodeButton.isEnabled()) {
                    if (countdownSeconds <= 0) {
                        // 倒计时结束
handler.sendEmptyMessage(MSG_COUNTDOWN_DONE);
                        break;
                    }
                    // Decrements before sending the tick, so a 60-second count shows 59s at once
                    // and reaches 0 after 60 ticks, when the next pass sends DONE.
                    countdownSeconds--; // 减去1秒
handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
// Blocks only this background thread, never the UI thread.
SystemClock.sleep(1000); // 暂停1秒
                }
            }
        }).start();
    }

    private void requestConfirmCode() {
String number = phoneInput.getText().toString().trim();
        // Refuses the request and shows an error on the phone field when it fails the phone-number
        // check.
        if (TextUtils.isEmpty(number) || !AppUtils2.isPhoneNumber(number)) {
            phoneInput.requestFocus();
phoneInput.setError("请输入正确的手机号码  ");
            return;
        }
ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
progressDialog.show();
        // Form post with the phone number and a fixed label marking the code as a registration
        // code.
        OkHttpUtils.post().url(ApiConfig.BASE_URL + "/commonAction!commonCode.action")
                .addParams("mobile", number).addParams("code", "注册")
                .build().execute(new StringCallback() {@Override

    public void onResponse(String response, int id) {
String message = "onResponse: " + response;
                        ConfirmBean confirmBean = new Gson().fromJson(response, ConfirmBean.class);
                        if (confirmBean != null) {
                            if ("success".equals(confirmBean.getResult())) {
// Appending "" turns the returned number into the string that submitRegister compares against.
confirmCode = confirmBean.getNum() + "";
                                Toast.makeText(RegisterActivity.this, "短信已发送", Toast.LENGTH_SHORT).show();
// 开始倒计时
PreferenceHelper.putString(RegisterActivity.this, "confirmTimeRegister", System.currentTimeMillis() + "");
                                // Must be disabled before the thread starts, because its loop
                                // condition needs the button disabled.
                                confirmCodeButton.setEnabled(false);
                                // 重置倒计时秒数
countdownSeconds = 60;
                                startCountdown();
                            } else {
AppUtils2.showMessage(RegisterActivity.this, confirmBean.getMessage());
                            }
                        }
// Runs after both the success and the failure result are handled.
progressDialog.dismiss();
                    }
                    @Override

    public void onError(Call call, Exception e, int id) {
e.printStackTrace();
                        Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
progressDialog.dismiss();
                    }
});
    }
    public void login() {
// Stored in fields so the callback can save the same values it logged in with.
loginName = phoneInput.getText().toString().trim();
        loginPassword = passwordInput.getText().toString().trim();
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/user/open/user/code/login")
                .content(new Gson().toJson(new LoginParamBean(loginName, loginPassword, "1")))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {@Override
                    public void onResponse(String response, int id) {
LogUtils.log(response);
LoginResponseBean responseBean = new Gson().fromJson(response, LoginResponseBean.class);
                        // On success the user record is saved locally and the token, phone and
                        // password go to preferences for later use.
                        if (responseBean.getCode() == 20000) {
UserBean userBean = responseBean.getData();
                            String token = userBean.getToken();
userBean.saveOrUpdate();
PreferenceHelper.putString(RegisterActivity.this, "token", token);
                            PreferenceHelper.putString(RegisterActivity.this, "loginName", loginName);
                            PreferenceHelper.putString(RegisterActivity.this, "password", loginPassword);
// Reports result code 200 to whichever screen started this one, then closes.
setResult(200);
                            finish();
                        } else {
try {
    // The server message is URL-decoded before it is shown; a decoding failure is only logged.
    String decode = URLDecoder.decode(responseBean.getMessage(), "utf-8");
    ToastUtils.show(decode);
                            } catch (Exception e) {
e.printStackTrace();
                            }
                        }
}

                    @Override
                    public void onError(Call call, Exception e, int id) {
e.printStackTrace();
                        // A timeout gets its own message; every other network error shows a
                        // generic retry prompt.
                        if (e instanceof SocketTimeoutException) {
ToastUtils.show("连接超时");
                        } else {
                            ToastUtils.show("登录失败，请重试");
}
                    }
});
    }
}
