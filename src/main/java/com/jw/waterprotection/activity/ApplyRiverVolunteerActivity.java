/*
 * Runs a two-page river volunteer application form. The first page takes the name, region, river
 * and a photo, and the "next" button checks these before switching to the second page, which takes
 * role, political status, service areas and the agreement checkbox. Submitting uploads the photo
 * first, compressed when compression produces a file, and keeps the server's file name. Once that
 * upload finishes successfully, the activity posts the whole application as JSON and shows a
 * review dialog that closes the activity. Picker results, popup choices and the upload outcome are
 * kept in fields that the later steps read back.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.AddVolunteerAreaAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ApplyIdentityParamBean;
import com.jw.waterprotection.bean.ApplyRiverFolkSelectTypeBean;
import com.jw.waterprotection.bean.SelectRegisterInstitutionBean;
import com.jw.waterprotection.bean.SelectedInstitutionBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.dialog.VolunteerApplyReviewDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.DensityUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.CacheUtils;
import app.util.ImageSizeFilter;
import app.util.ImageCompressUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.zhihu.matisse.MimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

/**
 * 河生志愿者申请
 */
public class ApplyRiverVolunteerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the camera intent; onActivityResult uses it to tell camera results from
     * gallery and river-selection results.
     */
    public static final int requestCodeTakePhoto = 100;
    /**
     * Request code passed to the Matisse gallery picker and matched again in onActivityResult.
     */
    public static final int requestCodePickPhoto = 101;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_current_unit)
    public EditText etCurrentUnit;
    @BindView(R.id.tv_select_institution)
    public TextView tvSelectInstitution;
    @BindView(R.id.tv_select_river)
    public TextView tvSelectRiver;
    @BindView(R.id.et_current_post)
    public EditText etCurrentPost;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_current_address)
    public EditText etCurrentAddress;
    @BindView(R.id.img_delete)
    public ImageView ivDeletePhoto;
    @BindView(R.id.iv_select_photo)
    public ImageView ivSelectPhoto;
    @BindView(R.id.tv_select_role)
    public TextView tvSelectRole;
    @BindView(R.id.tv_political_status)
    public TextView tvPoliticalStatus;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tv_scheme)
    public TextView tvScheme;
    @BindView(R.id.nestedScrollView1)
    public NestedScrollView mNestedScrollView1;
    @BindView(R.id.nestedScrollView2)
    public NestedScrollView mNestedScrollView2;
    @BindView(R.id.rv_add_volunteer_area)
    public RecyclerView rvAddVolunteerArea;
    @BindView(R.id.tv_add_volunteer_area)
    public TextView tvAddVolunteerArea;
    /**
     * Passed to AppUtils2.createImageUri when building the camera output URI.
     */
    public String photoFileNameFormat = "photo%d.jpg";
    /**
     * Role names and roleCodes are filled together from one response, so the same index in both
     * lists refers to one role; the popup uses the clicked position to read the code.
     */
    public List<String> roleNames = new ArrayList<>();
    public List<String> roleCodes = new ArrayList<>();
    /**
     * currentInsId and currentInsName come from the province lookup and are used as the default in
     * both region dialogs. riverInsId is the region passed to river selection and sent with the
     * application. roleCode and politicalStatusCode are set from popup clicks, and submit requires
     * roleCode.
     */
    public String currentInsId, currentInsName, roleCode = "", politicalStatusCode = "", riverInsId = "";
    /**
     * Set from the extras that SelectRiverActivity returns; "next" requires a non-empty riverId.
     */
    public String riverId = "", riverType = "", riverName = "";
    /**
     * Holds the camera output URI or the picked gallery URI; null means no photo. "next" refuses
     * to continue while it is null, and it is saved across activity recreation.
     */
    public Uri photoUri;
    /**
     * Rebuilt on each showPhotoSourceDialog call; onClick dismisses it before asking for
     * permissions.
     */
    public Dialog photoDialog;
    public List<String> politicalStatusNames = new ArrayList<>();
    public List<String> politicalStatusCodes = new ArrayList<>();
    /**
     * Request code for SelectRiverActivity; its result fills riverId, riverName and riverType.
     */
    public static final int requestCodeSelectRiver = 20;
    /**
     * Created in submit and dismissed by the application callbacks, or by onUploadFinished when
     * the upload failed.
     */
    public ProgressDialog submitDialog;
    /**
     * Server file names from the photo upload, joined by commas. uploadFile empties it before each
     * upload, and submitIdentityApplication sends its contents.
     */
    public StringBuffer uploadedFileNames = new StringBuffer();
    /**
     * Holds the chosen service areas; the add dialog hides its button once the list reaches three
     * entries.
     */
    public AddVolunteerAreaAdapter volunteerAreaAdapter;
    public final String logTag = "RiverVolunteerApply";
    /**
     * Count of uploads still outstanding. onUploadFinished lowers it and posts the application
     * once it is zero or below; it starts at 1 because each submit starts one upload.
     */
    public int pendingUploadCount = 1;
    /**
     * Outcome of the upload; each upload callback sets it before calling onUploadFinished, which
     * reads it to choose between posting the application and closing the dialog.
     */
    public boolean uploadSucceeded = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_river_volunteer;
    }

    @Override
    public void initData() {
        // Prefills name and phone from the user data held by AppUtils2; the phone is a TextView,
        // so the value sent is this stored number.
        etName.setText(AppUtils2.getDisplayName());
        tvPhone.setText(AppUtils2.getPhone());
    }

    @Override
    public void initView() {
        StatusBarUtils.setupStatusBar(this);
        // Below API 21 the back button gets a fixed top margin of 42 pixels.
        if (Build.VERSION.SDK_INT < 21) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            layoutParams.setMargins(0, 42, 0, 0);
            ivBack.setLayoutParams(layoutParams);
        }
        rvAddVolunteerArea.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the area list scrolls with its enclosing NestedScrollView
        // instead of inside it.
        rvAddVolunteerArea.setNestedScrollingEnabled(false);
        volunteerAreaAdapter = new AddVolunteerAreaAdapter();
        rvAddVolunteerArea.setAdapter(volunteerAreaAdapter);
        // A child click removes that area. The list then holds fewer than three entries, so the
        // add button is shown again.
        volunteerAreaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            volunteerAreaAdapter.remove(position);
            tvAddVolunteerArea.setVisibility(View.VISIBLE);
        });
        tvScheme.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindClickEvents();
    }

    @Override
    public void initListener() {
        // The lookup needs both the province id, used as the parent id, and the current city id,
        // used to pick the match; without either, no default region or area is set.
        if (!TextUtils.isEmpty(AppUtils2.getProvinceId()) && !TextUtils.isEmpty(AppUtils2.getCurrentCityId())) {
            loadInstitution3();
        }
    }

    /**
     * 显示选择“志愿者区域”弹框
     */
    private void showAddVolunteerAreaDialog() {
        // The dialog starts at the current city when one was found by loadInstitution3.
        SelectInstitutionDialogFragment fragment = SelectInstitutionDialogFragment.newInstance();
        if (!TextUtils.isEmpty(currentInsId) && !TextUtils.isEmpty(currentInsName)) {
            fragment.setInitialInsId(currentInsId);
            fragment.setDefaultInsName(currentInsName);
        }
        fragment.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(android.support.v4.app.DialogFragment fragment, String selectInsId, String selectInsName, String detailInsName) {
                // Compares by institution id, so picking an area already in the list only shows a
                // toast and adds nothing.
                for (int i = 0; i < volunteerAreaAdapter.getData().size(); i++) {
                    if (selectInsId.equals(volunteerAreaAdapter.getData().get(i).getInstitutionId())) {
                        ToastUtils.showShortUncenteredReusableToast("已选择该区域，请勿重复选择");

                        return;
                    }
                }
                // The stored label is detailInsName, the detailed name from the dialog, not
                // selectInsName.
                SelectedInstitutionBean selectedInstitutionBean = new SelectedInstitutionBean(selectInsId, detailInsName);
                volunteerAreaAdapter.addData(selectedInstitutionBean);
                // Reaching three entries hides the add button; for example, with two areas listed,
                // adding a third makes the size 3 and the button goes away until one is removed.
                if (volunteerAreaAdapter.getData().size() == 3) {
                    tvAddVolunteerArea.setVisibility(View.GONE);
                }
            }
        })
                .show(getSupportFragmentManager(), "addVolunteerAreaDialog");
    }

    /**
     * 回显照片
     *
     * @param imagePath
     */
    private void showPhoto(String imagePath) {
        // A null path, which path resolution can return, only produces a failure toast and leaves
        // the old image and delete button as they were.
        if (imagePath != null) {
            if (!imagePath.contains("file://")) {
                imagePath = "file://" + imagePath;
            }
            Uri uri = Uri.parse(imagePath);
            // Disk and memory caches are skipped, so each load reads the file again instead of
            // reusing an earlier decoded copy.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(this).load(uri).apply(requestOptions).into(ivSelectPhoto);
            ivDeletePhoto.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadPoliticalStatus() {
        // The dialog cannot be cancelled; each callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);// 返回键是否可以取消进度
        progressDialog.show();
        // Both lists are emptied before the request, so a reload never appends to old entries; the
        // click handler only reloads while the names list is empty.
        politicalStatusNames.clear();
        politicalStatusCodes.clear();
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/role/political_status")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        ApplyRiverFolkSelectTypeBean gsonBean = new Gson().fromJson(response, ApplyRiverFolkSelectTypeBean.class);
                        int code = gsonBean.getCode();
                        // Only code 20000 fills the lists; any other code hands the server message
                        // to AppUtils2.handleResponse and leaves the lists empty.
                        if (20000 == code) {
                            if (gsonBean.getData().size() > 0) {
                                for (ApplyRiverFolkSelectTypeBean.DataBean dataBean : gsonBean.getData()) {
                                    politicalStatusNames.add(dataBean.getParamValue());
                                    politicalStatusCodes.add(dataBean.getParamCode());
                                }
                                // Political status options use a content-sized popup, while roles
                                // use half the screen height.
                                showOptionsPopup(tvPoliticalStatus, politicalStatusNames, ViewGroup.LayoutParams.WRAP_CONTENT);
                            } else {
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");
                            }
                        } else {
                            AppUtils2.handleResponse(ApplyRiverVolunteerActivity.this, gsonBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast; the lists stay empty, so the next tap
                        // tries again.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 加载角色类别列表
     */
    private void loadRoles() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);// 返回键是否可以取消进度
        progressDialog.show();
        // Cleared before the request for the same reason as the political status lists.
        roleNames.clear();
        roleCodes.clear();
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/volunteers/role/list")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        ApplyRiverFolkSelectTypeBean gsonBean = new Gson().fromJson(response, ApplyRiverFolkSelectTypeBean.class);
                        int code = gsonBean.getCode();
                        if (20000 == code) {
                            if (gsonBean.getData().size() > 0) {
                                for (ApplyRiverFolkSelectTypeBean.DataBean dataBean : gsonBean.getData()) {
                                    roleNames.add(dataBean.getParamValue());
                                    roleCodes.add(dataBean.getParamCode());
                                }
                                // The popup height is half the screen height, for example 1920 / 2
                                // = 960 pixels on a 1920-pixel-tall screen.
                                showOptionsPopup(tvSelectRole, roleNames, DensityUtils.getScreenHeight(ApplyRiverVolunteerActivity.this) / 2);
                            } else {
                                ToastUtils.showShortUncenteredReusableToast("暂无数据");
                            }
                        } else {
                            AppUtils2.handleResponse(ApplyRiverVolunteerActivity.this, gsonBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike loadPoliticalStatus, a failed role request is only logged and
                        // shows no toast.
                        com.orhanobut.logger.Logger.e("UserTypeList = " + e);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 从相册选取照片
     *
     * @param uriList
     */
    private void onPhotoPicked(List<Uri> uriList) {
        // Only the first URI is read; the picker is set to allow one image.
        photoUri = uriList.get(0);
        // On API 19 and above the path comes from getImageRealPath, below it from getImagePath2;
        // showPhoto handles a null result.
        String imagePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                AppUtils2.getImageRealPath(this, photoUri)
                : AppUtils2.getImagePath2(this, photoUri);
        showPhoto(imagePath);
    }

    /**
     * 拍照返回
     *
     * @param photoUri
     */
    private void onCameraPhotoTaken(Uri photoUri) {
        String path;
        // The real path is needed only for the gallery insert and media scan below; the preview
        // loads the URI itself.
        if (Build.VERSION.SDK_INT >= 19) {
            path = AppUtils2.getImageRealPath(this, photoUri);
        } else {
            path = photoUri.getPath();
        }
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(this).load(photoUri).apply(requestOptions).into(ivSelectPhoto);
        ivDeletePhoto.setVisibility(View.VISIBLE);
        try {
            // 将名称及路径通知相册
            MediaStore.Images.Media.insertImage(getContentResolver(), path, path.substring(path.lastIndexOf("/")), null);
            // Broadcasting a media scan for the file lets the gallery list the new photo.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化时，获取当前所在城市
     */
    private void loadInstitution3() {
        // The dialog cannot be cancelled and is dismissed on both success and error.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);// 返回键是否可以取消进度
        progressDialog.show();
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/user/open/ins/get_ins_by_parent_id_select")
                .addParams("parentId", AppUtils2.getProvinceId())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        SelectRegisterInstitutionBean gsonBean = new Gson().fromJson(response, SelectRegisterInstitutionBean.class);
                        int code = gsonBean.getCode();
                        // Any code other than 20000, or an empty list, is ignored silently and
                        // leaves the region unset.
                        if (20000 == code) {
                            List<SelectRegisterInstitutionBean.DataBean> data = gsonBean.getData();
                            if (data.size() > 0) {
                                for (SelectRegisterInstitutionBean.DataBean dataBean : data) {
                                    // The first institution whose id equals the current city id
                                    // becomes the region and the first service area; the loop
                                    // stops there. With no match nothing is set.
                                    if (dataBean.getInsId().equals(AppUtils2.getCurrentCityId())) {
                                        tvSelectInstitution.setText(dataBean.getInsName());
                                        currentInsId = AppUtils2.getCurrentCityId();
                                        // riverInsId starts out equal to the city, so river
                                        // selection works without opening the region dialog.
                                        riverInsId = currentInsId;
                                        currentInsName = dataBean.getInsName();
                                        // 添加“所属区划”到RecyclerView当中
                                        SelectedInstitutionBean selectedInstitutionBean = new SelectedInstitutionBean(dataBean.getInsId(), dataBean.getInsName());
                                        volunteerAreaAdapter.addData(selectedInstitutionBean);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.orhanobut.logger.Logger.e("loadInstitution() Exception : " + e);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 提交志愿者申请
     */
    private void submitIdentityApplication() {
        // Builds a comma-joined id list; areas with ids "11" and "12" give "11,12". submit
        // requires at least one area, so the buffer is non-null by the time toString is called
        // below.
        StringBuffer serviceNos = null;
        for (int i = 0; i < volunteerAreaAdapter.getData().size(); i++) {
            String institutionId = volunteerAreaAdapter.getData().get(i).getInstitutionId();
            if (serviceNos == null) {
                serviceNos = new StringBuffer(institutionId);
            } else {
                serviceNos.append("," + institutionId);
            }
        }
        // Arguments follow ApplyIdentityParamBean's constructor order. uploadedFileNames holds the
        // name just returned by the upload, and riverInsId is the region chosen most recently.
        ApplyIdentityParamBean bean = new ApplyIdentityParamBean(etName.getText().toString(), riverId, riverType,
                riverName,
                etCurrentPost.getText().toString(), politicalStatusCode,
                etCurrentAddress.getText().toString(), uploadedFileNames.toString(), riverInsId,
                tvPhone.getText().toString(), etCurrentUnit.getText().toString(), roleCode, serviceNos.toString(), "");
        // Logs the same JSON that is sent as the request body.
        com.orhanobut.logger.Logger.e("bean" + new Gson().toJson(bean));
        // The application is posted as a JSON string body rather than as form parameters.
        OkHttpUtils
                .postString()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/volunteers/identity_application")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before parsing. A body that is not JSON is logged
                        // and reported to the user as a failed request.
                        submitDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                // The review dialog finishes this activity when it is dismissed.
                                showReviewDialog();
                            } else {
                                String message = jsonObject.optString("message");
                                AppUtils2.handleResponse(ApplyRiverVolunteerActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The dialog is already gone, so the user stays on the second page and
                            // can submit again.
                            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.orhanobut.logger.Logger.e("FinallySubmit" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        // On a network error the dialog is closed and the form stays as filled.
                        submitDialog.dismiss();
                    }
                });
    }

    /**
     * 拍照
     */
    private void launchCamera() {
        // The output URI is created and stored before the camera starts, because the result intent
        // is not read for the image; onActivityResult hands this stored URI to onCameraPhotoTaken.
        photoUri = AppUtils2.createImageUri(ApplyRiverVolunteerActivity.this, photoFileNameFormat);
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 如果想要回调时获取到完整图片的话，可以先执行这行代码，把图片保存到一个真实的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Grants read access on the output URI to the app that handles the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result arrives in onActivityResult under requestCodeTakePhoto.
        startActivityForResult(intent, requestCodeTakePhoto);
    }

    /**
     * 相册
     */
    private void startGallery() {
        // One image only, counted selection, and an ImageSizeFilter built with 320, 320 and 5 *
        // 1024 * 1024 = 5242880; the result returns under requestCodePickPhoto.
        com.zhihu.matisse.Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(requestCodePickPhoto);
    }

    /**
     * Join point for the uploads started by submit. With the count at 1, one finished upload takes
     * it to 0. Success then posts the application; failure only closes the dialog, since the
     * upload callback has already told the user.
     */
    private void onUploadFinished() {
        --pendingUploadCount;
        if (pendingUploadCount <= 0) {
            if (uploadSucceeded) {
                submitIdentityApplication();
            } else {
                submitDialog.dismiss();
            }
        }
    }

    /**
     * 请求拍照与SD卡权限
     */
    private void requestCameraPermission() {
        // Camera and storage are asked for together; RxPermissions emits a single true only when
        // every requested permission is granted.
        final com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(ApplyRiverVolunteerActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                // The camera opens only after both permissions are granted; otherwise a dialog
                // asks the user to grant them.
                if (aBoolean) {
                    launchCamera();
                } else {
                    AppUtils2.showPermissionDialog(ApplyRiverVolunteerActivity.this,
                            "我们需要拍照和存储权限才能拍照，请授权");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ToastUtils.showShortUncenteredReusableToast("权限申请出错");
            }
        });
    }

    /**
     * 请求SD卡权限
     */
    private void requestStoragePermission() {
        // The gallery needs only storage permission.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(ApplyRiverVolunteerActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        // The picker opens only after the grant; a refusal shows the permission
                        // dialog.
                        if (aBoolean) {
                            startGallery();
                        } else {
                            AppUtils2.showPermissionDialog(ApplyRiverVolunteerActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("权限申请出错");
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target URI if the activity is recreated while the camera is in front,
        // so the result can still find the file.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings photoUri back from the saved state.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeTakePhoto:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no image; the stored photoUri names the file the
                    // camera wrote.
                    onCameraPhotoTaken(photoUri);
                } else {
                    // A cancelled capture clears photoUri, so "next" asks for a photo again even
                    // if one was shown earlier.
                    photoUri = null;
                }
                break;
            case requestCodePickPhoto:
                if (resultCode == RESULT_OK) {
                    // Matisse.obtainResult extracts the selected URIs from the result intent.
                    onPhotoPicked(com.zhihu.matisse.Matisse.obtainResult(data));
                }
                break;
            case requestCodeSelectRiver:
                // The river is replaced only on RESULT_OK with data; a null name leaves the label
                // blank, which "next" then rejects.
                if (resultCode == RESULT_OK && data != null) {
                    riverId = data.getStringExtra("waterId");
                    riverName = data.getStringExtra("waterName");
                    riverType = data.getStringExtra("waterType");
                    tvSelectRiver.setText(TextUtils.isEmpty(riverName) ? "" : riverName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the second page, back returns to the first page and swaps submit for next; only on
        // the first page does it leave the activity.
        if (mNestedScrollView2.getVisibility() == View.VISIBLE) {
            mNestedScrollView2.setVisibility(View.GONE);
            mNestedScrollView1.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选择所属地区弹框
     */
    private void showSelectInstitutionDialog() {
        SelectInstitutionDialogFragment fragment = SelectInstitutionDialogFragment.newInstance();
        if (!TextUtils.isEmpty(currentInsId) && !TextUtils.isEmpty(currentInsName)) {
            fragment.setInitialInsId(currentInsId);
            fragment.setDefaultInsName(currentInsName);
        }
        fragment.setCallback(new SelectInstitutionDialogFragment.InstitutionSelectListener() {
            @Override
            public void onInstitutionSelected(android.support.v4.app.DialogFragment fragment,
                                              String selectInsId,
                                              String selectInsName,
                                              String detailInsName) {
                // Compares by name against the current label, so choosing the region already shown
                // changes nothing.
                if (selectInsName.equals(tvSelectInstitution.getText().toString())) {
                    // 没有选择新的所属地区
                    return;
                }
                // riverId keeps its old value, but the river label is cleared and "next" checks
                // that label too, so a river from the new region has to be picked.
                riverInsId = selectInsId;
                tvSelectInstitution.setText(selectInsName);
                tvSelectRiver.setText("");
            }
        })
                .show(getSupportFragmentManager(), "selectInstitutionDialog");

    }

    /**
     * 事件绑定
     */
    private void bindClickEvents() {
        //选择角色
        RxView.clicks(tvSelectRole)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The first tap loads roles from the server and opens the popup when they
                        // arrive; later taps reuse the loaded lists. throttleFirst drops repeat
                        // taps within one second, so one tap starts one load.
                        if (roleNames.size() == 0) {
                            loadRoles();
                        } else {
                            showOptionsPopup(tvSelectRole, roleNames, DensityUtils.getScreenHeight(ApplyRiverVolunteerActivity.this) / 2);
                        }
                    }
                });

        //选择政治面貌
        RxView.clicks(tvPoliticalStatus)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same load-once pattern as roles, with a content-sized popup.
                        if (politicalStatusNames.size() == 0) {
                            loadPoliticalStatus();
                        } else {
                            showOptionsPopup(tvPoliticalStatus, politicalStatusNames, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                });

        //提交
        RxView.clicks(tvSubmit)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Throttled to one submit per three seconds, so a double tap does not
                        // start two uploads.
                        submit();
                    }
                });
    }

    /**
     * 提交操作时的弹框
     */
    private void showReviewDialog() {
        Bundle bundle = new Bundle();
        // Passes the trimmed name to the review dialog.
        bundle.putString("name", etName.getText().toString().trim());
        VolunteerApplyReviewDialogFragment fragment = VolunteerApplyReviewDialogFragment.newInstance(bundle);
        // The dialog cannot be cancelled, so leaving goes through its dismiss listener, which also
        // finishes this activity.
        fragment.setCancelable(false);
        fragment.setOnReviewDismissListener(new VolunteerApplyReviewDialogFragment.OnReviewDismissListener() {
            @Override
            public void onReviewDismiss(DialogFragment fragment) {
                fragment.dismiss();
                finish();
            }
        })
                .show(getSupportFragmentManager(), "ApplyReviewDialog");
    }

    /**
     * 显示类型弹框
     *
     * @param v
     * @param options
     * @param height
     */
    private void showOptionsPopup(final TextView v, final List<String> options, int height) {
        // Shows the options in a full-width popup anchored at the bottom, with the height the
        // caller chose.
        View view = getLayoutInflater().inflate(R.layout.popup_complain_classify, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_classify);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
        listView.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to alpha 0.8 while the popup is open; the dismiss listener sets it back
        // to 1.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.DialogFragmentAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable plus outside-touchable lets a tap outside the popup, or back, close it and run
        // the alpha reset.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
                // The clicked position indexes both the option list and the matching code list;
                // the view id chooses which code field to set.
                String option = options.get(position);
                v.setText(option);
                switch (v.getId()) {
                    case R.id.tv_select_role:
                        roleCode = roleCodes.get(position);
                        break;
                    case R.id.tv_political_status:
                        politicalStatusCode = politicalStatusCodes.get(position);
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示照片来源弹框
     */
    private void showPhotoSourceDialog() {
        // The video button of the shared layout is relabelled as the gallery option; both buttons
        // call this activity's onClick.
        photoDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.take_photo_dialog, null);
        TextView camera = (TextView) view.findViewById(R.id.tv_dialog_takePhoto);
        TextView photo = (TextView) view.findViewById(R.id.tv_dialog_recordVideo);
        photo.setText("从相册选取");
        photo.setOnClickListener(this);
        camera.setOnClickListener(this);
        photoDialog.setContentView(view);
        photoDialog.show();
    }

    private void submit() {
        // Checks run in order: role, at least one area, then the agreement checkbox; the first one
        // that fails shows a toast and stops.
        if (TextUtils.isEmpty(roleCode)) {
            Toast.makeText(this, "请先选择角色类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (volunteerAreaAdapter.getData().size() < 1) {
            Toast.makeText(this, "请先选择志愿区域", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkbox.isChecked()) {
            Toast.makeText(this, "请先阅读护水志愿者须知", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog cannot be cancelled and stays up through both the upload and the
            // application request.
            submitDialog = new ProgressDialog(ApplyRiverVolunteerActivity.this);
            submitDialog.setCancelable(false);
            submitDialog.show();
            // The application is posted only after the upload reports back through
            // onUploadFinished.
            uploadPhoto();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // photoUri is non-null here because "next" requires a photo before the second page, and
        // with it the submit button, can be reached.
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = AppUtils2.getImageRealPath(this, photoUri);
        } else {
            path = photoUri.getPath();
        }
        File file = new File(path);
        // The compressed copy goes into a "thumbnail" folder under the cache directory, named by
        // the current time in milliseconds.
        String desPath = CacheUtils.getCacheDirPath(this) + "thumbnail" + File.separator + System.currentTimeMillis() + ".jpg";
        // compressImage receives the source path, the target path and 50, and returns the path to
        // upload.
        desPath = ImageCompressUtils.compressImage(path, desPath, 50);
        File file2 = new File(desPath);
        // The upload name always comes from the original path, for example "IMG_1.jpg" from
        // "/dcim/IMG_1.jpg", even when the compressed file is sent.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        // Falls back to the original file when no compressed file exists at the returned path.
        if (file2.exists()) {
            uploadFile(fileName, file2);
        } else {
            uploadFile(fileName, file);
        }
    }

    private void uploadFile(String fileName, File file) {
        // Clears names left by an earlier attempt, so a resubmission sends only this upload's
        // name.
        uploadedFileNames.delete(0, uploadedFileNames.length());
        OkHttpUtils
                .post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/all_sources")
                .addFile("file", fileName, file)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20 * 1000)
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean gsonBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        int code = gsonBean.getCode();
                        // Code 20000 counts as success even when data is empty; uploadedFileNames
                        // then stays empty and the application is still posted.
                        if (20000 == code) {
                            List<UploadFileResultBean.DataBean> data = gsonBean.getData();
                            if (data.size() > 0) {
                                if (uploadedFileNames.length() == 0) {
                                    uploadedFileNames.append(data.get(0).getServiceFileName());
                                } else {
                                    uploadedFileNames.append("," + data.get(0).getServiceFileName());
                                }
                            }
                            uploadSucceeded = true;
                        } else {
                            uploadSucceeded = false;
                            AppUtils2.handleResponse(ApplyRiverVolunteerActivity.this, gsonBean.getMessage());
                        }
                        // Every response path reaches onUploadFinished, so the dialog is closed or
                        // the application is posted.
                        onUploadFinished();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("图片上传失败");
                        uploadSucceeded = false;
                        // A network error also reaches onUploadFinished, which closes the dialog
                        // without posting.
                        onUploadFinished();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_select_institution, R.id.tv_select_river,
            R.id.img_delete, R.id.iv_select_photo,
            R.id.tv_next, R.id.tv_scheme, R.id.tv_add_volunteer_area
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_select_institution:
                showSelectInstitutionDialog();
                break;
            case R.id.tv_select_river:
                // River selection needs both a region label and riverInsId, which
                // SelectRiverActivity receives as extras.
                if (TextUtils.isEmpty(tvSelectInstitution.getText().toString())
                        || TextUtils.isEmpty(riverInsId)) {
                    ToastUtils.showShortUncenteredReusableToast("请先选择所属区划");
                    return;
                }
                startActivityForResult(
                        new Intent(this, SelectRiverActivity.class)
                                .putExtra("insId", riverInsId)
                                .putExtra("insName", tvSelectInstitution.getText().toString()),
                        requestCodeSelectRiver);
                break;
            case R.id.img_delete:
                // Removing the photo clears photoUri and restores the placeholder, so "next" asks
                // for a photo again.
                photoUri = null;
                ivDeletePhoto.setVisibility(View.GONE);
                ivSelectPhoto.setImageResource(R.mipmap.icon_upload_photo);
                break;
            case R.id.iv_select_photo:
                showPhotoSourceDialog();
                break;
            case R.id.tv_next:
                // Checks run in order: name, region, river (both the id and the label), then
                // photo; the first one that fails shows a toast and stays on the first page.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    Toast.makeText(this, "请先输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvSelectInstitution.getText().toString())) {
                    Toast.makeText(this, "请先选择所属区划", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(riverId) || TextUtils.isEmpty(tvSelectRiver.getText().toString())) {
                    Toast.makeText(this, "请先选择河段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (photoUri == null) {
                    Toast.makeText(this, "请先上传照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Switches to the second page and swaps the next button for submit; onBackPressed
                // reverses this.
                mNestedScrollView1.setVisibility(View.GONE);
                mNestedScrollView2.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_scheme://申请流程
                // Opening the guide ticks the agreement checkbox if it was not ticked.
                if (!checkbox.isChecked()) {
                    checkbox.setChecked(true);
                }
                startActivity(new Intent(this, ApplicationGuideActivity.class));
                break;
            case R.id.tv_add_volunteer_area:
                showAddVolunteerAreaDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both options close the photo dialog first and then request the permissions their source
        // needs.
        switch (v.getId()) {
            case R.id.tv_dialog_recordVideo:
                if (photoDialog.isShowing()) {
                    photoDialog.dismiss();
                }
                requestStoragePermission();
                break;
            case R.id.tv_dialog_takePhoto:
                if (photoDialog.isShowing()) {
                    photoDialog.dismiss();
                }
                requestCameraPermission();
                break;
        }
    }
}
