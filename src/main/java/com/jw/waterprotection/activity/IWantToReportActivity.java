/*
 * Runs the screen where a user composes and sends a water-issue report, with a location and nearby
 * river, a task theme, up to nine photos, one video, one MP3 voice clip, text and an anonymity
 * choice. On creation it starts continuous AMap location; each fix it accepts fills the address
 * and looks up nearby rivers, until a fix within 100 m or a manual pick in CheckLocationActivity
 * ends the search. Submitting runs in a chain: a throttled click, then validateAndSubmit, then
 * checkDailyIssueLimit, then an optional over-limit confirmation, then fetchHandleWays and the
 * handle-way dialog, then resetUploadState. resetUploadState counts the files in requestNum and
 * starts every upload. Each upload callback calls onUploadFinished, which calls submitReport once
 * the count reaches zero and no upload failed. The media fields (mUris, videoUri, audioPath) are
 * shared by the pickers, the delete actions and the upload counter, so they must stay consistent
 * with what is shown.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PostPhotoAdapter;
import com.jw.waterprotection.bean.HandleWayBean;
import com.jw.waterprotection.bean.LocationBean;
import com.jw.waterprotection.bean.ReportProblemParamBean;
import com.jw.waterprotection.bean.SearchWaterListParamBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.bean.WaterListByLonLatBean;
import app.config.ApiConfig;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ChooseHandleWayDialogFragment;
import com.jw.waterprotection.dialog.SelectTaskThemeDialogFragment;
import app.util.ActivityCollector;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ImageSizeFilter;
import app.util.ImageCompressUtils;
import app.util.MessageEvent;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.czt.mp3recorder.MP3Recorder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the four buttons inside the photo and video dialogs
 * built in initTakePhotoDialog and initTakeVideoDialog. Views bound by ButterKnife are routed
 * through onViewClicked instead.
 */
