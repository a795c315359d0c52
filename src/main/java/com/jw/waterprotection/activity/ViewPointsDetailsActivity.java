/*
 * Shows a user's score records in one of two modes chosen from the launching intent. The per-rule
 * mode pages in ten rows at a time through pull-up loading. The single-day mode fetches all rows
 * in one request for a date picked from a dialog. initData picks the mode and shows either the
 * rule-name label or the date label, and the rest of the class reads that label's visibility to
 * decide which request to send. Pull-to-refresh, a newly picked rule and a newly picked date all
 * go through refresh, which resets the page and clears the list before reloading. The rule popup's
 * options are fetched on the first tap and kept in ruleOptions for later taps.
 */
package com.jw.waterprotection.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ViewPointsDetailsAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.GetPointsBean;
import com.jw.waterprotection.bean.ParamBean;
import com.jw.waterprotection.bean.RuleScoreTypeBean;
import com.jw.waterprotection.bean.SearchPopupBean;
import com.jw.waterprotection.bean.ViewDayPointsDetailsBean;
import com.jw.waterprotection.bean.ViewPointsDetailsBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.ui.popup.SearchPopup;
import app.util.AppUtils2;
import app.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

public class ViewPointsDetailsActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_ruleName)
    public CustomTextView tvRuleName;
    @BindView(R.id.tv_time)
    public CustomTextView tvTime;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ViewPointsDetailsAdapter adapter;
    /**
     * Page number sent with the next rule-score request. Load-more increments it before the call,
     * and a failed later page decrements it back, so a retry asks for the same page again.
     */
    public int page = 1;
    /**
     * Rows asked for per page; together with the server's total it decides when load-more ends.
     */
    public int pageSize = 10;
    /**
     * Advanced by refresh, so responses to requests made for an earlier list are dropped.
     */
    private int loadGeneration;
    public String ruleName;
    /**
     * Rule filter for loadRuleScores; when it is null or empty no rule id is sent. The popup's
     * "全部" entry sets it to an empty string.
     */
    public String ruleId;
    /**
     * Set only in day mode; requestDayScores reads the date from tvTime's text, not from this
     * field.
     */
    public String date;
    /**
     * Popup entries filled by populateRuleOptions. A non-empty list means the rules were already
     * fetched, so later taps reuse it.
     */
    public List<SearchPopupBean> ruleOptions = new ArrayList<>();

    /**
     * Formats today as yyyy-MM-dd, the same form that showDatePicker splits on '-' and that the
     * day request sends as dateTime.
     */
    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_points_details;
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Any other type, including a missing extra, opens the per-rule mode.
        if ("dateType".equals(type)) {
            //每日新增明细
            tvTitle.setText("当日新增明细");
            tvTime.setVisibility(View.VISIBLE);
            tvRuleName.setVisibility(View.GONE);

            date = getCurrentDate();
            tvTime.setText(date);

            // Day mode has no paging, so pull-up loading is turned off. This relies on initView
            // having already created the adapter.
            adapter.setEnableLoadMore(false);

        } else {
            //积分明细
            tvTitle.setText("积分明细");
            tvRuleName.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);

            // ruleId can be absent, as when this screen is opened from the total screen's detail
            // link; requests are then not filtered by rule.
            ruleId = intent.getStringExtra("ruleId");
            ruleName = intent.getStringExtra("ruleName");
            if (!TextUtils.isEmpty(ruleName)) {
                tvRuleName.setText(ruleName);
            }

            adapter.setEnableLoadMore(true);
        }

    }

    @Override
    public void initView() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shows this view whenever its data list is empty.
        View view = getLayoutInflater().inflate(R.layout.empty_view_collection, null);

        adapter = new ViewPointsDetailsAdapter();
        adapter.setEmptyView(view);

        mRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//上拉加载

                // The page is advanced before the request; loadRuleScores rolls it back if that
                // page fails.
                page++;

                loadRuleScores();

            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新

                refresh();
            }
        });

        setupClickListeners();

    }

    /**
     * Uses the label visibility set in initData to pick the first request.
     */
    @Override
    public void initListener() {
        //网络请求数据
        if (isRuleNameVisible()) {
            /*规则名称显示时，即从积分明细进入*/
            //加载规则积分
            loadRuleScores();
        } else {
            //加载当天的积分明细
            requestDayScores();
        }
    }

    /**
     * 判断规则名称是否显示了
     *
     * @return 若规则名称显示了返回true，否则为false
     */
    private boolean isRuleNameVisible() {
        return tvRuleName.getVisibility() == View.VISIBLE;
    }

    /**
     * Restarts the list from page 1. Bumping loadGeneration makes rule-score callbacks still in
     * flight ignore themselves, so their old pages are not appended to the cleared list.
     */
    private void refresh() {
        page = 1;
        loadGeneration++;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        if (isRuleNameVisible()) {
            /*规则名称显示时，即从积分明细进入*/
            //加载规则积分
            loadRuleScores();
        } else {
            //加载当天的积分
            requestDayScores();
        }
    }

    @OnClick({R.id.img_toolbar_back})
    public void onViewClicked(View v) {

        if (v.getId() == R.id.img_toolbar_back) {
            finish();
        }

    }

    /**
     * Builds the popup entries: first one with an empty id meaning all rules, then one per rule
     * with its numeric id as a string. It then opens the popup.
     */
    private void populateRuleOptions(List<RuleScoreTypeBean.DataBean> list) {
        SearchPopupBean allRules = new SearchPopupBean("", "全部");
        ruleOptions.add(allRules);
        for (int i = 0; i < list.size(); i++) {
            RuleScoreTypeBean.DataBean dataBean = list.get(i);
            SearchPopupBean popupBean = new SearchPopupBean(String.valueOf(dataBean.getRuleId()),
                    dataBean.getRuleName());
            ruleOptions.add(popupBean);
        }
        showRulePopup();
    }

    private void showRulePopup() {
        SearchPopup popupWindow = new SearchPopup(this, ruleOptions);
        popupWindow.setItemListener(new SearchPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(String id, String name) {
                // Only a changed choice reloads; picking the current rule again does nothing.
                // Picking "全部" sets ruleId to an empty string, which loadRuleScores treats as no
                // filter.
                if (!id.equals(ruleId)) {
                    ruleId = id;
                    tvRuleName.setText(name);
                    refresh();
                }
            }
        });
        popupWindow.showAsDropDown(tvRuleName);
    }


    private void loadRuleScores() {
        // Only the first page shows the pull-to-refresh spinner; later pages use the adapter's
        // load-more footer.
        if (page == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        ParamBean paramBean = new ParamBean(String.valueOf(page), String.valueOf(pageSize));
        // Snapshot of the generation this request belongs to, compared in both callbacks.
        final int generation = loadGeneration;
        if (!TextUtils.isEmpty(ruleId)) {
            paramBean.setRuleId(ruleId);
        }
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/new_score/scoreRecord/score_detail_by_rule")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A refresh happened after this request was sent, so these rows belong to
                        // the old list.
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (page == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        ViewPointsDetailsBean dataBean = new Gson().fromJson(response, ViewPointsDetailsBean.class);
                        if (dataBean.getCode() == 20000) {
                            ViewPointsDetailsBean.DataBean data = dataBean.getData();
                            tvScore.setText(data.getSumScore());
                            ViewPointsDetailsBean.DataBean.PageBaseVoBean pageBaseVo = data.getPageBaseVo();
                            int total = pageBaseVo.getTotal();
                            List<GetPointsBean> list = pageBaseVo.getList();
                            if (list.size() > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                            // Ends paging once the shown rows reach the server total. For example,
                            // with a total of 23, pages of 10, 10 and 3 give 23 rows after page 3,
                            // so no fourth request is made. This also covers an empty first page
                            // with a total of 0.
                            if (adapter.getData().size() >= total) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Rolls back so the next load-more asks for the failed page again.
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                            AppUtils2.handleResponse(ViewPointsDetailsActivity.this, dataBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        Logger.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        if (page == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.loadMoreFail();
                        // A failed first page has nothing to step back to, so load-more is ended;
                        // a failed later page steps back for a retry.
                        if (page > 1) {
                            page--;
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Fetches the rule list for the popup with a fixed ruleType parameter. On success with rules
     * it fills ruleOptions and opens the popup; otherwise the user gets a toast or the server's
     * message.
     */
    private void loadRuleTypes() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/new_score/score_rule/get_rule_by_score_type")
                .addParams("ruleType", "2")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        RuleScoreTypeBean fromJson = new Gson().fromJson(response, RuleScoreTypeBean.class);
                        if (fromJson.getCode() == 20000) {
                            List<RuleScoreTypeBean.DataBean> data = fromJson.getData();
                            if (data.size() > 0) {
                                populateRuleOptions(data);
                            } else {
                                ToastUtils.showToast("积分规则为空");
                            }
                        } else {
                            AppUtils2.handleResponse(ViewPointsDetailsActivity.this, fromJson.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception = " + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    /**
     * Loads all score records for the date shown in tvTime in one request, with no paging and no
     * generation check, and appends them to the list.
     */
    private void requestDayScores() {

        mSwipeRefreshLayout.setRefreshing(true);

        // The date text, in yyyy-MM-dd form, becomes the request's dateTime parameter.
        String time = tvTime.getText().toString();

        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/new_score/scoreRecord/day_score_detail")
                .addParams("dateTime", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ViewDayPointsDetailsBean dataBean =
                                new Gson().fromJson(response, ViewDayPointsDetailsBean.class);
                        if (dataBean.getCode() == 20000) {
                            ViewDayPointsDetailsBean.DataBean data = dataBean.getData();

                            tvScore.setText(data.getSumScore());

                            List<GetPointsBean> list = data.getList();
                            if (list.size() > 0) {
                                adapter.addData(list);
                            }
                        } else {
                            AppUtils2.handleResponse(ViewPointsDetailsActivity.this, dataBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Both labels ignore repeat taps within two seconds of a handled one, so a quick double tap
     * cannot open two popups or dialogs or start two rule fetches.
     */
    private void setupClickListeners() {

        RxView.clicks(tvRuleName)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Rules are fetched only while nothing is cached; after that the stored
                        // options are shown.
                        if (ruleOptions.size() > 0) {
                            showRulePopup();
                        } else {
                            loadRuleTypes();
                        }
                    }
                });

        RxView.clicks(tvTime)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        showDatePicker();
                    }
                });

    }

    /**
     * Opens a date picker preset to the date in tvTime, or to today if the text is empty, and
     * refreshes the day list when a date is set.
     */
    private void showDatePicker() {

        int year = 0, month = 0, day = 0;
        String s = tvTime.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split("-");
            year = Integer.parseInt(split[0]);
            // The text holds months 1–12 while DatePickerDialog counts months from 0, so a shown
            // 03 becomes 2.
            month = Integer.parseInt(split[1]) - 1;
            day = Integer.parseInt(split[2]);
        } else {
            Calendar instance = Calendar.getInstance();
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Acts only while the picker view is shown on screen.
                if (view.isShown()) {
                    StringBuilder sb = new StringBuilder(year + "-");
                    // Rebuilds yyyy-MM-dd with zero padding: month index 2 and day 7 give "-03-"
                    // and "07", matching the form getCurrentDate produces.
                    if (month + 1 < 10) {
                        sb.append("0");
                    }
                    sb.append(month + 1).append("-");
                    if (dayOfMonth < 10) {
                        sb.append("0");
                    }
                    sb.append(dayOfMonth);
                    tvTime.setText(sb.toString());
                    refresh();
                }

            }
        }, year, month, day);

        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setCalendarViewShown(false);
        // Days after today cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

}
