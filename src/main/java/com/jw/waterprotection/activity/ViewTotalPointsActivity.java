/*
 * Shows the user's total score and a per-rule breakdown list fetched in one request. Tapping a
 * rule row opens ViewPointsDetailsActivity in per-rule mode with that rule's id and name; tapping
 * the detail link opens it with no rule. Pull-to-refresh clears the list and repeats the same
 * request.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ViewTotalPointsAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ViewTotalPointsBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;

public class ViewTotalPointsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_total_points)
    public TextView tvTotalPoints;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ViewTotalPointsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_total_points;
    }

    /**
     * Nothing is read from the intent; setup happens in initView and the first load in
     * initListener.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        adapter = new ViewTotalPointsAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    /**
     * Clears first because the response handler appends with addData; without this, a refresh
     * would list every rule twice.
     */
    private void refresh() {
        //刷新数据
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        requestTotalScores();
    }

    @Override
    public void initListener() {
        //请求数据
        requestTotalScores();
    }

    @OnClick({R.id.iv_back, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail:
                //积分明细
                Intent intent = new Intent(this, ViewPointsDetailsActivity.class);
                // Passes no ruleId, so the details screen lists records of all rules; any type
                // other than "dateType" selects that mode.
                intent.putExtra("type", "ruleType");
                startActivity(intent);
                break;
        }
    }

    private void requestTotalScores() {
        // The spinner is turned off again in both callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/new_score/scoreRecord/total_score_detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ViewTotalPointsBean fromJson = new Gson().fromJson(response, ViewTotalPointsBean.class);
                        // 20000 is the success code, also checked by the details screen; other
                        // codes go to AppUtils2.handleResponse with the server's message.
                        if (20000 == fromJson.getCode()) {
                            ViewTotalPointsBean.DataBean dataBean = fromJson.getData();
                            tvTotalPoints.setText(dataBean.getSumScore());

                            List<ViewTotalPointsBean.DataBean.ListBean> list = dataBean.getList();
                            if (list.size() > 0) {
                                adapter.addData(list);
                            }
                        } else {
                            AppUtils2.handleResponse(ViewTotalPointsActivity.this, fromJson.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception : " + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //规则积分明细
        ViewTotalPointsBean.DataBean.ListBean item = this.adapter.getItem(position);
        int ruleId = item.getRuleId();
        String ruleName = item.getRuleName();

        Intent intent = new Intent(this, ViewPointsDetailsActivity.class);
        intent.putExtra("type", "ruleType");
        // Sent as a string because the details screen reads it with getStringExtra.
        intent.putExtra("ruleId", String.valueOf(ruleId));
        intent.putExtra("ruleName", ruleName);
        startActivity(intent);
    }

}
