/*
 * Shows a paged list of the user's exchange orders for one order status, fetched by POST from the
 * mall's my_orders endpoint. onCreateView binds the views, reads the status from the arguments set
 * by newInstance, sets up the adapter and requests page 1. Pull-to-refresh resets to page 1, and
 * the adapter's load-more raises pageNum and asks for the next page. Each request keeps the page
 * it asked for, so that replies for an outdated page can be dropped. Tapping an item opens its
 * detail screen, and tapping one of its code buttons opens a dialog.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.redeem.ExchangedDetailActivity;
import com.jw.waterprotection.adapter.ExchangeListAdapter;
import com.jw.waterprotection.base.BaseFragment;
import com.jw.waterprotection.bean.ExchangeListBean;
import com.jw.waterprotection.dialog.MyExchangeDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.ToastUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 兑换列表，按订单状态分页加载
 */
public class ExchangeListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    public final String logTag = "ExchangeList";
    /**
     * Taken from the arguments in onCreateView and sent unchanged with every page request.
     */
    public String orderStatus;
    /**
     * 1-based page that the next or in-flight request asks for; page 1 means a full reload that
     * replaces the list.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    public ExchangeListAdapter adapter;
    public Unbinder unbinder;

    /**
     * Set by setUserVisibleHint; network-error toasts are shown only while this is true.
     */
    public boolean userVisible;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The "orderStatus" key must match the one read in onCreateView. A fragment made without this
     * factory has null arguments, and onCreateView would throw.
     */
    public static ExchangeListFragment newInstance(String orderStatus) {
        ExchangeListFragment f = new ExchangeListFragment();
        Bundle args = new Bundle();
        args.putString("orderStatus", orderStatus);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        orderStatus = getArguments().getString("orderStatus");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ExchangeListAdapter();
        mRecyclerView.setAdapter(adapter);
        // The adapter shows this empty view whenever it holds no rows, for example after a page-1
        // reply with an empty list.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_collection, null));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // 加载更多：请求下一页
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request. The callbacks drop a reply for another
                // page, and a failed page steps pageNum back.
                pageNum++;
                loadData2();
            }
        }, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The first load runs with pageNum 1, so it shows the refresh spinner and clears any rows.
        loadData2();

        return view;
    }

    private void loadData2() {
        // Records the page at send time for the callbacks to compare with pageNum. Example: at
        // page 3 the user pulls to refresh, so pageNum becomes 1. The late page-3 reply has
        // requestPage 3, which is not 1, so it is dropped instead of appending old rows to the
        // fresh list.
        final int requestPage = pageNum;
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        OkHttpUtils
                .post()
                .url(ApiConfig.BASE_URL + "/mall/order/my_orders")
                .addParams("pageNum", "" + pageNum)
                .addParams("pageSize", "" + pageSize)
                .addParams("orderStatus", orderStatus)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner field is checked for null because the view may be unbound by
                        // then. A failed later page steps pageNum back only if it is still
                        // current. For example, if page 2 fails, pageNum returns to 1 and the next
                        // load-more asks for page 2 again. If a refresh has already reset pageNum,
                        // it is left alone.
                        if (requestPage == 1 && mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--;
                        }
                        adapter.loadMoreFail();
                        if (userVisible) {
                            ToastUtils.showShortUncenteredReusableToast("获取兑换列表失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply for a page other than the current one is stale and is dropped.
                        if (requestPage != pageNum) {
                            return;
                        }
                        // A page-1 reply replaces the list: old rows are cleared before the new
                        // ones are added.
                        if (requestPage == 1) {
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }

                        Gson gson = new Gson();
                        ExchangeListBean bean = gson.fromJson(response, ExchangeListBean.class);
                        // 20000 is treated as the server's success code. Any other code is passed
                        // to AppUtils2 along with the message.
                        if (20000 == bean.getCode()) {
                            ExchangeListBean.DataBean data = bean.getData();
                            int total = data.getTotal();
                            List<ExchangeListBean.DataBean.ListBean> list = data.getList();
                            if (list.size() > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                            // Ends load-more once every row is held. For example, with total 23
                            // and pageSize 10, page 3 adds 3 rows, and 23 >= 23 stops further
                            // requests. With total 0 and an empty list, 0 >= 0 ends at once and
                            // the empty view shows.
                            if (adapter.getData().size() >= total) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A rejected later page steps back like a network failure, while page
                            // 1 stays at 1. Stale replies never reach here because of the check
                            // above.
                            if (requestPage > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreFail();
                            // Skipped when the fragment is no longer attached to an activity.
                            if (getActivity() != null) {
                                AppUtils2.handleResponse(getActivity(), bean.getMessage());
                            }
                        }
                    }
                });
    }

    private void refresh() {
        // Resetting to 1 makes any in-flight later-page reply stale, so its callback drops it.
        pageNum = 1;
        loadData2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why the request callbacks check
        // mSwipeRefreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ExchangedDetailActivity.class);
        // The id goes out as a String extra, while the code-button path below puts it into the
        // bundle as an int.
        intent.putExtra("orderItemId", "" + this.adapter.getItem(position).getOrderItemId());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Type "2" carries a voucher code and type "1" carries the order item id; both also send
        // the deadline text and the item name for the dialog.
        Bundle rightBundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_use_coupon_code:
                rightBundle.putString("type", "2");
                rightBundle.putString("voucherCode", this.adapter.getItem(position).getVoucherCode());
                rightBundle.putString("deadline", this.adapter.getItem(position).getDeadlineTimeName());
                rightBundle.putString("itemName", this.adapter.getItem(position).getItemName());
                break;
            case R.id.tv_use_qr_code:
                rightBundle.putString("type", "1");
                rightBundle.putInt("orderItemId", this.adapter.getItem(position).getOrderItemId());
                rightBundle.putString("deadline", this.adapter.getItem(position).getDeadlineTimeName());
                rightBundle.putString("itemName", this.adapter.getItem(position).getItemName());
                break;
        }
        MyExchangeDialogFragment.newInstance(rightBundle).show(getChildFragmentManager(),
                "MyExchange");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the latest visibility for the error callback to read later.
        userVisible = isVisibleToUser;
    }
}
