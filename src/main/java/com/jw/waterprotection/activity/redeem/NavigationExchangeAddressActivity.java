/*
 * Shows an exchange location on an AMap map and lets the user hand its coordinates to an external
 * navigation app. `initViews` reads the `address`, `addressDetail` and `location` extras and
 * parses `location` as "longitude,latitude" into `longitude`/`latitude`. When parsing succeeds, it
 * places a marker, centres the camera there, turns on the my-location dot and starts a continuous
 * location client. The navigation button needs one of three map apps installed and
 * `coordinatesParsed` set; it then converts the coordinates and opens
 * `ChooseNavigationDialogFragment`. The lifecycle overrides forward to `MapView`, and `onDestroy`
 * stops the location client; `getResources` pins the font scale to 1 for every resource lookup.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jw.waterprotection.R;
import com.jw.waterprotection.dialog.ChooseNavigationDialogFragment;

import app.util.ActivityCollector;
import app.util.AppUtils2;
import app.util.CoordinateConverter;

/**
 * 显示兑换地址位置并提供导航
 */
public class NavigationExchangeAddressActivity extends AppCompatActivity {


    /**
     * Kept only as a label; suppressed as unused.
     */
    @SuppressWarnings("unused")
    private final String tag = "Navigation";
    private MapView mapView;
    private AMap aMap;
    /** 在地图上标记兑换地址图标 */
    private Marker exchangeMarker;
    /**
     * Built once in initViews and handed to aMap; kept as a field so the configured style stays
     * referenced for the activity's lifetime.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * Holds a real value only when coordinatesParsed is true; otherwise it stays 0.0 and must not
     * be used for navigation.
     */
    private double longitude;
    private double latitude;
    /** 经纬度是否解析成功 */
    private boolean coordinatesParsed = false;
    /** 经纬度字符串，格式为 经度,纬度 */
    private String locationText = "";
    private String address = "";
    /**
     * Address views are filled once from the intent extras and never updated by location
     * callbacks.
     */
    private TextView tvAddress;
    private TextView tvAddressDetail;

    /** 定位参数 */
    public AMapLocationClientOption clientOption = null;
    /** 定位客户端 */
    public AMapLocationClient locationClient = null;
    /** 正在定位 */
    private boolean locating = true;

