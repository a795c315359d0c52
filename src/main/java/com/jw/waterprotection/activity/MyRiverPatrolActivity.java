/*
 * Runs the screen with two tabs that share one RecyclerView: a list of claimed rivers (currentTab
 * 1, PatrolRiverAdapter) and a paged list of patrol records (currentTab 2,
 * PatrolRecordListAdapter). Taps, pull-to-refresh, filter changes and cancel-claim all end in
 * launchReload, which calls loadCurrentList; that method dispatches on currentTab to loadRiverList
 * or, with pageNum reset to 1, loadRecordList. A tab switch sets currentTab, cancels the other
 * tab's tagged request, clears both adapters and swaps the adapter before reloading. Starting a
 * patrol may first ask the server for an unfinished patrol and offer to continue it; both paths
 * open InspectWaterActivity with the water's details as extras.
 */
package com.jw.waterprotection.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PatrolRecordListAdapter;
import com.jw.waterprotection.adapter.PatrolRiverAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.InspectListBean;
import com.jw.waterprotection.bean.PatrolRecordListBean;
import com.jw.waterprotection.bean.PatrolRecordParamBean;
import com.jw.waterprotection.bean.UnfinishedPatrolListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.DatePickerUtils;
import app.util.DensityUtils;
import app.util.MessageEvent;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRiverPatrolActivity extends BaseActivity{
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_river_list)
    public TextView tvRiverList;
    @BindView(R.id.view_bottom_river_list)
    public View viewRiverList;
    @BindView(R.id.tv_patrol_record)
    public TextView tvPatrolRecord;
    @BindView(R.id.view_bottom_patrol_record)
    public View viewPatrolRecord;

    @BindView(R.id.tv_apply_description)
    public TextView tvApplyDescription;
    @BindView(R.id.tv_apply_river)
    public CustomTextView tvApplyRiver;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_validityType)
    public TextView tvValidityType;
    @BindView(R.id.tv_startTime)
    public TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    public TextView tvEndTime;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_record_select)
    public LinearLayout llRecordSelect;

    /**
     * Both adapters live for the whole activity; only the one matching currentTab is attached to
     * mRecyclerView, and tab resets clear both.
     */
    public PatrolRiverAdapter riverAdapter;
    public PatrolRecordListAdapter recordAdapter;

    /**
     * 1 means the river tab, 2 means the record tab; loadCurrentList, onResume, onViewClicked and
     * the EventBus handler all branch on it.
     */
    public int currentTab = 1;

    /**
     * The order and labels must match the cases in validityToFlag, because the chosen label is
     * written into tvValidityType and read back as text when records load.
     */
    public List<String> validityOptions = Arrays.asList("全部", "有效", "无效");
    /**
     * Record page counter: loadCurrentList resets it to 1 and the load-more listener adds 1 before
     * each next-page request; with pageSize 15, page 3 asks for rows 31 to 45.
     */
    public int pageNum = 1;
    public int pageSize = 15;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_river_patrol;
    }

    @Override
    public void initListener() {
        bindViewClicks();
    }

    @Override
    public void initData() {
        tvTitle.setText("我的巡河");
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy. It sets up both adapters and
     * shows the spinner, but sends no request; the loads come from onResume's flag handling.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        highlightTab(tvRiverList, tvRiverList.getText().toString());

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setRefreshing(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        riverAdapter = new PatrolRiverAdapter();
        mRecyclerView.setAdapter(riverAdapter);
        riverAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_inspect_list, null));
        // Only the delete icon and the patrol button are handled; any other child view id does
        // nothing.
        riverAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InspectListBean.DataBean.OwnWaterInfoResListBean ownWater = riverAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_delete:
                    launchCancelClaimDialog(MyRiverPatrolActivity.this, ownWater);
                    break;
                case R.id.tv_to_patrol:
                    // A water with no recordId first asks the server for an unfinished patrol. One
                    // with a recordId goes straight to startPatrol, which then adds the continue
                    // extras.
                    if (TextUtils.isEmpty(ownWater.getRecordId())) {
                        launchCheckUnfinished(MyRiverPatrolActivity.this, ownWater);
                    } else {
                        launchStartPatrol(MyRiverPatrolActivity.this, ownWater);
                    }
                    break;
                default:
                    break;
            }
        });
        // Pull-to-refresh reloads whichever tab is active, so on the record tab it goes back to
        // page 1.
        swipeRefreshLayout.setOnRefreshListener(() ->
                launchReload(MyRiverPatrolActivity.this));

        recordAdapter = new PatrolRecordListAdapter();
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            PatrolRecordListBean.DataBean.ListBean practiceRecord = recordAdapter.getItem(position);
            String recordId = practiceRecord.getRecordId();
            startActivity(new Intent(MyRiverPatrolActivity.this, PatrolRecordDetailActivity.class)
                    .putExtra("recordId", recordId));
        });
        // Load-more is bound only to recordAdapter, so paging applies only to the record tab.
        // pageNum is raised before the request, and loadRecordList skips clearing the list when
        // pageNum is above 1.
        recordAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            launchLoadRecords(MyRiverPatrolActivity.this);
        }, mRecyclerView);
    }

    /**
     * Each click stream uses throttleFirst, so only the first click in each 1-second window (2
     * seconds for search) is handled and quick repeat taps don't open duplicate popups or
     * requests.
     */
    private void bindViewClicks() {
        RxView.clicks(tvApplyRiver).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The button's text decides where it goes. That text is set by loadRiverList's
                // overNum case 2, which opens ApplyPageActivity and finishes this screen; any
                // other text opens ClaimRiverListActivity and keeps this screen on the back stack.
                if ("去申请".equals(tvApplyRiver.getText().toString())) {
                    startActivity(new Intent(MyRiverPatrolActivity.this, ApplyPageActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MyRiverPatrolActivity.this, ClaimRiverListActivity.class));
                }
            }
        });
        RxView.clicks(tvValidityType).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> launchOptionPopup(MyRiverPatrolActivity.this, validityOptions, tvValidityType, "是否有效"));
        RxView.clicks(tvStartTime).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> launchDatePicker(MyRiverPatrolActivity.this, true));
        RxView.clicks(tvEndTime).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> launchDatePicker(MyRiverPatrolActivity.this, false));
        RxView.clicks(tvSearch).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> launchReload(MyRiverPatrolActivity.this));
    }

    /**
     * Cancels both tagged list requests, so their callbacks don't touch the views of a destroyed
     * activity. The unfinished-patrol and cancel-claim requests carry no tag and aren't cancelled
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag("record");
        OkHttpUtils.getInstance().cancelTag("patrol");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // flag: 0 refreshes the river list, 1 switches to the river list tab, 2 switches to the record tab
        int flag = getIntent().getIntExtra("flag", 0);
        switch (flag) {
            case 0:
                if (currentTab == 1) {
                    loadRiverList();
                }
                break;
            case 1:
                // On the river tab with no refresh in progress, nothing reloads. Otherwise the tab
                // is rebuilt, even if it is already the river tab.
                if (currentTab == 1 && !swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                resetRiverTab();
                break;
            case 2:
                // For flag 2, the records are reloaded only on the first switch; later resumes
                // while already on the record tab keep the loaded pages.
                if (currentTab == 2) {
                    return;
                }
                resetRecordTab();
                break;
            default:
                break;
        }
    }

    /**
     * A "jumpRecord" message switches to the record tab unless that tab is already active; other
     * messages are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if ("jumpRecord".equals(event.getMessage()) && currentTab != 2) {
            resetRecordTab();
        }
    }

    /**
     * currentTab must be set before launchReload, because loadCurrentList picks the request from
     * it. If the order were reversed, the river list would be fetched into the record view.
     */
    private void resetRecordTab() {
        currentTab = 2;
        showRecordTab();
        // Stops any river request still in flight, so a late river response can't add rows or
        // change the apply views after the switch.
        OkHttpUtils.getInstance().cancelTag("patrol");
        riverAdapter.getData().clear();
        riverAdapter.notifyDataSetChanged();

        recordAdapter.getData().clear();
        recordAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(recordAdapter);
        launchReload(MyRiverPatrolActivity.this);
    }

    /**
     * Mirror of resetRecordTab for the river tab: it cancels the "record" request and attaches
     * riverAdapter before reloading.
     */
    private void resetRiverTab() {
        currentTab = 1;
        showRiverTab();
        OkHttpUtils.getInstance().cancelTag("record");
        riverAdapter.getData().clear();
        riverAdapter.notifyDataSetChanged();

        recordAdapter.getData().clear();
        recordAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(riverAdapter);
        launchReload(MyRiverPatrolActivity.this);
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_river_list, R.id.tv_patrol_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_river_list:
                if (currentTab == 1) {
                    return;
                }
                resetRiverTab();
                break;
            case R.id.tv_patrol_record:
                if (currentTab == 2) {
                    return;
                }
                resetRecordTab();
                break;
            default:
                break;
        }
    }

    /**
     * The apply description and button are left hidden here. They reappear only when loadRiverList
     * succeeds and calls showApplyViews.
     */
    private void showRiverTab() {
        highlightTab(tvRiverList, tvRiverList.getText().toString());
        unhighlightTab(tvPatrolRecord, tvPatrolRecord.getText().toString());
        viewRiverList.setVisibility(View.VISIBLE);
        viewPatrolRecord.setVisibility(View.INVISIBLE);
        llRecordSelect.setVisibility(View.GONE);
    }

    private void showRecordTab() {
        unhighlightTab(tvRiverList, tvRiverList.getText().toString());
        highlightTab(tvPatrolRecord, tvPatrolRecord.getText().toString());
        viewRiverList.setVisibility(View.INVISIBLE);
        viewPatrolRecord.setVisibility(View.VISIBLE);
        tvApplyDescription.setVisibility(View.GONE);
        tvApplyRiver.setVisibility(View.GONE);
        llRecordSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Both spans cover the whole label, from index 0 to its length. The text is rebuilt from
     * getText().toString(), so spans set earlier are dropped and replaced.
     */
    private void highlightTab(TextView tvTab, String tabName) {
        SpannableString sp = new SpannableString(tabName);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        sp.setSpan(styleSpan, 0, tabName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#009aff")), 0, tabName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTab.setText(sp);
    }

    private void unhighlightTab(TextView tvTab, String tabName) {
        SpannableString sp = new SpannableString(tabName);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        sp.setSpan(styleSpan, 0, tabName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, tabName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTab.setText(sp);
    }

    /**
     * Clears the river rows and shows the spinner before the request. On a response whose code is
     * 20000, it sets up the apply button from overNum, shows the apply views and appends the
     * rivers. Any other code passes the message to AppUtils2.handleResponse.
     */
    private void loadRiverList() {
        riverAdapter.getData().clear();
        riverAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        OkHttpUtils.get().tag("patrol")
                .url(ApiConfig.BASE_URL + "/base/water/getWaterListByPublicRole")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("patrol =" + e);
                swipeRefreshLayout.setRefreshing(false);
                // A request cancelled through OkHttp reports an error instead of a response.
                // Errors whose message is "Canceled" (in any case) or exactly "Socket closed" stop
                // the spinner but show no failure toast; all other errors show the request_failed
                // toast.
                if (!"Canceled".equalsIgnoreCase(e.getMessage())
                        && !"Socket closed".equals(e.getMessage())) {
                    ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("patrol =" + response);
                swipeRefreshLayout.setRefreshing(false);
                InspectListBean inspectListBean = new Gson().fromJson(response, InspectListBean.class);
                if (20000 == inspectListBean.getCode()) {
                    List<InspectListBean.DataBean.OwnWaterInfoResListBean> inspectListBeans = inspectListBean.getData().getOwnWaterInfoResList();
                    // overNum picks one of three button states: 0 enables the claim button, 1
                    // shows the same label disabled in a lighter color, and 2 enables it with the
                    // apply label that the click handler checks. For any other value the button is
                    // left as it was.
                    switch (inspectListBean.getData().getOverNum()) {
                        case 0:
                            tvApplyRiver.setEnabled(true);
                            tvApplyRiver.setSolidColor(Color.parseColor("#0C98F5"));
                            tvApplyRiver.setText("去认领");
                            tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                            break;
                        case 1:
                            tvApplyRiver.setEnabled(false);
                            tvApplyRiver.setSolidColor(Color.parseColor("#9BD0F4"));
                            tvApplyRiver.setText("去认领");
                            tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                            break;
                        case 2:
                            tvApplyRiver.setEnabled(true);
                            tvApplyRiver.setSolidColor(Color.parseColor("#009AFF"));
                            tvApplyRiver.setText("去申请");
                            // For overNum 2, overMsg is shown only when the river list is null or
                            // empty. With rivers present, the description keeps its previous text.
                            if (inspectListBeans == null || inspectListBeans.size() == 0) {
                                tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every value of overNum, including ones the switch doesn't handle,
                    // so the apply views become visible after any response whose code is 20000.
                    launchApplyViews(MyRiverPatrolActivity.this);
                    if (inspectListBeans != null && inspectListBeans.size() > 0) {
                        riverAdapter.addData(inspectListBeans);
                    }
                } else {
                    AppUtils2.handleResponse(MyRiverPatrolActivity.this, inspectListBean.getMessage());
                }
            }
        });
    }

    /**
     * Reads the filters straight from the three TextViews. It clears and shows the spinner only
     * for page 1, and on later pages appends to the existing rows. After each response it tells
     * recordAdapter whether more pages remain.
     */
    private void loadRecordList() {
        String beginMonth = tvStartTime.getText().toString();
        String endMonth = tvEndTime.getText().toString();
        // An invalid range, as judged by AppUtils2.isDateRangeValid, shows a toast and sends no
        // request, so the list keeps its current rows.
        if (!AppUtils2.isDateRangeValid(beginMonth, endMonth)) {
            ToastUtils.showShortReusableToast(R.string.incorrect_time_selected);
            return;
        }
        if (pageNum == 1) {
            recordAdapter.getData().clear();
            recordAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(true);
        }
        // A blank date becomes "" through formatTime, and the validity label becomes "", "1" or
        // "0" through validityToFlag. Page number and size are sent as strings.
        PatrolRecordParamBean paramBean = new PatrolRecordParamBean(validityToFlag(tvValidityType.getText().toString()),
                formatTime(tvStartTime.getText().toString(), true),
                formatTime(tvEndTime.getText().toString(), false),
                String.valueOf(pageNum),
                String.valueOf(pageSize),
                "0");
        paramBean.setStatus("2");
        // The parameters are serialized with Gson and posted as a JSON body. The "record" tag lets
        // onDestroy and resetRiverTab cancel the request.
        OkHttpUtils.postString().tag("record").url(ApiConfig.BASE_URL + "/duty/App/public_patrol/getlist")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("record" + e);
                swipeRefreshLayout.setRefreshing(false);
                // Marks the current load-more attempt as failed, so the adapter can offer a retry
                // instead of staying in the loading state.
                recordAdapter.loadMoreFail();
                if (!"Canceled".equalsIgnoreCase(e.getMessage())
                        && !"Socket closed".equals(e.getMessage())) {
                    ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("record" + response);
                swipeRefreshLayout.setRefreshing(false);
                PatrolRecordListBean recordListBean = new Gson().fromJson(response, PatrolRecordListBean.class);
                if (20000 == recordListBean.getCode()) {
                    List<PatrolRecordListBean.DataBean.ListBean> recordList = recordListBean.getData().getList();
                    if (recordList != null && recordList.size() > 0) {
                        recordAdapter.addData(recordList);
                        // Paging stops once the rows held reach the server total. Example: total
                        // 40 with pageSize 15 gives 15 then 30 rows (loadMoreComplete), then page
                        // 3 adds 10 to make 40, and loadMoreEnd is called.
                        if (recordAdapter.getData().size() >= recordListBean.getData().getTotal()) {
                            recordAdapter.loadMoreEnd();
                        } else {
                            recordAdapter.loadMoreComplete();
                        }
                    } else {
                        recordAdapter.loadMoreEnd();
                    }
                } else {
                    recordAdapter.loadMoreEnd();
                    AppUtils2.handleResponse(MyRiverPatrolActivity.this, recordListBean.getMessage());
                }
            }
        });
    }

    /**
     * Queries unfinished patrols with externalSourceType "0". Only the first unfinished entry is
     * offered, through the continue dialog. If the user declines, no patrol starts for ownWater;
     * if the list is empty, ownWater's patrol starts at once.
     */
    private void checkUnfinishedPatrol(InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) {
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/duty/App/public_patrol/get_unfinish_public_patrol_list")
                .addParams("externalSourceType", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                LogUtils.e("UnfinishedPatrol" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("UnfinishedPatrol = " + response);
                UnfinishedPatrolListBean unfinishedPatrolListBean = new Gson().fromJson(response, UnfinishedPatrolListBean.class);
                if (20000 == unfinishedPatrolListBean.getCode()) {
                    List<UnfinishedPatrolListBean.DataBean> list = unfinishedPatrolListBean.getData();
                    if (list.size() > 0) {
                        UnfinishedPatrolListBean.DataBean unfinished = list.get(0);
                        launchContinueDialog(MyRiverPatrolActivity.this, unfinished);
                    } else {
                        launchStartPatrol(MyRiverPatrolActivity.this, ownWater);
                    }
                } else {
                    AppUtils2.handleResponse(MyRiverPatrolActivity.this, unfinishedPatrolListBean.getMessage());
                }
            }
        });
    }

    /**
     * Sends the waterId of the tapped water. The body is read with org.json, where a missing
     * "code" reads as 0, so it follows the handleResponse branch. A body that isn't valid JSON is
     * only printed.
     */
    private void cancelClaim(InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) {
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/base/mid_water_user/cancel_claim")
                .addParams("waterId", ownWater.getWaterId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("loadCancelClaim =" + e);
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (20000 == json.optInt("code")) {
                        launchReload(MyRiverPatrolActivity.this);
                    } else {
                        AppUtils2.handleResponse(MyRiverPatrolActivity.this, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static forwarders used by the lambdas and anonymous callbacks above. Each one calls the
     * matching private instance method on the given activity and adds no logic of its own.
     */
    public static void launchCancelClaimDialog(MyRiverPatrolActivity activity, InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) { activity.showCancelClaimDialog(ownWater); }
    public static void launchCheckUnfinished(MyRiverPatrolActivity activity, InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) { activity.checkUnfinishedPatrol(ownWater); }
    public static void launchCancelClaim(MyRiverPatrolActivity activity, InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) { activity.cancelClaim(ownWater); }
    public static void launchStartPatrol(MyRiverPatrolActivity activity, InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) { activity.startPatrol(ownWater); }
    public static void launchReload(MyRiverPatrolActivity activity) { activity.loadCurrentList(); }
    public static void launchLoadRecords(MyRiverPatrolActivity activity) { activity.loadRecordList(); }
    public static void launchContinueDialog(MyRiverPatrolActivity activity, UnfinishedPatrolListBean.DataBean unfinished) { activity.showContinuePatrolDialog(unfinished); }
    public static void launchContinuePatrol(MyRiverPatrolActivity activity, UnfinishedPatrolListBean.DataBean unfinished) { activity.startContinuePatrol(unfinished); }
    public static void launchOptionPopup(MyRiverPatrolActivity activity, List<String> options, TextView tvTarget, String title) { activity.showOptionPopup(options, tvTarget, title); }
    public static void launchDatePicker(MyRiverPatrolActivity activity, boolean isStart) { activity.showDatePicker(isStart); }
    public static void launchApplyViews(MyRiverPatrolActivity activity) { activity.showApplyViews(); }

    /**
     * Passes the water's identity, type and the start and mid coordinates for navigation. The
     * continue extras are added only when the water already carries a recordId.
     */
    private void startPatrol(InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) {
        Intent intent = new Intent(MyRiverPatrolActivity.this, InspectWaterActivity.class);
        intent.putExtra("waterId", ownWater.getWaterId());
        intent.putExtra("waterName", ownWater.getWaterName());
        intent.putExtra("waterInsId", ownWater.getInstitutionId());
        intent.putExtra("waterType", ownWater.getWaterType());
        intent.putExtra("startLatNav", ownWater.getStartLat());
        intent.putExtra("startLonNav", ownWater.getStartLon());
        intent.putExtra("midLatNav", ownWater.getMidLat());
        intent.putExtra("midLonNav", ownWater.getMidLon());
        intent.putExtra("type", ownWater.getType());
        String recordId = ownWater.getRecordId();
        if (!TextUtils.isEmpty(recordId)) {
            intent.putExtra("isContinue", true);
            intent.putExtra("recordId", recordId);
            intent.putExtra("patrolTime", ownWater.getPatrolTime());
            intent.putExtra("patrolLength", ownWater.getPatrolLength());
        }
        startActivity(intent);
    }

    /**
     * Unlike startPatrol, this sends no navigation coordinates or type, always sets isContinue,
     * and takes patrolLength from the unfinished entry's getLength.
     */
    private void startContinuePatrol(UnfinishedPatrolListBean.DataBean unfinished) {
        Intent intent = new Intent(MyRiverPatrolActivity.this, InspectWaterActivity.class);
        intent.putExtra("waterId", unfinished.getWaterId());
        intent.putExtra("waterName", unfinished.getWaterName());
        intent.putExtra("waterInsId", unfinished.getWaterInsId());
        intent.putExtra("waterType", unfinished.getWaterType());
        intent.putExtra("isContinue", true);
        intent.putExtra("recordId", unfinished.getRecordId());
        intent.putExtra("patrolTime", unfinished.getPatrolTime());
        intent.putExtra("patrolLength", unfinished.getLength());
        startActivity(intent);
    }

    /**
     * Every reload of the record tab starts at page 1; only the load-more listener calls
     * loadRecordList directly, so later pages are appended.
     */
    private void loadCurrentList() {
        if (currentTab == 1) {
            loadRiverList();
        } else {
            pageNum = 1;
            loadRecordList();
        }
    }

    /**
     * Cancels the claim only when the confirm button is pressed. The dialog closes on either
     * button.
     */
    private void showCancelClaimDialog(InspectListBean.DataBean.OwnWaterInfoResListBean ownWater) {
        new ConfirmDialog(MyRiverPatrolActivity.this, R.style.dialog,
                "确认取消认领" + ownWater.getWaterName() + "吗?", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    launchCancelClaim(MyRiverPatrolActivity.this, ownWater);
                }
                dialog.dismiss();
            }
        }).show();
    }

    private void showContinuePatrolDialog(UnfinishedPatrolListBean.DataBean unfinished) {
        new ConfirmDialog(MyRiverPatrolActivity.this, R.style.dialog,
                "有未结束的巡查，是否继续巡查" + unfinished.getWaterName() + "?", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    launchContinuePatrol(MyRiverPatrolActivity.this, unfinished);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows the option list in a full-width popup at the bottom of the window and dims the
     * activity to 0.8 alpha while it is open. Choosing an item writes it into tvTarget and
     * reloads, and loadRecordList reads that text.
     */
    private void showOptionPopup(List<String> options, TextView tvTarget, String title) {
        View currentsListView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView lvClassify = currentsListView.findViewById(R.id.lv_classify);
        ArrayAdapter<String> classifyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
        lvClassify.setAdapter(classifyAdapter);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Up to five options wrap their content; more than five cap the popup at 240dp so the list
        // scrolls. The three validity options always wrap.
        if (options.size() > 5) {
            height = DensityUtils.dp2px(this, 240);
        }
        PopupWindow popupWindow = new PopupWindow(currentsListView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.8f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation);
        ColorDrawable cd = new ColorDrawable(Color.GRAY);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(tvTarget, Gravity.BOTTOM, 0, 0);
        // Alpha is restored to 1 in the dismiss listener, so it comes back whether the popup
        // closes by a selection or by a touch outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String classify = options.get(position);
                tvTarget.setText(classify);
                launchReload(MyRiverPatrolActivity.this);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the picker on today's date. Calendar.MONTH counts from 0, so 1 is added before it is
     * passed to DatePickerUtils.
     */
    private void showDatePicker(boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        DatePickerUtils.createDatePicker(this, true, "",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), new DatePickerUtils.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        // Builds a year-month-day string and pads a month or day below 10 with a
                        // leading zero. For example, year y, month 3 and day 7 give "y-03-07", in
                        // the form that formatTime extends with a time.
                        StringBuilder date = new StringBuilder();
                        date.append(year + "-");
                        if (month < 10) {
                            date.append("0");
                        }
                        date.append(month + "-");
                        if (day < 10) {
                            date.append("0");
                        }
                        date.append(day);
                        if (isStart) {
                            tvStartTime.setText(date.toString());
                        } else {
                            tvEndTime.setText(date.toString());
                        }
                        // Any picked date reloads at once. loadRecordList then checks the range
                        // and shows a toast instead of loading if the start and end don't form a
                        // valid range.
                        launchReload(MyRiverPatrolActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void showApplyViews() {
        tvApplyDescription.setVisibility(View.VISIBLE);
        tvApplyRiver.setVisibility(View.VISIBLE);
    }

    /**
     * Widens a day to the whole day: the start gets " 00:00:00" and the end gets " 23:59:59", so
     * records on the end date are included. Empty text returns "" with no time added.
     */
    private String formatTime(String time, boolean isStart) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(time)) {
            sb.append(time);
        } else {
            return "";
        }

        if (isStart) {
            sb.append(" 00:00:00");
        } else {
            sb.append(" 23:59:59");
        }
        return sb.toString();
    }

    /**
     * Maps a validity label to the request flag: the first option gives "", the second "1" and the
     * third "0". Any text outside validityOptions also gives "".
     */
    private String validityToFlag(String validity) {
        String flag = "";
        switch (validity) {
            case "全部":
                flag = "";
                break;
            case "有效":
                flag = "1";
                break;
            case "无效":
                flag = "0";
                break;
            default:
                break;
        }
        return flag;
    }
}
