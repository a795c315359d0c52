/*
 * Shows an order-confirmation screen for redeeming an item with points. It fills the item details
 * from the launching Intent's extras, then fetches the default delivery address and the points
 * available for that item from the server. The points response decides the next step: ordering is
 * enabled at once, disabled with a server message, or held until the user picks a subordinate
 * institution in a dialog to cover the shortfall. The address can change through this screen's
 * activity result or through EventBus messages, and each path writes the shared addressId field.
 * Placing an order posts itemId, addressId, the chosen institution id and any note, and on code
 * 20000 it opens a success screen.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.SuccessfulExchangeTipActivity;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ExchangeItemsBean;
import com.jw.waterprotection.bean.MyDefaultDeliveryAddressBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ExchangeSelectSubPointsDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.config.ApiConfig;
import app.util.MessageEvent;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    public static final String TAG = "ConfirmOrder";

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.cl_delivery_address)
    public ConstraintLayout clDeliveryAddress;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_add_address_tip)
    public TextView tvAddAddressTip;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_itemName)
    public TextView tvItemName;
    @BindView(R.id.tv_realScore)
    public TextView tvRealScore;
    @BindView(R.id.tv_shipping_method)
    public TextView tvShippingMethod;
    @BindView(R.id.et_order_notes)
    public EditText etOrderNotes;
    @BindView(R.id.ll_deduction_method)
    public LinearLayout llDeductionMethod;
    @BindView(R.id.tv_insRemainScore)
    public TextView tvInsRemainScore;
    @BindView(R.id.ll_combinePay_tips)
    public LinearLayout llCombinePayTips;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_combinePay)
    public TextView tvCombinePay;
    @BindView(R.id.ll_combinePay)
    public LinearLayout llCombinePay;
    @BindView(R.id.tv_insName)
    public TextView tvInsName;
    @BindView(R.id.tv_insRemainScore2)
    public TextView tvInsRemainScore2;
    @BindView(R.id.tv_sub_insName)
    public TextView tvSubInsName;
    @BindView(R.id.tv_sub_deduct_score)
    public TextView tvSubDeductScore;
    @BindView(R.id.tv_totalScore)
    public TextView tvTotalScore;
    @BindView(R.id.tv_place_order)
    public CustomTextView tvPlaceOrder;
    @BindView(R.id.tv_cancel_order)
    public CustomTextView tvCancelOrder;

    public String itemId;          // 物品id
    public String insName;         // 所属机构名
    public int insRemainScore;     // 所属机构可用积分
    public int subNeedScore;       // 下级机构需要抵扣的积分
    public String addressId;       // 选中的地址id
    /**
     * Filled only when the own institution lacks points and combined payment is allowed. While it
     * stays empty, both combined-pay clicks show a toast instead of opening the selection dialog.
     */
    public ArrayList<ExchangeItemsBean.DataBean.ScoreDetailListBean> scoreDetailList = new ArrayList<>();
    /**
     * The value -1 means no subordinate institution has been picked yet, and submitOrder then
     * leaves out the insId parameter.
     */
    public int selectedInsId = -1;        // 选中机构的id
    /**
     * Passed into the selection dialog as selectPosition each time it opens. It stays -1 until the
     * first pick.
     */
    public int selectedPosition = -1;     // 选中机构的位置

    /**
     * Starts both network requests. Their callbacks fill the address views and the points views in
     * whatever order the responses arrive.
     */
    @Override
    public void initListener() {
        loadDefaultAddress();
        loadResidualScore();
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // Matched by EventBus.getDefault().unregister(this) in onDestroy. Keep the two calls in step.
        EventBus.getDefault().register(this);
    }

    /**
     * Puts the item extras into the views. The same realScore string goes to both the item price
     * and the total score, because the total equals the single item's price here.
     */
    private void initViews() {
        tvTitle.setText("确认订单");
        Intent intent = getIntent();

        // 1. 取出传递过来的数据
        itemId = intent.getStringExtra("itemId");
        String itemImg = intent.getStringExtra("itemImg");
        String itemName = intent.getStringExtra("itemName");
        String realScore = intent.getStringExtra("realScore");
        String conversionType = intent.getStringExtra("conversionType");

        // 2. 填充数据
        loadItemImage(itemImg);
        tvItemName.setText(itemName);
        tvRealScore.setText(realScore);
        tvTotalScore.setText(realScore);
        // conversionType "4" shows free shipping and "5" shows pay on delivery. Any other value,
        // or a missing extra, leaves the shipping text as the layout sets it.
        if ("4".equals(conversionType)) {
            tvShippingMethod.setText("包邮");
        } else if ("5".equals(conversionType)) {
            tvShippingMethod.setText("邮寄到付");
        }
    }

    /**
     * The same default drawable is shown while the image loads and also if loading fails. A null
     * or empty URL falls to the error drawable as well.
     */
    private void loadItemImage(String itemImgUrl) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_redeem_default)
                .error(R.drawable.icon_redeem_default).centerCrop();
        Glide.with(this).load(itemImgUrl).apply(options).into(ivImage);
    }

    /**
     * 检测当前机构可支用的积分是否能满足物品所需积分
     *
     * @param bean 机构可用积分的相关数据(包括下级机构的可用积分列表)
     */
    private void showScoreInfo(ExchangeItemsBean.DataBean bean) {

        insName = bean.getInsName();
        int needScore = bean.getRealScore();
        insRemainScore = bean.getInsRemainScore();
        // Produces text such as the institution name followed by "可用积分(300分)" for 300 available
        // points.
        String remainText = String.format(Locale.getDefault(), "%s可用积分(%d分)", insName, insRemainScore);
        tvInsRemainScore.setText(remainText);

        int combinePay = bean.getCombinePay();
        // Example: with needScore 500, insRemainScore 300, combinePay 1 and a non-empty list,
        // subNeedScore becomes 200 and the button stays as the layout left it until an institution
        // is chosen. With insRemainScore 600, the tips row hides and the button is enabled at
        // once.
        if (insRemainScore < needScore) {           // 选择下级可用机构综合支付
            llCombinePayTips.setVisibility(View.VISIBLE);
            // Only a combinePay of 1 allows the shortfall to be made up from subordinate
            // institutions. Any other value shows the server's noMsg and disables ordering.
            if (combinePay == 1) {
                ArrayList<ExchangeItemsBean.DataBean.ScoreDetailListBean> list = bean.getScoreDetailList();

                if (list.size() == 0) {             // 此时下级机构无可用积分
                    showUnavailableTip(bean.getNoMsg());
                } else {                            // 此时下级机构有可用积分
                    // This is the shortfall. It is shown in the combined-pay breakdown and passed
                    // to the selection dialog.
                    subNeedScore = needScore - insRemainScore;
                    scoreDetailList.addAll(list);
                }
            } else {
                showUnavailableTip(bean.getNoMsg());
            }
        } else {                                    // 本级积分足够
            llCombinePayTips.setVisibility(View.GONE);
            // Enabled here directly because own points cover the price, so no institution choice
            // is needed before ordering.
            tvPlaceOrder.setEnabled(true);
            tvPlaceOrder.setSolidColor(Color.parseColor("#019AFF"));
        }
    }

    /**
     * true shows the name, phone and address rows and hides the add-address hint, and false does
     * the reverse. Callers set or clear the texts themselves.
     */
    private void setAddressVisible(boolean isShow) {
        if (isShow) {
            tvAddAddressTip.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddAddressTip.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvPhoneNumber.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 15 matches the address-list launch from the address row. Only result code 115
     * with non-null data counts as a chosen address; any other result leaves the current address
     * and addressId unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // 我的收货地址
        if (requestCode == 15 && resultCode == 115 && data != null) {
            addressId = data.getStringExtra("recevingAddressId");
            String consigneeName = data.getStringExtra("consigneeName");
            String consigneePhone = data.getStringExtra("consigneePhone");
            String address = data.getStringExtra("address");

            setAddressVisible(true);
            tvName.setText(consigneeName);
            tvPhoneNumber.setText(consigneePhone);
            tvAddress.setText(address);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles address changes posted through EventBus. "refreshAddress" carries the same four keys
     * as the activity result and replaces the shown address. "deleteSelectAddress" clears
     * addressId and the texts, so submitOrder refuses to post until a new address is chosen. Other
     * messages are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if ("refreshAddress".equals(event.getMessage())) {
            HashMap<String, String> data = event.getData();

            addressId = data.get("recevingAddressId");
            String consigneeName = data.get("consigneeName");
            String consigneePhone = data.get("consigneePhone");
            String address = data.get("address");

            setAddressVisible(true);
            tvName.setText(consigneeName);
            tvPhoneNumber.setText(consigneePhone);
            tvAddress.setText(address);
        } else if ("deleteSelectAddress".equals(event.getMessage())) {
            addressId = null;
            tvName.setText("");
            tvPhoneNumber.setText("");
            tvAddress.setText("");

            setAddressVisible(false);
        }
    }

    /**
     * Receives the six clicks wired up by the view binding class. tv_combinePay and tv_sub_insName
     * share one case.
     */
    @OnClick({R.id.img_toolbar_back, R.id.cl_delivery_address, R.id.tv_place_order,
            R.id.tv_cancel_order, R.id.tv_combinePay, R.id.tv_sub_insName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.cl_delivery_address:
                // The current addressId is passed along so the list can mark it. It may be null
                // when no address has been chosen yet.
                Intent intent = new Intent(this, MyDeliveryAddressActivity.class);
                intent.putExtra("selectedReceivingAddressId", addressId);
                startActivityForResult(intent, 15);
                break;
            case R.id.tv_combinePay:       // 综合支付
            case R.id.tv_sub_insName:      // 选择下级机构
                // scoreDetailList is only filled in the shortfall-with-combined-pay case, so in
                // every other case these two clicks end here with the toast.
                if (scoreDetailList == null || scoreDetailList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "下级机构可用积分不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("subNeedScore", subNeedScore);
                bundle.putInt("selectPosition", selectedPosition);
                bundle.putParcelableArrayList("scoreList", scoreDetailList);
                ExchangeSelectSubPointsDialogFragment fragment = ExchangeSelectSubPointsDialogFragment.newInstance(bundle);
                // Picking an institution enables ordering, stores its id for submitOrder and its
                // position for the next dialog, and swaps the deduction row for the combined-pay
                // breakdown.
                fragment.setCallback(new ExchangeSelectSubPointsDialogFragment.OnInstitutionSelectedListener() {
                    @Override
                    public void onInstitutionSelected(int id, String insName, int position) {
                        tvPlaceOrder.setEnabled(true);
                        tvPlaceOrder.setSolidColor(Color.parseColor("#019AFF"));
                        selectedInsId = id;         // record for submitOrder
                        selectedPosition = position;
                        showCombinePayInfo(insName);
                    }
                });
                fragment.show(getSupportFragmentManager(), "tag");
                break;
            // The order is posted only after the user confirms. The negative button just dismisses
            // the dialog.
            case R.id.tv_place_order:
                new AlertDialog.Builder(this)
                        .setMessage("是否兑换该物品？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitOrder();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            // The button roles are swapped from the usual pattern: the positive button keeps the
            // user on this screen, and the negative button finishes the activity without any
            // request.
            case R.id.tv_cancel_order:
                new AlertDialog.Builder(this)
                        .setMessage("确认要取消订单吗？")
                        .setPositiveButton("继续下单", null)
                        .setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 显示综合支付提示信息，主要包括上级和下级机构
     *
     * @param insName 被选中的下级机构名
     */
    private void showCombinePayInfo(String insName) {
        // this.insName is the own institution taken from the points response, while the parameter
        // names the chosen subordinate one. The subordinate row shows subNeedScore, the amount it
        // must cover, not that institution's full balance.
        llDeductionMethod.setVisibility(View.GONE);
        llCombinePay.setVisibility(View.VISIBLE);
        tvInsName.setText(this.insName + "可用积分");
        tvInsRemainScore2.setText(String.valueOf(insRemainScore));
        tvSubInsName.setText(insName + "可用积分");
        tvSubDeductScore.setText(String.valueOf(subNeedScore));
    }

    /**
     * Used when the shortfall cannot be covered. It hides the combined-pay link and disables
     * ordering with a lighter button colour.
     */
    private void showUnavailableTip(String tipsMsg) {
        tvTips.setText(tipsMsg);
        tvCombinePay.setVisibility(View.GONE);
        tvPlaceOrder.setEnabled(false);
        tvPlaceOrder.setSolidColor(Color.parseColor("#A3DBFF"));
    }

    /**
     * 加载默认地址
     */
    private void loadDefaultAddress() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/mall/receiving_address/default")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        MyDefaultDeliveryAddressBean deliveryAddressBean = gson.fromJson(response,
                                MyDefaultDeliveryAddressBean.class);

                        // Code 20000 sends the data to fillDeliveryAddress. Any other code passes
                        // the server message to AppUtils2.handleResponse.
                        int responseCode = deliveryAddressBean.getCode();
                        if (responseCode == 20000) {      // success
                            MyDefaultDeliveryAddressBean.DataBean dataBean = deliveryAddressBean.getData();
                            fillDeliveryAddress(dataBean);
                        } else {
                            AppUtils2.handleResponse(ConfirmOrderActivity.this, deliveryAddressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 加载积分信息
     */
    private void loadResidualScore() {
        // itemId is read from the launching Intent in initViews, so it must be set before this
        // request is built.
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/mall/item/exchange_item")
                .addParams("itemId", itemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "查询剩余积分失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ExchangeItemsBean itemsBean = gson.fromJson(response, ExchangeItemsBean.class);

                        int responseCode = itemsBean.getCode();
                        // Only code 20000 reaches showScoreInfo, so the button state and the
                        // shortfall are decided from successful responses alone.
                        if (20000 == responseCode) {
                            ExchangeItemsBean.DataBean dataBean = itemsBean.getData();
                            showScoreInfo(dataBean);
                        } else {
                            AppUtils2.handleResponse(ConfirmOrderActivity.this, itemsBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 兑换物品(提交订单)
     */
    private void submitOrder() {
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(ApiConfig.baseUrl + "/mall/order/create");
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);

        // Without an address, the method shows a toast and returns before any request is sent. The
        // parameter map is built first but then discarded.
        if (TextUtils.isEmpty(addressId)) {
            Toast.makeText(getApplicationContext(), "请先选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("addressId", addressId);
        // insId is sent only after an institution was picked in the dialog. When own points
        // suffice, the server receives no insId.
        if (selectedInsId != -1) {      // 综合支付的机构id
            params.put("insId", String.valueOf(selectedInsId));
        }

        String notes = etOrderNotes.getText().toString();
        // An empty note is left out rather than sent as an empty buyerRemark.
        if (!TextUtils.isEmpty(notes)) {    // 买家留言
            params.put("buyerRemark", notes);
        }
        builder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "兑换失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsed with JSONObject instead of a bean. optInt returns 0 when code is
                        // missing, which goes to handleResponse. A body that is not valid JSON
                        // only prints the stack trace. On success, this screen finishes after
                        // opening the success screen, so going back does not return to the order.
                        try {
                            JSONObject object = new JSONObject(response);
                            int responseCode = object.optInt("code");
                            String message = object.optString("message");

                            if (20000 == responseCode) {    // success
                                Intent intent = new Intent(ConfirmOrderActivity.this, SuccessfulExchangeTipActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                AppUtils2.handleResponse(ConfirmOrderActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 填充收货地址
     *
     * @param dataBean 地址的信息
     */
    private void fillDeliveryAddress(MyDefaultDeliveryAddressBean.DataBean dataBean) {
        // null means there's no default receiving address
        if (dataBean == null) return;

        setAddressVisible(true);
        addressId = dataBean.getRecevingAddressId();
        tvName.setText(dataBean.getConsigneeName());
        tvPhoneNumber.setText(dataBean.getConsigneePhone());
        // The location name and the detail address are joined with no separator.
        String address = dataBean.getLocationName() + dataBean.getDetailAddress();
        tvAddress.setText(address);
    }
}
