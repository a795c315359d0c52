/*
 * Shows the detail of one water body picked by the "id" intent extra, lets the user claim it or
 * cancel a claim, and lists its sub-waters in a two-column grid. initView sizes the picture and
 * sets up the grid adapter, initData reads waterId, and initListener fires the detail and
 * sub-water requests and wires the claim button. The detail response stores isClaim, which decides
 * whether a tap on the claim button calls claim or cancelClaim. Either success hides the button
 * and reloads the detail so its label shows the new state. Tapping a sub-water opens this same
 * screen for that sub-water.
 */
package com.jw.waterprotection.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.LowReachAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ClaimRiverDetailBean;
import com.jw.waterprotection.bean.LowReachListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import app.util.ImageLoader;
import app.util.ImageOptions;
import app.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimRiverDetailActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.iv_reachPic)
    public ImageView ivReachPic;
    @BindView(R.id.tv_waterName)
    public TextView tvWaterName;
    @BindView(R.id.tv_waterCode)
    public TextView tvWaterCode;
    @BindView(R.id.tv_waterQuality)
    public CustomTextView tvWaterQuality;
    @BindView(R.id.tv_insName)
    public TextView tvInsName;
    @BindView(R.id.tv_insLevel)
    public TextView tvInsLevel;
    @BindView(R.id.tv_waterLength)
    public TextView tvWaterLength;
    @BindView(R.id.tv_waterWidth)
    public TextView tvWaterWidth;
    @BindView(R.id.tv_beginName)
    public TextView tvBeginName;
    @BindView(R.id.tv_endName)
    public TextView tvEndName;
    @BindView(R.id.view_lowReach)
    public View viewLowReach;
    @BindView(R.id.tv_lowReach)
    public TextView tvLowReach;
    @BindView(R.id.recycler_lowReach)
    public RecyclerView recyclerLowReach;
    @BindView(R.id.tv_claim)
    public CustomTextView tvClaim;
    /**
     * Id of the shown water body, read from the "id" extra in initData and sent as the waterId
     * parameter by all four requests; it must be set before initListener starts them.
     */
    public String waterId;
    /**
     * Created in initView and filled by loadLowReach, so initView must have run before a sub-water
     * response arrives.
     */
    public LowReachAdapter lowReachAdapter;

    /**
     * Claim state from the last detail response: "1" means already claimed and a tap cancels, any
     * other non-empty value means a tap claims, and null or empty makes taps do nothing.
     */
    public String isClaim;

    /**
     * The Disposable returned by subscribe is dropped, hence the CheckResult suppression; the
     * subscription lasts as long as the view's click stream.
     */
    @SuppressLint("CheckResult")
    private void setupClaimClick() {
        // Ignore repeated taps within two seconds
        RxView.clicks(tvClaim)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // isClaim is read at tap time, so it reflects the most recent detail load;
                        // before the first load it is null and the tap is ignored.
                        if (!TextUtils.isEmpty(isClaim)) {
                            if ("1".equals(isClaim)) {
                                cancelClaim();
                            } else {
                                claim();
                            }
                        }
                    }
                });
    }

    /**
     * Hides the divider and heading of the sub-water section; called when the request fails,
     * returns a non-success code or returns an empty list.
     */
    private void hideLowReachViews() {
        viewLowReach.setVisibility(View.GONE);
        tvLowReach.setVisibility(View.GONE);
    }

    private void showLowReachViews() {
        viewLowReach.setVisibility(View.VISIBLE);
        tvLowReach.setVisibility(View.VISIBLE);
    }

    /**
     * Fills every detail view from one response item and sets the claim button's label and colors
     * from its isClaim value.
     */
    private void showReachDetail(ClaimRiverDetailBean.DataBean dataBean) {
        ImageOptions requestOptions = new ImageOptions().defaults();
        // Stays empty for a water type other than "1", "2" or "3", so the URL becomes BASE_URL
        // followed directly by the image name and the default options apply.
        String fileType = "";
        switch (dataBean.getWaterType()) {
            case "1":
                requestOptions.placeholder(R.mipmap.reach).error(R.mipmap.reach);
                fileType = "/upload/images/reach/";
                break;
            case "2":
                requestOptions.placeholder(R.mipmap.lake).error(R.mipmap.lake);
                fileType = "/upload/images/lake/";

                break;
            case "3":
                // lake placeholder, image taken from the reach folder
                requestOptions.placeholder(R.mipmap.lake).error(R.mipmap.lake);
                fileType = "/upload/images/reach/";
                break;
        }
        // For example a type "2" item with image a.jpg loads BASE_URL +
        // "/upload/images/lake/a.jpg".
        String url = ApiConfig.BASE_URL + fileType + dataBean.getWaterImage();
        ImageLoader.with(this)
                .load(url)
                .apply(requestOptions)
                .into(ivReachPic);
        tvWaterName.setText(dataBean.getWaterName());
        tvWaterCode.setText(dataBean.getWaterCode());
        // With no quality value the badge shows "--" on white with dark text; otherwise AppUtils2
        // maps the value to a level name and a fill color and the text turns white.
        if (TextUtils.isEmpty(dataBean.getWaterQuality())) {
            tvWaterQuality.setText("--");
            tvWaterQuality.setSolidColor(Color.WHITE);
            tvWaterQuality.setTextColor(Color.parseColor("#333333"));
        } else {
            tvWaterQuality.setText(AppUtils2.getWaterLevelName(dataBean.getWaterQuality()));
            tvWaterQuality.setSolidColor(AppUtils2.getLevelColor(dataBean.getWaterQuality()));
            tvWaterQuality.setTextColor(Color.WHITE);
        }
        tvInsName.setText(dataBean.getInsName());

        // The level suffix character is appended only when the text lacks it, so a bare value and
        // an already suffixed value display alike; an empty level shows "--".
        if (!TextUtils.isEmpty(dataBean.getInsLevel())) {
            if (dataBean.getInsLevel().contains("级")) {
                tvInsLevel.setText(dataBean.getInsLevel());
            } else {
                tvInsLevel.setText(dataBean.getInsLevel() + "级");
            }
        } else {
            tvInsLevel.setText("--");
        }

        tvWaterLength.setText(dataBean.getWaterLength());
        tvWaterWidth.setText(dataBean.getWaterWidth());
        tvBeginName.setText(dataBean.getBeginName());
        tvEndName.setText(dataBean.getEndName());

        // Stored so the click handler knows which request to send; the button is made visible only
        // for a non-empty value, otherwise its visibility stays as it was.
        this.isClaim = dataBean.getIsClaim();
        if (!TextUtils.isEmpty(isClaim)) {
            if ("1".equals(isClaim)) {
                tvClaim.setText("已认领");
                tvClaim.setTextColor(Color.parseColor("#017BE0"));
                tvClaim .setSolidColor(Color.parseColor("#A7D9FB"));
            } else {
                tvClaim.setText("确定认领");
                tvClaim.setTextColor(Color.WHITE);
                tvClaim.setSolidColor(Color.parseColor("#0D9CF8"));
            }
            tvClaim.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the cancel request for waterId; on code 20000 the button is hidden and the detail
     * reloaded to show the new state, on any other code the server message goes to
     * AppUtils2.handleResponse.
     */
    private void cancelClaim() {
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL+"/base/mid_water_user/cancel_claim")
                .addParams("waterId",waterId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("loadCancelClaim ="+e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when "code" is missing, which takes the failure
                            // branch.
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                tvClaim.setVisibility(View.INVISIBLE);
                                resetClaimAndLoad();
                            } else {
                                AppUtils2.handleResponse(ClaimRiverDetailActivity.this,jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as cancelClaim but against the claim endpoint.
     */
    private void claim() {
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL+"/base/mid_water_user/claim")
                .addParams("waterId",waterId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("loadClaim ="+e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                tvClaim.setVisibility(View.INVISIBLE);
                                resetClaimAndLoad();
                            } else {
                                AppUtils2.handleResponse(ClaimRiverDetailActivity.this,jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the detail and hands its data to showReachDetail when the code is 20000.
     */
    private void loadWaterInfo() {

        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/base/water/get_water_simply_info")
                .addParams("waterId",waterId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        LogUtils.e("e = " + e);
                        // Hiding the button on failure keeps an unknown or stale claim state from
                        // being tapped.
                        tvClaim.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ClaimRiverDetailBean claimRiverDetailBean = gson.fromJson(response, ClaimRiverDetailBean.class);
                        if (20000 == claimRiverDetailBean.getCode()) {
                            showReachDetail(claimRiverDetailBean.getData());
                        } else {
                            AppUtils2.handleResponse(ClaimRiverDetailActivity.this,claimRiverDetailBean.getMessage());
                            tvClaim.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }

    /**
     * Fetches the sub-waters of waterId and shows the section and grid only when the list has at
     * least one entry.
     */
    private void loadLowReach() {
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL+"/base/water/open/get_sub_water")
                .addParams("waterId",waterId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        LogUtils.e("e = "+e);
                        hideLowReachViews();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        LowReachListBean lowReachListBean = gson.fromJson(response, LowReachListBean.class);
                        if (20000 == lowReachListBean.getCode()) {
                            List<LowReachListBean.DataBean> dataBeans = lowReachListBean.getData();
                            if (dataBeans.size() > 0) {
                                showLowReachViews();
                                // setNewData replaces whatever list the adapter held before.
                                lowReachAdapter.setNewData(dataBeans);
                            } else {
                                hideLowReachViews();
                            }
                        }else {
                            AppUtils2.handleResponse(ClaimRiverDetailActivity.this,lowReachListBean.getMessage());
                            hideLowReachViews();
                        }
                    }
                });
    }

    /**
     * Wired by the binding class; only the back button is routed here, and it closes the screen.
     */
    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Keeps the button hidden until loadWaterInfo shows it again with the updated claim state.
     */
    private void resetClaimAndLoad() {
        tvClaim.setVisibility(View.INVISIBLE);
        loadWaterInfo();
    }

    /**
     * Relies on waterId from initData and the adapter from initView, since the requests and their
     * responses use them.
     */
    @Override
    public void initListener() {
        loadWaterInfo();
        loadLowReach();
        setupClaimClick();
    }

    @Override
    public void initData() {
        tvTitle.setText("认领河道");
        Intent intent = getIntent();
        waterId = intent.getStringExtra("id");
    }

    @Override
    public void initView() {
        // The picture gets the full screen width and half of it as height, a 2:1 box; a
        // 1080-pixel-wide screen gives 1080 x 540.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams layoutParams = ivReachPic.getLayoutParams();
        layoutParams.height = screenWidth / 2;
        layoutParams.width = screenWidth;

        ivReachPic.setLayoutParams(layoutParams);

        // Two-column vertical grid for the sub-waters.
        recyclerLowReach.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerLowReach.setNestedScrollingEnabled(false);
        lowReachAdapter = new LowReachAdapter();
        recyclerLowReach.setAdapter(lowReachAdapter);
        lowReachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new instance of this screen for the tapped sub-water, passing its id
                // under the same "id" extra that initData reads, so screens stack as the user goes
                // down the tree.
                LowReachListBean.DataBean item = lowReachAdapter.getItem(position);
                String waterId = item.getWaterId();
                startActivity(new Intent(ClaimRiverDetailActivity.this,ClaimRiverDetailActivity.class).putExtra("id",waterId));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_claim_river_detail;
    }


}