    /** 定位回调 */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        // Callbacks are processed only while locating is true; once a successful fix arrives with
        // a non-empty address, locating flips to false and every later callback is ignored, even
        // though the client keeps running until onDestroy.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            StringBuffer sb = new StringBuffer();
            // A null location or a finished search both skip the handler entirely.
            if (amapLocation != null && locating) {
                // AMap reports success with error code 0; any other code goes to the failure
                // branch.
                if (amapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");

                    //纬度
                    double lat = amapLocation.getLatitude();
                    //经度
                    double lon = amapLocation.getLongitude();
                    LatLng latLng = new LatLng(lat, lon);
                    // Only a fix with reverse-geocoded address text ends the search, so fixes
                    // without an address keep locating true and the next 5-second fix is tried.
                    if (!TextUtils.isEmpty(amapLocation.getAddress()))
                        locating = false;
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // The failure branch leaves locating unchanged, so the next callback is still
                    // handled.
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
            }
        }
    };

    /**
     * Builds the options for startLocation: high-accuracy mode preferring GPS, a fix every 5000
     * ms, a 30000 ms network timeout, and address lookup enabled so getAddress can become
     * non-empty and end the search.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //优先使用GPS定位
        clientOption.setGpsFirst(true);
        //设置发送定位请求的时间间隔,5秒发起一次
        clientOption.setInterval(5000);
        //设置联网超时
        clientOption.setHttpTimeOut(30000);
        //返回地址信息
        clientOption.setNeedAddress(true);
        //持续定位
        clientOption.setOnceLocation(false);
        // With continuous mode and this flag off, the client keeps delivering fixes instead of
        // stopping after the first.
        clientOption.setOnceLocationLatest(false);
        //设置定位请求协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // The device sensor is left out, so the bearing comes only from the location source.
        clientOption.setSensorEnable(false);
        //开启Wifi扫描
        clientOption.setWifiScan(true);
        //关闭位置缓存
        clientOption.setLocationCacheEnable(false);
        //设置发生逆地址编码时的语言类型
        clientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // Returns a fresh option object on each call; nothing else holds it except the
        // clientOption field.
        return clientOption;
    }

    /**
     * Creates the client with the application context, attaches the options and locationListener,
     * and starts it. It runs only at the end of a successful initViews, so locationClient stays
     * null when the coordinates fail to parse.
     */
    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //创建定位参数
        clientOption = createLocationOption();
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 初始化页面
     */
    private void initViews(Bundle savedInstanceState) {
        // The same "address" extra feeds both the title text and the destination name later passed
        // to the navigation dialog.
        Intent intent = getIntent();
        String tvTitle = intent.getStringExtra("address");
        address = intent.getStringExtra("address");
        String tvDetail = intent.getStringExtra("addressDetail");
        // Expected in the form "longitude,latitude"; it is parsed further down.
        locationText = intent.getStringExtra("location");

        ImageView imgBack = findViewById(R.id.img_toolbar_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//标题返回按钮

        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText("查看位置");
        tvAddress = findViewById(R.id.tv_address);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvAddress.setText(tvTitle);
        tvAddressDetail.setText(tvDetail);
        // Navigation opens only when one of the three listed map packages is installed and the
        // coordinates were parsed; otherwise a toast explains why.
        findViewById(R.id.tv_toNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any single installed package is enough; which app to use is chosen later in the
                // dialog.
                if (AppUtils2.isAppInstalled(NavigationExchangeAddressActivity.this, "com.baidu.BaiduMap") ||
                        AppUtils2.isAppInstalled(NavigationExchangeAddressActivity.this, "com.autonavi.minimap") ||
                        AppUtils2.isAppInstalled(NavigationExchangeAddressActivity.this, "com.tencent.map")){
                    // coordinatesParsed stays false when the parse below threw, so no meaningless
                    // zero coordinates reach the dialog.
                    if (!coordinatesParsed) {
                        Toast.makeText(NavigationExchangeAddressActivity.this,
                                "坐标转换失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The result is read as index 0 = longitude and index 1 = latitude, and both
                    // are passed on as strings.
                    Double[] lonlat = CoordinateConverter.convert(longitude, latitude);
                    Bundle bundle = new Bundle();
                    bundle.putString("checkedLon", String.valueOf(lonlat[0]));
                    bundle.putString("checkedLat", String.valueOf(lonlat[1]));
                    bundle.putString("dname", address);
                    // The dialog receives checkedLon, checkedLat and dname through its arguments
                    // bundle.
                    ChooseNavigationDialogFragment dialogFragment = ChooseNavigationDialogFragment.newInstance(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "chooseNavigation");
                } else {
                    Toast.makeText(NavigationExchangeAddressActivity.this,
                            "未安装百度/高德/腾讯地图或者地图版本过低", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //展示地图
        //获取地图控件引用
        mapView = findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mapView.getMap();
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        // For "120.15,30.28", splits[0] becomes longitude 120.15 and splits[1] becomes latitude
        // 30.28; note that LatLng below takes latitude first.
        String[] splits = locationText.split(",");
        try {
            longitude = Double.parseDouble(splits[0]);
            latitude = Double.parseDouble(splits[1]);
            coordinatesParsed = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "坐标转换失败", Toast.LENGTH_LONG).show();
            return;
        }

        //根据传递过来的经纬标记位置
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        // decodeResource goes through the overridden getResources, so the font-scale reset also
        // runs here.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_navigation_startexchange_address)));
        markerOptions.setFlat(false); //marker不平贴地图
        exchangeMarker = aMap.addMarker(markerOptions);

        //移动地图中心点到兑换位置
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                new LatLng(latitude, longitude)));

        //展示自己位置
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_navigation_exchange_address_my_location_icon)));//自定义定位蓝点图标
        // The dot refreshes every 5000 ms, the same interval as the location client.
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色、圆形填充颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(38,0,154,255));//设置定位蓝点精度圆圈的填充颜色的方法。
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位蓝点


        startLocation();
    }

    /**
     * On each call, forces fontScale back to 1 when the system value differs, so this screen's
     * text ignores the user's font-size setting. The Resources object is updated in place.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1f) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new non-default font scale is undone right away by calling the getResources override
        // for its side effect.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_navigation_exchange_address);
        // Registration here is paired with removeActivity in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // mapView is always assigned in initViews before any early return, so this call is safe to
        // make unconditionally.
        mapView.onDestroy();
        // The client exists only when the coordinates parsed and startLocation ran, hence the null
        // check.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs every host lifecycle event forwarded to it; onResume and onPause here
        // match the onCreate and onDestroy calls elsewhere.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle that later reaches
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
