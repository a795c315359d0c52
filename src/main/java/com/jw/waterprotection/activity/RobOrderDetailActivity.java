/*
 * Shows one task record looked up by the robOrderId intent extra: onCreate binds views, initView
 * prepares the avatar row and the map, bindEvents wires clicks, and loadDetail fetches the record.
 * A successful response goes to fillDetail, which fills the texts and progress bar, stores the
 * counts in fields, asks loadUserImages for avatars when anyone has joined, and hands the boundary
 * string to drawRange. drawRange adds a polygon and centers the camera, and when the task has a
 * location it calls requestAddress, whose reply feeds addMarker and createMarkerView. The stored
 * counts are later read by showSituationDialog, so a dialog opened before the detail arrives
 * receives their default values.
 */
package com.jw.waterprotection.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.RobOrderUserListAdapter;
import com.jw.waterprotection.bean.RobOrderDetailBean;
import com.jw.waterprotection.bean.RobOrderUserListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.RobOrderUserSituationDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.ActivityCollector;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RobOrderDetailActivity extends AppCompatActivity {


    /**
     * 页面数据
     */
    public AMap aMap;
    /**
     * Read once from the intent in initView, defaulting to 0 when the extra is absent; sent by
     * every request here and passed on to the dialog.
     */
    public int robOrderId;
    /**
     * Set only by fillDetail; also the divisor of the progress percentage, so 0 leaves the bar
     * unchanged.
     */
    public int peopleLimit;
    /**
     * Decides whether avatars are requested and the joined-count label is shown; 0 hides the
     * label.
     */
    public int raceNum;
    /**
     * Kept as the server's string and shown as received, unlike the int counts around it.
     */
    public String accomplish;
    /**
     * Holds the avatar entries; loadUserImages refills it with at most six.
     */
    public RobOrderUserListAdapter adapter;
    public String residueNum;


    /**
     * ButterKnife 绑定的控件
     */
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_waterName)
    public TextView tvWaterName;
    @BindView(R.id.tv_orderType)
    public TextView tvOrderType;
    @BindView(R.id.tv_initiator)
    public TextView tvInitiator;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.iv_orderState)
    public ImageView ivOrderState;
    @BindView(R.id.iv_view_detail_situation)
    public ImageView ivViewDetailSituation;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_accomplish_num)
    public TextView tvAccomplishNum;
    @BindView(R.id.tv_remainder_num)
    public TextView tvRemainderNum;
    @BindView(R.id.rv_head_portrait)
    public RecyclerView rvHeadPortrait;
    @BindView(R.id.tv_accomplish_num_2)
    public TextView tvAccomplishNum2;
    @BindView(R.id.mapView)
    public MapView mMapView;
    @BindView(R.id.tv_shortestTime)
    public TextView tvShortestTime;
    @BindView(R.id.tv_shortestDistance)
    public TextView tvShortestDistance;
    @BindView(R.id.tv_orderStartTime)
    public TextView tvOrderStartTime;
    @BindView(R.id.tv_orderEndTime)
    public TextView tvOrderEndTime;
    @BindView(R.id.tv_userType)
    public TextView tvUserType;
    @BindView(R.id.tv_orderDescribe)
    public TextView tvOrderDescribe;
    @BindView(R.id.tv_raceState)
    public CustomTextView tvRaceState;


    /**
     * 固定字体缩放比例为 1，使界面不随系统字体大小变化。
     */
    @Override
    public Resources getResources() {
        // The configuration is changed in place and pushed back through updateConfiguration only
        // when the scale differs, so every later resource lookup made through this override
        // ignores the system font setting.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            Configuration c = resources.getConfiguration();
            c.fontScale = 1;
            resources.updateConfiguration(c, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A font change arriving at runtime is undone by running the override above again.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_detail);
        // Registered with ActivityCollector here and removed again in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        // Binding must come before initView, which touches the bound views and the map view.
        ButterKnife.bind(this);

        initView(savedInstanceState);
        bindEvents();

        // The request goes out after initView so robOrderId is already read and aMap exists when
        // drawRange runs.
        loadDetail();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the map view release its resources along with the activity.
        mMapView.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }


    @OnClick({R.id.img_toolbar_back})
    public void onViewClicked() {
        finish();
    }


    /**
     * 设置控件属性
     *
     * @param savedInstanceState 用于 mMapView 的 onCreate()
     */
    private void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        robOrderId = intent.getIntExtra("robOrderId", 0);

        tvTitle.setText("任务详情");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        rvHeadPortrait.setLayoutManager(linearLayoutManager);
        // Disabling nested scrolling keeps the horizontal avatar row out of its parent's nested
        // scrolling.
        rvHeadPortrait.setNestedScrollingEnabled(false);

        adapter = new RobOrderUserListAdapter();
        rvHeadPortrait.setAdapter(adapter);

        mMapView.onCreate(savedInstanceState);// 创建地图
        // getMap is called only after the map view's onCreate above.
        aMap = mMapView.getMap();

        // Zoom is set only here; drawRange later changes just the center, so level 14 stays in
        // effect.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
    }


    private void loadUserImages() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect/rob_order_user/get_user_images")
                .addParams("robOrderId", String.valueOf(robOrderId))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception error, int id) {
                        Logger.e("Exception:" + error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final Gson gson = new Gson();
                        RobOrderUserListBean bean = gson.fromJson(response, RobOrderUserListBean.class);
                        // A code of 20000 counts as success throughout this class; any other code
                        // or an empty list leaves the current avatars untouched.
                        if (20000 == bean.getCode()) {
                            List<RobOrderUserListBean.DataBean> list = bean.getData();
                            if (list.size() > 0) {
                                // Old entries are cleared first so a repeated load replaces rather
                                // than appends.
                                adapter.getData().clear();

                                // Caps the row at six avatars: nine users show the first six, four
                                // users show all four.
                                if (list.size() > 6) {
                                    List<RobOrderUserListBean.DataBean> list2 = list.subList(0, 6);
                                    adapter.addData(list2);
                                } else {
                                    adapter.addData(list);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 发送请求 获取任务详情
     */
    private void loadDetail() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect/rob_order/app/byId")
                .addParams("robOrderId", String.valueOf(robOrderId))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception error, int id) {
                        Logger.e("Exception:" + error);
                        // Network failures show a toast; a non-success code instead passes the
                        // server message to AppUtils2.handleResponse below.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        final Gson gson = new Gson();
                        RobOrderDetailBean bean = gson.fromJson(response, RobOrderDetailBean.class);
                        if (20000 == bean.getCode()) {
                            RobOrderDetailBean.DataBean detail = bean.getData();
                            fillDetail(detail);
                        } else {
                            AppUtils2.handleResponse(RobOrderDetailActivity.this, bean.getMessage());
                        }
                    }
                });
    }


    /**
     * 任务详情界面 数据填充
     */
    private void fillDetail(RobOrderDetailBean.DataBean detail) {
        tvWaterName.setText(detail.getWaterName());

        tvOrderType.setText("任务类型：" + detail.getOrderType());

        tvInitiator.setText("发起人：" + detail.getInitiator());

        tvScore.setText("+" + detail.getScore());

        // Stored in fields so showSituationDialog can pass the same values later.
        peopleLimit = detail.getPeopleLimit();
        accomplish = detail.getAccomplish();
        raceNum = detail.getRaceNum();
        residueNum = detail.getResidueNum();

        tvOrderNum.setText(String.valueOf(peopleLimit));
        // Shows completed over joined, e.g. "2/5".
        tvAccomplishNum.setText(accomplish + "/" + raceNum);
        tvRemainderNum.setText(residueNum);

        int p = 0; // progress
        // Guards the division: raceNum 2 of peopleLimit 3 gives 66.67, cast down to 66; a limit of
        // 0 skips setProgress and the bar keeps its previous value.
        if (peopleLimit != 0) {
            double pro = ((double) raceNum / peopleLimit) * 100;
            p = (int) pro;
            mProgressBar.setProgress(p);
        }

        // With nobody joined the label is hidden and no avatar request is made; raceNum 5 yields
        // the label "等5人抢单" and triggers loadUserImages.
        if (0 == raceNum) {
            tvAccomplishNum2.setVisibility(View.GONE);
        } else {
            loadUserImages();
            tvAccomplishNum2.setVisibility(View.VISIBLE);
            String text = String.format(Locale.getDefault(), "等%d人抢单", raceNum);
            tvAccomplishNum2.setText(text);
        }

        tvShortestTime.setText(detail.getShortestTime() + "分钟");
        tvShortestDistance.setText(detail.getShortestDistance() + "米");

        tvOrderStartTime.setText(detail.getOrderStartTime());
        tvOrderEndTime.setText(detail.getOrderEndTime());

        List<String> list = detail.getUserType();
        // Joins the user types with "、", so ["A","B","C"] becomes "A、B、C"; an empty list leaves
        // the text view as the layout set it.
        if (list.size() > 0) {
            StringBuilder sb = null;
            for (int i = 0; i < list.size(); i++) {
                if (null == sb) {
                    sb = new StringBuilder(list.get(i));
                } else {
                    sb.append("、").append(list.get(i));
                }
            }
            tvUserType.setText(sb.toString());
        }

        tvOrderDescribe.setText(detail.getOrderDescribe());

        String raceStatus = detail.getRaceState();
        String orderState = detail.getOrderState();
        // Only state "1" changes the race button: it is disabled, its text depends on raceStatus
        // being "1", and its fill color is replaced; other known states only swap the state icon,
        // and unknown values clear it to transparent.
        switch (orderState) {
            case "1":
                ivOrderState.setBackgroundResource(R.mipmap.icon_activity_not_started);

                tvRaceState.setEnabled(false);
                if ("1".equals(raceStatus)) {
                    tvRaceState.setText("权限不够,无法抢单");
                } else {
                    tvRaceState.setText("抢单");
                }
                tvRaceState.setSolidColor(Color.parseColor("#64019AFF"));

                break;
            case "2":
                ivOrderState.setBackgroundResource(R.mipmap.icon_activity_in_progress);
                break;
            case "3":
                ivOrderState.setBackgroundResource(R.mipmap.icon_activity_is_over);
                break;
            default:
                ivOrderState.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        switch (raceStatus) {
            case "1":

                break;
            case "2":

                break;
            case "3":

                break;
            case "4":

                break;
            case "5":

                break;
            case "6":

                break;
        }

        // Any parse or map error from drawRange is logged here, so a bad boundary or location
        // never undoes the fields already filled above.
        try {
            String longitude = detail.getLocationLongitude(); // 经度
            String latitude = detail.getLocationLatitude(); // 纬度
            drawRange(detail.getCustomRange(), longitude, latitude);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("addRangeOverlay() Exception:" + e);
        }
    }


    /**
     * 绑定事件监听
     */
    private void bindEvents() {
        // throttleFirst lets the first click through and drops any others in the following two
        // seconds.
        RxView.clicks(tvRaceState)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object v) throws Exception {
                    }
                });

        // The state icon and the joined-count label open the same dialog, each throttled to one
        // click per second so fast taps do not stack dialogs.
        RxView.clicks(ivViewDetailSituation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object v) throws Exception {
                        showSituationDialog();
                    }
                });

        RxView.clicks(tvAccomplishNum2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object v) throws Exception {
                        showSituationDialog();
                    }
                });
    }


    /**
     * 显示抢单人员情况对话框
     */
    private void showSituationDialog() {
        Bundle bundle = new Bundle();
        // robOrderId goes as a string while peopleLimit and raceNum go as ints; the dialog gets
        // whatever fillDetail last stored.
        bundle.putString("robOrderId", String.valueOf(robOrderId));
        bundle.putInt("peopleLimit", peopleLimit);
        bundle.putString("accomplish", accomplish);
        bundle.putInt("raceNum", raceNum);
        bundle.putString("residueNum", residueNum);
        RobOrderUserSituationDialogFragment newFragment = RobOrderUserSituationDialogFragment.newInstance(bundle);
        newFragment.show(getSupportFragmentManager(), "tag");
    }


    /**
     * 在地图上添加地址标记
     */
    private void addMarker(String address, String longitude, String latitude) {
        LatLng point;
        MarkerOptions markerOptions;

        try {
            // A parse failure skips the marker; the exception is only printed.
            double lon = Double.parseDouble(longitude);
            double lat = Double.parseDouble(latitude);
            // LatLng takes latitude first, the reverse of this method's parameter order.
            point = new LatLng(lat, lon);

            markerOptions = new MarkerOptions();
            markerOptions.position(point);
            // The inflated view is rendered into the marker's icon image.
            markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(address)));
            markerOptions.setFlat(false);
            markerOptions.draggable(false); // 设置 Marker 不可拖拽
            aMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建标志的显示文本视图
     *
     * @return 地址 显示控件视图
     */
    @SuppressLint("InflateParams")
    private View createMarkerView(String address) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent because the view is never attached to a window, only turned
        // into a marker icon.
        View infoWindow = layoutInflater.inflate(R.layout.item_map_marker_info, null);
        CustomTextView mTextView = infoWindow.findViewById(R.id.tv_info); // 显示地址的文本控件
        ImageView icon = infoWindow.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        // Icon fixed at 55 by 44 dp, converted to pixels for this screen.
        lp.height = DensityUtils.dp2px(this, 44f);
        lp.width = DensityUtils.dp2px(this, 55f);
        icon.setLayoutParams(lp);

        mTextView.setText(address);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#FF333333"));
        mTextView.setDefaultStroke(1, Color.parseColor("#FFB9B9B9"));

        // Placeholder and error use the same drawable as the load itself, so the icon shows that
        // image whatever the outcome.
        RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.icon_start_point_marker)
                .error(R.mipmap.icon_start_point_marker);
        Glide.with(RobOrderDetailActivity.this)
                .load(R.mipmap.icon_start_point_marker)
                .apply(mRequestOptions)
                .into(icon);

        return infoWindow;
    }


    /**
     * 在地图上绘制范围
     */
    private void drawRange(String boundaryString, String longitude, String latitude) throws Exception {
        // An empty boundary returns before anything is drawn or the camera moves, so no marker is
        // requested either.
        if (TextUtils.isEmpty(boundaryString)) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // Expects bracketed "lng,lat" pairs: "[[120.1,30.2],[120.3,30.4]]" splits on "]," into
        // "[[120.1,30.2" and "[120.3,30.4]]", and stripping every bracket leaves "120.1,30.2" and
        // "120.3,30.4". A piece without two numbers throws, caught in fillDetail.
        String[] clusterArray = boundaryString.split("],");
        for (int i = 0; i < clusterArray.length; i++) {
            String cluster;
            cluster = clusterArray[i];
            cluster = cluster.replaceAll("\\[", "");
            cluster = cluster.replaceAll("]", "");
            String[] clusterPoint = cluster.split(",");
            // 经度（Longitude）、纬度（Latitude）的缩写
            double lng = Double.parseDouble(clusterPoint[0]);// 经度
            double lat = Double.parseDouble(clusterPoint[1]);// 纬度

            // LatLng takes latitude first, so the pair order is swapped here.
            LatLng point = new LatLng(lat, lng);
            points.add(point);
        }

        PolygonOptions polygon = new PolygonOptions();
        polygon.addAll(points);
        polygon.strokeWidth(1).strokeColor(Color.parseColor("#FF0375DE")).fillColor(Color.parseColor("#600196EC"));
        aMap.addPolygon(polygon);

        // 添加地址标记
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // 将经纬度字符串转为 LatLng 需要的 double
            double d1;
            double d2;
            // A malformed location throws here after the polygon has already been added; the
            // exception ends in fillDetail's catch.
            d1 = Double.parseDouble(latitude);
            d2 = Double.parseDouble(longitude);
            LatLng position = new LatLng(d1, d2);
            // With both coordinates present the camera centers on the task location and the
            // address lookup follows.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
            // 获取经纬度对应的地址要使用后台接口
            requestAddress(longitude, latitude);
        } else if (points.size() > 0) {
            // Without a location the camera centers on the middle boundary point: with five
            // points, index 5 / 2 = 2.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(points.size() / 2)));
        }
    }


    /**
     * 获取经纬度对应的地址
     */
    private void requestAddress(final String longitude, final String latitude) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/gis/inverse/open/getAddressByLonLat")
                .addParams("lonLatStr", longitude + "," + latitude)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception error, int id) {
                        Logger.e("Exception:" + error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // A non-success code adds no marker; a JSON parse error is only
                            // printed.
                            if (20000 == jsonObject.optInt("code")) {
                                JSONObject obj = jsonObject.optJSONObject("data");
                                String address = obj.optString("address");
                                String town = obj.optString("town");
                                // When the town name appears in the address, a line break follows
                                // every occurrence of it, so "XTownYRoad" with town "XTown" shows
                                // as two lines; otherwise the address is used unchanged.
                                if (!TextUtils.isEmpty(town) && address.contains(town)) {
                                    address = address.replace(town, town + "\n");
                                    addMarker(address, longitude, latitude);
                                } else {
                                    addMarker(address, longitude, latitude);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
