/*
 * Runs one field patrol of a water body on a map. It loads the body's outline, the patrol rule
 * and, when resuming, the earlier trace, and the start or continue button does nothing useful
 * until the first location fix arrives. Starting asks the server for a record id; beginInspect
 * then switches the screen into patrolling mode, starts the countdown and arms a handler that
 * uploads the latest fix every 10 seconds. Each upload response replaces trackPoints and
 * lastTracePoint and redraws the polyline, while each location callback in between appends a local
 * point. Ending posts a validity check that either opens the log submission screen or, after
 * confirmation, ends the patrol on the server.
 */
package com.jw.waterprotection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.InspectLocationBean;
import com.jw.waterprotection.bean.InspectParamBean;
import com.jw.waterprotection.bean.InspectTraceBean;
import com.jw.waterprotection.bean.PatrolRecordDetailBean;
import com.jw.waterprotection.bean.WaterSDataBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ChooseNavigationDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.log.LogUtils;
import app.config.ApiConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.ActivityCollector;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.CoordinateConverter;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查水体Activity
 */
public class InspectWaterActivity extends AppCompatActivity {

    /**
     * Request code for the log submission screen opened by jumpInspectLog. onActivityResult acts
     * only on this code, so the location settings screen, opened with code 0, returns without any
     * handling.
     */
    public static final int REQUEST_CODE_INSPECT_LOG = 101;

    /**
     * MSG_TIMER drives the periodic upload loop and MSG_ADD_TRACE_POINT appends the latest fix to
     * the local trace; onDestroy removes both from the queue.
     */
    public static final int MSG_TIMER = 1;
    public static final int MSG_ADD_TRACE_POINT = 2;

    // 地图控制器类
    public AMap aMap = null;
    /**
     * Kept as a field so beginInspect can change the display type and reapply the same style
     * object that initMapView first installed.
     */
    public MyLocationStyle myLocationStyle;

    /**
     * Created in initLocation. The handler and updateTrajectory read its last known location
     * instead of the location object passed to the listener.
     */
    public AMapLocationClient locationClient = null;
    //声明定位参数对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Set by the listener on the first fix with error code 0 and never reset. Until then
     * startInspect and continueInspect only show a waiting toast.
     */
    public boolean locationReady;

    /**
     * A single polyline, created on the first redraw and afterwards updated with setPoints, so
     * repeated redraws never stack lines on the map.
     */
    public Polyline trackPolyline;

    /**
     * Id of the patrol record on the server: taken from the intent when resuming, otherwise from
     * the start_patrol response. Uploads, the validity check, the end request and both child
     * screens send it.
     */
    public String recordId;
    /**
     * True when the intent asks to resume a record; loadInspectRule then subtracts patrolTimeMs
     * from the countdown.
     */
    public boolean continuingInspect;      // 是否继续巡查
    /**
     * Set only by beginInspect. While true, each fix posts MSG_ADD_TRACE_POINT and the back key
     * asks for confirmation.
     */
    public boolean inspecting;             // 记录点击开始巡查标志
    /**
     * Makes sure the start marker is drawn once, from the first point of whichever trace list is
     * drawn first.
     */
    public boolean startMarkerAdded;

    /**
     * Local trace shown on the map, as string coordinates parsed when drawn. Server responses
     * replace its whole contents, while fixes during a patrol append to it.
     */
    public List<InspectLocationBean> trackPoints = new ArrayList<>();
    /**
     * Last point of the most recent server trace; updateTrajectory measures new fixes against it.
     * onPause sets it to null, so the first upload after returning skips the 200 m distance check.
     */
    public InspectLocationBean lastTracePoint;

    /**
     * Countdown length. loadInspectRule overwrites it with the rule's minutes, less the time
     * already patrolled, and beginInspect starts the countdown from it; if the rule request fails
     * the default stays.
     */
    public long inspectDurationMs = 300000;  // 有效巡查时长，单位毫秒（默认值5分钟）
    /**
     * Time already spent on a resumed record, read from the intent; it stays 0 for a new patrol.
     */
    public long patrolTimeMs;                // 巡查时长,单位毫秒（默认值0）

    /**
     * 上传巡查轨迹暂停标记，0-否，1-是
     * */
    public String pauseType = "0";

