/*
 * Lists patrol records page by page, ten at a time, from a JSON POST endpoint. Tapping a record
 * opens PatrolRecordDetailActivity with that record's id. The load-more callback advances the page
 * counter before requesting, and a failed request rolls it back so the next attempt asks for the
 * same page. Paging ends when the adapter holds at least the server's total, or when a page comes
 * back empty or with a non-success code.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PatrolRecordListAdapter;
import com.jw.waterprotection.bean.PatrolRecordListBean;
import com.jw.waterprotection.bean.PatrolRecordParamBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class PatrolRecordListActivity extends AppCompatActivity {

    /**
     * Page numbers start at 1. Page 1 is the only one that clears existing rows.
     */
    public int page = 1;
    public int pageSize = 10;

    public PatrolRecordListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_record_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolRecordListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatrolRecordListBean.DataBean.ListBean bean = PatrolRecordListActivity.this.adapter
                        .getItem(position);
                String recordId = bean.getRecordId();
                startActivity(new Intent(PatrolRecordListActivity.this, PatrolRecordDetailActivity.class).putExtra
                        ("recordId", recordId));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onError undoes this on failure.
                page++;
                requestRecords();
            }
        }, recyclerView);
        requestRecords();
    }

    private void requestRecords() {
        // A request for page 1 empties the adapter so a first load never appends to stale rows.
        if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        OkHttpUtils
                .postString()
                .url(ApiConfig.baseUrl + "/duty/App/public_patrol/getlist")
                .content(new Gson().toJson(new PatrolRecordParamBean("", "", "", String.valueOf(page), String
                        .valueOf(pageSize), "0")))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadData" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        // Page 1 is never decremented, so the counter cannot drop below 1.
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("loadData" + response);
                        PatrolRecordListBean bean = new Gson().fromJson(response, PatrolRecordListBean.class);
                        if (20000 == bean.getCode()) {
                            List<PatrolRecordListBean.DataBean.ListBean> list = bean.getData().getList();
                            if (list != null && list.size() > 0) {
                                adapter.addData(list);
                                // With a total of 23, pages of 10 give 10, 20, then 23 rows. Only
                                // after the third page does 23 >= 23 end paging.
                                if (adapter.getData().size() >= bean.getData().getTotal()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty or null list also ends paging, even if the total was
                                // not reached.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Any code other than 20000 ends paging and passes the server message
                            // to AppUtils2.handleResponse.
                            adapter.loadMoreEnd();
                            AppUtils2.handleResponse(PatrolRecordListActivity.this, bean.getMessage());
                        }
                    }
                });
    }
}
