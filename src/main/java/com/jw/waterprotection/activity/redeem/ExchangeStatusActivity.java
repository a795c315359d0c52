/*
 * Shows a paged list of the user's exchange orders, filtered by a status label and an optional
 * date, and a points total fetched separately. initListener starts the first list page and the
 * points request. Swipe-to-refresh, the search button, choosing a status and confirming an item
 * all go through resetAndLoad, which sets pageNum back to 1 before refetching; scrolling to the
 * end increments pageNum instead. The shared pageNum field decides whether a response replaces the
 * list or appends to it, and the filters are read from the tvState and tvTime text each time a
 * request is built. A scan button opens a QR capture screen, and onActivityResult checks its
 * result before opening the write-off screen.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ExchangeStatusAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ExchangeStatusBean;
import com.jw.waterprotection.myapp.MyApp;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.DatePickerUtils;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换状态
 */
public class ExchangeStatusActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    public final String tag = "ExchangeStatus";
    @BindView(R.id.iv_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.iv_scan)
    public ImageView ivScan;
    @BindView(R.id.tv_pointsEarned)
    public TextView tvPointsEarned;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    public ExchangeStatusAdapter adapter;
    /**
     * One-based page of the latest list request. It is incremented before a load-more request and
     * rolled back by one when that request fails, so the next attempt asks for the same page
     * again.
     */
    public int pageNum = 1;
    /**
     * Rows asked for per page. Whether all data is loaded is judged against the server's total,
     * not against this size.
     */
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_status;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ExchangeStatusAdapter();
        mRecyclerView.setAdapter(adapter);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_collection, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(this);
        // Fires when the list is scrolled to its end while load-more is still enabled. pageNum is
        // advanced first, so loadExchangeList requests the next page and its response is appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadExchangeList();
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the date before reloading means a pull-to-refresh drops the date filter
                // but keeps the chosen status.
                tvTime.setText("");
                resetAndLoad();
            }
        });
    }

    @Override
    public void initListener() {
        // Startup point for the first list page and the points total; the two requests run
        // independently.
        loadExchangeList();
        loadPointsEarned();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_confirm_exchange:
                // The adapter parameter is shadowed here; the field this.adapter supplies the row.
                // The id is read before the dialog opens, so the click handler captures a fixed
                // value.
                final int orderItemId = this.adapter.getItem(position).getOrderItemId();
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // Only the "确定" button calls autoExchange; the other button just closes the
                // dialog.
                dialog.setMessage("请确认该商品被成功兑换").setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                autoExchange(orderItemId);
                            }
                        }).show();
                break;
        }
    }

    /**
     * 自动完成用户的兑换
     */
    private void autoExchange(int orderItemId) {
        // Posts the order item id. On code 20000 it shows the server message and reloads from page
        // 1 so the row shows its new state; other codes go to AppUtils2.handleResponse, and a
        // non-JSON body is only logged.
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/mall/order/auto_exchange")
                .addParams("orderItemId", String.valueOf(orderItemId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            String message = object.optString("message");
                            if (20000 == code) {
                                Toast.makeText(ExchangeStatusActivity.this, message, Toast.LENGTH_SHORT).show();
                                resetAndLoad();
                            } else {
                                AppUtils2.handleResponse(ExchangeStatusActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ExchangeStatusActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取兑换列表
     */
    private void loadExchangeList() {
        // Only first-page loads show the swipe spinner; later pages rely on the adapter's
        // load-more footer.
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);

        // Maps the visible status label to the orderStatus value sent. "全部" or any unlisted label
        // leaves it empty, so the parameter is omitted and every status is returned.
        String orderStatus = "";// 商品订单状态
        String selectedState = tvState.getText().toString();
        switch (selectedState) {
            case "全部":
                break;
            case "待核销":
                orderStatus = "2";
                break;
            case "已核销":
                orderStatus = "4";
                break;
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            params.put("orderStatus", orderStatus);
        }

        // tvTime holds the padded date text set by the picker; empty text means no date filter is
        // sent.
        String selectedTime = tvTime.getText().toString();
        if (!TextUtils.isEmpty(selectedTime)) {
            params.put("createTime", selectedTime);
        }
        // Records which page this request was for, so the callbacks can tell whether pageNum has
        // moved since it was sent.
        final int requestPage = pageNum;
        ((PostFormBuilder) OkHttpUtils.post().url(ApiConfig.BASE_URL + "/mall/order/exchange_situation_for_app")).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(final String response, int id) {
                        // If pageNum changed while this request was in flight, for example reset
                        // to 1 by a search, the response is dropped so its rows are not appended
                        // to the wrong list.
                        if (requestPage != pageNum) {
                            return;
                        }
                        // Page 1 replaces the list. It is cleared before the code is checked, so
                        // an error response on page 1 leaves the empty view showing.
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        ExchangeStatusBean bean = new Gson().fromJson(response, ExchangeStatusBean.class);
                        if (20000 == bean.getCode()) {
                            ExchangeStatusBean.DataBean dataBean = bean.getData();
                            int total = dataBean.getTotal();
                            List<ExchangeStatusBean.DataBean.ListBean> list = dataBean.getList();
                            if (list.size() > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                            // Example with total 23 and pageSize 10: pages 1 and 2 give 20 rows,
                            // fewer than 23, so load-more stays on. Page 3 adds 3, reaching 23,
                            // and loadMoreEnd stops further requests. An empty first result with
                            // total 0 also ends here, since 0 >= 0.
                            if (adapter.getData().size() >= total) {
                                adapter.loadMoreEnd();// 已加载所有数据
                            }
                        } else {
                            // On a server error code, undo the load-more increment so the next
                            // attempt retries the same page; page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreFail();
                            AppUtils2.handleResponse(ExchangeStatusActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (requestPage != pageNum) {
                            return;
                        }
                        // On a network failure, page 1 only needs its spinner stopped, while a
                        // later page undoes the increment made by load-more.
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            pageNum--;
                        }
                        // The failed footer stays, so a tap retries the same page.
                        adapter.loadMoreFail();
                        Toast.makeText(MyApp.getContext(),"获取兑换列表失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取已兑换的积分
     */
    private void loadPointsEarned() {
        // A parameterless GET. On code 20000, the data.pointsEarned string is shown as is; other
        // codes go to AppUtils2.handleResponse.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/mall/order/points_earned_for_app")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (20000 == code) {
                        JSONObject data = object.optJSONObject("data");
                        String pointsEarned = data.optString("pointsEarned");
                        tvPointsEarned.setText(pointsEarned);
                    } else {
                        AppUtils2.handleResponse(ExchangeStatusActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ExchangeStatusActivity.this, "获取已兑换积分失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One handler for the five clickable views, wired through the binding class's debouncing
     * listeners.
     */
    @OnClick({R.id.iv_toolbar_back, R.id.iv_scan, R.id.tv_state, R.id.tv_time, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.iv_scan:
                // Request code 105 must match the value checked in onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), 105);
                break;
            case R.id.tv_state:
                showStatusPopup(getStatusOptions());
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            case R.id.tv_search:
                // Applies the current status and date filters by reloading from page 1.
                resetAndLoad();
                break;
        }
    }

    /**
     * 重置页数并加载订单列表
     */
    private void resetAndLoad() {
        pageNum = 1;
        loadExchangeList();
    }

    /**
     * 获取订单状态列表
     */
    public List<String> getStatusOptions() {
        // These labels must match the case labels in loadExchangeList exactly, since the selected
        // text is mapped back to a status value by string comparison.
        List<String> options = new ArrayList<>();
        options.add("全部");
        options.add("待核销");
        options.add("已核销");
        return options;
    }

    /**
     * 显示兑换状态下拉弹出框
     */
    private void showStatusPopup(final List<String> options) {
        View view = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_classify);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
        listView.setAdapter(adapter);

        // Full width and content height, anchored below tvState by showAsDropDown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);

        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside or
        // the back key close the popup, which then runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(tvState);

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
                // The label is written into tvState before reloading because loadExchangeList
                // reads the status filter from that text.
                String item = options.get(position);
                tvState.setText(item);
                resetAndLoad();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to pass a month in the 1–12 range.
        int month = now.get(Calendar.MONTH) + 1; // 注意月份值
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerUtils.createDatePicker(this, true, "", year, month, day, new DatePickerUtils.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Pads month and day to two digits: year Y, month 3, day 5 gives "Y-03-05", and
                // month 11, day 20 gives "Y-11-20". Choosing a date only fills tvTime; the list
                // reloads on search.
                StringBuilder sb = new StringBuilder(String.valueOf(year));
                if (month < 10) {
                    sb.append("-0");
                } else {
                    sb.append("-");
                }
                sb.append(month);
                if (day < 10) {
                    sb.append("-0");
                } else {
                    sb.append("-");
                }
                sb.append(day);
                tvTime.setText(sb.toString());
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * 处理扫描返回的二维码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a cancelled scan is detected by a missing intent or missing
        // extras.
        if (requestCode == 105) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries the scanned text in result_string, type 2 shows a parse-failure
            // toast, and any other type is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // Only text containing the fixed marker string opens WriteOffActivity, which
                // receives the full scanned text as "result"; anything else shows "无法识别".
                if (!TextUtils.isEmpty(result) && result.contains("http://www.exchange.example")) {
                    Intent intent = new Intent(this, WriteOffActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else {
                    Toast.makeText(ExchangeStatusActivity.this, "无法识别", Toast.LENGTH_SHORT).show();
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ExchangeStatusActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
