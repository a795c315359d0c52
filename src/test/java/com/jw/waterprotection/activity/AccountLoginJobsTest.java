/*
 * Drives the login, register, personal-information and settings screens through Robolectric the
 * way a user would. Text is set on fields by id, and views are clicked with the main looper run
 * afterwards. Results are read from toasts, field errors, finishing state and the next started
 * activity. What reached the server is checked in the backend server's store, which also supplies
 * the SMS codes. Screens started for a result get their answer through receiveResult, and
 * startNext follows each start.
 */
package com.jw.waterprotection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ui.dialog.PrivacyPolicyDialog;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, completing personal information, register, and the bundled pages from these screens. */
public class AccountLoginJobsTest extends AppTestBase {

    /**
     * The context for reading the stored token through PreferenceHelper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static LoginActivity openLogin() {
        // Each call builds a new LoginActivity taken through setup, with initialStartUp set to
        // true.
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("initialStartUp", true);
        return Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Idling after the click runs anything the click posted to the main looper before the
        // caller asserts.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the SMS code the stand-in sent; the send button stays off for the 60 s countdown. */
    private static LoginActivity logInWithSms(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.activity_login_userNameAutoText, phone);
        // Clicked without idling, so the disabled state is checked right after the click.
        login.sendCodeButton.performClick();
        assertFalse(login.sendCodeButton.isEnabled());
        // The toast appears only once the server has answered the send request.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // the countdown thread sleeps on Robolectric's clock, so its 60 s pass at once
        waitFor(() -> login.sendCodeButton.isEnabled() && "获取验证码".equals(login.sendCodeButton.getText().toString()));
        // The code is the one the server recorded for this phone, so no code is written into the
        // test.
        type(login, R.id.edit_confirm_num, server.store().lastSmsCode(phone));
        click(login, R.id.btn_activity_login_login);
        return login;
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity login = logInWithSms("13800000002");
        // Finishing shows that login succeeded; startNext then asserts that MainActivity was
        // started.
        waitFor(login::isFinishing);
        startNext(login, MainActivity.class);
        String token = PreferenceHelper.getString(app, "token");
        assertEquals("13800000002", server.store().userByToken(token).get("phone"));
        // The token must match both the server's user and the local UserBean row.
        assertEquals(token, DataSupport.findFirst(UserBean.class).getToken());
    }

    @Test
    public void logInWithPasswordAndFindItFilledInNextTime() {
        LoginActivity login = openLogin();
        // Switches the screen to the password form.
        click(login, R.id.tv_login_password);
        type(login, R.id.activity_login_userNameAutoText, "13800000003");
        type(login, R.id.activity_login_passwordAutoText, "123456");
        click(login, R.id.btn_activity_login_login);
        waitFor(login::isFinishing);
        startNext(login, MainActivity.class);
        // The server's store holds this phone as userId 3.
        assertEquals("3", server.store().userByToken(PreferenceHelper.getString(app, "token")).get("userId"));

        // A second LoginActivity must open with the phone and password of the last successful
        // password login already filled in.
        LoginActivity again = openLogin();
        assertEquals("13800000003", again.userNameText.getText().toString());
        assertEquals("123456", again.passwordEdit.getText().toString());
    }

    @Test
    public void logInRefusals() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_activity_login_login);
        // An empty phone is refused before any code check.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.activity_login_userNameAutoText, "1380000");
        click(login, R.id.btn_activity_confirm);
        // A 7-digit number is refused through the field's error, not through a toast.
        assertEquals("请输入正确的手机号", login.userNameText.getError().toString());
        type(login, R.id.activity_login_userNameAutoText, "13800000003");
        click(login, R.id.btn_activity_login_login);
        // A valid phone with no SMS code is refused on the device, so the toast is there right
        // after the click.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(login, R.id.tv_login_password);
        type(login, R.id.activity_login_passwordAutoText, "wrong");
        click(login, R.id.btn_activity_login_login);
        // The wrong password is refused by the server, so the toast arrives later and the test
        // waits for it.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal neither starts a screen nor finishes the login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newUserCompletesPersonalInformationAfterLogIn() {
        // For this phone, login starts the information screen for a result instead of opening
        // MainActivity at once.
        LoginActivity login = logInWithSms("13911110005");
        // peek leaves the start recorded, so the next line can take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_IMPROVE_INFO, asked.requestCode);
        ImprovePersonalInformationActivity improve = Robolectric.buildActivity(ImprovePersonalInformationActivity.class, asked.intent).setup().get();
        // tv_background opens the institution dialog that pickInstitution walks through.
        click(improve, R.id.tv_background);
        pickInstitution(improve, "杭州市", "西湖区");
        assertEquals("杭州市", improve.tvCity.getText().toString());
        assertEquals("西湖区", improve.tvAddress.getText().toString());
        click(improve, R.id.tv_confirm);
        waitFor(improve::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(improve).getResultCode());
        Map<String, Object> user = server.store().user("13911110005");
        // The chosen 西湖区 reaches the server as insId 5.
        assertEquals("5", user.get("insId"));
        assertEquals(false, user.get("perfectInfo"));

        // Handing RESULT_OK back to login makes it start MainActivity, which startNext asserts.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        startNext(login, MainActivity.class);
    }

    /** Fills the register form as a user does, up to the SMS code the stand-in hands back to the screen. */
    private static RegisterActivity fillRegisterForm(RegisterActivity register, String phone) {
        // ll_institution opens the institution dialog; picking 宁波市 alone becomes insId 4 on the
        // server.
        click(register, R.id.ll_institution);
        pickInstitution(register, "宁波市");
        type(register, R.id.activity_login_nickName, "小赵");
        type(register, R.id.activity_login_userNameAutoText, phone);
        click(register, R.id.btn_activity_register_getConfirmNum);
        // Waiting for the toast ensures the server has stored an SMS code for the phone before the
        // caller reads it.
        waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.activity_login_passwordAutoText, "abc123");
        type(register, R.id.activity_login_passwordAutoText_again, "abc123");
        // The password is typed twice to match, and the agreement box is ticked directly on the
        // view.
        register.agreementCheckBox.setChecked(true);
        return register;
    }

    @Test
    public void registerFromLogInAndGoOnLoggedIn() {
        String phone = "13911110006";
        LoginActivity login = openLogin();
        // Login opens the register screen for a result, and the register screen is built from that
        // exact intent.
        click(login, R.id.btn_activity_login_register);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = fillRegisterForm(Robolectric.buildActivity(RegisterActivity.class, asked.intent).setup().get(), phone);
        type(register, R.id.activity_login_confirmNumAutoText, server.store().lastSmsCode(phone));
        click(register, R.id.btn_activity_register_register);

        waitFor(register::isFinishing);
        Map<String, Object> user = server.store().user(phone);
        assertEquals("小赵", user.get("userName"));
        assertEquals("4", user.get("insId"));
        assertEquals(phone, server.store().userByToken(PreferenceHelper.getString(app, "token")).get("phone"));
        // Register reports success with result code 200, not RESULT_OK, and login is handed that
        // same code.
        assertEquals(200, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(asked.intent, 200, null);
        startNext(login, MainActivity.class);
    }

    @Test
    public void registerRefusals() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btn_activity_register_register);
        // With an empty form, a missing institution is the first refusal.
        assertEquals("请选择机构", ShadowToast.getTextOfLatestToast());

        fillRegisterForm(register, "13800000001");
        // A wrong code is refused on the device: the toast is asserted right after the click,
        // without waiting for the server.
        type(register, R.id.activity_login_confirmNumAutoText, "000000x");
        click(register, R.id.btn_activity_register_register);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        type(register, R.id.activity_login_confirmNumAutoText, server.store().lastSmsCode("13800000001"));
        click(register, R.id.btn_activity_register_register);
        // 13800000001 already exists in the server's store, so the correct code leads to the
        // server's refusal and the screen stays open.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void bundledPagesOpenFromPrivacyDialogLogInRegisterAndSettings() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity shows PrivacyPolicyDialog through the platform fragment manager under the
        // tag PrivacyPolicy, and the dialog's text holds the clickable links.
        TextView policy = ((PrivacyPolicyDialog) splash.getFragmentManager().findFragmentByTag("PrivacyPolicy")).contentView;
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The first link opens user_privacy.html and the second opens scheme.html, each in
        // SchemeActivity.
        links[0].onClick(policy);
        assertPage(splash, "user_privacy.html");
        links[1].onClick(policy);
        assertPage(splash, "scheme.html");
        // Opening the assets proves that both pages are bundled; open throws if a file is missing.
        app.getAssets().open("user_privacy.html").close();
        app.getAssets().open("scheme.html").close();

        LoginActivity login = openLogin();
        click(login, R.id.tv_scheme);
        assertPage(login, "scheme.html");
        click(login, R.id.tv_privacy_policy);
        assertPage(login, "user_privacy.html");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_scheme);
        assertPage(register, "scheme.html");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_privacy_policy);
        assertPage(settings, "user_privacy.html");
    }

    private static void assertPage(Activity from, String asset) {
        // The next start must be SchemeActivity, and its WebView must have loaded the given asset.
        WebView web = startNext(from, SchemeActivity.class).findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
    }

    /** Walks the institution dialog the screen opened down the given names, then presses its complete button. */
    private static void pickInstitution(android.support.v4.app.FragmentActivity screen, String... names) {
        // The screen must already have shown the dialog under the tag selectInstitutionDialog.
        SelectInstitutionDialogFragment dialog = (SelectInstitutionDialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("selectInstitutionDialog");
        for (String name : names) {
            // Each level's rows load from the server, so the wait repeats until the named row is
            // laid out.
            waitFor(() -> row(dialog.institutionRecycler, name) != null);
            row(dialog.institutionRecycler, name).performClick();
        }
        // completeView confirms the last level picked, and idling lets the screen take the choice.
        dialog.completeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        // Measuring and laying out at 1080 by 1920 px makes the RecyclerView create its row views
        // before the search. Only rows that fit in that height are searched, and a missing name
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_check_institution);
            if (name != null && text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
