/*
 * Shows the details of one redeemed order, identified by the "orderItemId" extra of the launching
 * intent. loadDetail sends a GET to the order-detail endpoint and parses the reply with Gson. On
 * code 20000 it hands the data to showDetail, which fills the shared header and then picks one of
 * four binders by conversion type; each binder shows its own card or mail section and a status
 * badge. The address fields saved by showDetail, and the text the binders put into views, are read
 * back later by the click handler for navigation and copying. Confirming receipt posts to a second
 * endpoint and, on success, reloads the detail through the same path as pull-to-refresh.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ExchangedDetailBean;
import app.config.ApiConfig;
import com.jw.waterprotection.customview.CustomTextView;
import app.util.AppUtils2;
import app.util.DensityUtils;
import app.util.OrderStatusMapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangedDetailActivity extends BaseActivity {
    public final String TAG = "ExchangedDetail";
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_exchange_method)
    public TextView tvExchangeMethod;
    @BindView(R.id.tv_payScore)
    public TextView tvPayScore;
    @BindView(R.id.tv_itemAddress)
    public TextView tvItemAddress;
    @BindView(R.id.tv_itemDesc)
    public TextView tvItemDesc;
    @BindView(R.id.tv_exchangeRule)
    public TextView tvExchangeRule;
    @BindView(R.id.tv_orderCode)
    public TextView tvOrderCode;
    @BindView(R.id.tv_createTime)
    public TextView tvCreateTime;
    @BindView(R.id.tv_deadline)
    public CustomTextView tvDeadline;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.iv_redemption_address)
    public ImageView ivRedemptionAddress;
    @BindView(R.id.cv_offlineExchange)
    public CardView cvOfflineExchange;
    @BindView(R.id.cv_platformExchange)
    public CardView cvPlatformExchange;
    @BindView(R.id.iv_code)
    public ImageView ivCode;
    @BindView(R.id.iv_offline_exchange_status)
    public ImageView ivOfflineExchangeStatus;
    @BindView(R.id.iv_shadow)
    public ImageView ivShadow;
    @BindView(R.id.cv_autoExchange)
    public CardView cvAutoExchange;
    @BindView(R.id.iv_auto_exchange_status)
    public ImageView ivAutoExchangeStatus;
    @BindView(R.id.tv_platform)
    public TextView tvPlatform;
    @BindView(R.id.tv_exchangeCode)
    public TextView tvExchangeCode;
    @BindView(R.id.tv_copy_code)
    public TextView tvCopyCode;
    @BindView(R.id.iv_platform_exchange_status)
    public ImageView ivPlatformExchangeStatus;
    @BindView(R.id.tv_description)
    public TextView tvDescription;


    /**
     * Set by showDetail from the latest successful detail response and read when the address icon
     * is tapped; until the first load succeeds they are null.
     */
    public String addressName;
    public String itemAddress;
    public String location;
    @BindView(R.id.tv_mail_order_code)
    public TextView tvMailOrderCode;
    @BindView(R.id.tv_copy_order_code)
    public TextView tvCopyOrderCode;
    @BindView(R.id.tv_exchange_time)
    public TextView tvExchangeTime;
    @BindView(R.id.tv_receiving_information)
    public TextView tvReceivingInformation;
    @BindView(R.id.tv_mail_exchangeRule)
    public TextView tvMailExchangeRule;
    @BindView(R.id.tv_deliver_time)
    public TextView tvDeliverTime;
    @BindView(R.id.ll_express_code)
    public LinearLayout llExpressCode;
    @BindView(R.id.tv_express_code)
    public TextView tvExpressCode;
    @BindView(R.id.tv_copy_express_code)
    public TextView tvCopyExpressCode;
    @BindView(R.id.tv_distribution_company)
    public TextView tvDistributionCompany;
    @BindView(R.id.ll_distribution_company)
    public LinearLayout llDistributionCompany;
    @BindView(R.id.tv_delivery_status)
    public TextView tvDeliveryStatus;
    @BindView(R.id.ll_mail)
    public LinearLayout llMail;
    @BindView(R.id.tv_confirm_receipt)
    public CustomTextView tvConfirmReceipt;
    @BindView(R.id.ll_deliver_time)
    public LinearLayout llDeliverTime;
    @BindView(R.id.tv_mail_itemDesc)
    public TextView tvMailItemDesc;
    @BindView(R.id.ll_mail_des)
    public LinearLayout llMailDes;
    @BindView(R.id.ll_express_tip)
    public LinearLayout llExpressTip;

    /**
     * Starts the first detail fetch; it depends on orderItemId, which initData fills from the
     * intent, and is refused while that id is null or empty.
     */
    @Override
    public void initListener() {
        loadDetail();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, which loadDetail treats the same as
        // an empty id.
        orderItemId = intent.getStringExtra("orderItemId");
    }

    @Override
    public void initView() {
        tvTitle.setText("兑换详情");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reruns the same request as the first load; the spinner is turned off in
        // the guard and in both callbacks of loadDetail.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void refreshData() {
        loadDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchanged_detail;
    }

    /**
     * One ButterKnife-bound handler serves all six views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.img_toolbar_back, R.id.iv_redemption_address, R.id.tv_copy_code,
            R.id.tv_copy_order_code, R.id.tv_copy_express_code, R.id.tv_confirm_receipt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_redemption_address:
                // Without coordinates the navigation screen gets nothing to work with, so the tap
                // ends with a toast; before any successful load location is null and the tap also
                // stops here.
                if (TextUtils.isEmpty(location)) {
                    Toast.makeText(this, "该地址无坐标", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent mIntent = new Intent(this, NavigationExchangeAddressActivity.class)
                        .putExtra("address", addressName)
                        .putExtra("addressDetail", itemAddress)
                        .putExtra("location", location);
                startActivity(mIntent);
                break;
            case R.id.tv_copy_code:
                // Each copy button reads the text currently shown in its view rather than the
                // bean, so it copies whatever the last binder displayed; an empty view gives a
                // toast instead of an empty clip.
                String couponCode = tvExchangeCode.getText().toString();
                if (TextUtils.isEmpty(couponCode)) {
                    Toast.makeText(ExchangedDetailActivity.this, "券码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                copyToClipboard(couponCode);
                break;
            case R.id.tv_copy_order_code:
                String orderCode = tvMailOrderCode.getText().toString();
                if (TextUtils.isEmpty(orderCode)) {
                    Toast.makeText(getApplicationContext(), "订单编号为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                copyToClipboard(orderCode);
                break;
            case R.id.tv_copy_express_code:
                String expressCode = tvExpressCode.getText().toString();
                if (TextUtils.isEmpty(expressCode)) {
                    Toast.makeText(getApplicationContext(), "快递编号为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                copyToClipboard(expressCode);
                break;
            case R.id.tv_confirm_receipt:
                // The request is sent only from the positive button; the negative button has a
                // null listener and just closes the dialog.
                new AlertDialog
                        .Builder(ExchangedDetailActivity.this)
                        .setMessage("是否确认收货")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestConfirmReceipt();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * POSTs the stored orderItemId. optInt yields 0 when "code" is missing, so such a reply takes
     * the else branch like any other non-20000 code. On 20000 the detail is reloaded so the view
     * reflects the order status the server now reports. A body that is not JSON is only logged,
     * with no toast.
     */
    private void requestConfirmReceipt() {
        OkHttpUtils.post().url(ApiConfig.BASE_URL + "/mall/order/app_confirm_receipt")
                .addParams("orderItemId", orderItemId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject root = new JSONObject(response);
                    int code = root.optInt("code");
                    String message = root.optString("message");

                    if (20000 == code) {
                        Toast.makeText(getApplicationContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
                        refreshData();
                    } else {
                        AppUtils2.handleResponse(ExchangedDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the primary clip with a plain-text ClipData under the label "Label", then tells the
     * user it was copied.
     */
    private void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("Label", text));
        Toast.makeText(getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }


    /**
     * The payload is the fixed prefix followed by the numeric id; for an id of 57 the encoded text
     * ends in ":57". The bitmap is 260 by 260, with null passed as the last argument.
     */
    private void showQrCode(int orderItemId) {
        String orderCode = "http://www.exchange.example/?orderItemId:" + orderItemId;
        int size = 260;
        Bitmap bitmap = CodeUtils.createImage(orderCode,
                size, size, null);
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Sent as the "orderItemId" parameter by both the detail and the confirm-receipt requests.
     */
    public String orderItemId;


    private void loadDetail() {
        // Stops the spinner here too, since a refresh can trigger this call and no request will be
        // made to stop it later.
        if (TextUtils.isEmpty(orderItemId)) {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "查询兑换详情失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/mall/order/detail")
                .addParams("orderItemId", orderItemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), "查询兑换详情失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped before parsing, so it is already off whatever the
                        // reply contains.
                        mSwipeRefreshLayout.setRefreshing(false);
                        ExchangedDetailBean bean = new Gson().fromJson(response, ExchangedDetailBean.class);
                        // 20000 is the only code treated as success; any other reply passes its
                        // message to AppUtils2.handleResponse.
                        if (20000 == bean.getCode()) {
                            ExchangedDetailBean.DataBean data = bean.getData();
                            showDetail(data);
                        } else {
                            AppUtils2.handleResponse(ExchangedDetailActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills the fields every conversion type shares, stores the address fields for the navigation
     * tap, and then hands over to a binder chosen by conversion type, which may hide some of the
     * views just filled.
     */
    private void showDetail(ExchangedDetailBean.DataBean bean) {
        tvName.setText(bean.getItemName());
        tvExchangeMethod.setText("兑换方式：" + bean.getConversionTypeName());
        tvPayScore.setText(bean.getPayScore());
        // Corners are rounded with a radius of 6 dp passed through DensityUtils.dp2px and a margin
        // of 0; the same icon serves as placeholder and as error image.
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(DensityUtils.dp2px(this, 6.0F), 0))
                .placeholder(R.drawable.icon_redeem_default)
                .error(R.drawable.icon_redeem_default);
        Glide.with(this)
                .load(bean.getItemHeader())
                .apply(options)
                .into(ivImage);
        addressName = bean.getAddressName();
        itemAddress = bean.getItemAddress();
        location = bean.getLocation();
        tvItemDesc.setText("物品介绍：" + bean.getItemDesc());
        tvExchangeRule.setText("兑换规则：" + bean.getExchangeRule());
        tvOrderCode.setText("订单编号：" + bean.getOrderCode());
        tvCreateTime.setText("兑换时间：" + bean.getCreateTime());

        // noLimit "0" shows the no-time-limit text; any other value, null included, shows start
        // and end joined by "至", for example "有效期：A至B".
        if ("0".equals(bean.getNoLimit())) {
            tvDeadline.setText("有效期：无期限");
        } else {
            String deadlineTime = bean.getDeadlineTime();
            String deadlineTimeStart = bean.getDeadlineTimeStart();
            tvDeadline.setText("有效期：" + deadlineTimeStart + "至" + deadlineTime);
        }

        String exchangeWay = bean.getConversionType();
        // "1" goes to the offline binder, "2" to the platform binder, "3" to the auto binder, and
        // "4" and "5" share the mail binder. Any other value changes no card visibility, leaving
        // the cards as they are in the layout.
        switch (exchangeWay) {
            case "1":
                bindOfflineExchange(bean);
                break;
            case "2":
                bindPlatformExchange(bean);
                break;
            case "3":
                bindAutoExchange(bean);
                break;
            case "4":
            case "5":
                bindMailExchange(bean);
                break;
            default:
                break;
        }
    }

    /**
     * Mail orders hide all three cards and the shared deadline, description, rule, order-code and
     * time lines. The mail section then shows its own copies of order code, time, description and
     * rule, plus the receiving address and delivery data.
     */
    private void bindMailExchange(ExchangedDetailBean.DataBean bean) {
        cvOfflineExchange.setVisibility(View.GONE);
        cvPlatformExchange.setVisibility(View.GONE);
        cvAutoExchange.setVisibility(View.GONE);

        tvDeadline.setVisibility(View.GONE);
        tvItemDesc.setVisibility(View.GONE);
        tvExchangeRule.setVisibility(View.GONE);
        tvOrderCode.setVisibility(View.GONE);
        tvCreateTime.setVisibility(View.GONE);

        llMail.setVisibility(View.VISIBLE);
        llMailDes.setVisibility(View.VISIBLE);
        tvMailOrderCode.setText(bean.getOrderCode());
        tvExchangeTime.setText(bean.getCreateTime());

        //地址
        ExchangedDetailBean.DataBean.OrderReceiveAddressBean address = bean.getOrderReceiveAddress();
        // Name, phone and location are separated by commas, but location name and detail address
        // are joined directly: N, P, L and D give "N,P,LD".
        String receivingInformation = address.getConsigneeName()
                + "," + address.getConsigneePhone()
                + "," + address.getLocationName()
                + address.getDetailAddress();
        tvReceivingInformation.setText(receivingInformation);
        tvDeliverTime.setText(address.getDeliveryTime());
        tvExpressCode.setText(address.getExpressCode());
        tvDistributionCompany.setText(address.getExpressName());

        //物品介绍以及兑换规则
        tvMailItemDesc.setText(bean.getItemDesc());
        tvMailExchangeRule.setText(bean.getExchangeRule());

        String status = bean.getOrderStatus();
        // The status text depends on both conversion type and status, while the rows below depend
        // on status alone.
        String showStatus = OrderStatusMapper.getStatusText(bean.getConversionType(), status);
        tvDeliveryStatus.setText(showStatus);
        // "2" hides delivery time, express code, tip, company and the confirm button. "3" shows
        // all of them, and it is the only status that shows the confirm button, so
        // requestConfirmReceipt can only be reached from an order in status "3". "4", "5" and any
        // other value show the delivery rows without the button.
        switch (status) {
            case "2":
                llDeliverTime.setVisibility(View.GONE);
                llExpressCode.setVisibility(View.GONE);
                llExpressTip.setVisibility(View.GONE);
                llDistributionCompany.setVisibility(View.GONE);

                tvConfirmReceipt.setVisibility(View.GONE);
                break;
            case "3":
                llDeliverTime.setVisibility(View.VISIBLE);
                llExpressCode.setVisibility(View.VISIBLE);
                llExpressTip.setVisibility(View.VISIBLE);
                llDistributionCompany.setVisibility(View.VISIBLE);

                tvConfirmReceipt.setVisibility(View.VISIBLE);
                break;
            case "4":
            case "5":
                llDeliverTime.setVisibility(View.VISIBLE);
                llExpressCode.setVisibility(View.VISIBLE);
                llExpressTip.setVisibility(View.VISIBLE);
                llDistributionCompany.setVisibility(View.VISIBLE);

                tvConfirmReceipt.setVisibility(View.GONE);
                break;
            default:
                llDeliverTime.setVisibility(View.VISIBLE);
                llExpressCode.setVisibility(View.VISIBLE);
                llExpressTip.setVisibility(View.VISIBLE);
                llDistributionCompany.setVisibility(View.VISIBLE);

                tvConfirmReceipt.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows only the auto card, hides the deadline and the shared item description, and moves that
     * description into the card's own text view.
     */
    private void bindAutoExchange(ExchangedDetailBean.DataBean bean) {
        cvOfflineExchange.setVisibility(View.GONE);
        cvPlatformExchange.setVisibility(View.GONE);
        cvAutoExchange.setVisibility(View.VISIBLE);

        tvDeadline.setVisibility(View.GONE);
        tvItemDesc.setVisibility(View.GONE);
        tvDescription.setText(bean.getItemDesc());

        String status = bean.getOrderStatus();
        // Only "10", "4" and "2" set a badge; for any other status the badge keeps whatever
        // background it already had.
        switch (status) {
            case "10":
                ivAutoExchangeStatus.setBackgroundResource(R.mipmap.icon_exchange_failed);
                break;
            case "4":
                ivAutoExchangeStatus.setBackgroundResource(R.mipmap.icon_redeemed);
                break;
            case "2":
                ivAutoExchangeStatus.setBackgroundResource(R.mipmap.icon_in_exchange);
                break;
        }
    }

    /**
     * Shows the platform card, with the item address as the platform text and the voucher code
     * that the copy button reads back.
     */
    private void bindPlatformExchange(ExchangedDetailBean.DataBean bean) {
        cvOfflineExchange.setVisibility(View.GONE);
        cvAutoExchange.setVisibility(View.GONE);
        cvPlatformExchange.setVisibility(View.VISIBLE);
        tvPlatform.setText(bean.getItemAddress());
        //券码
        tvExchangeCode.setText(bean.getVoucherCode());

        String status = bean.getOrderStatus();
        switch (status) {
            // Status "9" greys the code, strikes it through and hides the copy button; INVISIBLE
            // keeps the button's space in the layout. setFlags replaces the paint's whole flag
            // set. Other statuses leave the code view as it is.
            case "9":
                tvExchangeCode.setTextColor(Color.parseColor("#C4C4C4"));
                tvExchangeCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvCopyCode.setVisibility(View.INVISIBLE);
                ivPlatformExchangeStatus.setBackgroundResource(R.mipmap.icon_expired);
                break;
        }
    }

    /**
     * Shows the offline card with its address and a QR code built from the numeric orderItemId.
     */
    private void bindOfflineExchange(ExchangedDetailBean.DataBean bean) {
        cvOfflineExchange.setVisibility(View.VISIBLE);
        cvPlatformExchange.setVisibility(View.GONE);
        cvAutoExchange.setVisibility(View.GONE);
        tvItemAddress.setText(bean.getItemAddress());

        showQrCode(bean.getOrderItemId());

        String status = bean.getOrderStatus();
        // "4" and "9" both show the shadow over the card and differ only in the badge; other
        // statuses change neither the shadow nor the badge.
        switch (status) {
            case "4":
                ivShadow.setVisibility(View.VISIBLE);
                ivOfflineExchangeStatus.setBackgroundResource(R.mipmap.icon_redeemed);
                break;
            case "9":
                ivShadow.setVisibility(View.VISIBLE);
                ivOfflineExchangeStatus.setBackgroundResource(R.mipmap.icon_expired);
                break;
            default:
                break;

        }
    }
}
