/*
 * Lets the user pick a location by panning a map and returns it to the caller, together with a
 * chosen nearby water body. onCreate sets up views and the map, then starts continuous
 * positioning. The first fix with a non-empty address centers the camera there. Each later pan
 * that ends at the same zoom reverse-geocodes the map center; a successful result fetches nearby
 * waters from the server, preselects the first and draws markers. The selection can then be
 * changed by tapping a marker or by picking from SearchWaterListActivity. centerLatLng, waterList,
 * the three water ids and the markerSelected flag are shared by all these callbacks, and
 * submitLocation packs them into the result Intent.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.LocationBean;
import com.jw.waterprotection.bean.SearchWaterListParamBean;
import com.jw.waterprotection.bean.WaterListByLonLatBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ActivityCollector;
import app.util.CoordinateConverter;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CheckLocationActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Zoom used for the first camera move and for each jump to a location fix; it is also the
     * starting value of currentZoom, so the first camera-finish event counts as a pan.
     */
    public static final float DEFAULT_ZOOM = 17f;
    public MapView mapView;
    public TextView waterNameText;
    public final String tag = "CheckLocation";
    public AMap map;
    public MyLocationStyle locationStyle;
    /**
     * While true, the location listener handles every fix and re-centers the camera. It becomes
     * false after the first successful fix with a non-empty address, so later fixes stop moving
     * the map away from where the user panned.
     */
    public boolean locating = true;
    /**
     * Coordinates of the chosen point. They are set by a location fix or by each pan, read by the
     * water-list query and the search screen, and submitted as the result.
     */
    public LatLng centerLatLng;
    /**
     * Last point handed to reverse geocoding; a pan ending on exactly the same latitude and
     * longitude is not queried again.
     */
    public LatLng lastGeocodeLatLng;
    /**
     * city, district, address and poiName come first from the location fix and are then
     * overwritten by each successful reverse geocode.
     */
    public String city;
    public String district;
    public String address;
    public String poiName;
    public TextView locationNameText;
    public GeocodeSearch geocodeSearch;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Ids of the selected water body. They stay empty until a water is preselected, tapped or
     * returned from the search screen, and are reset to empty when the water request fails.
     */
    public String waterId = "";
    public String waterInsId = "";
    public String waterType = "";

    // 当前位置附近的水域列表
    public List<WaterListByLonLatBean.DataBean> waterList = new ArrayList<>();
    /**
     * Zoom seen at the last camera-finish event; comparing against it tells a pan from a zoom.
     */
    public float currentZoom = DEFAULT_ZOOM;
    /**
     * Per-item flag written by addMarkers just before createMarkerView reads it to choose the
     * marker icon, so the two must run in that order for each item.
     */
    public boolean markerSelected;

    /**
     * initView and initMap must run before startLocation, because the location listener writes to
     * locationNameText and moves map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_location);
        ActivityCollector.getInstance().addActivity(this);

        initView();
        initMap(savedInstanceState);

        // 开始定位
        startLocation();
    }

    private void initView() {
        locationNameText = findViewById(R.id.tv_locationName);

        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("选择地址");

        ImageView imvBack = findViewById(R.id.img_toolbar_back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the submit button and the water name label are routed to onClick, which switches on
        // the view id.
        findViewById(R.id.tv_submit).setOnClickListener(this);

        waterNameText = findViewById(R.id.tv_waterName);
        waterNameText.setOnClickListener(this);
    }

    /**
     * mapView.onCreate must be called before getMap. Later code assumes map is non-null.
     */
    private void initMap(Bundle savedInstanceState) {
        // 获取地图控件引用
        mapView = findViewById(R.id.mapView);
        // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        if (map == null) {
            map = mapView.getMap();
        }

        // 设置地图参数
        map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        // Camera events drive the whole pan, reverse-geocode and water-list chain.
        map.setOnCameraChangeListener(this);

        // 设置定位蓝点的类型为定位点依照设备方向旋转，且不移动到地图中心
        locationStyle = new MyLocationStyle();
        // The blue location dot refreshes every 2000 ms and rotates with the device without
        // pulling the camera to itself.
        locationStyle.interval(2000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);

        // Fully transparent stroke and fill hide the accuracy circle around the dot.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        map.setMyLocationStyle(locationStyle);

        // Reverse-geocode results arrive asynchronously in this activity's onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // locationClient is assumed non-null here because onCreate always calls startLocation.
        // Cancelling the WaterList tag drops any in-flight water request; its onError then sees a
        // cancelled call and returns early.
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
        mapView.onDestroy();
        locationClient.stopLocation();//停止定位
        locationClient.onDestroy();//销毁定位客户端。
        OkHttpUtils.getInstance().cancelTag("WaterList");
    }

    // 默认的定位参数
    private AMapLocationClientOption createLocationOption() {
        // Continuous high-accuracy positioning, GPS first, every 2000 ms with a 30 s network
        // timeout. It asks for an address, which the listener tests before it stops handling
        // fixes. The protocol setter is called on the class rather than on this instance.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否gps优先
        locationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(false);
        // 设置是否开启定位缓存机制
        locationOption.setLocationCacheEnable(false);
        // 设置是否强制刷新WIFI
        locationOption.setWifiScan(true);
        // 设置是否开启最新定位缓存机制
        locationOption.setOnceLocationLatest(false);
        // 设置定位协议类型 - 支持HTTP的定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        locationOption.setSensorEnable(false);
        // 设置逆地理信息语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        return locationOption;
    }

    /**
     * On success, moves the camera to the fix at DEFAULT_ZOOM and seeds centerLatLng and
     * lastGeocodeLatLng with the fix. It copies the address fields and shows the address. On
     * failure, only the local text buffer is filled and no state changes.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && locating) {
                StringBuffer sb = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");

                    sb.append("省            : " + aMapLocation.getProvince() + "\n");
                    sb.append("市            : " + aMapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                    sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");

                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_ZOOM, 0, 0));
                    map.moveCamera(update);

                    centerLatLng = latLng;
                    lastGeocodeLatLng = latLng;

                    city = aMapLocation.getCity();
                    district = aMapLocation.getDistrict();
                    address = aMapLocation.getAddress();
                    poiName = aMapLocation.getPoiName();

                    // A fix without an address keeps locating true, so the next fix repeats the
                    // camera move and field copy.
                    if (!TextUtils.isEmpty(address)) {
                        locating = false;
                    }

                    locationNameText.setText(address);


                    // 计算地图控件中心点的屏幕坐标
                    int left = mapView.getLeft();
                    int top = mapView.getTop();
                    int right = mapView.getRight();
                    int bottom = mapView.getBottom();

                    int screenX = (int) (mapView.getX() + (right - left) / 2);
                    int screenY = (int) (mapView.getY() + (bottom - top) / 2);


                    // 设置屏幕地图中心点
                    map.setPointToCenter(screenX, screenY);
                    map.getUiSettings().setGestureScaleByMapCenter(true);
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }

            }
        }
    };

    /**
     * Runs once from onCreate. The client is built on the application context and is stopped and
     * destroyed in onDestroy.
     */
    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        //初始化AMapLocationClientOption对象
        locationOption = createLocationOption();

        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Uses the same midpoint arithmetic as the location listener. The map projection then turns
     * that screen pixel into the latitude and longitude under it.
     */
    public LatLng getScreenCenterLatLng() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();

        int screenX = (int) (mapView.getX() + (right - left) / 2);
        int screenY = (int) (mapView.getY() + (bottom - top) / 2);

        Projection projection = map.getProjection();
        Point centerPoint = new Point(screenX, screenY);

        return projection.fromScreenLocation(centerPoint);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        float newZoom = cameraPosition.zoom;

        // 仅在地图平移（缩放级别不变）时重新解析中心点地址
        if (currentZoom == newZoom) {
            centerLatLng = getScreenCenterLatLng();

            if (lastGeocodeLatLng != null) {
                // Exact equality skips a repeated query for an unchanged center. Any difference
                // updates lastGeocodeLatLng before the query is sent.
                if (centerLatLng.latitude == lastGeocodeLatLng.latitude
                        && centerLatLng.longitude == lastGeocodeLatLng.longitude) {
                    return;
                } else {
                    lastGeocodeLatLng = centerLatLng;
                }
            } else {
                lastGeocodeLatLng = centerLatLng;
            }

            // Searches within a 200 m radius of the center, with the point given in the map's own
            // coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude),
                    200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } else {
            currentZoom = newZoom;
            LogUtils.log("缩放地图");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code. Any other code shows a toast and leaves the previous address,
        // fields and water list untouched.
        if (rCode == 1000) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

            city = regeocodeAddress.getCity();
            district = regeocodeAddress.getDistrict();
            address = regeocodeAddress.getFormatAddress();
            // poiName is the first POI's title, or an empty string when the POI list is null or
            // empty.
            poiName = regeocodeAddress.getPois() != null && !regeocodeAddress.getPois().isEmpty()
                    ? regeocodeAddress.getPois().get(0).getTitle() : "";

            String address = "address = " + this.address;

            locationNameText.setText(this.address);

            // 查询当前定位中心点附近的水域列表
            if (centerLatLng != null) {
                // Cancels the previous center's water request before starting a new one, so only
                // the latest center's list is applied.
                OkHttpUtils.getInstance().cancelTag("WaterList");
                requestWaterList();
            }

        } else {
            Toast.makeText(CheckLocationActivity.this, "地理位置解析失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private void requestWaterList() {
        // Clears the old list and all markers before the request is sent. If the request fails or
        // returns no data, the map stays empty.
        waterList.clear();
        map.clear(true);

        String[] typeArray = {"1", "2", "3"};

        String url = ApiConfig.BASE_URL + "/base/water/open/getWaterListByLonLat";

        // The server expects "longitude latitude" separated by a space. Example: lon 120.1 and lat
        // 30.2 give "120.1 30.2"; the type filter always asks for types 1, 2 and 3.
        String point = "" + centerLatLng.longitude + " " + centerLatLng.latitude;

        SearchWaterListParamBean bean = new SearchWaterListParamBean(point, typeArray);

        String params = new Gson().toJson(bean);

        OkHttpUtils.postString()
                .tag("WaterList")
                .url(url)
                .content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        WaterListByLonLatBean listBean = new Gson().fromJson(response, WaterListByLonLatBean.class);
                        // 20000 is the server's success code. Other codes pass the message to
                        // AppUtils2.handleResponse.
                        if (20000 == listBean.getCode()) {
                            waterList = listBean.getData();

                            // The first entry is preselected and drawn as the selected marker. An
                            // empty list leaves the label and water ids from the previous
                            // selection unchanged.
                            if (waterList.size() > 0) {
                                waterNameText.setText(waterList.get(0).getWaterName());

                                waterId = waterList.get(0).getWaterId();
                                waterInsId = waterList.get(0).getInsId();
                                waterType = waterList.get(0).getWaterType();

                                addMarkers(waterList, 0);
                            }
                        } else {
                            AppUtils2.handleResponse(CheckLocationActivity.this, listBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A cancelled call comes from cancelTag in onDestroy or from a newer
                        // geocode. It returns without clearing the current selection or showing a
                        // toast.
                        if (call.isCanceled()) {
                            return;
                        }
                        waterId = "";
                        waterInsId = "";
                        waterType = "";
                        waterNameText.setText("");
                        Toast.makeText(CheckLocationActivity.this, "水域列表加载失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Draws one marker per entry, with the one at position marked as selected; a position of -1
     * marks none. If an entry's coordinates fail to parse, its marker is skipped, but index still
     * advances so every snippet matches the entry's list index.
     */
    private void addMarkers(List<WaterListByLonLatBean.DataBean> waterList, int position) {
        int index = 0;
        for (WaterListByLonLatBean.DataBean bean : waterList) {
            if (index == position) {
                markerSelected = true;
            } else {
                markerSelected = false;
            }

            try {
                MarkerOptions markerOptions = new MarkerOptions();

                double lat = Double.parseDouble(bean.getLatitude());
                double lng = Double.parseDouble(bean.getLongitude());
                markerOptions.position(new LatLng(lat, lng));
                markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(bean)));

                // snippet保存该水域在列表中的下标
                markerOptions.setFlat(false).draggable(false).snippet(index + "");
                map.addMarker(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            index++;
        }

        //marker点击监听
        map.setOnMarkerClickListener(markerClickListener);
    }

    //marker的点击事件
    public AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Parses the snippet back to an index, redraws every marker with that one selected,
            // and copies the entry's ids and name into the selection. Returning true marks the tap
            // as handled by this listener.
            try {
                int index = Integer.parseInt(marker.getSnippet());
                map.clear(true);
                addMarkers(waterList, index);

                WaterListByLonLatBean.DataBean bean = waterList.get(index);
                waterId = bean.getWaterId();
                waterInsId = bean.getInsId();
                waterType = bean.getWaterType();

                waterNameText.setText(bean.getWaterName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    };

    private View createMarkerView(WaterListByLonLatBean.DataBean bean) {
        // The label reads as the water name followed by its distance in metres. The icon is red
        // when markerSelected is set and green otherwise.
        View markerView = LayoutInflater.from(this).inflate(R.layout.item_check_river_marker_for_report, null);
        TextView titleText = markerView.findViewById(R.id.tv_river_title);
        titleText.setText(bean.getWaterName() + "距我" + bean.getRange() + "米");

        ImageView pointView = markerView.findViewById(R.id.iv_point);
        if (markerSelected) {
            //设置选中时的图标
            pointView.setBackgroundResource(R.drawable.icon_location_red);
        } else {
            //设置未被选中时的图标
            pointView.setBackgroundResource(R.drawable.icon_location_green);
        }

        return markerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitLocation();
                break;
            case R.id.tv_waterName:
                // Coordinates are passed as strings, or empty strings if no center is known yet.
                // The search screen reports back under request code 100.
                String lon = "";
                String lat = "";
                if (centerLatLng != null) {
                    lon = centerLatLng.longitude + "";
                    lat = centerLatLng.latitude + "";
                }

                startActivityForResult(new Intent(this, SearchWaterListActivity.class)
                        .putExtra("lon", lon)
                        .putExtra("lat", lat), 100);
                break;
        }
    }

    private void submitLocation() {
        // The displayed text, not the address field, is what gets checked and submitted. An empty
        // label shows a prompt instead of finishing.
        String address = locationNameText.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(CheckLocationActivity.this, "请拖动地图选择地址或输入地址", Toast.LENGTH_SHORT).show();
        } else {
            LocationBean locationBean = new LocationBean();
            locationBean.setCity(city);
            locationBean.setDistrict(district);
            locationBean.setAddress(address);
            locationBean.setPoi(poiName);

            if (centerLatLng != null) {
                double lat = centerLatLng.latitude;
                double lng = centerLatLng.longitude;

                // The map's GCJ coordinates are stored as-is. gcjToWgs takes longitude first and
                // returns [lon, lat], which are stored as the WGS pair.
                locationBean.setGeoLatGCJ(lat + "");
                locationBean.setGeoLonGCJ(lng + "");

                Double[] doubles = CoordinateConverter.gcjToWgs(lng, lat);
                locationBean.setLon(doubles[0] + "");
                locationBean.setLat(doubles[1] + "");
            }

            // Water fields may be empty strings if nothing was ever selected. RESULT_OK then
            // closes the screen.
            Intent intent = new Intent();
            intent.putExtra("location", locationBean);
            intent.putExtra("waterId", waterId);
            intent.putExtra("waterInsId", waterInsId);
            intent.putExtra("waterType", waterType);
            intent.putExtra("waterName", waterNameText.getText().toString());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request 100 with the custom result code 200. position defaults to -1, which
        // redraws the markers with none highlighted.
        if (requestCode == 100 && resultCode == 200) {
            int position = data.getIntExtra("position", -1);

            waterId = data.getStringExtra("waterId");
            waterInsId = data.getStringExtra("waterInsId");
            waterType = data.getStringExtra("waterType");

            waterNameText.setText(data.getStringExtra("waterName"));

            map.clear(true);
            addMarkers(waterList, position);
        }
    }

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1 so system font size settings do not enlarge this screen's
        // text. Example: a scale of 1.3 is reset to 1 and the resources are updated in place.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        //非默认值
        if (config.fontScale != 1f) {
            config.fontScale = 1f;   //设置默认
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the font scale reset through getResources after any configuration change that
        // brings a non-default scale.
        if (newConfig.fontScale != 1)
            getResources();
    }


}
