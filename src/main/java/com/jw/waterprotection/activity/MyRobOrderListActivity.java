/*
 * Shows the user's rob orders as a paged list fetched from the server, with an optional water area
 * filter and an optional state filter. loadOrders posts the current page number, page size and
 * filters as JSON and appends the returned rows to the adapter. Load-more raises pageNum before
 * calling it, while pull-to-refresh, a state pick, a water pick and clearing the water all go
 * through resetAndLoad. resetAndLoad raises loadGeneration, returns to page 1 and empties the
 * adapter, so replies to requests sent before the reset are discarded. The state filter is read
 * back from tvState's text, and the water filter comes from the water selection screen's result.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.MyRobOrderListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.RobOrderInspectListBean;
import com.jw.waterprotection.bean.RobOrderListParamBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyRobOrderListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView   tvTitle;
    @BindView(R.id.tv_state)
    public TextView   tvState;
    @BindView(R.id.tv_search)
    public TextView   tvSearch;
    @BindView(R.id.iv_clear_waterName)
    public ImageView  ivClearWaterName;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public MyRobOrderListAdapter adapter;
    /**
     * pageNum starts at 1. It is raised before each load-more request and lowered again when that
     * request fails, so a retry asks for the same page.
     */
    public int    pageNum   = 1;
    /**
     * Also serves as the last-page test: a reply with fewer than pageSize rows ends load-more.
     */
    public int    pageSize  = 10;
    /**
     * Empty or null means no water filter. It is set from the selection result and reset to an
     * empty string by the clear icon.
     */
    public String waterId;
    /**
     * Raised on every reset so replies to requests sent before it are ignored.
     */
    private int loadGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_rob_order_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        tvTitle.setText("我的抢单");

        // 下拉刷新控件初始化
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // 初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 初始化Adapter
        adapter = new MyRobOrderListAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // 设置上拉加载控件
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request so loadOrders asks for the next page; if
                // the request fails, loadOrders lowers it again.
                pageNum++;
                loadOrders();
            }
        }, mRecyclerView);

        // 设置下拉刷新控件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh discards the current rows and starts over from page 1.
                resetAndLoad();
            }
        });
    }

    @Override
    public void initData() {
        // bindEvents subscribes the click streams on tvState and tvSearch. The first load runs
        // with pageNum 1, so the refresh spinner shows.
        bindEvents();
        loadOrders();
    }

    /**
     * 点击状态弹出状态选择框，点击搜索跳转水域选择页面
     */
    private void bindEvents() {
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // a fast double tap opens only one popup or one selection screen.
        RxView.clicks(tvState)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showStatusPopup(getStatusOptions(), tvState);
                }
            });

        RxView.clicks(tvSearch)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent(MyRobOrderListActivity.this, SelectWaterListActivity.class);
                    // Request code 10 is the one matched in onActivityResult.
                    startActivityForResult(intent, 10);
                }
            });
    }

    /**
     * 【水域选择监听】：水域选择结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的Intent，包含水域信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with non-null data counts as a selection. Any other result leaves
        // the filter unchanged.
        if (requestCode == 10 && resultCode == 100 && data != null) {
            // 选择了水域，更新搜索条件并重新加载列表
            waterId = String.valueOf(data.getIntExtra("waterId", 0)); // 0为默认值
            String waterName = data.getStringExtra("waterName");
            tvSearch.setText(waterName);
            // 显示清除按钮
            ivClearWaterName.setVisibility(View.VISIBLE);
            resetAndLoad();
        }
    }

    private void showStatusPopup(final List<String> options, final TextView anchor) {
        View popupView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = popupView.findViewById(R.id.lv_classify);
        listView.setAdapter(new ArrayAdapter<String>(MyRobOrderListActivity.this, android.R.layout.simple_list_item_1, options));
        final PopupWindow popupWindow = new PopupWindow(popupView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The window is dimmed to 0.8 alpha while the popup shows. The dismiss listener restores
        // 1, whether the popup closes through a pick or a tap outside.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);

        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is set on the anchor before resetAndLoad because getStatusCode reads
                // tvState's text. With tvState as the anchor, the new state goes out in the first
                // request. Picking 全部 gives an empty code, so no state is sent.
                String selected = options.get(position);
                anchor.setText(selected);
                resetAndLoad();
                popupWindow.dismiss();
            }
        });
    }

    private void loadOrders() {
        // The spinner is shown only for the first page; later pages use the adapter's load-more
        // footer.
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // The generation at send time is captured so the callbacks can tell whether a reset
        // happened while the request was in flight.
        final int generation = loadGeneration;
        RobOrderListParamBean paramBean = new RobOrderListParamBean(String.valueOf(pageNum), String.valueOf(pageSize));
        if (!TextUtils.isEmpty(waterId)) {
            paramBean.setWaterId(waterId);
        }
        // Example: tvState showing 已完成 yields "2", which is sent as the state. 全部 or any unlisted
        // text yields an empty code and no state parameter.
        final String statusCode = getStatusCode();
        if (!TextUtils.isEmpty(statusCode)) {
            paramBean.setState(statusCode);
        }
        OkHttpUtils
            .postString()
            .url(ApiConfig.BASE_URL + "/protect/rob_order/app/my_list")
            .content(new Gson().toJson(paramBean))
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onResponse(final String response, int id) {
                    // Example: a page 2 request is sent at generation 0, then the user pulls to
                    // refresh, which raises the generation to 1. The page 2 reply is dropped here,
                    // so it neither appends old rows nor lowers the new load's pageNum.
                    if (generation != loadGeneration) {
                        return;
                    }
                    Logger.d(response);
                    // pageNum is read when the reply arrives, not when the request was sent.
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    RobOrderInspectListBean listBean = new Gson().fromJson(response, RobOrderInspectListBean.class);
                    // 20000 is the code treated as success. Any other code has its message passed
                    // to AppUtils2.handleResponse after load-more is marked failed.
                    if (20000 == listBean.getCode()) {
                        final List<RobOrderInspectListBean.DataBean.ListBean> list = listBean.getData().getList();
                        // An empty page adds nothing and only ends load-more. Example: with
                        // pageSize 10, a reply of 7 rows is appended, loadMoreComplete is called,
                        // then loadMoreEnd runs because 7 < 10. A reply of 10 rows leaves
                        // load-more open for the next page.
                        if (list.size() > 0) {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        // 判断是否是最后一页
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A failed later page steps pageNum back so the next load-more retries it;
                        // page 1 stays at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        adapter.loadMoreFail();
                        AppUtils2.handleResponse(MyRobOrderListActivity.this, listBean.getMessage());
                    }
                }

                // Handles transport failures. Like a stale reply, an error from before a reset is
                // ignored.
                @Override public void onError(Call call, Exception e, int id) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    Logger.e("Exception:" + e);
                    ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    if (pageNum == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                    // For page 1, loadMoreEnd is called after loadMoreFail. For later pages
                    // pageNum is stepped back instead: a failed page 3 leaves pageNum at 2, so the
                    // next load-more asks for page 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            });
    }

    private void resetAndLoad() {
        // Raising the generation first makes every in-flight reply stale before the new page 1
        // request captures the new value.
        loadGeneration++;
        pageNum = 1;
        // The list from getData() is emptied and the view redrawn before page 1 is requested, so page 1
        // replaces the old rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    @Override
    public void onDestroy() {
        adapter.lifeCycleRelease();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is used because the parameter of the same name hides the field and is
        // untyped; the field's getItem returns a ListBean without a cast.
        RobOrderInspectListBean.DataBean.ListBean listBean = this.adapter.getItem(position);
        final String orderState = listBean.getOrderState();
        final int robOrderId = listBean.getRobOrderId();
        if (view.getId() == R.id.tv_task_detail) {
            // 查看详情
            Intent intent = new Intent(MyRobOrderListActivity.this, RobOrderDetailActivity.class);
            intent.putExtra("robOrderId", robOrderId);
            startActivity(intent);
        }
        else if (view.getId() == R.id.tv_inspectState) {
            // Only order state "1" opens InspectWaterActivity, passing the water id, name,
            // waterInsId and type. States "4", "5" and "6" only show a toast, and any other state
            // does nothing.
            switch (orderState) {
                case "1":
                    startActivity(new Intent(this, InspectWaterActivity.class)
                            .putExtra("waterId", listBean.getWaterId())
                            .putExtra("waterName", listBean.getWaterName())
                            .putExtra("waterInsId", listBean.getWaterInsId())
                            .putExtra("waterType", listBean.getWaterType()));
                    break;
                case "4":
                    ToastUtils.showToast("去巡河");
                    break;
                case "5":
                    ToastUtils.showToast("已完成");
                    break;
                case "6":
                    ToastUtils.showToast("继续巡河");
                    break;
            }
        }
    }

    /**
     * MyRobOrderListActivity_ViewBinding attaches click listeners for both ids that call this
     * method.
     */
    @OnClick({ R.id.img_toolbar_back, R.id.iv_clear_waterName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_clear_waterName:
                // Clearing sets waterId to an empty string, so the next request carries no water
                // filter, and the list reloads from page 1.
                tvSearch.setText("");
                waterId = "";
                ivClearWaterName.setVisibility(View.GONE);
                resetAndLoad();
                break;
        }
    }

    /**
     * 获取状态选项
     *
     * @return 状态选项列表
     */
    public List<String> getStatusOptions() {
        // This order fixes the popup rows. Each label other than 全部 must match a case in
        // getStatusCode, or picking it sends no state.
        List<String> options = new ArrayList<>();
        options.add("全部");
        options.add("待完成");
        options.add("已完成");
        options.add("无效巡河");
        options.add("已过期");
        options.add("已放弃");
        return options;
    }

    /**
     * 获取状态代码
     *
     * @return 状态代码
     */
    public String getStatusCode() {
        String statusCode = "";
        // The code is derived from the visible text rather than a stored value, so the filter sent
        // always follows the label shown.
        switch (tvState.getText().toString()) {
            case "待完成":
                statusCode = "1";
                break;
            case "已完成":
                statusCode = "2";
                break;
            case "无效巡河":
                statusCode = "3";
                break;
            case "已过期":
                statusCode = "4";
                break;
            case "已放弃":
                statusCode = "5";
                break;
            default:
                // 全部
                break;
        }
        return statusCode;
    }

}
