/*
 * Shows an exchanged order item found from a scan result and lets staff confirm its write-off.
 * initView takes the "result" extra, keeps the text after its last colon as orderItemId and makes
 * the banner square. initListener then calls loadDetail, which GETs /mall/order/detail and, on
 * code 20000, has bindDetail fill the views and the image banner. Because loadDetail reads the
 * orderItemId that only initView sets, initView must run first. The exchange button asks for
 * confirmation, then writeOff2 POSTs /mall/order/exchange and closes the screen on code 20000.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ExchangedDetailBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核销页面
 */
public class WriteOffActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    ImageView ivBack;//返回
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;//标题
    @BindView(R.id.banner)
    Banner mBanner;//轮播图，利用轮播图展示图片
    @BindView(R.id.tv_name)
    TextView tvName;//名字，显示兑换商品名称
    @BindView(R.id.tv_realScore)
    TextView tvRealScore;//兑换商品所需花费的积分
    @BindView(R.id.tv_stock)
    TextView tvStock;//商品数量
    @BindView(R.id.tv_description)
    TextView tvDescription;//商品介绍，兑换商品的详细信息
    @BindView(R.id.tv_redemption_text)
    TextView tvRedemptionText;//兑换地址/兑换平台标题，根据兑换类型切换
    @BindView(R.id.tv_redemption_address)
    TextView tvRedemptionAddress;//兑换详情：显示兑换平台/兑换地址详细信息
    @BindView(R.id.tv_exchange)
    CustomTextView tvExchange;//核销按钮
    @BindView(R.id.tv_exchange_method)
    TextView tvExchangeMethod;//兑换类型(线下兑换、平台兑换、自动兑换)

    /** 订单项id，从扫码结果中截取 */
    private String orderItemId;

    /**
     * Supplies the layout that the base class inflates before the views are bound.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_write_off;
    }

    /**
     * 根据orderItemId获取商品详情
     */
    private void loadDetail(String orderItemId) {
        // An empty id shows the failure toast and skips the request.
        if (TextUtils.isEmpty(orderItemId)) {
            ToastUtils.showShortUncenteredReusableToast("查询商品详情失败");
            return;
        }
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/mall/order/detail")
                .addParams("orderItemId", orderItemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debug("response = " + response);
                        // The body is parsed with Gson; code 20000 marks success, and any other
                        // code passes the server message to AppUtils2.handleResponse.
                        ExchangedDetailBean bean = new Gson().fromJson(response, ExchangedDetailBean.class);
                        if (20000 == bean.getCode()) {
                            //请求成功
                            ExchangedDetailBean.DataBean data = bean.getData();
                            bindDetail(data);
                        } else {
                            AppUtils2.handleResponse(WriteOffActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.error("loadData() e:", e);
                        // A network failure only shows a toast; the screen stays open with empty
                        // fields.
                        ToastUtils.showShortUncenteredReusableToast("查询商品详情失败");
                    }
                });
    }

    /**
     * 设置轮播图图片
     */
    private void setBannerImages(List<?> list) {
        //设置图片加载器
        mBanner.setImages(list)
                .isAutoPlay(false)
                .setBannerStyle(1)
                .setImageLoader(new ImageLoader() {
                    // The path can be an Integer drawable id (the default image) or a URL string;
                    // Glide loads either. It shows the default icon while loading and on error,
                    // cross-fades over 200 ms and centre-crops.
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        DrawableTransitionOptions factory = new DrawableTransitionOptions().crossFade(200);
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_redeem_default)
                                .error(R.drawable.icon_redeem_default)
                                .centerCrop();
                        Glide.with(context)
                                .load(path)
                                .transition(factory)
                                .apply(options)
                                .into(imageView);
                    }
                }).start();
    }

    /**
     * When exchange is "0", a blocking dialog with noMsg appears, but the fields are still filled
     * behind it.
     */
    private void bindDetail(ExchangedDetailBean.DataBean data) {
        if ("0".equals(data.getExchange()))
            showFinishDialog(data.getNoMsg());

        tvName.setText(data.getItemName());
        tvRealScore.setText(data.getPayScore());
        tvStock.setText(data.getItemNum());
        tvRedemptionAddress.setText(data.getItemAddress());
        tvDescription.setText(data.getItemDesc());
        // Conversion type "1" is offline exchange with an address label, and "2" and "3" both use
        // the platform label; any other value leaves both labels as they were.
        switch (data.getConversionType()) {
            case "1":
                //线下
                tvExchangeMethod.setText("线下兑换");
                tvRedemptionText.setText("兑换地址：");
                break;
            case "2":
                //平台
                tvExchangeMethod.setText("平台兑换");
                tvRedemptionText.setText("兑换平台：");
                break;
            case "3":
                //自动
                tvExchangeMethod.setText("自动兑换");
                tvRedemptionText.setText("兑换平台：");
                break;
        }

        String itemImages = data.getItemImg();
        // Images are set after the text fields, so the banner starts only once the details are
        // bound.
        parseItemImages(itemImages);
    }

    /**
     * Empty or null text yields one page showing the default drawable. Otherwise the text is split
     * on commas, so "a.jpg,b.jpg" gives two pages; String.split drops trailing empty pieces, so
     * "a.jpg," gives one page.
     */
    private void parseItemImages(String itemImages) {
        if (TextUtils.isEmpty(itemImages)) {
            List<Integer> list = new ArrayList<>();
            list.add(R.drawable.icon_redeem_default);
            setBannerImages(list);
        } else {
            List<String> list = new ArrayList<>();
            String[] arr = itemImages.split(",");
            for (int i = 0; i < arr.length; i++) {
                list.add(arr[i]);
            }
            setBannerImages(list);
        }
    }


    /**
     * The dialog cannot be cancelled, so the only way out is its button, which closes the screen.
     */
    private void showFinishDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Left empty; the first request starts from initListener.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        loadDetail(orderItemId);
    }

    @Override
    public void initView() {
        tvTitle.setText("商品详情");

        // For "order:123", lastIndexOf finds the colon and orderItemId becomes "123". With no
        // colon, lastIndexOf returns -1, so the whole string is kept.
        String result = getIntent().getStringExtra("result");

        orderItemId = result.substring(result.lastIndexOf(":") + 1);
        //动态设置轮播图大小，宽度占满屏幕，长宽相等。
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Width and height are both set to the screen width, giving a square banner.
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mBanner.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.img_toolbar_back,
            R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_exchange:
                // "确定" sits on the negative button and is the only choice that triggers writeOff2;
                // the positive "取消" button just dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("是否核销该物品")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                writeOff2();
                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * On success the server message is shown and the screen closes. If the JSON cannot be parsed,
     * a failure toast is shown and the screen stays open.
     */
    private void writeOff2() {
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/mall/order/exchange")
                .addParams("orderItemId", orderItemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debug("writeOff() response = " + response);
                        try {
                            // optInt returns 0 when "code" is missing, which is treated as a
                            // non-success code. A body that is not JSON at all goes to the catch
                            // and shows the failure toast.
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            if (20000 == code) {
                                //请求成功
                                ToastUtils.showShortUncenteredReusableToast(message);
                                finish();
                            } else
                                AppUtils2.handleResponse(WriteOffActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortUncenteredReusableToast("核销失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.error("writeOff() e:", e);
                        ToastUtils.showShortUncenteredReusableToast("核销失败");
                    }
                });
    }
}
