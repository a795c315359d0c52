/*
 * Runs the screen that closes a patrol record: it loads the patrol trace and the problems reported
 * under recordId, collects photos for two slots, uploads them and posts the end-of-patrol request.
 * On start a progress dialog that can't be cancelled is shown while two requests run, and each
 * callback lowers the shared pendingLoadCount so the dialog closes once both have answered. Photos
 * come from the camera or the Matisse gallery picker, and the isRiverFace flag, set before the
 * chooser dialog opens, decides which slot gets the result. Submitting reuses pendingLoadCount as
 * the number of uploads still running; each upload appends a server file name to one of two
 * comma-joined buffers, and the last one to finish triggers end_patrol only if none failed.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PatrolRecordProblemListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.InspectLocationBean;
import com.jw.waterprotection.bean.InspectLogTraceBean;
import com.jw.waterprotection.bean.InspectParamBean;
import com.jw.waterprotection.bean.PatrolRecordProblemListBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.customview.RoundCornerImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.MessageEvent;
import app.util.ImageCompressUtils;
import app.util.CacheUtils;
import app.util.ImageSizeFilter;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectLogSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on; 102 and 103 share a branch that reloads the
     * problem list.
     */
    public static final int REQUEST_TAKE_PHOTO = 100;  // 拍照
    public static final int REQUEST_PICK_PHOTO = 101;  // 选择照片
    // 上报问题或查看问题详情返回
    public static final int REQUEST_REPORT_PROBLEM = 102;
    public static final int REQUEST_PROBLEM_DETAIL = 103;
    // 完成巡查
    public static final int REQUEST_INSPECT_FINISH = 104;

    public static final int FLAG_VALUE_ONE = 1;

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_trace)
    public TextView tvTrace;
    /**
     * Each slot has a thumbnail container (llRiverWithPerson, llRiverFace) and an add button
     * (llTakeRiverWithPerson, llTakeRiverFace); the code shows one of each pair and hides the
     * other.
     */
    @BindView(R.id.ll_river_with_person)
    public ViewGroup llRiverWithPerson;
    @BindView(R.id.ll_river_face)
    public ViewGroup llRiverFace;
    @BindView(R.id.iv_river_with_person)
    public RoundCornerImageView ivRiverWithPerson;
    @BindView(R.id.iv_river_face)
    public RoundCornerImageView ivRiverFace;
    @BindView(R.id.iv_river_with_person_delete)
    public ImageView ivRiverWithPersonDelete;
    @BindView(R.id.iv_river_face_delete)
    public ImageView ivRiverFaceDelete;
    @BindView(R.id.ll_take_river_with_person)
    public ViewGroup llTakeRiverWithPerson;
    @BindView(R.id.ll_take_river_face)
    public ViewGroup llTakeRiverFace;
    @BindView(R.id.recyclerViewProblem)
    public RecyclerView recyclerProblem;
    @BindView(R.id.iv_add_problem)
    public ImageView ivAddProblem;
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;

    /**
     * Shared by the first load, the problem list refresh and the upload-then-submit flow;
     * onLoadDone, onUploadDone and the submit callbacks are the places that dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * Key of the patrol record, sent to the trace, problem list and end_patrol requests and passed
     * to the report screen as associateId; getStringExtra leaves it null when the extra is absent.
     */
    public String recordId;
    /**
     * These water fields are only read to be forwarded to the report screen in openReportActivity.
     */
    public String waterId;
    public String waterInsId;
    public String waterType;
    public String waterName;
    public String reportMethod;

    /**
     * Filled by loadTraceDetail: "1" means patrolRegions is used, "2" means the start point plus
     * effectiveRange is used.
     */
    public String patrolRegionType;
    public String startLon;
    public String startLat;
    public String effectiveRange;
    /**
     * True when patrolTrack came from the GCJ list of the trace response, false when it came from
     * the raw list; passed on as "isGCJ".
     */
    public boolean isGcj;
    public List<InspectLocationBean> patrolTrack = new ArrayList<>();
    public List<List<InspectLogTraceBean.DataBean.PatrolRegionBean>> patrolRegions = new ArrayList<>();

    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, because the
     * camera writes to this uri (EXTRA_OUTPUT) rather than returning the image in the result
     * intent.
     */
    public Uri photoUri; // 相机文件被创建的地址
    public String photoFileNameFormat = "photo%d.jpg";
    /**
     * Chooses the slot for the next photo: false for person with river, true for river surface;
     * the slot click handlers set it before opening the dialog.
     */
    public boolean isRiverFace;  // 是否是河面 否 为河面与人的照片
    public Dialog photoDialog;
    /**
     * Photos per slot; the thumbnail always shows element 0, the delete icons clear the whole
     * list, and submitting needs both lists to be non-empty.
     */
    public List<Uri> riverWithPersonUris = new ArrayList<>();
    public List<Uri> riverFaceUris = new ArrayList<>();

    public PatrolRecordProblemListAdapter problemAdapter;

    /**
     * Count of callbacks still expected: 2 at start (trace and problem list), 1 on a list refresh,
     * and the photo total during submit, e.g. 1 + 1 = 2 for one photo per slot.
     */
    public int pendingLoadCount = 2;
    /**
     * Stays true only if every upload in the current submit returns code 20000; onUploadDone reads
     * it when the counter reaches zero.
     */
    public boolean uploadSucceeded;
    /**
     * Comma-joined server file names of the uploaded photos, person-with-river photos as the start
     * images and river surface photos as the end images.
     */
    public StringBuffer patrolStartImages = new StringBuffer();
    public StringBuffer patrolEndImages = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_log_submit;
    }

    @Override
    public void initData() {
        tvTitle.setText("巡查日志");

        // Missing extras leave these fields null, and the requests and the report screen receive
        // them unchanged.
        recordId = getIntent().getStringExtra("recordId");

        waterId = getIntent().getStringExtra("waterId");
        waterInsId = getIntent().getStringExtra("waterInsId");
        waterType = getIntent().getStringExtra("waterType");
        waterName = getIntent().getStringExtra("waterName");
        reportMethod = getIntent().getStringExtra("reportMethod");
    }

    @Override
    public void initView() {
        // The chooser dialog is built once here and reused for both photo slots.
        createPhotoDialog();

        recyclerProblem.setLayoutManager(new LinearLayoutManager(this));
        recyclerProblem.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        problemAdapter = new PatrolRecordProblemListAdapter();
        // Shown whenever the adapter has no rows, e.g. before any problem is reported or after a
        // refresh returns none.
        problemAdapter.setEmptyView(createEmptyView());
        recyclerProblem.setAdapter(problemAdapter);

        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's task id is opened as the issue detail; coming back with request code
                // 103 reloads the list, so edits there show up here.
                String issueId = problemAdapter.getItem(position).getTaskId();
                startActivityForResult(new Intent(InspectLogSubmitActivity.this,
                        ComplainDetailActivity.class).putExtra("issueId", issueId), REQUEST_PROBLEM_DETAIL);
            }
        });
    }

    @Override
    public void initListener() {
        // The dialog is shown before both requests start; each request calls onLoadDone on success
        // or error, and the second call dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        loadTraceDetail();
        loadProblemList();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK capture is shown; on cancel photoUri is left as is and
                    // nothing is added to a slot.
                    showCapturedPhoto(photoUri);
                }
                break;
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Matisse returns the chosen uris; the picker allows one image, so the loop in
                    // handleGalleryUris usually runs once.
                    List<Uri> uris = com.zhihu.matisse.Matisse.obtainResult(data);
                    handleGalleryUris(uris);
                }
                break;
            case REQUEST_REPORT_PROBLEM:
            case REQUEST_PROBLEM_DETAIL:
                // Runs for any result code: old rows are cleared first so that a list which comes
                // back empty shows the empty view, and the counter is set to 1 because only the
                // list request is pending.
                progressDialog.show();
                problemAdapter.getData().clear();
                problemAdapter.notifyDataSetChanged();
                pendingLoadCount = 1;   // 刷新问题列表
                loadProblemList();
                break;
            case REQUEST_INSPECT_FINISH:
                // The finish hint screen's OK is passed on as isJumpMyInspect=true; either way
                // this screen reports RESULT_OK to its caller and closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent().putExtra("isJumpMyInspect", true));
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // tv_dialog_recordVideo is the button createPhotoDialog relabels as the gallery option, so
        // it opens the picker after the storage permission.
        switch (v.getId()) {
            case R.id.tv_dialog_takePhoto:
                photoDialog.dismiss();
                requestCameraPermission();
                break;
            case R.id.tv_dialog_recordVideo:
                photoDialog.dismiss();
                requestStoragePermission();
                break;
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.iv_river_with_person_delete, R.id.iv_river_face_delete,
            R.id.ll_river_with_person, R.id.ll_river_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                // Leaving by the toolbar also reports RESULT_OK, the same as the other exits of
                // this screen.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_river_with_person_delete:
                // Deleting drops every photo of the slot and brings back the add button, so a new
                // photo is needed before submit passes its check.
                llRiverWithPerson.setVisibility(View.GONE);
                llTakeRiverWithPerson.setVisibility(View.VISIBLE);
                riverWithPersonUris.clear();
                break;
            case R.id.iv_river_face_delete:
                llRiverFace.setVisibility(View.GONE);
                llTakeRiverFace.setVisibility(View.VISIBLE);
                riverFaceUris.clear();
                break;
            case R.id.ll_river_with_person:
                // Preview starts at the first photo of the tapped slot; an empty list opens
                // nothing.
                previewPhotos(riverWithPersonUris, 0);
                break;
            case R.id.ll_river_face:
                previewPhotos(riverFaceUris, 0);
                break;
        }
    }

    /**
     * 创建选择相机还是相册的dialog
     */
    private void createPhotoDialog() {
        photoDialog = new Dialog(this);
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.take_photo_dialog, null);
        TextView tvTakePhoto = dialogContentView.findViewById(R.id.tv_dialog_takePhoto);
        TextView tvPickPhoto = dialogContentView.findViewById(R.id.tv_dialog_recordVideo);

        // The dialog layout's second button is relabelled "pick from album" at runtime; onClick
        // routes it by its id.
        tvPickPhoto.setText("从相册选取");

        tvPickPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);

        photoDialog.setContentView(dialogContentView);
    }

    /**
     * 打开巡河轨迹
     */
    private void openPatrolTrack() {
        // An empty track, including one not loaded because the trace request failed, only shows a
        // toast.
        if (patrolTrack.size() == 0) {
            ToastUtils.showShortUncenteredReusableToast("巡河无轨迹");
            return;
        }

        Intent intent = new Intent(this, PatrolTrackActivity.class);
        intent.putExtra("patrolRegionType", patrolRegionType);
        intent.putExtra("isGCJ", isGcj);
        // The cast needs patrolTrack to be an ArrayList at runtime; it is one at start, and after
        // loading it is whatever list the trace bean returned.
        intent.putParcelableArrayListExtra("patrol", (ArrayList<? extends Parcelable>) patrolTrack);
        // Type "1" sends the regions wrapped in a DataBean as JSON, type "2" sends the start point
        // and effective range, and other values send neither.
        switch (patrolRegionType) {
            case "1":
                InspectLogTraceBean.DataBean bean = new InspectLogTraceBean.DataBean(patrolRegions);
                intent.putExtra("json", new Gson().toJson(bean));
                break;
            case "2":
                intent.putExtra("startLon", startLon);
                intent.putExtra("startLat", startLat);
                intent.putExtra("effectiveRange", effectiveRange);
                break;
        }
        startActivity(intent);
    }

    /**
     * 提交巡查日志
     */
    private void submitInspectLog() {
        // The buffers already hold comma-joined server names, e.g. "a.jpg,b.jpg", when
        // onUploadDone calls this.
        InspectParamBean paramBean = new InspectParamBean();
        paramBean.setPatrolStartImage(patrolStartImages.toString());
        paramBean.setPatrolEndImage(patrolEndImages.toString());
        paramBean.setRecordId(recordId);

        OkHttpUtils
                .postString()
                .url(ApiConfig.baseUrl + "/duty/App/public_patrol_log/end_patrol")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        // The dialog, kept open since the uploads started, is closed on error and
                        // on every response.
                        progressDialog.dismiss();
                        ToastUtils.showShortUncenteredReusableToast("提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // 20000 is the success code: a finishInspect event is posted on
                            // EventBus, then a present data object opens the hint screen with its
                            // score (optInt gives 0 when missing) and this screen waits for
                            // REQUEST_INSPECT_FINISH; without data it closes at once.
                            if (20000 == code) {
                                EventBus.getDefault().post(new MessageEvent("finishInspect"));
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null) {
                                    startActivityForResult(new Intent(InspectLogSubmitActivity.this,
                                            InspectFinishHintActivity.class).putExtra("score",
                                            dataObject.optInt("score")), REQUEST_INSPECT_FINISH);
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                // Any other code hands the server message to
                                // AppUtils2.handleResponse and the screen stays open for another
                                // try.
                                String message = jsonObject.optString("message");
                                AppUtils2.handleResponse(InspectLogSubmitActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获得问题列表
     */
    private void loadProblemList() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/duty/water_issue/open/public/issue/byRecordId")
                .addParams("recordId", recordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadList" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        onLoadDone();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Rows are replaced only when data is non-empty, so an empty success keeps
                        // whatever the adapter holds; the refresh path clears it beforehand.
                        PatrolRecordProblemListBean listBean = new Gson().fromJson(response, PatrolRecordProblemListBean.class);
                        if (20000 == listBean.getCode()) {
                            if (listBean.getData().size() > 0){
                                problemAdapter.setNewData(listBean.getData());
                            }
                        } else {
                            AppUtils2.handleResponse(InspectLogSubmitActivity.this, listBean.getMessage());
                        }
                        // onLoadDone runs on every path, error included, so the counter always
                        // reaches zero and the dialog closes.
                        onLoadDone();
                    }
                });
    }

    /**
     * 获取巡河轨迹
     */
    private void loadTraceDetail() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/duty/App/public_patrol_trace/trace_detail_by_recordId")
                .addParams("recordId", recordId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        Logger.e("loadTraceData = " + e);
                        onLoadDone();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        InspectLogTraceBean logBean = new Gson().fromJson(response, InspectLogTraceBean.class);
                        if (20000 == logBean.getCode()) {
                            InspectLogTraceBean.DataBean traceBean = logBean.getData();
                            // Only the text before the first space is shown, e.g. "D T" shows "D";
                            // a value with no space is shown whole.
                            String[] dateTime = traceBean.getNowTime().split(" ");
                            tvDate.setText(dateTime[0]);

                            // 轨迹相关信息
                            if (traceBean.getPatrolTraceGcj().size() > 0) { // 高德坐标
                                patrolTrack = traceBean.getPatrolTraceGcj();
                                isGcj = true;
                            } else if (traceBean.getPatrolTrace().size() > 0) { // 原始坐标
                                patrolTrack = traceBean.getPatrolTrace();
                                isGcj = false;
                            }

                            patrolRegionType = traceBean.getPatrolRegionType();
                            switch (patrolRegionType) {
                                case "1":
                                    patrolRegions = traceBean.getPatrolRegion();
                                    break;
                                case "2":
                                    startLon = traceBean.getStartLon();
                                    startLat = traceBean.getStartLat();
                                    effectiveRange = traceBean.getEffectiveRange();
                                    break;
                            }
                        } else {
                            AppUtils2.handleResponse(InspectLogSubmitActivity.this, logBean.getMessage());
                        }
                        // Called on both branches so a non-20000 code still counts toward closing
                        // the dialog.
                        onLoadDone();
                    }
                });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 文件创建
        photoUri = AppUtils2.createImageUri(this, photoFileNameFormat);
        // 相机相关设置，并打开
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera saves the full image to photoUri, and the read grant lets it open that uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 打开相册
     */
    private void openGalleryPicker() {
        // Images only, counted selection, at most one pick, filtered by ImageSizeFilter; the
        // result comes back under REQUEST_PICK_PHOTO.
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(320,320,5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85F)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_PHOTO);
    }

    /**
     * 打开上报界面
     */
    private void openReportActivity() {
        // The report screen gets the water details and recordId as associateId; returning with
        // REQUEST_REPORT_PROBLEM reloads the list so the new problem appears.
        startActivityForResult(new Intent(InspectLogSubmitActivity.this,
                PatrollingRiverReportActivity.class).putExtra("waterId", waterId)
                .putExtra("waterInsId", waterInsId)
                .putExtra("waterType", waterType)
                .putExtra("waterName", waterName)
                .putExtra("reportMethod", reportMethod)
                .putExtra("associateId", recordId), REQUEST_REPORT_PROBLEM);
    }

    private void onLoadDone() {
        // Decrements the shared counter and closes the dialog at zero or below, e.g. 2 → 1 after
        // the trace, 1 → 0 after the list; "<=" keeps the dialog from staying open if extra calls
        // push the count negative.
        if (--pendingLoadCount <= 0) {
            progressDialog.dismiss();
        }
    }

    /**
     * 申请相机和存储权限，成功后打开相机
     */
    private void requestCameraPermission() {
        // Camera and storage are requested together; RxPermissions emits true only when every
        // requested permission is granted, otherwise the explanation dialog is shown.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            takePhoto();
                        } else {
                            AppUtils2.showPermissionDialog(InspectLogSubmitActivity.this,
                                    "我们需要拍照和存储权限才能拍照，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(InspectLogSubmitActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The gallery needs storage only; a denial shows the explanation dialog instead of the picker.
     */
    private void requestStoragePermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            openGalleryPicker();
                        } else {
                            AppUtils2.showPermissionDialog(InspectLogSubmitActivity.this,
                                    "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(InspectLogSubmitActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 为控件绑定点击事件
     */
    private void bindClickListeners() {
        // 查看巡河轨迹
        RxView.clicks(tvTrace)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst passes the first click and drops others for the next 3
                        // seconds, so a double tap can't open two track screens.
                        openPatrolTrack();
                    }
                });
        // 拍照：人+河
        RxView.clicks(llTakeRiverWithPerson)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sets the slot before the chooser opens; the camera or gallery result
                        // later reads this flag to decide where the photo goes.
                        isRiverFace = false;
                        photoDialog.show();
                    }
                });
        // 拍照，河
        RxView.clicks(llTakeRiverFace)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same as the handler above, but photos from this chooser go to the river
                        // surface slot.
                        isRiverFace = true;
                        photoDialog.show();
                    }
                });
        // “+”号，打开上报界面并处理返回结果
        RxView.clicks(ivAddProblem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Throttled to one click per second so the report screen isn't started
                        // twice.
                        openReportActivity();
                    }
                });
        // 完成巡查
        RxView.clicks(tvSubmit)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The 3-second throttle only stops rapid repeats; a tap after that window
                        // while uploads are still running starts another round.
                        uploadPhotosAndSubmit();
                    }
                });
    }

    private void uploadPhotosAndSubmit() {
        // Counter, success flag and both buffers are reset before the checks, so names from an
        // earlier failed attempt are never sent again.
        pendingLoadCount = 0;
        uploadSucceeded = true;
        patrolStartImages.delete(0, patrolStartImages.length()); // 清空当前记录
        patrolEndImages.delete(0, patrolEndImages.length());
        // Both slots need at least one photo; returning here leaves the counter at 0 and no
        // request is made.
        if (riverWithPersonUris.size() == 0) {
            ToastUtils.showShortUncenteredReusableToast("请先上传人与河道照片");
            return;
        }
        if (riverFaceUris.size() == 0) {
            ToastUtils.showShortUncenteredReusableToast("请先上传河道河面照片");
            return;
        }
        progressDialog.show();
        // The counter becomes the total photo count, e.g. one photo in each slot gives 2; each
        // upload callback lowers it through onUploadDone.
        if (riverWithPersonUris.size() > 0) pendingLoadCount += riverWithPersonUris.size();
        if (riverFaceUris.size() > 0) pendingLoadCount += riverFaceUris.size();

        // The boolean sends names to patrolStartImages for the person-with-river slot and to
        // patrolEndImages for the river surface slot.
        uploadCompressed(riverWithPersonUris, true);
        uploadCompressed(riverFaceUris, false);
    }

    private void onUploadDone() {
        // Only the last callback to finish acts: if every upload succeeded it posts end_patrol,
        // which closes the dialog itself; otherwise it just closes the dialog, e.g. two uploads
        // with one failure end here with no submit.
        if (--pendingLoadCount <= 0) {
            if (uploadSucceeded) {
                submitInspectLog();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 压缩图片并上传
     */
    private void uploadCompressed(List<Uri> uris, boolean isRiverWithPerson) {
        List<String> photoPaths = new ArrayList<>();
        for (Uri uri : uris) {
            // On API 19 and above the real file path is resolved through AppUtils2; older versions
            // use the uri's path part.
            String path = Build.VERSION.SDK_INT >= 19 ? AppUtils2.getImageRealPath(this, uri) : uri.getPath();
            photoPaths.add(path);
        }

        // Each photo is compressed into the cache "thumbnail" folder under a millisecond-timestamp
        // name; if no compressed file appears, the original file is uploaded instead.
        for (int i = 0; i < photoPaths.size(); i++) {
            String photoPath = photoPaths.get(i);
            File fileOriginal = new File(photoPath);
            // 压缩图片
            String tempPicUrl = CacheUtils.getCacheDir(this)
                    + "thumbnail" + File.separator
                    + System.currentTimeMillis() + ".jpg";
            String newImageFilePath = ImageCompressUtils.compress(photoPath, tempPicUrl, 50);
            File fileCompress = new File(newImageFilePath);
            // The upload name is taken from the original path after its last '/', e.g.
            // "/dir/photo1.jpg" gives "photo1.jpg", even when the compressed file is sent.
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            if (fileCompress.exists()) {
                // The 1-based position, e.g. 1 for the first photo, is passed as imageIndex.
                uploadFile(fileName, fileCompress, i + 1, isRiverWithPerson);
            } else {
                uploadFile(fileName, fileOriginal, i + 1, isRiverWithPerson);
            }
        }
    }

    /**
     * 预览图片
     * @param position 默认索引
     */
    private void previewPhotos(List<Uri> uris, int position) {
        if (uris.size() > 0) {
            // The uris are turned into file paths the same way as for upload before being handed
            // to the image viewer.
            List<String> photoUris = new ArrayList<>();
            for (Uri uri : uris) {
                String photoUri = Build.VERSION.SDK_INT >= 19 ? AppUtils2.getImageRealPath(this, uri) : uri.getPath();
                photoUris.add(photoUri);
            }
            AppUtils2.openImagePicker(this, photoUris, position);
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String fileName, File file, int imageIndex, boolean isRiverWithPerson) {
        // Multipart upload in the "file" field with filePathType "1" and a 20-second connect
        // timeout.
        OkHttpUtils
                .post()
                .url(ApiConfig.baseUrl + "/file/open/upload/files/all_sources")
                .addFile("file", fileName, file)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showToast("图片上传失败");
                        // A network error marks the whole submit as failed but still counts down,
                        // so the dialog can close.
                        uploadSucceeded = false;
                        onUploadDone();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean uploadFileResultBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        // On 20000 the first returned server name is added to its slot's buffer;
                        // names join in the order callbacks arrive, which can differ from photo
                        // order.
                        if (20000 == uploadFileResultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> dataBeans = uploadFileResultBean.getData();
                            if (dataBeans.size() > 0) {
                                if (isRiverWithPerson) {
                                    appendFileName(patrolStartImages, dataBeans);
                                } else {
                                    appendFileName(patrolEndImages, dataBeans);
                                }
                            }
                        } else {
                            // Any other code shows the server message and marks the submit as
                            // failed; the count still goes down below.
                            AppUtils2.handleResponse(InspectLogSubmitActivity.this, uploadFileResultBean.getMessage());
                            uploadSucceeded = false;
                        }
                        onUploadDone();
                    }
                });
    }

    private void appendFileName(StringBuffer fileName, List<UploadFileResultBean.DataBean> dataBeans) {
        // Comma-joins names: the first goes in bare and later ones get a leading comma, e.g.
        // "a.jpg" then "a.jpg,b.jpg"; only element 0 of dataBeans is read, and the caller checks
        // the list is non-empty.
        if (fileName.length() == 0) {
            fileName.append(dataBeans.get(0).getServiceFileName());
        } else {
            fileName.append("," + dataBeans.get(0).getServiceFileName());
        }
    }

    private void showCapturedPhoto(Uri uri) {
        String path = Build.VERSION.SDK_INT >= 19 ? AppUtils2.getImageRealPath(this, uri) : uri.getPath();
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // The uri is added to the slot chosen by isRiverFace; the thumbnail always loads element
        // 0, so later photos in a slot don't replace it.
        if (isRiverFace) {
            llRiverFace.setVisibility(View.VISIBLE);
            llTakeRiverFace.setVisibility(View.GONE);
            riverFaceUris.add(uri);
            Glide.with(this).load(riverFaceUris.get(0)).apply(requestOptions).into(ivRiverFace);
        } else {
            llRiverWithPerson.setVisibility(View.VISIBLE);
            llTakeRiverWithPerson.setVisibility(View.GONE);
            riverWithPersonUris.add(uri);
            Glide.with(this).load(riverWithPersonUris.get(0)).apply(requestOptions).into(ivRiverWithPerson);
        }
        try {
            // The photo is also put into the MediaStore gallery, titled with the path from its
            // last '/', slash included, e.g. "/dir/photo1.jpg" gives "/photo1.jpg", and a media
            // scan of the path is broadcast.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    path, path.substring(path.lastIndexOf("/")), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = Uri.parse(path);
            intent.setData(imageUri);
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void handleGalleryUris(List<Uri> uris) {
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            // Below API 19 the path is resolved with getImagePath2 instead of the uri's path part
            // used elsewhere.
            String path = Build.VERSION.SDK_INT >= 19 ? AppUtils2.getImageRealPath(this, uri) : AppUtils2.getImagePath2(this, uri);
            addPhotoPath(path);
        }
    }

    /**
     * 显示图片
     */
    private void addPhotoPath(String path) {
        // A null path, one AppUtils2 couldn't resolve, adds nothing and shows a failure toast.
        if (path != null) {
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            Uri uri = Uri.parse(path);
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            if (isRiverFace) {
                llRiverFace.setVisibility(View.VISIBLE);
                llTakeRiverFace.setVisibility(View.GONE);
                riverFaceUris.add(uri);
                Glide.with(this).load(riverFaceUris.get(0)).apply(requestOptions).into(ivRiverFace);
            } else {
                llRiverWithPerson.setVisibility(View.VISIBLE);
                llTakeRiverWithPerson.setVisibility(View.GONE);
                riverWithPersonUris.add(uri);
                Glide.with(this).load(riverWithPersonUris.get(0)).apply(requestOptions).into(ivRiverWithPerson);
            }
        } else {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        }
    }

    private View createEmptyView() {
        // This view is given to the adapter in initView and shows only while the problem list is
        // empty, prompting the user to add one with the button below.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_patrol_no_report, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_content);
        tvEmpty.setText("当前还未上报问题，您可点击下方按钮添加");
        return emptyView;
    }
}
