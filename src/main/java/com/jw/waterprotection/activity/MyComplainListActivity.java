/*
 * Lists the user's reported water issues a page at a time, with filters for a month and a
 * processing status. Every full reload (pull-to-refresh, onResume, a filter change or a "refresh"
 * event) goes through page 1: the adapter is cleared, pageNum reset, and loadComplainList posts
 * the filters as JSON and appends the returned page. Load-more raises pageNum and calls the same
 * method, and a generation counter captured by the callbacks discards replies that belong to an
 * earlier page-1 load. Status options are fetched on first use and cached in two parallel lists
 * that the selection popup reads.
 */
package com.jw.waterprotection.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.jw.waterprotection.adapter.MyComplainListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.MyComplainListBean;
import com.jw.waterprotection.bean.TaskTypeBean;
import com.jw.waterprotection.bean.WaterIssueParamBean;
import com.jw.waterprotection.myapp.MyApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.DatePickerUtils;
import app.util.DensityUtils;
import app.util.MessageEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyComplainListActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;
    @BindView(R.id.tv_task_status)
    public TextView tvTaskStatus;

    /**
     * 1-based page index sent with each request; reset to 1 on any reload, raised by load-more and
     * lowered again if that page fails.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Bumped on every page-1 request so responses from an older list can be ignored.
     */
    private int listGeneration;

    public MyComplainListAdapter adapter;

    /**
     * Status filter sent as the first request field; null until the user picks a status or pulls
     * to refresh, which sets it to an empty string.
     */
    public String statusId;
    /**
     * Parallel to statusIds: the popup row at position i shows statusNames[i], and selecting it
     * stores statusIds[i].
     */
    public List<String> statusNames = new ArrayList<>();
    public List<String> statusIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_complain_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the refresh event handler is only
        // reachable while the activity exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的爆料");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also clears both filters, unlike refresh(), which keeps the
                // chosen month and status.
                pageNum = 1;
                tvSelectTime.setText("");
                tvTaskStatus.setText("处理状态(全部)");
                statusId = "";
                // Cleared before loading so page 1 is appended to an empty list rather than after
                // the old rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                loadComplainList();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyComplainListAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看爆料详情
                String issueId= ((MyComplainListBean.DataBean.ListBean) MyComplainListActivity.this.adapter
                        .getData().get(position)).getWaterIssueId();
                // The clicked position indexes straight into the adapter's data list; the issue id
                // is passed to the detail screen under the extra key issueId.
                startActivity(new Intent(MyComplainListActivity.this, ComplainDetailActivity.class)
                        .putExtra("issueId", issueId));

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ////加载更多数据
                pageNum = pageNum + 1;
                // Runs with the current month and status filters and the same list generation,
                // since only page-1 loads bump it.
                loadComplainList();
            }
        }, mRecyclerView);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void showSelectPopup(final List<String> datas, final TextView textView, final String title) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView lvClassify = (ListView) contentView.findViewById(R.id.lv_classify);
        lvClassify.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, datas));
        // More than five options caps the popup at 240dp, converted to pixels; five or fewer wrap
        // their content. For example, 6 statuses give dp2px(240), and 3 give WRAP_CONTENT.
        int height = datas.size() > 5 ? DensityUtils.dp2px(this, 10 * 24) : WindowManager.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, height);
        //背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window while the popup is open; the dismiss listener below sets alpha
        // back to 1.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation);
        // 设置弹框的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        //MenuPop获取焦点
        popupWindow.setFocusable(true);
        //PopMenu点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fenlei = datas.get(position);
                textView.setText(fenlei);
                // Only the status popup maps the position to an id; for any other title, just the
                // label changes before the reload.
                switch (title){
                    case "状态":
                        statusId = statusIds.get(position);
                        break;
                }

                // Reloads from page 1 with the new filter before dismissing, which also restores
                // the window alpha.
                refresh();
                popupWindow.dismiss();

            }
        });
    }

    @OnClick({R.id.img_toolbar_back,R.id.tv_select_time, R.id.tv_task_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_select_time:
                // Disabled until the picker reports a date or a cancel, so repeated taps can't
                // open several pickers.
                tvSelectTime.setEnabled(false);
                showMonthPicker();
                break;
            case R.id.tv_task_status:
                // Disabled while the status options may still be loading; both loadStatusOptions
                // callbacks re-enable it, and the cached branch re-enables it at once.
                tvTaskStatus.setEnabled(false);
                if (statusNames.size() == 0){
                    //状态列表为空时，请求数据
                    loadStatusOptions(tvTaskStatus);
                }else {
                    tvTaskStatus.setEnabled(true);
                    showSelectPopup(statusNames, tvTaskStatus, "状态");
                }
                break;
        }
    }

    /**
     * Reloads from page 1, keeping the current month and status filters, and shows the refresh
     * spinner, which the page-1 response or error turns off.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        pageNum = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadComplainList();
    }


    private void showMonthPicker() {
        int year ;
        int month ;
        int dayOfMonth;
        // With no month chosen, the picker opens on today, with Calendar's 0-based month shifted
        // to 1-based to match the other branch.
        if (TextUtils.isEmpty(tvSelectTime.getText().toString())){
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH)+1;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }else {
            // Otherwise the label is parsed back from its year-month form; the day is fixed to 1
            // because only the month is used.
            String timeStr = tvSelectTime.getText().toString();
            String[] split = timeStr.split("-");
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            dayOfMonth = 1;
        }
        DatePickerUtils.createDatePicker(this, true, "", year, month, dayOfMonth, new DatePickerUtils.OnDateSetListener() {
            @Override
            public void onDateSet(int y, int m, int d) {
                tvSelectTime.setEnabled(true);
                String time;
                // Months below 10 get a leading zero, so m = 3 yields "-03" and m = 11 yields
                // "-11".
                if (m < 10) {
                    time = y + "-0" + m;
                } else {
                    time = y + "-" + m;
                }
                tvSelectTime.setText(time);
                refresh();
            }

            @Override
            public void onCancel() {
                tvSelectTime.setEnabled(true);
            }
        }).show();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (view.isShown()) {
                    StringBuilder sb = new StringBuilder(year + "-");
                    // DatePickerDialog reports a 0-based month, so 1 is added before zero-padding:
                    // month 2 becomes "03".
                    if ((month + 1) < 10) {
                        sb.append("0");
                    }
                    sb.append(month + 1);

                    tvSelectTime.setText(sb.toString());
                    refresh();

                }
            }
        }, year, month, dayOfMonth);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setCalendarViewShown(false);
        // No date after the current moment can be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void loadComplainList() {
        // Each page-1 load starts a new generation; later pages reuse it. If a load-more for page
        // 3 is in flight when a refresh starts, that request captured generation 1 while
        // listGeneration is now 2, so its reply is ignored.
        if (pageNum == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
    // The request carries, in order, the status id, an empty string, the page number, the page
    // size and the month label text, which is empty when no month is chosen.
    WaterIssueParamBean taskParamBean = new WaterIssueParamBean(statusId,
            "",
            String.valueOf(pageNum),
            String.valueOf(pageSize),
            tvSelectTime.getText().toString()
    );
        OkHttpUtils
                .postString()
                .url(ApiConfig.baseUrl+"/duty/water_issue/get_my_issue_list")
                .content(new Gson().toJson(taskParamBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A reply from an older generation would append rows to the wrong list, so
                        // it is dropped before touching any view or pageNum.
                        if (generation != listGeneration) {
                            return;
                        }
                        // The spinner belongs to page-1 loads; load-more uses the adapter footer
                        // instead.
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyComplainListBean myComplainListBean = new Gson().fromJson(response, MyComplainListBean.class);
                        // Only code 20000 counts as success. Any other code calls loadMoreEnd and hands the
                        // message to handleResponse.
                        if (20000 == myComplainListBean.getCode()) {
                            List<MyComplainListBean.DataBean.ListBean> list = myComplainListBean.getData().getList();
                            if (list != null && list.size() > 0) {
                                adapter.addData(list);
                                // loadMoreEnd is called once the adapter holds at least getTotal() items or
                                // a page comes back empty; otherwise loadMoreComplete.
                                if (adapter.getData().size() >= myComplainListBean.getData().getTotal()) {
                                    // With total 23 and pageSize 10, pages 1 and 2 leave 10 and 20
                                    // rows and call loadMoreComplete; page 3 brings the count to
                                    // 23, so loadMoreEnd stops further requests.
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page also ends paging, even if the total suggests more
                                // rows.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                            AppUtils2.handleResponse(MyComplainListActivity.this, myComplainListBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stale failures are ignored too, so they cannot roll back the pageNum of
                        // the newer list.
                        if (generation != listGeneration) {
                            return;
                        }
                        // A failed later page steps pageNum back, so the next load-more asks for
                        // the same page again.
                        if (pageNum == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            pageNum = pageNum - 1;
                        }
                        e.printStackTrace();
                        Toast.makeText(MyApp.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        // Shows the adapter's failed-load state so the user can trigger load-more
                        // again, which repeats the stepped-back page.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if ("refresh".equals(message)) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back, for example after the detail screen,
        // keeping the chosen filters.
        refresh();
    }

    /**
     * Fetches the status options, caches them in statusNames and statusIds, and opens the popup
     * anchored on the given view; the view is re-enabled in every callback.
     */
    private void loadStatusOptions(final TextView textView) {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/duty/water_issue/get_my_issue_state")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        textView.setEnabled(true);
                        TaskTypeBean taskTypeBean = new Gson().fromJson(response, TaskTypeBean.class);
                        if (20000 == taskTypeBean.getCode()) {
                            List<TaskTypeBean.DataBean> list = taskTypeBean.getData();
                            // An empty option list leaves the caches empty, so the next click
                            // requests them again.
                            if (list.size() > 0) {
                                for (TaskTypeBean.DataBean option : list) {
                                    statusNames.add(option.getName());
                                    statusIds.add(option.getId());
                                }
                                showSelectPopup(statusNames, textView, "状态");

                            } else {
                                Toast.makeText(MyApp.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            AppUtils2.handleResponse(MyComplainListActivity.this, taskTypeBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        textView.setEnabled(true);
                        e.printStackTrace();
                        Toast.makeText(MyApp.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
