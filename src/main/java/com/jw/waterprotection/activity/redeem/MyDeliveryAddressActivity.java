/*
 * Keeps one MyDeliveryAddressAdapter filled from the /mall/receiving_address/list endpoint and
 * answers taps on its rows. Each fetch replaces the adapter's data, so the positions the click
 * handlers use index the latest list. selectedReceivingAddressId, read from the launching intent,
 * is used only to flag whether the address being edited is the selected one.
 */
package com.jw.waterprotection.activity.redeem;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.MyDeliveryAddressAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.MyDeliveryAddressBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;

import okhttp3.Call;

/**
 * 我的收货地址：lists the user's addresses. Tapping a row returns it to ConfirmOrderActivity
 * (request 15, result 115); the edit action and the add button open EditDeliveryAddressActivity,
 * whose result 114 reloads the list.
 */
public class MyDeliveryAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    public TextView tvAddAddress;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView and shared by the click handlers, which read rows by position, and by
     * loadAddressList, which replaces its data.
     */
    public MyDeliveryAddressAdapter adapter;
    /**
     * The address ConfirmOrderActivity shows now (may be null). Editing or deleting it is told to
     * that screen by EditDeliveryAddressActivity.
     */
    public String selectedReceivingAddressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_delivery_address;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的收货地址");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyDeliveryAddressAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        selectedReceivingAddressId = getIntent().getStringExtra("selectedReceivingAddressId");
    }

    @Override
    public void initListener() {
        loadAddressList();
    }

    /**
     * The add button and the row edit action both use request code 14, so one check in
     * onActivityResult covers both.
     */
    @OnClick({R.id.img_toolbar_back, R.id.tv_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_toolbar_right:
                Intent intent = new Intent(this, EditDeliveryAddressActivity.class);
                // The "type" extra is "add" here and "edit" from the row action; only the edit
                // path also sends an address id.
                intent.putExtra("type", "add");
                startActivityForResult(intent, 14);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter named adapter shadows the field.
        MyDeliveryAddressBean.DataBean item = this.adapter.getData().get(position);
        Intent intent = new Intent();
        // The id goes back as a String under the key recevingAddressId as spelled here; the edit
        // intent uses receivingAddressId, so keys must be matched per receiving screen.
        intent.putExtra("recevingAddressId", String.valueOf(item.getRecevingAddressId()));
        intent.putExtra("consigneeName", item.getConsigneeName());
        intent.putExtra("consigneePhone", item.getConsigneePhone());
        // Location name and detail address are joined with no separator, e.g. "Area A" + "Room
        // 101" gives "Area ARoom 101".
        intent.putExtra("address", item.getLocationName() + item.getDetailAddress());
        // The toolbar back finishes without a result, so only a row tap yields 115.
        setResult(115, intent);
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Other child views of a row are ignored; only tv_edit_address opens the editor.
        if (view.getId() == R.id.tv_edit_address) {
            MyDeliveryAddressBean.DataBean item = this.adapter.getData().get(position);
            String id = String.valueOf(item.getRecevingAddressId());
            Intent intent = new Intent(this, EditDeliveryAddressActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("receivingAddressId", item.getRecevingAddressId());
            // String.valueOf makes the id comparable with the String extra; when no selected id
            // was passed, equals against null gives false.
            intent.putExtra("isSelectedAddressId", id.equals(selectedReceivingAddressId));
            startActivityForResult(intent, 14);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, including a cancel with no result set, leave the list as it is.
        if (requestCode == 14 && resultCode == 114) {
            loadAddressList();
        }
    }

    private void loadAddressList() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/mall/receiving_address/list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the list keeps whatever rows it
                        // showed before.
                        Toast.makeText(getApplicationContext(), "获取收货地址失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyDeliveryAddressBean bean = new Gson().fromJson(response, MyDeliveryAddressBean.class);
                        // Only code 20000 counts as success; any other code passes the server
                        // message to AppUtils2.handleResponse and keeps the current rows.
                        if (20000 == bean.getCode()) {
                            adapter.setNewData(bean.getData());
                        } else {
                            AppUtils2.handleResponse(MyDeliveryAddressActivity.this, bean.getMessage());
                        }
                    }
                });
    }
}
