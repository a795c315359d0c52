/*
 * Shows water-protection activities in three horizontal carousels that snap to one card at a time:
 * in progress, about to start and ended. Filters are institution, keyword, release type, activity
 * type, a month range and the device's location. initView opens a waiting dialog and starts
 * location, and the first good fix stores longitude and latitude, stops location and calls
 * loadActivities. loadActivities posts the filters as JSON and passes a code-20000 reply to
 * bindActivityData, which refills the three lists, titles, arrows and empty views. A filter
 * change, a search and any return from a started screen all reload through refreshList, and only
 * the in-progress carousel auto-advances, through a Handler message loop that setAutoScroll starts
 * and stops.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterProtectionActivitiesAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.WaterProtectionActivitiesAllListBean;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDataBean;
import com.jw.waterprotection.bean.WaterProtectionParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.DatePickerUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 护水活动
 *
 */
public class WaterProtectionActivitiesActivity extends BaseActivity {

    /**
     * 回退
     */
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    /**
     * 标题
     */
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    /**
     * 搜索
     */
    @BindView(R.id.et_search)
    public EditText etSearch;

    /**
     * 发布类型
     */
    @BindView(R.id.tv_releaseType)
    public TextView tvReleaseType;

    /**
     * 活动类型
     */
    @BindView(R.id.tv_type)
    public TextView tvType;

    /**
     * 组织机构
     */
    @BindView(R.id.tv_institution)
    public TextView tvInstitution;

    /**
     * 开始日期
     */
    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;

    /**
     * 结束日期
     */
    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;

    /**
     * 正在进行中
     */
    @BindView(R.id.tv_in_progress_title)
    public CustomTextView tvInProgressTitle;

    /**
     * 即将开始
     */
    @BindView(R.id.tv_about_to_start_title)
    public CustomTextView tvAboutToStartTitle;

    /**
     * 已结束
     */
    @BindView(R.id.tv_complete_title)
    public CustomTextView tvCompleteTitle;

    /**
     * 正在进行中列表
     */
    @BindView(R.id.rv_in_progress)
    public RecyclerView rvInProgress;

    /**
     * 即将开始列表
     */
    @BindView(R.id.rv_about_to_start)
    public RecyclerView rvAboutToStart;

    /**
     * 已结束列表
     */
    @BindView(R.id.rv_complete)
    public RecyclerView rvComplete;

    /**
     * 左箭头
     */
    @BindView(R.id.iv_in_progress_left)
    public ImageView ivInProgressLeft;
    /**
     * 右箭头
     */
    @BindView(R.id.iv_in_progress_right)
    public ImageView ivInProgressRight;

    /**
     * 左箭头
     */
    @BindView(R.id.iv_about_to_start_left)
    public ImageView ivAboutToStartLeft;
    /**
     * 右箭头
     */
    @BindView(R.id.iv_about_to_start_right)
    public ImageView ivAboutToStartRight;

    /**
     * 左箭头
     */
    @BindView(R.id.iv_complete_left)
    public ImageView ivCompleteLeft;
    /**
     * 右箭头
     */
    @BindView(R.id.iv_complete_right)
    public ImageView ivCompleteRight;

    /**
     * 进行中pos
     */
    public int inProgressPosition ;
    /**
     * 即将开始pos
     */
    public int aboutToStartPosition ;
    /**
     * 已结束pos
     */
    public int completePosition ;
    
    /**
     * 组织机构id
     */
    public String insId;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 定位等待
     */
    public ProgressDialog locationDialog;
    /**
     * 定位参数
     */
    public AMapLocationClientOption locationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    /**
     * 正在进行中列表
     */
    public List<WaterProtectionActivitiesDataBean> inProgressList = new ArrayList<>();
    /**
     * 即将开始列表
     */
    public List<WaterProtectionActivitiesDataBean> aboutToStartList = new ArrayList<>();
    /**
     * 已结束活动列表
     */
    public List<WaterProtectionActivitiesDataBean> completeList = new ArrayList<>();
    /**
     * 正在进行中列表适配器
     */
    public WaterProtectionActivitiesAdapter inProgressAdapter;
    /**
     * 即将开始列表适配器
     */
    public WaterProtectionActivitiesAdapter aboutToStartAdapter;
    /**
     * 已结束活动列表适配器
     */
    public WaterProtectionActivitiesAdapter completeAdapter;