    /**
     * Copied once from the intent in loadIntentData and forwarded to requests and child screens;
     * the nav fields hold string coordinates for the navigation chooser.
     */
    public String waterName;
    public String waterId;
    public String patrolUserType;
    public String waterInsId;
    public String waterType;
    public String navStartLat;
    public String navStartLon;
    public String navMidLat;
    public String navMidLon;

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.iv_inspect_classroom)
    public ImageView ivClassroom;
    @BindView(R.id.mapView)
    public MapView mMapView;
    @BindView(R.id.iv_navigation)
    public ImageView ivNavigation;
    @BindView(R.id.cv_distance_tip)
    public CardView cvDistanceTip;
    @BindView(R.id.tv_effective_tip)
    public TextView tvEffectiveTip;
    @BindView(R.id.tv_distance_tip)
    public TextView tvDistanceTip;
    @BindView(R.id.cv_countdown_tip)
    public CardView cvCountdownTip;
    @BindView(R.id.cv_distance)
    public CardView cvDistance;
    @BindView(R.id.cv_countdownView)
    public CardView cvCountdown;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_demand_distance)
    public TextView tvDemandDistance;
    @BindView(R.id.countdownView)
    public CountdownView mCountdownView;
    @BindView(R.id.tv_start_inspect)
    public CustomTextView tvStartInspect;
    @BindView(R.id.tv_continue_inspect)
    public CustomTextView tvContinueInspect;
    @BindView(R.id.tv_report_problem)
    public CustomTextView tvReportProblem;
    @BindView(R.id.tv_end_inspect)
    public CustomTextView tvEndInspect;

    /**
     * MSG_TIMER uploads and then reposts itself, so after the first 3 second delay set by
     * beginInspect an upload is tried every 10 seconds until onDestroy removes the message.
     * MSG_ADD_TRACE_POINT is posted by the location listener for each good fix during a patrol.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMER:
                    // 上传当前位置，10秒后再次执行
                    updateTrajectory();
                    handler.sendEmptyMessageDelayed(MSG_TIMER, 10000);
                    break;
                case MSG_ADD_TRACE_POINT:
                    // 记录轨迹点
                    AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
                    if (trackPoints == null || lastKnownLocation == null) {
                        return false;
                    }
                    double latitude = lastKnownLocation.getLatitude();
                    double longitude = lastKnownLocation.getLongitude();
                    // The constructor takes longitude first, then latitude. The point is only
                    // local: the next successful upload replaces the list with the server's trace.
                    trackPoints.add(new InspectLocationBean(String.valueOf(longitude), String.valueOf(latitude)));
                    updateWorkTraceOverlay(trackPoints);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must run before loadIntentData writes to the bound
        // views, and the map is created before the location client starts delivering fixes that
        // move its camera. A closed GPS only triggers the prompt; location still starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_water);
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);

        loadIntentData();
        initMapView(savedInstanceState);
        initLocation();
        initData();

        if (!isGpsOpened()) {
            showSetGPSDialog();
        }
    }

    @Override
    public Resources getResources() {
        // Forces the font scale back to 1 on every access so the system font size cannot resize
        // this layout; for example a device scale of 1.15 is rewritten to 1 and pushed back into
        // this Resources object before it is returned.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1)//非默认值
        {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //0.85小、1标准值、1.15大、1.30超大
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources again when the new configuration carries a non-default scale, so the
        // override is reapplied right away.
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)
            getResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any successful return from the log screen closes this screen. RESULT_OK is passed on to
        // the caller only when the isJumpMyInspect extra is true; otherwise the caller gets the
        // default result.
        if (requestCode == REQUEST_CODE_INSPECT_LOG && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isJumpMyInspect = data.getBooleanExtra("isJumpMyInspect", false);
                if (isJumpMyInspect) setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the map view, stops and destroys the location client, and clears both handler
        // messages before the handler field is set to null.
        mMapView.onDestroy();

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        handler.removeMessages(MSG_TIMER);
        handler.removeMessages(MSG_ADD_TRACE_POINT);
        handler = null;

        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Clearing it means the first upload after a pause is not checked against a point recorded
        // before it.
        lastTracePoint = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // During a patrol the back key asks first: the positive button, labeled cancel, has no
        // listener and only dismisses, while the negative button finishes the activity. With no
        // patrol running the default back handling applies.
        if (inspecting) {
            new AlertDialog.Builder(this)
                    .setMessage("退出后巡查轨迹不再上传，倒计时不再更新，是否退出？")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InspectWaterActivity.this.finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.iv_inspect_classroom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_inspect_classroom:
                startActivity(new Intent(this, InspectClassroomActivity.class));
                break;
        }
    }

    /**
     * 加载Intent数据
     * */
    private void loadIntentData() {
        // Fills the fields from the extras and sets the title, using a fixed title when waterName
        // is empty.
        Intent intent = getIntent();
        waterName = intent.getStringExtra("waterName");
        if (TextUtils.isEmpty(waterName)) {
            tvTitle.setText("巡查任务");
        } else {
            tvTitle.setText(waterName);
        }

        waterId = intent.getStringExtra("waterId");
        patrolUserType = intent.getStringExtra("type");
        waterInsId = intent.getStringExtra("waterInsId");
        waterType = intent.getStringExtra("waterType");
        navStartLat = intent.getStringExtra("startLatNav");
        navStartLon = intent.getStringExtra("startLonNav");
        navMidLat = intent.getStringExtra("midLatNav");
        navMidLon = intent.getStringExtra("midLonNav");
        // waterType must not be null, since switching on a null String throws a
        // NullPointerException. Type 1 shows the navigation icon when start coordinates exist,
        // types 2 and 3 when midpoint coordinates exist; any other value leaves the icon as the
        // layout sets it.
        switch (waterType) {
            case "1":
                if (!TextUtils.isEmpty(navStartLat) && !TextUtils.isEmpty(navStartLon)) {
                    ivNavigation.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
            case "3":
                if (!TextUtils.isEmpty(navMidLat) && !TextUtils.isEmpty(navMidLon)) {
                    ivNavigation.setVisibility(View.VISIBLE);
                }
                break;
        }


        // When resuming, the record id, distance and time so far come from the intent, the
        // continue button replaces the start button, and pauseType "1" marks the first upload
        // after the break.
        continuingInspect = intent.getBooleanExtra("isContinue", false);
        if (continuingInspect) {
            recordId = intent.getStringExtra("recordId");

            double patrolLength = intent.getDoubleExtra("patrolLength", 0);
            // Whole kilometres are shown as the raw double and smaller values as truncated metres:
            // 1.25 gives "1.25km", 0.25 gives "250m", 0.9999 gives "999m".
            if (patrolLength >= 1) {
                tvDistance.setText(patrolLength + "km");
            } else {
                tvDistance.setText((int) (patrolLength * 1000) + "m");
            }

            patrolTimeMs = intent.getLongExtra("patrolTime", 0);

            tvStartInspect.setVisibility(View.GONE);
            tvContinueInspect.setVisibility(View.VISIBLE);
            pauseType = "1";
            // The trace request is asynchronous; its callback draws on aMap, which initMapView
            // sets later in onCreate.
            loadPatrolTrace();
        }

        // 启用按钮单击事件
        initOnClickRX();
    }

    /**
     * 初始化AMapLocationClientOption对象
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);       //设置gps优先
        mOption.setHttpTimeOut(30000);   //设置网络请求超时时间为30秒
        mOption.setInterval(3000);      //设置定位间隔为3秒
        mOption.setNeedAddress(true);    //设置返回逆地理地址信息
        mOption.setOnceLocation(false);  //设置为持续定位
        mOption.setOnceLocationLatest(false); //设置不等待wifi刷新
        // This setter is static, so it sets the protocol for the option class as a whole, not just
        // for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);   //不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    private void initData() {
        // The two requests run independently; either can finish first, and each updates only its
        // own part of the screen.
        loadRiverRange();
        loadInspectRule();
    }

    /**
     * 初始化MapView
     */
    private void initMapView(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        //初始化地点
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Fixed starting view at zoom 16; the first successful fix moves the camera to the user
        // with changeLatLng, which keeps this zoom.
        LatLng latLng = new LatLng(30.245853, 120.209947);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

        myLocationStyle = new MyLocationStyle();
        // 设置定位蓝点的展示模式
        myLocationStyle.myLocationType(5);

        // 设置定位蓝点小蓝点的边框颜色的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(100, 166, 215, 243));

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化AMapLocationClient定位
     */
    private void initLocation() {
        // Uses the application context rather than the activity. The listener is attached before
        // startLocation, so the first fix reaches it.
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 按钮点击防抖处理
     */
    private void initOnClickRX() {
        // throttleFirst lets only the first tap in each window through, 3 seconds for start and
        // end and 2 seconds for the rest, so rapid taps cannot send duplicate start_patrol or
        // check_validity requests.
        RxView.clicks(tvStartInspect).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startInspect();
            }
        });

        RxView.clicks(tvContinueInspect).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                continueInspect();
            }
        });

        RxView.clicks(tvReportProblem).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The report screen gets recordId as associateId; for a new patrol that has not
                // started yet it is still null.
                startActivity(new Intent(InspectWaterActivity.this, PatrollingRiverReportActivity.class)
                        .putExtra("waterId", waterId)
                        .putExtra("waterInsId", waterInsId)
                        .putExtra("waterType", waterType)
                        .putExtra("waterName", waterName)
                        .putExtra("reportMethod", "2")
                        .putExtra("associateId", recordId));
            }
        });

        RxView.clicks(tvEndInspect).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                checkValidity();
            }
        });

        RxView.clicks(ivNavigation).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                chooseNavigation();
            }
        });
    }

    /**
     * 加载水体范围
     */
    private void loadRiverRange() {
        // Each inner list of the response becomes one polygon. A non-success code or an empty list
        // is only logged and leaves the map without an outline.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/gis/waterSdata/open/getSdataByWaterId")
                .addParams("waterId", waterId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug(response);
                WaterSDataBean sDataBean = new Gson().fromJson(response, WaterSDataBean.class);
                int code = sDataBean.getCode();
                if (20000 == code) {
                    List<List<WaterSDataBean.DataBean>> data = sDataBean.getData();
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            List<WaterSDataBean.DataBean> dataBeans = data.get(i);
                            addInspectRangeOverlay(dataBeans);
                        }
                    } else {
                        LogUtils.debug("水体覆盖物为空");
                    }
                } else {
                    LogUtils.debug("获取水体覆盖物失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("Exception:" + e);
            }
        });
    }

    /**
     * 加载有效巡查规则
     */
    private void loadInspectRule() {
        // Reads the rule's minutes and distance into the tip texts and the countdown.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/duty/App/public_patrol/get_rule")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (20000 == code) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int time = object.optInt("time");
                        String distance = object.optString("distance");

                        tvEffectiveTip.setText(String.format(Locale.getDefault(), "有效巡查时长:%d分钟", time));
                        tvDistanceTip.setText(String.format(Locale.getDefault(), "有效巡查距离:%sm", distance));

                        // Minutes become milliseconds, e.g. 5 gives 300000. When resuming with
                        // patrolTimeMs 120000 the countdown becomes 180000; with 400000, more than
                        // the rule, it becomes 0.
                        inspectDurationMs = time * 60 * 1000;
                        if (continuingInspect) {
                            if (patrolTimeMs >= inspectDurationMs) {
                                inspectDurationMs = 0;
                            } else {
                                inspectDurationMs = inspectDurationMs - patrolTimeMs;
                            }
                        }

                        // updateShow only displays the value; the countdown starts in
                        // beginInspect. If beginInspect runs before this response arrives, it
                        // starts from whatever value inspectDurationMs holds at that moment.
                        mCountdownView.updateShow(inspectDurationMs);

                        tvDemandDistance.setText(String.format(Locale.getDefault(), " / %sm", distance));
                    } else {
                        String mesage = jsonObject.optString("message");
                        ToastUtils.showText(mesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("Exception:" + e);
            }
        });
    }

    /**
     * 加载巡查轨迹
     * */
    private void loadPatrolTrace() {
        // Fetches the saved trace of a resumed record. A non-empty trace replaces trackPoints,
        // sets lastTracePoint to its end and is drawn; an empty one leaves the map as it is.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/duty/App/public_patrol/detail_by_id")
                .addParams("recordId", recordId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug(response);
                PatrolRecordDetailBean recordDetailBean = new Gson().fromJson(response, PatrolRecordDetailBean.class);
                int code = recordDetailBean.getCode();
                if (20000 == code) {
                    PatrolRecordDetailBean.DataBean data = recordDetailBean.getData();
                    if (data != null) {
                        List<InspectLocationBean> patrolTrace = data.getPatrolTraceGcj();
                        if (patrolTrace.size() > 0) {
                            trackPoints.clear();
                            trackPoints.addAll(patrolTrace);
                            lastTracePoint = trackPoints.get(trackPoints.size() - 1);
                            updateWorkTraceOverlay(trackPoints);
                        }
                    }
                } else {
                    String message = recordDetailBean.getMessage();
                    AppUtils2.handleResponseMessage(InspectWaterActivity.this, message);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("loadPatrolTrace() Exception:" + e);
            }
        });
    }

    /**
     * 添加水体覆盖物
     */
    private void addInspectRangeOverlay(List<WaterSDataBean.DataBean> coordinates) {
        // Outlines with more than 300 vertices are thinned by taking every step-th one; for
        // example 900 vertices give step 900 / 300 + 1 = 4, indices 0, 4, ..., 896, so 225 points
        // plus the last one appended below.
        if (coordinates != null && coordinates.size() != 0) {
            List<LatLng> latLngs = new ArrayList<>();

            int size = coordinates.size();
            int step = size > 300 ? (size / 300 + 1) : 1;
            for (int index = 0; index < coordinates.size(); index += step) {
                WaterSDataBean.DataBean bean = coordinates.get(index);
                LatLng latLng = getLatLng(bean.getLatitude(), bean.getLongitude());
                if (latLng != null) {
                    latLngs.add(latLng);
                }
            }

            //说明处理过数据，就得添加最后一个点构成闭合区域
            if (size > 300) {
                WaterSDataBean.DataBean bean1 = coordinates.get(coordinates.size() - 1);
                LatLng latLng1 = getLatLng(bean1.getLatitude(), bean1.getLongitude());
                if (latLng1 != null) {
                    latLngs.add(latLng1);
                }
            }

            // 在地图上添加多边形构造参数
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngs);
            polygonOptions.strokeWidth(4).strokeColor(Color.parseColor("#FF0073FF")).fillColor(Color.parseColor("#FF92D2F8"));

            // One polygon is added per call, so each inner list in the response draws its own
            // outline.
            aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * 将经纬度字符串转换为LatLng，为空或解析失败时返回null
     */
    private LatLng getLatLng(String latitude, String longitude) {
        // Returns null when either string is empty or does not parse; callers skip null, so a bad
        // vertex is left out rather than failing the whole outline.
        try {
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                double lon = Double.parseDouble(longitude);
                double lat = Double.parseDouble(latitude);
                return new LatLng(lat, lon);
            }
        } catch (Exception e) {
            LogUtils.error("addInspectRangeOverlay() getLatLng Exception:" + e);
        }
        return null;
    }

    private void updateWorkTraceOverlay(List<InspectLocationBean> trackPoints) {
        // An empty list returns early, so the existing line and marker stay as they are.
        if (trackPoints == null || trackPoints.isEmpty()) {
            return;
        }

        // Every point is parsed as latitude and longitude. A single unparsable point throws and is
        // caught below, so the whole redraw is dropped and the previous line stays on the map.
        try {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < trackPoints.size(); i++) {
                InspectLocationBean location = trackPoints.get(i);

                String latitude = location.getLatitude();
                String longitude = location.getLongitude();
                double wgsLatitude = Double.parseDouble(latitude);
                double wgsLongitude = Double.parseDouble(longitude);

                latLngs.add(new LatLng(wgsLatitude, wgsLongitude));
            }

            if (trackPolyline == null) {
                PolylineOptions options = new PolylineOptions();
                options.width(10).color(Color.BLUE);
                options.addAll(latLngs);

                trackPolyline = aMap.addPolyline(options);
            } else {
                trackPolyline.setPoints(latLngs);
            }

            // The marker is placed from the first point only once; if later lists start elsewhere,
            // it does not move.
            if (!startMarkerAdded) {
                addMarker(trackPoints.get(0));
                startMarkerAdded = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("updateWorkTraceOverlay() e = " + e);
        }
    }

    /**
     * 添加开始位置Marker
     **/
    private void addMarker(InspectLocationBean StartTracePointBean) {
        // Parses the strings directly, so a bad value throws; updateWorkTraceOverlay is the only
        // caller and catches it.
        String latitude = StartTracePointBean.getLatitude();
        String longitude = StartTracePointBean.getLongitude();
        double wgsLatitude = Double.parseDouble(latitude);
        double wgsLongitude = Double.parseDouble(longitude);

        LatLng latLng = new LatLng(wgsLatitude, wgsLongitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);//设置Marker不可拖动
        //将Bitmap设置到MarkerOptions里
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start_point_marker)));
        markerOptions.setFlat(false);// 不设置marker平贴地图效果

        aMap.addMarker(markerOptions);
    }

    /**
     * 开始巡查
     */
    private void startInspect() {
        // Needs GPS on and a first fix before asking the server to open a new record;
        // continueInspect checks the same, but skips the server because the record id came from
        // the intent.
        if (isGpsOpened()) {
            if (locationReady) {
                startInspectRemote();
            } else {
                ToastUtils.showText("定位中，请稍候...");
            }
        } else {
            showSetGPSDialog();
        }
    }

    /**
     * 继续巡查
     */
    private void continueInspect() {
        if (isGpsOpened()) {
            if (locationReady) {
                beginInspect();
            } else {
                ToastUtils.showText("定位中，请稍候...");
            }
        } else {
            showSetGPSDialog();
        }
    }

    /**
     * 选择地图导航
     */
    private void chooseNavigation() {
        // The chooser opens only if at least one of three navigation app packages is installed.
        // The target is chosen by waterType the same way as in loadIntentData; other types leave
        // the bundle without coordinates.
        if (AppUtils2.isAppInstalled(this, "com.baidu.BaiduMap") || AppUtils2.isAppInstalled(this, "com.autonavi.minimap") || AppUtils2.isAppInstalled(this, "com.tencent.map")) {
            Bundle bundle = new Bundle();
            switch (waterType) {
                case "1":
                    bundle.putString("checkedLon", navStartLon);
                    bundle.putString("checkedLat", navStartLat);
                    break;
                case "2":
                case "3":
                    bundle.putString("checkedLon", navMidLon);
                    bundle.putString("checkedLat", navMidLat);
                    break;
            }
            bundle.putString("dname", "");
            ChooseNavigationDialogFragment.newInstance(bundle).show(getSupportFragmentManager(), "chooseNavigation");
        } else {
            ToastUtils.showText("未安装百度/高德/腾讯地图或者地图版本过低");
        }
    }

    /**
     * 开始巡查
     */
    private void startInspectRemote() {
        // The server returns the new record id as the data string; beginInspect runs only on the
        // success code. On a failed request a toast is shown and the screen stays idle.
        Map<String, String> params = new HashMap<>();
        params.put("waterId", waterId);
        params.put("phoneVersion", AppUtils.getPhoneVersion());
        params.put("patrolWay", "1");
        params.put("patrolTel", AppUtils2.getPhone());
        params.put("patrolUserType", patrolUserType);

        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/duty/App/public_patrol/start_patrol")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (20000 == code) {
                        String data = jsonObject.optString("data");
                        recordId = data;
                        beginInspect();
                    } else {
                        String mesage = jsonObject.optString("message");
                        AppUtils2.handleResponseMessage(InspectWaterActivity.this, mesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("Exception:" + e);
                ToastUtils.showTextRes(R.string.request_failed);
            }
        });
    }

    /**
     * 进入巡查状态
     */
    private void beginInspect() {
        // Hides navigation, changes the location display type and swaps the tip cards and buttons
        // for the counters and the report and end buttons.
        if (ivNavigation.getVisibility() == View.VISIBLE) {
            ivNavigation.setVisibility(View.INVISIBLE);
        }
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);

        // From here on, every good fix posts MSG_ADD_TRACE_POINT and the back key asks before
        // leaving.
        inspecting = true;

        cvCountdownTip.setVisibility(View.GONE);
        cvDistanceTip.setVisibility(View.GONE);

        cvCountdown.setVisibility(View.VISIBLE);
        cvDistance.setVisibility(View.VISIBLE);

        tvStartInspect.setVisibility(View.GONE);
        tvContinueInspect.setVisibility(View.GONE);
        tvReportProblem.setVisibility(View.VISIBLE);
        tvEndInspect.setVisibility(View.VISIBLE);

        // Starts from inspectDurationMs, which loadInspectRule may already have reduced for a
        // resumed record.
        mCountdownView.start(inspectDurationMs);

        aMap.animateCamera(CameraUpdateFactory.zoomTo(17), 1000, null);

        // The first upload runs 3 seconds from now, then every 10 seconds through the MSG_TIMER
        // loop.
        handler.sendEmptyMessageDelayed(MSG_TIMER, 3000);
    }

    /**
     * 显示设置GPS提示对话框
     */
    private void showSetGPSDialog() {
        // Confirming opens the system location settings with request code 0, whose result is not
        // handled; declining only shows a warning, and the start and continue buttons check GPS
        // again.
        new ConfirmDialog(this, R.style.dialog, "巡查需要打开GPS", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showText("未打开GPS可能导致获取的位置不准确！");
                }
            }
        }).setSubmitText("去设置").show();
    }

    /**
     * 判断GPS是否打开
     */
    private boolean isGpsOpened() {
        // Only the GPS provider counts; network location being on does not make this true.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检测巡查有效性
     */
    public void checkValidity() {
        // The progress dialog is dismissed in both callbacks, before the response is parsed.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中...");
        progressDialog.show();

        InspectParamBean bean = new InspectParamBean();
        bean.setRecordId(recordId);
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/duty/App/public_patrol/check_validity")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.error("isValidity:" + response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (20000 == code) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        String validity = object.optString("validity");
                        String failedReason = object.optString("failedReason");

                        showValidity(validity, failedReason);
                    } else {
                        String mesage = jsonObject.optString("message");
                        AppUtils2.handleResponseMessage(InspectWaterActivity.this, mesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("Exception:" + e);
                progressDialog.dismiss();
                ToastUtils.showTextRes(R.string.request_failed);
            }
        });
    }

    /**
     * 显示巡查有效性
     */
    private void showValidity(final String validity, String failedReason) {
        // Only the value "1" counts as valid and opens the log screen; any other value, including
        // an empty one when the field is absent, shows the server's reason and asks before ending.
        // The positive button, labeled continue, has no listener and only dismisses.
        if ("1".equals(validity)) {
            jumpInspectLog();
        } else {
            String msg = failedReason + "\n" + "您确定要结束巡查？";
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setTitle("巡查有效性提示")
                    .setNegativeButton("结束巡查", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endRiverMileageOnServer();
                        }
                    })
                    .setPositiveButton("继续巡查", null)
                    .show();
        }
    }

    /**
     * 通知服务器结束巡查
     */
    private void endRiverMileageOnServer() {
        // Ends the record directly, without the log screen, and finishes this activity on the
        // success code; on failure the screen stays open and the patrol goes on.
        InspectParamBean bean = new InspectParamBean();
        bean.setRecordId(recordId);
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/duty/App/public_patrol_log/end_patrol")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (20000 == code) {
                        InspectWaterActivity.this.finish();
                    } else {
                        String mesage = jsonObject.optString("message");
                        AppUtils2.handleResponseMessage(InspectWaterActivity.this, mesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("Exception:" + e);
            }
        });
    }

    /**
     * 跳转巡查日志
     */
    private void jumpInspectLog() {
        // Opened for a result so onActivityResult can close this screen once the log has been
        // submitted.
        startActivityForResult(new Intent(this, InspectLogSubmitActivity.class)
                .putExtra("recordId", recordId)
                .putExtra("waterId", waterId)
                .putExtra("waterInsId", waterInsId)
                .putExtra("waterType", waterType)
                .putExtra("waterName", waterName)
                .putExtra("reportMethod", "2"), REQUEST_CODE_INSPECT_LOG);
    }

    /**
     * 更新巡查轨迹
     */
    private void updateTrajectory() {
        // Uses the client's last known fix; without one this tick uploads nothing.
        AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
        if (lastKnownLocation == null) {
            return;
        }
        int locationType = lastKnownLocation.getLocationType();
        double longitude = lastKnownLocation.getLongitude();
        double latitude = lastKnownLocation.getLatitude();
        try {
            // 非类型1的定位结果与上一个轨迹点相距超过200米时不上传
            if (locationType != 1 && lastTracePoint != null &&
                    !TextUtils.isEmpty(lastTracePoint.getLatitude()) && !TextUtils.isEmpty(lastTracePoint.getLongitude())) {
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(latitude, longitude),
                        new LatLng(Double.parseDouble(lastTracePoint.getLatitude()), Double.parseDouble(lastTracePoint.getLongitude())));

                LogUtils.debug("updateTrajectory() distance = " + distance);
                if (distance > 200) {
                    return;
                }
            }

            // The converted pair goes to the first two parameters and the location's own
            // coordinates to the last two.
            Double[] gcjRealLatLon = CoordinateConverter.convertFromGcj(longitude, latitude);
            uploadTrajectory(gcjRealLatLon[0], gcjRealLatLon[1], longitude, latitude);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("updateTrajectory() e = " + e);
        }
    }

    /**
     * 上传巡查轨迹
     */
    private void uploadTrajectory(double patrolTraceGcjLon, double patrolTraceGcjLat, double patrolTraceLon, double patrolTraceLat) {
        // Skips the upload when no token is stored or when any coordinate is below 1, which also
        // rejects a fix with zero coordinates.
        String token = PreferenceHelper.getString(getApplicationContext(), "token");
        if (TextUtils.isEmpty(token) || patrolTraceGcjLon < 1 || patrolTraceGcjLat < 1 || patrolTraceLon < 1 || patrolTraceLat < 1) {
            return;
        }
        InspectParamBean bean = new InspectParamBean();
        bean.setRecordId(recordId);
        InspectParamBean.PatrolTraceBean patrolTraceBean = new InspectParamBean.PatrolTraceBean(patrolTraceGcjLon, patrolTraceGcjLat);
        List<InspectParamBean.PatrolTraceBean> patrolTraceBeans = new ArrayList<>();
        patrolTraceBeans.add(patrolTraceBean);

        // The converted pair is sent as patrolTrace and the location's own coordinates as
        // patrolTraceGcj.
        bean.setPatrolTrace(patrolTraceBeans);
        InspectParamBean.PatrolTraceBean patrolTraceGcjBean = new InspectParamBean.PatrolTraceBean(patrolTraceLon, patrolTraceLat);
        List<InspectParamBean.PatrolTraceBean> patrolTraceGcjBeans = new ArrayList<>();
        patrolTraceGcjBeans.add(patrolTraceGcjBean);

        bean.setPatrolTraceGcj(patrolTraceGcjBeans);
        bean.setPauseType(pauseType);

        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/duty/App/public_patrol_trace/update_patrol_trace")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.debug("uploadTrajectory() response = " + response);
                InspectTraceBean response1 = new Gson().fromJson(response, InspectTraceBean.class);
                int code = response1.getCode();
                if (20000 == code) {
                    // After the first success pauseType goes back to "0", so only the first upload
                    // after resuming carries "1".
                    pauseType = "0";
                    InspectTraceBean.DataBean data = response1.getData();
                    double length = data.getLength();
                    // Same display rule as in loadIntentData: 1.25 gives "1.25km", 0.25 gives
                    // "250m".
                    if (length >= 1) {
                        tvDistance.setText(length + "km");
                    } else {
                        tvDistance.setText((int) (length * 1000) + "m");
                    }

                    // The server trace replaces the local list, discarding points appended locally
                    // since the last response, and becomes the reference point for the next
                    // distance check.
                    List<InspectLocationBean> patrolTraceGcj = data.getPatrolTraceGcj();
                    if (patrolTraceGcj.size() > 0) {
                        trackPoints.clear();
                        trackPoints.addAll(patrolTraceGcj);
                        lastTracePoint = trackPoints.get(trackPoints.size() - 1);
                        updateWorkTraceOverlay(trackPoints);
                    }
                } else {
                    String message = response1.getMessage();
                    AppUtils2.handleResponseMessage(InspectWaterActivity.this, message);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("uploadTrajectory():" + e);
                ToastUtils.showText("上传轨迹失败");
            }
        });
    }

    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // On the first fix with error code 0 this marks location as ready, centers the map and
            // recolors the start and continue buttons; during a patrol every good fix also posts
            // MSG_ADD_TRACE_POINT. Failed fixes change no state.
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");

                    if (!locationReady) {
                        locationReady = true;

                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                        tvStartInspect.setSolidColor(Color.parseColor("#3cab63"));
                        tvContinueInspect.setSolidColor(Color.parseColor("#3cab63"));
                    }

                    if (inspecting) {
                        handler.sendEmptyMessage(MSG_ADD_TRACE_POINT);
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
            } else {
                LogUtils.debug("location == null");
            }
        }
    };

}
