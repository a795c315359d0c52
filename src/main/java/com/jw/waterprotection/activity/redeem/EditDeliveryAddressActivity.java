/*
 * An address form screen that runs in add mode or edit mode, chosen by the "type" intent extra; in
 * edit mode it fetches the stored address by id and fills the form. The area picker dialog sets
 * areaLevelPath and postCode, which are not shown, alongside the visible location text. Save
 * checks the form fields in order, then posts to the add or edit endpoint; delete asks for
 * confirmation and then calls the delete endpoint. On code 20000 the screen sets result 114 and
 * finishes. If the changed address is the one the previous page had selected, it first posts an
 * EventBus event, "deleteSelectAddress" or "refreshAddress".
 */
package com.jw.waterprotection.activity.redeem;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.DeliveryAddressDetailBean;
import com.jw.waterprotection.bean.EditDeliveryAddressBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.SelectAreaDialogFragment;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.MessageEvent;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址
 */

public class EditDeliveryAddressActivity extends BaseActivity {

    public static final String SCREEN_NAME = "EditDeliveryAddress";
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.et_detail_address)
    public EditText etDetailAddress;
    @BindView(R.id.switchButton)
    public SwitchButton mSwitchButton;
    @BindView(R.id.tv_delete_address)
    public TextView tvDeleteAddress;
    @BindView(R.id.tv_save_address)
    public CustomTextView tvSaveAddress;

    /**
     * Only the area picker or the loaded address detail fills these two; they are never typed by
     * the user, and both are sent with add and edit requests.
     */
    public String areaLevelPath;
    public String postCode;

    public String actionType; // 动作类型："add" 为新增，其余为编辑
    /**
     * Set only in edit mode and -1 when the intent lacks the extra; the detail, delete and edit
     * requests all send this value as the address id.
     */
    public int addressId;
    public boolean isSelectedAddress; // 当前编辑的地址是否为前一页面已选中的地址
    @Override
    public void initData() {
        ;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Read as a boolean that defaults to false; it decides whether delete and edit post
        // EventBus events for the previous page.
        isSelectedAddress = intent.getBooleanExtra("isSelectedAddressId", false);
        actionType = intent.getStringExtra("type");
        // Writing the literal first means a missing "type" extra (null) is not an error; it falls
        // to edit mode.
        if ("add".equals(actionType)) {
            // 新增收货地址
            tvTitle.setText("添加地址");
            tvDeleteAddress.setVisibility(View.GONE);
        } else {
            // 修改收货地址
            tvTitle.setText("编辑地址");
            tvDeleteAddress.setVisibility(View.VISIBLE);
            addressId = intent.getIntExtra("receivingAddressId", -1);
            // The request is asynchronous, so the fields stay empty until the response arrives and
            // fillAddressDetail runs.
            loadAddressDetail();
        }
    }

    @Override
    public void initListener() {
        ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_delivery_address;
    }

    /**
     * The generated binding class routes the clicks on these four views here, so a new clickable
     * view must be added in both places.
     */
    @OnClick({R.id.img_toolbar_back, R.id.tv_address, R.id.tv_delete_address, R.id.tv_save_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_address:
                showAreaPicker();
                break;
            case R.id.tv_delete_address:
                // 删除地址
                new AlertDialog.Builder(this)
                        .setMessage("确认要删除该地址吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button deletes; the negative button has a null
                                // listener and just dismisses the dialog.
                                deleteAddress();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.tv_save_address:
                // 新增、修改收货地址
                if ("add".equals(actionType)) {
                    saveNewAddress();
                } else {
                    updateAddress();
                }
                break;
        }
    }

    private void showAreaPicker() {
        // The callback keeps the hidden path and post code in step with the shown location name;
        // the picker's result does not reach the form by any other path.
        SelectAreaDialogFragment.newInstance().setCallback(new SelectAreaDialogFragment.AreaSelectListener() {
            @Override
            public void onAreaSelected(DialogFragment dialogFragment, String areaLevelPath, String locationName, String postCode) {
                EditDeliveryAddressActivity.this.areaLevelPath = areaLevelPath;
                tvAddress.setText(locationName);
                EditDeliveryAddressActivity.this.postCode = postCode;
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and returns, so no
     * request is sent until every field passes.
     */
    private void saveNewAddress() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty number is caught above, so this check only sees non-empty input.
        if (!AppUtils2.isPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = tvAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }
        String detailAddress = etDetailAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isDefaultAddress = mSwitchButton.isChecked();

        Map<String, String> params = new HashMap<>();
        params.put("consigneeName", name);
        params.put("consigneePhone", phone);
        params.put("areaLevelPath", areaLevelPath);
        params.put("postCode", postCode);
        // The location name is taken from the label text, which the picker or the loaded detail
        // set.
        params.put("locationName", address);
        params.put("detailAddress", detailAddress);
        params.put("isDefault", isDefaultAddress ? "1" : "0"); // 是否设置为默认收货地址："0"-否  "1"-是
        String url = ApiConfig.BASE_URL + "/mall/receiving_address/add";
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; the screen stays open with its input, so the user can tap
                // save again.
                Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                handleSubmitResponse(response, "添加收货地址成功");
            }
        });
    }

    private void deleteAddress() {
        String url = ApiConfig.BASE_URL + "/mall/receiving_address/del";
        // Deletes by the id read in initView; in add mode the delete view is hidden, so this only
        // runs in edit mode.
        OkHttpUtils.get().url(url).addParams("id", String.valueOf(addressId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The selected-address event is posted only for code 20000, before
                // handleSubmitResponse handles the response.
                boolean deleted;
                try {
                    // optInt gives 0 when "code" is missing, and a body that is not JSON counts as
                    // not deleted, so in both cases no event is posted.
                    deleted = 20000 == new JSONObject(response).optInt("code");
                } catch (JSONException e) {
                    deleted = false;
                }
                if (isSelectedAddress && deleted) {
                    // 删除的是当前选中的地址
                    MessageEvent msgCode = new MessageEvent("deleteSelectAddress");
                    EventBus.getDefault().post(msgCode);
                }
                // This call finishes the screen on success, which is why the event is posted
                // before it.
                handleSubmitResponse(response, "删除收货地址成功");
            }
        });
    }

    private void loadAddressDetail() {
        String url = ApiConfig.BASE_URL + "/mall/receiving_address/detail";
        OkHttpUtils.get().url(url).addParams("id", String.valueOf(addressId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getApplicationContext(), "获取收货地址失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Gson gson = new Gson();
                // The whole body is parsed into the bean; the code and message fields decide
                // whether the form gets filled.
                DeliveryAddressDetailBean bean = gson.fromJson(response, DeliveryAddressDetailBean.class);
                int code = bean.getCode();
                if (20000 == code) {
                    DeliveryAddressDetailBean.DataBean data = bean.getData();
                    fillAddressDetail(data);
                } else {
                    String message = bean.getMessage();
                    // On a non-20000 code the form stays empty and the server message goes to
                    // AppUtils2.handleResponse.
                    AppUtils2.handleResponse(EditDeliveryAddressActivity.this, message);
                }
            }
        });
    }

    /**
     * Copies the fetched address into the form and into the hidden fields, so a later edit that
     * skips the picker still resends the stored path and post code.
     */
    private void fillAddressDetail(DeliveryAddressDetailBean.DataBean data) {
        etName.setText(data.getConsigneeName());
        etPhone.setText(data.getConsigneePhone());
        tvAddress.setText(data.getLocationName());
        etDetailAddress.setText(data.getDetailAddress());
        int isDefault = data.getIsDefault();
        // Only the value 1 turns the switch on; 0 or any other value leaves it off.
        mSwitchButton.setChecked(isDefault == 1);
        areaLevelPath = data.getAreaLevelPath();
        postCode = data.getPostCode();
    }

    /**
     * Used for the add and delete responses. On 20000 it shows the given text, sets result 114 and
     * finishes. A body that is not JSON is only logged, and the screen stays open.
     */
    private void handleSubmitResponse(String response, String toastText) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            if (20000 == code) {
                Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
                // The result is set before finish so the calling screen receives 114 when it
                // returns.
                setResult(114);
                finish();
            } else {
                AppUtils2.handleResponse(EditDeliveryAddressActivity.this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks as saveNewAddress and differs only in the endpoint and in sending
     * addressId under the key "recevingAddressId".
     */
    private void updateAddress() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils2.isPhoneNumber(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = tvAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }
        String detailAddress = etDetailAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isDefaultAddress = mSwitchButton.isChecked();

        Map<String, String> params = new HashMap<>();
        params.put("recevingAddressId", String.valueOf(addressId));
        params.put("consigneeName", name);
        params.put("consigneePhone", phone);
        params.put("areaLevelPath", areaLevelPath);
        params.put("postCode", postCode);
        params.put("locationName", address);
        params.put("detailAddress", detailAddress);
        params.put("isDefault", isDefaultAddress ? "1" : "0"); // 是否设置为默认收货地址："0"-否  "1"-是
        String url = ApiConfig.BASE_URL + "/mall/receiving_address/edit";
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // Parsed into a bean instead of going through handleSubmitResponse, because the
                // returned data is needed to rebuild the selected address for the event.
                EditDeliveryAddressBean bean = gson.fromJson(response, EditDeliveryAddressBean.class);
                int code = bean.getCode();
                if (20000 == code) {
                    Toast.makeText(getApplicationContext(), "修改收货地址成功", Toast.LENGTH_SHORT).show();
                    EditDeliveryAddressBean.DataBean data = bean.getData();
                    if (isSelectedAddress) {
                        // 修改的是当前选中的地址，通知前一页面刷新
                        int recevingAddressId = data.getRecevingAddressId();
                        String consigneeName = data.getConsigneeName();
                        String consigneePhone = data.getConsigneePhone();
                        String locationName = data.getLocationName();
                        String detailAddress = data.getDetailAddress();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("recevingAddressId", String.valueOf(recevingAddressId));
                        map.put("consigneeName",consigneeName);
                        map.put("consigneePhone",consigneePhone);
                        // The two parts are joined with no separator, so location "X" and detail
                        // "Y" give "XY".
                        map.put("address",locationName + detailAddress);
                        MessageEvent eventRefreshAddress = new MessageEvent("refreshAddress", map);
                        EventBus.getDefault().post(eventRefreshAddress);
                    }
                    setResult(114);
                    finish();
                } else {
                    String message = bean.getMessage();
                    AppUtils2.handleResponse(EditDeliveryAddressActivity.this, message);
                }
            }
        });
    }

}
