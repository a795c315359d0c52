/*
 * A points-mall screen that shows goods in a paged two-column grid, loaded by a form POST. Each
 * request is built from the shared fields pageNum, institutionId and merchantId and from the text
 * of the list-type label. Listener objects created here handle pull-to-refresh, load-more, the
 * institution dialog and the merchant and type popups, and each holds this activity. Tapping an
 * item opens its detail screen, and a result code of 101 reloads the list from page 1. Back exits
 * only when pressed again within 3 seconds.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.MerchantListAdapter;
import com.jw.waterprotection.adapter.PointsMallAdapter;
import com.jw.waterprotection.bean.PointsMallBean;
import com.jw.waterprotection.bean.PointsMallListBean;
import com.jw.waterprotection.dialog.SelectPointsInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.MessageUtils;
import app.ui.mall.redeem.callback.ItemsLoadMoreListener;
import app.ui.mall.redeem.callback.ItemsRefreshListener;
import app.ui.mall.redeem.callback.InstitutionSelectListener;
import app.ui.mall.redeem.callback.MerchantPopupDismissListener;
import app.ui.mall.redeem.callback.MerchantItemClickListener;
import app.ui.mall.redeem.callback.MerchantListCallback;
import app.ui.mall.redeem.callback.TypePopupDismissListener;
import app.ui.mall.redeem.callback.TypeItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PointsMallActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_institution)
    public TextView tvInstitution;
    @BindView(R.id.tv_merchant)
    public TextView tvMerchant;
    @BindView(R.id.tv_my_exchange)
    public TextView tvMyExchange;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.tv_item_list_type)
    public TextView tvItemListType;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public PointsMallAdapter adapter;
    /**
     * Inflated once in onCreate. It is used as the list header while the server has no redeemable
     * goods to show.
     */
    public View emptyView;
    /**
     * Page 1 means a full refresh: the spinner is shown and the old rows are cleared when the
     * response arrives.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * An empty or null value means the request carries no institution filter. The same holds for
     * merchantId.
     */
    public String institutionId;//机构id
    public String merchantId; //商户id
    /**
     * Held in whole seconds, not milliseconds. It starts at 0, so the first back press always
     * shows the toast.
     */
    public long lastBackPressTime = 0;
    //商户列表
    public MerchantListAdapter merchantAdapter;
    public PopupWindow merchantPopupWindow;

    /**
     * 从第一页重新加载商品列表
     */
    public static void refreshItems(PointsMallActivity activity) {
        // Resetting to page 1 makes the load below show the spinner and replace the list instead
        // of appending to it.
        activity.pageNum = 1;
        activity.loadPointsMallItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);

        ButterKnife.bind(this);

        ivBack.setVisibility(View.INVISIBLE);
        //设置item进度条风格
        mSwipeRefreshLayout.setColorSchemeResources(R.color.deepSkyBlue);
        // Passing null as the parent means the root layout params of no_data_layout are not
        // applied.
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PointsMallAdapter();
        // With BaseQuickAdapter, this keeps the header visible but hides the footer while the
        // empty view is shown.
        adapter.setHeaderFooterEmpty(true, false);
        mRecyclerView.setAdapter(adapter);
        // The footer is added after the adapter is attached. The empty-view flags above hide it
        // while the list is empty.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.rv_footer_layout, null));
        adapter.setOnItemClickListener(this);//设置Recyclerview条目的点击事件
        // Load-more is tied to mRecyclerView, so the adapter can ask for the next page when the
        // end of the grid is reached.
        adapter.setOnLoadMoreListener(new ItemsLoadMoreListener(this), mRecyclerView);//设置加载更多监听
        mSwipeRefreshLayout.setOnRefreshListener(new ItemsRefreshListener(this));//设置分页刷新

        //商户列表
        View merchantPopupView = LayoutInflater.from(this).inflate(R.layout.merchant_select_popupwindow, null);
        RecyclerView merchantRecyclerView = (RecyclerView) merchantPopupView.findViewById(R.id.rv_merchant);
        LinearLayoutManager merchantLayoutManager = new LinearLayoutManager(this);
        merchantRecyclerView.setLayoutManager(merchantLayoutManager);
        //添加Divider分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        merchantRecyclerView.addItemDecoration(divider);
        merchantAdapter = new MerchantListAdapter();
        merchantRecyclerView.setAdapter(merchantAdapter);
        // 创建一个PopuWidow对象
        merchantPopupWindow = new PopupWindow(merchantPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画
        merchantPopupWindow.setAnimationStyle(R.style.PopupWindowAnimationTop);
        // This popup is built once here and reused on each merchant tap. Only its list contents
        // are filled later.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#F8F8F8"));//设置背景色
        merchantPopupWindow.setBackgroundDrawable(dw);
        // Focusable and outside-touchable together let a tap outside the popup or the back key
        // close it, which fires the dismiss listener below.
        merchantPopupWindow.setFocusable(true);
        merchantPopupWindow.setOutsideTouchable(true);
        // 添加pop窗口关闭事件
        merchantPopupWindow.setOnDismissListener(new MerchantPopupDismissListener(this));
        merchantAdapter.setOnItemClickListener(new MerchantItemClickListener(this));
        //加载数据
        loadPointsMallItems();
    }

    @OnClick({R.id.iv_back
            , R.id.tv_institution
            , R.id.tv_merchant
            , R.id.tv_my_exchange
            , R.id.tv_item_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_institution://选择机构
                SelectPointsInstitutionDialogFragment institutionDialogFragment = new SelectPointsInstitutionDialogFragment();
                // The listener is set on the public field before show, so it is in place when the
                // user picks an institution.
                institutionDialogFragment.listener = new InstitutionSelectListener(this);
                institutionDialogFragment.show(getSupportFragmentManager(), "SelectInstitution");
                break;
            case R.id.tv_merchant://商户筛选
                // The merchant label is disabled before the request is sent. Its later state
                // depends on the callback.
                tvMerchant.setEnabled(false);
                HashMap<String, String> merchantParams = new HashMap<>();
                // The merchant list is narrowed to the chosen institution only when one is set.
                // With none, all merchants are asked for.
                if (!TextUtils.isEmpty(institutionId)) {
                    merchantParams.put("insId", this.institutionId);
                }
                GetBuilder merchantGetBuilder = OkHttpUtils.get().url(ApiConfig.BASE_URL + "/new_score/merchant/get_merchant_by_ins");
                GetBuilder merchantParamsBuilder = merchantGetBuilder.params(merchantParams);
                merchantParamsBuilder.build().execute(new MerchantListCallback(this));
                break;
            case R.id.tv_my_exchange://我的兑换
                startActivity(new Intent(this, MyExchangeActivity.class));
                break;
            //商品列表类型确定
            case R.id.tv_item_list_type:
                // The two labels are fixed here. loadPointsMallItems compares the list-type label
                // against the first one, so the texts must match exactly.
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("全部商品");
                typeList.add("可兑换商品");
                View typeView = getLayoutInflater().inflate(R.layout.typelist_select_popupwindow, null);
                ListView typeListView = (ListView) typeView.findViewById(R.id.lv_typelist);
                typeListView.setAdapter(new ArrayAdapter<>(PointsMallActivity.this, android.R.layout.simple_list_item_1, typeList));
                // 创建一个PopuWidow对象
                PopupWindow typePopup = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                // Dims the whole activity window to 80% opacity while the type popup is up.
                lp.alpha = 0.8f;
                this.getWindow().setAttributes(lp);
                // 设置动画
                typePopup.setAnimationStyle(R.style.PopupWindowAnimationTop);
                ColorDrawable dw = new ColorDrawable(Color.GRAY);//设置背景色
                typePopup.setBackgroundDrawable(dw);
                typePopup.setFocusable(true);
                typePopup.setOutsideTouchable(true);
                typePopup.update();
                // The popup drops down under the search bar. The dismiss and item listeners are
                // attached after it is already showing.
                typePopup.showAsDropDown(llSearch);
                // 添加pop窗口关闭事件
                typePopup.setOnDismissListener(new TypePopupDismissListener(this));
                typeListView.setOnItemClickListener(new TypeItemClickListener(this, typeList, typePopup));
                break;
        }
    }

    /**
     * 加载商品列表
     */
    public final void loadPointsMallItems() {
        // Only a refresh shows the spinner. Load-more uses the adapter's own footer state instead.
        if (pageNum == 1) {//显示刷新界面
            mSwipeRefreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");//当前页码
        params.put("pageSize", pageSize + "");//每页条数
        // Any label text other than the exact all-goods string sends type 1. For example, a label
        // of "可兑换商品" sends itemListType=1.
        if ("全部商品".equals(this.tvItemListType.getText().toString())) {
            params.put("itemListType", "2");//商品列表类型(1可兑换 2全部商品)
        } else {
            params.put("itemListType", "1");
        }
        if (!TextUtils.isEmpty(this.institutionId)) {
            params.put("insId", this.institutionId);//机构标识
        }
        if (!TextUtils.isEmpty(this.merchantId)) {
            params.put("merchantId", this.merchantId);//商户标识
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(ApiConfig.BASE_URL + "/new_score/item/list");
        // The callback reads pageNum when the response arrives, not when the request was sent, so
        // it acts on the current field value.
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a refresh failure the spinner is stopped. For a later page, pageNum goes back
                // by one, so that page still counts as not loaded.
                if (pageNum == 1) {//说明是刷新功能
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    pageNum--;
                }
                // Marks the load-more footer as failed, in both the refresh and the later-page
                // case.
                adapter.loadMoreFail();
                Toast.makeText(PointsMallActivity.this, "请求商品列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                String result = response;//返回结果
                if (pageNum == 1) {//说明是刷新功能
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The old rows are cleared only for page 1. Later pages are appended to the
                    // existing data.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                // A code of 20000 is treated as success. Any other code shows the server message
                // and leaves the list as it is.
                PointsMallBean mallBean = new Gson().fromJson(result, PointsMallBean.class);
                if (20000 == mallBean.getCode()) {
                    PointsMallBean.DataBean dataBean = mallBean.getData();//数据
                    PointsMallBean.DataBean.ItemListBean itemListBean = dataBean.getItemList();//可兑换商品列表
                    boolean isAllItemList;//是否是全部商品列表
                    // When the redeemable list is missing or has a total of 0, the all-goods list
                    // is shown with the empty-notice header above it.
                    if (itemListBean == null || itemListBean.getTotal() == 0) {
                        isAllItemList = true;
                        // The header count check stops the empty notice from being added again on
                        // each page or refresh.
                        if (adapter.getHeaderLayoutCount() == 0) {//说明是第一次添加头部
                            //添加头部
                            adapter.addHeaderView(emptyView);
                        }
                        PointsMallBean.DataBean.AllItemListBean allItemListBean = dataBean.getAllItemList();//全部商品列表
                        List<PointsMallListBean> list = allItemListBean.getList();
                        int total = allItemListBean.getTotal();//总条数
                        if (list.size() > 0) {
                            // The editable flag records which list is shown: true for all goods,
                            // false for redeemable goods. onItemClick passes it on to the detail
                            // screen.
                            adapter.setEditable(isAllItemList);
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        // Example: a total of 23 with pageSize 10 reaches 23 rows after page 3, so
                        // load-more is ended. If a page returns no rows, only this check can end
                        // it.
                        if (adapter.getData().size() >= total) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        isAllItemList = false;
                        // Switching back to redeemable goods removes the empty-notice header if an
                        // earlier response added it.
                        if (adapter.getHeaderLayoutCount() > 0) {
                            //移除头部
                            adapter.removeAllHeaderView();
                        }
                        List<PointsMallListBean> list = itemListBean.getList();
                        if (list.size() > 0) {
                            adapter.setEditable(isAllItemList);
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        if (adapter.getData().size() >= itemListBean.getTotal()) {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {//访问接口不成功
                    MessageUtils.showMessage(PointsMallActivity.this, mallBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the activity's adapter field, not from the adapter parameter.
        PointsMallListBean mallItemBean = (PointsMallListBean) this.adapter.getItem(position);
        int itemId = mallItemBean.getItemId();
        // This tells the detail screen whether the tapped item came from the all-goods list or the
        // redeemable list.
        boolean isAllItemList = this.adapter.getEditable();
        Intent intent = new Intent(PointsMallActivity.this, CommodityDetailActivity.class);
        intent.putExtra("itemId", String.valueOf(itemId));
        intent.putExtra("isAllItemList", isAllItemList);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen ends with result code 101 to ask for a fresh list. Any other result
        // leaves the list as it is.
        if ((requestCode == 100) && resultCode == 101) {
            pageNum = 1;
            loadPointsMallItems();
        }
    }

    @Override
    public void onBackPressed() {
        // Both times are whole seconds, truncated by integer division. Example: a press at 1000 s,
        // then one at 1002 s, gives 2 < 3, so the activity exits. A second press at 1003 s instead
        // shows the toast again and restarts the window.
        if ((System.currentTimeMillis()/*毫秒*/ / 1000/*转为秒*/) - lastBackPressTime < 3) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis() / 1000;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }
}
