/*
 * Shows a paged, pull-to-refresh list of reported water issues that can be filtered by theme and
 * by handling status, and opens the detail or new-report screens. onCreateView binds the views,
 * registers with EventBus and calls initViews, which sets up the adapter and fetches the first
 * page through loadIssueList. A filter pick in showOptionsPopup, the pull-down refresh and a
 * "refresh" MessageEvent each set the spinner and filter codes and then go through resetAndReload,
 * which clears the rows and fetches page 1 again. The page, requestSeq and filter code fields are
 * shared by all list callbacks, and requestSeq lets only the newest list request change the UI.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.ComplainDetailActivity;
import com.jw.waterprotection.activity.IWantToReportActivity;
import com.jw.waterprotection.adapter.ReportAllListAdapter;
import com.jw.waterprotection.base.BaseFragment;
import com.jw.waterprotection.bean.ReportAllListBean;
import com.jw.waterprotection.bean.TaskThemeBean;
import com.jw.waterprotection.bean.TaskTypeBean;
import com.jw.waterprotection.bean.WaterIssueParamBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;

import app.util.DensityUtils;
import app.util.MessageEvent;
import app.util.ToastUtils;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 类名：涉水爆料
 */
public class WaterReportFragment extends BaseFragment {


    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_theme_type)
    public TextView tvThemeType;
    @BindView(R.id.tv_task_status)
    public TextView tvTaskStatus;
    @BindView(R.id.add_complain)
    public ImageView addComplain;
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView releases the bound views through
     * it.
     */
    public Unbinder unbinder;
    public ReportAllListAdapter adapter;
    /**
     * One-based page sent to the server. Load-more increments it, resetAndReload sets it back to
     * 1, and a failed later page steps it back.
     */
    public int page = 1;
    /**
     * Rows asked for per request. The end of paging is found by comparing the loaded row count
     * with the server total, not with this size.
     */
    public int pageSize = 10;
    /**
     * Numbers each list request. Only the callbacks of the latest request are applied.
     */
    private int requestSeq = 0;
    /**
     * Filter codes sent with every list request. The pull-down refresh sets both back to the empty
     * string.
     */
    public String themeCode = "";
    public String statusCode = "";
    /**
     * Parallel lists: the name at index i belongs to the code at index i, and the popup's row
     * click depends on this to map a picked row to a code. While a names list is empty, the next
     * tap on its label fetches it.
     */
    public List<String> themeNames = new ArrayList<>();
    public List<String> themeCodes = new ArrayList<>();
    public List<String> statusNames = new ArrayList<>();
    public List<String> statusCodes = new ArrayList<>();

    /**
     * Called once from onCreateView after ButterKnife.bind, so the bound fields are already set
     * here. It sets up the toolbar, spinner, list adapter and listeners, then starts the first
     * page request.
     */
    private void initViews() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("涉水爆料");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner shows for the first load. The page-1 callback in loadIssueList turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                tvThemeType.setText("");
                // The pull-down clears both filters and their labels before reloading, so a
                // refresh always shows the unfiltered list.
                tvTaskStatus.setText("处理状态(全部)");
                themeCode = "";
                statusCode = "";
                resetAndReload();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The row click, load-more and reload logic all read this adapter's data list.
        adapter = new ReportAllListAdapter(getActivity());
        // 实现下拉刷新和上拉加载更多
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list from adapter.getData(). resetAndReload clears this same
                // list.
                String id = ((ReportAllListBean.DataBean.ListBean) WaterReportFragment.this.adapter.getData().get(position))
                        .getWaterIssueId();
                startActivity(new Intent(getContext(), ComplainDetailActivity.class)
                        .putExtra("issueId", id));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request. onError rolls it back.
                page++;
                loadIssueList();
            }
        }, mRecyclerView);
        loadIssueList();
    }

    /**
     * Posts the current status, theme, page and page size as JSON and appends the returned rows to
     * the adapter. Each call takes a new number from requestSeq. A callback whose number is no
     * longer the latest returns at once. Example: a load-more gets seq 3, then a filter pick
     * starts seq 4, so the seq 3 reply is dropped and cannot append old rows to the new list.
     */
    private void loadIssueList() {
        WaterIssueParamBean params = new WaterIssueParamBean(statusCode, themeCode, String.valueOf(page), String.valueOf(pageSize));
        final int seq = ++requestSeq;
        String content = new Gson().toJson(params);

        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/duty/water_issue/get_issue_list")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response, int id) {
                        // unbind in onDestroyView nulls mSwipeRefreshLayout, so a null here means
                        // the views are gone and nothing may be touched.
                        if (seq != requestSeq || mSwipeRefreshLayout == null)
                            return;
                        // Only the first page turns the spinner off. Later pages report through
                        // the adapter's load-more footer instead.
                        if (page == 1)
                            mSwipeRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        ReportAllListBean bean = gson.fromJson(response, ReportAllListBean.class);
                        // Only code 20000 takes the list path. Any other code calls loadMoreEnd() and
                        // passes the server message to AppUtils2.handleResponse.
                        if (20000 == bean.getCode()) {
                            List<ReportAllListBean.DataBean.ListBean> list = bean.getData().getList();
                            if (list != null && list.size() > 0) {
                                // Example: with a total of 23 and 10 rows per page, after page 3
                                // the adapter holds 23 rows. Since 23 >= 23, loadMoreEnd stops
                                // further paging.
                                adapter.addData(list);
                                // 已加载条数达到总数时不再加载更多
                                if (adapter.getData().size() >= bean.getData().getTotal())
                                    adapter.loadMoreEnd();
                                else
                                    adapter.loadMoreComplete();
                            } else {
                                // An empty or null page also takes the loadMoreEnd() branch.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                            // getActivity can be null if the fragment was detached before the
                            // reply arrived.
                            if (getActivity() != null)
                                AppUtils2.handleResponse(getActivity(), bean.getMessage());
                        }

                    }

                    // Marks the load-more as failed. page is stepped back only above 1. Example:
                    // page 4 fails, page goes back to 3, and the next load-more request raises it
                    // to 4 again, so no page is skipped.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq || mSwipeRefreshLayout == null)
                            return;
                        if (page == 1)
                            mSwipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        adapter.loadMoreFail();
                        if (page > 1)
                            page--;
                    }
                });
    }

    /**
     * Creates the fragment with no arguments. Nothing in it reads a Bundle.
     */
    public static WaterReportFragment newInstance() {
        return new WaterReportFragment();
    }

    /**
     * Shared by the pull-down refresh, a filter pick and the refresh event. Callers set the filter
     * codes, and where needed the spinner, before calling it.
     */
    private void resetAndReload() {
        page = 1;
        // Clears the list adapter.getData() returns and redraws before fetching page 1. The new first
        // page then does not join rows from the previous filter.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadIssueList();
    }

    /**
     * ButterKnife.bind must run before initViews, which uses the bound fields. Registering with
     * EventBus here pairs with unregistering in onDestroyView, so events reach this fragment only
     * while its view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_water_report, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. The list callbacks detect this through
        // mSwipeRefreshLayout.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each filter label is disabled while its options load, so repeated taps do not start parallel
     * fetches. The fetch callbacks enable it again. When the options are already cached, the label
     * is enabled again right away and the popup opens.
     */
    @OnClick({R.id.tv_theme_type, R.id.tv_task_status, R.id.add_complain})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_theme_type:
                tvThemeType.setEnabled(false);
                if (themeNames.size() == 0)
                    loadThemeOptions(tvThemeType);
                else {
                    tvThemeType.setEnabled(true);
                    showOptionsPopup(themeNames, tvThemeType, "主题");
                }
                break;
            case R.id.tv_task_status:
                tvTaskStatus.setEnabled(false);
                if (statusNames.size() == 0)
                    loadStatusOptions(tvTaskStatus);
                else {
                    tvTaskStatus.setEnabled(true);
                    showOptionsPopup(statusNames, tvTaskStatus, "状态");
                }
                break;
            case R.id.add_complain:
                startActivity(new Intent(getActivity(), IWantToReportActivity.class));
                break;
        }
    }

    /**
     * Fetches the status choices, appends each name and id to statusNames and statusCodes in the
     * same order, then opens the popup. Both callbacks enable tv first, undoing the disable in
     * onViewClicked. An empty result only shows a toast and leaves the cache empty, so the next
     * tap fetches again.
     */
    private void loadStatusOptions(TextView tv) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue/get_issue_state")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        tv.setEnabled(true);
                        Gson gson = new Gson();
                        TaskTypeBean bean = gson.fromJson(response, TaskTypeBean.class);
                        if (20000 == bean.getCode()) {
                            List<TaskTypeBean.DataBean> list = bean.getData();
                            if (list.size() > 0) {
                                for (TaskTypeBean.DataBean taskType : list) {
                                    statusNames.add(taskType.getName());
                                    statusCodes.add(taskType.getId());
                                }
                                showOptionsPopup(statusNames, tv, "状态");
                            } else
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");

                        } else {
                            if (getActivity() != null)
                                AppUtils2.handleResponse(getActivity(), bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv.setEnabled(true);
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    /**
     * Follows the same flow as loadStatusOptions, but for themes. paramValue becomes the shown
     * name and paramCode the code at the same index.
     */
    private void loadThemeOptions(TextView tv) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/user/param/get_question_topic")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        tv.setEnabled(true);
                        Gson gson = new Gson();
                        TaskThemeBean bean = gson.fromJson(response, TaskThemeBean.class);
                        if (20000 == bean.getCode()) {
                            List<TaskThemeBean.DataBean> list = bean.getData();
                            if (list.size() > 0) {
                                for (TaskThemeBean.DataBean taskType : list) {
                                    themeNames.add(taskType.getParamValue());
                                    themeCodes.add(taskType.getParamCode());
                                }
                                showOptionsPopup(themeNames, tv, "主题");
                            } else
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");

                        } else {
                            if (getActivity() != null)
                                AppUtils2.handleResponse(getActivity(), bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv.setEnabled(true);
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    /**
     * Shows the options in a popup at the bottom of tv's window. Picking a row sets tv's text,
     * stores the matching code and reloads from page 1. title chooses which code list is read: the
     * string loadStatusOptions passes maps to statusCodes, and the one loadThemeOptions passes
     * maps to themeCodes. Callers must pass exactly those strings, or no code is stored.
     */
    private void showOptionsPopup(List<String> list, TextView tv, String title) {
        View popupView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_classify);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
        listView.setAdapter(arrayAdapter);
        int listViewHeight;
        // With more than 5 options the popup is held at 240dp, turned into pixels by
        // DensityUtils.dp2px, and the list scrolls. With 5 or fewer it wraps its content.
        if (list.size() > 5) {
            listViewHeight = DensityUtils.dp2px(getActivity(), 240);
        } else {
            listViewHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, listViewHeight);
        // 弹窗显示时背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation);
        ColorDrawable drawable = new ColorDrawable(Color.GRAY);
        popupWindow.setBackgroundDrawable(drawable);
        // Being focusable and touchable outside lets a tap outside the popup dismiss it, which
        // also triggers the alpha reset below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
        // Every dismissal, whether by a row pick or an outside tap, brings the window back to full
        // alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String theme = list.get(position);
                tv.setText(theme);
                switch (title) {
                    case "状态":
                        statusCode = statusCodes.get(position);
                        break;
                    case "主题":
                        themeCode = themeCodes.get(position);
                        break;
                }
                // The spinner is set before reloading because the page-1 reply turns it off.
                mSwipeRefreshLayout.setRefreshing(true);
                resetAndReload();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Runs for each MessageEvent posted to the default EventBus while this fragment is registered.
     * Only the message "refresh" acts, and it reloads page 1 with the current filters kept.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if ("refresh".equals(event.getMessage())) {
            mSwipeRefreshLayout.setRefreshing(true);
            resetAndReload();
        }
    }
}
