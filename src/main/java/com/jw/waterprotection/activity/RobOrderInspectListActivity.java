/*
 * Lists patrol orders that users can grab, either as a paged list near the device or as map
 * markers around the map centre. onCreate binds the views, sets up the map and starts location.
 * The first successful fix stores the coordinates, centres the camera, stops location and loads
 * the first list page. The filters (order state, range, institution, water) are read from views
 * and fields when each request is built, and refreshData reloads whichever mode is visible. In map
 * mode, each pan reloads markers, and a marker's snippet indexes into mapOrders so a tap can open
 * the order dialog.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.RobOrderInspectListAdapter;
import com.jw.waterprotection.bean.RobOrderInspectListBean;
import com.jw.waterprotection.bean.RobOrderInspectMapBean;
import com.jw.waterprotection.bean.RobOrderListParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.RobOrderInspectDialogFragment;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ActivityCollector;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives button taps inside list rows and map camera changes; the camera callbacks are what
 * reload map data after a pan.
 */
public class RobOrderInspectListActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemChildClickListener, AMap.OnCameraChangeListener {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.iv_mode)
    public ImageView ivMode;
    @BindView(R.id.tv_mode)
    public TextView tvMode;
    @BindView(R.id.tv_orderState)
    public TextView tvOrderState;
    @BindView(R.id.tv_range)
    public TextView tvRange;
    @BindView(R.id.tv_institution)
    public TextView tvInstitution;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_clear_waterName)
    public ImageView ivClearWaterName;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mapView)
    public MapView mMapView;

    /**
     * Holds every list page loaded so far, because each page is appended; refreshData empties it
     * before reloading page 1.
     */
    public RobOrderInspectListAdapter adapter;
    /**
     * Shown in initView and dismissed only by the first successful fix, so a failed fix leaves it
     * up until the user cancels it.
     */
    public ProgressDialog progressDialog;

    public AMap aMap;
    /**
     * Set by the first fix and after every pan; loadMapData and marker taps do nothing while it is
     * null.
     */
    public LatLng centerLatLng;
    /**
     * Device coordinates as strings, taken from the fix; loadListData sends no request while
     * either is empty, so list results are always relative to the device, not the map centre.
     */
    public String longitude;
    public String latitude;
    public MyLocationStyle locationStyle;
    public static final float DEFAULT_ZOOM = 18;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    /**
     * Set from the institution dialog and sent as insId only when non-empty.
     */
    public String institutionId;
    /**
     * Switching into map mode calls loadMapData only while this is true; it becomes false once a
     * map load returns at least one order.
     */
    public boolean needMapReload = true;
    /**
     * Set from the water picker result and reset to an empty string by the clear button, which
     * drops it from the request parameters.
     */
    public String waterId;

    /**
     * One-based list page; it is incremented before a load-more request and decremented when that
     * request fails, so a retry asks for the same page.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Compared with each finished camera position to tell a pan (same zoom) from a zoom.
     */
    public float lastZoom = DEFAULT_ZOOM;
    /**
     * Kept in step with the markers: marker i carries snippet "i", and the click listener reads
     * mapOrders.get(i).
     */
    public List<RobOrderInspectMapBean.DataBean> mapOrders = new ArrayList<>();

    /**
     * On success, records the coordinates, hides the progress dialog, centres the camera, stops
     * the client and loads the list. On failure, it only logs the error details, so nothing loads
     * until a later fix succeeds.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                StringBuffer buffer = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    buffer.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    longitude = String.valueOf(aMapLocation.getLongitude());
                    buffer.append("经    度    : " + longitude + "\n");
                    latitude = String.valueOf(aMapLocation.getLatitude());
                    buffer.append("纬    度    : " + latitude + "\n");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    centerLatLng = latLng;
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng));
                    // Stopping here makes location one-shot, even though the option asks for
                    // continuous fixes every 2000 ms.
                    locationClient.stopLocation();
                    // In map mode this returns without a request, because loadListData checks
                    // isListMode.
                    loadListData();
                } else {
                    buffer.append("定位失败" + "\n");
                    buffer.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    buffer.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    buffer.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }
                Logger.d("result = " + buffer.toString());
            }
        }
    };

    /**
     * ButterKnife.bind must run before initView, which uses the bound views; initMap creates aMap
     * before startLocation, whose callback moves aMap's camera.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_inspect_list);
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
        initMap(savedInstanceState);
        startLocation();
    }

    @Override
    public void onDestroy() {
        // The MapView gets its destroy call, and the location client is stopped, destroyed and
        // nulled so no further fixes arrive.
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The MapView needs each lifecycle callback forwarded, so onPause, onResume and
     * onSaveInstanceState each pass through to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Also shows the progress dialog that stays up until the first fix; swipe-to-refresh and
     * load-more both feed back into loadListData.
     */
    private void initView() {
        TextView tvRight = findViewById(R.id.tv_toolbar_right);
        tvRight.setText("我的\n抢单");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RobOrderInspectListActivity.this, MyRobOrderListActivity.class));
            }
        });

        tvTitle.setText("抢单巡河");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("获取位置中...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RobOrderInspectListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request, so loadListData asks for the next page;
                // both failure paths in loadListData undo this.
                page += 1;
                loadListData();
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * mMapView.onCreate must receive the saved state before getMap is used. Sets the starting zoom
     * to 18, draws the location dot with a transparent accuracy circle and registers this activity
     * for camera events.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //缩放保持预定状态
        aMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        locationStyle = new MyLocationStyle();
        //每隔2000毫秒蓝点位置即移动刷新一次
        locationStyle.interval(2000);
        locationStyle.myLocationType(5);
        //精度圈边框透明
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //精度圈填充透明
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
        // Camera events drive map reloads through onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Handles the toolbar back button, the mode toggle, the filters, the water search and the
     * clear-water button.
     */
    @OnClick({R.id.img_toolbar_back, R.id.iv_mode, R.id.tv_orderState, R.id.tv_range, R.id.tv_institution, R.id.tv_search, R.id.iv_clear_waterName, R.id.tv_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_mode:
            case R.id.tv_mode:
                // The mode is derived from the visibility of the swipe layout, so hiding it is
                // what puts the screen into map mode. The range filter is hidden too, because map
                // requests send no distance.
                if (isListMode()) {
                    //地图模式
                    ivMode.setBackgroundResource(R.mipmap.icon_mode_map);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    tvRange.setVisibility(View.GONE);
                    tvMode.setText("地图模式");
                    // Loads only on the first switch, or while earlier map loads returned nothing;
                    // later reloads come from panning.
                    if (needMapReload) {
                        loadMapData();
                    }
                } else {
                    //列表模式
                    ivMode.setBackgroundResource(R.mipmap.icon_mode_list);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    tvRange.setVisibility(View.VISIBLE);
                    tvMode.setText("列表模式");
                }
                break;
            case R.id.tv_orderState:
                showPopupList(getOrderStateOptions(), tvOrderState);
                break;
            case R.id.tv_range:
                showPopupList(getRangeOptions(), tvRange);
                break;
            case R.id.tv_institution:
                showInstitutionDialog();
                break;
            case R.id.tv_search:
                // Request code 10 is matched in onActivityResult together with result code 100.
                startActivityForResult(new Intent(this, SelectWaterListActivity.class), 10);
                break;
            case R.id.iv_clear_waterName:
                tvSearch.setText("");
                // An empty string, not null, so the TextUtils.isEmpty checks leave waterId out of
                // later requests.
                waterId = "";
                ivClearWaterName.setVisibility(View.GONE);
                refreshData();
                break;
        }
    }

    /**
     * 创建定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        // The local variable hides the field; startLocation assigns the returned option to the
        // field.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置是否gps优先，只在高精度模式下有效。默认关闭
        locationOption.setGpsFirst(true);
        //设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(2000);
        //设置是否单次定位
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新
        //onceLocationLatest 在单次定位情况下，此参数可以控制设备定位时获取设备3秒内wifi最新的扫描结果
        locationOption.setOnceLocationLatest(false);
        //允许WiFi扫描
        locationOption.setWifiScan(true);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        return locationOption;
    }

    /**
     * The client created here is the one stopped after the first fix and destroyed in onDestroy.
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = createLocationOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * No separate mode flag exists; the swipe layout's visibility, set in onViewClicked, is the
     * only source.
     */
    private boolean isListMode() {
        return mSwipeRefreshLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Works in the MapView's own pixel space: half its width and half its height, then projected
     * to LatLng. Example: left 0, right 1080, top 200, bottom 1800 gives point (540, 800).
     * Subtracting left and top means the view's offset in its parent does not matter.
     */
    public LatLng getMapCenter() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        int x = (int) (right - left) / 2;
        int y = (int) (bottom - top) / 2;
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    /**
     * Returns without a request until a fix exists or while in map mode. Sends page and pageSize,
     * plus each filter only when it has a non-empty value, and appends the results to the adapter.
     */
    private void loadListData() {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return;
        if (!isListMode()) return;

        // Only a first page shows the pull-to-refresh spinner; later pages use the adapter's
        // load-more footer.
        if (page == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        RobOrderListParamBean param = new RobOrderListParamBean(String.valueOf(page), String.valueOf(pageSize));
        param.setLongitude(longitude);
        param.setLatitude(latitude);
        // "不限" and any unknown label map to an empty string, so no distance is sent.
        String range = getRangeValue();
        if (!TextUtils.isEmpty(range)) {
            param.setDistance(range);
        }
        String orderState = getOrderStateCode();
        if (!TextUtils.isEmpty(orderState)) {
            param.setOrderState(orderState);
        }
        if (!TextUtils.isEmpty(institutionId)) {
            param.setInsId(institutionId);
        }
        if (!TextUtils.isEmpty(waterId)) {
            param.setWaterId(waterId);
        }

        String json = new Gson().toJson(param);
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/rob_order/app/list")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Matches the spinner, which was shown only for page 1.
                        if (page == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        RobOrderInspectListBean bean = new Gson().fromJson(response, RobOrderInspectListBean.class);
                        // 20000 is the success code checked by every response handler in this
                        // class.
                        if (20000 == bean.getCode()) {
                            List<RobOrderInspectListBean.DataBean.ListBean> list = bean.getData().getList();
                            // A non-empty page is appended and the footer is reset. A short page,
                            // such as 7 of 10 or 0, ends load-more. A page of exactly 10 leaves
                            // load-more on, and the next request may return 0 and then end it.
                            if (list.size() > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                            if (list.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the load-more increment so a retry asks for the same page;
                            // page 1 never drops to 0.
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                            AppUtils2.handleResponse(RobOrderInspectListActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        if (page == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Only pages above 1 were reached through the load-more increment, so
                            // only they are rolled back.
                            page--;
                        }
                        // The failed footer stays, so a tap retries the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * 加载地图模式下的数据
     */
    private void loadMapData() {
        // Uses the map centre, not the device fix. There is no paging and no distance, and the
        // marker set is fully replaced on success.
        if (centerLatLng == null) return;
        if (isListMode()) return;
        // These locals hide the device-coordinate fields, which stay unchanged; values are
        // formatted to six decimals.
        String latitude = AppUtils2.formatSixDecimals(centerLatLng.latitude);
        String longitude = AppUtils2.formatSixDecimals(centerLatLng.longitude);
        Logger.d("loadMapData()\n" +
                "longitude = " + longitude + "\n" +
                "latitude = " + latitude);

        RobOrderListParamBean param = new RobOrderListParamBean();
        param.setLongitude(longitude);
        param.setLatitude(latitude);
        String orderState = getOrderStateCode();
        if (!TextUtils.isEmpty(orderState)) {
            param.setOrderState(orderState);
        }
        if (!TextUtils.isEmpty(institutionId)) {
            param.setInsId(institutionId);
        }
        if (!TextUtils.isEmpty(waterId)) {
            param.setWaterId(waterId);
        }

        String json = new Gson().toJson(param);
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect/rob_order/app/list_by_map")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        RobOrderInspectMapBean bean = new Gson().fromJson(response, RobOrderInspectMapBean.class);
                        if (20000 == bean.getCode()) {
                            // Markers and mapOrders are cleared together so that snippet indexes
                            // stay aligned with the list.
                            mapOrders.clear();
                            aMap.clear(false);
                            List<RobOrderInspectMapBean.DataBean> data = bean.getData();
                            // An empty result leaves the map cleared and needMapReload unchanged.
                            if (data.size() > 0) {
                                mapOrders.addAll(data);
                                needMapReload = false;
                                addMarkers(data);
                            }
                        } else {
                            AppUtils2.handleResponse(RobOrderInspectListActivity.this, bean.getMessage());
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
     * Reloads only the visible mode. In list mode it resets to page 1 and empties the adapter
     * first, so the new first page replaces the old results instead of being appended to them.
     */
    private void refreshData() {
        if (isListMode()) {
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            loadListData();
        } else {
            loadMapData();
        }
    }

    /**
     * 抢单
     */
    private void grabOrder(String robOrderId) {
        // Sends robOrderId as a query parameter. On code 20000 it shows a toast and refreshes the
        // visible mode. Otherwise it shows the server message, URL-decoded as UTF-8, in a dialog.
        // Parse or decode errors are only printed.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/protect/rob_order/race_control")
                .addParams("robOrderId", robOrderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            if (20000 == code) {
                                ToastUtils.showShortUncenteredReusableToast("抢单成功");
                                refreshData();
                            } else {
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
     * A null name is shown as empty text; the selected code is not used here.
     */
    private void showInstitutionDialog() {
        SelectInstitutionDialogFragment.newInstance()
                .setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
                    @Override
                    public void onInstitutionSelected(DialogFragment dialog, String id, String name, String code) {
                        institutionId = id;
                        String text = TextUtils.isEmpty(name) ? "" : name;
                        tvInstitution.setText(text);
                        refreshData();
                    }
                }).show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    /**
     * Shared by the order-state and range filters. The chosen label is written to the anchor view,
     * and that text is itself the filter value, because getOrderStateCode and getRangeValue read
     * the view's text.
     */
    private void showPopupList(final List<String> items, final TextView anchor) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView lvClassify = contentView.findViewById(R.id.lv_classify);
        lvClassify.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        ColorDrawable drawable = new ColorDrawable(Color.GRAY);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setFocusable(true);
        //设置点击事件外PopupWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        //PopupWindow隐藏后的回调函数
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha to 1.0 when the popup closes.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText must come before refreshData, because the request reads the anchor's
                // text.
                String text = items.get(position);
                anchor.setText(text);
                refreshData();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Labels must match the cases in getOrderStateCode exactly; "全部" falls to the default, so no
     * state is sent.
     */
    public List<String> getOrderStateOptions() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("未开始");
        list.add("已开始");
        list.add("已结束");
        return list;
    }

    /**
     * Example: "已开始" gives "2"; any other text, including the layout's initial text, gives an
     * empty string and the state is omitted.
     */
    public String getOrderStateCode() {
        String text = tvOrderState.getText().toString();
        String code;
        switch (text) {
            case "未开始":
                code = "1";
                break;
            case "已开始":
                code = "2";
                break;
            case "已结束":
                code = "3";
                break;
            default:
                code = "";
        }
        return code;
    }

    /**
     * Labels must match the cases in getRangeValue character for character.
     */
    public List<String> getRangeOptions() {
        List<String> list = new ArrayList<>();
        list.add("500m内");
        list.add("1km内");
        list.add("2km内");
        list.add("3km内");
        list.add("5km内");
        list.add("8km内");
        list.add("10km内");
        list.add("不限");
        return list;
    }

    /**
     * Returns kilometres as a string; "500m内" gives "0.5" and "3km内" gives "3". "不限" and any other
     * text give an empty string.
     */
    public String getRangeValue() {
        String text = tvRange.getText().toString();
        String value;
        switch (text) {
            case "500m内":
                value = "0.5";
                break;
            case "1km内":
                value = "1";
                break;
            case "2km内":
                value = "2";
                break;
            case "3km内":
                value = "3";
                break;
            case "5km内":
                value = "5";
                break;
            case "8km内":
                value = "8";
                break;
            case "10km内":
                value = "10";
                break;
            default:
                value = "";
        }
        return value;
    }

    //---------------------------  列表子项点击  ---------------------------

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RobOrderInspectListBean.DataBean.ListBean item = this.adapter.getItem(position);
        String raceState = item.getRaceState();
        int robOrderId = item.getRobOrderId();
        if (view.getId() == R.id.tv_task_detail) {
            Intent intent = new Intent(this, RobOrderDetailActivity.class);
            intent.putExtra("robOrderId", robOrderId);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_raceState) {
            switch (raceState) {
                case "2":
                    grabOrder(String.valueOf(robOrderId));
                    break;
                case "4":
                    ToastUtils.showShortUncenteredReusableToast("去巡河");
                    break;
                case "5":
                    ToastUtils.showShortUncenteredReusableToast("已完成");
                    break;
                case "6":
                    ToastUtils.showShortUncenteredReusableToast("继续巡河");
                    break;
            }
        }
    }

    /**
     * Places one marker per order at its start coordinates, with snippet i as the index into the
     * same list that loadMapData copied into mapOrders. A parse or colour error skips only that
     * marker, so the other indexes still match. The click listener is set again on each load.
     */
    private void addMarkers(List<RobOrderInspectMapBean.DataBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            try {
                RobOrderInspectMapBean.DataBean bean = dataList.get(i);
                String strLatitude = bean.getStartLat();
                String strLongitude = bean.getStartLon();
                double latitude = Double.parseDouble(strLatitude);
                double longitude = Double.parseDouble(strLongitude);

                LatLng latLng = new LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(bean)));
                markerOptions.setFlat(false)
                        .draggable(false)
                        .snippet(String.valueOf(i));
                aMap.addMarker(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("addItemOverlay() index = " + i + "\nException:" + e);
            }
        }

        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Inflates a marker layout showing the type name and score in the server-supplied colour.
     * Glide loads the type image, with the default type icon as placeholder and error image. An
     * unparsable colour string throws and is caught in addMarkers.
     */
    private View createMarkerView(RobOrderInspectMapBean.DataBean dataBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_map_marker_info, null);
        CustomTextView tvInfo = view.findViewById(R.id.tv_info);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        String score = dataBean.getScore();
        String typeName = dataBean.getOrderTypeName();
        String orderTypeColor = dataBean.getTypeColor();
        String orderTypeImage = dataBean.getTypeImage();

        // The score goes on a second line prefixed with "+", so a score of "5" displays as "+5"
        // under the type name.
        tvInfo.setText(typeName + "\n+" + score);
        tvInfo.setTextColor(Color.parseColor(orderTypeColor));
        tvInfo.setDefaultStroke(2, Color.parseColor(orderTypeColor));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_rob_order_type)
                .error(R.mipmap.icon_rob_order_type);
        Glide.with(this)
                .load(orderTypeImage)
                .apply(options)
                .into(ivIcon);
        return view;
    }

    /**
     * Turns the snippet back into an index, looks up robOrderId in mapOrders and opens the order
     * dialog with the current map centre at six decimals. Returning true marks the tap as handled,
     * and any parse or index error is only printed.
     */
    public AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                if (centerLatLng != null) {
                    int index = Integer.parseInt(marker.getSnippet());
                    int robOrderId = mapOrders.get(index).getRobOrderId();
                    String formatLatitude = AppUtils2.formatSixDecimals(centerLatLng.latitude);
                    String formatLongitude = AppUtils2.formatSixDecimals(centerLatLng.longitude);
                    RobOrderInspectDialogFragment.newInstance(robOrderId, formatLongitude, formatLatitude)
                            .show(getSupportFragmentManager(), "tag");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Left empty; reloading waits for the camera to settle in onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Same zoom as lastZoom is treated as a pan: the centre is recomputed and the map reloaded. A
     * different zoom only updates lastZoom. Example: lastZoom 18 and finish at 18 loads; finish at
     * 16.5 stores 16.5 without loading; the next pan at 16.5 loads.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        double longitude = target.longitude;
        double latitude = target.latitude;
        float zoomLevel = cameraPosition.zoom;

        if (lastZoom == zoomLevel) {
            //移动地图
            Logger.d("移动地图 longitude = " + longitude + "\nlatitude = " + latitude);
            // loadMapData still returns early in list mode, so this only stores the centre there.
            centerLatLng = getMapCenter();
            loadMapData();
        } else {
            //缩放地图
            lastZoom = zoomLevel;
            Logger.d("缩放地图");
        }
    }

    /**
     * Only the water picker (request 10) with result 100 applies. A missing waterId extra becomes
     * "0", which is non-empty and so is sent as a filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 100 && data != null) {
            int id = data.getIntExtra("waterId", 0);
            waterId = String.valueOf(id);
            String name = data.getStringExtra("waterName");
            tvSearch.setText(name);
            ivClearWaterName.setVisibility(View.VISIBLE);
            refreshData();
        }
    }

    /**
     * 屏蔽系统字体放大对APP的影响
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources applies the font-scale reset below.
        if (newConfig.fontScale != 1)
            getResources();
    }

    /**
     * Forces fontScale to 1 on every access, so text sizes ignore the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The single button has no listener, so it only closes the dialog.
     */
    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

}
