/*
 * Shows one water-protection activity and lets the user register, cancel a registration, sign in
 * on site, like, comment and share. Startup shows a progress dialog and starts continuous location
 * updates. The first successful fix triggers the detail, statistics and comment requests, so
 * distances are computed from a real position. The detail response sets progressCode, which
 * decides the submit button's label and enabled state and whether location updates keep running.
 * Submit actions post to the server and, on success, reload detail and statistics, so the screen
 * follows server state. A Handler loop advances the image banner while it is idle and the screen
 * is resumed.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ActivityParticipantsAdapter;
import com.jw.waterprotection.adapter.WaterProtectionActivitiesDetailBannerAdapter;
import com.jw.waterprotection.adapter.WaterProtectionCommentAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDetailAmountBean;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDetailBean;
import com.jw.waterprotection.bean.WaterProtectionCommentBean;
import com.jw.waterprotection.bean.WaterProtectionParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ConfirmRegistrationDialogFragment;
import com.jw.waterprotection.dialog.SuccessfulSignInDialogFragment;
import com.jw.waterprotection.dialog.WaterActivitiesCommentDialogFragment;
import com.jw.waterprotection.dialog.WaterActivitiesSituationDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.MessageEvent;
import app.util.ToastUtils;
import app.ui.popup.CommentPopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity ID and status come from intent extras and key every request. Most other fields hold
 * screen state that server responses fill in and that several asynchronous callbacks read later.
 */
public class WaterProtectionActivitiesDetailActivity extends BaseActivity {

    // 导航栏
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;


    // 滚动栏
    @BindView(R.id.rv_banner)
    public RecyclerView rvBanner;
    @BindView(R.id.iv_banner_left)
    public ImageView ivBannerLeft;
    @BindView(R.id.iv_banner_right)
    public ImageView ivBannerRight;


