/*
 * Shows a bottom-anchored dialog with one rob order's details and lets the user open the order's
 * detail screen, grab the order, or start a river inspection. The details are fetched from the
 * server by order id and the user's coordinates. onCreateView binds the views, hooks up throttled
 * click streams and fires the fetch; the reply is kept in orderData and drawn by bindOrderData.
 * The race button's tap handler reads orderData, so it does nothing until a fetch has succeeded. A
 * successful grab triggers a fresh fetch, which redraws the dialog with the new race state.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.InspectWaterActivity;
import com.jw.waterprotection.activity.RobOrderDetailActivity;
import com.jw.waterprotection.bean.RobOrderInspectMapClickBean;
import com.jw.waterprotection.bean.RobOrderListParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments are set through newInstance; without longitude and latitude the dialog closes itself
 * as soon as its view is built.
 */
public class RobOrderInspectDialogFragment extends DialogFragment {

    @BindView(R.id.tv_waterName)
    public TextView tvWaterName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_orderType)
    public TextView tvOrderType;
    @BindView(R.id.tv_demand)
    public TextView tvDemand;
    @BindView(R.id.tv_orderState)
    public TextView tvOrderState;
    @BindView(R.id.tv_distance)
    public CustomTextView tvDistance;
    @BindView(R.id.tv_participants)
    public CustomTextView tvParticipants;
    @BindView(R.id.tv_accomplish)
    public CustomTextView tvAccomplish;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_task_detail)
    public CustomTextView tvTaskDetail;
    @BindView(R.id.tv_raceState)
    public CustomTextView tvRaceState;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields are null.
     */
    public Unbinder unbinder;
    public int robOrderId;
    public String longitude;
    public String latitude;
    /**
     * Filled by each successful fetch and read by the race button handler; it is not cleared when
     * the view is destroyed, so a reply arriving late still updates it.
     */
    public RobOrderInspectMapClickBean.DataBean orderData;

    /**
     * Packs the order id and coordinates under the keys onCreate reads back, so they are restored
     * when the system recreates the fragment.
     */
    public static RobOrderInspectDialogFragment newInstance(int robOrderId, String longitude, String latitude) {
        RobOrderInspectDialogFragment fragment = new RobOrderInspectDialogFragment();
        Bundle args = new Bundle();
        args.putInt("robOrderId", robOrderId);
        args.putString("longitude", longitude);
        args.putString("latitude", latitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing id becomes 0; missing coordinates stay null and make loadOrderData dismiss
            // the dialog.
            robOrderId = args.getInt("robOrderId", 0);
            longitude = args.getString("longitude");
            latitude = args.getString("latitude");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the content view is attached, and the transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnimation);
        View view = inflater.inflate(R.layout.fragment_rob_order_inspect_dialog, container, false);
        // Binding comes before the listener setup and the fetch, since both use the bound views;
        // the fetch runs again each time the view is recreated.
        unbinder = ButterKnife.bind(this, view);

        // 设置点击事件监听器
        setupClickListeners();

        // 加载订单数据
        loadOrderData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which the tvWaterName check in the fetch callback relies on.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width and content height, anchored to the bottom; this is done in
            // onStart, once the dialog and its window exist.
            dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    // 加载订单数据
    private void loadOrderData() {
        // Without both coordinates no request is sent: a failure toast is shown and the dialog
        // closes.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
            dismiss();
            return;
        }

        RobOrderListParamBean entity = new RobOrderListParamBean();
        entity.setRobOrderId(String.valueOf(robOrderId));
        entity.setLongitude(longitude);
        entity.setLatitude(latitude);

        // Posts the order id and coordinates as a JSON body; a code of 20000 in the reply counts
        // as success.
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/protect/rob_order/app/map_list/byId")
                .content(new Gson().toJson(entity))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                RobOrderInspectMapClickBean mapClickBean = new Gson()
                        .fromJson(response, RobOrderInspectMapClickBean.class);
                if (20000 == mapClickBean.getCode()) {
                    orderData = mapClickBean.getData();
                    // The view may have been destroyed while the request was in flight; the data
                    // is still stored but only drawn if the views are still bound.
                    if (tvWaterName != null) {
                        bindOrderData(orderData);
                    }
                } else if (getActivity() != null) {
                    // Other codes hand the server message to AppUtils2, skipped when the fragment
                    // is no longer attached to an activity.
                    AppUtils2.handleResponse(getActivity(), mapClickBean.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("Exception: " + e);
                // A network failure only toasts; the dialog stays open with whatever it showed
                // before.
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
            }
        });
    }

    // 绑定订单数据到UI
    private void bindOrderData(RobOrderInspectMapClickBean.DataBean data) {
        // 基本信息
        tvWaterName.setText(data.getWaterName());
        // Order type and demand get a trailing separator so they read as one row with the
        // distance.
        tvScore.setText("+" + data.getScore());
        tvOrderType.setText(data.getOrderType() + "  |");
        tvDemand.setText(data.getDemand() + "  |");
        tvDistance.setText(data.getDistance() + "km");

        // 时间信息
        tvTime.setText(data.getOrderStartTime() + "-" + data.getOrderEndTime());

        // 完成情况
        SpannableString accomplish = buildColoredText("%s人完成", data.getAccomplish(), Color.parseColor("#FF01B254"), 0);
        // For example, an accomplish value of 12 gives the text 12人完成 with only its first two
        // characters colored green.
        tvAccomplish.setText(accomplish);

        // 参与人数
        String peopleLimit = data.getPeopleLimit();
        // The limit is concatenated in while %s is kept for the race count, so a limit of 10 and
        // race count of 3 yield 3/10人抢单 with only the 3 colored blue.
        String participants = "%s/" + peopleLimit + "人抢单";
        SpannableString participantsText = buildColoredText(participants, data.getRaceNum(), Color.parseColor("#FF009AFF"), 0);
        tvParticipants.setText(participantsText);

        // 订单状态
        switch (data.getOrderState()) {
            // An order state other than 1, 2 or 3 leaves the label's text and color untouched.
            case "1":
                tvOrderState.setTextColor(Color.parseColor("#FFFF9E1B"));
                tvOrderState.setText("未开始");
                break;
            case "2":
                tvOrderState.setTextColor(Color.parseColor("#FF009AFF"));
                tvOrderState.setText("已开始");
                break;
            case "3":
                tvOrderState.setTextColor(Color.parseColor("#FF7C7B7B"));
                tvOrderState.setText("已结束");
                break;
        }

        // 抢单状态
        switch (data.getRaceState()) {
            // States 1 and 3 keep the button's current enabled state and text; 2 and 4 enable it
            // with a grab or inspect label; any other value disables it.
            case "1":
                break;
            case "2":
                tvRaceState.setEnabled(true);
                tvRaceState.setText("去抢单");
                break;
            case "3":
                break;
            case "4":
                tvRaceState.setEnabled(true);
                tvRaceState.setText("去巡河");
                break;
            default:
                tvRaceState.setEnabled(false);
                break;
        }
    }

    // 构建带颜色的文本
    private SpannableString buildColoredText(String format, String number, int color, int flags) {
        // The span starts at the flags argument and covers number.length() characters, so it
        // colors just the number only when %s sits at that offset; both callers pass 0 with %s
        // first.
        String text = String.format(Locale.getDefault(), format, number);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                flags,
                flags + number.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    // 设置点击事件监听器
    private void setupClickListeners() {
        // 任务详情按钮点击事件
        RxView.clicks(tvTaskDetail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
            // throttleFirst lets the first tap through and drops any others in the next second, so
            // rapid taps open a single detail screen.
            @Override
            public void accept(Object o) throws Exception {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), RobOrderDetailActivity.class);
                    intent.putExtra("robOrderId", robOrderId);
                    startActivity(intent);
                }
            }
        });

        // 抢单按钮点击事件
        RxView.clicks(tvRaceState)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // The race button uses a two-second window, so repeated taps within two
                    // seconds send only one grab request.
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRaceState();
                    }
                });
    }

    // 处理抢单状态点击
    private void handleRaceState() {
        // Taps before the first successful fetch are ignored.
        if (orderData == null) return;

        // Dispatches on the last fetched race state: 2 sends a grab request, 4 opens the
        // inspection screen with the order's water details, 5 and 6 show a toast, and other values
        // do nothing.
        switch (orderData.getRaceState()) {
            case "2":
                // 抢单逻辑
                requestGrabOrder(String.valueOf(robOrderId));
                break;
            case "4":
                // 去巡河
                startActivity(new Intent(getActivity(), InspectWaterActivity.class)
                        .putExtra("waterId", orderData.getWaterId())
                        .putExtra("waterName", orderData.getWaterName())
                        .putExtra("waterInsId", orderData.getWaterInsId())
                        .putExtra("waterType", orderData.getWaterType()));
                break;
            case "5":
                ToastUtils.showShortUncenteredReusableToast("已完成");
                break;
            case "6":
                ToastUtils.showShortUncenteredReusableToast("继续巡河");
                break;
        }
    }

    // 请求抢单
    private void requestGrabOrder(String robOrderId) {
        // Sends the grab as a GET with the order id as a query parameter; a reply code of 20000
        // means the grab succeeded.
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect/rob_order/race_control")
                .addParams("robOrderId", robOrderId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (20000 == code) {
                        ToastUtils.showShortUncenteredReusableToast("抢单成功");
                        // Refetches the order so the race button and counts reflect the new state.
                        reloadData();
                    } else {
                        // The server message is URL-decoded as UTF-8 before display; a malformed
                        // reply or decoding error is only printed to the stack trace, with nothing
                        // shown to the user.
                        showMessageDialog(URLDecoder.decode(message, "utf-8"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("Exception:" + e);
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
            }
        });
    }

    /**
     * Uses an alert while the fragment still has a context, and falls back to a toast once it is
     * detached.
     */
    private void showMessageDialog(String message) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .show();
        } else {
            ToastUtils.showShortReusableToast(message);
        }
    }

    // 重新加载数据
    private void reloadData() {
        // 重新获取订单数据
        loadOrderData();
    }

    /**
     * Bound to the close icon by the view binding class; it only dismisses, and any request in
     * flight still runs its callback.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
