/*
 * Shows a centered dialog where the user picks one installed navigation app, then hands the
 * destination to that app through its URI scheme. onCreateView reads the latitude, longitude and
 * destination name from the arguments, shows a row for each app whose package is installed, and
 * sends every click to onClick. onClick treats the three selected flags as a radio group. When the
 * navigation button is tapped, it calls the launcher for the flag that is set and then dismisses.
 * The launchers read the shared lat, lon and destName fields, so they depend on onCreateView
 * having run first.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

import app.util.AppUtils2;
import app.util.CoordinateConverter;
import app.util.ToastUtils;

public class ChooseNavigationDialogFragment extends DialogFragment implements View.OnClickListener {
    public LinearLayout gaodeLayout;
    public LinearLayout baiduLayout;
    public LinearLayout tencentLayout;
    public ImageView gaodeCheck;
    public ImageView baiduCheck;
    public ImageView tencentCheck;
    public CustomTextView navigationButton;
    /**
     * Each selection flag holds 0 or 1, and onClick keeps at most one of them at 1. All three
     * start at 0, so tapping navigate before choosing an app only dismisses the dialog.
     */
    public int gaodeSelected = 0;
    public int baiduSelected = 0;
    public int tencentSelected = 0;
    /**
     * These destination strings are overwritten in onCreateView from the arguments. The Gaode and
     * Baidu launchers splice them into URIs as text, while the Tencent launcher parses lat and lon
     * as doubles.
     */
    public String lon = "";
    public String lat = "";
    public String destName = "";

    /**
     * The caller builds the Bundle. onCreateView reads the string keys checkedLat, checkedLon and
     * dname from it.
     */
    public static ChooseNavigationDialogFragment newInstance(@Nullable Bundle args) {
        ChooseNavigationDialogFragment fragment = new ChooseNavigationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the amapuri route-planning URI with lat and lon passed unconverted and the start
     * fields left empty. If the package com.autonavi.minimap is not installed, it shows a toast
     * instead.
     */
    public void launchAmap() {
        if (AppUtils2.isAppInstalled(getActivity(), "com.autonavi.minimap")){
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                //将功能Scheme以URI的方式传入data
                Uri uri = Uri.parse("amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat="
                        + lat + "&dlon="+ lon + "&dname="+ destName + "&dev=1&t=0");
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                // Any failure, such as ActivityNotFoundException from startActivity, is logged
                // and shown as a toast. onClick still dismisses the dialog.
                e.printStackTrace();
                ToastUtils.showShortUncenteredReusableToast("您尚未安装高德地图或地图版本过低");
            }
        } else{
            ToastUtils.showShortUncenteredReusableToast("您尚未安装高德地图或地图版本过低");
        }
    }

    //启动百度app进行导航
    private void launchBaiduMap() {
        // Returns silently when the fragment is detached, because the install check and
        // startActivity both need an activity.
        if (getActivity()==null) return;
        if (AppUtils2.isAppInstalled(getActivity(), "com.baidu.BaiduMap")){
            try {
                // The baidumap direction URI declares coord_type=wgs84, so the lat,lon pair goes
                // in unconverted. Failures are only logged, and no toast is shown.
                Intent intent = new Intent();
                //将功能Scheme以URI的方式传入data
                Uri uri = Uri.parse("baidumap://map/direction?src=andr.example.app" +
                        "&coord_type=wgs84" +
                        "&destination=name:" + destName + "|latlng:" + lat + "," + lon);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            ToastUtils.showShortUncenteredReusableToast("您尚未安装百度地图");
        }
    }

    //启动腾讯app进行导航
    private void launchTencentMap() {
       if (getActivity()==null) return;
       if (AppUtils2.isAppInstalled(getActivity(), "com.tencent.map")){
           try {
               // Parses lon and lat, passing them to the converter in lon, lat order. A null or
               // non-numeric string throws here and is caught below, so nothing launches and no
               // toast appears.
               Double[] gcjCoords = CoordinateConverter.gps84_To_Gcj02(Double.parseDouble(lon), Double.parseDouble(lat));
               // The tocoord parameter below puts index 1 of the converted array first, then index
               // 0.
               Intent intent = new Intent();
               //将功能Scheme以URI的方式传入data
               Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" +
                       "&fromcoord=CurrentLocation&to=" + destName +
                       "&tocoord="+ gcjCoords[1] + "," + gcjCoords[0] +
                       "&referer=YOUR_QQMAP_KEY");
               intent.setData(uri);
               startActivity(intent);
           } catch (Exception e) {
               e.printStackTrace();
           }
       } else{
           ToastUtils.showShortUncenteredReusableToast("您尚未安装腾讯地图或地图版本过低");
       }
    }

    @Override
    public void onClick(View view) {
        // Every listened click in the dialog arrives here. An id without a case is ignored.
        switch (view.getId()) {
            case R.id.tv_navigation:
                // Launches at most one app, checking the flags in the order gaode, baidu, tencent.
                // The dialog is always dismissed afterwards, even when no flag is set or the
                // launch failed.
                if (gaodeSelected == 1) {
                    launchAmap();
                } else if (baiduSelected == 1) {
                    launchBaiduMap();
                } else if (tencentSelected == 1) {
                    launchTencentMap();
                }
                dismiss();
                break;
            case R.id.ll_gaode:
                // Each option case works like a radio button. Tapping the row that is already
                // selected returns early. Otherwise the case sets its own flag and checked image,
                // and clears whichever other flag was set along with its image.
                if (gaodeSelected == 1) return;
                gaodeSelected = 1;
                gaodeCheck.setImageResource(R.drawable.img_navigation_radio_button_checked);
                if (baiduSelected == 1) {
                    baiduSelected = 0;
                    baiduCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                if (tencentSelected == 1) {
                    tencentSelected = 0;
                    tencentCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                break;
            case R.id.ll_baidu:
                if (baiduSelected == 1) return;
                baiduSelected = 1;
                baiduCheck.setImageResource(R.drawable.img_navigation_radio_button_checked);
                if (gaodeSelected == 1) {
                    gaodeSelected = 0;
                    gaodeCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                if (tencentSelected == 1) {
                    tencentSelected = 0;
                    tencentCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                break;
            case R.id.ll_tengxun:
                if (tencentSelected == 1) return;
                tencentSelected = 1;
                tencentCheck.setImageResource(R.drawable.img_navigation_radio_button_checked);
                if (gaodeSelected == 1) {
                    gaodeSelected = 0;
                    gaodeCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                if (baiduSelected == 1) {
                    baiduSelected = 0;
                    baiduCheck.setImageResource(R.drawable.img_navigation_radio_button_unchecke);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, so the window is
        // configured here before the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_choose_navigation_dialog, container, false);
        // The Bundle must be non-null here. getString returns null for a missing key, and that
        // null ends up in the launch URIs.
        Bundle arguments = getArguments();
        lat = arguments.getString("checkedLat");
        lon = arguments.getString("checkedLon");
        destName = arguments.getString("dname");
        gaodeLayout = (LinearLayout) view.findViewById(R.id.ll_gaode);
        gaodeCheck = (ImageView) view.findViewById(R.id.img_gaode);
        baiduLayout = (LinearLayout) view.findViewById(R.id.ll_baidu);
        baiduCheck = (ImageView) view.findViewById(R.id.img_baidu);
        tencentLayout = (LinearLayout) view.findViewById(R.id.ll_tengxun);
        tencentCheck = (ImageView) view.findViewById(R.id.img_tengxun);
        navigationButton = (CustomTextView) view.findViewById(R.id.tv_navigation);
        navigationButton.setOnClickListener(this);
        // Each option row is made visible only when its app's package is installed. Rows for apps
        // that are not installed keep the visibility the layout gives them.
        if (AppUtils2.isAppInstalled(getActivity(), "com.autonavi.minimap")) {
            this.gaodeLayout.setVisibility(View.VISIBLE);
        }
        if (AppUtils2.isAppInstalled(getActivity(), "com.baidu.BaiduMap")) {
            this.baiduLayout.setVisibility(View.VISIBLE);
        }
        if (AppUtils2.isAppInstalled(getActivity(), "com.tencent.map")) {
            this.tencentLayout.setVisibility(View.VISIBLE);
        }
        gaodeLayout.setOnClickListener(this);
        baiduLayout.setOnClickListener(this);
        tencentLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once the dialog exists, to 85% of the screen width and
        // wrap-content height. For example, a 1080 px wide screen gives (int)(1080 * 0.85) = 918
        // px.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = (int) (dm.widthPixels * 0.85);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
                window.setGravity(Gravity.CENTER);
            }
        }
    }
}