public class IWantToReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult matches to choose which result handler runs. Each code
     * passed to startActivityForResult or Matisse.forResult must have its own case there.
     */
    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_PICK_IMAGE = 101;
    public static final int REQUEST_CHECK_LOCATION = 102;
    public static final int REQUEST_PHOTO_RESERVED = 103;
    public static final int REQUEST_VIDEO_RESERVED = 105;
    public static final int REQUEST_CAPTURE_VIDEO = 104;
    public static final int REQUEST_PICK_VIDEO = 106;
    /**
     * The message "what" value that recordTickHandler sends to itself once per second while a
     * voice clip is recording.
     */
    public static final int MSG_RECORD_TICK = 120;
    /**
     * Caps the selectable count in openImagePicker. requestPhotoPermission,
     * requestVideoRecordPermission and addImage compare against the literal 9, so changing the
     * limit means changing those places as well.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    @BindView(R.id.img_toolbar_back)
    public ImageView imgToolbarBack;
    @BindView(R.id.tv_report_person)
    public TextView tvReportPerson;
    @BindView(R.id.iv_check_hide)
    public CheckBox ivCheckHide;
    @BindView(R.id.tv_task_theme)
    public CustomTextView tvTaskTheme;
    @BindView(R.id.tv_problem_address)
    public TextView tvProblemAddress;
    @BindView(R.id.view_report_address_border)
    public View viewReportAddressBorder;
    @BindView(R.id.tv_select_river)
    public TextView tvSelectRiver;
    @BindView(R.id.view_report_river_clear)
    public View viewReportRiverClear;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_content_lenth)
    public TextView tvContentLenth;
    @BindView(R.id.et_tel)
    public EditText etTel;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerImg;
    @BindView(R.id.ll_take_photo)
    public LinearLayout llTakePhoto;
    @BindView(R.id.img_video)
    public ImageView imgVideo;
    @BindView(R.id.iv_delete_video)
    public ImageView ivDeleteVideo;
    @BindView(R.id.rl_video)
    public RelativeLayout rlVideo;
    @BindView(R.id.ll_video)
    public LinearLayout llVideo;
    @BindView(R.id.tv_audio_time)
    public TextView tvAudioTime;
    @BindView(R.id.iv_audio)
    public ImageView ivAudioPlay;
    @BindView(R.id.iv_delete_audio)
    public ImageView ivDeleteAudio;
    @BindView(R.id.iv_audio_anim)
    public ImageView ivAudioAnim;
    @BindView(R.id.rl_record)
    public RelativeLayout rlRecord;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;
    @BindView(R.id.iv_select_river)
    public ImageView ivSelectRiver;
    public String tag = "IWantToReport";
    /**
     * Format string passed to AppUtils2.createImageUri when a camera output URI is created.
     */
    public String photoNameFormat = "photo%d.jpg";
    /**
     * Holds the selected image URIs. The same list object is handed to PostPhotoAdapter, so every
     * add or remove here must be followed by notifyDataSetChanged. Its size also sets how many
     * image uploads resetUploadState counts.
     */
    public List<Uri> mUris = new ArrayList<>();
    public Dialog voiceDialog;
    public ImageView dialogImage;
    public TextView dialogText;
    public String unusedExtra;
    public String emptyText = "";
    /**
     * Path of the MP3 currently being recorded. stopRecording moves it into audioPath when the
     * clip is kept, and discardRecording deletes the file and clears it.
     */
    public String recordingPath;
    /**
     * Longest recording in seconds. recordTickHandler stops at this count and shows a countdown
     * once recordedSeconds passes recordLimit - 10.
     */
    public int recordLimit = 60;
    public int recordedSeconds = 0;
    /**
     * Length in whole seconds of the kept clip, sent as the audio length in submitReport.
     * confirmDeleteAudio resets it to zero.
     */
    private int savedAudioSeconds = 0;
    public Dialog photoDialog;
    /**
     * Set when the finger has moved more than 200 px during recording. On release it decides
     * between discardRecording and stopRecording.
     */
    public boolean cancelled = false;
    public boolean isRecording = false;
    public TextView dialogTime;
    /**
     * Seven volume frames indexed 0 to 6. volumeHandler clamps larger levels to the last index.
     */
    public int[] volumeIcons = {R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7};
    /**
     * Created fresh for each attempt in resetUploadState. It is dismissed by submitReport's
     * callbacks, or by onUploadFinished when any upload has failed.
     */
    public ProgressDialog uploadProgressDialog;
    /**
     * Path of the kept voice clip. When it is non-null, one audio upload is counted, and playback
     * reads from it.
     */
    public String audioPath;
    /**
     * Server-side name of the uploaded clip, filled by uploadFile's callback and sent in the
     * report.
     */
    public String audioFileName;
    /**
     * Output URI given to the camera app. onActivityResult reads the photo from here instead of
     * from the returned intent.
     */
    public Uri cameraUri;
    public PostPhotoAdapter photoAdapter;
    /**
     * Root folder from CacheUtils, set in onCreate. Audio, video and compressed thumbnails go into
     * the audio, video and thumbnail subfolders under it.
     */
    public String baseDir = null;
    /**
     * File path of the chosen video. Its last path segment becomes the upload file name, and
     * confirmDeleteVideo deletes the file only when it lies under the app's own video folder.
     */
    public String videoPath;
    /**
     * Non-null when a video is attached. It satisfies the media check in validateAndSubmit and
     * adds one upload to requestNum.
     */
    public Uri videoUri;
    public Dialog videoDialog;
    /**
     * 1 means anonymous and 0 means named. It mirrors ivCheckHide and is sent as a string in the
     * report.
     */
    public int anonymousFlag = 1;
    /**
     * Code chosen in the handle-way dialog. When it equals "160001", the detail screen opens after
     * a successful submit.
     */
    public String handleWayCode = "";
    public File tempFile;
    /**
     * Id returned in the data field of a successful submit, passed to ComplainDetailActivity.
     */
    public String issueId;
    /**
     * The three water fields come from the first nearby river, or from CheckLocationActivity. The
     * clear button resets them to empty strings.
     */
    public String waterId;
    public String waterInsId;
    public String waterType;
    public String city;
    public String district;
    /**
     * Coordinates kept as strings. validateAndSubmit refuses to submit while either one is empty.
     */
    public String latitude;
    public String longitude;
    public String taskThemeId = "";
    public String taskThemeName = "";
    public boolean cancelRecord = false;
    /**
     * Number of uploads still outstanding for the current attempt. Each upload callback lowers it
     * by one through onUploadFinished.
     */
    public int requestNum = 0;
    /**
     * Starts true on each attempt. Any failed or rejected upload sets it to false, so the report
     * is not posted.
     */
    public boolean isSuccess = true;
    /**
     * Server names of the uploaded images joined by commas, in the order their responses arrive
     * rather than the order they were selected.
     */
    public StringBuffer images = new StringBuffer();
    public String videoFileName;
    public String videoCoverUrl;
    /**
     * Set when the server reports four or more issues today. A later successful submit then
     * finishes at once, without the toast and delay.
     */
    public boolean overDailyLimit;
    /**
     * Runs about 2.3 s after the success toast. onFinish opens the detail screen for handle-way
     * "160001" and then closes this screen.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(2300, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String str = String.valueOf((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if ("160001".equals(handleWayCode)) {
                Intent intent = new Intent(IWantToReportActivity.this, ComplainDetailActivity.class);
                intent.putExtra("issueId", issueId);
                startActivity(intent);
            }
            finish();
        }
    };
    /**
     * Created lazily by toggleAudioPlayback. It is released and set to null whenever playback is
     * stopped by the user, by recording, by deletion or in onStop.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Three-frame playback animation. It is built lazily and set to null in onResume, so
     * toggleAudioPlayback rebuilds it the next time it is needed.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Non-null only from startRecording until the clip is stopped or discarded. updateRecordLevel
     * polls it and stops polling once it becomes null.
     */
    public MP3Recorder mRecorder;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Gates the manual address picker. It becomes true on the first location callback, or early
     * when permission is refused or GPS is off, so the picker is not blocked while waiting for a
     * fix.
     */
    public boolean isLocationReady;
    /**
     * True once a fix has been applied to the form. It is reset for fixes worse than 100 m, so the
     * next callback applies its fix again.
     */
    public boolean isPosition;
    /**
     * Set by a fix within 100 m or by a manual pick. It keeps onResume from restarting location.
     */
    private boolean locationDone;
    public String unusedPositionString = "";
    /**
     * Location arrives every 2000 ms. A fix is written to the form and triggers fetchNearbyRivers
     * only while isPosition is false. For example, a 150 m fix is applied and isPosition drops
     * back to false; a 40 m fix two seconds later is applied again, sets locationDone and stops
     * the client.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            isLocationReady = true;
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                // An error code of 0 takes the success path; any other code leaves the form
                // unchanged.
                if (amapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    if (!isPosition) {
                        isPosition = true;
                        latitude = "" + amapLocation.getLatitude();//获取纬度
                        longitude = "" + amapLocation.getLongitude();//获取经度
                        city = amapLocation.getCity();
                        district = amapLocation.getDistrict();//城区信息
                        tvProblemAddress.setText(amapLocation.getAddress());
                        fetchNearbyRivers();
                    }
                    if (amapLocation.getAccuracy() > 100f) {
                        isPosition = false;
                    } else {
                        locationDone = true;
                        mLocationClient.stopLocation();
                    }
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
                String result = sb.toString();
            }
        }
    };
    /**
     * Receives a volume level as msg.what from updateRecordLevel and shows the matching icon. For
     * example, a level of 8 is clamped to 6, the last of the seven icons.
     */
    public final Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i > 6) {
                i = 6;
            }
            updateVolumeDialog(volumeIcons[i]);
        }
    };
    /**
     * Reschedules itself every 1000 ms while recording. On the 60th tick it calls stopRecording,
     * which removes pending ticks. From tick 51 on, it swaps the volume icon for a countdown: 9 at
     * tick 51, down to 1 at tick 59.
     */
    public Handler recordTickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RECORD_TICK && recordedSeconds < recordLimit) {
                recordedSeconds++;
                if (recordedSeconds == recordLimit) {
                    stopRecording();
                } else {
                    if (recordedSeconds > recordLimit - 10) { // 录制秒数大于50秒后界面上显示倒计时
                        if (dialogTime.getVisibility() != View.VISIBLE) {
                            dialogTime.setVisibility(View.VISIBLE);
                            dialogImage.setVisibility(View.GONE);
                        }
                        int leftSeconds = recordLimit - recordedSeconds;
                        dialogTime.setText("" + leftSeconds);
                    }
                    recordTickHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
                }
            }
        }
    };
    /**
     * Target path handed to the camera app for a new video. handleVideoRecorded copies it into
     * videoPath, and a cancelled capture clears it.
     */
    public String recordedVideoPath;
    public Uri videoCaptureUri;

    /**
     * Checks only the GPS provider. requestLocationAndStorage uses it to mark location as ready
     * when GPS is off, since no precise fix can be expected then.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Last step of a submit, reached only from onUploadFinished after every upload has succeeded.
     * It sends the server file names gathered in images, audioFileName, videoFileName and
     * videoCoverUrl, together with the form fields. The second argument is always "1".
     */
    private void submitReport() {
        // Every optional field passes through nullToEmpty, so Gson writes "" instead of leaving
        // the key out, since Gson skips null fields by default. The kept recording's length is
        // sent as the audio length.
        ReportProblemParamBean paramBean = new ReportProblemParamBean(
                nullToEmpty(handleWayCode),
                "1",
                nullToEmpty(longitude),
                nullToEmpty(latitude),
                nullToEmpty(tvProblemAddress.getText().toString()),
                nullToEmpty(images.toString()),
                nullToEmpty(audioFileName),
                String.valueOf(savedAudioSeconds),
                nullToEmpty(videoFileName),
                nullToEmpty(videoCoverUrl),
                etContent.getText().toString(),
                String.valueOf(anonymousFlag),
                nullToEmpty(city),
                nullToEmpty(district),
                nullToEmpty(waterId),
                nullToEmpty(waterInsId),
                nullToEmpty(waterType),
                nullToEmpty(taskThemeId),
                nullToEmpty(taskThemeName));

        // The report is posted as a JSON string body, not as form fields.
        OkHttpUtils.postString()
                .url(ApiConfig.baseUrl + "/duty/water_issue/problem_revelation")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        uploadProgressDialog.dismiss();
                        Toast.makeText(IWantToReportActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        uploadProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // A code of 20000 takes the success path. If the daily limit has not
                            // been passed, the toast shows and the countdown timer finishes the
                            // screen. Otherwise the screen finishes at once.
                            if (20000 == code) {
                                issueId = jsonObject.optString("data");
                                if (!overDailyLimit) {
                                    showToast();
                                    countDownTimer.start();
                                } else {
                                    if ("160001".equals(handleWayCode)){
                                        Intent intent = new Intent(IWantToReportActivity.this, ComplainDetailActivity.class);
                                        intent.putExtra("issueId", issueId);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                                // After any success, posts "refresh" and then "reportSuccess" on
                                // the default EventBus to whichever subscribers are registered.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("refresh"));
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("reportSuccess"));
                            } else {
                                String message = jsonObject.optString("message");
                                AppUtils2.handleResponse(IWantToReportActivity.this, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the handle-way options. The dialog opens only when the list is non-empty; an empty
     * list silently ends the submit chain before any upload starts.
     */
    private void fetchHandleWays() {
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/user/param/get_problem_process_method")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("请求处理方式失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed straight into HandleWayBean. A code of 20000 uses
                        // the data list, and anything else is passed to handleResponse.
                        HandleWayBean handleWayBean = new Gson().fromJson(response, HandleWayBean.class);
                        if (20000 == handleWayBean.getCode()) {
                            List<HandleWayBean.DataBean> data = handleWayBean.getData();
                            if (data.size() > 0) {
                                showHandleWayDialog(data);
                            }
                        } else {
                            String message = handleWayBean.getMessage();
                            AppUtils2.handleResponse(IWantToReportActivity.this, message);
                        }
                    }
                });
    }


    /**
     * Asks the server how many issues were submitted today. For example, a count of 3 goes
     * straight to fetchHandleWays, while 4 or more sets overDailyLimit and asks for confirmation
     * first.
     */
    private void checkDailyIssueLimit(CustomTextView btnReport) {
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "/duty/water_issue/day_issue_num")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                int data = jsonObject.optInt("data");
                                if (data >= 4) {
                                    overDailyLimit = true;
                                    showOverLimitDialog();
                                } else {
                                    fetchHandleWays();
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                AppUtils2.handleResponse(IWantToReportActivity.this, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the current fix as "longitude latitude" with water types 1, 2 and 3. The first result
     * fills the river field. Each applied fix calls this again, so a later fix can replace the
     * river shown.
     */
    private void fetchNearbyRivers() {
        String[] waterTypes = {"1", "2", "3"};
        OkHttpUtils.postString()
                .tag("WaterList")
                .url(ApiConfig.baseUrl + "/base/water/open/getWaterListByLonLat")
                .content(new Gson().toJson(new SearchWaterListParamBean(longitude + " " + latitude, waterTypes)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaterListByLonLatBean waterListByLonLatBean = new Gson().fromJson(response, WaterListByLonLatBean.class);
                        if (20000 == waterListByLonLatBean.getCode()) {
                            List<WaterListByLonLatBean.DataBean> data = waterListByLonLatBean.getData();
                            // An empty result leaves the previous river and water fields as they
                            // were.
                            if (data.size() > 0) {
                                tvSelectRiver.setText(data.get(0).getWaterName());
                                viewReportRiverClear.setVisibility(View.VISIBLE);
                                waterId = data.get(0).getWaterId();
                                waterInsId = data.get(0).getInsId();
                                waterType = data.get(0).getWaterType();
                            }
                        } else {
                            String message = waterListByLonLatBean.getMessage();
                            AppUtils2.handleResponse(IWantToReportActivity.this, message);
                        }
                    }
                });
    }

    /**
     * The camera writes to cameraUri through EXTRA_OUTPUT, and REQUEST_TAKE_PHOTO then adds that
     * URI through addCapturedImage.
     */
    private void openCamera() {
        cameraUri = AppUtils2.createImageUri(this, photoNameFormat);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时访问权限
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);  // 启动相机
    }

    // 打开图片选择器，最多还能选择 MAX_IMAGE_COUNT 减去已选数量的图片
    private void openImagePicker() {
        // maxSelectable allows only the remaining slots. For example, 6 images already chosen
        // allow 3 more. The arguments 320, 320 and 5242880 (5 × 1024 × 1024) are passed to
        // ImageSizeFilter.
        com.zhihu.matisse.Matisse.from(IWantToReportActivity.this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(MAX_IMAGE_COUNT - mUris.size())
                .addFilter(new ImageSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * Acts as a toggle. A playing clip is stopped and released; otherwise the player is reset to
     * audioPath and prepared asynchronously, and playback actually starts in preparedListener. The
     * animation is built first because onResume may have set it to null.
     */
    private void toggleAudioPlayback() {
        if (animationDrawable == null) {
            initAudioAnimation();
        }
        try {
            if (mMediaPlayer == null) {
                initMediaPlayer();
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                stopAudioAnimation();
                Toast.makeText(this, "停止播放", Toast.LENGTH_SHORT).show();
            } else {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(audioPath);
                mMediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the attached video to any app that can view "video/mp4", granting read access to the
     * URI. It does nothing when no video is attached.
     */
    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时访问
        if (videoUri != null) {
            intent.setDataAndType(videoUri, "video/mp4");
            startActivity(intent);
        }
    }


    /**
     * Each recording gets a new UUID file name under baseDir/audio. The count restarts at 0 with
     * the first tick one second later. The start time goes into the "recordData" preference, which
     * stopRecording uses to reject clips shorter than two seconds, and updateRecordLevel starts
     * the 100 ms volume loop.
     */
    private void startRecording() {
        recordingPath = baseDir + "audio" + File.separator + UUID.randomUUID().toString() + ".mp3";
        Environment.getExternalStorageState();
        File recordFile = new File(recordingPath);
        File parentDir = recordFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        if (recordFile.exists()) {
            recordFile.delete();
        }
        mRecorder = new MP3Recorder(recordFile);
        try {
            recordedSeconds = 0;
            mRecorder.start();
            recordTickHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "录音出错", Toast.LENGTH_SHORT).show();
        }
        PreferenceHelper.putString(this, "recordData", "" + System.currentTimeMillis());
        updateRecordLevel();
    }


    /**
     * Releases the player if one exists; called from onDestroy.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Each upload callback calls this exactly once. For example, two images plus one audio clip
     * give requestNum 3, and the third callback brings it to 0. Then the report is posted if every
     * upload succeeded; otherwise only the progress dialog is dismissed.
     */
    private void onUploadFinished() {
        requestNum--;
        if (requestNum <= 0) {
            if (isSuccess) {
                submitReport();
            } else {
                uploadProgressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the manual address and river picker once permissions are granted. Until
     * isLocationReady is set, it only shows a "locating" toast.
     */
    private void requestLocationPermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        if (granted) {
                            if (!isLocationReady) {
                                ToastUtils.showShortReusableToast("正在定位中");
                                return;
                            }
                            Intent intent = new Intent(IWantToReportActivity.this, CheckLocationActivity.class);
                            startActivityForResult(intent, REQUEST_CHECK_LOCATION);
                        } else {
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要存储、定位权限方可定位，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        Toast.makeText(IWantToReportActivity.this, "权限申请出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs once from onCreate; initLocation starts location on its own. This only marks location
     * as ready when GPS is off, when permission is refused or when the request fails, so the
     * manual picker can still be opened.
     */
    private void requestLocationAndStorage() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        if (granted) {
                            if (!isGpsEnabled()) {
                                isLocationReady = true;
                            }
                        } else {
                            isLocationReady = true;
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要存储、定位权限方可定位，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        isLocationReady = true;
                        Toast.makeText(IWantToReportActivity.this, "权限申请出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reached from the video dialog's capture button. Camera and storage permission are needed
     * before startVideoCapture.
     */
    private void requestCameraPermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            startVideoCapture();
                        } else {
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "需要相机和存储权限才能录像，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        Toast.makeText(getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reached from the video dialog's pick button. Storage permission leads to openGallery, a
     * video picker.
     */
    private void requestGalleryPermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            openGallery();
                        } else {
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        Toast.makeText(getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the nine-image cap before asking for camera permission, so a full grid never opens
     * the camera.
     */
    private void requestPhotoPermission() {
        if (mUris.size() >= 9) {
            Toast.makeText(IWantToReportActivity.this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        if (granted) {
                            openCamera();
                        } else {
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要拍照和存储权限才能拍照，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        Toast.makeText(IWantToReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reached from the photo dialog's album button. With storage granted it opens the Matisse
     * image picker, after the same nine-image check.
     */
    private void requestVideoRecordPermission() {
        if (mUris.size() >= 9) {
            Toast.makeText(IWantToReportActivity.this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        if (granted) {
                            openImagePicker();
                        } else {
                            AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable t) throws Exception {
                        t.printStackTrace();
                        Toast.makeText(IWantToReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The chosen theme's id and name are sent in the report. validateAndSubmit checks the label
     * text, which this callback sets to the name.
     */
    private void showTaskThemeDialog() {
        SelectTaskThemeDialogFragment.newInstance()
                .setCallback(new SelectTaskThemeDialogFragment.ThemeSelectListener() {
                    @Override
                    public void onThemeSelected(DialogFragment dialog, String id, String name) {
                        taskThemeId = id;
                        taskThemeName = name;
                        tvTaskTheme.setText(name);
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "selectTaskThemeDialog");
    }

    // 提交按钮点击防抖，3秒内只响应第一次点击
    private void bindSubmitClick() {
        // throttleFirst lets one tap through and ignores taps for the next 3 s. For example, taps
        // at 0 s, 1 s and 3.5 s start two validations.
        RxView.clicks(tvSubmit).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validateAndSubmit();
                    }
                });
    }

    /**
     * Confirming continues to fetchHandleWays with overDailyLimit still true. Cancelling ends the
     * submit chain with nothing uploaded.
     */
    private void showOverLimitDialog() {
        new ConfirmDialog(IWantToReportActivity.this, R.style.dialog, "今日曝料绿水币积分已达20分上限,确定继续上传曝料?", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, boolean isPositiveButton) {
                if (isPositiveButton) {
                    fetchHandleWays();
                }
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * The dialog and its three views are created once and kept in fields, because the tick and
     * volume handlers update them. Each show resets it to the volume icon with the countdown
     * hidden.
     */
    private void showVoiceDialog() {
        if (voiceDialog == null) {
            voiceDialog = new Dialog(this, R.style.dialog);
            voiceDialog.setContentView(R.layout.dialog_voice);
            View contentView = voiceDialog.getWindow().getDecorView();
            dialogImage = (ImageView) contentView.findViewById(R.id.img_dialog);
            dialogText = (TextView) contentView.findViewById(R.id.tv_dialog);
            dialogTime = (TextView) contentView.findViewById(R.id.tv_time);
        }
        dialogImage.setVisibility(View.VISIBLE);
        dialogTime.setVisibility(View.GONE);
        setDialogText("上滑取消录音");
        voiceDialog.show();
    }

    // 在录音弹框中显示当前音量图标
    private void updateVolumeDialog(int iconResId) {
        if (voiceDialog.isShowing()) {
            Glide.with(this)
                    .load(iconResId)
                    .into(dialogImage);
        }
    }

    /**
     * The cast assumes the list Gson produced is an ArrayList of Parcelable items. Picking a
     * handle way stores its code and starts the uploads through resetUploadState.
     */
    private void showHandleWayDialog(List<HandleWayBean.DataBean> members) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) members);
        ChooseHandleWayDialogFragment fragment = ChooseHandleWayDialogFragment.newInstance(args);
        fragment.setListener(new ChooseHandleWayDialogFragment.HandleWaySelectListener() {
            @Override
            public void onHandleWaySelected(DialogFragment dialog, String code) {
                handleWayCode = code;
                resetUploadState();
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "chooseHandleWay");
    }


    /**
     * Changes the hint only while the voice dialog is visible.
     */
    private void setDialogText(String text) {
        if (voiceDialog.isShowing()) {
            dialogText.setText(text);
        }
    }

    /**
     * Guards against a null animation and against restarting one that is already running.
     */
    private void startAudioAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void startVideoCapture() {
        String msg = System.currentTimeMillis() + ".mp4";
        recordedVideoPath = baseDir + "video" + File.separator + msg;
        File videoFile = new File(recordedVideoPath);
        File parentFolder = videoFile.getParentFile();
        if (!parentFolder.exists()) {
            parentFolder.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= 24) {
            videoCaptureUri = FileProvider.getUriForFile(this, "com.jw.waterProtection.provider", videoFile);
        } else {
            videoCaptureUri = Uri.fromFile(videoFile);
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 录制低端画质视频
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15); // 限制15秒
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoCaptureUri);
        startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
    }

    /**
     * Starts recording at once only when both permissions are already held. If they have to be
     * requested, a grant does not start recording, so the user presses again.
     */
    private void checkRecordPermissionAndStart() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isRecording = true;
            showVoiceDialog();
            startRecording();
        } else {
            new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                            if (!granted) {
                                AppUtils2.showPermissionDialog(IWantToReportActivity.this, "我们需要存储和录音权限才能录音，请授权");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable t) throws Exception {
                            t.printStackTrace();
                            Toast.makeText(IWantToReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * After stopping, shows the third frame as the idle image.
     */
    private void stopAudioAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(2);
        }
    }

    /**
     * Clears the ticks and the dialog first, so no tick runs after the recorder stops. If stop
     * throws, the clip is dropped. For example, a 1.5 s press is rejected as too short, while a
     * 2.5 s press replaces any previous clip, whose file is deleted, and records 2 seconds as its
     * length.
     */
    private void stopRecording() {
        isRecording = false;
        cancelled = false;
        recordTickHandler.removeCallbacksAndMessages(null);
        voiceDialog.dismiss();
        if (mRecorder == null) return;
        String str = PreferenceHelper.getString(IWantToReportActivity.this, "recordData");
        try {
            mRecorder.stop();
        } catch (Exception e) {
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
            mRecorder = null;
            return;
        }
        mRecorder = null;
        // Compares the current time with the start time saved by startRecording, in milliseconds.
        if (System.currentTimeMillis() - Long.parseLong(str) < 2000) {
            Toast.makeText(IWantToReportActivity.this, "录音时间过短！", Toast.LENGTH_SHORT).show();
        } else {
            File file;
            if (!TextUtils.isEmpty(audioPath)) {
                file = new File(audioPath);
                if (file.exists()) {
                    file.delete();
                }
                audioPath = null;
            }
            audioPath = recordingPath;
            recordingPath = null;
            rlRecord.setVisibility(View.VISIBLE);
            if (animationDrawable != null) {
                animationDrawable.selectDrawable(2);
            }
            savedAudioSeconds = recordedSeconds;
            tvAudioTime.setText(recordedSeconds + "”");
        }
    }

    /**
     * Clears the server names from any earlier attempt, so a retry does not append duplicates.
     * requestNum is totalled before any upload starts, so an early callback cannot bring it to
     * zero too soon. For example, 3 images, a clip and a video give 5.
     */
    private void resetUploadState() {
        requestNum = 0;
        isSuccess = true;
        images.delete(0, images.length());
        videoCoverUrl = "";
        videoFileName = "";
        audioFileName = "";
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setMessage("上传中,请稍候...");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.show();
        if (mUris.size() > 0) {
            requestNum += mUris.size();
        }
        if (audioPath != null) {
            requestNum++;
        }
        if (videoUri != null) {
            requestNum++;
        }
        uploadImages();
        uploadAudio();
        uploadVideo();
    }

    /**
     * Uploads the kept clip with path type "6", named after the last segment of its path.
     */
    private void uploadAudio() {
        if (audioPath != null) {
            File audioFile = new File(audioPath);
            String name = audioPath;
            uploadFile(name.substring(name.lastIndexOf("/") + 1), audioFile, "6", "音频");
        }
    }

    /**
     * Drops the clip being recorded without touching audioPath or savedAudioSeconds, so a clip
     * kept earlier stays attached.
     */
    private void discardRecording() {
        isRecording = false;
        cancelled = false;
        recordTickHandler.removeCallbacksAndMessages(null);
        recordedSeconds = 0;
        File recordedFile = new File(recordingPath);
        recordedFile.delete();
        mRecorder.stop();
        mRecorder = null;
        recordingPath = null;
    }

    /**
     * Images are first resolved to file paths, then compressed at quality 50 into
     * baseDir/thumbnail with names based on the current milliseconds. If compression produced no
     * file, the original is uploaded. The upload name is always the original file's name.
     */
    private void uploadImages() {
        List<String> imagePaths = new ArrayList<>();
        for (Uri uri : mUris) {
            String path;
            if (Build.VERSION.SDK_INT >= 19) {
                path = AppUtils2.getImageRealPath(this, uri);
            } else {
                path = uri.getPath();
            }
            imagePaths.add(path);
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            File file = new File(path);
            String newPath = ImageCompressUtils.compressImage(path, baseDir + "thumbnail" + File.separator + System.currentTimeMillis() + ".jpg", 50);
            File file1 = new File(newPath);
            String filename = path.substring(path.lastIndexOf("/") + 1);
            if (file1.exists()) {
                uploadImageFile(filename, file1, i + 1);
            } else {
                uploadImageFile(filename, file, i + 1);
            }
        }
    }

    private void uploadVideo() {
        if (videoUri != null) {
            String str;
            if (Build.VERSION.SDK_INT >= 19) {
                str = AppUtils2.getVideoRealPath(this, videoUri);
            } else {
                if ("Huawei".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                    str = AppUtils2.getVideoPath2(this, videoUri);
                } else {
                    str = videoUri.getPath();
                }
            }
            if (str.contains("file://")) {
                str = str.replace("file://", "");
            }
            File file = new File(str);
            String name = videoPath;
            uploadFile(name.substring(name.lastIndexOf("/") + 1), file, "4", "视频");
        }
    }

    /**
     * Runs cheap local checks in order: address and coordinates, then task theme, then at least
     * one image or video. Only the first failure is shown, and only a fully valid form reaches the
     * server check.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(tvProblemAddress.getText().toString()) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            ToastUtils.showShortUncenteredReusableToast("定位地址不能为空");
            return;
        }

        if (TextUtils.isEmpty(tvTaskTheme.getText().toString())) {
            ToastUtils.showShortUncenteredReusableToast("爆料主题不能为空");
            return;
        }

        if (videoUri == null && mUris.size() == 0) {
            ToastUtils.showShortUncenteredReusableToast("照片/录像至少传一个");
            return;
        }

        checkDailyIssueLimit(tvSubmit);
    }

    /**
     * Converts each URI to a file path and opens the viewer at the tapped position. An empty list
     * does nothing.
     */
    private void previewImages(List<Uri> uris, int position) {
        if (uris.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Uri uri : uris) {
                String path;
                if (Build.VERSION.SDK_INT >= 19) {
                    path = AppUtils2.getImageRealPath(this, uri);
                } else {
                    path = uri.getPath();
                }
                list.add(path);
            }
            AppUtils2.openImagePicker(IWantToReportActivity.this, list, position);
        }
    }

    /**
     * Lets the user pick any video from external media. handleVideoPicked then checks its length
     * and size.
     */
    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(pickIntent, REQUEST_PICK_VIDEO);
    }


    // 根据录音音量刷新音量图标，每100毫秒一次
    private void updateRecordLevel() {
        if (mRecorder != null) {
            // Converts amplitude to a level. For example, a volume of 6000 gives 10, which gives
            // 24 × log10(10) = 24 and icon index 6. 60000 gives 100, then 48, then 12, clamped to
            // 6. Amplitudes of 1 or less give 0. The method reposts itself every 100 ms through
            // mRunnable until mRecorder becomes null.
            int amplitude = mRecorder.getRealVolume() / 600;
            int volumeLevel = amplitude > 1 ? (int) (24D * Math.log10(amplitude)) : 0;
            volumeHandler.postDelayed(mRunnable, 100);
            volumeHandler.sendEmptyMessage(volumeLevel / 4);
        }
    }

    /**
     * Stops any playback before asking, so the file is not deleted while it is playing. The delete
     * button disabled in onViewClicked is re-enabled right after the dialog shows, whatever the
     * user chooses.
     */
    private void confirmDeleteAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                stopAudioAnimation();
            }
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage("确定删除此录音吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File audioFile = new File(audioPath);
                            if (audioFile.exists()) {
                                audioFile.delete();
                            }
                            audioPath = null;
                            savedAudioSeconds = 0;
                            rlRecord.setVisibility(View.GONE);
                            tvAudioTime.setText("");
                        }
                    })
                    .setNegativeButton("取消",null).show();
        }
        ivDeleteAudio.setEnabled(true);
    }

    /**
     * Shared by the audio and video uploads, with a 20 s connect timeout. The mediaType label
     * picks which server-name field gets filled. A success with an empty data list still counts as
     * success with no name stored. Every path calls onUploadFinished exactly once.
     */
    private void uploadFile(String fileName, File file, String fileType, final String mediaType) {
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "/file/open/upload/files/task")
                .addFile("file", fileName, file)
                .addParams("filePathType", fileType)
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        String str = mediaType + " : uploadFile Exception:" + e;
                        ToastUtils.showShortToast(mediaType + "上传失败");
                        isSuccess = false;
                        onUploadFinished();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean uploadFileResultBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        if (20000 == uploadFileResultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> data = uploadFileResultBean.getData();
                            if (data.size() > 0) {
                                switch (mediaType) {
                                    case "视频":
                                        videoFileName = data.get(0).getServiceFileName();
                                        videoCoverUrl = data.get(0).getVideoCover();
                                        break;
                                    case "音频":
                                        audioFileName = data.get(0).getServiceFileName();
                                        break;
                                }
                            }
                        } else {
                            String message = uploadFileResultBean.getMessage();
                            AppUtils2.handleResponse(IWantToReportActivity.this, message);
                            isSuccess = false;
                        }
                        onUploadFinished();
                    }
                });
    }

    private void confirmDeleteVideo() {
        if (videoUri != null) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage("确定删除此视频吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a video recorded by this app is deleted; a video picked from
                            // the album stays on the device. Clearing videoUri also removes the
                            // video from the next upload count.
                            if (videoPath != null && videoPath.startsWith(baseDir + "video" + File.separator)) {
                                File videoFile = new File(videoPath);
                                if (videoFile.exists()) {
                                    videoFile.delete();
                                }
                            }
                            videoPath = null;
                            videoUri = null;
                            rlVideo.setVisibility(View.GONE);
                        }
                    })
                    .setNegativeButton("取消",null).show();
        }
        // Re-enabled here because onViewClicked disabled it before calling this method.
        ivDeleteVideo.setEnabled(true);
    }

    /**
     * Uses path type "1". index only labels the failure text; the server names are appended in the
     * order responses arrive, with commas between them.
     */
    private void uploadImageFile(String fileName, File file, final int index) {
        OkHttpUtils.post()
                .url(ApiConfig.baseUrl + "/file/open/upload/files/task")
                .addFile("file", fileName, file)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        String str = "第" + index + "张上传失败";
                        ToastUtils.showShortToast("图片上传失败");
                        isSuccess = false;
                        onUploadFinished();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean uploadFileResultBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        if (20000 == uploadFileResultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> data = uploadFileResultBean.getData();
                            if (data.size() > 0) {
                                if (images.length() == 0) {
                                    images.append(data.get(0).getServiceFileName());
                                } else {
                                    images.append("," + data.get(0).getServiceFileName());
                                }
                            }
                        } else {
                            String message = uploadFileResultBean.getMessage();
                            AppUtils2.handleResponse(IWantToReportActivity.this, message);
                            isSuccess = false;
                        }
                        onUploadFinished();
                    }
                });
    }

    private void addImage(String path) {
        if (mUris.size() >= 9) {
            return;
        }
        if (path != null) {
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            Uri uri = Uri.parse(path);
            mUris.add(uri);
            photoAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(IWantToReportActivity.this, "失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Continuous high-accuracy updates every 2 s with addresses and no cache. Without the
     * continuous mode, the listener could not keep refining a poor first fix. setLocationProtocol
     * is static, so it applies to every client.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        option.setGpsFirst(true);//可选，设置是否gps优先
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        option.setInterval(2000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(false);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        option.setSensorEnable(false);//可选，设置是否使用传感器
        option.setWifiScan(true); //可选，设置是否开启wifi扫描
        option.setLocationCacheEnable(false); //可选，设置是否使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return option;
    }

    /**
     * Shows the video container if it is hidden, after opening the source with
     * MediaMetadataRetriever.
     */
    private void showVideoPreview(String videoUri2) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoUri2);
        if (rlVideo.getVisibility() == View.GONE) {
            rlVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Centred custom toast from the toast_image_text layout, shown just before the countdown timer
     * starts.
     */
    private void showToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image_text,
                null);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Picker results go through addImage, which stops adding once nine images are held.
     */
    private void addImages(List<Uri> uris) {
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String path;
            if (Build.VERSION.SDK_INT >= 19) {
                path = AppUtils2.getImageRealPath(this, uri);
            } else {
                path = AppUtils2.getImagePath2(this, uri);
            }
            addImage(path);
        }
    }

    /**
     * Unlike addImage, this stores the camera URI itself. It also copies the photo into the system
     * gallery and broadcasts a media scan of the file. A missing file only logs, but the photo
     * stays attached.
     */
    private void addCapturedImage(Uri uri) {
        String path;
        if (Build.VERSION.SDK_INT >= 19) {
            path = AppUtils2.getImageRealPath(this, uri);
        } else {
            path = uri.getPath();
        }
        mUris.add(uri);
        photoAdapter.notifyDataSetChanged();
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), path, path.substring(path.lastIndexOf("/")), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the path, length in ms and size in bytes from the content provider. It accepts only
     * videos longer than 3000 ms and shorter than 16000 ms, of at most 5,000,000 bytes. For
     * example, 2.9 s and 16 s are rejected, and 15.9 s at 4 MB is kept.
     */
    private void handleVideoPicked(Intent data) {
        if (data.getData() != null) {
            Uri videoUri2 = data.getData();
            String[] projection = new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE
            };
            Cursor cursor = getContentResolver().query(videoUri2, projection, null, null,
                    null);
            cursor.moveToFirst();
            int dataIndex = cursor.getColumnIndex(projection[0]);
            int durationIndex = cursor.getColumnIndex(projection[1]);
            String videoPath2 = cursor.getString(dataIndex);
            long duration = cursor.getLong(durationIndex);
            long size = cursor.getLong(cursor.getColumnIndex(projection[2]));
            cursor.close();
            if (duration <= 3000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间太短");
            } else if (duration >= 16000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间过长");
            } else if (size > 5000000) {
                ToastUtils.showShortUncenteredReusableToast("文件大小不得超过5M，或用应用内录像功能");
            } else {
                videoPath = videoPath2;
                videoUri = data.getData();
                Glide.with(this).load(videoUri).into(imgVideo);
                if (rlVideo.getVisibility() == View.GONE) {
                    rlVideo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Measures the length with a temporary MediaPlayer and rejects anything under 3 s. If
     * measuring throws, the video is still accepted.
     */
    private void handleVideoRecorded(Intent data) {
        if (data.getData() != null) {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(IWantToReportActivity.this, data.getData());
                mediaPlayer.prepare();
                int videoDuration = mediaPlayer.getDuration();
                mediaPlayer.release();
                if (videoDuration < 3 * 1000) {
                    ToastUtils.showShortUncenteredReusableToast("录制时间太短");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            rlVideo.setVisibility(View.VISIBLE);
            videoPath = recordedVideoPath;
            videoUri = data.getData();
            Glide.with(this).load(videoUri).into(imgVideo);
        }
    }

    /**
     * Three frames of 500 ms each, looping, for a 1.5 s cycle while a clip plays.
     */
    private void initAudioAnimation() {
        animationDrawable = new AnimationDrawable();
        int[] frameResIds = {R.drawable.icon_play_recording_1, R.drawable.icon_play_recording_2, R.drawable.icon_play_recording_3};
        for (int frameResId : frameResIds) {
            Drawable frame = getResources().getDrawable(frameResId);
            animationDrawable.addFrame(frame, 500);
        }
        ivAudioAnim.setImageDrawable(animationDrawable);
        animationDrawable.setOneShot(false);
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        // The client gets the application context and is started at once, whatever the permission
        // request started just before it returns.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = createLocationOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Attaches the shared completion, error and prepared listeners, which drive the toasts and the
     * animation.
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
    }

    //初始化拍摄视频弹框和录像机按钮事件监听
    private void initTakeVideoDialog() {
        videoDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.take_video_dialog, null);
        TextView tvTakePhoto = (TextView) dialogView.findViewById(R.id.tv_dialog_takeVideo);
        TextView tvRecordVideo = (TextView) dialogView.findViewById(R.id.tv_dialog_selectVideo);
        tvRecordVideo.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        videoDialog.setContentView(dialogView);
        // The video box is the screen width minus 52 dp, and its height is 55% of that using
        // integer division. For example, 1000 px gives 550, and so does 1079, because 1079 / 100
        // is 10.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int horizontalPadding = DensityUtils.dpToPx(this, 52.0f);
        int videoWidth = screenWidth - horizontalPadding;
        ViewGroup.LayoutParams videoParams = rlVideo.getLayoutParams();
        videoParams.width = videoWidth;
        videoParams.height = videoWidth / 100 * 55;
        rlVideo.setLayoutParams(videoParams);

        // Holding the button records. Moving more than 200 px from the press point arms a cancel,
        // and releasing either discards or keeps the clip. ACTION_CANCEL is handled like a
        // release, so an interrupted gesture still ends the recording.
        llRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the gesture, which would otherwise send
                // ACTION_CANCEL mid-recording.
                v.getParent().getParentForAccessibility().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下录音
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                            stopAudioAnimation();
                        }
                        float sTartY = event.getY();
                        checkRecordPermissionAndStart();
                        break;
                    case MotionEvent.ACTION_MOVE: // 上滑取消录音
                        if (isRecording) {
                            // 手指移动的x坐标全程都 等于按下的x坐标，按下和抬起都在同一点,
                            // 而y坐标就不一样了，抬起时的y坐标 在按下时y坐标(0) 与 屏幕上边沿(-) 之间 ;
                            // 所以y的绝对值就是 移动距离。
                            float moveDistance = Math.abs(0 - event.getY());
                            if (moveDistance > 200) {
                                cancelled = true;
                                setDialogText("松开手指取消录音");
                            }
                            // A distance of exactly 200 px changes neither the state nor the hint.
                            if (moveDistance < 200) {
                                cancelled = false;
                                setDialogText("上滑取消录音");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: // 录音抬起取消
                        if (cancelled && isRecording) {
                            discardRecording();
                            voiceDialog.dismiss();
                        } else {
                            if (isRecording) {
                                stopRecording();
                                voiceDialog.dismiss();
                            }
                        }
                        break;
                }
                // Consuming every event is what makes this view receive the later MOVE and UP
                // events.
                return true;
            }
        });
    }

    //初始化拍摄图片弹框和相机按钮事件监听
    private void initTakePhotoDialog() {
        photoDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.take_photo_dialog, null);
        TextView tvTakePhoto = (TextView) dialogView.findViewById(R.id.tv_dialog_takePhoto);
        TextView tvRecordVideo = (TextView) dialogView.findViewById(R.id.tv_dialog_recordVideo);
        tvRecordVideo.setText("从相册选取");
        tvRecordVideo.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        photoDialog.setContentView(dialogView);
        // Three-column grid backed by the same mUris list. Deleting an item removes it by
        // position, which also lowers the next upload count.
        recyclerImg.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerImg.setNestedScrollingEnabled(false);
        photoAdapter = new PostPhotoAdapter(this, mUris, 74);
        recyclerImg.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PostPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position) {
                previewImages(mUris, position);
            }
        });
        photoAdapter.setOnItemDeleteListener(new PostPhotoAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                mUris.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        // The flag is read before setChecked(true), and that call fires the listener only if the
        // box was unchecked.
        anonymousFlag = ivCheckHide.isChecked() ? 1 : 0;
        ivCheckHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Anonymous mode shows a fixed label and the masked phone number; named mode shows
                // the user's name and full number.
                anonymousFlag = isChecked ? 1 : 0;
                if (isChecked) {
                    tvReportPerson.setText("匿名");
                    String phone = AppUtils2.getPhone();
                    String privacyNumber = AppUtils2.maskPhone(phone);
                    etTel.setText(privacyNumber);
                } else {
                    String userName = AppUtils2.getDisplayName();
                    tvReportPerson.setText(userName);
                    etTel.setText(AppUtils2.getPhone());
                }
            }
        });
        ivCheckHide.setChecked(true);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Shows the current length over 125 as the user types.
                tvContentLenth.setText(length + "/125");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initTakePhotoDialog();
        initTakeVideoDialog();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    addCapturedImage(cameraUri);
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    addImages(com.zhihu.matisse.Matisse.obtainResult(data));
                }
                break;
            case REQUEST_CHECK_LOCATION:
                // A manual pick stops automatic location for good, through locationDone, and
                // overwrites the river and coordinates. The coordinates come from the GCJ fields
                // of the returned LocationBean.
                if (resultCode == RESULT_OK) {
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    locationDone = true;
                    tvSelectRiver.setText(data.getStringExtra("waterName"));
                    viewReportRiverClear.setVisibility(View.VISIBLE);
                    waterId = data.getStringExtra("waterId");
                    waterInsId = data.getStringExtra("waterInsId");
                    waterType = data.getStringExtra("waterType");
                    LocationBean location = (LocationBean) data.getSerializableExtra("location");
                    if (location != null) {
                        city = location.getCity();//城市
                        district = location.getDistrict();//城区
                        latitude = location.getGeoLatGCJ();
                        longitude = location.getGeoLonGCJ();
                        tvProblemAddress.setText(location.getAddress());
                    }
                }
                break;
            case REQUEST_CAPTURE_VIDEO: {
                if (resultCode == RESULT_OK && data != null) {
                    handleVideoRecorded(data);
                } else {
                    videoCaptureUri = null;
                    recordedVideoPath = null;
                }
            }
            break;
            case REQUEST_PICK_VIDEO: {
                if (resultCode == RESULT_OK && data != null) {
                    handleVideoPicked(data);
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击从相册选取照片
            case R.id.tv_dialog_recordVideo:
                photoDialog.dismiss();
                requestVideoRecordPermission();
                break;
            //点击从相册选取视频
            case R.id.tv_dialog_selectVideo:
                videoDialog.dismiss();
                requestGalleryPermission();
                break;
            //点击拍摄照片
            case R.id.tv_dialog_takePhoto:
                photoDialog.dismiss();
                requestPhotoPermission();
                break;
            //点击拍摄视频
            case R.id.tv_dialog_takeVideo:
                videoDialog.dismiss();
                requestCameraPermission();
                break;
        }
    }

    /**
     * Turns null into "" so Gson writes the key in submitReport.
     */
    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)//非默认值
            getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_want_to_report);
        ActivityCollector.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#0069F8"));
        ButterKnife.bind(this);
        baseDir = CacheUtils.getBaseDir(this);
        requestLocationAndStorage();
        initLocation();

        initViews();

        bindSubmitClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
        releasePlayer();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
        if (recordTickHandler != null) {
            recordTickHandler.removeCallbacksAndMessages(null);
        }
        countDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location paused in onPause starts again until a good fix or a manual pick ends it.
        if (mLocationClient != null && !locationDone) {
            mLocationClient.startLocation();
        }
        // Shows the idle frame and drops the animation, which toggleAudioPlayback then rebuilds.
        if (animationDrawable != null) {
            ivAudioAnim.setImageResource(R.drawable.icon_play_recording_3);
            animationDrawable = null;
        }
    }

    @Override
    public void onStop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            stopAudioAnimation();
        }
        super.onStop();
    }

    @OnClick({R.id.img_toolbar_back, R.id.ll_take_photo, R.id.rl_video, R.id.ll_video, R.id.iv_audio, R.id.iv_delete_audio, R.id.view_report_address_border, R.id.tv_task_theme, R.id.view_report_river_clear, R.id.iv_delete_video, R.id.tv_hide_report_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.ll_take_photo:
                photoDialog.show();
                break;
            case R.id.rl_video:
                playVideo();
                break;
            //视频
            case R.id.ll_video:
                videoDialog.show();
                break;
            case R.id.iv_audio:
                toggleAudioPlayback();
                break;
            case R.id.iv_delete_audio:
                // The delete buttons are disabled to block repeated taps until the confirm methods
                // re-enable them.
                ivDeleteAudio.setEnabled(false);
                confirmDeleteAudio();
                break;
            case R.id.iv_delete_video:
                ivDeleteVideo.setEnabled(false);
                confirmDeleteVideo();
                break;
            case R.id.view_report_address_border:
                requestLocationPermission();
                break;
            case R.id.tv_task_theme:
                showTaskThemeDialog();
                break;
            // Clears the river and sets the water fields to empty strings rather than null.
            case R.id.view_report_river_clear:
                viewReportRiverClear.setVisibility(View.GONE);
                tvSelectRiver.setText("");
                waterId = "";
                waterInsId = "";
                waterType = "";
                break;
            // Toggles the checkbox, which fires its listener to update the reporter label and
            // phone.
            case R.id.tv_hide_report_person:
                if (ivCheckHide.isChecked()) {
                    ivCheckHide.setChecked(false);
                } else {
                    ivCheckHide.setChecked(true);
                }
                break;
        }
    }


    /**
     * The player is kept after completion. The next toggle sees it is not playing, resets it and
     * plays again.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(IWantToReportActivity.this, "播放完毕", Toast.LENGTH_SHORT).show();
            stopAudioAnimation();
        }
    };

    /**
     * Returning true marks the error as handled, so the completion listener is not called
     * afterwards.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Toast.makeText(IWantToReportActivity.this, "播放出错", Toast.LENGTH_SHORT).show();
            stopAudioAnimation();
            return true;
        }
    };
    /**
     * Playback and the animation start only here, once prepareAsync has finished.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            int duration = mMediaPlayer.getDuration();
            startAudioAnimation();
            mMediaPlayer.start();
            Toast.makeText(IWantToReportActivity.this, "开始播放", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Re-enters updateRecordLevel, which posts this runnable again 100 ms later while mRecorder is
     * non-null.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateRecordLevel();
        }
    };
}
