/*
 * Lets the user pick a river from a paged, searchable list and hands the chosen waterId, waterName
 * and waterType back to the caller with RESULT_OK. The caller supplies an institution through the
 * insId and insName extras. The user may switch institution in a dialog, type a name, or tap a
 * row's child view to filter by that row's waterId. Each of these paths resets pageNum to 1,
 * clears the adapter and calls loadData, which posts the text, institution, keyword and page as
 * JSON. The adapter's load-more callback advances pageNum, and requestSeq lets only the newest
 * request's reply touch the list.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.CheckReachAdapter;
import com.jw.waterprotection.bean.SelectWaterParamBean;
import com.jw.waterprotection.bean.WaterListByGradeBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 选择河道 Activity
 */
public class SelectRiverActivity extends AppCompatActivity implements View.OnClickListener {
    public final String TAG = "SelectRiver";
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CheckReachAdapter adapter;

    public TextView searchView, institutionView;            // 搜索按钮、机构选择按钮
    public EditText searchEditText;                        // 关键字搜索框

    public String insName;                                 // 传入的机构名称
    public String insId;                                   // 传入的机构 ID
    /**
     * Starts as insId, is replaced by a dialog selection and is restored to insId by resetState;
     * this, not insId, is the institution sent with each request.
     */
    public String currentInsId;                            // 用户选择的机构 ID


    /**
     * 1-based page sent to the server; load-more raises it, and a failed page lowers it again so
     * the next load-more asks for the same page.
     */
    public int pageNum = 1;                                // 列表页面号
    /**
     * Bumped by each loadData; a reply whose captured number no longer matches is ignored, so an
     * older request finishing late cannot append to a list that a newer search has cleared.
     */
    private int requestSeq = 0;                            // 最近一次请求序号

    /**
     * Set only from a tapped row's waterId in the child-click handler; every other search path
     * resets it to an empty string before loading.
     */
    public String keyword = "";                            // 查询条件

