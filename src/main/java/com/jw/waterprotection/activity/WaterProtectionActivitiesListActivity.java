/*
 * Shows a paged, pull-to-refresh list of water protection activities for the status passed in the
 * launching intent ("1", "2" or "3"). initView sets up the title, the adapter and the progress
 * dialog, then starts AMap location; the first successful fix stores the coordinates, stops
 * location and asks for page 1. Each request builds a WaterProtectionParamBean from the shared
 * page counter and the current filter views (institution, keyword, release type, activity type,
 * start and end month) and posts it as JSON. Any filter change, search, refresh or return from the
 * detail screen goes through reload, which resets paging and clears the adapter before requesting
 * again.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterProtectionActivitiesListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDataBean;
import com.jw.waterprotection.bean.WaterProtectionActivitiesListBean;
import com.jw.waterprotection.bean.WaterProtectionParamBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import app.config.ApiConfig;
import app.util.DatePickerUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Water Protection Activities List Activity
 */
public class WaterProtectionActivitiesListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.img_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    /** Organization */
    @BindView(R.id.tv_institution)
    TextView tvInstitution;
    /** Activity type*/
    @BindView(R.id.tv_type)
    TextView tvType;
    /** Release Type*/
    @BindView(R.id.tv_releaseType)
    TextView tvReleaseType;
    /** Start date*/
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    /** End date*/
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    /** The current page */
    private int page = 1;
    /** The number of entries per page*/
    private int pageSize = 10;
    /** activity status，1-in progress；2-not started；3-ended*/
    private String activityStatus = "1";

    /**
     * Request code for the detail screen. onActivityResult reloads for any request and result
     * code, so this value is not checked there.
     */
    private static final int REQUEST_DETAIL = 101;

    /**
     * Shown in initView while the first location fix is awaited. It is dismissed on the first
     * successful fix or in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds every page loaded so far. Its getData() size is compared with the server total to
     * decide when paging ends.
     */
    private WaterProtectionActivitiesListAdapter adapter;
    // Organization id
    private String institutionId;
    /** Positioning Information */
    private String longitude, latitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_protection_activities_list;
    }

    @Override
    public void initData() {
    }

    /**
     * activityStatus must be read from the intent before createEmptyView runs, because the empty
     * view's image and text are chosen by that status.
     */
    @Override
    public void initView() {
        // Replaces the "1" default with the intent extra. The title switch below falls back to the
        // generic label for any other value.
        activityStatus = getIntent().getStringExtra("activityStatus");
        switch (activityStatus) {
            case "1":
                tvTitle.setText("护水活动-进行中");
                break;
            case "2":
                tvTitle.setText("护水活动-未开始");
                break;
            case "3":
                tvTitle.setText("护水活动-已结束");
                break;
            default:
                tvTitle.setText("护水活动");
        }

        // The dialog is cancelable, so the user can dismiss it. Location keeps running until a fix
        // succeeds.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("获取位置中...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // init adapter
        adapter = new WaterProtectionActivitiesListAdapter();
        mRecyclerView.setAdapter(adapter);
        // The empty view is attached now but disabled, so it doesn't flash before the first page
        // arrives. requestList enables it only when page 1 comes back empty.
        adapter.setEmptyView(createEmptyView());
        adapter.isUseEmpty(false);
        adapter.setOnItemClickListener(this);
        // Load more advances the page before requesting. requestList's failure paths step the
        // counter back, so the same page is retried next time.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestList();
            }
        }, mRecyclerView);
        // A pull-to-refresh resets to page 1 through reload instead of just re-requesting the
        // current page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Only status "2" switches the adapter to mode 0. Other statuses keep the adapter's own
        // default mode.
        if ("2".equals(activityStatus)) {
            adapter.setMode(0);
        }

        // Get the current location
        startLocation();
    }

    @Override
    public void initListener() {
        setupSearch();
    }

    /**
     * Any return from a started activity, including the detail screen, reloads the list from page
     * 1 so it reflects changes made there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("resultCode = " + resultCode);
        reload();
    }

    /**
     * Location is stopped and the client destroyed, the dialog is dismissed so its window doesn't
     * outlive the activity, and the adapter's countdowns are released before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != adapter) {
            adapter.releaseCountdowns();
        }

        super.onDestroy();
    }

    /**
     * Each filter control opens its own picker. The picker's callback updates the view text and
     * calls reload, so the new filter is read from the views on the next request.
     */
    @OnClick({R.id.img_toolbar_back, R.id.tv_releaseType, R.id.tv_type, R.id.tv_start_date,
            R.id.tv_end_date, R.id.tv_institution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_releaseType:
                showPopup(getReleaseTypeOptions(), tvReleaseType);
                break;
            case R.id.tv_type:
                showPopup(getTypeOptions(), tvType);
                break;
            case R.id.tv_start_date:
                showDatePicker(true);
                break;
            case R.id.tv_end_date:
                showDatePicker(false);
                break;
            case R.id.tv_institution:
                showInstitutionDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The selected id is kept in institutionId and sent as insId by requestList. A null or empty
     * name shows as blank text.
     */
    private void showInstitutionDialog() {
        SelectInstitutionDialogFragment.newInstance()
                .setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
                    @Override
                    public void onInstitutionSelected(DialogFragment dialogFragment,
                                                      String institutionId, String institutionName,
                                                      String fullName) {
                        WaterProtectionActivitiesListActivity.this.institutionId = institutionId;
                        tvInstitution.setText(TextUtils.isEmpty(institutionName) ? "" : institutionName);
                        reload();
                    }
                }).show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    /**
     * The item's numeric id is sent as a string, together with the current status, so the detail
     * screen opens for the same status.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int detailId = adapter.getItem(position).getId();
        Intent intent = new Intent(WaterProtectionActivitiesListActivity.this,
                WaterProtectionActivitiesDetailActivity.class);
        intent.putExtra("activityId", String.valueOf(detailId));
        intent.putExtra("activityStatus", activityStatus);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     *
     * @return 发布类型选项集合
     */
    public List<String> getReleaseTypeOptions() {

        // These labels must match the cases in getReleaseTypeValue exactly, since that method maps
        // the chosen label back to a code.
        List<String> classifyList = new ArrayList<>();
        classifyList.add("最近发布");
        classifyList.add("离我最近");
        return classifyList;
    }

    /**
     * Reads the label shown in tvReleaseType and maps it to "1" or "2". Blank or any other text
     * gives "", and requestList then leaves activityType unset.
     */
    public String getReleaseTypeValue() {
        String classifyValue = "";
        String text = tvReleaseType.getText().toString();
        switch (text) {
            case "最近发布":
                classifyValue = "1";
                break;
            case "离我最近":
                classifyValue = "2";
                break;
            default:
                classifyValue = "";
                break;
        }
        return classifyValue;
    }

    /**
     * 获取活动类型选项
     *
     * @return 类型选项集合
     */
    public List<String> getTypeOptions() {

        // The first entry is the "all" choice. showPopup clears the view text when it is picked,
        // so getTypeValue returns "" and no type filter is sent.
        List<String> classifyList = new ArrayList<>();
        classifyList.add("全部");
        classifyList.add("巡河护水");
        classifyList.add("捞漂垃圾");
        classifyList.add("打捞地笼");
        classifyList.add("劝阻洗刷");
        classifyList.add("暗查偷排");
        classifyList.add("其他活动");
        return classifyList;
    }

    /**
     * 获取所选类别的编码
     *
     * @return 类别编码
     */
    public String getTypeValue() {
        // Maps the label in tvType to its code, e.g. the second option in getTypeOptions gives
        // "320002". Unmatched or blank text gives "", so requestList leaves type unset.
        String classifyValue = "";
        String text = tvType.getText().toString();
        switch (text) {
            case "巡河护水":
                classifyValue = "320001";
                break;
            case "捞漂垃圾":
                classifyValue = "320002";
                break;
            case "打捞地笼":
                classifyValue = "320003";
                break;
            case "劝阻洗刷":
                classifyValue = "320004";
                break;
            case "暗查偷排":
                classifyValue = "320005";
                break;
            case "其他活动":
                classifyValue = "320006";
                break;
            default:
                classifyValue = "";
                break;
        }
        return classifyValue;
    }

    /** 定位需要的声明 */
    private AMapLocationClientOption locationOption = null;
    /**
     * Created in startLocation, stopped after the first successful fix, and destroyed and cleared
     * in onDestroy.
     */
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption createLocationOption() {
        // Continuous mode with a 2000 ms interval, GPS preferred and the location cache disabled.
        // Updates keep coming until the listener stops the client.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 多次定位
        locationOption.setInterval(2000);

        // With GPS preferred, the first fix can take longer outdoors. The progress dialog stays up
        // until it arrives.
        locationOption.setGpsFirst(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(false);

        return locationOption;
    }

    /** 定位监听 */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // On error, only a text report is built and nothing else changes. The client keeps
            // retrying at the interval, and no list request is made until a fix succeeds.
            if (null != loc) {
                StringBuffer sb = new StringBuffer();

                //errCode等于0代表定位成功，其他的为定位失败
                if(loc.getErrorCode() == 0){
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    // Coordinates are stored as strings. requestList sends them only when both are
                    // non-empty.
                    longitude = String.valueOf(loc.getLongitude());
                    sb.append("经    度    : " + longitude + "\n");
                    latitude = String.valueOf(loc.getLatitude());
                    sb.append("纬    度    : " + latitude + "\n");

                    // finish loading
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Stopping after the first fix means requestList is called once from here.
                    // Later reloads reuse the stored coordinates.
                    locationClient.stopLocation();// 停止定位

                    requestList();// request the list data

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                String locationDetail = sb.toString();
            }
        }
    };

    /**
     * The option is kept in the locationOption field as well as being passed to the client.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(locationOption = createLocationOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Reads every filter from the views each time, so callers only need to update the views or
     * fields and then call reload.
     */
    private void requestList() {
        String strStartTime = tvStartDate.getText().toString();
        String strEndTime = tvEndDate.getText().toString();
        // If the start/end months fail AppUtils2's check, a toast is shown and nothing is sent.
        // The refresh spinner and load-more state are left as they are.
        if (!AppUtils2.isMonthRangeValid(strStartTime, strEndTime)) {
            ToastUtils.showShortReusableToast(R.string.incorrect_time_selected);
            return;
        }

        // Only a page-1 request shows the swipe spinner. Later pages use the adapter's load-more
        // footer instead.
        if (1 == page) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // Status, page and page size are always sent. Each optional filter below is added only
        // when its value is non-empty, so cleared filters are left out of the JSON.
        WaterProtectionParamBean bean = new WaterProtectionParamBean(activityStatus,
                String.valueOf(page), String.valueOf(pageSize));

        if (!TextUtils.isEmpty(institutionId)) {
            bean.setInsId(institutionId);
        }
        String keyWordValue = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyWordValue)) {
            bean.setKeyWord(keyWordValue);
        }
        String releaseTypeValue = getReleaseTypeValue();
        if (!TextUtils.isEmpty(releaseTypeValue)) {
            bean.setActivityType(releaseTypeValue);
        }
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            bean.setLatitude(latitude);
            bean.setLongitude(longitude);
        }

        String typeValue = getTypeValue();
        if (!TextUtils.isEmpty(typeValue)) {
            bean.setType(typeValue);
        }

        if (!TextUtils.isEmpty(strStartTime)) {
            bean.setStart(strStartTime);
        }
        if (!TextUtils.isEmpty(strEndTime)) {
            bean.setEnd(strEndTime);
        }

        // Posts the bean as a JSON body. Both callbacks use the page field, so they see any change
        // made to it after the call was issued.
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/protect/water_activity/app/list")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Mirrors the page-1 check before the call, turning off the spinner that was
                // started for it.
                if (1 == page) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                WaterProtectionActivitiesListBean bean = new Gson()
                        .fromJson(response, WaterProtectionActivitiesListBean.class);
                // 20000 is the success code. Any other code calls loadMoreFail and passes the server message
                // to handleResponse.
                if (bean.getCode() == 20000) {
                    // A page with items is appended to the existing data. reload has already
                    // cleared the data when page is 1.
                    WaterProtectionActivitiesListBean.DataBean data = bean.getData();
                    int total = data.getTotal();
                    List<WaterProtectionActivitiesDataBean> newData = data.getList();
                    if (newData.size() > 0) {
                        adapter.addData(newData);
                    } else {
                        // An empty first page calls isUseEmpty(true). An empty later page adds nothing and
                        // goes straight on to loadMoreComplete.
                        if (1 == page) {
                            adapter.isUseEmpty(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    adapter.loadMoreComplete(); // load completed

                    // When the size of getData() reaches the total reported by the server, loadMoreEnd is called.
                    // With pageSize 10 and a total of 25, this happens after the third page.
                    if (adapter.getData().size() >= total) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // Rolling the page back means the next load-more asks for the failed page
                    // again. Page 1 is never rolled below 1.
                    if (page > 1) {
                        page--;
                    }
                    adapter.loadMoreFail();
                    // The server message is passed to AppUtils2 along with the activity.
                    AppUtils2.handleResponse(WaterProtectionActivitiesListActivity.this, bean.getMessage());
                }
            }
            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("Exception:" + e);
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);

                // The same rollback as a non-success response applies to network or parse errors,
                // plus a generic failure toast.
                if (1 == page) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Page is reset first because requestList and its callbacks use it to decide whether to show
     * the spinner and whether the data starts fresh.
     */
    private void reload() {
        this.page = 1;
        // The empty view is turned off so the old placeholder doesn't show while the new page 1 is
        // loading.
        adapter.isUseEmpty(false);
        // Countdowns are released before getData() is cleared, and again in onDestroy.
        adapter.releaseCountdowns();// 释放counter
        // The backing list is cleared in place and the adapter is notified, so the old rows
        // disappear before the new response arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        requestList();// request the list data
    }

    /**
     * Only Enter or the search action triggers a reload. The keyword itself is read from etSearch
     * inside requestList.
     */
    private void setupSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An Enter key event or the keyboard's search action, which comes without a
                    // key event, reloads. Other keys leave the list as it is.
                    if (null == event || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        // An Enter key-down is consumed without reloading. Only the key-up
                        // reloads, so one press doesn't reload twice.
                        if (null != event && event.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }

                        // The soft keyboard is hidden before reloading so the refreshed list is
                        // visible.
                        AppUtils2.hideSoftInput(WaterProtectionActivitiesListActivity.this);

                        reload();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 显示弹框
     */
    private void showPopup(List<String> popDatas, TextView textView) {
        // The same popup serves both the release-type and activity-type filters. The chosen text
        // is written into the given view, and the matching get...Value method reads it back.
        View inflate = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView lvClassify = inflate.findViewById(R.id.lv_classify);

        ArrayAdapter<String> classifyAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, popDatas);
        lvClassify.setAdapter(classifyAdapter);

        PopupWindow popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is dimmed to 0.8 alpha while the popup is open. The dismiss listener restores
        // it to 1, whether the popup closes by selection or by an outside tap.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Making the popup focusable, together with the background drawable and outside-touchable
        // flag, lets a tap outside close it.
        popupWindow.setFocusable(true);  // 点击空白区域消失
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the "all" label clears the view, so its value method returns "" and the
                // filter is dropped. Any other label is shown as-is.
                String classify = popDatas.get(position);

                if ("全部".equals(classify)) {
                    textView.setText("");

                } else {
                    textView.setText(classify);
                }

                // Reload runs before dismiss, so the request is already built from the new view
                // text.
                reload();

                popupWindow.dismiss();
            }
        });
    }

    /**
     * 开始日期和结束日期的选择
     */
    private void showDatePicker(final boolean isStart) {
        try {
            // The picker opens on today's date. Its selectable range runs from 2020-01-01 to 31
            // December two years after the current one, e.g. up to 2027-12-31 when the current
            // year is 2025.
            Calendar calendar = Calendar.getInstance();
            int startYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String minDate = "2020-01-01";
            // The maximum is built as text and then parsed with the same pattern, so parse
            // failures are caught by the surrounding try.
            String maxDate = String.format(Locale.getDefault(), "%d-12-31", startYear+2);

            DatePickerUtils.createDatePicker(this, true, "", startYear, nowMonth,
                    nowDay, sdf.parse(minDate).getTime(), sdf.parse(maxDate).getTime(),
                    new DatePickerUtils.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int dayOfMonth) {
                            // Only year and month are kept, zero-padded: year 2024 and month 3
                            // give "2024-03". The day chosen is dropped, and requestList sends
                            // this text as start or end.
                            StringBuilder date = new StringBuilder(year + "-");
                            if (month < 10) {
                                date.append("0");
                            }
                            date.append(month);
                            if (isStart) {
                                tvStartDate.setText(date.toString());
                            } else {
                                tvEndDate.setText(date.toString());
                            }

                            // Every date choice reloads at once, so an out-of-order range is
                            // reported by the month-range check in requestList.
                            reload();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } catch (Exception e) {
            // A parse or picker failure is only printed, so no picker appears and the filters stay
            // as they were.
            e.printStackTrace();
        }
    }

    /**
     * The image and tip text follow activityStatus. Any unknown status gets the same look as
     * status "1".
     */
    private View createEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_water_protection_activities_list, null);
        final TextView tvTips = emptyView.findViewById(R.id.tv_tips);
        ImageView ivBackground = emptyView.findViewById(R.id.iv_background);
        int drawableId;
        switch (activityStatus) {
            case "1":// 进行中
                drawableId = R.drawable.empty_bg_water_protection_activities_in_progress;
                tvTips.setText("暂无进行中的活动~");
                break;
            case "2":// 未开始
                drawableId = R.drawable.empty_bg_water_protection_activities_not_start;
                tvTips.setText("暂无即将开始的活动~");
                break;
            case "3":// 已结束
                drawableId = R.drawable.empty_bg_water_protection_activities_over;
                tvTips.setText("暂无已结束的活动~");
                break;
            default:
                drawableId = R.drawable.empty_bg_water_protection_activities_in_progress;
                tvTips.setText("暂无进行中的活动~");
        }

        // Glide loads the drawable resource into the image view.
        Glide.with(WaterProtectionActivitiesListActivity.this)
                .load(drawableId).into(ivBackground);

        return emptyView;
    }
}
