/*
 * Shows a paged two-column grid of mall items fetched from /mall/item/list. The list is filtered
 * by item-list type, institution and merchant, chosen through a drop-down popup, a selection
 * dialog and a merchant popup. Every filter change, every pull-to-refresh, and a result code 101
 * from the detail screen go through reloadData, which resets pageNum to 1; scrolling to the end
 * raises pageNum and fetches the next page. Each response callback compares its captured page with
 * pageNum and drops results that no longer match. When the filtered list is empty, the grid falls
 * back to the full item list under a header view, and the editable flag records that choice for
 * item clicks.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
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
import com.jw.waterprotection.activity.redeem.CommodityDetailActivity;
import com.jw.waterprotection.activity.redeem.MyExchangeActivity;
import com.jw.waterprotection.adapter.MerchantListAdapter;
import com.jw.waterprotection.adapter.PointsMallAdapter;
import com.jw.waterprotection.base.BaseFragment;
import com.jw.waterprotection.bean.MerchantListBean;
import com.jw.waterprotection.bean.PointsMallBean;
import com.jw.waterprotection.bean.PointsMallListBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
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

public class PointsMallFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_itemListType)
    public TextView tvItemListType;
    @BindView(R.id.tv_my_exchange)
    public TextView tvMyExchange;
    public Unbinder unbinder;
    /**
     * Request code used when opening the item detail screen; onActivityResult reloads only when
     * this code comes back together with result code 101.
     */
    public static final int REQUEST_CODE = 100;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_institution)
    public TextView tvInstitution;
    @BindView(R.id.tv_merchant)
    public TextView tvMerchant;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    /**
     * Grid adapter shared by loadData, which appends pages and switches the header, and
     * onItemClick, which reads items and the editable flag back from it.
     */
    public PointsMallAdapter adapter;
    /**
     * 1-based page of the next request: raised by the load-more listener, reset to 1 by
     * reloadData, and lowered again in onError when a later page fails.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * 所属机构id
     */
    public String institutionId;
    /**
     * 店铺id
     */
    public String merchantId;
    /**
     * 头布局
     */
    public View headerView;

    public static PointsMallFragment newInstance() {
        return new PointsMallFragment();
    }

    /**
     * Binds views before initRecyclerView, which needs the bound RecyclerView and
     * SwipeRefreshLayout, then starts the first load while pageNum is still 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_points_mall, container, false);
        unbinder = ButterKnife.bind(this, v);
        initRecyclerView();
        loadData();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request or result codes leave the current list and page untouched.
        if (requestCode == REQUEST_CODE && resultCode == 101) {
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which is why the network callbacks check for null
        // views before touching them.
        unbinder.unbind();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Inflated once without a parent and kept in a field, so loadData can add and remove the
        // same header each time the fallback list appears or goes.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_points_mall_header, null);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter = new PointsMallAdapter();
        // Lets the header stay visible together with the empty view when the fallback list has no
        // items.
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_collection, null));
        adapter.setOnItemClickListener(this);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before fetching; onError undoes this increment if that
                // page fails.
                pageNum++;
                loadData();
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    private void loadData() {
        // Only a first-page load shows the refresh spinner; later pages use the adapter's
        // load-more footer instead.
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // Captured so the callbacks can tell whether pageNum moved on, through a refresh or
        // another page, while this request was in flight.
        final int requestPage = pageNum;
        final Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);

        // 商品分类：1.可兑换商品 2.全部 3.已结束
        String itemListType = tvItemListType.getText().toString();
        // The request type comes from the label text set by showClassifyPopup; a label that
        // matches none of the three cases sends no itemListType at all.
        switch (itemListType) {
            case "全部商品":
                params.put("itemListType", "2");
                break;
            case "可兑换商品":
                params.put("itemListType", "1");
                break;
            case "已结束商品":
                params.put("itemListType", "3");
                break;
        }
        // A null or empty filter id is left out of the request instead of being sent as an empty
        // value.
        if (!TextUtils.isEmpty(institutionId)) {
            params.put("insId", institutionId);
        }
        if (!TextUtils.isEmpty(merchantId)) {
            params.put("merchantId", merchantId);
        }

        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/mall/item/list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Drops the response if the views are gone or pageNum has changed; for
                        // example, a page-2 response that arrives after a pull-to-refresh reset
                        // pageNum to 1 is ignored.
                        if (mSwipeRefreshLayout == null || requestPage != pageNum) {
                            return;
                        }
                        // Page 1 replaces the whole list, so the old items are cleared before the
                        // new ones are appended.
                        if (requestPage == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // 刷新操作，首先要清空数据
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }

                        PointsMallBean bean = new Gson().fromJson(response, PointsMallBean.class);
                        if (20000 == bean.getCode()) {
                            final PointsMallBean.DataBean data = bean.getData();

                            final PointsMallBean.DataBean.ItemListBean itemList = data.getItemList();
                            // A missing filtered list, or one that reports total 0, switches to
                            // the full item list shown under the header; the header count check
                            // keeps it from being added twice.
                            if (itemList == null || itemList.getTotal() == 0) { // 无数据
                                if (adapter.getHeaderLayoutCount() == 0) {
                                    adapter.addHeaderView(headerView);
                                }

                                final PointsMallBean.DataBean.AllItemListBean allItemList = data.getAllItemList();
                                final List<PointsMallListBean> allItemListList = allItemList.getList();
                                int total = allItemList.getTotal();
                                if (allItemListList.size() > 0) {
                                    // Marks the grid as showing the full list; onItemClick
                                    // forwards this flag as isAllItemList.
                                    adapter.setEditable(true);
                                    adapter.addData(allItemListList);
                                    adapter.loadMoreComplete();
                                }
                                // Ends load-more once the loaded count reaches the reported total;
                                // for example, with total 23 and pageSize 10, it ends after page
                                // 3, when 23 items are loaded.
                                if (adapter.getData().size() >= total) {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // Filtered results are shown without the header, so a header left
                                // over from an earlier fallback page is removed.
                                if (adapter.getHeaderLayoutCount() > 0) {
                                    adapter.removeAllHeaderView(); // 清空头布局
                                }

                                final List<PointsMallListBean> list = itemList.getList();
                                if (list.size() > 0) {
                                    adapter.setEditable(false);
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }

                                // Same end check as the fallback branch, but against the filtered
                                // list's total.
                                if (adapter.getData().size() >= itemList.getTotal()) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            ToastUtils.showShortUncenteredReusableToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("loadData() e:", e);
                        if (mSwipeRefreshLayout == null || requestPage != pageNum) {
                            return;
                        }
                        // A failed first page only stops the spinner; pageNum stays at 1.
                        if (requestPage == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Undoes the load-more increment so a retry asks for the same page;
                            // for example, a failed page 3 sets pageNum back to 2, and the
                            // listener raises it to 3 again.
                            pageNum--;
                        }
                        // The failed footer stays, so a tap retries the same page.
                        adapter.loadMoreFail();
                        ToastUtils.showShortUncenteredReusableToast("请求商品列表失败");
                    }
                });
    }

    private void reloadData() {
        // Every filter change and refresh restarts from page 1, which makes the next response
        // clear the list before adding items.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (getActivity() == null) {
            return;
        }

        final PointsMallListBean item = adapter.getItem(position);
        final int itemId = item.getItemId();
        // The flag set when the page loaded tells the detail screen whether the tapped item came
        // from the fallback full list.
        final boolean isAllItemList = adapter.getEditable();
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        intent.putExtra("itemId", String.valueOf(itemId));
        intent.putExtra("isAllItemList", isAllItemList);
        // Started for a result so that onActivityResult can reload the list on return.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void showInstitutionDialog() {
        SelectInstitutionDialogFragment.newInstance()
                .setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
                    @Override
                    public void onInstitutionSelected(DialogFragment dialogFragment, String insId,
                                                      String insName, String insType) {
                        // The merchant filter is then cleared, because requestMerchants fetches
                        // merchants by the selected insId, so the chosen merchant belongs to the
                        // previous institution's list.
                        institutionId = insId;// 所属机构id
                        tvInstitution.setText(TextUtils.isEmpty(insName) ? "" : insName);

                        // 置空店铺筛选
                        merchantId = "";
                        tvMerchant.setText("");
                        reloadData();
                    }
                })
                .show(getChildFragmentManager(), "selectInstitutionDialog");
    }

    /**
     * 获取店铺
     */
    private void requestMerchants() {
        // Stays disabled until one of the callbacks re-enables it, so repeated taps don't start
        // overlapping requests.
        tvMerchant.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        // Without an institution no insId is sent, and the merchant list is requested unfiltered.
        if (!TextUtils.isEmpty(institutionId)) {
            params.put("insId", institutionId);
        }

        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/mall/merchant/get_merchant_by_ins")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d("getMerchant() response = " + response);
                        // The view fields are null after onDestroyView, so a late response does
                        // nothing.
                        if (tvMerchant == null) {
                            return;
                        }
                        tvMerchant.setEnabled(true);

                        final MerchantListBean responseBean = new Gson().fromJson(response, MerchantListBean.class);
                        if (20000 == responseBean.getCode()) {
                            final List<MerchantListBean.DataBean> data = responseBean.getData();
                            // An empty merchant list shows a toast instead of opening an empty
                            // popup.
                            if (data.size() > 0) {
                                showMerchantPopup(data);
                            } else {
                                ToastUtils.showShortReusableToast("暂无数据");
                            }
                        } else {
                            if (getActivity() != null) {
                                AppUtils2.handleResponse(getActivity(), responseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("getMerchant() e:", e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        if (tvMerchant != null) {
                            tvMerchant.setEnabled(true);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_institution, R.id.tv_itemListType, R.id.tv_merchant, R.id.tv_my_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_institution:
                showInstitutionDialog();
                break;
            case R.id.tv_merchant:
                requestMerchants();
                break;
            case R.id.tv_itemListType:
                // Builds a fresh list of the three type labels each time the popup opens.
                showClassifyPopup(getItemListTypes());
                break;
            case R.id.tv_my_exchange:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MyExchangeActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择完商品分类后，进行接口请求
     */
    private void showClassifyPopup(final List<String> list) {
        if (getActivity() == null) {
            return;
        }

        final View contentView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_classify);
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list));

        // Lists longer than five entries get a fixed height of 256dp so the popup scrolls; the
        // three type labels fit with wrap_content.
        int height = list.size() > 5 ? DensityUtils.dp2px(getActivity(), 256f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        final WindowManager.LayoutParams windowLayoutParams = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity.
        windowLayoutParams.alpha = 0.8f;
        getActivity().getWindow().setAttributes(windowLayoutParams);
        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable and outside-touchable, so tapping outside closes the popup and runs the
        // dismiss listener that undims the window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(llSearch);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() != null) {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String content = list.get(position);
                // The label must be set before reloadData, because loadData reads the request type
                // from this text.
                tvItemListType.setText(content);
                // 清空数据，重新刷新数据
                reloadData();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择完商家分类后，进行接口请求
     */
    private void showMerchantPopup(final List<MerchantListBean.DataBean> list) {
        if (getActivity() == null) {
            return;
        }

        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_item_recycler, null);
        RecyclerView rv_classify = (RecyclerView) contentView.findViewById(R.id.rv_popup);
        rv_classify.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_classify.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        final MerchantListAdapter merchantAdapter = new MerchantListAdapter();
        rv_classify.setAdapter(merchantAdapter);
        merchantAdapter.addData(list);

        // Same layout as the type popup, except that the fixed 256dp height applies above six
        // entries and the window is dimmed to 0.7.
        int height = list.size() > 6 ? DensityUtils.dp2px(getActivity(), 256f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        final WindowManager.LayoutParams windowLayoutParams = getActivity().getWindow().getAttributes();
        windowLayoutParams.alpha = 0.7f;
        getActivity().getWindow().setAttributes(windowLayoutParams);
        popupWindow.setAnimationStyle(R.style.popupWindowDropDown);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(llSearch);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() != null) {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(attributes);
                }
            }
        });

        merchantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                final MerchantListBean.DataBean item = merchantAdapter.getItem(position);
                // Stores the numeric id as a string so that loadData can send it as merchantId in
                // the next request.
                merchantId = String.valueOf(item.getId());// 设置店铺id
                final String merchantName = item.getName();
                tvMerchant.setText(merchantName);
                reloadData();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 商品分类：1.可兑换商品 2.全部 3.已结束
     */
    public List<String> getItemListTypes() {
        // Each label must match a case in loadData's switch, which maps the label text to its
        // itemListType value.
        final List<String> list = new ArrayList<>();
        list.add("全部商品");
        list.add("可兑换商品");
        list.add("已结束商品");
        return list;
    }

}
