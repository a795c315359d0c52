/*
 * Shows one coordinate from the launching intent as a fixed marker on an AMap map and, beside it,
 * the device's own position with a custom style. The intent extras fill the address texts, and
 * "location" holds a "longitude,latitude" string. onCreate parses that string, places and centres
 * the marker at zoom 16, enables the my-location layer and starts a continuous location client.
 * The client's results are only logged, and logging stops once a fix carries a non-empty address.
 * The navigation button converts the stored lng/lat and hands it, with the address, to
 * ChooseNavigationDialogFragment when a supported map app is installed.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ChooseNavigationDialogFragment;

import app.util.ActivityCollector;
import app.util.AppUtils2;
import app.util.CoordinateConverter;
import app.util.ToastUtils;
import app.log.LogUtils;

public class ViewLocationActivity extends AppCompatActivity {
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.mapView)
    public MapView mMapView;
    @BindView(R.id.cl_address_message)
    public ConstraintLayout clAddressMessage;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    public TextView tvAddressDetail;
    @BindView(R.id.tv_toNavigation)
    public CustomTextView tvToNavigation;
    public AMap aMap;
    public MyLocationStyle locationStyle;
    /**
     * Set in onCreate from the first part of the "location" extra and read again by
     * openNavigation; stays 0.0 if parsing failed.
     */
    public double lng;// 经度
    public double lat;//纬度
    public String locationText = "";
    public String address = "";
    public Marker marker;

    @Override
    public Resources getResources() {//禁止APP字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//禁止APP字体大小跟随系统字体大小调节
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            // Called only for its side effect: it re-applies the fontScale reset after the system
            // sends a changed configuration.
            getResources();
        }
    }

    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_location);
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to false, so the address panel and navigation button are made visible here only
        // when the caller asks for it.
        boolean isNavigation = getIntent().getBooleanExtra("isNavigation", false);
        if (isNavigation) {
            clAddressMessage.setVisibility(View.VISIBLE);
            tvToNavigation.setVisibility(View.VISIBLE);
        }
        address = intent.getStringExtra("address");
        String addressDetail = intent.getStringExtra("addressDetail");
        locationText = intent.getStringExtra("location");
        tvTitle.setText("查看位置");
        tvAddress.setText(address);
        tvAddressDetail.setText(addressDetail);
        //创建地图控件
        mMapView.onCreate(savedInstanceState);
        //初始化地图
        aMap = mMapView.getMap();
        // The zoom is set before the camera is moved to the marker, so the later changeLatLng
        // keeps level 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // The first part is taken as longitude and the second as latitude, so "120.15,30.28" gives
        // lng 120.15 and lat 30.28.
        String[] strings = locationText.split(",");
        try {
            lng = Double.parseDouble(strings[0]);
            lat = Double.parseDouble(strings[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.showShortUncenteredReusableToast("坐标转换失败");
            return;
        }
        //在传入的坐标处添加marker
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_view_location_marker)));
        markerOption.setFlat(false);//设置marker不平贴地图
        marker = aMap.addMarker(markerOption);
        // Centres the view on the marker without changing the zoom set above.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        //即时定位所用
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_navigation_exchange_address_my_location_icon)));
        // The my-location layer refreshes every 3000 ms, separately from the 5000 ms interval of
        // the location client started below.
        locationStyle.interval(3000);
        locationStyle.myLocationType(5);
        // Alpha 0 makes the accuracy circle's border invisible.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色 透明
        // Alpha 38 out of 255 gives a fill of about 15% opacity.
        locationStyle.radiusFillColor(Color.argb(38, 0, 154, 255));//设置圆形的填充颜色
        aMap.setMyLocationStyle(locationStyle);
        // This layer draws the user's position on the map; the AMapLocationClient started next
        // only feeds locationListener.
        aMap.setMyLocationEnabled(true);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        // Builds options for continuous, high-accuracy updates: GPS first, a 5 s interval, a 30 s
        // network timeout, and reverse geocoding so fixes can carry the address that
        // locationListener waits for.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(5000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置为持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static, called on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(false);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationOption = createLocationOption();
        // The client is stored in a field so onDestroy can stop and destroy it; its results are
        // delivered to locationListener.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Starts true and is cleared by the first successful fix that has a non-empty address; nothing
     * sets it back, so later callbacks are ignored while the client keeps running until onDestroy.
     */
    public boolean isListening = true;

    /**
     * 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or a cleared flag makes the callback do nothing.
            if (null != location && isListening) {
                StringBuffer sb = new StringBuffer();
                String result = "";
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // Builds a multi-line report of the fix: type, coordinates, accuracy in
                    // metres, administrative areas with their codes, address and point of
                    // interest.
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    //获取到地址后不再输出定位结果
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        // The flag is cleared after the report is built, so the fix that carries
                        // the address is still logged once.
                        isListening = false;
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // A failed fix leaves isListening unchanged, so later attempts keep being
                    // logged.
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                //解析定位结果
                result = sb.toString();
                // Logging is the only use of the report; nothing on screen changes.
                LogUtils.log("result = " + result);
            }
        }
    };

    @Override
    public void onDestroy() {
        // The map view is destroyed first; the client is stopped before being destroyed and is
        // null when onCreate returned early.
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AMap's MapView must receive the activity's lifecycle events; pause and resume are
        // forwarded here.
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
        // Map state is saved into the same bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_toNavigation})
    public void onViewClicked(View view) {
        // Both ids are the ones wired to this method by the generated binding.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_toNavigation://导航
                openNavigation();
                break;
            default:
                break;
        }
    }

    /**
     * 打开地图导航
     */
    private void openNavigation() {
        // Any one of the three packages being installed is enough; otherwise only a toast is
        // shown.
        if (AppUtils2.isAppInstalled(this, "com.baidu.BaiduMap") || AppUtils2.isAppInstalled(this, "com.autonavi.minimap") || AppUtils2.isAppInstalled(this, "com.tencent.map")) {
            // The converted pair is read as longitude at index 0 and latitude at index 1, then
            // passed to the dialog as strings.
            Double[] doubles = CoordinateConverter.convert(lng, lat);
            Bundle bundle = new Bundle();
            bundle.putString("checkedLon", String.valueOf(doubles[0]));
            bundle.putString("checkedLat", String.valueOf(doubles[1]));
            // The destination name is the "address" extra, which is null if the caller did not
            // send it.
            bundle.putString("dname", address);
            final ChooseNavigationDialogFragment dialogFragment = ChooseNavigationDialogFragment.newInstance(bundle);
            dialogFragment.show(getSupportFragmentManager(), "chooseNavigation");
        } else {
            ToastUtils.showShortUncenteredReusableToast("未安装百度/高德/腾讯地图或者地图版本过低");
        }
    }
}
