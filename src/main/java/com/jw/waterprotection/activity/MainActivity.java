package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.fragment.HomePageFragment;
import com.jw.waterprotection.fragment.MineFragment;
import com.jw.waterprotection.fragment.PointsMallFragment;
import com.jw.waterprotection.fragment.WaterReportFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ActivityCollector;
import app.util.MessageEvent;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main activity of the application.
 * It is composed of the home page, water report, points mall and mine fragments.
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.iv_homepage)
    public ImageView ivHomepage;
    @BindView(R.id.tv_homepage)
    public TextView tvHomepage;
    @BindView(R.id.ll_homepage)
    public LinearLayout llHomepage;
    @BindView(R.id.iv_waters)
    public ImageView ivWaters;
    @BindView(R.id.tv_waters)
    public TextView tvWaters;
    @BindView(R.id.ll_waters)
    public LinearLayout llWaters;
    @BindView(R.id.iv_points_mall)
    public ImageView ivPointsMall;
    @BindView(R.id.tv_points_mall)
    public TextView tvPointsMall;
    @BindView(R.id.ll_points_mall)
    public LinearLayout llPointsMall;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    @BindView(R.id.frame_content)
    public FrameLayout flContent;

    public List<Fragment> fragments = new ArrayList<>();
    public List<View> tabIcons = new ArrayList<>();
    public List<View> tabTexts = new ArrayList<>();
    public List<View> tabLayouts = new ArrayList<>();

    //last back press timestamp, used to handle double-press-to-exit
    public long lastBackPressTime = 0L;
    //the index of the current selected tab
    public int currentTab = 0;

    /**
     * Check the permissions required by the application.
     * If the permissions are not granted, show a dialog to grant them.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(MainActivity.this).setTitle("提示")
                        .setMessage(getString(R.string.homepage_request_permission_tips))
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                requestPermissions();
                            }
                        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setCancelable(false).show();
            }
        }
    }

    private void fetchDefaultCodeIfLoggedIn() {
        String token = PreferenceHelper.getString(this, "token");
        if (!TextUtils.isEmpty(token)) {
            fetchDefaultLoginCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //for release all activities through application to quit application
        ActivityCollector.getInstance().addActivity(this);
        ButterKnife.bind(this);
        //Register EventBus to get message when receving information
        EventBus.getDefault().register(this);
        //collect the views of the four tabs
        initTabViews();
        //initialize the fragments
        initFragments();
        // set the home page fragment as the first page
        switchTab(0);
        checkPermissions();
        fetchDefaultCodeIfLoggedIn();
    }

    /**
     * Initialize the four fragments.
     */
    private void initFragments() {
        HomePageFragment homePageFragment = HomePageFragment.newInstance();
        WaterReportFragment waterReportFragment = WaterReportFragment.newInstance();
        PointsMallFragment pointsMallFragment = PointsMallFragment.newInstance();
        MineFragment mineFragment = MineFragment.newInstance();
        fragments.add(homePageFragment);
        fragments.add(waterReportFragment);
        fragments.add(pointsMallFragment);
        fragments.add(mineFragment);
    }

    /**
     * Initialize the views of the four tabs.
     */
    private void initTabViews() {
        tabLayouts.add(llHomepage);
        tabLayouts.add(llWaters);
        tabLayouts.add(llPointsMall);
        tabLayouts.add(llMine);
        tabIcons.add(ivHomepage);
        tabIcons.add(ivWaters);
        tabIcons.add(ivPointsMall);
        tabIcons.add(ivMine);
        tabTexts.add(tvHomepage);
        tabTexts.add(tvWaters);
        tabTexts.add(tvPointsMall);
        tabTexts.add(tvMine);
    }

    //fetch the default login code
    private void fetchDefaultLoginCode() {
        OkHttpUtils
                .get()//get request
                .url(ApiConfig.BASE_URL + "/user/get_default_code")//url
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (20000 == jsonObject.optInt("code")) {
                                PreferenceHelper.putString(MainActivity.this, "defaultLoginCode", jsonObject.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Request permissions if not granted.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            /**
             * Handle the result of the permission request.
             *
             * @param granted whether the permissions were granted
             */
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {
                if (!granted) {
                    //show permission dialog if the permissions are not granted
                    showPermissionDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Show a dialog to request permissions.
     */
    private void showPermissionDialog() {
        Dialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle("注意")
                .setMessage(getString(R.string.homepage_need_permission_tips))
                .setPositiveButton("好，去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Switch the fragment when the tab is clicked.
     *
     * @param position the index of the selected tab
     */
    private void switchTab(int position) {
        currentTab = position;
        //get fragment manager
        FragmentManager fragmentManager = getSupportFragmentManager();
        //get the fragment transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragments.get(position).isAdded()) {
                //add the fragment to the transaction
                transaction.add(R.id.frame_content, fragment);
            }
            //show the selected fragment
            if (i == position) {
                transaction.show(fragment);
            } else {
                //hide the unselected fragment
                transaction.hide(fragment);
            }
        }
        //commit the transaction
        transaction.commit();
        //enable all four different icons and captions
        for (int i = 0; i < tabIcons.size(); i++) {
            tabIcons.get(i).setEnabled(true);
            tabTexts.get(i).setEnabled(true);
            tabLayouts.get(i).setEnabled(true);
        }
        //disable the selected icon and caption
        tabLayouts.get(position).setEnabled(false);
        tabIcons.get(position).setEnabled(false);
        tabTexts.get(position).setEnabled(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * keep font size when system font size changed.
     *
     * @return the resources object
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //keep font size when system font size changed
        if (res.getConfiguration().fontScale != 1.0F) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Exit current application after PRESS-BACK is pressed twice within 3s
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTab != 0) {
            switchTab(0);
        } else if (currentTime - lastBackPressTime >= 3) {
            lastBackPressTime = currentTime;
            ToastUtils.showShortUncenteredReusableToast(R.string.press_again_exit_application_tips);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Restore font size when system font size changed
     *
     * @param newConfig new configuration for app
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //restore font size when system font size changed
        if (newConfig.fontScale != 1.0F) {
            getResources();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.ll_homepage, R.id.ll_mine, R.id.ll_points_mall, R.id.ll_waters})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_homepage:
                switchTab(tabLayouts.indexOf(llHomepage));
                break;
            case R.id.ll_mine:
                switchTab(tabLayouts.indexOf(llMine));
                break;
            case R.id.ll_points_mall:
                switchTab(tabLayouts.indexOf(llPointsMall));
                break;
            case R.id.ll_waters:
                switchTab(tabLayouts.indexOf(llWaters));
                break;
        }
    }

    /**
     * Receive EventBus messages.
     *
     * @param messageEvent the message event
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // if the message asks to show the points mall
        if ("showPointsMall".equals(messageEvent.getMessage())) {
            //switch to the points mall fragment
            switchTab(tabLayouts.indexOf(llPointsMall));
        }
    }
}
