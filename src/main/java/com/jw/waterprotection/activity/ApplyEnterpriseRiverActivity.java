/*
 * Runs a two-page application form for an enterprise applicant tied to a river segment, then
 * submits it with one uploaded photo. Page one collects the name, an administrative division
 * (insId), a river segment picked in SelectRiverActivity (waterId, waterName, waterType) and a
 * photo from the camera or gallery (photoUri). "Next" validates these and swaps to page two, which
 * collects company, license, political status, the legal person's mobile with an SMS code, and a
 * consent checkbox. Submit validates page two, uploads the photo, and only after the upload
 * callback posts the application JSON carrying the server file name. An SMS countdown runs on a
 * background thread that posts to a main-thread Handler, and a stored timestamp lets it resume
 * when the activity restarts.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ApplyIdentityParamBean;
import com.jw.waterprotection.bean.ApplyRiverFolkSelectTypeBean;
import com.jw.waterprotection.bean.SelectRegisterInstitutionBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.bean.VerificationCodeParamBean;
import app.config.ApiConfig;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.dialog.VolunteerApplyReviewDialogFragment;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.ImageCompressUtils;
import app.util.ImageSizeFilter;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyEnterpriseRiverActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.et_name)
    public EditText tvUserName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_company)
    public EditText etCompany;
    @BindView(R.id.et_business_license)
    public EditText etLicense;
    @BindView(R.id.et_legal_mobile)
    public EditText etLegalMobile;
    @BindView(R.id.et_verificationCode)
    public EditText etVerificationCode;
    @BindView(R.id.tv_verificationCode)
    public TextView tvVerificationCode;
    @BindView(R.id.iv_select_photo)
    public ImageView ivSelectPhoto;
    @BindView(R.id.scrollView_one)
    public NestedScrollView scrollViewOne;
    @BindView(R.id.tv_scheme)
    public TextView tvScheme;
    @BindView(R.id.scrollView_two)
    public NestedScrollView scrollViewTwo;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.img_delete)
    public ImageView ivDeletePhoto;
    @BindView(R.id.tv_select_institution)
    public TextView tvSelectInstitution;
    @BindView(R.id.tv_select_river)
    public TextView tvSelectRiver;
    @BindView(R.id.tv_politicalOutlook)
    public TextView tvPolitical;

    /**
     * Rebuilt on every showPhotoDialog call; onClick dismisses it before asking for permissions.
     */
    public Dialog takePhotoDialog;
    /**
     * The three request codes are routed in onActivityResult to the camera, gallery and
     * river-selection results.
     */
    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_PICK_PHOTO = 101;
    public static final int REQUEST_SELECT_RIVER = 20;
    /**
     * Shared by the submit chain: validateAndSubmit shows it, and finishPendingUpload or
     * submitApplication dismisses it. The other requests use their own local dialogs.
     */
    public ProgressDialog progressDialog;
    public String photoNameFormat = "photo%d.jpg";
    /**
     * The photo that page one requires; null means no photo. startCamera sets it before the camera
     * writes there, so it is saved in onSaveInstanceState for the capture result.
     */
    public Uri photoUri;
    /**
     * Parallel lists filled together from one response, so index i of the labels matches index i
     * of PoliticaLlistCode; the popup relies on this to map a tapped row to its code.
     */
    public List<String> PoliticaLlist = new ArrayList<>();
    public List<String> PoliticaLlistCode = new ArrayList<>();
    /**
     * Code of the chosen political status, set by the popup and sent with the application; the
     * text in tvPolitical is what validation checks.
     */
    public String riverPolitical_outlook_code = "";
    /**
     * Division id that gates river selection and the next step, and that is sent with the
     * application. It is set by the automatic load and by the division dialog.
     */
    public String insId = "";
    public String waterId = "";
    public String waterType = "";
    public String waterName = "";
    /**
     * Preset values handed to the division dialog; only loadInstitution2 writes them, so a later
     * manual choice does not change the preset.
     */
    public String selectedInsId;
    public String selectedInsName;
    /**
     * Seconds left on the SMS button, decremented by the countdown thread and reset by
     * sendVerificationCode and onStart.
     */
    public long countdown = 60;
    /**
     * Kept so startCountdownTimer can refuse to start a second thread while one is still running.
     */
    private Thread countdownThread;
    /**
     * Snapshot taken in startCamera so a cancelled capture can put the earlier photo back.
     */
    private Uri previousPhotoUri;
    public static final int COUNTDOWN_MESSAGE = 0;//倒计时
    public static final int COUNTDOWN_FINISH_HANDLER = 1;//倒计时结束
    //验证码倒计时
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_MESSAGE:
                    tvVerificationCode.setText(countdown + "s");
                    break;
                case COUNTDOWN_FINISH_HANDLER:
                    tvVerificationCode.setEnabled(true);
                    tvVerificationCode.setText("获取验证码");
                    break;
            }
        }
    };

    @Override
    public void initListener() {
        // The division is preset only when both the province id and the current city id are
        // non-empty; otherwise the user must pick it in the dialog.
        if (!TextUtils.isEmpty(AppUtils2.getProvinceId()) && !TextUtils.isEmpty(AppUtils2.getCurrentCityId()))
            loadInstitution2();
    }

    @Override
    public void initData() {
        tvUserName.setText(AppUtils2.getDisplayName());
        tvPhone.setText(AppUtils2.getPhone());
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(ApplyEnterpriseRiverActivity.this);

        // Underlines the guide link text so it reads as tappable.
        tvScheme.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initEvent();

    }

    private void initEvent() {
        //点击事件
        RxView.clicks(tvPolitical)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if (PoliticaLlist.size() == 0) {
                        loadPoliticalStatus();
                    } else {
                        showPopupList(tvPolitical, PoliticaLlist);
                    }

                });

        // A 3-second throttle keeps repeated taps from starting several uploads and submissions
        // while one is in flight.
        RxView.clicks(tvSubmit)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    validateAndSubmit();
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The camera writes to the uri passed as EXTRA_OUTPUT, so the result intent's
                    // data is not read here.
                    showCapturedPhoto(photoUri);
                } else {
                    // A cancelled capture restores the photo shown before, or null if there was
                    // none, so the next-step check matches the preview.
                    photoUri = previousPhotoUri;
                }
                break;
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picker is limited to one item, so the list normally holds a single uri.
                    List<Uri> paths = Matisse.obtainResult(data);
                    onPhotosPicked(paths);
                }
                break;
            case REQUEST_SELECT_RIVER:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The three extras come back from SelectRiverActivity; waterId feeds the
                        // next-step check and all three are sent with the application.
                        waterId = data.getStringExtra("waterId");
                        waterName = data.getStringExtra("waterName");
                        waterType = data.getStringExtra("waterType");
                        // A null name shows an empty label, which then fails the river check on
                        // "Next".
                        tvSelectRiver.setText(TextUtils.isEmpty(waterName) ? "" : waterName);
                    }
                }
                break;


        }
    }


    //获取政治面貌
    private void loadPoliticalStatus() {
        // The dialog cannot be cancelled, so the user waits for the response or error callback,
        // which dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Both lists are cleared before the request so a repeat fetch does not append duplicates
        // or shift the label/code pairing.
        PoliticaLlist.clear();
        PoliticaLlistCode.clear();
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/protect_user/identity/role/political_status")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        ApplyRiverFolkSelectTypeBean beanRemote = new Gson().fromJson(response, ApplyRiverFolkSelectTypeBean.class);
                        // 20000 is the code the requests here treat as success; any other code has
                        // its message passed to AppUtils2.handleResponse.
                        if (20000 == beanRemote.getCode()) {
                            if (beanRemote.getData().size() > 0) {
                                for (ApplyRiverFolkSelectTypeBean.DataBean bean1 : beanRemote.getData()) {
                                    PoliticaLlist.add(bean1.getParamValue());
                                    PoliticaLlistCode.add(bean1.getParamCode());
                                }
                                showPopupList(tvPolitical, PoliticaLlist);
                            } else {
                                ToastUtils.showText("暂无数据");
                            }
                        } else {
                            AppUtils2.handleResponse(ApplyEnterpriseRiverActivity.this, beanRemote.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showTextRes(R.string.request_failed);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 处理图片
     */
    private void onPhotosPicked(List<Uri> paths) {
        // Only the first picked uri is kept, and it becomes the photo for the next-step check
        // before its path is resolved.
        photoUri = paths.get(0);

        //获取图片的真实路径
        String resultPath;
        // From KitKat on, the content uri is resolved through AppUtils2.getImageRealPath; earlier
        // versions use getImagePath2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resultPath = AppUtils2.getImageRealPath(ApplyEnterpriseRiverActivity.this, photoUri);
        } else {
            resultPath = AppUtils2.getImagePath2(ApplyEnterpriseRiverActivity.this, photoUri);
        }
        showSelectedPhoto(resultPath);
    }

    private void showSelectedPhoto(String resultPath) {

        if (resultPath != null) {

            if (!resultPath.contains("file://")) {
                resultPath = "file://" + resultPath;
            }
            Uri uri = Uri.parse(resultPath);

            // Disk and memory caches are skipped so the preview is always decoded from the current
            // file rather than a cached bitmap.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(ApplyEnterpriseRiverActivity.this)
                    .load(uri)
                    .apply(options)
                    .into(ivSelectPhoto);
            ivDeletePhoto.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showText("失败");
        }
    }

    /**
     * Shows the captured photo straight from its uri, then adds the file to MediaStore and sends a
     * media-scan broadcast for it. The resolved path is used only for that registration.
     */
    private void showCapturedPhoto(Uri uri) {

        String resultPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resultPath = AppUtils2.getImageRealPath(ApplyEnterpriseRiverActivity.this, uri);
        } else {
            resultPath = uri.getPath();
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(ApplyEnterpriseRiverActivity.this)
                .load(uri)
                .apply(options)
                .into(ivSelectPhoto);
        ivDeletePhoto.setVisibility(View.VISIBLE);

        try {
            // The title argument is the path from its last slash on, slash included:
            // "/dcim/photo1.jpg" gives "/photo1.jpg". insertImage can throw FileNotFoundException,
            // which is caught below.
            MediaStore.Images.Media.insertImage(ApplyEnterpriseRiverActivity.this.getContentResolver(),
                    resultPath, resultPath.substring(resultPath.lastIndexOf("/")), null);
            Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.fromFile(new File(resultPath)));
            ApplyEnterpriseRiverActivity.this.sendBroadcast(intent);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the divisions under the user's province and presets the one whose insId equals the
     * current city id. It fills the label, insId and the dialog preset fields.
     */
    private void loadInstitution2() {
        final ProgressDialog progressDialog = new ProgressDialog(ApplyEnterpriseRiverActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/user/open/ins/get_ins_by_parent_id_select")
                .addParams("parentId", AppUtils2.getProvinceId())//上一级区划获取当前区划的信息
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        SelectRegisterInstitutionBean ins_listBean = new Gson().fromJson(response, SelectRegisterInstitutionBean.class);
                        if (20000 == ins_listBean.getCode()) {
                            List<SelectRegisterInstitutionBean.DataBean> insListBeans = ins_listBean.getData();
                            if (insListBeans.size() > 0) {
                                SelectRegisterInstitutionBean.DataBean inSbean = null;

                                for (SelectRegisterInstitutionBean.DataBean bean : insListBeans) {
                                    if (bean.getInsId().equals(AppUtils2.getCurrentCityId())) {
                                        inSbean = bean;
                                        break;
                                    }
                                }
                                // With no matching division nothing is preset; insId stays empty,
                                // so river selection and "Next" ask the user to choose a division.
                                if (inSbean == null) {
                                    return;
                                }
                                tvSelectInstitution.setText(inSbean.getInsName());
                                // insId is set together with the preset fields so river selection
                                // becomes available without opening the dialog.
                                selectedInsId = AppUtils2.getCurrentCityId();
                                insId = selectedInsId;

                                selectedInsName = inSbean.getInsName();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logged; failure here leaves the division unset, and the user can
                        // still choose it manually.
                        com.orhanobut.logger.Logger.e("loadInstitution() Exception : " + e);
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_enterprise_river;
    }

    @OnClick({R.id.iv_back, R.id.tv_select_river, R.id.iv_select_photo, R.id.tv_scheme,
            R.id.tv_next, R.id.img_delete, R.id.tv_select_institution, R.id.tv_verificationCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_delete:
                // Clearing photoUri makes the next-step check fail again until a new photo is
                // chosen.
                photoUri = null;
                ivDeletePhoto.setVisibility(View.GONE);
                ivSelectPhoto.setImageResource(R.mipmap.icon_upload_photo);
                break;
            case R.id.iv_select_photo:
                showPhotoDialog();
                break;
            case R.id.tv_scheme:
                // Opening the guide also ticks the consent box that validateAndSubmit requires.
                if (!checkbox.isChecked()) {
                    checkbox.setChecked(true);
                }
                startActivity(new Intent(this, ApplicationGuideActivity.class));
                break;
            case R.id.tv_select_institution:  //选择区划
                showInstitutionDialog();
                break;

            case R.id.tv_next:
                // Checks run in order (name, division, river, photo), and only the first failure
                // is reported.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    ToastUtils.showText("请输入姓名");
                } else if (TextUtils.isEmpty(insId)) {
                    ToastUtils.showText("请先选择区划");
                } else if (TextUtils.isEmpty(waterId) || TextUtils.isEmpty(tvSelectRiver.getText().toString())) {
                    ToastUtils.showText("请先选择河段");
                } else if (photoUri == null) {

                    ToastUtils.showText("请先上传照片");
                } else {

                    // Moves to page two by swapping both scroll views and the bottom buttons;
                    // onBackPressed swaps them back.
                    scrollViewOne.setVisibility(View.GONE);
                    scrollViewTwo.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.tv_select_river:
                // Both the label and insId must be set, and both are passed on so
                // SelectRiverActivity lists rivers for that division.
                if (!TextUtils.isEmpty(tvSelectInstitution.getText().toString()) && !TextUtils.isEmpty(insId)) {
                    Intent intent = new Intent(ApplyEnterpriseRiverActivity.this, SelectRiverActivity.class)
                            .putExtra("insId", insId)
                            .putExtra("insName", tvSelectInstitution.getText().toString());
                    startActivityForResult(intent, REQUEST_SELECT_RIVER);
                } else {
                    ToastUtils.showText("请先选择所属区划");
                }
                break;
            case R.id.tv_verificationCode:

                sendVerificationCode();
                break;
        }
    }


    /**
     * Validates the mobile number, asks the server to send a code, and on success starts the
     * 60-second lockout on the send button.
     */
    private void sendVerificationCode() {
        final String mobile = etLegalMobile.getText().toString();

        // A bad number sets a field error and sends nothing.
        if (TextUtils.isEmpty(mobile) || !AppUtils2.isPhoneNumber(mobile)) {
            etLegalMobile.requestFocus();
            etLegalMobile.setError("请输入正确的手机号码");
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            OkHttpUtils.postString()
                    .url(ApiConfig.baseUrl + "/user/open/sms/applet_send_code")
                    .content(new Gson().toJson(new VerificationCodeParamBean(mobile)))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (20000 == jsonObject.optInt("code")) {
                                    ToastUtils.showText("发送成功");
                                    //当前时间(获取当前系统时间)
                                    PreferenceHelper.putString(ApplyEnterpriseRiverActivity.this, "confirmTimeApply", System.currentTimeMillis() + "");
                                    // The button must be disabled before the thread starts,
                                    // because the countdown loop runs only while the button is
                                    // disabled and would exit at once otherwise.
                                    tvVerificationCode.setEnabled(false);
                                    countdown = 60;
                                    startCountdownTimer();
                                } else {
                                    AppUtils2.handleResponse(ApplyEnterpriseRiverActivity.this, jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dismissed after parsing, including when the body is not valid JSON.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showTextRes(R.string.request_failed);
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // On page two, Back returns to page one and keeps what was entered; only on page one does
        // it leave the activity.
        if (scrollViewTwo.getVisibility() == View.VISIBLE) {
            scrollViewTwo.setVisibility(View.GONE);
            scrollViewOne.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选择图片
     */
    private void showPhotoDialog() {
        // Reuses the capture layout and relabels its second option as a gallery pick. The
        // activity's onClick handles both options.
        takePhotoDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.take_photo_dialog, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv_dialog_takePhoto);
        TextView tv2 = (TextView) v.findViewById(R.id.tv_dialog_recordVideo);
        tv2.setText("从相册选取");
        tv2.setOnClickListener(this);
        tv1.setOnClickListener(this);
        takePhotoDialog.setContentView(v);
        takePhotoDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_takePhoto:
                // Each option closes the dialog first, then asks for the permissions its source
                // needs.
                if (takePhotoDialog.isShowing()) {
                    takePhotoDialog.dismiss();
                }
                //拍照
                requestCameraPermission();
                break;
            case R.id.tv_dialog_recordVideo:
                if (takePhotoDialog.isShowing()) {
                    takePhotoDialog.dismiss();
                }
                requestStoragePermission();
                break;

        }
    }


    /**
     * 更具指定的保存路径以及图片名称拍照获取图片
     */
    private void startCamera() {
        // Keeps the current photo so onActivityResult can restore it if the capture is cancelled.
        previousPhotoUri = photoUri;
        // photoUri points at the new file before the camera starts, so it is what gets saved if
        // the activity is recreated meanwhile.
        photoUri = AppUtils2.createImageUri(ApplyEnterpriseRiverActivity.this, photoNameFormat);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置读取Uri的权限
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//指定开启系统相机的Action
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }


    /**
     * 打开相册选择照片
     */
    private void openGalleryPicker() {
        // Opens the picker for images only, with a single selection; its result comes back under
        // REQUEST_PICK_PHOTO.
        Matisse.from(ApplyEnterpriseRiverActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_PHOTO);
    }


    /**
     * 请求拍照和存储权限
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(ApplyEnterpriseRiverActivity.this);
        // RxPermissions emits one Boolean that is true only when both camera and storage are
        // granted; a refusal shows a dialog explaining the need.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            startCamera();
                        } else {
                            AppUtils2.showPermissionDialog(ApplyEnterpriseRiverActivity.this, "我们需要拍照和存储权限才能拍照，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showText("权限申请出错");
                    }
                });
    }

    /**
     * 申请存取权限
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(ApplyEnterpriseRiverActivity.this);
        // The gallery needs only the storage permission; refusal leads to the explanatory dialog
        // instead of the picker.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            openGalleryPicker();
                        } else {
                            AppUtils2.showPermissionDialog(ApplyEnterpriseRiverActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showText("权限申请出错");
                    }
                });
    }


    /**
     * 机构区划选择
     */
    private void showInstitutionDialog() {
        // The dialog is preset only when loadInstitution2 filled both the id and the name.
        SelectInstitutionDialogFragment dialogFragment1 = SelectInstitutionDialogFragment.newInstance();
        if (!TextUtils.isEmpty(selectedInsId) && !TextUtils.isEmpty(selectedInsName)) {
            dialogFragment1.setInitialInsId(selectedInsId);
            dialogFragment1.setDefaultInsName(selectedInsName);
        }
        dialogFragment1.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(DialogFragment dialog, String insId1, String insName, String insName2) {
                String oldInsName = tvSelectInstitution.getText().toString();
                // Choosing the same name again changes nothing, so an existing river selection is
                // kept.
                if (insName.equals(oldInsName)) {
                    return;//如果新旧值一致
                }
                // A new division updates insId and clears the river label, so the next-step check
                // requires a river from the new division.
                insId = insId1;
                tvSelectInstitution.setText(insName);
                tvSelectRiver.setText("");


            }
        }).show(getSupportFragmentManager(), "selectInstitutionDialog");

    }

    /**
     * The review notice cannot be cancelled; its dismiss callback closes this activity, which ends
     * the application flow.
     */
    private void showReviewDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("name", tvUserName.getText().toString());
        bundle.putString("flag", "企业河长");
        VolunteerApplyReviewDialogFragment dialogFragment = VolunteerApplyReviewDialogFragment.newInstance(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.setOnReviewDismissListener(new VolunteerApplyReviewDialogFragment.OnReviewDismissListener() {
            @Override
            public void onReviewDismiss(DialogFragment dialog) {
                dialog.dismiss();
                finish();
            }
        }).show(getSupportFragmentManager(), "ApplyReviewDialog");
    }


    /**
     * Shows the list as a bottom popup and dims the window to 0.8 alpha until it closes. A tapped
     * row's text goes into the given view.
     */
    private void showPopupList(final TextView view, final List<String> list) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_classify);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        int width = view.getWidth();
        final PopupWindow window = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.8f;
        getWindow().setAttributes(wl);

        window.setAnimationStyle(R.style.DialogFragmentAnimation);
        window.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable and outside-touchable, so a tap outside or Back dismisses it, and the dismiss
        // listener then restores the alpha.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                String data = list.get(position);
                view.setText(data);
                // Only the political-status view records a code, using the same index into the
                // parallel code list.
                if (view.getId() == R.id.tv_politicalOutlook) {
                    //政治面貌选择
                    riverPolitical_outlook_code = PoliticaLlistCode.get(position);
                }

                window.dismiss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();


        // Resumes the SMS lockout if the last send was under 60 s ago. Example: sent 25,900 ms ago
        // gives 25,900 − 60,000 < 0, and integer division gives 25, so countdown = 35.
        String lastTime = PreferenceHelper.getString(ApplyEnterpriseRiverActivity.this, "confirmTimeApply");
        if (!TextUtils.isEmpty(lastTime)) {
            long lastTimems = Long.parseLong(lastTime);//上次点击时间
            long time = System.currentTimeMillis() - lastTimems;//两次相差时间差
            // At 60 s or more nothing is done and the button keeps its current state.
            if (time - 60 * 1000 < 0) {
                tvVerificationCode.setEnabled(false);
                countdown = 60 - time / 1000;
                startCountdownTimer();

            }
        }
    }


    /**
     * Sent as-is with the application; nothing in this activity assigns it.
     */
    public String extra_file_name = "";
    /**
     * Comma-joined server file names of the uploaded photos; uploadFile clears it before each
     * upload.
     */
    public StringBuffer fileNames = new StringBuffer();
    /**
     * Number of uploads still pending; finishPendingUpload decrements it, and it starts at 1 for
     * the single photo.
     */
    public int fileCount = 1;
    /**
     * Set by each upload callback; decides whether finishPendingUpload submits or just closes the
     * progress dialog.
     */
    public boolean isSuccessUpimg = true;

    /**
     * 提交审核
     */
    private void validateAndSubmit() {


        if (TextUtils.isEmpty(etCompany.getText().toString())) {
            ToastUtils.showText("请先填写企业名称");
        } else if (TextUtils.isEmpty(etLicense.getText().toString())) {
            ToastUtils.showText("请先填写营业执照");
        } else if (TextUtils.isEmpty(tvPolitical.getText().toString())) {
            ToastUtils.showText("请先选择政治面貌");
        } else if (TextUtils.isEmpty(etLegalMobile.getText().toString())) {
            ToastUtils.showText("请先填写法人手机号");
        } else if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
            // A missing code is flagged on the field itself instead of by a toast.
            etVerificationCode.requestFocus();
            etVerificationCode.setError("请填写验证码  ");
        } else if (!checkbox.isChecked()) {
            ToastUtils.showText("请先阅读企业河长须知");
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.show();
            uploadSelectedPhoto();

        }


    }

    /**
     * 上传已经选择的照片
     */
    private void uploadSelectedPhoto() {
        // Resolves the photo's file path, writes a compressed copy under the cache's thumbnail
        // folder, and uploads the copy if it exists, otherwise the original.
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filePath = AppUtils2.getImageRealPath(ApplyEnterpriseRiverActivity.this, photoUri);
        } else {
            filePath = photoUri.getPath();
        }
        File file = new File(filePath);

        String thumbnailPath = ImageCompressUtils.compressImage(filePath,
                CacheUtils.getCacheDirPath(ApplyEnterpriseRiverActivity.this) + "thumbnail" + File.separator + System.currentTimeMillis() + ".jpg", 50);
        File thumbnailFile = new File(thumbnailPath);
        // The upload keeps the original file name even when the thumbnail is sent:
        // "/dcim/IMG_1.jpg" gives "IMG_1.jpg".
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (thumbnailFile.exists()) {
            uploadFile(fileName, thumbnailFile);
        } else {
            uploadFile(fileName, file);
        }

    }

    /**
     * Builds the application from both pages plus the division, the river fields and the uploaded
     * file names, then posts it as JSON. Success opens the review dialog.
     */
    private void submitApplication() {

        String tvName = tvUserName.getText().toString();
        String company = etCompany.getText().toString();
        String business_license = etLicense.getText().toString();
        String legal_mobile = etLegalMobile.getText().toString();
        String verificationcode = etVerificationCode.getText().toString();

        ApplyIdentityParamBean identityBean = new ApplyIdentityParamBean(tvName, waterId,
                waterType,
                waterName,
                company, business_license, legal_mobile, verificationcode, extra_file_name,
                riverPolitical_outlook_code, "",
                fileNames.toString(), insId);


        OkHttpUtils.postString()
                .url(ApiConfig.baseUrl + "/protect_user/identity/folk_river_head/identity_application_firm")
                .content(new Gson().toJson(identityBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The shared dialog from validateAndSubmit closes here on any response,
                        // which ends the submit chain.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (20000 == jsonObject.optInt("code")) {
                                showReviewDialog();
                            } else {
                                AppUtils2.handleResponse(ApplyEnterpriseRiverActivity.this, jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showTextRes(R.string.request_failed);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Returns early if a countdown thread is alive, so a send and a later onStart cannot run two
     * timers at once.
     */
    private void startCountdownTimer() {
        if (countdownThread != null && countdownThread.isAlive()) {
            return;
        }
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when the button is enabled again or when countdown reaches 0.
                // Starting from 60, each pass decrements, posts a tick and sleeps 1 s, so the
                // button shows 59s down to 0s before re-enabling.
                while (!tvVerificationCode.isEnabled()) {//判断计数是否结束

                    if (countdown <= 0) {
                        // The finish message re-enables the button on the main thread, which also
                        // makes the loop condition false afterwards.
                        countDownHandler.sendEmptyMessage(COUNTDOWN_FINISH_HANDLER);

                        break;
                    } else {
                        countdown--;
                        countDownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE);//发送计数信息
                        SystemClock.sleep(1000);
                    }
                }
            }
        });
        countdownThread.start();
    }

    //所有图片上传结束后，成功则提交申请
    private void finishPendingUpload() {
        // When the last pending upload reports (1 becomes 0), the application is submitted if it
        // succeeded; otherwise the dialog closes and the user can tap submit again.
        if (--fileCount <= 0) {
            if (isSuccessUpimg) {
                submitApplication();
            } else {
                progressDialog.dismiss();
            }
        }
    }


    private void uploadFile(final String imgName, File file) {
        // Clearing first keeps a retried upload from adding a stale name before the new one.
        fileNames.delete(0, fileNames.length());
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "/file/open/upload/files/all_sources")
                .addFile("file", imgName, file)
                .addParams("filePathType", "1")//添加参数
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean resultBean = new Gson().fromJson(response, UploadFileResultBean.class);

                        if (20000 == resultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> dataBeans = resultBean.getData();
                            if (dataBeans.size() > 0) {
                                // The first name is stored bare and later names get a leading
                                // comma, e.g. "a.jpg,b.jpg".
                                if (fileNames.length() == 0) {
                                    fileNames.append(dataBeans.get(0).getServiceFileName());
                                } else {
                                    fileNames.append("," + dataBeans.get(0).getServiceFileName());
                                }

                            }
                            // Reset to true on success so an earlier failed attempt does not block
                            // this submission.
                            isSuccessUpimg = true;
                        } else {
                            isSuccessUpimg = false;
                            AppUtils2.handleResponse(ApplyEnterpriseRiverActivity.this, resultBean.getMessage());
                        }
                        // Both branches report to finishPendingUpload, so the progress dialog is
                        // always closed or handed on to submitApplication.
                        finishPendingUpload();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("图片上传失败");
                        // A network failure counts like a server rejection: no submission, and the
                        // dialog closes.
                        isSuccessUpimg = false;
                        finishPendingUpload();

                    }


                });
    }
}
