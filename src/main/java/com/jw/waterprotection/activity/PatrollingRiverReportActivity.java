/*
 * Runs the screen where a user files a water problem report with a location, a theme, text, up to
 * nine photos, one hold-to-record MP3 clip and one video. Location comes from a continuous AMap
 * client, whose listener stops it once a position is within 100 m, or from a point chosen in
 * CheckLocationActivity. Submitting is a chain of asynchronous steps: a throttled click validates
 * the form, the daily count is fetched, a handling method is chosen, and then every attachment is
 * uploaded concurrently while pendingUploads counts the callbacks down. Only when that count
 * reaches zero with uploadSuccess still true is the report JSON posted, carrying the server file
 * names gathered in uploadedFileNames, audioFileName, videoFileName and videoCoverUrl. Recording
 * uses two Handlers: one ticks seconds up to 60 and the other redraws the volume icon every 100
 * ms.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PostPhotoAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.HandleWayBean;
import com.jw.waterprotection.bean.LocationBean;
import com.jw.waterprotection.bean.ReportProblemParamBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.ChooseHandleWayDialogFragment;
import com.jw.waterprotection.dialog.SelectTaskThemeDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.ActivityCollector;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ImageCompressUtils;
import app.util.ImageSizeFilter;
import app.util.MessageEvent;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.czt.mp3recorder.MP3Recorder;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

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
 * Implements View.OnClickListener only for the options inside the photo and video choice dialogs,
 * which initPhotoDialog and initVideoDialog wire to this. The screen's own buttons go through
 * onViewClicked, and the submit button goes through RxView.
 */