    /**
     * 无数据
     */
    @BindView(R.id.ll_in_progress_emptyView)
    public LinearLayout llInProgressEmptyView;
    /**
     * Shown when the server's not-started count is 0, hidden otherwise; set in bindActivityData.
     */
    @BindView(R.id.ll_not_start_emptyView)
    public LinearLayout llNotStartEmptyView;
    /**
     * Shown when the server's ended count is 0, hidden otherwise; set in bindActivityData.
     */
    @BindView(R.id.ll_over_emptyView)
    public LinearLayout llOverEmptyView;


    /*******************************自动滚动begin*******************************/

    public static final int MSG_AUTO_SCROLL = 1;
    /**
     * Used for both the detail and the full-list screens; onActivityResult does not check it and
     * reloads on any return.
     */
    public static final int REQUEST_CODE_DETAIL = 101;
    /**
     * True only while the in-progress list holds more than one item, as set by bindActivityData;
     * while false, setAutoScroll does nothing at all.
     */
    public boolean autoScrollEnabled;
    public int autoScrollInterval = 5000; // 5秒钟
    /**
     * Tracks whether the auto-scroll loop is running, so setAutoScroll posts at most one starting
     * message and removes messages only when a loop is active.
     */
    public boolean autoScrolling = false;



    /**
     * Each MSG_AUTO_SCROLL advances the in-progress carousel one position and re-posts itself
     * after autoScrollInterval, so the loop runs until setAutoScroll removes the pending message.
     */
    public Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_AUTO_SCROLL) {
                // The pre-increment moves the shared position forward before scrolling, so the
                // arrows and the next tick start from the new card.
                rvInProgress.smoothScrollToPosition(++inProgressPosition);
                autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, autoScrollInterval);
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_protection_activities;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        tvTitle.setText("护水活动");

        // The dialog stays up until the first successful fix dismisses it; being cancelable lets
        // the user close it if location never succeeds.
        locationDialog = new ProgressDialog(this);

        locationDialog.setMessage("获取位置中...");
        locationDialog.setCancelable(true);
        locationDialog.show();

        // The adapters must exist before startLocation, because the location callback leads to
        // bindActivityData, which writes to all three adapters.
        initInProgressList();
        initAboutToStartList();
        initCompleteList();
        startLocation();
    }

    /**
     * 初始化正在进行中列表
     */
    private void initInProgressList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvInProgress.setLayoutManager(layoutManager);
        // 使用 PagerSnapHelper 实现列表项吸附
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // The snap helper settles each swipe on a single card, so the first fully visible position
        // is the current card.
        pagerSnapHelper.attachToRecyclerView(rvInProgress);

        inProgressAdapter = new WaterProtectionActivitiesAdapter(this, inProgressList);
        rvInProgress.setAdapter(inProgressAdapter);

        rvInProgress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取当前滚动到的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Stores the snapped card for the arrow buttons and the auto-scroll tick; the
                    // layout manager returns -1 (RecyclerView.NO_POSITION) when no item is fully
                    // visible.
                    inProgressPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
                // 根据滚动状态，暂停或恢复自动滚动
                setAutoScroll(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });


        // 设置点击监听器
        inProgressAdapter.setOnItemClickListener(new WaterProtectionActivitiesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(WaterProtectionActivitiesAdapter adapter, View view, int position) {

                int id = inProgressAdapter.getItem(position).getId();

                Intent intent = new Intent(WaterProtectionActivitiesActivity.this, WaterProtectionActivitiesDetailActivity.class);
                intent.putExtra("activityId", String.valueOf(id));
                // Status "1" marks an in-progress activity; the other carousels pass "2" and "3",
                // the same codes onViewClicked sends to the full-list screen.
                intent.putExtra("activityStatus", "1");

                // Started for a result so the carousels reload when the detail screen returns.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    /**
     * 初始化即将开始列表
     */
    private void initAboutToStartList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAboutToStart.setLayoutManager(layoutManager);
        // 使用 PagerSnapHelper 实现列表项吸附
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvAboutToStart);
        aboutToStartAdapter = new WaterProtectionActivitiesAdapter(this, aboutToStartList);
        rvAboutToStart.setAdapter(aboutToStartAdapter);

        rvAboutToStart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取当前滚动到的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Only records the position for the arrow buttons; this carousel never
                    // auto-scrolls.
                    aboutToStartPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });

        // 设置点击监听器
        aboutToStartAdapter.setOnItemClickListener(new WaterProtectionActivitiesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(WaterProtectionActivitiesAdapter adapter, View view, int position) {

                int id = aboutToStartAdapter.getItem(position).getId();

                Intent intent = new Intent(WaterProtectionActivitiesActivity.this, WaterProtectionActivitiesDetailActivity.class);
                intent.putExtra("activityId", String.valueOf(id));
                intent.putExtra("activityStatus", "2");

                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    /**
     * 初始化已结束列表
     */
    private void initCompleteList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvComplete.setLayoutManager(layoutManager);
        // 使用 PagerSnapHelper 实现列表项吸附
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvComplete);
        completeAdapter = new WaterProtectionActivitiesAdapter(this, completeList);
        rvComplete.setAdapter(completeAdapter);

        rvComplete.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取当前滚动到的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Records the position for the ended carousel's arrow buttons only; there is
                    // no auto-scroll here either.
                    completePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });

        // 设置点击监听器
        completeAdapter.setOnItemClickListener(new WaterProtectionActivitiesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(WaterProtectionActivitiesAdapter adapter, View view, int position) {

                int id = completeAdapter.getItem(position).getId();

                Intent intent = new Intent(WaterProtectionActivitiesActivity.this, WaterProtectionActivitiesDetailActivity.class);
                intent.putExtra("activityId", String.valueOf(id));
                intent.putExtra("activityStatus", "3");

                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    @Override
    public void initListener() {
        initSearchListener();
    }

    /**
     * 定位
     */
    private void startLocation() {
        // Built from the application context; onDestroy stops and destroys this client and clears
        // the field.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Requests continuous updates every 2000 ms with GPS preferred and the cache off; the listener
     * stops updates after the first success, so a failed attempt is simply retried at the next
     * interval.
     */
    private AMapLocationClientOption createLocationOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setGpsFirst(true);
        // 设置定位间隔,单位毫秒
        option.setInterval(2000L);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // 设置是否使用设备的wifi和mac地址
        option.setWifiScan(true);
        // 关闭缓存机制
        option.setLocationCacheEnable(false);
        return option;
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored, leaving the coordinates and the lists untouched.
            if (aMapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(aMapLocation.getErrorCode() == 0){
                    sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    longitude = String.valueOf(aMapLocation.getLongitude());
                    sb.append("经    度    : " + longitude + "\n");
                    latitude = String.valueOf(aMapLocation.getLatitude());
                    sb.append("纬    度    : " + latitude + "\n");
                    if(locationDialog != null && locationDialog.isShowing()){
                        locationDialog.dismiss();
                    }

                    // Stopping here means one successful fix triggers exactly one load; later
                    // reloads reuse the stored coordinates.
                    locationClient.stopLocation();

                    //获取到地图相关数据后再去获取数据
                    loadActivities();

                }else{
                    //定位失败
                    sb.append("定位失败" + "\n");
                    // On failure nothing is loaded and the dialog stays up, while the client keeps
                    // trying every 2 seconds, so a later success still loads the lists.
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }
                sb.toString();
            }
        }
    };

    /**
     * 数据加载
     */
    private void loadActivities() {

        // Both texts are empty until a date is picked; showDatePicker writes them as year-month,
        // for example month 7 becomes "-07".
        String startDate = tvStartDate.getText().toString();
        String endDate = tvEndDate.getText().toString();

        // When AppUtils2 rejects the start/end pair, only a toast appears and no request is sent,
        // so the lists keep their previous contents.
        if(!AppUtils2.isMonthRangeValid(startDate, endDate)) {
            ToastUtils.showShortReusableToast(R.string.incorrect_time_selected);
            return;
        }

        String url = ApiConfig.BASE_URL + "/protect/water_activity/app/list/three";

        WaterProtectionParamBean paramBean = new WaterProtectionParamBean();

        // Each filter is set on the bean only when non-empty, so an unselected filter stays unset
        // in the request.
        if(!TextUtils.isEmpty(insId)) {
            paramBean.setInsId(insId);
        }

        //搜索
        String name = etSearch.getText().toString();

        if(!TextUtils.isEmpty(name)) {
            paramBean.setKeyWord(name);
        }

        String releaseType = getReleaseTypeParam();
        if(!TextUtils.isEmpty(releaseType)) {
            paramBean.setActivityType(releaseType);
        }

        String type = getTypeParam();
        if(!TextUtils.isEmpty(type)) {
            paramBean.setType(type);
        }

        // Coordinates are sent only as a pair; a search before the first fix leaves both null, so
        // neither is sent.
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            paramBean.setLatitude(latitude);
            paramBean.setLongitude(longitude);
        }

        if(!TextUtils.isEmpty(startDate)) {
            paramBean.setStart(startDate);
        }

        if(!TextUtils.isEmpty(endDate)) {
            paramBean.setEnd(endDate);
        }

        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("Exception:" + e);
                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only code 20000 counts as success; any other code hands the server
                        // message to AppUtils2.handleResponse and leaves the lists unchanged.
                        WaterProtectionActivitiesAllListBean bean = new Gson().fromJson(response, WaterProtectionActivitiesAllListBean.class);
                        if(bean.getCode() == 20000) {
                            WaterProtectionActivitiesAllListBean.DataBean dataBean = bean.getData();
                            bindActivityData(dataBean);
                        } else {
                            AppUtils2.handleResponse(WaterProtectionActivitiesActivity.this, bean.getMessage());
                        }
                    }
                });

    }

    /**
     * 刷新列表操作
     */
    private void refreshList() {
        loadActivities();
    }

    /**
     * 弹出dialog
     */
    private void showInstitutionDialog() {
        // The selected institution id is stored for later loads, the name (or an empty label) is
        // shown, and the lists reload right away with the new filter.
        SelectInstitutionDialogFragment.newInstance().setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(DialogFragment dialog, String insId, String insName, String detailInsName) {
                LogUtils.d("selectInsId = " + insId + "\nselectInsName = " + insName + "\ndetailInsName = " + detailInsName);
                WaterProtectionActivitiesActivity.this.insId = insId;
                tvInstitution.setText(TextUtils.isEmpty(insName) ? "": insName);

                refreshList();
            }
        }).show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    /**
     * 数据绑定
     */
    private void bindActivityData(WaterProtectionActivitiesAllListBean.DataBean dataBean) {

        List<WaterProtectionActivitiesDataBean> processingList = dataBean.getProcessingList();
        List<WaterProtectionActivitiesDataBean> notStartedList = dataBean.getNotStartedList();
        List<WaterProtectionActivitiesDataBean> overList = dataBean.getOverList();

        int processingNum = dataBean.getProcessingNum();
        int notStartedNum = dataBean.getNotStartedNum();
        int overNum = dataBean.getOverNum();

        // Titles and the empty views below use the server's counts, not the sizes of the returned
        // lists.
        tvInProgressTitle.setText(String.format(Locale.getDefault(), "%d项活动正在进行中", processingNum));
        tvAboutToStartTitle.setText(String.format(Locale.getDefault(), "%d项活动即将开始", notStartedNum));
        tvCompleteTitle.setText(String.format(Locale.getDefault(), "%d项活动已结束", overNum));

        // Each adapter gets its own fixed mode value: 8 here, 0 and 5 for the other two.
        inProgressAdapter.setMode(8);
        inProgressList.clear();
        inProgressList.addAll(processingList);
        inProgressAdapter.notifyDataSetChanged();
        // With more than one item the carousel starts at size*50, the middle of the range the
        // right-arrow guard allows (0 to size*100-1); with 3 items it starts at 150, and right is
        // allowed up to 299.
        if(inProgressList.size() > 1) {
            rvInProgress.scrollToPosition(inProgressList.size() * 50);
            inProgressPosition = inProgressList.size() * 50;

            ivInProgressLeft.setVisibility(View.VISIBLE);
            ivInProgressRight.setVisibility(View.VISIBLE);

            autoScrollEnabled = true;

            setAutoScroll(true);
        } else {
            // setAutoScroll must run before autoScrollEnabled is cleared, because it returns early
            // when disabled and would then leave an earlier loop's message pending.
            setAutoScroll(false);
            autoScrollEnabled = false;

            ivInProgressLeft.setVisibility(View.GONE);
            ivInProgressRight.setVisibility(View.GONE);
        }

        aboutToStartAdapter.setMode(0);
        // Countdowns held by the adapter are released before its list is replaced, so none outlive
        // the items they were started for.
        aboutToStartAdapter.releaseCountdowns();
        aboutToStartList.clear();
        aboutToStartList.addAll(notStartedList);
        aboutToStartAdapter.notifyDataSetChanged();
        if(aboutToStartList.size() > 1) {
            rvAboutToStart.scrollToPosition(aboutToStartList.size() * 50);
            aboutToStartPosition = aboutToStartList.size() * 50;

            ivAboutToStartLeft.setVisibility(View.VISIBLE);
            ivAboutToStartRight.setVisibility(View.VISIBLE);
        } else {
            ivAboutToStartLeft.setVisibility(View.GONE);
            ivAboutToStartRight.setVisibility(View.GONE);
        }

        completeAdapter.setMode(5);
        completeList.clear();
        completeList.addAll(overList);
        completeAdapter.notifyDataSetChanged();
        if(completeList.size() > 1) {
            rvComplete.scrollToPosition(completeList.size() * 50);
            completePosition = completeList.size() * 50;

            ivCompleteLeft.setVisibility(View.VISIBLE);
            ivCompleteRight.setVisibility(View.VISIBLE);
        } else {
            ivCompleteLeft.setVisibility(View.GONE);
            ivCompleteRight.setVisibility(View.GONE);
        }

        // A count of 0 shows the empty view; otherwise it is hidden, even if the returned list and
        // the count disagree.
        if(processingNum == 0) {
            llInProgressEmptyView.setVisibility(View.VISIBLE);
        } else {
            llInProgressEmptyView.setVisibility(View.GONE);
        }

        if(notStartedNum == 0) {
            llNotStartEmptyView.setVisibility(View.VISIBLE);
        } else {
            llNotStartEmptyView.setVisibility(View.GONE);
        }

        if(overNum == 0) {
            llOverEmptyView.setVisibility(View.VISIBLE);
        } else {
            llOverEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * 1. 按回车键后收起键盘的同时进行搜索
     * 2. 搜索值为空则查询所有数据
     */
    private void initSearchListener() {
        // An Enter key event or the keyboard's search action, which comes without a key event,
        // starts a search. Other keys fall through to the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With an Enter key event, only the key-up triggers a search; the key-down is
                // consumed, so one press causes one search.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if(event.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }
                    } else if (event != null) {
                        // Any other key event with these action ids is left unhandled.
                        return false;
                    }

                    // The keyboard is hidden before the reload; an empty search text simply leaves
                    // the keyword filter out.
                    AppUtils2.hideSoftInput(WaterProtectionActivitiesActivity.this);

                    refreshList();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 控制自动滚动
     */
    private void setAutoScroll(boolean enable) {
        // Does nothing until bindActivityData has enabled auto-scroll, so onResume and scroll
        // events before data arrives are ignored.
        if(!autoScrollEnabled) {
            return;
        }
        // Starting only when not already scrolling keeps a single message in the queue; for
        // example, onResume while the loop runs posts nothing extra.
        if(!autoScrolling && enable) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, autoScrollInterval);
            autoScrolling = true;
        } else if(autoScrolling && !enable) {
            // Removing the pending message stops the loop, because each tick re-posts only from
            // inside handleMessage.
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
            autoScrolling = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("resultCode = " + resultCode);

        // Reloads after any started screen returns, whatever the request or result code.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the loop while the screen is not in front; onResume restarts it only if
        // auto-scroll is enabled.
        setAutoScroll(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        setAutoScroll(true);
    }

    @Override
    public void onDestroy() {

        // Location is stopped and destroyed first, so no later fix can call loadActivities on a
        // destroyed activity.
        if(null != locationClient){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        
        if(inProgressAdapter != null) {
            inProgressAdapter.releaseCountdowns();
        }

        if(aboutToStartAdapter != null) {
            aboutToStartAdapter.releaseCountdowns();
        }

        if(completeAdapter != null) {
            completeAdapter.releaseCountdowns();
        }

        // Removes any pending tick so the handler never scrolls the carousel after destruction.
        setAutoScroll(false);

        super.onDestroy();
    }

    /**
     * 发布类型
     */
    public List<String> createReleaseTypeOptions() {
        List<String> list = new ArrayList<>();
        list.add("最近发布");
        list.add("离我最近");

        return list;
    }

    /**
     * Maps the shown label to the request value "1" or "2"; any other text, including an empty
     * label, gives "", so loadActivities leaves the field unset.
     */
    public String getReleaseTypeParam() {
        String text = tvReleaseType.getText().toString();
        switch (text) {
            case "最近发布":
                return "1";
            case "离我最近":
                return "2";
        }
        return "";
    }

    /**
     * 类型
     */
    public List<String> createTypeOptions() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("巡河护水");
        list.add("捞漂垃圾");
        list.add("打捞地笼");
        list.add("劝阻洗刷");
        list.add("暗查偷排");
        list.add("其他活动");

        return list;
    }

    /**
     * Maps each type label to its request code; "全部" is never left in the view, because
     * showPopupMenu clears the text instead, so it gives "" and the type filter is not sent.
     */
    public String getTypeParam() {
        String text = tvType.getText().toString();
        switch (text) {
            case "巡河护水":
                return "320001";
            case "捞漂垃圾":
                return "320002";
            case "打捞地笼":
                return "320003";
            case "劝阻洗刷":
                return "320004";
            case "暗查偷排":
                return "320005";
            case "其他活动":
                return "320006";
        }
        return "";
    }

    /**
     * 显示菜单
     */
    private void showPopupMenu(List<String> classifyList, TextView textView) {

        // One popup list serves both menus; the chosen option is written into the TextView that
        // was passed in, which getReleaseTypeParam or getTypeParam read back on the next load.
        View popupView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView lvClassify = (ListView) popupView.findViewById(R.id.lv_classify);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, classifyList);
        lvClassify.setAdapter(arrayAdapter);

        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dims the activity window to 0.8 alpha while the popup is open; the dismiss listener
        // restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);

        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, so a tap outside dismisses the popup and its dismiss
        // listener restores the window alpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(textView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String item = classifyList.get(i);
                // "全部" clears the label so the filter is dropped; any other option is shown as
                // picked.
                if ("全部".equals(item)) {
                    textView.setText("");
                } else {
                    textView.setText(item);
                }

                // Reloads with the new label before closing the popup.
                refreshList();

                popupWindow.dismiss();
            }
        });

    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker(final boolean isStart) {
        try {
            Calendar calendar = Calendar.getInstance();
            //最大的日期只能到两年后的年底
            int year_now = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so 1 is added before the current date is passed to the
            // picker as its start value.
            int month_now = calendar.get(Calendar.MONTH) + 1;
            int day_now = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            String endTime = String.format(Locale.getDefault(), "%d-12-31", (year_now + 2));

            // The earliest date the picker allows is fixed, and the latest comes from endTime
            // above; both are parsed with the same yyyy-MM-dd format.
            long min = simpledateformat.parse("2020-01-01").getTime();
            long max = simpledateformat.parse(endTime).getTime();

            DatePickerUtils.createDatePicker(this, true, "", year_now, month_now, day_now, min, max, new DatePickerUtils.OnDateSetListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onDateSet(int year, int month, int day) {
                    // Only year and month are kept and the day is dropped; a month below 10 gets a
                    // leading zero, so month 3 gives "-03" and month 11 gives "-11".
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(year).append("-");
                    if (month < 10) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(month);
                    if (isStart) {
                        tvStartDate.setText(stringBuilder.toString());
                    } else {
                        tvEndDate.setText(stringBuilder.toString());
                    }

                    //重置查询数据
                    refreshList();
                }
            }).show();
        } catch (Exception e) {
            // A parse failure or a picker error is printed, and no picker is shown.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.img_toolbar_back,
                    R.id.tv_in_progress_title,
                    R.id.tv_about_to_start_title,
                    R.id.tv_complete_title,
                    R.id.tv_institution,
                    R.id.iv_in_progress_left,
                    R.id.iv_in_progress_right,
                    R.id.iv_about_to_start_left,
                    R.id.iv_about_to_start_right,
                    R.id.iv_complete_left,
                    R.id.iv_complete_right,
                    R.id.tv_releaseType,
                    R.id.tv_type,
                    R.id.tv_start_date,
                    R.id.tv_end_date})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_in_progress_title:
                // Each title opens the full list for one status ("1", "2" or "3"), started for a
                // result so the carousels reload on return.
                startActivityForResult(new Intent(this, WaterProtectionActivitiesListActivity.class).putExtra("activityStatus", "1"),REQUEST_CODE_DETAIL);
                break;
            case R.id.tv_about_to_start_title:
                startActivityForResult(new Intent(this, WaterProtectionActivitiesListActivity.class).putExtra("activityStatus", "2"),REQUEST_CODE_DETAIL);
                break;
            case R.id.tv_complete_title:
                startActivityForResult(new Intent(this, WaterProtectionActivitiesListActivity.class).putExtra("activityStatus", "3"),REQUEST_CODE_DETAIL);
                break;
            case R.id.tv_institution:
                showInstitutionDialog();
                break;
            case R.id.iv_in_progress_left:
                // Left moves back one card while the stored position is above 0; after a -1 from
                // the scroll listener the button does nothing.
                if (inProgressPosition > 0) {  // 确保不会向左滚动过头
                    rvInProgress.smoothScrollToPosition(inProgressPosition - 1);
                }
                break;
            case R.id.iv_in_progress_right:
                // Right moves forward while the position is below size*100-1; with 4 items the
                // last allowed target is 399.
                if (inProgressPosition < inProgressList.size() * 100 - 1) {  // 确保不会向右滚动过尾
                    rvInProgress.smoothScrollToPosition(inProgressPosition + 1);
                }
                break;
            case R.id.iv_about_to_start_left:
                if (aboutToStartPosition > 0) {  // 确保不会向左滚动过头
                    rvAboutToStart.smoothScrollToPosition(aboutToStartPosition - 1);
                }
                break;
            case R.id.iv_about_to_start_right:
                if (aboutToStartPosition < aboutToStartList.size() * 100 - 1) {  // 确保不会向右滚动过尾
                    rvAboutToStart.smoothScrollToPosition(aboutToStartPosition + 1);
                }
                break;
            case R.id.iv_complete_left:
                if (completePosition > 0) {  // 确保不会向左滚动过头
                    rvComplete.smoothScrollToPosition(completePosition - 1);
                }
                break;
            case R.id.iv_complete_right:
                if (completePosition < completeList.size() * 100 - 1) {  // 确保不会向右滚动过尾
                    rvComplete.smoothScrollToPosition(completePosition + 1);
                }
                break;
            case R.id.tv_releaseType:
                // Both menus share showPopupMenu; their option lists are rebuilt on each click.
                showPopupMenu(createReleaseTypeOptions(), tvReleaseType);
                break;
            case R.id.tv_type:
                showPopupMenu(createTypeOptions(), tvType);
                break;
            case R.id.tv_start_date:
                // true writes the start label and false the end label; both go through the range
                // check in loadActivities.
                showDatePicker(true);
                break;
            case R.id.tv_end_date:
                showDatePicker(false);
                break;
        }

    }
}
