/*
 * Shows a paged list of water bodies fetched from the server, filtered by institution, water type,
 * keyword and a claim tab. Tab taps, filter picks, keyword edits, search taps, swipe refresh and
 * onResume all lead to a reset: it cancels requests tagged "loadData", empties the adapter, sets
 * page to 1 and calls loadData. The adapter's load-more callback increments page before calling
 * loadData. loadData reads page, claimType, institutionId and the keyword and water-type widgets
 * when it builds each request. Each response is appended to the list, and the adapter is told
 * whether more pages remain by comparing the loaded count with the server total.
 */
package com.jw.waterprotection.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ClaimRiverListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ClaimRiverListBean;
import com.jw.waterprotection.bean.SelectWaterParamBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.DensityUtils;
import app.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 认领河道列表
 */
public class ClaimRiverListActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_institution)
    public TextView tvInstitution;
    @BindView(R.id.tv_waterType)
    public TextView tvWaterType;
    @BindView(R.id.et_keyword)
    public EditText etKeyword;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.tv_all_claim)
    public TextView tvAllClaim;
    @BindView(R.id.view_bottom_all_claim)
    public View viewAllClaim;
    @BindView(R.id.tv_can_claim)
    public TextView tvCanClaim;
    @BindView(R.id.view_bottom_can_claim)
    public View viewCanClaim;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView; loadData, resetAndReload and onResume all read and clear its data list.
     */
    public ClaimRiverListAdapter adapter;
    /**
     * One-based page number sent to the server; load-more increments it before loading, and a
     * failed load-more rolls it back.
     */
    public int page = 1;
    /**
     * Starts as the user's own institution in initData and is replaced by the dialog's choice; it
     * is sent in every request.
     */
    public String institutionId;//机构id
    public String claimType = "1";//1:全部认领 2：可认领
    /**
     * The "全部" entry matches no case in toWaterTypeCodes, so it requests all three type codes.
     */
    public List<String> waterTypes = Arrays.asList("全部", "河道", "湖泊", "水库");

    /**
     * Both tab cases restyle the two labels, swap the underline visibility, store the new
     * claimType and reload from page 1.
     */
    @OnClick({R.id.img_toolbar_back, R.id.tv_all_claim, R.id.tv_can_claim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_all_claim:
                // Tapping the tab that is already selected returns at once, so it triggers no new
                // request.
                if ("1".equals(claimType)) {
                    return;
                }
                applySelectedStyle(tvAllClaim, tvAllClaim.getText().toString());
                applyNormalStyle(tvCanClaim, tvCanClaim.getText().toString());
                viewAllClaim.setVisibility(View.VISIBLE);
                viewCanClaim.setVisibility(View.INVISIBLE);
                // claimType must be set before resetAndReload, because loadData reads it when it
                // builds the request body.
                claimType = "1";
                resetAndReload();
                break;
            case R.id.tv_can_claim:
                if ("2".equals(claimType)) {
                    return;
                }
                applyNormalStyle(tvAllClaim, tvAllClaim.getText().toString());
                applySelectedStyle(tvCanClaim, tvCanClaim.getText().toString());
                viewAllClaim.setVisibility(View.INVISIBLE);
                viewCanClaim.setVisibility(View.VISIBLE);
                claimType = "2";
                resetAndReload();
                break;
        }
    }


    /**
     * The static helpers only forward to instance methods; listeners call these instead of the
     * private methods directly.
     */
    public static void reloadList(ClaimRiverListActivity act) {
        act.resetAndReload();
    }

    public static void loadNextPage(ClaimRiverListActivity act) {
        act.loadData();
    }

    public static void pickInstitution(ClaimRiverListActivity act) {
        act.openInstitutionDialog();
    }

    public static List getWaterTypes(ClaimRiverListActivity act) {
        return act.waterTypes;
    }

    public static void showWaterTypePopup(ClaimRiverListActivity act, List types, TextView tvText, String key) {
        act.showSelectPopup(types, tvText, key);
    }

    /**
     * Replaces the label with a copy of selectText whose whole length is bold and blue; used for
     * the active claim tab.
     */
    private void applySelectedStyle(TextView textView, String selectText) {
        // 创建一个 SpannableString，用于设置字体样式
        SpannableString spannableString = new SpannableString(selectText);

        // 第一个 Span，设置加粗字体
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, selectText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 第二个 Span，设置字体颜色为蓝色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009aff"));
        spannableString.setSpan(colorSpan, 0, selectText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 将 SpannableString 应用到 TextView 中
        textView.setText(spannableString);
    }

    /**
     * Counterpart of applySelectedStyle, giving normal weight and dark grey to the tab being
     * deselected.
     */
    private void applyNormalStyle(TextView textView, String selectText) {
        // 创建一个 SpannableString，用于设置字体样式
        SpannableString spannableString = new SpannableString(selectText);

        // 第一个 Span，设置字体为非加粗
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(normalSpan, 0, selectText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 第二个 Span，设置字体颜色为黑色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableString.setSpan(colorSpan, 0, selectText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 将 SpannableString 应用到 TextView 中
        textView.setText(spannableString);
    }

    /**
     * Opens a full-width list popup at the bottom of the window and dims the activity while it is
     * open; picking an item writes it into tvTarget and reloads the list.
     */
    private void showSelectPopup(List options, TextView tvTarget, String key) {
        TextView target = tvTarget;

        // 使用 popup_complain_classify.xml 作为 Popup 的布局
        View popupView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);

        // 设置 ListView 适配器
        ListView listView = popupView.findViewById(R.id.lv_classify);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options);
        listView.setAdapter(adapter);

        int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // With the four water types the popup wraps its content; six or more options would cap its
        // height at 240dp, converted to pixels.
        if (options.size() > 5) {
            popupHeight = DensityUtils.dp2px(this, 240f);
        }

        // 创建 PopupWindow
        PopupWindow popupWindow = new PopupWindow(
                popupView,                               // Popup 布局
                WindowManager.LayoutParams.MATCH_PARENT, // 宽度
                popupHeight                              // 高度
        );

        // 设置 Activity 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This dimming is undone only by the dismiss listener below, which runs on every kind of
        // dismiss.
        lp.alpha = 0.8f; // 设置透明度
        getWindow().setAttributes(lp);

        // 设置 PopupWindow 动画
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation); // 设置动画样式

        // 设置取消时恢复背景透明度
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lpBack = getWindow().getAttributes();
            lpBack.alpha = 1f; // 恢复透明度
            getWindow().setAttributes(lpBack);
        });

        // 设置背景阴影
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY)); // 阴影效果

        // 设置点击屏幕关闭 PopupWindow
        popupWindow.setFocusable(true); // 可点击外部关闭
        // Focus together with outside touch lets a tap outside the popup dismiss it, and that
        // dismiss restores full opacity.
        popupWindow.setOutsideTouchable(true); // 可点击外部触发关闭

        // 显示 PopupWindow，向上展开
        popupWindow.update();
        // Gravity.BOTTOM places the popup at the bottom of the window; tvTarget only supplies the
        // window to attach to.
        popupWindow.showAtLocation(tvTarget, Gravity.BOTTOM, 0, 0);

        // 列表点击事件监听
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Options are cast to String, so any list passed here must contain strings only.
            String selectedOption = (String) options.get(position);

            // 更新 TextView 的内容
            target.setText(selectedOption);

            // The text is set first because loadData derives the water-type codes from
            // tvWaterType's text.
            reloadList(this);

            // 关闭 PopupWindow
            popupWindow.dismiss();
        });
    }

    /**
     * The spinner is shown only for page 1; later pages rely on the adapter's load-more footer
     * instead.
     */
    private void loadData() {
        if (page == 1) {
            mRefreshLayout.setRefreshing(true);
        }
        String text = etKeyword.getText().toString();
        // Captures the page this request is for, so the error handler can tell whether page has
        // changed since then.
        final int requestPage = page;
        // The page is sent as a string with a fixed page size of "10"; the keyword is sent as
        // typed, empty or not.
        SelectWaterParamBean param = new SelectWaterParamBean(text, institutionId, toWaterTypeCodes(tvWaterType.getText().toString()), page + "", "10", claimType);
        Logger.json(new Gson().toJson(param));
        // The "loadData" tag is what resetAndReload, onResume and onDestroy cancel.
        OkHttpUtils.postString()
                .tag("loadData")
                .url(ApiConfig.BASE_URL + "/base/water/claim_water_list")
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String _response, int id) {
                        mRefreshLayout.setRefreshing(false);
                        ClaimRiverListBean response = new Gson().fromJson(_response, ClaimRiverListBean.class);
                        // Only code 20000 is handled as success; any other code goes to the else
                        // branch.
                        if (20000 == response.getCode()) {
                            List<ClaimRiverListBean.DataBean.ListBean> list = response.getData().getList();
                            if (list != null && list.size() > 0) {
                                adapter.addData(list);
                                // Example: with a total of 23, after page 2 the adapter holds 20,
                                // which is less than 23, so paging continues; after page 3 it
                                // holds 23, so paging ends.
                                if (adapter.getData().size() >= response.getData().getTotal()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows a "暂无数据" toast; an empty later page
                                // just ends paging.
                                if (page == 1) {
                                    ToastUtils.showShortUncenteredReusableToast("暂无数据");
                                }
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // For a non-success code, the server message goes to
                            // AppUtils2.handleResponse and paging stops.
                            AppUtils2.handleResponse(ClaimRiverListActivity.this, response.getMessage());
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors whose message is "Canceled" or "Socket closed", such as those
                        // from cancelTag, show no toast.
                        if (!"Canceled".equalsIgnoreCase(e.getMessage()) && !"Socket closed".equals(e.getMessage())) {
                            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        }
                        Logger.e("loadData" + e);
                        // Example: if page 3 fails while page is still 3, page returns to 2, so
                        // the adapter's retry increments it back to 3. A failed page 1, or a page
                        // already reset, is left as it is.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        adapter.loadMoreFail();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Maps the shown type label to the server's type codes. Any other text, including "全部", yields
     * all three codes.
     */
    private String[] toWaterTypeCodes(String val) {
        switch (val) {
            case "河道":
                return new String[]{"1"};
            case "湖泊":
                return new String[]{"2"};
            case "水库":
                return new String[]{"3"};
            default:
                return new String[]{"1", "2", "3"};
        }
    }

    /**
     * 重置状态并重新加载第一页
     */
    private void resetAndReload() {
        // Cancelling first means a response still in flight for the old filters ends in onError
        // instead of being appended after the clear.
        OkHttpUtils.getInstance().cancelTag("loadData");
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    /**
     * 弹出机构选择框，选中后刷新列表
     */
    private void openInstitutionDialog() {
        // The dialog is preselected with the user's stored institution, not with the institutionId
        // currently chosen on this screen.
        SelectInstitutionDialogFragment fragment = SelectInstitutionDialogFragment.newInstance();
        fragment.setInitialInsId(AppUtils2.getInstitutionId());
        fragment.setDefaultInsName(AppUtils2.getInstitutionName());
        fragment.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(DialogFragment dialog, String id, String name, String extra) {
                // institutionId is stored before the reload so the new request carries it.
                institutionId = id;
                tvInstitution.setText(name);
                reloadList(ClaimRiverListActivity.this);
            }
        }).show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    @Override
    public void initListener() {
        bindThrottledClicks();
    }

    @Override
    public void initData() {
        tvTitle.setText("认领河道");
        tvInstitution.setText(AppUtils2.getInstitutionName());

        // Marks the "all" tab as selected to match claimType's initial "1".
        applySelectedStyle(tvAllClaim, tvAllClaim.getText().toString());
        institutionId = AppUtils2.getInstitutionId();
    }

    @Override
    public void initView() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads from page 1, so typing a word cancels and restarts the
                // request once per keystroke.
                reloadList(ClaimRiverListActivity.this);
            }
        });

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ClaimRiverListAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList(ClaimRiverListActivity.this);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen, passing the tapped row's water id as the "id" extra.
                ClaimRiverListBean.DataBean.ListBean dataDTO = ClaimRiverListActivity.this.adapter.getItem(position);
                startActivity(new Intent(ClaimRiverListActivity.this, ClaimRiverDetailActivity.class)
                        .putExtra("id", dataDTO.getWaterId()));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading so loadData requests the next page; onError undoes it
                // if that request fails.
                page++;
                loadNextPage(ClaimRiverListActivity.this);
            }
        }, mRecyclerView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag("loadData");
    }

    @Override
    public void onResume() {
        super.onResume();
        OkHttpUtils.getInstance().cancelTag("loadData");
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }


    /**
     * 防抖：机构 2s，水体类型 1s，搜索 2s（取最先一次）
     */
    private void bindThrottledClicks() {
        RxView.clicks(tvInstitution)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        pickInstitution(ClaimRiverListActivity.this);
                    }
                });
        RxView.clicks(tvWaterType)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showWaterTypePopup(ClaimRiverListActivity.this, getWaterTypes(ClaimRiverListActivity.this), tvWaterType, "水体类型");
                    }
                });
        RxView.clicks(tvSearch)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        reloadList(ClaimRiverListActivity.this);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_claim_river_list;
    }
}