    /**
     * Focuses the search box first so getCurrentFocus has a window token to hand to the input
     * method; any exception is caught and printed, so the search that called this still runs.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                searchEditText.requestFocus();
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run before any loadData call, because loadData and its callbacks use searchEditText,
     * swipeRefreshLayout and adapter, all assigned here.
     */
    private void initViews() {
        ImageView ivBack = findViewById(R.id.img_toolbar_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("选择河道");

        searchView = findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);

        institutionView = findViewById(R.id.tv_institution);
        institutionView.setOnClickListener(this);

        searchEditText = findViewById(R.id.edit_keyWords);

        swipeRefreshLayout = findViewById(R.id.srl_select_river);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = findViewById(R.id.rv_select_river);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CheckReachAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WaterListByGradeBean.DataBean.ListBean bean = SelectRiverActivity.this.adapter.getItem(position);
                finishWithBean(bean);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaterListByGradeBean.DataBean.ListBean bean = SelectRiverActivity.this.adapter.getItem(position);
                // Uses the tapped row's waterId as the keyword but keeps the typed text and
                // institution, then restarts at page 1; clearing comes before loadData or the new
                // rows would be appended under the old ones.
                keyword = bean.getWaterId();
                SelectRiverActivity.this.adapter.getData().clear();
                SelectRiverActivity.this.adapter.notifyDataSetChanged();
                pageNum = 1;
                SelectRiverActivity.this.loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before loading; on failure loadData steps pageNum back. Example: pages
                // 1 and 2 loaded, page 3 fails, pageNum returns to 2 and the next load-more
                // requests 3 again.
                pageNum++;
                SelectRiverActivity.this.loadData();
            }
        }, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the dialog's institution choice, the keyword and the typed
                // text; the reload itself comes from resetState's setText call.
                SelectRiverActivity.this.resetState();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only action IDs 0 and 3 that carry a key event are handled; the key-down is
                // consumed without loading, so one key press, which delivers a down and an up,
                // reloads once on the up.
                if ((actionId == 0 || actionId == 3) && event != null) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }

                    pageNum = 1;
                    SelectRiverActivity.this.adapter.getData().clear();
                    SelectRiverActivity.this.adapter.notifyDataSetChanged();
                    keyword = "";
                    loadData();
                    // 隐藏软键盘
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including resetState's setText(""), so each keystroke starts
                // a fresh page-1 request; requestSeq keeps replies to earlier keystrokes out of
                // the list.
                pageNum = 1;
                SelectRiverActivity.this.adapter.getData().clear();
                SelectRiverActivity.this.adapter.notifyDataSetChanged();
                keyword = "";
                SelectRiverActivity.this.loadData();
            }
        });
    }

    private void loadData() {
        // Captured before the request is sent so both callbacks can later compare it with
        // requestSeq.
        final int seq = ++requestSeq;
        // The spinner is shown only for a first page; later pages rely on the adapter's load-more
        // footer instead.
        if (pageNum == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        String sUenName = searchEditText.getText().toString();
        // Page size is fixed at "10"; the typed text is sent as it stands, without trimming.
        SelectWaterParamBean waterParamBean = new SelectWaterParamBean(sUenName, currentInsId,
                keyword, new String[]{"1","2","3"}, String.valueOf(pageNum), "10");

        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/base/water/open/getWaterListByUpWaterId")
                .content(new Gson().toJson(waterParamBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("loadData = " + response);
                        // A newer loadData has run since this one, so this result is dropped
                        // without touching the spinner or the adapter.
                        if (seq != requestSeq) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        WaterListByGradeBean bean = new Gson().fromJson(response, WaterListByGradeBean.class);
                        int code = bean.getCode();
                        // 20000 is the only code treated as success; any other code's message goes
                        // to AppUtils2.handleResponse.
                        if (20000 == code) {
                            List<WaterListByGradeBean.DataBean.ListBean> waters = bean.getData().getList();
                            if (waters != null && waters.size() > 0) {
                                adapter.addData(waters);
                                // Compares rows held with the server's total to decide whether
                                // more pages exist. Example: total 23 with pages of 10 gives 10,
                                // 20, then 23 rows; the third reply reaches 23 >= 23 and ends
                                // load-more.
                                if (adapter.getData().size() >= bean.getData().getTotal()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty page means nothing more to fetch, so load-more
                                // is ended rather than marked complete.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the load-more increment; page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreFail();
                            AppUtils2.handleResponse(SelectRiverActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("loadData = " + e);
                        if (seq != requestSeq) {
                            return;
                        }
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        swipeRefreshLayout.setRefreshing(false);
                        // Same rollback as for a non-success code, so the next load-more retries
                        // the failed page.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Restores the caller's state: page 1, the insId and insName from the intent, an empty keyword
     * and an empty search box. It sends no request itself; the setText call reaches the
     * TextWatcher registered in initViews, which clears the list again and calls loadData.
     */
    private void resetState() {
        pageNum = 1;
        currentInsId = insId;
        institutionView.setText(insName);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        keyword = "";
        searchEditText.setText("");
    }

    /**
     * The only place a result is set, so leaving by the toolbar arrow or back finishes without
     * one.
     */
    private void finishWithBean(WaterListByGradeBean.DataBean.ListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("waterId", bean.getWaterId());
        intent.putExtra("waterName", bean.getWaterName());
        intent.putExtra("waterType", bean.getWaterType());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_search:
                // Clears any keyword from a child click, so only the typed text and current
                // institution narrow this search.
                pageNum = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                hideKeyboard();
                keyword = "";
                loadData();
                break;
            case R.id.tv_institution:
                showInstitutionDialog();
                break;
            default:
        }
    }

    /**
     * 显示机构选择对话框
     */
    private void showInstitutionDialog() {
        // The dialog starts from the intent's insName and insId, not currentInsId, so it opens on
        // the caller's institution even after another was chosen.
        SelectInstitutionDialogFragment fragment = SelectInstitutionDialogFragment.newInstance();
        fragment.setDefaultInsName(insName);
        fragment.setInitialInsId(insId);
        fragment.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {

                    @Override
                    public void onInstitutionSelected(DialogFragment dialogFragment, String institutionId,
                                                      String institutionName, String parentInsId) {
                        // A selection replaces the institution for later requests, clears the
                        // keyword and restarts at page 1; the typed text is kept.
                        currentInsId = institutionId;
                        institutionView.setText(institutionName);
                        pageNum = 1;
                        SelectRiverActivity.this.adapter.getData().clear();
                        SelectRiverActivity.this.adapter.notifyDataSetChanged();
                        keyword = "";
                        SelectRiverActivity.this.loadData();
                    }
                }).show(getSupportFragmentManager(), "selectInstitutionDialog");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_river);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null then becomes
        // currentInsId.
        insId = intent.getStringExtra("insId");
        insName = intent.getStringExtra("insName");

        initViews();

        // Set after initViews because institutionView exists only once the views are found; the
        // first loadData then uses the caller's institution.
        currentInsId = insId;
        institutionView.setText(insName);
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
