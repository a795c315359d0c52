/*
 * Shows one patrol on an AMap map: the recorded track is drawn as a blue line with start and end
 * markers. After it comes either the patrol region polygons or a circle of the valid range around
 * the start point, picked by the patrolRegionType extra. All input comes from Intent extras, read
 * once in onCreate into the public fields that the draw methods then use. drawTrack runs before
 * the region drawing. The MapView's lifecycle is forwarded from the activity's own callbacks, and
 * the toolbar back button finishes the activity.
 */
package com.jw.waterprotection.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.InspectLocationBean;
import com.jw.waterprotection.bean.PatrolRecordDetailBean;

import app.util.ActivityCollector;
import app.util.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class PatrolTrackActivity extends AppCompatActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.mapView)
    public MapView mMapView;

    /**
     * When true the track points are plotted as given; when false each point goes through
     * CoordinateConverter first. It is true if the extra is absent.
     */
    public boolean isGCJ;//火星坐标系
    public AMap aMap;
    /**
     * Replaced in onCreate by the Intent's parcelable list, which can be null; drawTrack checks
     * for that before use.
     */
    public List<InspectLocationBean> inspectLocations = new ArrayList<>();//巡护轨迹
    /**
     * Each inner list is the outline of one polygon, and drawPatrolPolygons draws one polygon per
     * inner list.
     */
    public List<List<PatrolRecordDetailBean.DataBean.PatrolRegionBean>> patrolRegions = new ArrayList<>();//巡护区域
    /**
     * startLon, startLat and effectiveRange stay strings until drawEffectiveCircle parses them,
     * where a malformed value skips the circle.
     */
    public String startLon;//起点经度
    public String startLat;//起点纬度
    public String effectiveRange;//有效范围
    /**
     * Picks the region overlay in onCreate: "1" draws the polygons, "2" the circle, and any other
     * value draws neither.
     */
    public String patrolRegionType;//巡护区域类型
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so the @BindView ids can be found in it.
        setContentView(R.layout.activity_patrol_track);
        // Added here and removed in onDestroy, so the collector holds this activity only while it
        // is alive.
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tvTitle.setText("查看轨迹");
        patrolRegionType = getIntent().getStringExtra("patrolRegionType");
        isGCJ = getIntent().getBooleanExtra("isGCJ", true);
        inspectLocations = getIntent().getParcelableArrayListExtra("patrol");
        // When present, the JSON is parsed as a PatrolRecordDetailBean.DataBean and only its
        // patrol region list is kept.
        String json = getIntent().getStringExtra("json");
        // Only region type "1" sends "json"; the others keep the empty region list.
        if (json != null) patrolRegions = new Gson().fromJson(json, PatrolRecordDetailBean.DataBean.class).getPatrolRegion();
        startLon = getIntent().getStringExtra("startLon");
        startLat = getIntent().getStringExtra("startLat");
        effectiveRange = getIntent().getStringExtra("effectiveRange");
        // The MapView must get onCreate, with the saved state, before getMap is used and anything
        // is drawn.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom is set to 16 first; drawTrack later only recentres with changeLatLng, which keeps
        // this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // The track comes before the region overlay. With an empty track the camera keeps its
        // default centre, but the region is still drawn.
        drawTrack();
        switch (patrolRegionType) {
            case "1":
                drawPatrolPolygons();
                break;
            case "2":
                drawEffectiveCircle();
                break;
        }
    }


    /*
    * 展示轨迹
    * */
    private void drawTrack() {
        // No points means no line, no markers and no camera move.
        if (inspectLocations == null || inspectLocations.size() == 0)
            return;

        List<LatLng> latLngs = new ArrayList<>();
        for (InspectLocationBean patrol : inspectLocations) {
            LatLng latLng;
            double longitude = Double.parseDouble(patrol.getLongitude());
            double latitude = Double.parseDouble(patrol.getLatitude());
            if (isGCJ) {
                latLng = new LatLng(latitude, longitude);
            } else {
                // The converter is called with longitude first and its result is read as
                // [longitude, latitude]. LatLng takes latitude first, hence the swapped indexes.
                Double[] latLong = CoordinateConverter.convert(longitude, latitude);
                latLng = new LatLng(latLong[1], latLong[0]);
            }
            latLngs.add(latLng);
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs).width(10).color(Color.BLUE);
        aMap.addPolyline(polylineOptions);
        //绘制起点
        MarkerOptions mStartOption = new MarkerOptions();
        // The first point gets the start icon and the last point the end icon; with a single point
        // both markers sit on the same spot.
        mStartOption.position(latLngs.get(0));
        mStartOption.draggable(false);
        mStartOption.icon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_navigation_start)));
        mStartOption.setFlat(true);
        aMap.addMarker(mStartOption);
        //绘制终点
        MarkerOptions mEndOption = new MarkerOptions();
        mEndOption.position(latLngs.get(latLngs.size() - 1));
        mEndOption.draggable(false);
        mEndOption.icon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_navigation_end)));
        mEndOption.setFlat(true);
        aMap.addMarker(mEndOption);

        //将轨迹显示在地图上
        LatLng latLng = latLngs.get(latLngs.size() / 2);
        // Centres on the middle point by index, not by distance: 5 points give index 2, and 4
        // points also give index 2 through integer division.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }


    /*
     * 绘制有效区域
     */
    private void drawEffectiveCircle() {
        // The circle needs both start coordinates and a range; if any of the three is empty,
        // nothing is drawn.
        if (!TextUtils.isEmpty(startLon) &&
                !TextUtils.isEmpty(startLat)) {
            if (TextUtils.isEmpty(effectiveRange))
                return;
            try {
                // A NumberFormatException from any of the three parses is caught below, so a
                // malformed value just leaves the circle out.
                LatLng latLng = new LatLng(Double.valueOf(startLat), Double.valueOf(startLon));
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(latLng)
                        .radius(Double.valueOf(effectiveRange))
                        .fillColor(Color.parseColor("#A6DCFF"))
                        .strokeWidth(15);
                aMap.addCircle(circleOptions);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 绘制巡护区段
     */
    private void drawPatrolPolygons() {
        // A null or empty region list, as when no json extra arrived, draws nothing.
        if (patrolRegions == null || patrolRegions.size() == 0)
            return;
        for (List<PatrolRecordDetailBean.DataBean.PatrolRegionBean> list : patrolRegions) {
            List<LatLng> latLngs = new ArrayList<>();
            // flag is the sampling step, so a polygon gets about 300 points at most. Above 300
            // points every (size / 300)-th point is kept: 900 points give step 3 and keep 300, 650
            // give step 2 and keep 325, and 300 or fewer keep every point.
            int flag = 1;
            if (list.size() > 300)
                flag = list.size() / 300;
            for (int j = 0; j < list.size(); j += flag) {
                PatrolRecordDetailBean.DataBean.PatrolRegionBean bean = list.get(j);
                // A point whose coordinates fail to parse is skipped by itself, and the polygon is
                // still built from the rest.
                try {
                    double longitude = Double.parseDouble(bean.getLongitude());
                    double latitude = Double.parseDouble(bean.getLatitude());
                    // Region points are used as given, with no isGCJ conversion, unlike the track
                    // points.
                    LatLng latLng = new LatLng(latitude, longitude);
                    latLngs.add(latLng);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngs);
            // parseColor reads the 8-digit fill as AARRGGBB, so its first two hex digits set how
            // see-through the fill is.
            polygonOptions.strokeWidth(5).strokeColor(Color.parseColor("#008c31")).fillColor(Color.parseColor("#6500a42a"));//边框
            aMap.addPolygon(polygonOptions);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is torn down together with the activity; onPause, onResume and
        // onSaveInstanceState below forward in the same way.
        mMapView.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }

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
        // Map state goes into outState, so a recreated activity hands it back through
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * ButterKnife attaches this handler to the back button; the id switch matters only if more ids
     * are added to the annotation.
     */
    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
        }
    }
}
