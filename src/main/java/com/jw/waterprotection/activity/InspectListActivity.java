/*
 * Shows the user's claimed waters in a pull-to-refresh list and starts, resumes or cancels patrols
 * on them. Each onResume calls refreshData, which runs loadData. loadData clears the list, sends
 * one tagged GET, and uses the reply to fill the rows and set the apply/claim button. A row's
 * patrol button either opens InspectWaterActivity directly or first asks the server for an
 * unfinished patrol and may offer to resume that one. A row's delete icon asks for confirmation,
 * cancels the claim and reloads. A RESULT_OK from InspectWaterActivity opens MyRiverPatrolActivity
 * and closes this screen.
 */
package com.jw.waterprotection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PatrolRiverAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.InspectListBean;
import com.jw.waterprotection.bean.UnfinishedPatrolListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initView as the adapter's child-click listener, so taps on child views inside rows
 * arrive at onItemChildClick with the row position.
 */
public class InspectListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * onActivityResult acts only on results carrying this code, so both patrol launch methods pass
     * it to startActivityForResult.
     */
    public static final int REQUEST_CODE = 100; // 打开巡查页面的请求码
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.iv_banner)
    public ImageView ivBanner;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_apply_description)
    public TextView tvApplyDescription;
    @BindView(R.id.tv_apply_river)
    public CustomTextView tvApplyRiver;
    /**
     * Created in initView; loadData clears and refills its data, and onItemChildClick reads rows
     * back from it by position.
     */
    public PatrolRiverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_list;
    }

    @Override
    public void initData() {
    }

    /**
     * Only sets the toolbar title; the click wiring is done from initView through
     * initClickListeners.
     */
    @Override
    public void initListener() {
        tvTitle.setText("巡河护水");
    }

    @Override
    public void initView() {
        initClickListeners();
        // The banner spans the screen width minus 16 dp, and its height follows the 359:100 ratio
        // using integer division. For example, if 16 dp is 48 px on a 1080 px screen, the width is
        // 1032 and the height is 1032 * 100 / 359 = 287.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int originalWidth = dm.widthPixels - DensityUtils.dp2px(this, 16);
        ViewGroup.LayoutParams params = ivBanner.getLayoutParams();
        // 横幅按 359 : 100 的宽高比显示
        params.height = originalWidth * 100 / 359;
        params.width = originalWidth;
        ivBanner.setLayoutParams(params);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner shows at once, but the first request is started from onResume, not here.
        swipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolRiverAdapter();
        mRecyclerView.setAdapter(adapter);
        // The empty view shows whenever the adapter holds no rows, which is the case after
        // loadData clears it and the reply brings no waters.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_inspect_list, null));
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh goes through the same reloadData path as a successful claim
        // cancellation.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData(InspectListActivity.this);
            }
        });
    }

    /**
     * This and the static helpers below only forward to the instance methods of the given
     * activity; the callbacks and dialogs in this class pass InspectListActivity.this.
     */
    public static void reloadData(InspectListActivity context) {
        context.refreshData();
    }

    public static void showContinueDialogStatic(InspectListActivity context, UnfinishedPatrolListBean.DataBean dataBean) {
        context.showContinueDialog(dataBean);
    }

    public static void startPatrolStatic(InspectListActivity context, InspectListBean.DataBean.OwnWaterInfoResListBean dataBean) {
        context.startPatrol(dataBean);
    }

    public static void startContinuePatrolStatic(InspectListActivity context, UnfinishedPatrolListBean.DataBean dataBean) {
        context.startContinuePatrol(dataBean);
    }

    public static void cancelClaimStatic(InspectListActivity context, InspectListBean.DataBean.OwnWaterInfoResListBean dataBean) {
        context.cancelClaim(dataBean);
    }

    /**
     * Resumes an unfinished patrol taken from the server's list. It sets isContinue and passes the
     * recordId, patrolTime and the record's length as patrolLength. waterInsId comes from
     * getWaterInsId here, whereas startPatrol reads getInstitutionId.
     */
    private void startContinuePatrol(UnfinishedPatrolListBean.DataBean okKeyInfoBean) {
        Intent intent = new Intent(this, InspectWaterActivity.class);
        intent.putExtra("waterId", okKeyInfoBean.getWaterId());
        intent.putExtra("waterName", okKeyInfoBean.getWaterName());
        intent.putExtra("waterInsId", okKeyInfoBean.getWaterInsId());
        intent.putExtra("waterType", okKeyInfoBean.getWaterType());
        intent.putExtra("isContinue", true);
        intent.putExtra("recordId", okKeyInfoBean.getRecordId());
        intent.putExtra("patrolTime", okKeyInfoBean.getPatrolTime());
        intent.putExtra("patrolLength", okKeyInfoBean.getLength());
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens InspectWaterActivity for a claimed water with its identifiers, start and mid
     * navigation points, and type. When the row already carries a recordId, the same continue
     * extras as in startContinuePatrol are added, with patrolLength taken from getPatrolLength.
     * With a null or empty recordId they are omitted and isContinue is never put.
     */
    private void startPatrol(InspectListBean.DataBean.OwnWaterInfoResListBean waterInfoResListBean) {
        Intent intent = new Intent(this, InspectWaterActivity.class);
        intent.putExtra("waterId", waterInfoResListBean.getWaterId());
        intent.putExtra("waterName", waterInfoResListBean.getWaterName());
        intent.putExtra("waterInsId", waterInfoResListBean.getInstitutionId());
        intent.putExtra("waterType", waterInfoResListBean.getWaterType());
        intent.putExtra("startLatNav", waterInfoResListBean.getStartLat());
        intent.putExtra("startLonNav", waterInfoResListBean.getStartLon());
        intent.putExtra("midLatNav", waterInfoResListBean.getMidLat());
        intent.putExtra("midLonNav", waterInfoResListBean.getMidLon());
        intent.putExtra("type", waterInfoResListBean.getType());
        String recordId = waterInfoResListBean.getRecordId();
        if (!TextUtils.isEmpty(recordId)) { // 继续巡查
            intent.putExtra("isContinue", true);
            intent.putExtra("recordId", recordId);
            intent.putExtra("patrolTime", waterInfoResListBean.getPatrolTime());
            intent.putExtra("patrolLength", waterInfoResListBean.getPatrolLength());
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Sends the cancel-claim GET for this water's waterId. Only a reply whose code is 20000
     * reloads the list; any other code passes the message to AppUtils2.handleResponse. A network
     * error shows a toast, and a body that is not valid JSON is only printed.
     */
    private void cancelClaim(final InspectListBean.DataBean.OwnWaterInfoResListBean okKeyInfoBean) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/base/mid_water_user/cancel_claim")
                .addParams("waterId", okKeyInfoBean.getWaterId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadCancelClaim =" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                reloadData(InspectListActivity.this);
                            } else {
                                AppUtils2.handleResponse(InspectListActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Tag for the list request; onDestroy cancels by the same literal string.
     */
    private static final String TAG_LOAD_DATA = "loadData";

    /**
     * Rows are cleared before requesting, so old entries never sit beside new ones and the empty
     * view stays if the reply brings no waters.
     */
    private void loadData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        OkHttpUtils.get()
                .tag(TAG_LOAD_DATA)
                .url(ApiConfig.BASE_URL + "/base/water/getWaterListByPublicRole")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadData =" + e);
                        // The spinner stops before the cancellation check, so even a cancelled
                        // request leaves the layout idle. Besides Canceled, the Socket closed
                        // message is also skipped without a toast; every other failure shows
                        // request_failed.
                        swipeRefreshLayout.setRefreshing(false);
                        // Canceled 是取消请求而产生的错误, 不必提示有异常
                        if ("Canceled".equalsIgnoreCase(e.getMessage()) || "Socket closed".equals(e.getMessage())) {
                            return;
                        }
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("loadData =" + response);
                        swipeRefreshLayout.setRefreshing(false);
                        // Gson maps the whole body onto InspectListBean; the button, description
                        // and rows are updated only when code is 20000.
                        InspectListBean listBean = new Gson().fromJson(response, InspectListBean.class);
                        int code = listBean.getCode();
                        if (20000 == code) {
                            List<InspectListBean.DataBean.OwnWaterInfoResListBean> ownWaterInfoResList = listBean.getData().getOwnWaterInfoResList();
                            // overNum picks the button state. 0 enables it with the 去认领 label; 1
                            // shows the same label disabled with a different fill; 2 enables it
                            // with 去申请, which initClickListeners reads to open ApplyPageActivity.
                            // For 0 and 1 the description is the server's overMsg. Any other value
                            // leaves button and description as they were.
                            switch (listBean.getData().getOverNum()) {
                                case 0:
                                    tvApplyRiver.setEnabled(true);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#0C98F5"));
                                    tvApplyRiver.setText("去认领");
                                    tvApplyDescription.setText(listBean.getData().getOverMsg());
                                    break;
                                case 1:
                                    tvApplyRiver.setEnabled(false);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#9BD0F4"));
                                    tvApplyRiver.setText("去认领");
                                    tvApplyDescription.setText(listBean.getData().getOverMsg());
                                    break;
                                case 2: // 需要去申请
                                    tvApplyRiver.setEnabled(true);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#009AFF"));
                                    tvApplyRiver.setText("去申请");
                                    // With 去申请 the fixed description is written only when no
                                    // waters are owned; otherwise the description keeps its
                                    // earlier text.
                                    if (ownWaterInfoResList == null || ownWaterInfoResList.size() == 0) {
                                        tvApplyDescription.setText("申请成为护水志愿者/民间河长，才能认领河道喔~");
                                    }
                                    break;
                            }
                            // A null or empty list is not handed to the adapter, which stays empty
                            // from the clear at the start of loadData.
                            if (ownWaterInfoResList != null && ownWaterInfoResList.size() > 0) {
                                adapter.setNewData(ownWaterInfoResList);
                            }
                        } else {
                            AppUtils2.handleResponse(InspectListActivity.this, listBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Reached only for rows without a recordId; asks the server, with externalSourceType 0, for
     * unfinished patrols before starting a new one. If there is at least one, only the first is
     * offered in the continue dialog, and declining starts nothing. If there are none, the tapped
     * water is started fresh. A code other than 20000 goes to AppUtils2.handleResponse.
     */
    private void checkUnfinishedPatrol(final InspectListBean.DataBean.OwnWaterInfoResListBean okKeyInfoBean) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/duty/App/public_patrol/get_unfinish_public_patrol_list")
                .addParams("externalSourceType", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils
                                .showShortUncenteredReusableToast(R.string.request_failed);
                        Logger.e("UnfinishedPatrol" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("UnfinishedPatrol = " + response);
                        UnfinishedPatrolListBean listBean = new Gson().fromJson(response, UnfinishedPatrolListBean.class);
                        int code = listBean.getCode();
                        if (20000 == code) {
                            List<UnfinishedPatrolListBean.DataBean> dataBeans = listBean.getData();
                            if (dataBeans.size() > 0) {
                                // 有未结束的巡查, 显示提示框, 让用户选择是否要继续巡查
                                showContinueDialogStatic(InspectListActivity.this, dataBeans.get(0));
                            } else { // 没有未结束的巡查, 直接进入巡查界面
                                startPatrolStatic(InspectListActivity.this, okKeyInfoBean);
                            }
                        } else {
                            AppUtils2.handleResponse(InspectListActivity.this, listBean.getMessage());
                        }
                    }
                });
    }

    /**
     * The generated InspectListActivity_ViewBinding forwards toolbar back clicks here.
     */
    @OnClick({R.id.img_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Single reload entry point, used by onResume, pull-to-refresh and successful claim
     * cancellation.
     */
    private void refreshData() {
        loadData();
    }

    /**
     * Both clicks use throttleFirst, so only the first tap in each one-second window acts and a
     * double tap cannot open two screens.
     */
    private void initClickListeners() {
        // 去抢单
        RxView.clicks(ivBanner)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(InspectListActivity.this, RobOrderInspectListActivity.class));
                    }
                });
        RxView.clicks(tvApplyRiver)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The action follows the button's current label, which loadData sets from
                        // overNum. 去申请 opens ApplyPageActivity and finishes this screen; any other
                        // label opens ClaimRiverListActivity and keeps this one.
                        String content = tvApplyRiver.getText().toString();
                        if ("去申请".equals(content)) {
                            startActivity(new Intent(InspectListActivity.this, ApplyPageActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(InspectListActivity.this, ClaimRiverListActivity.class));
                        }
                    }
                });
    }

    /**
     * Confirm resumes the given unfinished patrol, which may belong to a different water than the
     * tapped row; either button dismisses the dialog.
     */
    private void showContinueDialog(final UnfinishedPatrolListBean.DataBean dataBean) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.dialog,
                "有未结束的巡查，是否继续巡查" + dataBean.getWaterName() + "?",
                new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            startContinuePatrolStatic(InspectListActivity.this, dataBean);
                        }
                        dialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    /**
     * The cancel request is sent only on confirm; the dialog is dismissed on either button.
     */
    private void showCancelClaimDialog(final InspectListBean.DataBean.OwnWaterInfoResListBean waterInfoBean) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.dialog,
                "确认取消认领" + waterInfoBean.getWaterName() + "吗?",
                new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            cancelClaimStatic(InspectListActivity.this, waterInfoBean);
                        }
                        dialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    /**
     * The adapter parameter shadows the field, so the row is read through this.adapter. A delete
     * tap asks to cancel the claim. A patrol tap on a row with a recordId resumes it directly
     * through startPatrol; without one, the server is first checked for another unfinished patrol.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InspectListBean.DataBean.OwnWaterInfoResListBean waterInfoBean = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_delete:
                showCancelClaimDialog(waterInfoBean);
                break;
            case R.id.tv_to_patrol:
                if (TextUtils.isEmpty(waterInfoBean.getRecordId())) {
                    checkUnfinishedPatrol(waterInfoBean);
                } else {
                    startPatrol(waterInfoBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK for REQUEST_CODE opens MyRiverPatrolActivity with flag 2 and finishes this
     * screen. Any other result just returns here, and onResume then reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, MyRiverPatrolActivity.class).putExtra("flag", 2));
            finish();
        }
    }

    /**
     * Cancels a list request still in flight; its onError then sees the cancellation and shows no
     * toast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag("loadData");
    }

    /**
     * Reloading on each resume also refreshes the list after returning from the patrol, claim or
     * apply screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
