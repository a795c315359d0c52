/*
 * Lets a user pick one of three applicant roles and asks the server whether they may apply before
 * opening that role's application form. Each role image feeds a click stream throttled to one tap
 * per three seconds. A tap stores a role code in applyRole and sends a GET to that role's check
 * endpoint. The JSON reply opens the matching form only when its code is 20000 and data is true;
 * otherwise the server's message is shown, or a request-failed toast on a parse or network error.
 * The toolbar back image closes the screen.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.MessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPageActivity extends BaseActivity {
    @BindView(R.id.img_toolbar_back) public ImageView imgBack;
    @BindView(R.id.img_apply_folk) public ImageView imgFolk;
    @BindView(R.id.img_apply_volunteer) public ImageView imgVolunteer;
    @BindView(R.id.img_apply_enterprise) public ImageView imgEnterprise;

    /**
     * Set by the tap handler just before the check request and captured when that request is sent,
     * so each reply opens the form of the role it checked. Values: "1" volunteer, "2" folk, "3"
     * enterprise.
     */
    public String applyRole;

    /**
     * Only forwards to requestApplyCheck on the given activity, so a caller must set
     * activity.applyRole before calling it.
     */
    public static void startApplyCheck(ApplyPageActivity activity, String url) {
        activity.requestApplyCheck(url);
    }

    //判断能否申请的接口
    private void requestApplyCheck(String url) {
        // Switching on a String throws NullPointerException when it is null, so applyRole must be
        // non-null before this call; each tap handler below sets it first.
        final String role = applyRole;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 20000 counts as success. optInt gives 0 when "code" is
                            // missing, so such a reply falls to the message branch, where
                            // optString shows an empty string if "message" is absent too.
                            if (20000 == json.optInt("code")) {
                                // optBoolean yields false when "data" is absent, so a success code
                                // without data is treated as a refusal and shows the message.
                                if (json.optBoolean("data")) {
                                    //能提交申请
                                    switch (role) {
                                        // A role other than "1", "2" or "3" matches no case, so
                                        // nothing opens and no message is shown.
                                        case "1":
                                            startActivity(new Intent(ApplyPageActivity.this, ApplyRiverVolunteerActivity.class));
                                            break;
                                        case "2":
                                            startActivity(new Intent(ApplyPageActivity.this, ApplyFolkRiverActivity.class));
                                            break;
                                        case "3":
                                            startActivity(new Intent(ApplyPageActivity.this, ApplyEnterpriseRiverActivity.class));
                                            break;
                                    }
                                } else {//不能提交申请
                                    MessageUtils.showMessage(ApplyPageActivity.this, json.optString("message"));
                                }
                            } else {
                                MessageUtils.showMessage(ApplyPageActivity.this, json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Only JSON parse failures land here, for example a non-JSON body; the
                            // user sees the same toast as for a network error.
                            e.printStackTrace();
                            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Called for transport or HTTP failures; nothing is retried, and the user
                        // can tap again once the three-second throttle window has passed.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Sets the status bar colour as a side effect of being asked for the layout id, each time
        // this is called.
        StatusBarUtils.setStatusBarColor(this, 0xFF0396F6);
        return R.layout.activity_apply_page;
    }

    @Override
    public void initView() {
        // Relies on imgFolk, imgVolunteer and imgEnterprise already being bound, since
        // RxView.clicks rejects a null view.
        bindClickListeners();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Only the back image is routed through this handler; the three role images use the throttled
     * streams in bindClickListeners instead.
     */
    @OnClick({R.id.img_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
        }
    }

    private void bindClickListeners() {
        // throttleFirst passes the first tap and drops the rest for three seconds. Taps at 0 s, 1
        // s and 3.5 s send requests at 0 s and 3.5 s only.
        RxView.clicks(imgFolk).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Set before the request so the reply, which reads the role once at send time,
                // opens the folk form.
                applyRole = "2";
                startApplyCheck(ApplyPageActivity.this, ApiConfig.BASE_URL + "/protect_user/identity/folk_river_head/can_application_folk");
            }
        });

        RxView.clicks(imgVolunteer).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Volunteer code "1"; a successful check opens ApplyRiverVolunteerActivity.
                applyRole = "1";
                startApplyCheck(ApplyPageActivity.this, ApiConfig.BASE_URL + "/protect_user/identity/volunteers/can_application_volunteers");
            }
        });

        RxView.clicks(imgEnterprise).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Enterprise code "3"; same check flow as the other roles, against its own
                // endpoint.
                applyRole = "3";
                startApplyCheck(ApplyPageActivity.this, ApiConfig.BASE_URL + "/protect_user/identity/folk_river_head/can_application_firm");
            }
        });
    }

}
