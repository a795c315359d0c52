/*
 * Lets the user pick an institution and submit it as part of their personal profile. A tap on the
 * background row opens a selection dialog; its callback stores the chosen id in institutionId and
 * splits the detailed name into the city and address labels. A throttled tap on confirm posts that
 * id as JSON. A success code sets RESULT_OK and closes the screen so the caller learns the profile
 * is complete, and any other outcome leaves the screen open.
 */
package com.jw.waterprotection.activity;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ImprovePersonalInformationParamBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ImprovePersonalInformationActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_background)
    public TextView tvBackground;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Sent as is if confirm is tapped before any institution is chosen in the dialog; each dialog
     * selection overwrites it.
     */
    public String institutionId = "3";

    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_personal_information;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        bindConfirmClick();
    }

    @Override
    public void initData() {
        tvTitle.setText("完善个人信息");
        tvUsername.setText(AppUtils2.getDisplayName());
    }


    /**
     * Both ids reach this method through their bound click listeners, and the switch picks the
     * action from the clicked view's id.
     */
    @OnClick({R.id.img_toolbar_back, R.id.tv_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;

            case R.id.tv_background:
                showInstitutionDialog();
                break;
        }
    }

    private void showInstitutionDialog() {
        SelectInstitutionDialogFragment.newInstance()
                .setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
                    @Override
                    public void onInstitutionSelected(DialogFragment dialogFragment, String selectInsId, String selectInsName, String detailInsName) {
                        Logger.e("selectInsId = " + selectInsId + "\nselectInsName = " + selectInsName + "\ndetailInsName = " + detailInsName);

                        // Stored before the empty-name check, so a selection with no detail name
                        // still changes the id that confirm will post, while the city and address
                        // labels stay unchanged.
                        institutionId = selectInsId;

                        if (TextUtils.isEmpty(detailInsName))
                            return;

                        // Split into city (up to and including "市") and the remaining address
                        int index = detailInsName.indexOf("市");
                        // For "A市B区", indexOf returns 1, so the city label gets "A市" and the
                        // address label gets "B区". With no such character, the whole name goes to
                        // the city label and the address label keeps its previous text.
                        if (index == -1) {
                            tvCity.setText(detailInsName);
                        } else {
                            tvCity.setText(detailInsName.substring(0, index + 1));
                            tvAddress.setText(detailInsName.substring(index + 1));
                        }
                    }
                })
                .show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    private void bindConfirmClick() {
        // Only the first tap in each three-second window passes, so rapid taps cannot fire several
        // posts. Subscribing on the main thread is needed because RxView attaches a listener to
        // the view.
        RxView.clicks(tvConfirm)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        postPersonalInfo();
                    }
                });
    }

    private void postPersonalInfo() {
        OkHttpUtils
                .postString()
                .url(ApiConfig.BASE_URL + "/user/complete_personal_info")
                .content(new Gson().toJson(new ImprovePersonalInformationParamBean(institutionId)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 20000 counts as success. optInt returns 0 when the field
                            // is absent, which falls to the else branch, where AppUtils2 handles
                            // the server's message.
                            if (jsonObject.optInt("code") == 20000) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                AppUtils2.handleResponse(ImprovePersonalInformationActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a transport failure a short toast appears and the screen stays open,
                        // so confirm can be tapped again.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

}
