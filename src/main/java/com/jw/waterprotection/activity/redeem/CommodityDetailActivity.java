/*
 * Shows one redeemable item: initData reads the item id from the launching intent, initListener
 * fetches the item from the server, and bindData fills a square image banner, score, name, stock,
 * deadline and description. bindData also stores the follow state, special type, conversion type
 * and address fields that the click handlers read later, so most clicks only work after a
 * successful fetch. The follow toggle posts to the server and flips the star locally only after a
 * success code. The exchange button sends conversion types "4" and "5" to an order confirmation
 * screen and every other type to an exchange dialog, whose success closes this screen with result
 * 101.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.jw.waterprotection.bean.CommodityDetailBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ExchangeItemsDialogFragment;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class CommodityDetailActivity extends BaseActivity {

    private final String TAG = "CommodityDetail";

    /**
     * The views below are assigned by the CommodityDetailActivity_ViewBinding constructor and set
     * back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.img_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_realScore)
    TextView tvRealScore;
    @BindView(R.id.iv_want)
    ImageView ivWant;
    @BindView(R.id.tv_want)
    TextView tvWant;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_commodity_institution)
    TextView tvCommodityInstitution;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.ll_redemption_address)
    LinearLayout llRedemptionAddress;
    @BindView(R.id.tv_redemption_text)
    TextView tvRedemptionText;
    @BindView(R.id.tv_redemption_address)
    TextView tvRedemptionAddress;
    @BindView(R.id.iv_redemption_address)
    ImageView ivRedemptionAddress;
    @BindView(R.id.ll_term_of_validity)
    LinearLayout llTermOfValidity;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_exchange)
    CustomTextView tvExchange;


    // 商品id
    private String itemId;
    // 是否被关注
    private String want = "2";//1已关注 、2未关注
    /**
     * These fields stay null until bindData runs after a successful detail fetch, and
     * onViewClicked reads them; for example, tapping the address icon before that finds location
     * empty and shows the no-coordinates toast.
     */
    private String specialType;// 商品特殊类型
    private String conversionType;// 兑换方式
    private String addressName;// 兑换地址名称
    private String conversionAddress;// 兑换地址
    private String location;// 兑换地址坐标
    /**
     * Set only when the detail response carries code 20000; goConfirmOrder treats null as data not
     * yet loaded.
     */
    private CommodityDetailBean.DataBean data;


    // 根据图片地址，来展示，如果没有地址，就显示默认图片
    private void showImages(String imagePath) {
        // A null or empty path gives a one-element list holding a drawable resource id, so the
        // banner shows the default image as its only page.
        if (TextUtils.isEmpty(imagePath)) {
            List<Integer> images = new ArrayList<>();
            images.add(R.drawable.icon_redeem_default);
            setBannerImages(images);
        } else {
            List<String> images = new ArrayList<>();
            // The path is a comma-separated list, so "a.jpg,b.jpg" becomes two banner pages in
            // that order.
            String[] split = imagePath.split(",");
            for (int i = 0; i < split.length; i++) {
                images.add(split[i]);
            }
            setBannerImages(images);
        }
    }

    /**
     * 设置兑换方式图标
     *
     * @param str      商品名称
     * @param iconRes  图标资源
     */
    private void setNameWithIcon(String str, int iconRes) {
        //创建一个 SpannableString对象
        SpannableString sb = new SpannableString("  " + str);
        //根据Drawable对象创建ImageSpan对象
        Drawable drawable = getResources().getDrawable(iconRes);
        // A drawable loaded from resources starts with empty bounds; the span draws within those
        // bounds, so without this line the icon would take no space.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // The span covers only index 0, so the first of the two leading spaces is drawn as the
        // icon and the second separates it from the name.
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);

        //用ImageSpan替换指定的文本

        sb.setSpan(imageSpan, 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(sb);
    }

    /**
     * 喜欢/关注
     */
    private void changeWant2() {
        // Without an item id no request is sent and the user sees nothing.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // Only the item id is sent, not the wanted state; the new state is worked out locally from
        // the current value of want once the server reports success.
        OkHttpUtils.post().url(ApiConfig.BASE_URL + "/mall/item/change_want")
                .addParams("itemId", itemId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    // 20000 is the success code checked by both requests in this class; any other
                    // code passes the server message to AppUtils2.handleResponse.
                    if (20000 == code) {
                        // "1" becomes "2" with an empty star, and "2" becomes "1" with a filled
                        // star; any other value leaves both the icon and want unchanged.
                        switch (want) {
                            case "1":
                                ivWant.setBackgroundResource(R.mipmap.icon_star_unchecked);
                                want = "2";
                                break;
                            case "2":
                                ivWant.setBackgroundResource(R.mipmap.icon_star_checked);
                                want = "1";
                                break;
                        }
                    } else {
                        AppUtils2.handleResponse(CommodityDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the star keeps its current
                    // state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认订单
     */
    private void goConfirmOrder() {
        // Null means the detail request has not finished or did not return code 20000.
        if (data == null) {
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("itemId", itemId);
        // Only the first image goes to the order screen, so "a.jpg,b.jpg" is sent as "a.jpg"; a
        // value without a comma, or null, is passed on unchanged.
        String temp = data.getItemImg();
        if (temp != null && temp.contains(",")) {
            String[] split = temp.split(",");
            temp = split[0];
        }
        intent.putExtra("itemImg", temp);
        intent.putExtra("itemName", data.getItemName());
        intent.putExtra("realScore", data.getRealScore());
        intent.putExtra("conversionType", conversionType);
        startActivity(intent);
    }

    /**
     * 兑换物品
     */
    private void showExchangeDialog() {
        // The dialog needs the item id, so it is not shown without one.
        if (TextUtils.isEmpty(itemId)) {
            Toast.makeText(this, "查询剩余积分失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // specialType is still null here if the detail fetch has not succeeded.
        ExchangeItemsDialogFragment fragment =
                ExchangeItemsDialogFragment.newInstance(itemId, specialType);
        fragment.setExchangeListener(new ExchangeItemsDialogFragment.OnExchangeSuccessListener() {
            @Override
            public void onSuccess() {
                //跳转到兑换成功界面
                startActivity(new Intent(CommodityDetailActivity.this, SuccessfulExchangeTipActivity.class));
                // The result is set before finish so the calling screen receives 101 once the
                // success screen has been started.
                setResult(101);
                finish();
            }
        });
        fragment.show(getSupportFragmentManager(), "tag");
    }

    private void loadDetail() {
        if (TextUtils.isEmpty(itemId)) {
            Toast.makeText(this, "查询商品详情失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/mall/item/detail")
                .addParams("itemId", itemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "查询商品详情失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The whole body is mapped with Gson, and the code is read from the mapped
                        // bean.
                        CommodityDetailBean bean = new Gson().fromJson(response, CommodityDetailBean.class);
                        if (20000 == bean.getCode()) {
                            // data is stored before binding so that goConfirmOrder can read the
                            // same item later.
                            data = bean.getData();
                            bindData(data);
                        } else {
                            AppUtils2.handleResponse(CommodityDetailActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    // 设置轮播图资源
    private void setBannerImages(List<?> images) {
        // The list holds either a resource id or URL strings. One loader handles both because
        // Glide's load(Object) accepts both kinds. Auto-play is off, so the user swipes between
        // pages.
        mBanner.setImages(images)
                .isAutoPlay(false)
                .setBannerStyle(1)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade(200);
                        // The default drawable is shown while an image loads and also when it
                        // fails to load.
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_redeem_default).error(R.drawable.icon_redeem_default);
                        Glide.with(context).load(path).transition(options).apply(requestOptions).into(imageView);
                    }
                })
                .start();
    }

    // 绑定数据
    private void bindData(CommodityDetailBean.DataBean data) {
        // 商品主图
        showImages(data.getItemImg());
        // 兑换积分
        tvRealScore.setText(data.getRealScore());
        // 是否被关注
        want = data.getWant();
        // A value other than "1" or "2" leaves the star as the layout defines it.
        switch (want) {
            case "1":// 已关注
                ivWant.setBackgroundResource(R.mipmap.icon_star_checked);
                break;
            case "2":// 未关注
                ivWant.setBackgroundResource(R.mipmap.icon_star_unchecked);
                break;
        }
        specialType = data.getSpecialType();
        // 商品名称左侧的兑换方式小图标
        conversionType = data.getConversionType();
        // The conversion type decides which rows are shown and which icon precedes the name. "1"
        // also reveals the navigation icon beside the address. "3", "4" and "5" hide the address
        // row. An unknown type shows the plain name and leaves the rows' visibility as the layout
        // set it.
        switch (conversionType) {
            case "1":// 1现场兑换
                llRedemptionAddress.setVisibility(View.VISIBLE);
                ivRedemptionAddress.setVisibility(View.VISIBLE);
                llTermOfValidity.setVisibility(View.VISIBLE);
                setNameWithIcon(data.getItemName(), R.mipmap.icon_offline_exchange);
                tvRedemptionText.setText("兑换地址：");
                break;
            case "2":// 2平台兑换
                llRedemptionAddress.setVisibility(View.VISIBLE);
                llTermOfValidity.setVisibility(View.VISIBLE);
                setNameWithIcon(data.getItemName(), R.mipmap.icon_platform_exchange);
                tvRedemptionText.setText("兑换平台：");
                break;
            case "3":
                llRedemptionAddress.setVisibility(View.GONE);
                llTermOfValidity.setVisibility(View.VISIBLE);
                setNameWithIcon(data.getItemName(), R.mipmap.icon_automatic_exchange);
                break;
            case "4":// 4邮寄发货
                llRedemptionAddress.setVisibility(View.GONE);
                llTermOfValidity.setVisibility(View.VISIBLE);
                setNameWithIcon(data.getItemName(), R.mipmap.icon_mail);
                break;
            case "5":
                llRedemptionAddress.setVisibility(View.GONE);
                llTermOfValidity.setVisibility(View.VISIBLE);
                setNameWithIcon(data.getItemName(), R.mipmap.icon_pay_by_post);
                break;
            default:
                tvName.setText(data.getItemName());
                break;
        }
        // 兑换机构
        tvCommodityInstitution.setText(data.getItemInsName());
        // 剩余库存
        tvStock.setText(data.getItemNum());
        // 兑换地址
        tvRedemptionAddress.setText(data.getConversionAddress());
        // Kept for the navigation screen opened from the address icon.
        addressName = data.getAddressName();
        conversionAddress = data.getConversionAddress();
        location = data.getLocation();
        // 兑换期限
        if ("0".equals(data.getNoLimit())) {
            tvDeadline.setText("无期限");
        } else {
            String end = data.getExchangeEnd();
            String start = data.getExchangeStart();
            tvDeadline.setText(start + "至" + end);
        }
        // 兑换说明
        tvDescription.setText(data.getItemDesc());
        // 状态
        if ("2".equals(data.getItemStatus())) {// 已结束
            tvExchange.setText("已结束");
            tvExchange.setTextColor(Color.parseColor("#FFD4D6D7"));
            tvExchange.setSolidColor(Color.parseColor("#50000000"));
            tvExchange.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    public void initListener() {
        // loadDetail reads itemId, which only initData sets, so initData has to have run before
        // this call.
        loadDetail();
    }

    @Override
    public void initData() {
        itemId = getIntent().getStringExtra("itemId");
    }

    @Override
    public void initView() {
        tvTitle.setText("商品详情");

        // The banner is made square at full screen width; for example, a 1080-pixel-wide screen
        // gives a 1080 by 1080 banner.
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        params.width = width;
        params.height = width;
        mBanner.setLayoutParams(params);

        // 从全部商品列表进入时隐藏兑换按钮
        boolean isAllItemList = getIntent().getBooleanExtra("isAllItemList", false);
        if (isAllItemList) {
            tvExchange.setVisibility(View.GONE);
        } else {
            tvExchange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The five ids here match the views that the binding class gives click listeners, and each of
     * those listeners forwards to this method.
     */
    @OnClick({R.id.img_toolbar_back, R.id.iv_want, R.id.tv_want, R.id.iv_redemption_address, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_want:
            // The star icon and its label both toggle the follow state.
            case R.id.tv_want:
                changeWant2();
                break;
            case R.id.iv_redemption_address:
                // Without coordinates navigation cannot open, so the method returns early and
                // shows a toast.
                if (TextUtils.isEmpty(location)) {
                    Toast.makeText(this, "该地址无坐标", Toast.LENGTH_LONG).show();
                    return;
                }
                //兑换地址
                Intent intent = new Intent(this, NavigationExchangeAddressActivity.class);
                intent.putExtra("address",addressName);
                intent.putExtra("addressDetail",conversionAddress);
                intent.putExtra("location",location);
                startActivity(intent);
                break;
            case R.id.tv_exchange:
                // Types "4" and "5" go through order confirmation. Every other value, including
                // null before the detail has loaded, opens the exchange dialog.
                if ("4".equals(conversionType) || "5".equals(conversionType)) {
                    goConfirmOrder();
                } else {
                    showExchangeDialog();
                }
                break;
        }
    }
}
