/*
 * Shows a map zoomed to level 16 with the location blue dot in mode 2, and starts a separate
 * location client that asks for a fix every 3000 ms in high-accuracy, GPS-first mode with address
 * lookup. Both are set up once in onCreate. The map view must be created before its map is read.
 * The lifecycle overrides pass each activity event on to the map view. onDestroy also stops the
 * location client and releases it.
 */
package com.jw.waterprotection.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.jw.waterprotection.R;

public class SelectLocationActivity extends AppCompatActivity {

    @BindView(R.id.map)
    public MapView mMapView;
    public AMap map;
    public MyLocationStyle locationStyle;
    public AMapLocationClient locationClient = null;          //定位
    public AMapLocationClientOption locationOption = null;
    /**
     * Builds one text line from each fix: the accuracy in metres when the error code is 0,
     * otherwise the failure detail.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation result) {
            String logs = "";
            if (result.getErrorCode() == 0) {
                logs = logs + "精    度    : " + result.getAccuracy() + "米" + "\n";           //定位精度，单位米
            } else {
                logs = logs + "错误描述:" + result.getLocationDetail() + "\n";        //定位失败的情况下，获取该定位失败的原因。
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        ButterKnife.bind(this);

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView = findViewById(R.id.map);
        // The map view gets its lifecycle onCreate here, before its map is read and set up below.
        mMapView.onCreate(savedInstanceState);

        // On a fresh activity instance map is still null, so it is read from the map view once
        // here.
        if (map == null) {
            map = mMapView.getMap();
        }
        // 关闭地图上的缩放按钮
        map.getUiSettings().setZoomControlsEnabled(false);
        // 设置缩放级别
        map.moveCamera(CameraUpdateFactory.zoomTo(16));

        //初始化定位蓝点样式类
        locationStyle = new MyLocationStyle();
        //设置定位蓝点的展现模式
        locationStyle.myLocationType(2);
        // This 3000 ms matches the client interval set further down.
        locationStyle.interval(3000);                                                                //设置连续定位模式下的定位间隔，单位为毫秒。
        // An alpha of 0 makes the border of the accuracy circle invisible.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));                                          //设置定位蓝点精度圆圈的边框颜色的方法。
        // An alpha of 150 out of 255 gives a fill that is about 59% opaque.
        locationStyle.radiusFillColor(Color.argb(150, 207, 220, 231));                              //设置定位蓝点精度圆圈的填充颜色的方法。
        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);                   //高精度定位模式
        option.setGpsFirst(true);                                 //设置gps优先
        option.setHttpTimeOut(30000);
        option.setInterval(3000);                                 //设置定位间隔，单位毫秒
        option.setNeedAddress(true);                              //设置返回地址信息
        // With both once-flags false, the client keeps reporting fixes at the 3000 ms interval
        // until it is stopped.
        option.setOnceLocation(false);                            //设置是否只定位一次
        option.setOnceLocationLatest(false);                      //设置是否等待设备wifi刷新
        // This is a static setter, so it is not tied to this option instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置使用http作为网络协议
        option.setSensorEnable(false);                            //设置是否使用传感器
        option.setWifiScan(true);                                 //设置是否开启wifi扫描
        option.setLocationCacheEnable(false);                     //设置是否使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地址编码语言
        // The configured option is kept in the field and then handed to the client.
        locationOption = option;

        locationClient.setLocationOption(locationOption);         //给定位客户端对象设置定位参数
        locationClient.setLocationListener(locationListener);     //设置定位监听
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
     */
    @Override
    public void onDestroy() {
        // The map is torn down first. The client is stopped before it is destroyed, and super runs
        // last.
        mMapView.onDestroy();
        locationClient.stopLocation();//停止定位
        locationClient.onDestroy();//销毁定位客户端
        super.onDestroy();
    }

    /**
     * 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
