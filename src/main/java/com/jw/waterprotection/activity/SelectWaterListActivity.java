/*
 * Shows a searchable, paged list of waters and, after the user confirms a row in a dialog, returns
 * its int waterId and waterName to the caller with result code 100. initView creates the adapter
 * that initListeners uses, so it has to run before initListener, which registers the listeners and
 * makes the first request. Each change to the search text and each pull-to-refresh goes through
 * reload, which cancels requests carrying TAG before starting again at page 1. Load-more advances
 * pageNum, and loadData steps it back on failure.
 */
package com.jw.waterprotection.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.SelectWaterListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.WaterListBean;
import com.jw.waterprotection.bean.WaterListParamBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 选择全民护水信息
 */
public class SelectWaterListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Attached to every request so reload can cancel those still in flight.
     */
    public static final String TAG = "SelectWaterList";
    @BindView(R.id.img_toolbar_back) public ImageView  ivBack;
    @BindView(R.id.tv_toolbar_title)  public TextView     tvTitle;
    @BindView(R.id.recyclerView) public RecyclerView   mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)  public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_cancel)
    public TextView  tvCancel;

    public SelectWaterListAdapter  adapter;

    /**
     * pageNum is the 1-based page sent to the server; pageSize stays 10 and is the number of rows
     * asked for per page.
     */
    public int pageNum = 1, pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_water_list;
    }

    @Override
    public void initData() {

    }

    private void loadData() {
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // The name filter is added only when the trimmed text is non-empty, so all-space input
        // searches without a name.
        WaterListParamBean param = new WaterListParamBean(String.valueOf(pageNum), String.valueOf(pageSize));
        String sWaterName = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(sWaterName)) {
            param.setWaterName(sWaterName);
        }

        OkHttpUtils.postString()
                .tag(TAG)
                .url(ApiConfig.BASE_URL + "/base/water/open/getWaterListByName")
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.json(response);
                        // Only a first page started the spinner, so only its reply stops it.
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        WaterListBean bean = new Gson().fromJson(response, WaterListBean.class);
                        int code = bean.getCode();
                        if (20000 == code) {
                            WaterListBean.DataBean data = bean.getData();
                            int total = data.getTotal();
                            List<WaterListBean.DataBean.ListBean> venues = data.getList();
                            // Rows are appended only when the page has any, but the total check
                            // below runs either way, so an empty first page with total 0 ends
                            // load-more at once (0 >= 0).
                            if (venues.size() > 0) {
                                adapter.addData(venues);
                                adapter.loadMoreComplete();
                            }
                            if (adapter.getData().size() >= total) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Rolls back the load-more increment so a retry asks for the same
                            // page.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreFail();
                            AppUtils2.handleResponse(SelectWaterListActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("Exception:" + e);
                        // A call cancelled by reload is ignored, so it neither stops the spinner
                        // nor lowers the pageNum that reload has just set to 1.
                        if (call.isCanceled()) {
                            return;
                        }
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            pageNum--;
                        }
                        // The failed footer stays, so a tap retries the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Cancels requests still running under TAG, then resets to page 1, empties the list and loads
     * again.
     */
    private void reload() {
        OkHttpUtils.getInstance().cancelTag(TAG);
        pageNum = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void initView() {
        tvTitle.setText("全民护水");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SelectWaterListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        initListeners();
        loadData();
    }

    private void initListeners() {
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadData();
            }
        }, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Each edit cancels the pending request and starts over at page 1, so every
               // keystroke costs one request.
               reload();
            }
        });
    }

    /**
     * Confirming returns result code 100 rather than RESULT_OK, with waterId as an int extra;
     * cancelling only closes the dialog and leaves the list open.
     */
    private void showSelectConfirm(int waterId, String waterName) {
        new AlertDialog.Builder(this)
                .setMessage("是否选择 " + waterName)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("waterId", waterId);
                        resultIntent.putExtra("waterName", waterName);
                        setResult(100, resultIntent);
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WaterListBean.DataBean.ListBean waterBean = SelectWaterListActivity.this.adapter.getItem(position);
        // A tap never finishes directly; the choice passes through the confirm dialog first.
        showSelectConfirm(waterBean.getWaterId(), waterBean.getWaterName());
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Both buttons close the screen without setting a result; cancel hides the soft keyboard
        // first.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_cancel:
                AppUtils2.hideSoftInput(this);
                finish();
                break;
        }
    }
}
