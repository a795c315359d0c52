/*
 * Runs a two-page identity application form and sends it to the server. Page one takes the name,
 * the institution, a river section and one photo; page two takes role type, political status,
 * company, office and address. On submit, the photo is compressed and uploaded first. The returned
 * server file name then goes into the JSON application body. The upload callback and the submit
 * step share uploadedFileNames, pendingUploads, uploadSuccess and progressDialog, so the order is
 * always validateAndSubmit, uploadPhoto, uploadFile, onUploadFinished, submitApplication, and then
 * the review dialog that closes the activity.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ApplyIdentityParamBean;
import com.jw.waterprotection.bean.ApplyRiverFolkSelectTypeBean;
import com.jw.waterprotection.bean.SelectRegisterInstitutionBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.dialog.VolunteerApplyReviewDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.MimeType;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.ImageCompressUtils;
import app.util.ImageSizeFilter;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFolkRiverActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ApplyFolkRiver";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_scheme)
    public TextView tvScheme;
    @BindView(R.id.scrollView_one)
    public NestedScrollView scrollViewOne;
    @BindView(R.id.img_delete)
    public ImageView ivDeletePhoto;
    @BindView(R.id.iv_select_photo)
    public ImageView ivSelectPhoto;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_address)
    public EditText etAddress;
    @BindView(R.id.et_company)
    public EditText etCompany;
    @BindView(R.id.et_office)
    public EditText etOffice;
    @BindView(R.id.scrollView_two)
    public NestedScrollView scrollViewTwo;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_select_institution)
    public TextView tvSelectInstitution;
    @BindView(R.id.tv_select_river)
    public TextView tvSelectRiver;
    @BindView(R.id.tv_user_type)
    public TextView tvUserType;
    @BindView(R.id.et_name)
    public EditText tvUserName;
    @BindView(R.id.tv_politicalOutlook)
    public TextView tvPolitical;

    /**
     * Built anew on every showPhotoDialog call; onClick dismisses it before asking for
     * permissions.
     */
    public Dialog photoDialog;

    /**
     * Request codes that onActivityResult routes on: camera capture, album pick, and river
     * selection.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 101;
    public static final int REQUEST_RIVER = 20;
    /**
     * The photo the form will upload; null means no photo and blocks moving to page two. It is
     * saved and restored with the instance state so the camera's output target is not lost if the
     * activity is recreated.
     */
    public Uri photoUri;
    /**
     * Holds the photo from before a camera launch, so a cancelled capture can bring it back.
     */
    private Uri previousPhotoUri;
    public String photoNameFormat = "photo%d.jpg";
    public ProgressDialog progressDialog;
    /**
     * userTypeNames and userTypeCodes are parallel lists: the name at index i is shown in the
     * popup and the code at index i is sent. Both are filled together in server order.
     */
    public List<String> userTypeNames = new ArrayList<>();
    public List<String> userTypeCodes = new ArrayList<>();
    public String userTypeCode = "";
    /**
     * Parallel name and code lists for political status, kept in step the same way as the user
     * type lists.
     */
    public List<String> politicalNames = new ArrayList<>();
    public List<String> politicalCodes = new ArrayList<>();
    public String politicalCode = "";
    /**
     * Set only when loadInstitutions finds the current city; it is then used to preselect that
     * city in the institution dialog.
     */
    public String defaultInsId;
    /**
     * Institution sent with the application and passed to river selection; an empty value blocks
     * river selection.
     */
    public String institutionId = "";
    public String institutionName;
    public String waterId = "";
    public String waterType = "";
    public String waterName = "";
    /**
     * Comma-joined server file names from the upload, e.g. "a.jpg" or "a.jpg,b.jpg"; cleared at
     * the start of each upload.
     */
    public StringBuffer uploadedFileNames = new StringBuffer();
    /**
     * Count of uploads still outstanding. onUploadFinished decrements it and acts once it is zero
     * or below.
     */
    public int pendingUploads = 1;
    /**
     * Outcome of the most recent upload response; onUploadFinished reads it to choose between
     * submitting and giving up.
     */
    public boolean uploadSuccess = true;

    /**
     * Fetches political status options behind a non-cancelable progress dialog. It clears both
     * lists first so a reload never duplicates entries. On success it fills names and codes in
     * matching order and opens the picker.
     */
    private void loadPoliticalStatus() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.show();
        politicalNames.clear();
        politicalCodes.clear();
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/role/political_status")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        pd.dismiss();
                        ApplyRiverFolkSelectTypeBean fromJson = new Gson().fromJson(s, ApplyRiverFolkSelectTypeBean.class);
                        // A code of 20000 is treated as success; any other code's message is
                        // passed to AppUtils2.handleResponse.
                        if (20000 == fromJson.getCode()) {
                            if (fromJson.getData().size() > 0) {
                                Iterator<ApplyRiverFolkSelectTypeBean.DataBean> iterator = fromJson.getData().iterator();
                                while (iterator.hasNext()) {
                                    ApplyRiverFolkSelectTypeBean.DataBean next = iterator.next();
                                    politicalNames.add(next.getParamValue());
                                    politicalCodes.add(next.getParamCode());
                                }
                                showPopupList(tvPolitical, politicalNames);
                            } else
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");
                        } else AppUtils2.handleResponse(ApplyFolkRiverActivity.this, fromJson.getMessage());
                    }
                });
    }

    /**
     * Same fetch-fill-show pattern as loadPoliticalStatus, but for role types. A network error
     * here is only logged and shows no toast.
     */
    private void loadUserTypes() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.show();
        userTypeNames.clear();
        userTypeCodes.clear();
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/folk_river_head/role/list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        com.orhanobut.logger.Logger.e("UserTypeList = " + e);
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        pd.dismiss();
                        ApplyRiverFolkSelectTypeBean fromJson = new Gson().fromJson(s, ApplyRiverFolkSelectTypeBean.class);
                        if (20000 == fromJson.getCode()) {
                            if (fromJson.getData().size() > 0) {
                                Iterator<ApplyRiverFolkSelectTypeBean.DataBean> iterator = fromJson.getData().iterator();
                                while (iterator.hasNext()) {
                                    ApplyRiverFolkSelectTypeBean.DataBean next = iterator.next();
                                    userTypeNames.add(next.getParamValue());
                                    userTypeCodes.add(next.getParamCode());
                                }
                                showPopupList(tvUserType, userTypeNames);
                            } else
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");
                        } else AppUtils2.handleResponse(ApplyFolkRiverActivity.this, fromJson.getMessage());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_folk_river;
    }

    @Override
    public void initListener() {
        if (!TextUtils.isEmpty(AppUtils2.getProvinceId()) && !TextUtils.isEmpty(AppUtils2.getCurrentCityId()))
            loadInstitutions();
    }

    @Override
    public void initData() {
        // Pre-fills the name and phone number; the name stays editable and the phone is a plain
        // TextView.
        tvUserName.setText(AppUtils2.getDisplayName());
        tvPhone.setText(AppUtils2.getPhone());
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucent(this);
        // Underlines the guide link and sets up the throttled click streams.
        tvScheme.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindClicks();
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
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    onCameraResult(photoUri);
                } else photoUri = previousPhotoUri;
                break;
            case REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = com.zhihu.matisse.Matisse.obtainResult(data);
                    onPhotosPicked(uris);
                }
                break;
            case REQUEST_RIVER:
                if (resultCode == RESULT_OK && null != data) {
                    waterId = data.getStringExtra("waterId");
                    waterName = data.getStringExtra("waterName");
                    waterType = data.getStringExtra("waterType");
                    tvSelectRiver.setText(TextUtils.isEmpty(waterName) ? "" : waterName);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (scrollViewTwo.getVisibility() == View.VISIBLE) {
            scrollViewTwo.setVisibility(View.GONE);
            scrollViewOne.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_takePhoto:
                if (photoDialog.isShowing()) photoDialog.dismiss();
                requestCameraPermission();
                break;

            case R.id.tv_dialog_recordVideo:
                if (photoDialog.isShowing()) photoDialog.dismiss();
                requestStoragePermission();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_scheme, R.id.tv_next, R.id.img_delete, R.id.iv_select_photo, R.id.tv_select_river, R.id.tv_select_institution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_scheme:
                // Opening the guide also ticks the agreement box that validateAndSubmit requires.
                if (!checkbox.isChecked()) checkbox.setChecked(true);
                startActivity(new Intent(ApplyFolkRiverActivity.this, ApplicationGuideActivity.class));
                break;
            case R.id.tv_next:
                // Page-one checks run in this order, and the first failure shows a toast and keeps
                // the user on page one.
                if (TextUtils.isEmpty(tvUserName.getText().toString().trim())) {
                    ToastUtils.showShortUncenteredReusableToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvSelectInstitution.getText().toString())) {
                    ToastUtils.showShortUncenteredReusableToast("请先选择所属区划");
                    return;
                }
                // The displayed river text is checked as well as waterId, because changing the
                // institution clears only the text. A stale waterId alone does not pass.
                if (TextUtils.isEmpty(waterId) || TextUtils.isEmpty(tvSelectRiver.getText().toString())) {
                    ToastUtils.showShortUncenteredReusableToast("请先选择河段");
                    return;
                }
                if (photoUri == null) {
                    ToastUtils.showShortUncenteredReusableToast("请先上传照片");
                    return;
                }
                scrollViewOne.setVisibility(View.GONE);
                scrollViewTwo.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.img_delete:
                // Clearing photoUri is enough to block the next step; the placeholder icon
                // replaces the preview.
                photoUri = null;
                ivDeletePhoto.setVisibility(View.GONE);
                ivSelectPhoto.setImageResource(R.mipmap.icon_upload_photo);

                break;
            case R.id.iv_select_photo:
                showPhotoDialog();
                break;
            case R.id.tv_select_river:
                // Rivers are listed per institution, so the selected institution id and name are
                // passed to the river screen.
                if (TextUtils.isEmpty(tvSelectInstitution.getText().toString()) || TextUtils.isEmpty(institutionId)) {
                    ToastUtils.showShortUncenteredReusableToast("请先选择所属区划");
                    return;
                }
                startActivityForResult(new Intent(this, SelectRiverActivity.class)
                        .putExtra("insId", institutionId)
                        .putExtra("insName", tvSelectInstitution.getText().toString()), REQUEST_RIVER);
                break;
            case R.id.tv_select_institution:
                showInstitutionDialog();
                break;
        }
    }

    /**
     * Builds the request body from both pages plus the uploaded file names and posts it as UTF-8
     * JSON. It dismisses the progress dialog opened in validateAndSubmit on either outcome. On
     * code 20000 it shows the review dialog; a body that is not valid JSON is only logged.
     */
    private void submitApplication() {
        ApplyIdentityParamBean bean = new ApplyIdentityParamBean(tvUserName.getText().toString(),
                waterId,
                waterType,
                waterName,
                etOffice.getText().toString(),
                politicalCode,
                etAddress.getText().toString(),
                uploadedFileNames.toString(),
                institutionId,
                tvPhone.getText().toString(),
                etCompany.getText().toString(),
                userTypeCode);
        com.orhanobut.logger.Logger.e("bean" + new Gson().toJson(bean));
        OkHttpUtils.postString()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/folk_river_head/identity_application_folk")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        com.orhanobut.logger.Logger.e("FinallySubmit" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        progressDialog.dismiss();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            if (20000 == jsonObject.optInt("code")) showReviewDialog();
                            else AppUtils2.handleResponse(ApplyFolkRiverActivity.this, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Keeps the current photo in previousPhotoUri before pointing photoUri at a new target,
     * because the camera writes into that URI. onActivityResult needs both to preview or roll
     * back.
     */
    private void openCamera() {
        previousPhotoUri = photoUri;
        photoUri = AppUtils2.createImageUri(this, photoNameFormat);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        // Single-image picker. The Matisse size filter gets 320, 320 and 5242880, and results come
        // back under REQUEST_ALBUM.
        com.zhihu.matisse.Matisse.from(ApplyFolkRiverActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_ALBUM);
    }

    /**
     * Takes the one picked URI as the new photo and resolves it to a file path, using
     * getImageRealPath from KitKat on and getImagePath2 before that, then previews it.
     */
    private void onPhotosPicked(List<Uri> uriList) {
        photoUri = uriList.get(0);
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filePath = AppUtils2.getImageRealPath(this, photoUri);
        } else {
            filePath = AppUtils2.getImagePath2(this, photoUri);
        }
        showPhoto(filePath);
    }

    /**
     * Previews the captured photo straight from its URI. Glide's disk and memory caches are
     * skipped so the image is decoded fresh rather than served from a cache for the same URI. The
     * file is then added to the media store and a scan broadcast is sent.
     */
    private void onCameraResult(Uri photoUri) {
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filePath = AppUtils2.getImageRealPath(this, photoUri);
        } else {
            filePath = photoUri.getPath();
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(ApplyFolkRiverActivity.this)
                .load(photoUri)
                .apply(options)
                .into(ivSelectPhoto);
        ivDeletePhoto.setVisibility(View.VISIBLE);
        try {
            // The title is the path from its last slash onward and keeps the slash; for example
            // "/sdcard/Pictures/photo1.jpg" gives "/photo1.jpg". A missing file is only logged,
            // and the preview is already shown.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), filePath, filePath.substring(filePath.lastIndexOf("/")), null);
            Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scannerIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            scannerIntent.setData(Uri.parse(filePath));
            sendBroadcast(scannerIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showPhoto(String picturePath) {
        if (null != picturePath) {
            Uri uri = Uri.parse(picturePath.contains("file://") ? picturePath : "file://" + picturePath);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(this)
                    .load(uri)
                    .apply(options)
                    .into(ivSelectPhoto);
            ivDeletePhoto.setVisibility(View.VISIBLE);
        } else ToastUtils.showShortUncenteredReusableToast("失败");
    }

    /**
     * Loads the institutions under the saved province and searches them for the saved city id. The
     * first match sets the field text, institutionId and the dialog defaults, then returns. If
     * nothing matches, or the code is not 20000, the field stays empty and the user must pick one.
     */
    private void loadInstitutions() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.show();
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/user/open/ins/get_ins_by_parent_id_select")
                .addParams("parentId", AppUtils2.getProvinceId())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        com.orhanobut.logger.Logger.e("loadInstitution() Exception : " + e);
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        pd.dismiss();
                        SelectRegisterInstitutionBean fromJson = new Gson().fromJson(s, SelectRegisterInstitutionBean.class);
                        if (20000 == fromJson.getCode()) {
                            List<SelectRegisterInstitutionBean.DataBean> data = fromJson.getData();
                            if (data.size() > 0) {
                                Iterator<SelectRegisterInstitutionBean.DataBean> iterator = data.iterator();
                                while (iterator.hasNext()) {
                                    SelectRegisterInstitutionBean.DataBean next = iterator.next();
                                    if (next.getInsId().equals(AppUtils2.getCurrentCityId())) {
                                        tvSelectInstitution.setText(next.getInsName());
                                        defaultInsId = AppUtils2.getCurrentCityId();
                                        institutionId = defaultInsId;
                                        institutionName = next.getInsName();
                                        return;
                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Resolves the photo to a file path and writes a compressed copy (quality argument 50) into a
     * timestamped file under the cache thumbnail folder. The upload name always comes from the
     * original path; for example "/sdcard/DCIM/a.jpg" gives "a.jpg", even when the compressed copy
     * is the file sent.
     */
    private void uploadPhoto() {
        String realPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            realPath = AppUtils2.getImageRealPath(this, photoUri);
        } else {
            realPath = photoUri.getPath();
        }
        File oldFile = new File(realPath);
        String targetPath = CacheUtils.getCacheDir(this) + "thumbnail" + File.separator + System.currentTimeMillis() + ".jpg";
        String compressedFile = ImageCompressUtils.compressImage(realPath, targetPath, 50);
        File file = new File(compressedFile);
        String filename = realPath.substring(realPath.lastIndexOf("/") + 1);
        // Upload the compressed copy when it was written, otherwise the original
        if (file.exists())
            uploadFile(filename, file);
        else
            uploadFile(filename, oldFile);
    }

    /**
     * Clears the stored names so a repeated submit does not stack old results. It then posts the
     * file as multipart with filePathType "1" and a 20-second connect timeout. Both callbacks end
     * in onUploadFinished, so the flow moves on after any outcome.
     */
    private void uploadFile(String name, File file) {
        uploadedFileNames.delete(0, uploadedFileNames.length());
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/all_sources")
                .addFile("file", name, file)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("图片上传失败");
                        uploadSuccess = false;
                        onUploadFinished();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // On code 20000 only the first returned entry's service file name is kept,
                        // with a comma before it if names already exist. An empty data list still
                        // counts as success, so the application is sent with no file name.
                        UploadFileResultBean fromJson = new Gson().fromJson(s, UploadFileResultBean.class);
                        if (20000 == fromJson.getCode()) {
                            List<UploadFileResultBean.DataBean> data = fromJson.getData();
                            if (data.size() > 0) {
                                if (uploadedFileNames.length() == 0)
                                    uploadedFileNames.append(data.get(0).getServiceFileName());
                                else uploadedFileNames.append(("," + data.get(0).getServiceFileName()));
                            }
                            uploadSuccess = true;
                        } else {
                            uploadSuccess = false;
                            AppUtils2.handleResponse(ApplyFolkRiverActivity.this, fromJson.getMessage());
                        }
                        onUploadFinished();
                    }
                });
    }

    /**
     * Page-two checks: a role type must be chosen and the agreement box ticked, while political
     * status is optional. The progress dialog shown here stays open through the upload and is
     * closed by submitApplication or onUploadFinished.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(userTypeCode)) {
            ToastUtils.showShortUncenteredReusableToast("请先选择角色类别");
            return;
        }

        if (!checkbox.isChecked()) {
            ToastUtils.showShortUncenteredReusableToast("请先阅读民间河长须知");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        uploadPhoto();
    }

    /**
     * Starting from 1, the first finished upload brings the count to 0. A success then submits,
     * and a failure closes the progress dialog so the user can tap submit again. Later attempts
     * take the count below zero, which still passes the check.
     */
    private void onUploadFinished() {
        --pendingUploads;
        if (pendingUploads <= 0)
            if (uploadSuccess) submitApplication();
            else progressDialog.dismiss();
    }

    /**
     * Shows a non-cancelable confirmation that carries the applicant name and a fixed flag string.
     * Dismissing it closes this activity, so the form is left only after a successful submit.
     */
    private void showReviewDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("name", tvUserName.getText().toString());
        bundle.putString("flag", "民间河长");
        VolunteerApplyReviewDialogFragment fragment = VolunteerApplyReviewDialogFragment.newInstance(bundle);
        fragment.setCancelable(false);
        fragment.setOnReviewDismissListener(new VolunteerApplyReviewDialogFragment.OnReviewDismissListener() {
            @Override
            public void onReviewDismiss(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                finish();
            }
        }).show(getSupportFragmentManager(), "ApplyReviewDialog");
    }

    private void bindClicks() {
        // throttleFirst drops taps within one second of the last accepted one (three seconds for
        // submit), so a double tap cannot start two loads or two submissions. Option lists load on
        // the first tap and are reused from memory afterwards.
        RxView.clicks(tvUserType)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (userTypeNames.size() == 0)
                            loadUserTypes();
                        else showPopupList(tvUserType, userTypeNames);
                    }
                });
        RxView.clicks(tvPolitical)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (politicalNames.size() == 0)
                            loadPoliticalStatus();
                        else showPopupList(tvPolitical, politicalNames);
                    }
                });
        RxView.clicks(tvSubmit)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validateAndSubmit();
                    }
                });
    }

    /**
     * Preselects the city found by loadInstitutions when there is one. Picking the name already
     * shown changes nothing. Picking a different one updates institutionId and clears the river
     * text, which forces a new river choice before page one can continue.
     */
    private void showInstitutionDialog() {
        SelectInstitutionDialogFragment fragment = SelectInstitutionDialogFragment.newInstance();
        if (!TextUtils.isEmpty(defaultInsId) && !TextUtils.isEmpty(institutionName)) {
            fragment.setInitialInsId(defaultInsId);
            fragment.setDefaultInsName(institutionName);
        }
        fragment.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(DialogFragment dialog, String id, String name, String level) {
                if (name.equals(tvSelectInstitution.getText().toString()))
                    return;
                institutionId = id;
                tvSelectInstitution.setText(name);
                tvSelectRiver.setText("");
            }
        }).show(getSupportFragmentManager(), "selectInstitutionDialog");
    }

    private void requestCameraPermission() {
        // Asks for camera and storage together; the Boolean is true only when every requested
        // permission is granted, and only then does the camera open.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) openCamera();
                        else AppUtils2.showPermissionDialog(ApplyFolkRiverActivity.this, "我们需要拍照和存储权限才能拍照，请授权");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("权限申请出错");
                    }
                });
    }

    private void requestStoragePermission() {
        // The album only needs storage permission; a refusal shows an explanation dialog instead
        // of the picker.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) openAlbum();
                        else AppUtils2.showPermissionDialog(ApplyFolkRiverActivity.this, "我们需要存储权限才能打开相册，请授权");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("权限申请出错");
                    }
                });
    }

    /**
     * Shows the options as a full-width popup at the bottom of the window and dims the activity to
     * 0.8 alpha until dismissal restores it. A tap writes the chosen name into the anchor. The
     * anchor's id picks which code list to read at the same position, so the name and code lists
     * must stay in the same order.
     */
    private void showPopupList(TextView anchorView, final List<String> dataList) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = contentView.findViewById(R.id.lv_classify);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dataList));
        int anchorViewWidth = anchorView.getWidth();
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = dataList.get(position);
                anchorView.setText(s);
                switch (anchorView.getId()) {
                    case R.id.tv_user_type:
                        userTypeCode = userTypeCodes.get(position);
                        break;
                    case R.id.tv_politicalOutlook:
                        politicalCode = politicalCodes.get(position);
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }

    private void showPhotoDialog() {
        // A new dialog is built on every tap, with this activity as the click listener for both
        // options, so onClick must dismiss it.
        photoDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.take_photo_dialog, null);
        TextView takePhoto = view.findViewById(R.id.tv_dialog_takePhoto);
        TextView openAlbum = view.findViewById(R.id.tv_dialog_recordVideo);
        openAlbum.setText("从相册选取");
        openAlbum.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        photoDialog.setContentView(view);
        photoDialog.show();
    }

}