    // 基础信息
    @BindView(R.id.tv_activity_title)
    public TextView tvActivityTitle;
    @BindView(R.id.tv_get_the_number_of_coins)
    public TextView tvGetTheNumberOfCoins;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.iv_expand_collapse)
    public ImageView ivExpandCollapse;


    // 点赞功能，评论功能
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;
    @BindView(R.id.tv_like)
    public CustomTextView tvLike;
    @BindView(R.id.tv_comment)
    public CustomTextView tvComment;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    // 活动数量状态
    @BindView(R.id.tv_activity_num)
    public TextView tvActivityNum;
    @BindView(R.id.tv_remainder_num)
    public TextView tvRemainderNum;
    @BindView(R.id.tv_applicants_num)
    public TextView tvApplicantsNum;
    @BindView(R.id.tv_applicants_num_2)
    public TextView tvApplicantsNum2;
    @BindView(R.id.rv_head_portrait)
    public RecyclerView rvHeadPortrait;
    @BindView(R.id.iv_view_detail_situation)
    public ImageView ivViewDetailSituation;
    @BindView(R.id.tv_applicants_num_text)
    public TextView tvApplicantsNumText;

    // 活动信息
    @BindView(R.id.tv_sponsor)
    public TextView tvSponsor;
    @BindView(R.id.tv_contacts)
    public TextView tvContacts;
    @BindView(R.id.iv_contacts_phone)
    public ImageView ivContactsPhone;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.iv_view_address)
    public ImageView ivViewAddress;
    @BindView(R.id.ll_cancel_reason)
    public LinearLayout llCancelReason;
    @BindView(R.id.tv_cancel_reason)
    public TextView tvCancelReason;


    // 我的评论
    @BindView(R.id.cv_comment)
    public CardView cvComment;
    @BindView(R.id.rv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.iv_view_detail_comment)
    public ImageView ivViewDetailComment;
    @BindView(R.id.iv_head_portrait)
    public ImageView ivHeadPortrait;


    // 活动ID
    public String activityId;
    /**
     * Both adapters are created in initView. Their lists are cleared and refilled on each
     * statistics or comment response, not replaced.
     */
    public ActivityParticipantsAdapter participantsAdapter;
    public WaterProtectionCommentAdapter commentAdapter;

    /**
     * Copied from the "activityStatus" extra. The value "2" switches the statistics row to show
     * sign-ups only, and the value is also passed to the situation dialog.
     */
    public String activityStatus = null;
    public String activityAddress;
    /**
     * Local copies of the server's like state, seeded by each detail response and flipped by
     * toggleLike after a successful toggle without a new read.
     */
    public boolean isLiked;
    public int likeCount;
    public String contactNumber;
    /**
     * Holds the server state code 1 to 8 described above loadActivityDetail. Before the first
     * detail response it is 0, which matches no case, so the button keeps its layout defaults and
     * taps do nothing.
     */
    public int progressCode;
    /**
     * Kept as the server's strings and parsed only when a distance is needed. An empty or
     * non-numeric value makes the distance unusable.
     */
    public String activityLongitude;
    public String activityLatitude;
    /**
     * Written by each successful location fix. The detail load waits for the first fix, so these
     * are set before any distance is shown.
     */
    public double currentLatitude;
    public double currentLongitude;
    public WaterProtectionActivitiesDetailBannerAdapter bannerAdapter;
    /**
     * Filled by loadScoreRule. Until that response arrives they stay 0 and null, and those are the
     * values the registration and sign-in dialogs receive.
     */
    public int singleScore;
    public String scoreType;
    /**
     * Shown in initView and dismissed on the first successful fix or in onDestroy. It is
     * cancelable, but cancelling it does not stop location updates.
     */
    public ProgressDialog locationDialog;

    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored. With updates every 2 seconds, the next callback gets another
            // chance.
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                // Error code 0 means a usable fix. Any other code leaves every field untouched, so
                // the initial loads keep waiting for a later success.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    currentLongitude = amapLocation.getLongitude();
                    sb.append("经    度    : " + currentLongitude + "\n");
                    currentLatitude = amapLocation.getLatitude();
                    sb.append("纬    度    : " + currentLatitude + "\n");


                    // Dismissed on every successful fix, so it also closes if it was shown again.
                    if (locationDialog != null && locationDialog.isShowing()) {
                        locationDialog.dismiss();
                    }
                    // Runs the three initial loads only once. Later fixes only refresh the
                    // position, so the server is not queried every 2 seconds.
                    if (needsInitialLoad) {
                        loadActivityDetail();
                        loadAmountStatistics();
                        loadComments();
                        needsInitialLoad = false;
                    }

                    // While sign-in is possible, each new fix re-checks the 1 km rule, so the
                    // button turns on or off as the user moves.
                    if (progressCode == 3) {
                        updateSignInState();
                    }

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // On failure, the code, the info and the detail text are collected, and no
                    // state changes.
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
                sb.toString();
            }
        }
    };

    /**
     * Enables the sign-in button only when the user is within 1000 m of the activity coordinates,
     * and updates the hint row to match. Missing or non-numeric activity coordinates cannot be
     * checked, so they count as out of range.
     */
    private void updateSignInState() {
        double distance;
        try {
            // Argument order is activity point first, then current position. The distance is in
            // metres.
            distance = calculateDistance(Double.parseDouble(activityLatitude), Double.parseDouble(activityLongitude), currentLatitude, currentLongitude);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure (empty or malformed coordinates) maps to the largest double, which
            // always fails the 1000 m test below.
            distance = Double.MAX_VALUE;
        }
        // The bound is inclusive. At exactly 1000 m the button is enabled, while at 1000.5 m it is
        // greyed and disabled.
        if (distance > 1000d) {
            tvSubmit.setSolidColor(Color.parseColor("#FFBDBFC6"));
            tvSubmit.setEnabled(false);
            tvIsInScope.setText("请在活动地点1km范围内进行签到");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_tip_yellow);
            tvIsInScope.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tvSubmit.setSolidColor(Color.parseColor("#FF0099FF"));
            tvSubmit.setEnabled(true);
            tvIsInScope.setText("您已进入1km内的签到范围");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_checked_green);
            tvIsInScope.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Wraps both points as LatLng and returns the straight-line distance in metres from AMapUtils.
     * The parameter order does not change the result.
     */
    private double calculateDistance(double endLatitude, double endLongitude, double startLatitude, double startLongitude) {
        LatLng endLatLng = new LatLng(endLatitude, endLongitude);
        LatLng startLatLng = new LatLng(startLatitude, startLongitude);
        return AMapUtils.calculateLineDistance(startLatLng, endLatLng);
    }

    /**
     * Sets up a horizontal, one-page-at-a-time image carousel over the shared bannerImages list. A
     * position larger than the image count still maps to an image.
     */
    private void initBanner() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBanner.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // The snap helper stops a fling exactly on one page, which keeps bannerPosition meaningful
        // for the arrow buttons and auto-scroll.
        pagerSnapHelper.attachToRecyclerView(rvBanner);

        bannerAdapter = new WaterProtectionActivitiesDetailBannerAdapter(this, bannerImages);
        rvBanner.setAdapter(bannerAdapter);

        // Keeps bannerPosition in step with the user's swipes and pauses auto-scroll while a
        // finger or fling moves the list.
        rvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The snapped, fully visible page becomes the base that the next auto-scroll
                    // step or arrow tap moves from.
                    bannerPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
                // Dragging or settling stops the timed messages. Returning to idle restarts them,
                // and setBannerAutoScroll ignores repeats.
                setBannerAutoScroll(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        bannerAdapter.setOnItemClickListener(new WaterProtectionActivitiesDetailBannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(WaterProtectionActivitiesDetailBannerAdapter adapter, View view, int position) {
                List<String> listImages = bannerAdapter.getImages();
                if (listImages != null && listImages.size() > 0) {
                    // Maps the adapter position back to a real image index. With 3 images,
                    // position 151 opens image 1.
                    int realPosition = position % listImages.size();
                    AppUtils2.openImagePicker(WaterProtectionActivitiesDetailActivity.this, listImages, realPosition);
                }
            }
        });
    }


    /**
     * Wires the throttled tap handlers. throttleFirst passes the first tap and drops the others in
     * the window, so a double tap cannot send two like or submit requests.
     */
    private void setupClickEvents() {
        // 点击赞
        RxView.clicks(tvLike).throttleFirst(2, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                toggleLike();
            }
        });

        // 报名、取消报名、签到
        RxView.clicks(tvSubmit).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onSubmitClicked();
            }
        });

        RxView.clicks(ivViewDetailSituation).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openSituationDialog();
            }
        });

        RxView.clicks(tvApplicantsNum2).throttleFirst(2, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openSituationDialog();
            }
        });

        // 查看详情评论
        RxView.clicks(ivViewDetailComment).throttleFirst(2, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openCommentDialog();
            }
        });

        // 展开/收起活动描述
        RxView.clicks(ivExpandCollapse).throttleFirst(1, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Toggles between the full text and the 2-line view and swaps the arrow icon.
                // bindDescription sets the starting state.
                if (isDescriptionCollapsed) {
                    tvDescription.setMaxLines(Integer.MAX_VALUE);
                    ivExpandCollapse.setBackgroundResource(R.drawable.arrow_up);
                    isDescriptionCollapsed = false;
                } else {
                    tvDescription.setMaxLines(2);
                    ivExpandCollapse.setBackgroundResource(R.drawable.arrow_down);
                    isDescriptionCollapsed = true;
                }
            }
        });

        //分享
        RxView.clicks(ivShare).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                share();
            }
        });
    }

    /**
     * 更新参与人数的状态
     */
    private void updateSubmitButton() {
        // 是否在签到
        if (progressCode == 3) {
            // The in-range hint row only means something during sign-in, so it is hidden in every
            // other state.
            tvIsInScope.setVisibility(View.VISIBLE);
        } else {
            tvIsInScope.setVisibility(View.GONE);
        }

        // Sets the label, colours and enabled flag for each progressCode. Codes outside 1 to 8
        // leave the button as it was.
        switch (progressCode) {
            case 1:
            case 2:
                if (progressCode == 1) {
                    tvSubmit.setText("我要报名");
                    tvSubmit.setTextColor(Color.WHITE);
                    tvSubmit.setSolidColor(Color.parseColor("#FF0099FF"));
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setText("取消报名");
                    tvSubmit.setTextColor(Color.parseColor("#FFF21A04"));
                    tvSubmit.setSolidColor(Color.parseColor("#FFF2DDDD"));
                    tvSubmit.setEnabled(true);
                }
                break;
            case 3:
                // The colour and enabled flag are not set here. updateSignInState sets them from
                // the current distance.
                tvSubmit.setText("签到");
                tvSubmit.setTextColor(Color.WHITE);
                updateSignInState();
                break;
            case 4:
                tvSubmit.setText("已签到");
                tvSubmit.setTextColor(Color.parseColor("#FF017BE0"));
                tvSubmit.setSolidColor(Color.parseColor("#FF90D5FF"));
                tvSubmit.setEnabled(false);
                break;
            case 5:
                tvSubmit.setText("活动已结束");
                tvSubmit.setTextColor(Color.WHITE);
                tvSubmit.setSolidColor(Color.parseColor("#FFBDBFC6"));
                tvSubmit.setEnabled(false);
                break;
            case 6:
                // This state stays enabled, but onSubmitClicked only shows a toast for it.
                tvSubmit.setText("取消活动");
                tvSubmit.setTextColor(Color.WHITE);
                tvSubmit.setSolidColor(Color.parseColor("#FFBDBFC6"));
                tvSubmit.setEnabled(true);
                break;
            case 7:
                tvSubmit.setText("活动已取消");
                tvSubmit.setTextColor(Color.WHITE);
                tvSubmit.setSolidColor(Color.parseColor("#FFBDBFC6"));
                tvSubmit.setEnabled(false);
                break;
            case 8:
                tvSubmit.setText("活动进行中");
                tvSubmit.setTextColor(Color.WHITE);
                tvSubmit.setSolidColor(Color.parseColor("#FF0099FF"));
                tvSubmit.setEnabled(false);
                break;
        }
    }

    /**
     * Sends the action that matches the current state. Registration needs confirmation first,
     * while cancel and sign-in post at once. States 4, 5, 7 and 8 do nothing here, and their
     * buttons are disabled anyway.
     */
    private void onSubmitClicked() {
        switch (progressCode) {
            // The confirmation dialog shows singleScore, so this case reads whatever loadScoreRule
            // has stored by then.
            case 1:
                // 报名
                ConfirmRegistrationDialogFragment.newInstance(singleScore)
                        .setOnConfirmListener(new ConfirmRegistrationDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                setReferActivitiesState(String.valueOf(1), "报名成功");
                            }
                        }).show(getSupportFragmentManager(), "tag");
                break;
            case 2:
                // 取消报名
                setReferActivitiesState(String.valueOf(2), "已取消报名");
                break;
            case 3:
                // 签到
                setReferActivitiesState(String.valueOf(3), "签到成功");
                break;
            case 6:
                // 取消活动
                ToastUtils.showShortUncenteredReusableToast("移动端暂时无法取消活动");
                break;
        }
    }

    /**
     * 参加活动的状态 progress
     * 1：报名
     * 2：取消报名
     * 3：签到
     */
    private void setReferActivitiesState(final String progress, final String toastString) {
        // The progress string doubles as the action code sent to the server and as the branch
        // selector in the response handler.
        WaterProtectionParamBean bean = new WaterProtectionParamBean();
        bean.setActivityId(activityId);
        bean.setProgress(progress);

        // Only sign-in sends coordinates, the last fix stored by the location listener, so the
        // server can check the position too.
        if ((String.valueOf(3)).equals(progress)) {
            bean.setLat(String.valueOf(currentLatitude));
            bean.setLon(String.valueOf(currentLongitude));
        }

        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/water_activity/activity_detail_button")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            // 20000 is the only code treated as success. Every other code goes to
                            // AppUtils2.handleResponse with the server message.
                            if (20000 == code) {
                                if ("3".equals(progress)) {
                                    // 签到成功，成功签到获得x个绿水币
                                    SuccessfulSignInDialogFragment.newInstance(singleScore, scoreType).show(getSupportFragmentManager(), "tag");
                                    EventBus.getDefault().post(new MessageEvent("refreshScore"));
                                } else if ("1".equals(progress)) {
                                    // For registration, the "data" field is inserted as the user's
                                    // place in the sign-up order. For example, "5" gives the 5th
                                    // registrant message.
                                    String message = object.optString("data");
                                    // 当前您是第1位报名的人
                                    ToastUtils.showLongReusableToast(String.format("当前您是第%s位报名的人", message));
                                } else {
                                    ToastUtils.showShortReusableToast(toastString);
                                }
                                // Reloads detail and statistics so the new progressCode and counts
                                // come from the server. Comments are not affected by these
                                // actions, so they are not reloaded.
                                loadActivityDetail();
                                loadAmountStatistics();
                            } else {
                                String message = object.optString("message");
                                AppUtils2.handleResponse(WaterProtectionActivitiesDetailActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * >	 1: 可以报名的状态             progressCode
     * >	 2: 可以取消报名的状态         progressCode
     * >	 3: 可以签到的状态             progressCode
     * >	 4: 已经签到状态               progressCode
     * >	 5: 活动已结束                 progressCode
     * >	 6: 可以点击取消活动状态       progressCode
     * >	 7: 已取消                    progressCode
     * 活动进行中                         progressCode = 8
     */
    private void loadActivityDetail() {
        // Fetches the activity by ID and hands the data block to bindActivityDetail. A non-success
        // code goes to the shared response handler, and a network error only shows a toast.
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect/water_activity/app_activity_detail")
                .addParams("activityId", activityId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson maps the whole body. Only code 20000 leads to binding, and
                        // otherwise the server message is shown.
                        WaterProtectionActivitiesDetailBean bean = new Gson().fromJson(response, WaterProtectionActivitiesDetailBean.class);
                        if (bean.getCode() == 20000) {
                            WaterProtectionActivitiesDetailBean.DataBean data = bean.getData();
                            bindActivityDetail(data);
                        } else {
                            String message = bean.getMessage();
                            AppUtils2.handleResponse(WaterProtectionActivitiesDetailActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Copies one detail response onto the screen and refreshes the state that other methods read:
     * coordinates, contact number, like state and progressCode. It runs on first load and again
     * after every successful submit.
     */
    private void bindActivityDetail(WaterProtectionActivitiesDetailBean.DataBean data) {
        List<String> activityImages = data.getActivityImages();
        // The list is changed in place, not replaced, because the banner adapter was built around
        // this same list object. notifyDataSetChanged then redraws it.
        bannerImages.clear();
        bannerImages.addAll(activityImages);
        bannerAdapter.notifyDataSetChanged();

        if (bannerImages.size() > 1) {
            // Starts in the middle of the scroll range the right arrow allows (size × 100),
            // leaving room in both directions. With 3 images the banner starts at 150 and the
            // right arrow stops at 299.
            rvBanner.scrollToPosition(bannerImages.size() * 50);
            bannerPosition = bannerImages.size() * 50;
            ivBannerLeft.setVisibility(View.VISIBLE);
            ivBannerRight.setVisibility(View.VISIBLE);

            // Auto-scroll needs hasBanners, so it only starts once more than one image exists. The
            // guard in setBannerAutoScroll stops reloads from adding a second message loop.
            hasBanners = true;
            setBannerAutoScroll(true);
        } else {
            hasBanners = false;
            ivBannerLeft.setVisibility(View.GONE);
            ivBannerRight.setVisibility(View.GONE);
        }

        tvActivityTitle.setText(data.getTitle());

        // The description is bound only on the first load. Later reloads after a submit keep the
        // user's expanded or collapsed choice.
        if (isDescriptionPending) {
            bindDescription(data.getIntroduce());
        }

        tvLike.setText(data.getThumbsNumber());
        // The like count comes as text. A value that does not parse counts as 0, and toggleLike
        // then counts up or down from there.
        try {
            likeCount = Integer.parseInt(data.getThumbsNumber());
        } catch (Exception e) {
            e.printStackTrace();
            likeCount = 0;
        }
        isLiked = data.isThumbs();
        updateLikeIcon(isLiked);

        tvType.setText(data.getActivityType());
        tvSponsor.setText(data.getSponsor());
        tvContacts.setText(data.getContacts());
        contactNumber = data.getContactNumber();
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        // Reformats both times from seconds to minute precision, for example "… 09:30:00" becomes
        // "… 09:30". If either time fails to parse, both raw strings are shown unchanged.
        try {
            // 这两行是 将 字符串转成 Date类型
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date1 = sdf1.parse(startTime);
            Date date2 = sdf1.parse(endTime);

            // 这几行代码 是 将 Date类型转成 字符串
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            startTime = sdf2.format(date1);
            endTime = sdf2.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvTime.setText(startTime + " - " + endTime);
        activityAddress = data.getActivityAddress();
        activityLongitude = data.getLocationLongitude();
        activityLatitude = data.getLocationLatitude();

        // Without both coordinates only the address is shown. Otherwise the distance is added in
        // front of it.
        if (TextUtils.isEmpty(activityLatitude) || TextUtils.isEmpty(activityLongitude)) {
            tvAddress.setText(activityAddress);
        } else {
            try {
                double distance = calculateDistance(Double.parseDouble(activityLatitude), Double.parseDouble(activityLongitude), currentLatitude, currentLongitude);
                // Converts metres to kilometres before formatting. For example, 2350 m passes 2.35
                // to AppUtils2.formatNumber.
                double v = distance / 1000d;
                String formatted = AppUtils2.formatNumber(v);
                tvAddress.setText(formatted + "km | " + activityAddress);
            } catch (Exception e) {
                e.printStackTrace();
                tvAddress.setText(activityAddress);
            }
        }

        progressCode = data.getProgressCode();
        // Location updates only matter for the 1 km sign-in check. In any other state the client
        // is stopped. After onDestroy the client is null, so this check skips it.
        if (progressCode != 3 && locationClient != null) {
            locationClient.stopLocation();
        }

        // Only the cancelled state (7) shows the server's cancellation reason.
        if (progressCode == 7) {
            llCancelReason.setVisibility(View.VISIBLE);
            tvCancelReason.setText(data.getCancelReason());
        } else {
            llCancelReason.setVisibility(View.GONE);
        }

        // Runs last so that in state 3 updateSignInState reads the coordinates just stored above.
        updateSubmitButton();
    }

    /**
     * Loads the reward rule once from initListener. It stores singleScore and scoreType for the
     * dialogs and renders the reward line.
     */
    private void loadScoreRule() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/new_score/score_rule/get_rule")
                .addParams("ruleId", "82")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");

                            if (20000 == code) {
                                JSONObject data = object.optJSONObject("data");
                                singleScore = data.optInt("singleScore");
                                String ruleType = data.optString("ruleType");
                                // 规则类型（1, 绿币积分， 2, 绿水币）
                                switch (ruleType) {
                                    case "1":
                                        scoreType = "绿币积分";
                                        break;
                                    case "2":
                                        scoreType = "绿水币";
                                        break;
                                    default:
                                        scoreType = "积分";
                                        break;
                                }
                                String text = "成功参与该活动可获得" + singleScore + "个" + scoreType;
                                SpannableString spannableString = new SpannableString(text);
                                // Everything from character offset 7 to the end of the text gets
                                // the highlight colour and bold style.
                                int index = 7;
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF009AFF"))
                                        , index, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvGetTheNumberOfCoins.setText(spannableString);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the description, then collapses it to 2 lines with a down arrow if it is longer.
     * Otherwise it shows all lines and hides the arrow without giving up its space (INVISIBLE).
     */
    private void bindDescription(String data) {
        tvDescription.setText(data);

        // The decision uses the line count the TextView reports right after setText.
        if (tvDescription.getLineCount() > 2) {
            tvDescription.setMaxLines(2);
            isDescriptionCollapsed = true;
            ivExpandCollapse.setVisibility(View.VISIBLE);
            ivExpandCollapse.setBackgroundResource(R.drawable.arrow_down);
        } else {
            isDescriptionCollapsed = false;
            tvDescription.setMaxLines(Integer.MAX_VALUE);
            ivExpandCollapse.setVisibility(View.INVISIBLE);
        }
        // Clearing the flag makes bindActivityDetail skip this method on later reloads.
        isDescriptionPending = false;
    }

    /**
     * Chooses the filled or outline like icon and keeps the count text as it is.
     */
    private void updateLikeIcon(boolean isLike) {
        if (isLike) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_activity_like_checked);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_activity_like_common);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Fetches the activity's comment preview. The card is shown only when the response says the
     * user has commented, and the list is then replaced with the returned page.
     */
    private void loadComments() {
        WaterProtectionParamBean paramBean = new WaterProtectionParamBean("1", "3");
        paramBean.setActivityId(activityId);
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/water_activity_comment/list_activity_comment")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("loadCommentData() " + response);
                        WaterProtectionCommentBean bean = new Gson().fromJson(response, WaterProtectionCommentBean.class);
                        if (bean.getCode() == 20000) {
                            WaterProtectionCommentBean.DataBean data = bean.getData();
                            if (data.isIsComment()) {
                                cvComment.setVisibility(View.VISIBLE);
                                List<WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean> list = data.getListInfoVo().getList();
                                // Clears the adapter's own list and adds the new items, so a
                                // reload after posting does not duplicate entries.
                                commentAdapter.getData().clear();
                                commentAdapter.addData(list);
                            } else {
                                cvComment.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches participant counts, fill rate and the participant list for the statistics card. A
     * non-success code shows the server message as a toast.
     */
    private void loadAmountStatistics() {
        WaterProtectionParamBean paramBean = new WaterProtectionParamBean("1", "6");
        paramBean.setActivityId(activityId);
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/water_activity_user/amount_statistics")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaterProtectionActivitiesDetailAmountBean bean = new Gson().fromJson(response, WaterProtectionActivitiesDetailAmountBean.class);
                        if (bean.getCode() == 20000) {
                            WaterProtectionActivitiesDetailAmountBean.DataBean data = bean.getData();
                            bindAmountStatistics(data);
                        } else {
                            Toast.makeText(WaterProtectionActivitiesDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fills the counters, the progress bar, the "等 N 人报名" link and the avatar strip from one
     * statistics response.
     */
    private void bindAmountStatistics(WaterProtectionActivitiesDetailAmountBean.DataBean data) {
        int activityNumber = data.getActivityNumber();
        int signInNumber = data.getSignInNumber();
        int signUpNumber = data.getSignUpNumber();
        int remainingNumber = data.getRemainingNumber();
        double rate = data.getRate();
        tvActivityNum.setText(String.valueOf(activityNumber));
        tvRemainderNum.setText(String.valueOf(remainingNumber));
        // When activityStatus is "2", only the sign-up total is shown, for example "12". Otherwise
        // it shows signed-in over signed-up, for example "7/12".
        if ("2".equals(activityStatus)) {
            tvApplicantsNum.setText(String.valueOf(signUpNumber));
            tvApplicantsNumText.setText("报名人数");
        } else {
            tvApplicantsNum.setText(signInNumber + "/" + signUpNumber);
            tvApplicantsNumText.setText("参与/报名人数");
        }
        // The cast drops the fraction. A rate of 66.7 draws as 66.
        mProgressBar.setProgress((int) rate);

        // With no sign-ups the link is hidden, because it only opens the situation dialog.
        if (signUpNumber == 0) {
            tvApplicantsNum2.setVisibility(View.GONE);
        } else {
            tvApplicantsNum2.setVisibility(View.VISIBLE);
            String text = String.format(Locale.getDefault(), "等 %d 人报名", signUpNumber);
            SpannableString spannableString = new SpannableString(text);
            // The number starts after "等" and the space. For 12 the text is "等 12 人报名", and the
            // span covers offsets 2 to 4, the "12".
            int start = 2;
            int end = String.valueOf(signUpNumber).length() + start;
            int color = Color.parseColor("#FF333333");
            // Converts 16sp to pixels for this display, so the larger number size follows the
            // user's font scale.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
            spannableString.setSpan(new AbsoluteSizeSpan(px, false), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvApplicantsNum2.setText(spannableString);
        }

        List<WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean> userInfoBOList = data.getUserInfoBOList();
        // Reverses the response list in place before it goes to the adapter, so the avatars show
        // in the opposite order to the server's.
        Collections.reverse(userInfoBOList);
        participantsAdapter.getData().clear();
        participantsAdapter.addData(userInfoBOList);
    }

    /**
     * 显示活动情况
     */
    public void openSituationDialog() {
        // Opens the participant situation dialog, reached from both the detail arrow and the
        // sign-up link. A missing ID does nothing.
        if (!TextUtils.isEmpty(activityId)) {
            WaterActivitiesSituationDialogFragment.newInstance(activityId, activityStatus).show(getSupportFragmentManager(), "tag");
        }
    }


    // 轮播图自动滚动
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each scroll message moves one page forward and schedules the next one, so one
            // message keeps the loop going until setBannerAutoScroll removes it.
            if (msg.what == MSG_SCROLL_BANNER) {
                // The pre-increment stores the target page before scrolling. The scroll listener
                // then corrects it once the list settles.
                rvBanner.smoothScrollToPosition(++bannerPosition);
                handler.sendEmptyMessageDelayed(MSG_SCROLL_BANNER, bannerScrollDelay);
            }
            return false;
        }
    });

    /**
     * 启动定位
     */
    private void startLocation() {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());

        //设置定位参数
        locationOption = createLocationOption();

        // Builds a new client on each call with continuous 2-second updates. Fixes go to
        // locationListener, which drives the initial loads and the sign-in check.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }


    /**
     * GPS is preferred, updates run every 2000 ms, repeat (not once-only) mode is on, Wi-Fi
     * scanning is enabled and the location cache is off, so every callback reflects a fresh
     * position for the 1 km check.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，是否优先使用gps
        mOption.setGpsFirst(true);
        //可选，设置定位间隔为2秒
        mOption.setInterval(2000);
        //可选，设置是否只定位一次
        mOption.setOnceLocation(false);
        //可选，设置是否获取最近一次的精确定位
        mOption.setOnceLocationLatest(false);
        //可选，设置是否进行WiFi扫描
        mOption.setWifiScan(true);
        //可选，设置是否开启缓存
        mOption.setLocationCacheEnable(false);

        return mOption;
    }

    /**
     * hasBanners gates every auto-scroll start. bannerPosition is the current page shared by the
     * scroll listener, the Handler and the arrow buttons.
     */
    public boolean hasBanners;
    public int bannerPosition;
    public List<String> bannerImages = new ArrayList<>();
    /**
     * isDescriptionCollapsed follows the description's current display mode, and
     * isDescriptionPending stays true until the first description is bound.
     */
    public boolean isDescriptionCollapsed = true;
    public boolean isDescriptionPending = true;

    /**
     * Cleared after the first successful fix, so the three loads in the location listener run only
     * once.
     */
    public boolean needsInitialLoad = true;

    /**
     * The message "what" that the banner Handler answers. bannerScrollDelay is the pause in
     * milliseconds between automatic pages.
     */
    public static final int MSG_SCROLL_BANNER = 2;
    public int bannerScrollDelay = 5000;

    /**
     * Records whether a scroll message is pending, so start and stop requests are applied only
     * once.
     */
    public boolean isBannerScrolling = false;
    @BindView(R.id.tv_is_in_scope)
    public TextView tvIsInScope;

    /**
     * Starts or stops the timed banner loop. Repeated start calls do not post extra messages, and
     * nothing happens until a detail response has shown more than one image.
     */
    private void setBannerAutoScroll(boolean isScroll) {
        if (!hasBanners) {
            return;
        }

        // Only a real change acts: a start posts one delayed message, and a stop removes any
        // pending one.
        if (!isBannerScrolling && isScroll) {
            // 开始滚动消息
            handler.sendEmptyMessageDelayed(MSG_SCROLL_BANNER, bannerScrollDelay);
            isBannerScrolling = true;
        } else if (isBannerScrolling && !isScroll) {
            // 停止滚动消息
            handler.removeMessages(MSG_SCROLL_BANNER);
            isBannerScrolling = false;
        }
    }

    // 声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_protection_activities_detail;
    }

    /**
     * Reads the intent extras, shows the location dialog, builds the banner and both lists, loads
     * the user's avatar, and starts location last. The data loads begin from the first fix, not
     * from here.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        activityStatus = intent.getStringExtra("activityStatus");

        locationDialog = new ProgressDialog(this);
        locationDialog.setMessage("获取位置中...");
        locationDialog.setCancelable(true);
        locationDialog.show();

        initBanner();

        // Nested scrolling is off for both lists so they do not scroll on their own inside the
        // page layout.
        rvHeadPortrait.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvHeadPortrait.setNestedScrollingEnabled(false);
        participantsAdapter = new ActivityParticipantsAdapter();
        rvHeadPortrait.setAdapter(participantsAdapter);

        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setNestedScrollingEnabled(false);
        commentAdapter = new WaterProtectionCommentAdapter();
        rvComment.setAdapter(commentAdapter);

        // The avatar is cropped to a circle, and the default head image appears while loading and
        // on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        Glide.with(this).load(AppUtils2.getAvatar())
                .apply(options)
                .into(ivHeadPortrait);

        startLocation();
    }


    /**
     * Opens the share panel for QQ, Qzone, WeChat and WeChat Moments with a fixed title, logo and
     * link. The callbacks show and close a progress dialog and toast the outcome.
     */
    private void share() {
        // 调分享的方法
        UMImage image = new UMImage(WaterProtectionActivitiesDetailActivity.this, R.mipmap.icon_logo);
        UMWeb web = new UMWeb("https://share.example");
        web.setTitle("全民护水");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("点击查看详情");//描述

        // One dialog per share call. The callbacks use the library's safe show and close helpers.
        final ProgressDialog shareDialog = new ProgressDialog(this);
        new ShareAction(WaterProtectionActivitiesDetailActivity.this)
                .withText("全民护水")
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d("onStart() share_media = " + share_media);
                        SocializeUtils.safeShowDialog(shareDialog);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d("onResult() share_media = " + share_media);
                        SocializeUtils.safeCloseDialog(shareDialog);
                        ToastUtils.showShortUncenteredReusableToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.d("onError() throwable = " + throwable);
                        SocializeUtils.safeCloseDialog(shareDialog);
                        ToastUtils.showShortUncenteredReusableToast("分享失败");
                        throwable.printStackTrace();

                        // After a failure, the user is also told if the chosen platform's app is
                        // not installed.
                        switch (share_media) {
                            case QQ:
                            case QZONE:
                                if (!AppUtils2.isQqInstalled(getApplicationContext())) {
                                    ToastUtils.showShortUncenteredReusableToast("未安装QQ该应用");
                                }
                                break;
                            case WEIXIN:
                            case WEIXIN_CIRCLE:
                                if (!AppUtils2.isWechatInstalled(getApplicationContext())) {
                                    ToastUtils.showShortUncenteredReusableToast("未安装微信该应用");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d("onCancel() share_media = " + share_media);
                        ToastUtils.showShortUncenteredReusableToast("取消");
                        SocializeUtils.safeCloseDialog(shareDialog);
                    }
                })
                .open();
    }

    /**
     * Shows the comment input popup at the bottom of the screen and sends the submitted text to
     * submitComment.
     */
    private void showCommentPopup() {
        CommentPopup popup = new CommentPopup(this);
        popup.setSubmitListener(new CommentPopup.OnSubmitListener() {
            @Override
            public void onSubmit(String data) {
                submitComment(data);
            }
        });
        popup.showAtLocation(tvComment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the comment for this activity. On success it reloads the preview list, and otherwise
     * it passes the server message to the shared handler.
     */
    private void submitComment(String data) {
        WaterProtectionParamBean bean = new WaterProtectionParamBean();
        bean.setActivityId(activityId);
        bean.setComment(data);
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/water_activity_comment/add_activity_comment")
                .content(new Gson()
                        .toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);

                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            if (20000 == code) {
                                ToastUtils.showShortUncenteredReusableToast("评论成功");
                                loadComments();
                            } else {
                                String message = object.optString("message");
                                AppUtils2.handleResponse(WaterProtectionActivitiesDetailActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server to toggle the like. On success the local flag and count are flipped and
     * redrawn, so the count goes from 10 to 11 when liking and back to 10 when unliking.
     */
    private void toggleLike() {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }

        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect/water_activity_thumbs/click_thumbs")
                .addParams("activityId", activityId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);

                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            String message = object.optString("message");
                            if (20000 == code) {
                                if (isLiked) {
                                    isLiked = false;
                                    likeCount--;
                                } else {
                                    isLiked = true;
                                    likeCount++;
                                }
                                tvLike.setText(String.valueOf(likeCount));
                                updateLikeIcon(isLiked);
                            } else {
                                AppUtils2.handleResponse(WaterProtectionActivitiesDetailActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 回收对象
     */
    @Override
    public void onDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            // Stops and destroys the location client before clearing the reference, so no more
            // fixes arrive and bindActivityDetail's null check skips it.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;

        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        // Removes any pending banner message, so the Handler does not scroll a destroyed view.
        setBannerAutoScroll(false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes banner scrolling when the screen returns. This is a no-op until images have
        // loaded.
        setBannerAutoScroll(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses banner scrolling while the screen is not in the foreground.
        setBannerAutoScroll(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library, which needs them to report share outcomes to the
        // listener set in share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void initListener() {
        // Attaches the throttled tap handlers and starts the score rule request.
        setupClickEvents();
        loadScoreRule();
    }

    @Override
    public void initData() {

    }


    /**
     * Handles the taps that need no throttling: back, comment input, map view, banner arrows and
     * calling the contact.
     */
    @OnClick({
            R.id.img_toolbar_back
            , R.id.tv_comment
            , R.id.iv_view_address
            , R.id.iv_banner_left
            , R.id.iv_banner_right
            , R.id.iv_contacts_phone
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_comment:
                showCommentPopup();
                break;
            case R.id.iv_view_address:
                if (!TextUtils.isEmpty(activityLongitude) && !TextUtils.isEmpty(activityLatitude)) {
                    // Passes the location as "longitude,latitude", in that order. Navigation mode
                    // is turned on for the map screen.
                    String location = activityLongitude + "," + activityLatitude;
                    Intent intent = new Intent(this, ViewLocationActivity.class);
                    intent.putExtra("location", location);
                    intent.putExtra("address", "活动地址");
                    intent.putExtra("addressDetail", activityAddress);
                    intent.putExtra("isNavigation", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "暂无活动地址坐标", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_banner_left:
                // The left arrow stops at page 0.
                if (bannerPosition > 0) {
                    rvBanner.smoothScrollToPosition(bannerPosition - 1);
                }
                break;
            case R.id.iv_banner_right:
                // The right arrow stops at the last index of a range 100 times the image count.
                // With 3 images it will not go past page 299.
                if (bannerPosition < bannerImages.size() * 100 - 1) {
                    rvBanner.smoothScrollToPosition(bannerPosition + 1);
                }
                break;
            case R.id.iv_contacts_phone:
                if (TextUtils.isEmpty(contactNumber)) {
                    Toast.makeText(getApplicationContext(), "联系人电话为空", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactNumber));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the full comment dialog. When it reports a dismissal with true, the preview list is
     * reloaded to show any changes.
     */
    public void openCommentDialog() {
        if (!TextUtils.isEmpty(activityId)) {
            WaterActivitiesCommentDialogFragment.newInstance(activityId).setDismissListener(new WaterActivitiesCommentDialogFragment.DismissListener() {
                @Override
                public void onDismissed(boolean dismissed) {
                    if (dismissed) {
                        loadComments();
                    }
                }
            }).show(getSupportFragmentManager(), "tag");
        }
    }


}