public class PatrollingRiverReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_toolbar_back)
    public ImageView imgToolbarBack;
    @BindView(R.id.ll_video)
    public LinearLayout llVideo;
    @BindView(R.id.rl_video)
    public RelativeLayout rlVideo;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_content_lenth)
    public TextView tvContentLenth;
    /**
     * Its checked state is mirrored into hideReporterFlag by the listener set in initView.
     */
    @BindView(R.id.iv_check_hide)
    public CheckBox ivCheckHide;//是否隐藏举报人的选择
    @BindView(R.id.tv_report_person)
    public TextView tvReportPerson;
    @BindView(R.id.et_tel)
    public EditText etTel;

    //拍摄图片相关
    public String photoNameFormat = "photo%d.jpg";
    @BindView(R.id.ll_take_photo)
    public LinearLayout llTakePhoto;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerImg;
    public Dialog takePhotoDialog;
    public PostPhotoAdapter photoAdapter;
    /**
     * Output location handed to the camera in openCamera, kept here until the capture result
     * arrives and is passed to onCameraCaptured.
     */
    public Uri cameraUri;

    /**
     * Holds at most MAX_IMAGE_COUNT entries, because the picker and camera paths check the size
     * first and addImagePath refuses entries past nine. This list is passed to PostPhotoAdapter,
     * so each add or remove here is followed by notifyDataSetChanged.
     */
    public List<Uri> selectedImageUris = new ArrayList<>();
    public static final int MAX_IMAGE_COUNT = 9;
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;//拍照
    public static final int REQUEST_CODE_PICK_IMAGE = 101;//相册

    /**
     * Request codes for the two video sources; onActivityResult routes the capture code to
     * onVideoRecorded and the pick code to onVideoPicked.
     */
    public static final int REQUEST_CODE_VIDEO_CAPTURE = 104;
    public static final int REQUEST_CODE_PICK_VIDEO = 106;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.rl_record)
    public RelativeLayout rlRecord;
    @BindView(R.id.tv_audio_time)
    public TextView tvAudioTime;
    @BindView(R.id.iv_audio_anim)
    public ImageView ivAudioAnim;
    @BindView(R.id.iv_audio)
    public ImageView ivAudioPlay;
    @BindView(R.id.iv_delete_audio)
    public ImageView ivDeleteAudio;
    public Dialog videoDialog;
    @BindView(R.id.img_video)
    public ImageView imgVideo;
    @BindView(R.id.iv_delete_video)
    public ImageView ivDeleteVideo;
    @BindView(R.id.tv_task_theme)
    public CustomTextView tvTaskTheme;
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;
    /**
     * Address text; validateAndSubmit requires it to be non-empty, along with both coordinates.
     */
    @BindView(R.id.tv_problem_address)
    public TextView tvProblemAddress;

    //录音记录文件路径
    public MP3Recorder audioRecorder;
    /**
     * Path of the recording that is kept and will be uploaded; null means there is no recording.
     * finishRecording replaces it after deleting the previous file, and confirmDeleteAudio clears
     * it.
     */
    public String audioPath;
    /**
     * File being written by the take in progress. It becomes audioPath only if finishRecording
     * accepts it, and discardRecording deletes it.
     */
    public String tempAudioPath;
    public String placeholderText = "";
    public Dialog voiceDialog;
    public TextView voiceDialogText;
    public TextView voiceTimeText;
    public ImageView voiceDialogIcon;
    /**
     * Playback animation on ivAudioAnim. togglePlayback builds it lazily and onResume drops it, so
     * it is rebuilt on the next play.
     */
    public AnimationDrawable voiceAnimation;

    // 视频记录文件路径
    public String capturedVideoPath;
    /**
     * File path of the accepted video: capturedVideoPath after a camera recording, or the
     * MediaStore path after a gallery pick. Its last path segment becomes the uploaded name, and
     * confirmDeleteVideo deletes the file only when it lies under storageDir.
     */
    public String videoFilePath;
    /**
     * A non-null value means a video is attached; validateAndSubmit, startUpload,
     * uploadVideoIfPresent and playVideo all test it.
     */
    public Uri videoUri;
    /**
     * EXTRA_OUTPUT given to the camera app; it is cleared along with capturedVideoPath when the
     * capture is cancelled.
     */
    public Uri captureOutputUri;
    public String fileName;


    /**
     * 录音计时消息、最长录音秒数(60秒)与已录秒数
     */
    public final static int WHAT_RECORD_TICK = 120;
    /**
     * recordTimerHandler finishes the recording when recordedSeconds reaches this value, so a clip
     * stops at the 60th tick.
     */
    public int maxRecordSeconds = 60;
    /**
     * Counts whole seconds of the take in progress; startRecord and discardRecording reset it.
     */
    public int recordedSeconds = 0;
    /**
     * Length of the kept clip, copied from recordedSeconds when a take is accepted and sent as the
     * audio duration in submitReport. It is zeroed when the clip is deleted.
     */
    private int keptAudioSeconds = 0;
    /**
     * Set while the finger is more than 200 px from the top of the record area during a press; on
     * release it selects discard instead of finish.
     */
    public boolean cancelRecording = false;
    /**
     * True from the moment recording begins until the take is finished or discarded; touch moves
     * and releases are ignored while it is false.
     */
    public boolean recordStarted = false;

    //录音回放播放器
    public MediaPlayer mediaPlayer;
    /**
     * Gates the location picker. It becomes true on the first listener callback of any kind, or
     * when GPS is off, permission is denied or the permission request fails.
     */
    public boolean locationResolved;

    @BindView(R.id.view_report_address_border)
    public View viewReportAddressBorder;


    /**
     * Seven volume icons indexed by level; frameHandler clamps larger levels to index 6.
     */
    public int[] mFrames = new int[]{
            R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5,
            R.drawable.v6, R.drawable.v7};

    /**
     * 基础参数
     */
    public String storageDir = null;
    /**
     * Values from the launching Intent, read in initData and sent in the report body, with null
     * turned into an empty string.
     */
    public String waterId;
    public String associateId;
    public String waterInsId;
    public String waterType;
    public String waterName;
    public String reportMethod;

    /**
     * 上传报告基础信息
     */
    @BindView(R.id.tv_select_river)
    public TextView tvSelectRiver;
    @BindView(R.id.iv_select_river)
    public ImageView ivSelectRiver;
    public int hideReporterFlag = 1;//是否隐藏举报人： 1为是，0为否


    /**
     * Filled by the theme dialog; validateAndSubmit checks the text of tvTaskTheme rather than
     * these fields.
     */
    public String taskThemeId = "";
    public String taskThemeName = "";
    /**
     * Chosen in ChooseHandleWayDialogFragment just before uploading starts. The literal 160001
     * sends the user on to ComplainDetailActivity after a successful submit.
     */
    public String handleWayId = "";
    /**
     * Server id taken from the data field of a successful submit response and passed to
     * ComplainDetailActivity.
     */
    public String issueId;
    /**
     * Set once the daily count is four or more and never cleared in this class. A submit made
     * while it is set skips the success toast and the delay and leaves the screen at once.
     */
    public boolean overDailyLimit = false;

    /**
     * 上传操作中的过程中标志
     */
    public ProgressDialog uploadProgressDialog;
    /**
     * Names are joined in the order their responses arrive, which can differ from the order of
     * selectedImageUris because the uploads run concurrently.
     */
    public StringBuffer uploadedFileNames = new StringBuffer();//上传成功的图片的名字
    /**
     * Number of upload callbacks still expected. startUpload sets it before any request is made,
     * and onPendingUploadDone decrements it.
     */
    public int pendingUploads = 0;
    /**
     * Cleared by any failed or rejected upload. Once the count reaches zero it decides between
     * posting the report and just closing the progress dialog.
     */
    public boolean uploadSuccess = true;
    public static final int REQUEST_CODE_LOCATION = 102;

    /**
     * 上传后服务器返回的文件信息
     */
    public String videoCoverUrl;
    /**
     * Server-side names filled by uploadMediaFile. startUpload resets them to empty so values from
     * an earlier attempt do not reach the next report.
     */
    public String audioFileName;
    public String videoFileName;
    /**
     * Delay of 2300 ms between the success toast and leaving the screen; submitReport starts it
     * and onDestroy cancels it.
     */
    public CountDownTimer finishTimer = new CountDownTimer(2300, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String.valueOf((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Only the handling method with id 160001 opens the detail screen for the new issue;
            // every other choice just closes this screen.
            if ("160001".equals(handleWayId)) {
                startActivity(new Intent(PatrollingRiverReportActivity.this, ComplainDetailActivity.class).putExtra("issueId", issueId));
            }
            finish();
        }
    };
    /**
     * Set either by the first accurate enough AMap position or by the point picked in
     * CheckLocationActivity.
     */
    public String city;
    public String district;
    public String geoLongitude;//经度
    public String geoLatitude;//纬度

    /**
     * 录音时定时刷新音量图标
     */
    public Runnable recordTimerTick = new Runnable() {
        @Override
        public void run() {
            // updateVolumeLevel re-posts this runnable every 100 ms, so it keeps the volume loop
            // alive until audioRecorder becomes null.
            updateVolumeLevel();
        }
    };
    /**
     * 录音回放的监听
     */
    public MediaPlayer.OnCompletionListener playbackCompleteListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger.d("mMediaPlayer onCompletion()");
                    ToastUtils.showShortUncenteredReusableToast("播放完毕");
                    // The player is not released here, so the next tap in togglePlayback reuses it
                    // through reset.
                    stopVoiceAnimation();
                }
            };
    public MediaPlayer.OnErrorListener playbackErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.e("mMediaPlayer onError()");
            ToastUtils.showShortUncenteredReusableToast("播放出错");
            stopVoiceAnimation();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };
    public MediaPlayer.OnPreparedListener playbackPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.getDuration();
                    // Playback starts only here, after prepareAsync in togglePlayback has
                    // finished; the animation is started first so the icon moves as the sound
                    // begins.
                    startVoiceAnimation();
                    mediaPlayer.start();
                    ToastUtils.showShortUncenteredReusableToast("开始播放");

                }
            };
    /**
     * 根据消息中的音量级别刷新录音图标
     */
    public final Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message what is the volume level from updateVolumeLevel; values past the last frame
            // are clamped, so level 12 shows mFrames[6].
            int maxFrameIndex = mFrames.length - 1;
            int frameIndex = msg.what > maxFrameIndex ? maxFrameIndex : msg.what;
            showVoiceLevelIcon(mFrames[frameIndex]);
        }
    };

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient locationClient = null;
    /**
     * 声明mLocationOption对象
     */
    public AMapLocationClientOption locationOption = null;
    public String locationNote = "";

    /**
     * 高德地图实现定位
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Logger.d("onLocationChanged()");
            // Any callback, even a failed one, counts as resolved, so requestLocationAndPickPoi
            // stops blocking the picker.
            PatrollingRiverReportActivity.this.locationResolved = true;
            if (amapLocation != null) {
                /**
                 * 地址相关
                 */
                StringBuffer sb = new StringBuffer();
                if (amapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    // Only the first good position after locationReady was cleared is written, so
                    // the shown address does not change on every two-second update.
                    if (!locationReady) {
                        locationReady = true;
                        geoLatitude = amapLocation.getLatitude() + "";
                        geoLongitude = amapLocation.getLongitude() + "";
                        /**
                         * 附加信息
                         */
                        city = amapLocation.getCity();
                        district = amapLocation.getDistrict();
                        /*
                         * 基本定位信息
                         */
                        tvProblemAddress.setText(amapLocation.getAddress());
                    }

                    // A position worse than 100 m clears locationReady so that the next one
                    // overwrites it. For example, an accuracy of 150 keeps the updates coming,
                    // while 40 keeps this position and stops the client.
                    if (amapLocation.getAccuracy() > 100) {
                        locationReady = false;
                    } else {
                        locationClient.stopLocation();
                    }

                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
                Logger.d("location result = " + sb.toString());
            } else {
                Logger.d("location == null");
            }
        }
    };
    public boolean locationReady;//是否准备好位置，防止地址变动定位
    /**
     * Per-second recording clock driven by WHAT_RECORD_TICK messages, each of which schedules the
     * next one a second later.
     */
    public Handler recordTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bound check makes a late tick that arrives after the limit do nothing.
            if (msg.what == WHAT_RECORD_TICK && recordedSeconds < maxRecordSeconds) {
                recordedSeconds++;
                // On the 60th tick the recording is finished automatically and no further tick is
                // scheduled.
                if (recordedSeconds == maxRecordSeconds) {
                    finishRecording();
                } else {
                    // From second 51 on, the volume icon is replaced by a countdown: at 51 it
                    // shows 9 and at 59 it shows 1.
                    if (recordedSeconds > 50) {
                        if (voiceTimeText.getVisibility() != View.VISIBLE) {
                            voiceTimeText.setVisibility(View.VISIBLE);
                            voiceDialogIcon.setVisibility(View.GONE);
                        }
                        int timeLeft = maxRecordSeconds - recordedSeconds;
                        voiceTimeText.setText(timeLeft + "");
                    }
                    recordTimerHandler.sendEmptyMessageDelayed(WHAT_RECORD_TICK, 1000);
                }
            }
        }
    };

    @Override
    public void initListener() {
        bindSubmitClick();
    }

    /**
     * throttleFirst lets the first click through and drops any others in the next three seconds,
     * so a double tap cannot start two submit chains.
     */
    private void bindSubmitClick() {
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

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#0069F8"));
        // The permission request and the location client start together; initLocation does not
        // wait for the permission result.
        requestLocationPermission();
        initLocation();
        //是否隐藏举报人
        hideReporterFlag = ivCheckHide.isChecked() ? 1 : 0;
        ivCheckHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means anonymous: the name shows a fixed label and the phone is masked.
                // Unchecked restores the user's name and full number.
                hideReporterFlag = isChecked ? 1 : 0;
                if (isChecked) {
                    tvReportPerson.setText("匿名");
                    etTel.setText(AppUtils2.maskPhone(AppUtils2.getPhone()));
                } else {
                    String name = AppUtils2.getDisplayName();
                    tvReportPerson.setText(name);
                    etTel.setText(AppUtils2.getPhone());
                }
            }
        });
        // The listener fires only when the state actually changes, so this call fills the name and
        // phone only if the box started unchecked.
        ivCheckHide.setChecked(true);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 125; this counter does not cut the text.
                int length = s.length();
                tvContentLenth.setText(length + "/125");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both dialogs must exist before onViewClicked can show them when the photo or video areas
        // are tapped.
        initPhotoDialog();
        initVideoDialog();
    }

    private void initVideoDialog() {
        videoDialog = new Dialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.take_video_dialog, null);
        TextView takeVideo = inflate.findViewById(R.id.tv_dialog_takeVideo);
        TextView selectVideo = inflate.findViewById(R.id.tv_dialog_selectVideo);
        selectVideo.setOnClickListener(this);
        takeVideo.setOnClickListener(this);
        videoDialog.setContentView(inflate);
        // 设置视频和音频版位
        int i = getResources().getDisplayMetrics().widthPixels;
        // The preview is 52 dp narrower than the screen, and its height is about 55 per 100 of the
        // width. With integer division, a width of 924 px gives (924 / 100) * 55 = 495 px.
        int width = i - DensityUtils.dp2px(this, 52f);
        ViewGroup.LayoutParams layoutParams = rlVideo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (width / 100) * 55;
        rlVideo.setLayoutParams(layoutParams);
        // A recording lasts for one press: down starts it, moving far from the top edge arms
        // cancel, and up or cancel ends it.
        llRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the ancestor above the parent not to intercept the gesture, so a drag made
                // to cancel the recording stays with this view.
                v.getParent().getParentForAccessibility().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 停止其他播放
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            stopVoiceAnimation();
                        }
                        event.getY();
                        // If permission is still missing, this only asks for it, and the user must
                        // press again to record.
                        checkRecordPermissionAndStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (recordStarted) {
                            // Y is measured from the top of llRecord, so this is the distance from
                            // that edge. Beyond 200 px arms cancel, under 200 disarms it, and
                            // exactly 200 leaves the state as it was.
                            float absY = Math.abs(0 - event.getY());
                            if (absY > 200) {
                                cancelRecording = true;
                                setVoiceHint("松开手指取消录音");
                            }
                            if (absY < 200) {
                                cancelRecording = false;
                                setVoiceHint("上滑取消录音");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is handled like a release, so an interrupted press
                        // does not leave the recorder running.
                        if (cancelRecording) {
                            discardRecording();
                            voiceDialog.dismiss();
                            return true;
                        } else {
                            if (recordStarted) {
                                finishRecording();
                                voiceDialog.dismiss();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release keeps the take unless cancel is armed; if recording never
                        // started, nothing happens.
                        if (cancelRecording) {
                            discardRecording();
                            voiceDialog.dismiss();
                            return true;
                        } else {
                            if (recordStarted) {
                                finishRecording();
                                voiceDialog.dismiss();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void initPhotoDialog() {
        takePhotoDialog = new Dialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.take_photo_dialog, null);
        TextView takePhoto = inflate.findViewById(R.id.tv_dialog_takePhoto);
        TextView recordVideo = inflate.findViewById(R.id.tv_dialog_recordVideo);
        // The second button of the dialog is relabelled to pick from the album, and onClick routes
        // its id to the image picker.
        recordVideo.setText("从相册选取");

        recordVideo.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        takePhotoDialog.setContentView(inflate);
        recyclerImg.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off for the grid, leaving scrolling to its parent.
        recyclerImg.setNestedScrollingEnabled(false);
        photoAdapter = new PostPhotoAdapter(this, selectedImageUris, 74);
        recyclerImg.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PostPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position) {
                previewImageList(selectedImageUris, position);
            }
        });
        photoAdapter.setOnItemDeleteListener(new PostPhotoAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int pos) {
                // Removing by position shifts later entries down, and notifyDataSetChanged redraws
                // the whole grid so the positions stay in line.
                selectedImageUris.remove(pos);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        waterId = getIntent().getStringExtra("waterId");
        waterInsId = getIntent().getStringExtra("waterInsId");
        waterType = getIntent().getStringExtra("waterType");
        waterName = getIntent().getStringExtra("waterName");
        reportMethod = getIntent().getStringExtra("reportMethod");
        associateId = getIntent().getStringExtra("associateId");
        // storageDir is the root for recorded audio, captured video and compressed thumbnails;
        // confirmDeleteVideo also uses it to tell files this screen created from picked ones.
        storageDir = CacheUtils.getStorageDir(this);
        tvSelectRiver.setText(waterName);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_patrolling_river_report;
    }

    @OnClick({R.id.tv_hide_report_person, R.id.tv_task_theme,
            R.id.img_toolbar_back, R.id.view_report_address_border,
            R.id.ll_take_photo, R.id.ll_video,
            R.id.rl_video, R.id.iv_audio, R.id.iv_delete_audio,
            R.id.iv_delete_video
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_report_address_border:
                requestLocationAndPickPoi();
                break;
            case R.id.tv_hide_report_person:
                if (ivCheckHide.isChecked()) {
                    ivCheckHide.setChecked(false);
                } else {
                    ivCheckHide.setChecked(true);
                }
                break;
            case R.id.iv_audio:
                togglePlayback();
                break;
            case R.id.iv_delete_audio:
                // The button stays disabled while the confirmation is built; confirmDeleteAudio
                // re-enables it once the dialog is shown, not when the dialog is answered.
                ivDeleteAudio.setEnabled(false);
                confirmDeleteAudio();
                break;
            case R.id.iv_delete_video:
                ivDeleteVideo.setEnabled(false);
                confirmDeleteVideo();
                break;
            case R.id.tv_task_theme:
                showTaskThemeDialog();
                break;
            case R.id.img_toolbar_back:
                this.finish();
                break;
            case R.id.rl_video:
                playVideo();
                break;
            case R.id.ll_take_photo:
                takePhotoDialog.show();
                break;
            case R.id.ll_video:
                videoDialog.show();
                break;
        }
    }

    /**
     * Checks the address and coordinates, the theme, and that at least one photo or video is
     * attached, then moves on to the daily count check; a recording is optional.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(tvProblemAddress.getText().toString()) ||
                TextUtils.isEmpty(geoLatitude) ||
                TextUtils.isEmpty(geoLongitude)) {
            ToastUtils.showShortUncenteredReusableToast("定位地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvTaskTheme.getText().toString())) {
            ToastUtils.showShortUncenteredReusableToast("爆料主题不能为空");
            return;
        }
        // A video alone or photos alone are enough. This also guarantees that startUpload counts
        // at least one upload, which onPendingUploadDone needs before it can post the report.
        if (videoUri == null) {
            if (selectedImageUris.size() == 0) {
                ToastUtils.showShortUncenteredReusableToast("照片/录像至少传一个");
                return;
            }
        }
        checkDailyIssueCount(tvSubmit);
    }


    /**
     * 播放起来进行说话的动画的方法。
     */
    private void startVoiceAnimation() {
        if (voiceAnimation != null && !voiceAnimation.isRunning()) {
            voiceAnimation.start();
        }
    }

    /**
     * 停止播放说话动画。
     */
    private void stopVoiceAnimation() {
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            // Frame index 2 is the third recording icon, the same image onResume sets, so the
            // stopped state looks the same on both paths.
            voiceAnimation.selectDrawable(2);
        }
    }

    /**
     * 释放媒体播放器实例。
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 初始化语音的动画
     */
    private void initVoiceAnimation() {

        // Three frames at 500 ms each, looped because setOneShot is false, so one cycle takes 1.5
        // s.
        voiceAnimation = new AnimationDrawable();
        int frames[] = {R.drawable.icon_play_recording_1, R.drawable.icon_play_recording_2,
                R.drawable.icon_play_recording_3};
        for (int i = 0; i < frames.length; i++) {
            Drawable frame = getResources().getDrawable(frames[i]);
            voiceAnimation.addFrame(frame, 500);
        }
        //将语音播放的动画设置给ImageView
        ivAudioAnim.setImageDrawable(voiceAnimation);
        voiceAnimation.setOneShot(false);
    }

    /**
     * 初始化高德地图的方法
     */
    private void initLocation() {
        // The client is built with the application context, gets the options from
        // buildLocationOption, and is destroyed in onDestroy.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = buildLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Starts continuous updates every 2 s; the listener or onPause stops them.
        locationClient.startLocation();
    }

    /**
     * 初始化多媒体播放器。
     */
    private void initMediaPlayer() {
        // Listeners are attached once here, and togglePlayback reuses the player through reset
        // until the player is released.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(playbackCompleteListener);
        mediaPlayer.setOnErrorListener(playbackErrorListener);
        mediaPlayer.setOnPreparedListener(playbackPreparedListener);
    }

    /**
     * 播放或停止录音
     */
    private void togglePlayback() {
        if (voiceAnimation == null) {
            initVoiceAnimation();
        }

        try {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            // A tap during playback stops and releases the player, so the next tap builds a new
            // one.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                stopVoiceAnimation();
                ToastUtils.showShortUncenteredReusableToast("停止播放");
            } else {
                // reset returns a reused player to the idle state that setDataSource needs;
                // playback itself starts in playbackPreparedListener.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化语音dialog
     */
    private void showVoiceDialog() {
        // The dialog and its three views are created once and reused; each show resets the dialog
        // to the icon view and the default hint.
        if (voiceDialog == null) {
            voiceDialog = new Dialog(this, R.style.dialog);
            voiceDialog.setContentView(R.layout.dialog_voice);
            View decorView = voiceDialog.getWindow().getDecorView();
            voiceDialogIcon = (ImageView) decorView.findViewById(R.id.img_dialog);
            voiceDialogText = (TextView) decorView.findViewById(R.id.tv_dialog);
            voiceTimeText = (TextView) decorView.findViewById(R.id.tv_time);
        }
        voiceDialogIcon.setVisibility(View.VISIBLE);
        voiceTimeText.setVisibility(View.GONE);
        setVoiceHint("上滑取消录音");
        voiceDialog.show();
    }

    /**
     * 设置判断后的展示
     *
     * @param hint
     */
    private void setVoiceHint(String hint) {

        // Hint updates are ignored while the dialog is hidden, for example after finishRecording
        // has dismissed it.
        if (voiceDialog.isShowing()) {
            voiceDialogText.setText(hint);
        }
    }

    /**
     * 显示声音音量大小
     *
     * @param iconRes
     */
    private void showVoiceLevelIcon(int iconRes) {
        // Icons load through Glide only while the dialog is visible, so frame messages that arrive
        // later are dropped.
        if (voiceDialog.isShowing()) {
            Glide.with(this).load(iconRes).into(voiceDialogIcon);
        }
    }

    /**
     * 删除语音确认
     */
    private void confirmDeleteAudio() {
        // Nothing is shown when there is no kept recording.
        if (!TextUtils.isEmpty(audioPath)) {
            // Playback of the clip is stopped before asking, since the confirm step may delete the
            // file.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                stopVoiceAnimation();
            }
            new AlertDialog.Builder(this).setMessage("确定删除此录音吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The file, path, duration and row are cleared together, so
                            // submitReport cannot send a duration without a clip.
                            File file = new File(audioPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            audioPath = null;//清空文件记录
                            keptAudioSeconds = 0;
                            rlRecord.setVisibility(View.GONE);//隐藏音频显示
                            tvAudioTime.setText("");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        ivDeleteAudio.setEnabled(true);
    }

    /**
     * 删除视频确认
     */
    private void confirmDeleteVideo() {
        // Only an attached video can be deleted.
        if (videoUri != null) {
            new AlertDialog.Builder(this).setMessage("确定删除此视频吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File file = new File(videoFilePath);
                            // Gallery files lie outside storageDir and stay on disk; only a clip
                            // recorded into storageDir is removed.
                            if (file.exists() && videoFilePath.startsWith(storageDir)) {
                                file.delete();
                            }
                            videoFilePath = null;
                            videoUri = null;
                            rlVideo.setVisibility(View.GONE);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        ivDeleteVideo.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onStop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            stopVoiceAnimation();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
        releaseMediaPlayer();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Pending volume and timer messages are removed so no handler touches views or the
        // recorder after the activity is gone, and the timer is cancelled so it cannot open
        // another screen.
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
        }
        if (recordTimerHandler != null) {
            recordTimerHandler.removeCallbacksAndMessages(null);
        }
        finishTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a point picked in CheckLocationActivity has
        // already filled geoLatitude and keeps the client stopped.
        if (locationClient != null && TextUtils.isEmpty(geoLatitude)) {
            locationClient.startLocation();
        }
        // The old animation is dropped and the icon reset, so togglePlayback builds a fresh
        // animation next time.
        if (voiceAnimation != null) {
            ivAudioAnim.setImageResource(R.drawable.icon_play_recording_3);
            voiceAnimation = null;
        }
    }

    /**
     * 判断GPS是否开启
     */
    private boolean isGpsEnabled() {
        // Checks only the GPS provider, so network positioning being on does not count.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 提交爆料
     */
    private void submitReport() {
        // Posts the report once every upload has finished. Nullable fields go through emptyIfNull
        // because Gson leaves null fields out by default, so the JSON carries empty strings
        // instead.
        ReportProblemParamBean bean = new ReportProblemParamBean(
                emptyIfNull(handleWayId),
                emptyIfNull(reportMethod),
                emptyIfNull(geoLongitude),
                emptyIfNull(geoLatitude),
                emptyIfNull(tvProblemAddress.getText().toString()),
                emptyIfNull(uploadedFileNames.toString()),
                emptyIfNull(audioFileName),
                String.valueOf(keptAudioSeconds),
                emptyIfNull(videoFileName),
                emptyIfNull(videoCoverUrl),
                etContent.getText().toString(),

                String.valueOf(hideReporterFlag),
                emptyIfNull(city),
                emptyIfNull(district),
                emptyIfNull(waterId),
                emptyIfNull(waterInsId),
                emptyIfNull(waterType),
                emptyIfNull(taskThemeId),
                emptyIfNull(taskThemeName),
                emptyIfNull(associateId));
        Logger.json(new Gson().toJson(bean));
        // The body is the same JSON that was logged, sent as UTF-8 application/json.
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/duty/water_issue/problem_revelation")
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The progress dialog from startUpload is closed before the response is
                        // examined, on both the success and the error path.
                        uploadProgressDialog.dismiss();
                        try {
                            JSONObject result = new JSONObject(response);
                            int code = result.optInt("code");
                            // Every request here treats code 20000 as success; any other code goes
                            // to AppUtils2.handleResponse with the server message.
                            if (20000 == code) {
                                issueId = result.optString("data");
                                // Below the daily limit the user sees the image toast and the
                                // screen closes 2.3 s later through finishTimer. Over the limit it
                                // closes at once, with the same 160001 rule for opening the detail
                                // screen.
                                if (!overDailyLimit) {
                                    showCustomToast();
                                    finishTimer.start();
                                } else {
                                    if ("160001".equals(handleWayId)) {
                                        startActivity(new Intent(PatrollingRiverReportActivity.this, ComplainDetailActivity.class).putExtra("issueId", issueId));
                                    }
                                    finish();
                                }
                                // Both events are posted on success, whichever branch closed the
                                // screen.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("refresh"));
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("reportSuccess"));
                            } else {
                                AppUtils2.handleResponse(PatrollingRiverReportActivity.this, result.optString("message"));
                            }
                        } catch (Exception e) {
                            // A response that is not valid JSON ends here.
                            e.printStackTrace();
                            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadFinallySubmit :" + e);
                        uploadProgressDialog.dismiss();
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    /**
     * 显示自定义的toast的弹窗
     */
    private void showCustomToast() {
        View inflate = getLayoutInflater().inflate(R.layout.toast_image_text, null);
        Toast toast = new Toast(this);
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 上传视频或音频附件
     *
     * @param fileName
     * @param file
     * @param reportMethod
     * @param fileType
     */
    private void uploadMediaFile(String fileName, File file, String reportMethod, final String fileType) {
        // Uploads one audio or video file to the shared task upload endpoint, with the
        // reportMethod argument as filePathType. fileType picks the result field that receives the
        // returned name and labels the failure toast.
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/task")
                .addFile("file", fileName, file)
                .addParams("filePathType", reportMethod)
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Success, rejection and network error all lower the count through
                        // onPendingUploadDone.
                        UploadFileResultBean result = new Gson().fromJson(response, UploadFileResultBean.class);
                        if (20000 == result.getCode()) {
                            List<UploadFileResultBean.DataBean> data = result.getData();
                            // An empty data list still counts as success and leaves the name
                            // empty, as startUpload reset it.
                            if (data.size() > 0) {
                                // The labels passed by uploadAudioIfPresent and
                                // uploadVideoIfPresent select the field; any other label records
                                // nothing.
                                switch (fileType) {
                                    case "视频":
                                        videoFileName = data.get(0).getServiceFileName();
                                        /**
                                         * 上传成功视频获取封面信息
                                         */
                                        videoCoverUrl = data.get(0).getVideoCover();
                                        break;
                                    case "音频":
                                        audioFileName = data.get(0).getServiceFileName();
                                        break;
                                }
                            }
                        } else {
                            AppUtils2.handleResponse(PatrollingRiverReportActivity.this, result.getMessage());
                            uploadSuccess = false;
                        }
                        onPendingUploadDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(fileType + "上传失败");
                        uploadSuccess = false;
                        onPendingUploadDone();
                    }
                });
    }

    /**
     * 检查日常上报数量
     *
     * @param btnSubmit
     */
    private void checkDailyIssueCount(final CustomTextView btnSubmit) {
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/duty/water_issue/day_issue_num")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    int code = result.optInt("code");
                    if (20000 == code) {
                        int count = result.optInt("data");
                        // Four or more reports today trigger the confirm dialog first; below that,
                        // the handling methods load straight away. For example, a count of 3 goes
                        // straight on and a count of 4 asks first.
                        if (count >= 4) {
                            overDailyLimit = true;
                            showDailyLimitDialog();
                        } else {
                            loadHandleWays();
                        }
                    } else {
                        AppUtils2.handleResponse(PatrollingRiverReportActivity.this, result.optString("message"));
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, leaving the user on the form.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtils.showShortUncenteredReusableToast("请求失败");
            }
        });
    }

    /**
     * 加载处理方式
     */
    private void loadHandleWays() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/user/param/get_problem_process_method")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        HandleWayBean result = new Gson().fromJson(response, HandleWayBean.class);

                        if (20000 == result.getCode()) {
                            List<HandleWayBean.DataBean> handleWays = result.getData();
                            // An empty list shows nothing, so the upload never starts.
                            if (handleWays.size() > 0) {
                                showHandleWayDialog(handleWays);
                            }
                        } else {
                            AppUtils2.handleResponse(PatrollingRiverReportActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortUncenteredReusableToast("请求处理方式失败");
                    }
                });
    }

    /**
     * 选择处理方式后开始上传
     */
    private void showHandleWayDialog(List<HandleWayBean.DataBean> handleWays) {
        Bundle bundle = new Bundle();
        // The methods go into a Bundle under the key list for the fragment; Gson builds lists as
        // ArrayList, so the cast for putParcelableArrayList holds.
        bundle.putParcelableArrayList("list", (ArrayList) handleWays);
        ChooseHandleWayDialogFragment.newInstance(bundle).setListener(new ChooseHandleWayDialogFragment.HandleWaySelectListener() {
            @Override
            public void onHandleWaySelected(DialogFragment fragment, String selectedHandleWayId) {
                // The choice is stored before startUpload because submitReport sends it and
                // finishTimer reads it.
                handleWayId = selectedHandleWayId;
                startUpload();
                fragment.dismiss();
            }
        }).show(getSupportFragmentManager(), "chooseHandleWay");
    }

    /**
     * 显示超过上限弹窗
     */
    private void showDailyLimitDialog() {
        new ConfirmDialog(PatrollingRiverReportActivity.this, R.style.dialog, "今日曝料绿水币积分已达20分上限,确定继续上传曝料?",
                new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean positive) {
                        // Confirming continues with the handling methods; cancelling only closes
                        // the dialog, and overDailyLimit stays set.
                        if (positive) {
                            loadHandleWays();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    private void startRecord() {
        // Each take gets a fresh UUID file in the audio folder under storageDir, so a new take
        // never overwrites the kept clip before finishRecording decides.
        tempAudioPath = storageDir + "audio"
                + File.separator + UUID.randomUUID().toString() + ".mp3";
        Environment.getExternalStorageState();
        File file = new File(tempAudioPath);
        File parent = file.getParentFile();
        // The audio folder is created on first use, and a leftover file with the same name is
        // removed.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        audioRecorder = new MP3Recorder(file);
        try {
            // recordedSeconds is zeroed and the first tick is scheduled only after start succeeds.
            recordedSeconds = 0;
            audioRecorder.start();
            recordTimerHandler.sendEmptyMessageDelayed(WHAT_RECORD_TICK, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "录音出错", Toast.LENGTH_SHORT).show();
        }
        // The start time goes to preferences under recordData; finishRecording reads it back to
        // reject clips shorter than two seconds.
        PreferenceHelper.putString(this, "recordData", System.currentTimeMillis() + "");
        // Starts the 100 ms volume loop, which ends by itself once audioRecorder is null.
        updateVolumeLevel();
    }

    /**
     * Abandons the take in progress: pending second ticks are removed, the temporary file is
     * deleted and the recorder is stopped, while any kept clip stays untouched.
     */
    private void discardRecording() {
        recordTimerHandler.removeCallbacksAndMessages(null);
        recordStarted = false;
        cancelRecording = false;
        recordedSeconds = 0;
        //关闭录音
        new File(tempAudioPath).delete();
        audioRecorder.stop();
        audioRecorder = null;
        tempAudioPath = null;
    }

    /**
     * 完成录音的方法
     */
    private void finishRecording() {
        // Timer messages are removed first so a pending tick cannot call this again. The early
        // return covers a second call.
        recordTimerHandler.removeCallbacksAndMessages(null);
        recordStarted = false;
        cancelRecording = false;
        voiceDialog.dismiss();
        if (audioRecorder == null) {
            return;
        }
        /**
         * 时间过短处理
         */
        String recordData = PreferenceHelper.getString(PatrollingRiverReportActivity.this, "recordData");
        try {
            audioRecorder.stop();
        } catch (Exception e) {
            ToastUtils.showShortUncenteredReusableToast("请重试");
            audioRecorder = null;
            return;
        }
        audioRecorder = null;
        // The length is measured from the stored start time, not from recordedSeconds; a 1500 ms
        // take is rejected and audioPath keeps any earlier clip.
        long recordStartTime = Long.parseLong(recordData);
        long recordedTime = System.currentTimeMillis() - recordStartTime;
        if (recordedTime < 2000) {
            ToastUtils.showShortUncenteredReusableToast("录音时间过短！");
            return;
        }
        // The previous clip's file is deleted before the new one takes its place, so at most one
        // recording is kept.
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
            audioPath = null;
        }
        audioPath = tempAudioPath;
        // The duration shown and sent is the count of whole-second ticks, so a 7.8 s take shows 7.
        keptAudioSeconds = recordedSeconds;
        tempAudioPath = null;
        rlRecord.setVisibility(View.VISIBLE);
        if (voiceAnimation != null) {
            voiceAnimation.selectDrawable(2);
        }
        tvAudioTime.setText(recordedSeconds + "”");
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // With permission granted but GPS off, no position may arrive, so the
                            // picker is unblocked at once.
                            if (!isGpsEnabled()) {
                                PatrollingRiverReportActivity.this.locationResolved = true;
                            }
                        } else {
                            PatrollingRiverReportActivity.this.locationResolved = true;
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要存储、定位权限方可定位，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        PatrollingRiverReportActivity.this.locationResolved = true;
                        Toast.makeText(PatrollingRiverReportActivity.this, "权限申请出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 申请定位权限后打开选点页面
     */
    private void requestLocationAndPickPoi() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // While the first location attempt is still pending, the picker stays
                            // closed and a toast says positioning is in progress.
                            if (!PatrollingRiverReportActivity.this.locationResolved) {
                                ToastUtils.showToast("正在定位中");
                                return;
                            }
                            // The result returns under REQUEST_CODE_LOCATION with a LocationBean
                            // stored under the key location.
                            Intent intent = new Intent(PatrollingRiverReportActivity.this, CheckLocationActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_LOCATION);
                        } else {
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要存储、定位权限方可定位，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(PatrollingRiverReportActivity.this, "权限申请出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showTaskThemeDialog() {
        SelectTaskThemeDialogFragment taskThemeDialogFragment = SelectTaskThemeDialogFragment.newInstance().setCallback(new SelectTaskThemeDialogFragment.ThemeSelectListener() {
            @Override
            public void onThemeSelected(DialogFragment fragment, String selectedThemeId, String themeName) {
                // Both id and name are sent in the report; the visible text is what
                // validateAndSubmit checks.
                taskThemeId = selectedThemeId;
                taskThemeName = themeName;
                tvTaskTheme.setText(taskThemeName);
                fragment.dismiss();
            }
        });
        taskThemeDialogFragment.show(getSupportFragmentManager(), "selectTaskThemeDialog");
    }

    private void requestCameraAndRecordVideo() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openVideoCamera();
                        } else {
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "需要相机和存储权限才能录像，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openVideoCamera() {
        // The clip is named after the current time in milliseconds and placed in the video folder
        // under storageDir.
        String videoName = System.currentTimeMillis() + ".mp4";
        capturedVideoPath = storageDir + "video"
                + File.separator + videoName;
        File file = new File(capturedVideoPath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            captureOutputUri = FileProvider.getUriForFile(this,
                    "com.jw.waterProtection.provider", file);
        } else {
            captureOutputUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Quality 0 asks for low quality, and the duration extra caps the clip at 15 s, which
        // stays inside the under-16 s rule for picked videos.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//录制时长上限(秒)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureOutputUri);
        startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
    }

    private void finishTheAudioVideoRecording() {

    }

    private void openVideoPicker() {
        // The result arrives under REQUEST_CODE_PICK_VIDEO and is checked in onVideoPicked.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_VIDEO);
    }

    /**
     * 根据录音振幅计算音量级别并刷新图标，100毫秒后再次执行
     */
    private void updateVolumeLevel() {
        if (audioRecorder == null) {
            return;
        }
        // Worked example: a raw volume of 6000 gives level 10, 24 * log10(10) = 24, and 24 / 4
        // gives frame 6. A volume of 1200 gives level 2, about 7.2, and frame 1; anything under
        // 1200 stays at frame 0.
        int amplitudeLevel = audioRecorder.getRealVolume() / 600;
        double decibel = 0;
        if (amplitudeLevel > 1) {
            decibel = 24.0 * Math.log10(amplitudeLevel);
        }
        // The runnable is posted before the frame message, which keeps the loop running every 100
        // ms for as long as the recorder exists.
        frameHandler.postDelayed(recordTimerTick, 100);
        // The cast applies to decibel before the division, so the division is an integer one.
        frameHandler.sendEmptyMessage((int) decibel / 4);
    }

    /**
     * 监听上传文件结果
     */
    private void onPendingUploadDone() {
        //pendingUploads减少，上传文件成功
        pendingUploads--;
        // The report is posted only after the last callback and only if none failed. One failure
        // among three uploads still waits for the other two, then only closes the dialog, leaving
        // the form as it was.
        if (pendingUploads <= 0) {
            if (uploadSuccess) {
                //表示所有上传文件任务完成 uploadSuccess=true；
                submitReport();
            } else {
                uploadProgressDialog.dismiss();
            }
        }
    }

    /**
     * 播放视频的方法。
     */
    private void playVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer app is granted read access, which a FileProvider URI from the camera path
        // needs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (videoUri != null) {
            intent.setDataAndType(videoUri, "video/mp4");
            startActivity(intent);
        }
    }

    private void requestCameraForPhoto() {
        // Nine is MAX_IMAGE_COUNT; the check happens before the permission request, so a full list
        // never opens the camera.
        if (selectedImageUris.size() >= 9) {
            Toast.makeText(PatrollingRiverReportActivity.this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openCamera();
                        } else {
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要拍照和存储权限才能拍照，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(PatrollingRiverReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 开启摄像头的方法
     */
    private void openCamera() {
        //调用相机
        cameraUri = AppUtils2.createImageUri(this, photoNameFormat);
        // The photo is written to cameraUri, which onActivityResult passes to onCameraCaptured.
        final Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void requestStorageForImagePicker() {
        if (selectedImageUris.size() >= 9) {
            Toast.makeText(PatrollingRiverReportActivity.this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openImagePicker();
                        } else {
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(PatrollingRiverReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openImagePicker() {
        // The picker allows only the remaining slots, for example five when four photos are
        // already chosen; results return under REQUEST_CODE_PICK_IMAGE.
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(MAX_IMAGE_COUNT - selectedImageUris.size()) //最多还能选择的图片数
                .addFilter(new ImageSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 申请存储权限后从相册选择视频
     */
    private void requestStorageForAlbum() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openVideoPicker();
                        } else {
                            AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 检查录音权限，已授权则开始录音
     */
    private void checkRecordPermissionAndStart() {
        // If both permissions are already held, recording starts within this press; otherwise only
        // the request is made, and a granted result does not start recording.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // recordStarted is set before the dialog and recorder start, so moves and the release
            // during this press are handled.
            recordStarted = true;
            showVoiceDialog();
            startRecord();
        } else {
            new com.tbruyelle.rxpermissions2.RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                AppUtils2.showPermissionDialog(PatrollingRiverReportActivity.this, "我们需要存储和录音权限才能录音，请授权");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Toast.makeText(PatrollingRiverReportActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code acts only on RESULT_OK; a cancelled or empty camera video also clears
        // its pending output path.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO: {
                if (resultCode == RESULT_OK) {
                    // The stored cameraUri is used here, not the returned Intent.
                    onCameraCaptured(cameraUri);
                }
            }
            break;
            case REQUEST_CODE_PICK_IMAGE: {
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = com.zhihu.matisse.Matisse.obtainResult(data);
                    addImageUris(uris);
                }
            }
            break;
            case REQUEST_CODE_LOCATION: {
                if (resultCode == RESULT_OK) {
                    // A manually picked point stops automatic updates so a later position cannot
                    // overwrite it.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    LocationBean locationBean = (LocationBean) data.getSerializableExtra("location");
                    if (locationBean != null) {
                        city = locationBean.getCity();
                        district = locationBean.getDistrict();
                        // The GCJ fields of the picked point replace any automatic coordinates.
                        geoLatitude = locationBean.getGeoLatGCJ();
                        geoLongitude = locationBean.getGeoLonGCJ();
                        tvProblemAddress.setText(locationBean.getAddress());
                    }
                }
            }
            break;
            case REQUEST_CODE_PICK_VIDEO: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onVideoPicked(data);
                    }
                }
            }
            break;
            case REQUEST_CODE_VIDEO_CAPTURE: {
                if (resultCode == RESULT_OK && data != null) {
                    onVideoRecorded(data);
                } else {
                    captureOutputUri = null;
                    capturedVideoPath = null;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 视频录制返回约束
     *
     * @param data
     */
    private void onVideoRecorded(Intent data) {
        // The returned URI is probed with a throwaway MediaPlayer only to read its duration, and
        // the finally block releases the player on every path.
        if (data.getData() != null) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(this, data.getData());
                mp.prepare();
                int videoDuration = mp.getDuration();
                // Clips under 3000 ms are rejected and nothing is attached. If probing throws, the
                // exception is logged and the clip is still attached.
                if (videoDuration < 3000) {
                    ToastUtils.showShortUncenteredReusableToast("录制时间太短");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mp.release();
            }
            rlVideo.setVisibility(View.VISIBLE);
            // The path comes from openVideoCamera, which is what lets confirmDeleteVideo delete
            // this file later.
            videoFilePath = capturedVideoPath;
            videoUri = data.getData();
            Glide.with(this).load(videoUri).into(imgVideo);
        }
    }

    /**
     * 视频选择返回约束
     *
     * @param data
     */
    private void onVideoPicked(Intent data) {
        if (data.getData() != null) {
            Uri selectedVideoUri = data.getData();
            String filepath = "";
            // Images.Media.DATA names the same _data column used for video rows, so the path, the
            // duration in ms and the size in bytes are read in one query.
            String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.Media.SIZE};
            final Cursor cursor = getContentResolver().
                    query(selectedVideoUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            int columnIndexDuration = cursor.getColumnIndex(filePathColumn[1]);
            filepath = cursor.getString(columnIndex);
            long duration = cursor.getLong(columnIndexDuration);
            long fileSize = cursor.getLong(cursor.getColumnIndex(filePathColumn[2]));
            cursor.close();
            // The accepted range is strictly between 3000 and 16000 ms: 3000 is too short, 15999
            // passes and 16000 is too long.
            if (duration <= 3000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间太短");
                return;
            }
            if (duration >= 16000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间过长");
                return;
            }
            /**
             * 文件大小不得超过5m
             */
            if (fileSize > 5000000L) {
                ToastUtils.showShortUncenteredReusableToast("文件大小不得超过5M，或用应用内录像功能");
                return;
            }
            videoFilePath = filepath;
            videoUri = data.getData();
            Glide.with(this).load(videoUri).into(imgVideo);
            if (rlVideo.getVisibility() == View.GONE) {
                rlVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 照片、录音和视频的上传
     */
    private void startUpload() {
        // All upload state is reset so that another attempt after a failure starts from empty
        // results.
        pendingUploads = 0;
        uploadSuccess = true;
        uploadedFileNames.delete(0, uploadedFileNames.length());
        videoCoverUrl = "";
        videoFileName = "";
        audioFileName = "";
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setMessage("上传中,请稍候...");
        uploadProgressDialog.setCancelable(false);
        // The user cannot dismiss the dialog; only submitReport or a failed batch closes it.
        uploadProgressDialog.show();

        // The total is counted before any request is sent, so a fast first response cannot bring
        // the count to zero early. For example, three photos and a recording give 4.
        if (selectedImageUris.size() > 0) {
            pendingUploads += selectedImageUris.size();
        }

        if (audioPath != null) {
            pendingUploads++;
        }

        if (videoUri != null) {
            pendingUploads++;
        }

        uploadImages();
        uploadAudioIfPresent();
        uploadVideoIfPresent();
    }

    /**
     * 上传录音
     */
    private void uploadAudioIfPresent() {
        if (audioPath != null) {
            File audioFile = new File(audioPath);
            // The name is the part after the last slash, which is the UUID file name from
            // startRecord.
            String audioName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
            // Audio is sent with filePathType 6, video with 4 and images with 1.
            uploadMediaFile(audioName, audioFile, "6", "音频");
        }
    }

    /**
     * 压缩并上传图片
     */
    private void uploadImages() {
        List<String> photoPaths = new ArrayList<String>();
        for (Uri imageUri : selectedImageUris) {
            // From API 19, URIs are resolved to file paths through AppUtils2; on earlier versions
            // the URI path is used as it is.
            if (Build.VERSION.SDK_INT >= 19) {
                photoPaths.add(AppUtils2.getImageRealPath(this, imageUri));
            } else {
                photoPaths.add(imageUri.getPath());
            }
        }
        for (int i = 0; i < photoPaths.size(); i++) {
            String photoPath = photoPaths.get(i);
            File photoFile = new File(photoPath);
            String thumbnailPath = storageDir + "thumbnail" + File.separator
                    + System.currentTimeMillis() + ".jpg";
            // 50 is passed as the last argument to ImageCompressUtils.compress, and the returned
            // path is then checked; if no file exists there, the original photo is uploaded
            // instead.
            String compressedPath = ImageCompressUtils.compress(photoPath, thumbnailPath, 50);
            File thumbnailFile = new File(compressedPath);
            String photoFileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            if (thumbnailFile.exists()) {
                // The upload keeps the original file name and passes the 1-based position for the
                // failure toast.
                uploadImage(photoFileName, thumbnailFile, i + 1);
            } else {
                uploadImage(photoFileName, photoFile, i + 1);
            }
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideoIfPresent() {
        if (videoUri != null) {
            String videoPath;
            if (Build.VERSION.SDK_INT >= 19) {
                videoPath = AppUtils2.getVideoRealPath(this, videoUri);
            } else {
                // Before API 19, Huawei devices use a separate path lookup.
                if ("Huawei".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                    videoPath = AppUtils2.getVideoPath2(this, videoUri);
                } else {
                    videoPath = videoUri.getPath();
                }
            }
            if (videoPath.contains("file://")) {
                videoPath = videoPath.replace("file://", "");
            }
            File videoFile = new File(videoPath);
            // The upload name comes from videoFilePath, while the bytes come from the path
            // resolved from videoUri.
            String videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1);
            uploadMediaFile(videoFileName, videoFile, "4", "视频");
        }
    }

    /**
     * 上传单张图片
     *
     * @param imageName
     * @param imageFile
     * @param id
     */
    private void uploadImage(String imageName, File imageFile, final int id) {
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/task")
                .addFile("file", imageName, imageFile)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        UploadFileResultBean result = new Gson().fromJson(response, UploadFileResultBean.class);

                        if (20000 == result.getCode()) {
                            List<UploadFileResultBean.DataBean> data = result.getData();
                            if (data.size() > 0) {
                                // The first name starts the list and each later one is prefixed
                                // with a comma, giving for example a,b,c.
                                if (uploadedFileNames.length() == 0) {
                                    uploadedFileNames.append(data.get(0).getServiceFileName());
                                } else {
                                    uploadedFileNames.append("," + data.get(0).getServiceFileName());
                                }
                            }
                        } else {
                            AppUtils2.handleResponse(PatrollingRiverReportActivity.this, result.getMessage());
                            uploadSuccess = false;
                        }
                        onPendingUploadDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        // id is the 1-based position, so the toast names the photo that failed.
                        ToastUtils.showShortToast("第" + id + "张上传失败");
                        uploadSuccess = false;
                        onPendingUploadDone();
                    }
                });
    }

    /**
     * 定位GPS高精度定位推荐
     */
    private AMapLocationClientOption buildLocationOption() {
        // Continuous high-accuracy updates every 2 s with addresses and no cache; continuous mode
        // is what lets the listener wait for a position within 100 m.
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置GPS优先
        option.setGpsFirst(true);
        //设置网络请求的超时时间，单位毫秒
        option.setHttpTimeOut(30000);
        //设置定位时间间隔，单位毫秒
        option.setInterval(2000);
        //设置是否返回逆地理地址信息
        option.setNeedAddress(true);
        //设置是否单次定位
        option.setOnceLocation(false);
        //设置是否等待wifi刷新
        option.setOnceLocationLatest(false);
        //设置定位网络协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        option.setSensorEnable(false);
        //设置是否开启wifi扫描
        option.setWifiScan(true);
        // With the cache off, a cached earlier position is not delivered in place of a new one.
        option.setLocationCacheEnable(false);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * 拍照完成后加入图片列表，并通知图库
     */
    private void onCameraCaptured(Uri cameraUri) {
        String imagePath;//相机拍摄的图片
        if (Build.VERSION.SDK_INT >= 19) {
            imagePath = AppUtils2.getImageRealPath(this, cameraUri);
        } else {
            imagePath = cameraUri.getPath();
        }
        // The URI, not the resolved path, is kept in the list; the path is needed only to register
        // the photo with the gallery.
        selectedImageUris.add(cameraUri);
        photoAdapter.notifyDataSetChanged();
        try {
            // insertImage adds the photo to MediaStore and the scan broadcast indexes the original
            // file. A missing file is only logged, and the photo stays in the list.
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath,
                    imagePath.substring(imagePath.lastIndexOf("/")), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.fromFile(new File(imagePath)));
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void addImageUris(List<Uri> uris) {
        // Each URI is resolved to a path and handed to addImagePath, which stops adding once nine
        // photos are held.
        for (int i = 0; i < uris.size(); i++) {
            Uri imageUri = uris.get(i);
            String imagePath = null;
            if (Build.VERSION.SDK_INT >= 19) {
                imagePath = AppUtils2.getImageRealPath(PatrollingRiverReportActivity.this, imageUri);
            } else {
                imagePath = AppUtils2.getImagePath2(PatrollingRiverReportActivity.this, imageUri);
            }
            addImagePath(imagePath);
        }
    }

    private void addImagePath(String imagePath) {
        if (selectedImageUris.size() >= MAX_IMAGE_COUNT) {
            return;
        }
        if (imagePath != null) {
            if (!imagePath.contains("file://")) {
                imagePath = "file://" + imagePath;
            }
            Uri mUri = Uri.parse(imagePath);
            selectedImageUris.add(mUri);
            photoAdapter.notifyDataSetChanged();
        } else {
            // A URI that cannot be resolved to a path is skipped with a short toast.
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void previewImageList(List<Uri> imageUriList, int index) {
        // Every thumbnail URI is converted to a path, and the paths and the tapped index go to
        // AppUtils2.openImagePicker; an empty list opens nothing.
        if (imageUriList.size() > 0) {
            List<String> imagePathList = new ArrayList<>();
            for (int i = 0; i < imageUriList.size(); i++) {
                Uri imageUri = imageUriList.get(i);
                String imagePath = null;
                if (Build.VERSION.SDK_INT >= 19) {
                    imagePath = AppUtils2.getImageRealPath(PatrollingRiverReportActivity.this, imageUri);
                } else {
                    imagePath = imageUri.getPath();
                }
                imagePathList.add(imagePath);
            }
            AppUtils2.openImagePicker(PatrollingRiverReportActivity.this, imagePathList, index);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id belongs to the relabelled album button in the photo dialog, so it opens the
            // image picker rather than recording video.
            case R.id.tv_dialog_recordVideo:
                takePhotoDialog.dismiss();
                requestStorageForImagePicker();
                break;
            case R.id.tv_dialog_selectVideo:
                videoDialog.dismiss();
                requestStorageForAlbum();
                break;
            case R.id.tv_dialog_takePhoto:
                takePhotoDialog.dismiss();
                requestCameraForPhoto();
                break;
            case R.id.tv_dialog_takeVideo:
                videoDialog.dismiss();
                requestCameraAndRecordVideo();
                break;
        }
    }

    private String emptyIfNull(String s) {
        // Maps null to an empty string for submitReport; other strings, empty ones included, pass
        // through unchanged.
        return s == null ? "" : s;
    }
}
