/*
 * Shows one patrol record, chosen by the "recordId" intent extra, by sending two independent GET
 * requests. One fills the header fields and photos and caches the track and region data. The other
 * fills the problem list. A shared counter is decremented by every success or error callback of
 * either request, and the blocking progress dialog closes once both have answered. The track
 * button later reuses the cached trace and region values to start PatrolTrackActivity. Returning
 * from a problem's detail screen clears and reloads only the problem list, with the counter set
 * back to one.
 */
package com.jw.waterprotection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PatrolRecordProblemListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.InspectLocationBean;
import com.jw.waterprotection.bean.PatrolRecordDetailBean;
import com.jw.waterprotection.bean.PatrolRecordProblemListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class PatrolRecordDetailActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    @BindView(R.id.tv_waterName_tag)
    public TextView tvWaterNameTag;
    @BindView(R.id.tv_waterName)
    public TextView tvWaterName;
    @BindView(R.id.group_integral)
    public Group groupIntegral;
    @BindView(R.id.tv_patrolScore)
    public TextView tvPatrolScore;
    @BindView(R.id.iv_validity)
    public ImageView ivValidity;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_outWorker)
    public TextView tvOutWorker;
    @BindView(R.id.tv_length)
    public TextView tvLength;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.tv_startTime)
    public TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    public TextView tvEndTime;
    @BindView(R.id.tv_track)
    public TextView tvTrack;
    @BindView(R.id.ll_problem)
    public LinearLayout llProblem;
    @BindView(R.id.recyclerViewProblem)
    public RecyclerView recyclerProblem;
    @BindView(R.id.group_photo)
    public Group groupPhoto;
    @BindView(R.id.iv_photo_with_river)
    public ImageView ivPhotoWithRiver;
    @BindView(R.id.iv_photo_river_face)
    public ImageView ivPhotoRiverFace;

    /**
     * Non-cancelable dialog shared by the first two requests and by the reload in
     * onActivityResult; finishOneRequest is the only place that dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Any result carrying this request code triggers a problem-list reload, whatever the result
     * code is.
     */
    public static final int REQUEST_CODE_COMPLAIN = 103;

    /**
     * Sent as the only query parameter to both endpoints.
     */
    public String recordId;
    public PatrolRecordProblemListAdapter problemAdapter;

    /**
     * Receives the record's photo URL in bindRecordDetail; while empty, tapping the matching photo
     * does nothing.
     */
    public List<String> startImages = new ArrayList<>();
    public List<String> endImages = new ArrayList<>();

    // 两个网络请求完成后关闭loading对话框
    public int requestCount = 2;

    // 轨迹点
    public List<InspectLocationBean> traceLocations = new ArrayList<>();
    /**
     * True when the trace came from the GCJ list. It is passed to the track screen as "isGCJ" and
     * stays false when neither trace list has points.
     */
    public boolean isGcj;

    // 区域部分
    public String patrolRegionType;
    /**
     * Filled only when the region type is "1"; otherwise it keeps its initial empty list.
     */
    public List<List<PatrolRecordDetailBean.DataBean.PatrolRegionBean>> patrolRegions = new ArrayList<>();

    /**
     * These three are set only when the region type is "2", and are forwarded under the same keys
     * by the track button.
     */
    public String startLon;
    public String startLat;
    public String effectiveRange;

    @Override
    public void initListener() {
        // The dialog is shown before either request starts so it is already up when the first
        // callback arrives. Both requests need recordId and problemAdapter to be set already.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        loadDetail();
        loadProblemList();
    }

    @Override
    public void initData() {
        recordId = getIntent().getStringExtra("recordId");
        tvTitle.setText("巡查任务完成情况");
    }

    @Override
    public void initView() {
        recyclerProblem.setLayoutManager(new LinearLayoutManager(this));
        recyclerProblem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        problemAdapter = new PatrolRecordProblemListAdapter();
        // Shown whenever the adapter holds no items, including after onActivityResult clears it.
        problemAdapter.setEmptyView(createEmptyView());
        recyclerProblem.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The problem's task id is what the detail screen receives as "issueId".
                String issueId = problemAdapter.getItem(position).getTaskId();
                // Starting for a result lets onActivityResult reload the list when the user comes
                // back.
                startActivityForResult(new Intent(PatrolRecordDetailActivity.this, ComplainDetailActivity.class).putExtra("issueId", issueId), REQUEST_CODE_COMPLAIN);
            }
        });

        setupTrackButton();
    }

    private View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view_patrol_no_report, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("本次巡河中，您未上传过问题");
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_record_detail;
    }

    @OnClick({R.id.img_toolbar_back, R.id.iv_photo_with_river, R.id.iv_photo_river_face})
    public void onViewClicked(View view) {
        // Every case uses the same handler and switches on the view id; each photo opens the
        // viewer only if its URL list is non-empty.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.iv_photo_with_river:
                if (startImages.size() > 0) {
                    previewImages(startImages, 0);
                }
                break;
            case R.id.iv_photo_river_face:
                if (endImages.size() > 0) {
                    previewImages(endImages, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the record by id and hands its data to bindRecordDetail.
     */
    private void loadDetail() {
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/duty/App/public_patrol/detail_by_id")
                .addParams("recordId", recordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadData" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        finishOneRequest();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("loadData response = " + response);
                        // Only a code of 20000 counts as success. A success with null data binds
                        // nothing but still counts as finished.
                        PatrolRecordDetailBean bean = new Gson().fromJson(response, PatrolRecordDetailBean.class);
                        if (20000 == bean.getCode()) {
                            if (bean.getData() != null) {
                                bindRecordDetail(bean.getData());
                            }
                        } else {
                            AppUtils2.handleResponse(PatrolRecordDetailActivity.this, bean.getMessage());
                        }
                        // Called on every path, success or not, so the dialog counter always
                        // moves.
                        finishOneRequest();
                    }
                });
    }

    /**
     * Fetches the problems reported during this record and appends them to the adapter.
     */
    private void loadProblemList() {
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/duty/water_issue/open/public/issue/byRecordId")
                .addParams("recordId", recordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadList" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        finishOneRequest();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("loadList response = " + response);
                        PatrolRecordProblemListBean bean = new Gson().fromJson(response, PatrolRecordProblemListBean.class);
                        if (20000 == bean.getCode()) {
                            if (bean.getData().size() > 0) {
                                // addData appends, which is why onActivityResult clears the
                                // adapter before calling this again.
                                problemAdapter.addData(bean.getData());
                            }
                        } else {
                            AppUtils2.handleResponse(PatrolRecordDetailActivity.this, bean.getMessage());
                        }
                        finishOneRequest();
                    }
                });
    }

    /**
     * With requestCount at 2, the first callback leaves 1 and the dialog stays up. The second
     * leaves 0 and dismisses it. Using <= 0 also covers any extra callbacks.
     */
    private void finishOneRequest() {
        requestCount--;
        if (requestCount <= 0) {
            progressDialog.dismiss();
        }
    }

    private void bindRecordDetail(PatrolRecordDetailBean.DataBean data) {
        // Codes "1" to "3" each pick their own label prefix; any other code gets a generic label.
        switch (data.getWaterType()) {
            case "1":
                tvWaterNameTag.setText("巡查河道:");
                break;
            case "2":
                tvWaterNameTag.setText("巡查湖泊:");
                break;
            case "3":
                tvWaterNameTag.setText("巡查水库:");
                break;
            default:
                tvWaterNameTag.setText("巡查水体:");
                break;
        }
        tvWaterName.setText(data.getWaterName());

        // The score row is shown only for a non-empty value other than "0"; for example, "5" is
        // shown as "+5".
        if (!TextUtils.isEmpty(data.getPatrolScore()) && !"0".equals(data.getPatrolScore())) {
            groupIntegral.setVisibility(View.VISIBLE);
            tvPatrolScore.setText("+" + data.getPatrolScore());
        } else {
            groupIntegral.setVisibility(View.GONE);
        }

        // "0" and "1" pick the two validity icons; any other value leaves the image background
        // unchanged.
        switch (data.getValidity()) {
            case "0":
                ivValidity.setBackgroundResource(R.mipmap.icon_patrol_invalid);
                break;
            case "1":
                ivValidity.setBackgroundResource(R.mipmap.icon_patrol_valid);
                break;
            default:
                break;
        }
        tvStatus.setText(data.getStatusStr());
        tvOutWorker.setText(data.getOutWorker());
        // Both "0.0" and "" are shown as "0km"; anything else gets "km" appended, so "3.5" becomes
        // "3.5km".
        if (data.getLength().equals("0.0") || data.getLength().equals("")) {
            tvLength.setText("0km");
        } else {
            tvLength.setText(data.getLength() + "km");
        }
        tvTel.setText(data.getPatrolTel());
        tvStartTime.setText(data.getStartRealTime());
        tvEndTime.setText(data.getEndRealTime());

        // The GCJ trace is preferred when it has points. If both lists are empty, traceLocations
        // keeps its previous value, which is initially an empty list, and the track button then
        // refuses to open.
        if (data.getPatrolTraceGcj().size() > 0) {
            traceLocations = data.getPatrolTraceGcj();
            isGcj = true;
        } else if (data.getPatrolTrace().size() > 0){
            traceLocations = data.getPatrolTrace();
            isGcj = false;
        }

        patrolRegionType = data.getPatrolRegionType();
        // The cached values depend on the region type and match the branches the track button uses
        // when building its intent.
        switch (patrolRegionType) {
            case "1":
                patrolRegions = data.getPatrolRegion();
                break;
            case "2":
                startLon = data.getStartLon();
                startLat = data.getStartLat();
                effectiveRange = data.getEffectiveRange();
                break;
            default:
                break;
        }

        // Each photo is made square with this side: the screen width minus what DensityUtils.dp2px
        // returns for 80, halved. For example, a 1080px-wide screen and a 240px return give a side
        // of 420px.
        int width = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(PatrolRecordDetailActivity.this,
                80.0F)) / 2;
        // 巡河合影
        if (!TextUtils.isEmpty(data.getPatrolStartImage())) {
            // Only views that have a photo are resized, loaded and given a preview URL.
            ViewGroup.LayoutParams layoutParams = ivPhotoWithRiver.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivPhotoWithRiver.setLayoutParams(layoutParams);

            String startImageUrl = data.getPatrolStartImage();
            startImages.add(startImageUrl);
            Glide.with(this).load(startImageUrl).into(ivPhotoWithRiver);

            // The photo group becomes visible if either photo exists.
            if (groupPhoto.getVisibility() != View.VISIBLE) {
                groupPhoto.setVisibility(View.VISIBLE);
            }
        }
        // 结束拍照
        if (!TextUtils.isEmpty(data.getPatrolEndImage())) {
            ViewGroup.LayoutParams layoutParams = ivPhotoRiverFace.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivPhotoRiverFace.setLayoutParams(layoutParams);

            String endImageUrl = data.getPatrolEndImage();
            endImages.add(endImageUrl);
            Glide.with(this).load(endImageUrl).into(ivPhotoRiverFace);

            if (groupPhoto.getVisibility() != View.VISIBLE) {
                groupPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupTrackButton() {
        // throttleFirst passes the first click and drops any further clicks in the following 3
        // seconds, so repeated taps cannot open several track screens.
        RxView.clicks(tvTrack)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object arg) throws Exception {
                        // With no trace points the track screen is not opened; the user only sees
                        // a toast.
                        if (traceLocations.size() == 0) {
                            ToastUtils.showShortUncenteredReusableToast("巡河无轨迹");
                            return;
                        }
                        Intent intent = new Intent(PatrolRecordDetailActivity.this, PatrolTrackActivity.class);
                        intent.putExtra("patrolRegionType", patrolRegionType);
                        intent.putExtra("isGCJ", isGcj);
                        // The cast needs the list to be an ArrayList at runtime. The field starts
                        // as one, and Gson builds List fields as ArrayList.
                        intent.putParcelableArrayListExtra("patrol", (ArrayList<? extends Parcelable>) traceLocations);
                        switch (patrolRegionType) {
                            case "1":
                                // The region list is wrapped in a DataBean and sent as a JSON
                                // string under "json".
                                intent.putExtra("json", new Gson().toJson(new PatrolRecordDetailBean.DataBean(patrolRegions)));
                                break;
                            case "2":
                                intent.putExtra("startLon", startLon);
                                intent.putExtra("startLat", startLat);
                                intent.putExtra("effectiveRange", effectiveRange);
                                break;
                            default:
                                break;
                        }
                        startActivity(intent);
                    }
                });
    }

    private void previewImages(List<String> images, int index) {
        // Opens the image viewer over the given URLs, starting at index; both callers pass 0.
        AppUtils2.openImagePicker(this, images, index);
    }


    /**
     * 处理问题返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the problem list is reloaded. The detail fields are left as they are.
        if (requestCode == REQUEST_CODE_COMPLAIN) {
            progressDialog.show();
            problemAdapter.getData().clear();
            problemAdapter.notifyDataSetChanged();
            // The counter is set to 1 because a single request is pending, so its callback alone
            // dismisses the dialog.
            requestCount = 1;
            loadProblemList();
        }
    }
}
