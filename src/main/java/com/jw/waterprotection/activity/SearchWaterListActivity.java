/*
 * Lets the user choose a river or lake and hands the choice back to the calling screen. When the
 * search box is empty, the list shows waters near the coordinates passed in, fetched by one
 * unpaged request. When text is typed, it switches to a paged name search; each edit cancels both
 * tagged requests, clears both lists and reloads from page 1. Tapping a row opens a confirm
 * dialog, and confirming returns id, institution id, type, name and position with result code 200,
 * then closes.
 */
package com.jw.waterprotection.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterListByLonLatAdapter;
import com.jw.waterprotection.adapter.WaterListByWaterNameAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.SearchWaterListParamBean;
import com.jw.waterprotection.bean.WaterListByLonLatBean;
import com.jw.waterprotection.bean.WaterListByWaterNameBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;

import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class SearchWaterListActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.et_content)
    public EditText etContent;

    public final String tag = "SearchWater";
    public WaterListByLonLatAdapter lonLatAdapter;
    public WaterListByWaterNameAdapter nameAdapter;
    /**
     * Read from the "lon" and "lat" extras in initData and joined with one space into the location
     * sent by the nearby search.
     */
    public String longitude, latitude;
    /**
     * Written when a row is tapped and read by the confirm button, so the returned extras always
     * describe the last tapped row.
     */
    public String waterId = "", waterInsId = "", waterType = "", waterName = "";
    /**
     * The page index starts at 1, is reset to 1 on each edit, and is recomputed from the loaded
     * row count when more rows are needed.
     */
    public int pageNum = 1;
    public int pageSize = 15;
    /**
     * True while nameAdapter is attached, so typing more characters does not reset the adapter on
     * every keystroke.
     */
    public boolean isShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_water_list;
    }

    @Override
    public void initData() {
        longitude = getIntent().getStringExtra("lon");
        latitude = getIntent().getStringExtra("lat");
    }

    @Override
    public void initView() {
        tvToolbarTitle.setText("搜索河湖");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有文字改变就取消网络请求
                OkHttpUtils.getInstance().cancelTag("loadData");
                // Both tags are cancelled, so a late reply for old text cannot add rows after the
                // lists are cleared below.
                OkHttpUtils.getInstance().cancelTag("loadDataByName");
                // 数据清除
                lonLatAdapter.getData().clear();
                lonLatAdapter.notifyDataSetChanged();
                nameAdapter.getData().clear();
                nameAdapter.notifyDataSetChanged();
                // 内容清除
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    // isShow ends false on this branch, so the next non-empty text attaches
                    // nameAdapter again.
                    isShow = true;
                    mRecyclerView.setAdapter(lonLatAdapter);
                    isShow = false;
                    // The nearby list was just cleared, so it is fetched again.
                    loadWaterListByLonLat();

                } else {
                    // 有内容才切换adapter
                    if (!isShow) {
                        mRecyclerView.setAdapter(nameAdapter);
                        isShow = true;
                    }
                    //有文字改变就取消网络请求 重新加载第一页waterListByName
                    pageNum = 1;
                    // Page 1 of the name search is fetched with the current text.
                    loadWaterListByName();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The nearby list is attached first because the screen opens with an empty box; the text
        // watcher uses both adapters, so both are created here.
        lonLatAdapter = new WaterListByLonLatAdapter();
        mRecyclerView.setAdapter(lonLatAdapter);

        lonLatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                waterId = lonLatAdapter.getData().get(position).getWaterId();
                waterInsId = lonLatAdapter.getData().get(position).getInsId();
                waterType = lonLatAdapter.getData().get(position).getWaterType();
                waterName = lonLatAdapter.getData().get(position).getWaterName();
                // The row's index in the nearby list is returned as "position"; the name list
                // passes -1 instead, which tells the caller where the choice came from.
                openSelectDialog(waterName, position);
            }
        });
        nameAdapter = new WaterListByWaterNameAdapter();
        nameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                waterId = nameAdapter.getData().get(position).getWaterId();
                waterInsId = nameAdapter.getData().get(position).getInsId();
                waterType = nameAdapter.getData().get(position).getWaterType();
                waterName = nameAdapter.getData().get(position).getWaterName();
                openSelectDialog(waterName, -1);
            }
        });
        nameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Integer division gives the next page from the rows already loaded; for example,
                // 30 rows / 15 + 1 = page 3.
                pageNum = nameAdapter.getData().size() / pageSize + 1;
                loadWaterListByName();
            }
        }, mRecyclerView);

    }

    @Override
    public void initListener() {
        // Starts the first nearby load, which fills lonLatAdapter.
        loadWaterListByLonLat();
    }


    private void loadWaterListByLonLat() {
        // Both searches send the same three type codes.
        String[] waterTypes = new String[]{"1", "2", "3"};
        // The location is sent as one string, for example "120.1 30.2", with the longitude first.
        SearchWaterListParamBean bean = new SearchWaterListParamBean(longitude + " " + latitude, waterTypes);
        String s = new Gson().toJson(bean);
        OkHttpUtils
                .postString()
                .tag("loadData")
                .url(ApiConfig.BASE_URL + "/base/water/open/getWaterListByLonLat")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        WaterListByLonLatBean waterListBean = new Gson().fromJson(response, WaterListByLonLatBean.class);
                        // 20000 is the code this handler treats as success; any other code passes
                        // the server message to AppUtils2.handleResponse and adds no rows.
                        if (20000 == waterListBean.getCode()) {
                            List<WaterListByLonLatBean.DataBean> list = waterListBean.getData();
                            if (list.size() > 0) {
                                lonLatAdapter.addData(list);
                            }
                        } else {
                            AppUtils2.handleResponse(SearchWaterListActivity.this, waterListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                        // A timeout gets its own toast, a request stopped through cancelTag stays
                        // silent, and any other failure shows a generic toast.
                        if (e instanceof SocketTimeoutException) {
                            Toast.makeText(SearchWaterListActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if ("Canceled".equalsIgnoreCase(e.getMessage())
                                || "Socket closed".equals(e.getMessage())) {
                            // A cancelled request shows nothing.
                        } else {
                            Toast.makeText(SearchWaterListActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadWaterListByName() {
        String[] waterTypes = new String[]{"1", "2", "3"};
        // The typed text is sent as the name filter, with the page number and page size sent as
        // strings.
        String tag = etContent.getText().toString();
        SearchWaterListParamBean bean = new SearchWaterListParamBean(waterTypes, tag, String.valueOf(pageNum), String.valueOf(pageSize));
        String s = new Gson().toJson(bean);

        OkHttpUtils
                .postString()
                .tag("loadDataByName")
                .url(ApiConfig.BASE_URL + "/base/water/open/getWaterListByName")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        WaterListByWaterNameBean waterListByWaterNameBean = new Gson().fromJson(response, WaterListByWaterNameBean.class);
                        if (20000 == waterListByWaterNameBean.getCode()) {
                            List<WaterListByWaterNameBean.DataBean.ListBean> list = waterListByWaterNameBean.getData().getList();
                            if (list.size() > 0) {
                                nameAdapter.addData(list);
                            }
                            // Paging stops once the loaded rows reach the server total; for
                            // example, with a total of 32, pages of 15, 15 and 2 give 32 rows and
                            // loadMoreEnd is called.
                            if (nameAdapter.getData().size() >= waterListByWaterNameBean.getData().getTotle()) {
                                nameAdapter.loadMoreEnd();
                            } else {
                                nameAdapter.loadMoreComplete();
                            }
                        } else {
                            // A non-success code also ends paging, so the list does not keep
                            // asking for more rows.
                            nameAdapter.loadMoreEnd();
                            AppUtils2.handleResponse(SearchWaterListActivity.this, waterListByWaterNameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                        if (e instanceof SocketTimeoutException) {
                            Toast.makeText(SearchWaterListActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if ("Canceled".equalsIgnoreCase(e.getMessage())
                                || "Socket closed".equals(e.getMessage())) {
                            // A cancelled request shows nothing.
                        } else {
                            Toast.makeText(SearchWaterListActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                        // Every failure, including a cancelled request, marks the load-more as
                        // failed, which lets the user retry it from the list footer.
                        nameAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy keeps late replies from touching the adapters of a finished
        // screen.
        OkHttpUtils.getInstance().cancelTag("loadData");
        OkHttpUtils.getInstance().cancelTag("loadDataByName");
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Back and cancel both close the screen without setting a result.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    // 选择河湖的提示框
    private void openSelectDialog(final String waterName, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否选择 " + waterName);
        // The dialog cannot be dismissed by back or by touching outside it, so one of the two
        // buttons must be pressed.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 给上一个页面返回 waterName waterId
                setResult(200, new Intent()
                        .putExtra("position", position)
                        .putExtra("waterName", waterName)
                        .putExtra("waterId", waterId)
                        .putExtra("waterInsId", waterInsId)
                        .putExtra("waterType", waterType)
                );
                // The result is set before finish so the caller receives it with code 200.
                dialog.dismiss();
                finish();
            }
        });
        // Cancel only closes the dialog; the selection fields keep their values but nothing is
        // returned until a later confirm.
        builder.setNegativeButton("取消", null);
        builder.show();
    }


}
