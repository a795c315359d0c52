/*
 * Shows the user's exchange orders in a paged, pull-to-refresh list, together with redeemed and
 * remaining score totals and two filter dropdowns for item type and order status. initListener
 * starts three independent requests: the first page of orders, the redeemed score and the
 * remaining score. The page field is shared by the load-more listener, loadOrders' callbacks and
 * refreshOrders, and the adapter's data grows page by page until refreshOrders clears it. The
 * filters live only as the text of tvType and tvStatus, which getTypeCode and getStatusCode turn
 * into request codes each time loadOrders builds its parameters. Row taps open a detail screen,
 * and row buttons either confirm receipt or open a code dialog.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ExchangeListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ExchangeListBean;
import com.jw.waterprotection.bean.PointsAttributionBean;
import com.jw.waterprotection.dialog.MyExchangeDialogFragment;
import com.jw.waterprotection.dialog.PointsAttributionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.DensityUtils;
import app.util.AppUtils2;
import app.util.ToastUtils;
import app.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's row-click and child-click listener; its view fields are filled by
 * MyExchangeActivity_ViewBinding before the click handlers can run.
 */
public class MyExchangeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_redeemed_count)
    public TextView tvRedeemedCount;
    @BindView(R.id.tv_exchangeable_count)
    public TextView tvExchangeableCount;
    @BindView(R.id.iv_exchangeable_attribution)
    public ImageView ivExchangeableAttribution;
    @BindView(R.id.ll_exchangeable_count)
    public LinearLayout llExchangeableCount;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Holds the orders of every page loaded so far; only refreshOrders empties it.
     */
    public ExchangeListAdapter adapter;
    /**
     * Sent as pageSize on every orders request and never changed.
     */
    public int pageSize = 10;
    /**
     * 1-based number of the page last requested; page 1 also decides whether the swipe spinner is
     * shown and cleared.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exchange;
    }

    @Override
    public void initData() {

    }

    /**
     * Each loader reads bound views at once (loadOrders sets the spinner and reads both filter
     * TextViews), so the views must already be bound; the three responses arrive in no fixed
     * order.
     */
    @Override
    public void initListener() {
        loadOrders();
        loadRedeemedScore2();
        loadRemainScore();
    }

    @Override
    public void initView() {
        // A missing or empty extra keeps the title set in the layout.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Shown while the adapter holds no rows, for example between a refresh clearing the list
        // and its response arriving.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_collection, null));

        // 设置监听
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The adapter calls this when the list is scrolled to its end, unless loadMoreEnd has
        // already been signalled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request, so it holds the number of the page in
                // flight. A failed load-more moves it back, so a retry asks for the same page.
                page++;
                loadOrders();
            }
        }, mRecyclerView);
        // Pull-to-refresh reloads from page 1 with whatever filters are currently shown.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });
    }

    /**
     * 加载兑换订单
     */
    private void loadOrders() {
        // Only a first-page load uses the swipe spinner; later pages use the adapter's load-more
        // footer.
        if (page == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Both filter codes are derived from the TextViews at request time, so a filter change
        // only takes effect if the text is set before the reload starts.
        params.put("orderStatus", getStatusCode());
        params.put("itemType", getTypeCode());
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.BASE_URL + "/mall/order/my_orders");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ExchangeListBean exchangeListBean = new Gson().fromJson(json, ExchangeListBean.class);
                int code = exchangeListBean.getCode();
                if (20000 == code) {
                    ExchangeListBean.DataBean data = exchangeListBean.getData();
                    int total = data.getTotal();
                    List<ExchangeListBean.DataBean.ListBean> list = data.getList();
                    // Example with total 23 and pageSize 10: pages 1 and 2 bring the adapter to 10
                    // and 20 rows, and page 3 adds 3 rows, so 23 >= 23 triggers loadMoreEnd and no
                    // fourth page is requested.
                    if (list.size() > 0) {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                    if (adapter.getData().size() >= total) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // page never drops below 1, so a failed first load leaves it at 1 for the next
                    // refresh.
                    if (page > 1) {
                        page--;
                    }
                    adapter.loadMoreFail();
                    AppUtils2.handleResponse(MyExchangeActivity.this, exchangeListBean.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("loadData() e: " + e);
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A network failure gets the same handling as a server error code: the spinner is
                // cleared for a first page, page is rolled back for later pages, and the footer is
                // set to failed.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortUncenteredReusableToast("获取兑换列表失败");
            }
        });

    }

    /**
     * 从第一页重新加载兑换订单
     */
    private void refreshOrders() {
        // page must be reset before loadOrders runs, because loadOrders reads it for both the
        // request and the spinner. Without clearing the old rows first, the new page would be
        // appended after them and the size >= total check would count stale rows.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    /**
     * 已兑换积分
     */
    private void loadRedeemedScore2() {
        // Fetches the total score already redeemed; the response's data field is a single number.
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiConfig.BASE_URL + "/mall/order/get/redeemed_score");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (20000 == code) {
                        // optInt returns 0 if data is missing or not numeric, so the count shows 0
                        // rather than failing.
                        int redeemed = jsonObject.optInt("data");
                        tvRedeemedCount.setText(String.valueOf(redeemed));
                    } else {
                        AppUtils2.handleResponse(MyExchangeActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("loadRedeemedScore() e:" + e);
            }
        });
    }

    /**
     * 可兑换积分
     */
    private void loadRemainScore() {
        // Fetches the score still available for exchange; data here is an object carrying
        // remainNum.
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiConfig.BASE_URL + "/new_score/user_remain/my_remain_score");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (20000 == code) {
                        // getJSONObject throws if data is absent; the catch below only prints the
                        // stack trace, so the count keeps its previous text.
                        JSONObject data = jsonObject.getJSONObject("data");
                        int remainNum = data.optInt("remainNum");
                        tvExchangeableCount.setText(String.valueOf(remainNum));
                    } else {
                        AppUtils2.handleResponse(MyExchangeActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("loadExchangeableScore() e:" + e);
            }
        });
    }

    /**
     * Reached through the debouncing listeners that the ViewBinding attaches to these four views.
     */
    @OnClick({R.id.iv_toolbar_back, R.id.ll_exchangeable_count, R.id.tv_type, R.id.tv_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.ll_exchangeable_count:
                loadPointsAttribution2();
                break;
            case R.id.tv_type:
                // Status options are built from the current type text, so they differ depending on
                // the type chosen.
                showFilterPopup(getTypeOptions(), tvType);
                break;
            case R.id.tv_status:
                showFilterPopup(getStatusOptions(), tvStatus);
                break;
            default:
                break;
        }
    }

    /**
     * 积分归属
     */
    private void loadPointsAttribution2() {
        // The row stays disabled until either callback re-enables it, so repeated taps cannot
        // start parallel requests or open stacked dialogs.
        llExchangeableCount.setEnabled(false);
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiConfig.BASE_URL + "/new_score/user_remain/my_score_detail");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {

                llExchangeableCount.setEnabled(true);
                Gson gson = new Gson();
                PointsAttributionBean pointsAttributionBean = gson.fromJson(json, PointsAttributionBean.class);
                int code = pointsAttributionBean.getCode();
                if (20000 == code) {
                    List<PointsAttributionBean.DataBean> data = pointsAttributionBean.getData();
                    // The data is copied into an ArrayList because Bundle.putParcelableArrayList
                    // accepts only that type.
                    if (data.size() > 0) {
                        ArrayList<PointsAttributionBean.DataBean> dataList = new ArrayList<>();
                        dataList.addAll(data);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("dataList", dataList);
                        PointsAttributionDialogFragment attributionDialogFragment = PointsAttributionDialogFragment.newInstance(bundle);
                        attributionDialogFragment.show(getSupportFragmentManager(), "PointsAttribution");
                    } else {
                        Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppUtils2.handleResponse(MyExchangeActivity.this, pointsAttributionBean.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortUncenteredReusableToast("获取积分归属失败");
                LogUtils.e("loadPointsAttribution() e:" + e);
                llExchangeableCount.setEnabled(true);
            }
        });
    }

    /**
     * These strings must match getTypeCode's cases exactly; the first entry matches none of them
     * and so maps to "0".
     */
    public List<String> getTypeOptions() {
        List<String> list = new ArrayList<>();
        list.add("全部商品");
        list.add("虚拟物品");
        list.add("实物领取");
        list.add("实物邮寄");
        return list;
    }

    /**
     * Maps the displayed type text to the itemType parameter: 虚拟物品 to "1", 实物领取 to "2" and 实物邮寄 to
     * "3"; any other text, including 全部商品, becomes "0".
     */
    public String getTypeCode() {
        String text = tvType.getText().toString();
        String itemType;
        switch (text) {
            case "虚拟物品":
                itemType = "1";
                break;
            case "实物领取":
                itemType = "2";
                break;
            case "实物邮寄":
                itemType = "3";
                break;
            default:
                itemType = "0";
                break;
        }
        return itemType;
    }

    /**
     * Each type offers 全部 plus its own three statuses; any other type text offers 全部 plus all nine
     * statuses.
     */
    public List<String> getStatusOptions() {
        List<String> list = new ArrayList<>();
        String type = tvType.getText().toString();
        switch (type) {
            case "虚拟物品":
                list.add("全部");
                list.add("已兑换");
                list.add("兑换中");
                list.add("兑换失败");
                break;
            case "实物领取":
                list.add("全部");
                list.add("待领取");
                list.add("已领取");
                list.add("已过期");
                break;
            case "实物邮寄":
                list.add("全部");
                list.add("待发货");
                list.add("待收货");
                list.add("已收货");
                break;
            default:
                list.add("全部");
                list.add("兑换中");
                list.add("已兑换");
                list.add("待领取");
                list.add("已领取");
                list.add("兑换失败");
                list.add("已过期");
                list.add("待发货");
                list.add("待收货");
                list.add("已收货");
                break;
        }
        return list;
    }

    /**
     * Maps the displayed status text to orderStatus. 全部 and the empty text left after a type
     * change both fall to the default "1"; for example, choosing 实物邮寄 as the type clears the
     * status, and the next request sends itemType "3" with orderStatus "1".
     */
    public String getStatusCode() {
        String text = tvStatus.getText().toString();
        String orderStatus;
        switch (text) {
            case "兑换中":
                orderStatus = "9";
                break;
            case "已兑换":
                orderStatus = "2";
                break;
            case "待领取":
                orderStatus = "3";
                break;
            case "已领取":
                orderStatus = "10";
                break;
            case "兑换失败":
                orderStatus = "4";
                break;
            case "已过期":
                orderStatus = "5";
                break;
            case "待发货":
                orderStatus = "6";
                break;
            case "待收货":
                orderStatus = "7";
                break;
            case "已收货":
                orderStatus = "8";
                break;
            default:
                orderStatus = "1";
                break;
        }
        return orderStatus;
    }

    /**
     * Shows options as a dropdown under textView; a pick writes into that same TextView, which the
     * code mappers then read on the reload.
     */
    private void showFilterPopup(List<String> options, TextView textView) {
        View showView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) showView.findViewById(com.jw.waterprotection.R.id.lv_classify);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options);
        listView.setAdapter(adapter);
        int height;
        // More than five options get a fixed 256dp scrolling height. The 10-entry all-status list
        // is capped, while the 4-entry type list wraps its content.
        if (options.size() > 5) {
            height = DensityUtils.dp2px(this, 256f);
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        PopupWindow popupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Dims the whole activity window while the popup is open; the dismiss listener below sets
        // alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable together with outside-touchable lets a tap outside the popup close it, which
        // also restores the window alpha.
        popupWindow.setFocusable(true);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes options directly because the ArrayAdapter was built from the
                // same list.
                String item = options.get(i);
                textView.setText(item);
                // A new type clears the status, so the status filter resets to "1" and its option
                // list is rebuilt for the new type on the next tap.
                if (textView.getId() == tvType.getId()) {
                    tvStatus.setText("");
                }
                refreshOrders();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the order's detail screen, passing orderItemId as a String extra built by
     * concatenation.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(this, ExchangedDetailActivity.class);
        intent.putExtra("orderItemId", "" + adapter.getItem(position).getOrderItemId());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // One bundle is shared by the switch; only the two code cases fill it.
        Bundle bundle = new Bundle();
        ExchangeListBean.DataBean.ListBean listBean = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_confirm_receipt:
                // Captured as final so the dialog's click listener can use it after this method
                // returns.
                final int orderItemId = listBean.getOrderItemId();
                AlertDialog.Builder builder = new AlertDialog.Builder(MyExchangeActivity.this);
                builder.setMessage("是否确认收货")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The receipt request is only sent after the user confirms;
                                // cancelling does nothing.
                                confirmReceipt2(orderItemId);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.tv_use_qr_code:         // 兑换码
                // Type "1" carries the numeric orderItemId for the exchange-code dialog, while
                // type "2" below carries the voucher code string instead.
                bundle.putString("type", "1");
                bundle.putInt("orderItemId", listBean.getOrderItemId());
                // A noLimit value of "0" shows 无期限 in place of a deadline; any other value,
                // including null, shows deadlineTime.
                if ("0".equals(listBean.getNoLimit())) {
                    bundle.putString("deadline", "无期限");
                } else {
                    bundle.putString("deadline", listBean.getDeadlineTime());
                }
                bundle.putString("itemName", listBean.getItemName());
                MyExchangeDialogFragment qrCodeDialogFragment = MyExchangeDialogFragment.newInstance(bundle);
                qrCodeDialogFragment.show(getSupportFragmentManager(), "MyExchange");
                break;
            case R.id.tv_use_coupon_code:     // 可使用券码
                bundle.putString("type", "2");
                bundle.putString("voucherCode", listBean.getVoucherCode());
                if ("0".equals(listBean.getNoLimit())) {
                    bundle.putString("deadline", "无期限");
                } else {
                    bundle.putString("deadline", listBean.getDeadlineTime());
                }
                bundle.putString("itemName", listBean.getItemName());
                MyExchangeDialogFragment couponCodeDialogFragment = MyExchangeDialogFragment.newInstance(bundle);
                couponCodeDialogFragment.show(getSupportFragmentManager(), "MyExchange");
                break;
            default:
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceipt2(int orderItemId) {
        // Marks one order item as received; on success the list reloads from page 1 so the changed
        // status is shown.
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.BASE_URL + "/mall/order/app_confirm_receipt");
        builder.addParams("orderItemId", String.valueOf(orderItemId)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (20000 == code) {
                        Toast.makeText(getApplicationContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
                        refreshOrders();
                    } else {
                        AppUtils2.handleResponse(MyExchangeActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("confirmReceipt() Exception:" + e);
                Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
