/*
 * Shows one reported water issue and lets the current user attach a handling result or rate the
 * last handling step. initListener fetches the issue detail and the circulation flag in parallel,
 * and the circulation reply then loads the flow list, whose flags decide whether the submit and
 * rating sections appear. Submitting checks the text and media, asks the server how many issues
 * the user handles, uploads every photo, the recording and the video concurrently, and posts the
 * result only after every upload has answered and none failed. Audio for the issue, the attached
 * recording and each flow entry shares one MediaPlayer tracked by audioOwner, playingPosition and
 * playingPath, while press-and-hold recording drives an MP3Recorder through two Handlers.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ComplainHandleResultAdapter;
import com.jw.waterprotection.adapter.PostPhotoAdapter;
import com.jw.waterprotection.adapter.SimplePhotoAdapter2;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.ComplainHandleResultBean;
import com.jw.waterprotection.bean.ComplainIssueDetailBean;
import com.jw.waterprotection.bean.UploadFileResultBean;
import com.jw.waterprotection.bean.WaterIssueParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.PlayVideoDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.Glide;
import com.czt.mp3recorder.MP3Recorder;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.DeviceUtils;
import app.util.ImageSizeFilter;
import com.zhihu.matisse.engine.impl.GlideEngine;
import app.util.MessageEvent;
import app.util.ImageCompressUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.DensityUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料详情
 */

public class ComplainDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final String TAG = "ComplainDetail";
    /**
     * Upper bound on selectedImages; both photo entry points check it before asking for
     * permissions, addPhoto checks it per photo, and the gallery picker is capped at the room
     * left.
     */
    public static final int MAX_PHOTO_COUNT = 9;
    /**
     * Request codes matched in onActivityResult; each starter passes its own code to
     * startActivityForResult or to Matisse.forResult.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 100;//拍照
    public static final int REQUEST_PICK_IMAGE = 101;//选照片
    public static final int REQUEST_VIDEO_CAPTURE = 104;//录视频
    public static final int REQUEST_PICK_VIDEO = 106;//相册选视频
    /**
     * Only message code of recordTimerHandler; each delivery counts one recorded second and the
     * handler posts the next one 1000 ms later.
     */
    public static final int MSG_RECORD_TICK = 120;//录音计时消息

    @BindView(R.id.recycler_submit_handle_img)
    public RecyclerView recyclerImgSubmitHandle;//(提交)图片集合
    @BindView(R.id.recyclerView_handle_result)
    public RecyclerView recyclerHandleResult;


    public List<Uri> selectedImages = new ArrayList<>();
    public PostPhotoAdapter postPhotoAdapter;

    public AnimationDrawable issueAudioAnim;//爆料音频
    public AnimationDrawable handleFirstAudioAnim;//第一次处理结果音频
    public AnimationDrawable handleSecondAudioAnim;//第二次处理结果音频
    public AnimationDrawable submitAudioAnim;//提交音频

    /**
     * Lists the flow entries; loadIssueFlow keeps its total count equal to the list size and
     * empties it before each request.
     */
    public ComplainHandleResultAdapter handleResultAdapter;

    /**
     * Created lazily by playAudio through setupMediaPlayer and set back to null wherever it is
     * released (onStop, a record press, deleting the attached audio, onDestroy), so every user
     * checks for null first.
     */
    public MediaPlayer mediaPlayer;//多媒体
    /**
     * Path currently loaded into mediaPlayer; playAudioFile compares against it to choose between
     * resuming and reloading, and setupMediaPlayer clears it so a new player always loads its
     * source.
     */
    public String playingPath = "";//被赋值要播放音频的路径(issue/handle)
    public String issueVideoPath = "", issueAudioPath = "";//爆料视频路径，爆料音频路径
    /**
     * Flags read by the animation helpers; those helpers act on the first flag that is true, in
     * the order issue, first, second, submit.
     */
    public boolean issueAudioActive = false, handleFirstAudioActive = false, handleSecondAudioActive = false, submitAudioActive = false;//音频状态(播放点击状态)
    /**
     * One of "issue", "handle" or "result"; a click coming from a different owner pauses current
     * playback before playAudio toggles.
     */
    public String audioOwner = "";//被赋值要播放音频的模块(issue/handle)
    /**
     * Flow-list row that owns playback when audioOwner is "result"; -1 for the issue and
     * attached-recording sources.
     */
    public int playingPosition = -1;//当前播放条目的位置：0、1、2、3...


    /**
     * Format handed to AppUtils2.createImageUri when the camera output URI is made.
     */
    public String photoNameFormat = "photo%d.jpg";//照片名字
    /**
     * URI the camera writes to; set before the capture intent starts and read back in
     * onActivityResult, since the camera result carries no image.
     */
    public Uri photoUri;

    //dialog录音
    public TextView dialogText, timeText;
    public ImageView dialogImage;
    /**
     * Seconds; recordTimerHandler ends the recording itself when recordedSeconds reaches this
     * value and shows a countdown for the last ten seconds.
     */
    public int recordLimit = 60; //录音总时长
    /**
     * Reset to 0 at every start and on cancel; copied into handleAudioSeconds only when a
     * recording is kept.
     */
    public int recordedSeconds = 0;//已录制的时长
    /**
     * Length of the recording now attached, sent with the handling result; set back to 0 when that
     * recording is deleted.
     */
    private int handleAudioSeconds = 0;//已附加录音的时长

    /**
     * Set while the finger is more than 200 px above the record button; on release it makes the
     * gesture discard the recording instead of keeping it.
     */
    public boolean cancelPending = false;// 是否取消录音
    /**
     * True from a permission-checked press until finishRecording or cancelRecording; move and
     * release events act only while it is set.
     */
    public boolean isRecording = false;//录音状态：开始未开始
    public Dialog recordDialog;//录音布局dialog
    /**
     * Volume frames chosen by volumeHandler, index 0 for the quietest level through 6 for the
     * loudest.
     */
    public int[] recordingFrames = new int[]{R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7};
    /**
     * Non-null only while a recording runs; updateRecordProgress stops polling once it is null,
     * and finishRecording uses null to ignore a second call.
     */
    public MP3Recorder recordCountdown;//录音器
    /**
     * Temporary file of the recording in progress, under cacheRoot/audio; it becomes
     * handleAudioPath only when the recording is kept.
     */
    public String recordingPath;//录音路径
    /**
     * Disk cache directory from CacheUtils; the audio, video and thumbnail paths are built by
     * plain concatenation onto it.
     */
    public String cacheRoot = null;//当前app目录存储路径


    /**
     * variables
     */
    public Dialog takePhotoDialog, selectVideoDialog;//图片dialog(选照、拍照)，视频dialog

    @BindView(R.id.img_submit_handle_video)
    public ImageView imgSubmitHandleVideo;//提交视频封面

    public Button submitButton;//提交评价
    public EditText evaluateEdit;//填写评价内容
    public boolean needsEvaluation = false;//是否需要评价
    public RadioGroup ratingGroup;//评价打分

    /**
     * 图片上传
     */
    public StringBuffer uploadedPhotoNames = new StringBuffer();
    /**
     * File of the recording attached to the result, or null; uploaded with type "6", and its file
     * is deleted from disk when it is replaced or removed.
     */
    public String handleAudioPath;//处理音频路径
    /**
     * Created fresh by startUpload and dismissed either by onUploadFinished after a failed batch
     * or by the callbacks of the final post.
     */
    public ProgressDialog uploadProgressDialog;//progress
    /**
     * Video attached to the result, from the camera or the gallery; when non-null it adds one to
     * pendingUploads and satisfies the photo-or-video check.
     */
    public Uri videoUri; // 视频Uri
    /**
     * Path whose last segment becomes the uploaded video's file name; deleteHandleVideo removes
     * the file only when this equals recordedVideoPath.
     */
    public String videoName;//视频名字
    /**
     * Cover URL and server-side names filled by upload replies; startUpload clears all three
     * before each batch, so a submission only carries names from its own batch.
     */
    public String videoCoverUrl = "";
    public String videoServiceName = "";
    public String audioServiceName = "";
    /**
     * Output URI handed to the camera for video; onActivityResult falls back to it when the result
     * carries no data URI.
     */
    public Uri recordVideoUri;//录视频uri
    public String recordedVideoPath;//录视频uri路径

    /**
     * IssueProcessId of the last entry in the flow list, set by loadIssueFlow; submitEvaluate
     * rates that step.
     */
    public String lastProcessId = "";//当前评价目标ID
    public String issueId = "";//当前工单issueId

    /**
     * Replaced by the server's list when that list has images, otherwise cleared; a new
     * SimplePhotoAdapter2 is built over it on every bind.
     */
    public List<String> issueImages = new ArrayList<>();//爆料图片地址
    public SimplePhotoAdapter2 issueImageAdapter;//爆料图片适配器

    @BindView(R.id.tv_handle_self)
    public CustomTextView tvHandleSelf;//处置按钮

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.img_toolbar_back)
    public ImageView imgToolbarBack;

    @BindView(R.id.tv_outWorker)
    public TextView tvOutWorker;//外聘人员
    @BindView(R.id.tv_outWorker_phone)
    public TextView tvOutWorkerPhone;
    @BindView(R.id.tv_issue_time)
    public TextView tvIssueTime;//爆料时间
    @BindView(R.id.tv_waterName)
    public TextView tvWaterName;//爆料水体
    @BindView(R.id.tv_address)
    public TextView tvAddress;//问题地址
    @BindView(R.id.tv_theme)
    public TextView tvTheme;//主题
    @BindView(R.id.tv_issueDetail)
    public TextView tvIssueDetail;//爆料描述
    @BindView(R.id.tv_issue_audio_time)
    public TextView tvIssueAudioTime;//爆料音频时长
    @BindView(R.id.tv_submit_handle_audio_time)
    public TextView tvSubmitHandleAudioTime;//提交处理音频时长
    @BindView(R.id.tv_submit_handle_content_lenth)
    public TextView tvSubmitHandleContentLenth;//处理内容字数
    @BindView(R.id.view_line_issue)
    public View viewLineIssue;//问题 线
    @BindView(R.id.view_line_complete_flow_2)
    public View viewLineCompleteFlow2;

    @BindView(R.id.rl_issue_video)
    public RelativeLayout rlIssueVideo;//爆料视频
    @BindView(R.id.rl_issue_record)
    public RelativeLayout rlIssueRecord;//爆料录音
    @BindView(R.id.rl_submit_handle_record)
    public RelativeLayout rlSubmitHandleRecord;//处理录音
    @BindView(R.id.rl_submit_handle_video)
    public RelativeLayout rlSubmitHandleVideo;//处理视频
    @BindView(R.id.recycler_issueImg)
    public RecyclerView recyclerIssueImg;//爆料图片集合
    @BindView(R.id.iv_issue_audio_background)
    public ImageView ivIssueAudioBackground;//爆料音频画板
    @BindView(R.id.iv_issue_audio_anim)
    public ImageView ivIssueAudioAnim;//爆料音频动画
    @BindView(R.id.iv_submit_handle_audio)
    public ImageView ivSubmitHandleAudioPlay;
    @BindView(R.id.iv_submit_handle_audio_anim)
    public ImageView ivSubmitHandleAudioAnim;//提交音频动画
    @BindView(R.id.img_issue_video)
    public ImageView imgIssueVideo;//爆料视频封面
    @BindView(R.id.img_issue_refuse)
    public ImageView imgIssueRefuse;//爆料-已被驳回

    @BindView(R.id.ll_submit_evaluate)
    public ViewGroup llSubmitEvaluate;//提交评价
    @BindView(R.id.ll_submit_handle)
    public ViewGroup llSubmitHandle;//提交内容
    @BindView(R.id.ll_complain_flow)
    public ViewGroup llComplainFlow;//爆料流程
    @BindView(R.id.et_submit_handle_content)
    public EditText etSubmitHandleContent;//处理内容

    /**
     * Rating sent by submitEvaluate: "2", "1" or "0", set from the label of the checked radio
     * button; "2" until the user picks one.
     */
    public String evaluateResult = "2";//评价结果参数

    /**
     * Set by loadIssueCirculation before it calls loadIssueFlow; only when it is true does
     * loadIssueFlow change the second flow line.
     */
    public boolean isCompleteFlow = false;//是否有完整流程

    @BindView(R.id.ll_submit_handle_take_photo)
    public LinearLayout llSubmitHandleTakePhoto;//添加图片内容
    @BindView(R.id.ll_submit_handle_video)
    public LinearLayout llSubmitHandleVideo;//添加视频布局
    @BindView(R.id.ll_submit_handle_record)
    public LinearLayout llSubmitHandleRecord;//录音布局
    @BindView(R.id.iv_submit_handle_delete_audio)
    public ImageView ivSubmitHandleDeleteAudio;//删除录音
    @BindView(R.id.iv_submit_handle_delete_video)
    public ImageView ivSubmitHandleDeleteVideo;//删除视频


    /**
     * 上传
     */
    public int pendingUploads = 0;//还剩余上传次数
    /**
     * Cleared by any failed upload; read once the last upload answers, to choose between posting
     * the result and just closing the dialog.
     */
    public boolean uploadSucceeded = true;//上传是否成功

    /**
     * 提交完成倒计时---进行刷新
     */
    public CountDownTimer submitCountdown = new CountDownTimer(2300, 1000) {

        // The timer runs 2300 ms with ticks about every 1000 ms; the tick does nothing visible and
        // only onFinish acts.
        @Override
        public void onTick(long millisUntilFinished) {
            String secondsLeft = String.valueOf((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Reloads the page once the success toast has had time to show.
            refreshIssueData();
        }
    };

    private void refreshIssueData() {
        // Reset before reloading; loadIssueCirculation sets it again before its own call to
        // loadIssueFlow.
        isCompleteFlow = false;
        loadIssueDetail();
        loadIssueCirculation();
    }

    @Override
    public void initData() {
        // Base directory for every audio, video and thumbnail path built later.
        cacheRoot = CacheUtils.getDiskCacheDir(this);
        // Id of the issue shown; every request sends it through nullToEmpty, so a missing extra
        // becomes an empty parameter.
        issueId = getIntent().getStringExtra("issueId");

    }

    @Override
    public void initView() {
        tvToolbarTitle.setText("爆料详情");

        // setupTextWatcher also builds the photo and video dialogs and the record touch listener,
        // so onViewClicked relies on it having run.
        setupIssueImageGrid();
        setupHandleResultList();
        setupTextWatcher();
        setupRatingViews();
    }

    @Override
    public void initListener() {
        bindSubmitClick();
        // Detail and circulation are requested in parallel; the flow list waits for the
        // circulation reply. Later reloads go through refreshIssueData.
        loadIssueDetail();
        loadIssueCirculation();
    }


    @OnClick({R.id.img_toolbar_back, R.id.iv_issue_audio_background, R.id.rl_issue_video, R.id.iv_submit_handle_audio
            , R.id.iv_submit_handle_delete_audio, R.id.rl_submit_handle_video, R.id.iv_submit_handle_delete_video
            , R.id.ll_submit_handle_take_photo, R.id.ll_submit_handle_video})
    public void onViewClicked(View view) {
        // Audio clicks follow one rule: a click from a new owner pauses whatever plays and takes
        // ownership, then playAudio toggles, so a repeated click on the same owner pauses or
        // resumes.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.rl_issue_video:
                playVideo(issueVideoPath);
                break;
            case R.id.iv_issue_audio_background:
                // For example, if a flow entry is playing and the issue audio is tapped, it is
                // paused here, so playAudio finds an idle player and loads the issue path.
                if (!"issue".equals(audioOwner)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    audioOwner = "issue";
                    playingPosition = -1;
                }
                playAudio(issueAudioPath);
                break;
            case R.id.iv_submit_handle_audio:
                if (!"handle".equals(audioOwner)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    audioOwner = "handle";
                    playingPosition = -1;
                }
                playAudio(handleAudioPath);
                break;
            case R.id.ll_submit_handle_take_photo://打开拍照、选照片dialog
                takePhotoDialog.show();
                break;
            case R.id.rl_submit_handle_video:
                playSubmitVideo();
                break;
            case R.id.iv_submit_handle_delete_audio://删除提交音频
                // Disabled during the call; deleteHandleAudio enables it again before returning,
                // whether or not a confirmation was shown.
                ivSubmitHandleDeleteAudio.setEnabled(false);
                deleteHandleAudio();
                break;
            case R.id.iv_submit_handle_delete_video://删除提交视频
                ivSubmitHandleDeleteVideo.setEnabled(false);
                deleteHandleVideo();
                break;
            case R.id.ll_submit_handle_video:
                selectVideoDialog.show();
                break;
        }
    }

    /**
     * 初始化图片集合
     */
    private void setupIssueImageGrid() {
        // Three columns; nested scrolling is off so the grid scrolls with the page.
        recyclerIssueImg.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerIssueImg.setNestedScrollingEnabled(false);

        ViewGroup.LayoutParams layoutParams = rlIssueVideo.getLayoutParams();
        // The video thumbnail is a square the size of one grid cell: (screen width - 70dp) / 3.
        // For a 1080 px screen at density 3, (1080 - 210) / 3 = 290 px on each side.
        layoutParams.width = (this.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 70)) / 3;
        layoutParams.height = (this.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 70)) / 3;//缩略图大小
        rlIssueVideo.setLayoutParams(layoutParams);
    }

    /**
     * 初始化列表
     */
    private void setupHandleResultList() {
        recyclerHandleResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerHandleResult.setNestedScrollingEnabled(false);
        handleResultAdapter = new ComplainHandleResultAdapter(this);
        recyclerHandleResult.setAdapter(handleResultAdapter);

        // Flow rows expose a video child and an audio child; other child clicks are ignored.
        handleResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_handle_video://视频点击
                        String videoUrl = handleResultAdapter.getItem(position).getVideo();
                        playVideo(videoUrl);

                        break;
                    case R.id.iv_handle_audio_background:
                        String path = handleResultAdapter.getItem(position).getAudio();
                        // Switching from the issue or attached audio pauses it and records this
                        // row; switching between two rows of the list also pauses. Tapping the
                        // same row again goes straight to playAudio, which pauses or resumes.
                        if (!"result".equals(audioOwner)) {//非handleResult触发音频
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                            audioOwner = "result";//更新播放器
                            playingPosition = position;
                        } else {//同一个播放不同条目
                            if (playingPosition != position) {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                                playingPosition = position;
                            }
                        }
                        playAudio(path);
                        break;
                }
            }
        });
    }

    /**
     * 播放器各监听
     */
    private void setupMediaPlayer() {
        // A new player has nothing loaded, so playingPath is cleared to make playAudioFile set a
        // source.
        mediaPlayer = new MediaPlayer();
        playingPath = "";
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    /**
     * 提交处置功能
     */
    private void bindSubmitClick() {
        // throttleFirst lets the first tap through and drops further taps for 3 seconds, so a
        // burst of taps starts only one validation.
        RxView.clicks(tvHandleSelf).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validateAndSubmit();
                    }
                });
    }


    /**
     * 评价区域
     */
    private void setupRatingViews() {
        // Rating widgets are looked up by id rather than bound, so this must run after the layout
        // is set.
        ratingGroup = (RadioGroup) findViewById(R.id.rg_rating);
        ratingGroup.setOnCheckedChangeListener(this);

        evaluateEdit = (EditText) findViewById(R.id.edit_evaluate);//评价内容
        evaluateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        submitButton = (Button) findViewById(R.id.btn_rating_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 设置处理内容监听 && 切换
     */
    private void setupTextWatcher() {
        etSubmitHandleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher only displays the count against 125, e.g. "37/125".
                int num = s.length();
                tvSubmitHandleContentLenth.setText(num + "/125");
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Both dialogs are built once here and reused on every tap.
        setupPhotoDialog();
        setupVideoDialog();
    }

    /**
     * 设置拍照、图片集合dialog
     */
    private void setupPhotoDialog() {
        takePhotoDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.take_photo_dialog, null);

        TextView tvTakePhoto = (TextView) dialogView.findViewById(R.id.tv_dialog_takePhoto);
        TextView tvRecordVideo = (TextView) dialogView.findViewById(R.id.tv_dialog_recordVideo);
        // The layout's second option is relabelled to pick from the gallery; its id stays
        // tv_dialog_recordVideo, which onClick routes to requestPickPhotoPermission.
        tvRecordVideo.setText("从相册选取");

        tvRecordVideo.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        takePhotoDialog.setContentView(dialogView);

        recyclerImgSubmitHandle.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerImgSubmitHandle.setNestedScrollingEnabled(false);
        // Adapter built over selectedImages with 57 as its size argument; code elsewhere changes
        // that list and then calls notifyDataSetChanged.
        postPhotoAdapter = new PostPhotoAdapter(this, selectedImages, 57);
        recyclerImgSubmitHandle.setAdapter(postPhotoAdapter);

        postPhotoAdapter.setOnItemClickListener(new PostPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position) {
                previewImages(selectedImages, position);
            }
        });
        postPhotoAdapter.setOnItemDeleteListener(new PostPhotoAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removal by adapter position, since the list order is the display order.
                selectedImages.remove(position);
                postPhotoAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * 设置视频dialog
     */
    private void setupVideoDialog() {
        selectVideoDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.take_video_dialog, null);

        TextView tvTakeVideo = (TextView) dialogView.findViewById(R.id.tv_dialog_takeVideo);
        TextView tvSelectVideo = (TextView) dialogView.findViewById(R.id.tv_dialog_selectVideo);
        tvSelectVideo.setOnClickListener(this);
        tvTakeVideo.setOnClickListener(this);
        selectVideoDialog.setContentView(dialogView);


        // The video preview is screen width minus 57dp wide; its height is 55% of that with the
        // division done first, e.g. (1080 - 171) / 100 * 55 = 9 * 55 = 495 px.
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int padding = DensityUtils.dp2px(this, 57);
        ViewGroup.LayoutParams layoutParams = rlSubmitHandleVideo.getLayoutParams();
        layoutParams.width = screenWidth - padding;
        layoutParams.height = (screenWidth - padding) / 100 * 55;//缩略图大小
        rlSubmitHandleVideo.setLayoutParams(layoutParams);


        llSubmitHandleRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the scrolling ancestor from taking over the vertical slide used to cancel.
                view.getParent().getParentForAccessibility().requestDisallowInterceptTouchEvent(true);//防止scrollView滑动
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Playing audio is stopped and released before recording starts; playAudio
                        // builds a new player later.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        motionEvent.getY();
                        // Recording starts only when both permissions are already granted.
                        checkRecordPermission();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isRecording) {
                            // getY is relative to the button, so sliding above its top gives a
                            // negative y and a positive distance; beyond 200 px it arms cancel,
                            // below 200 px it disarms, and exactly 200 leaves the previous state.
                            float y2 = 0.0F - motionEvent.getY();//上滑距离
                            if (Math.abs(y2) > 200)//根据实际情况进行设置
                            {
                                cancelPending = true;
                                setRecordDialogText("松开手指取消录音");
                            }
                            if (Math.abs(y2) < 200) {
                                cancelPending = false;
                                setRecordDialogText("上滑取消录音");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP://松开手指
                        // A release while cancel is armed discards the file; otherwise a running
                        // recording is kept.
                        if (cancelPending) {
                            cancelRecording();
                            recordDialog.dismiss();
                            return true;
                        }
                        // After the 60 s limit has already finished the recording, isRecording is
                        // false and nothing runs here.
                        if (isRecording) {
                            finishRecording();
                            recordDialog.dismiss();
                        }
                        break;
                    // A cancelled gesture ends recording the same way as a release.
                    case MotionEvent.ACTION_CANCEL:
                        if (cancelPending) {
                            cancelRecording();
                            recordDialog.dismiss();
                            return true;
                        }
                        if (isRecording) {
                            finishRecording();
                            recordDialog.dismiss();
                        }
                        break;
                }
                // Consuming every event keeps the whole gesture on this view.
                return true;
            }
        });

    }

    private void playSubmitVideo() {
        // Opens the attached video in an external viewer with read permission granted on the URI;
        // nothing happens when no video is attached.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (videoUri != null) {
            intent.setDataAndType(videoUri, "video/mp4");
            ComplainDetailActivity.this.startActivity(intent);
        }
    }

    /**
     * 查询当前用户处理的工单数
     */
    private void queryProcessIssueNum(final CustomTextView ctv) {
        // The reply is the number of issues the user handles; four or more makes the post-submit
        // reload run at once instead of after the success toast. Only a success reply goes on to
        // startUpload.
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue_process/user_process_issue_num")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                int resultInt = jsonObject.optInt("data");
                                if (resultInt >= 4) {
                                    needsEvaluation = true;
                                } else {
                                    needsEvaluation = false;
                                }
                                startUpload();
                            } else {
                                AppUtils2.handleResponse(ComplainDetailActivity.this, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed request ends the submission here, before any upload starts.
                        ToastUtils.showShortUncenteredReusableToast("请求失败");
                    }
                });
    }

    /**
     * 是否评价
     * 加载处理Result_list
     */
    private void loadIssueFlow() {
        // The list is emptied before the request, so an error or a failed reply leaves it empty.
        handleResultAdapter.setTotalCount(0);
        handleResultAdapter.getData().clear();
        handleResultAdapter.notifyDataSetChanged();

        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue_flow/get_issue_flow")
                .addParams("issueId", AppUtils2.nullToEmpty(issueId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ComplainHandleResultBean complainHandleResultBean = new Gson().fromJson(response, ComplainHandleResultBean.class);
                        if (20000 == complainHandleResultBean.getCode()) {
                            // Server flags decide whether the submit and rating sections appear.
                            if (complainHandleResultBean.getData().isCanProcessor()) {//能提交
                                llSubmitHandle.setVisibility(View.VISIBLE);
                            } else {
                                llSubmitHandle.setVisibility(View.GONE);
                            }
                            if (complainHandleResultBean.getData().isCanEval()) {//可评分
                                llSubmitEvaluate.setVisibility(View.VISIBLE);
                            } else
                                llSubmitEvaluate.setVisibility(View.GONE);

                            List<ComplainHandleResultBean.DataBean.ProcessResListBean> complainHandleResultBeanData = complainHandleResultBean.getData().getProcessResList();
                            // A non-empty list connects the issue line, sets the count and keeps
                            // the last entry's process id as the rating target; an empty list
                            // leaves lastProcessId at its earlier value.
                            if (complainHandleResultBeanData.size() > 0) {
                                viewLineIssue.setVisibility(View.VISIBLE);
                                if (isCompleteFlow) {
                                    viewLineCompleteFlow2.setVisibility(View.VISIBLE);
                                }
                                handleResultAdapter.setTotalCount(complainHandleResultBeanData.size());
                                handleResultAdapter.setNewData(complainHandleResultBeanData);
                                lastProcessId = complainHandleResultBeanData.get(complainHandleResultBeanData.size() - 1).getIssueProcessId();
                            } else {
                                if (isCompleteFlow) viewLineCompleteFlow2.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A failed reply hides both action sections.
                            llSubmitHandle.setVisibility(View.GONE);
                            llSubmitEvaluate.setVisibility(View.GONE);
                            if (isCompleteFlow) viewLineCompleteFlow2.setVisibility(View.INVISIBLE);
                            AppUtils2.handleResponse(ComplainDetailActivity.this, complainHandleResultBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("请求失败");
                        llSubmitHandle.setVisibility(View.GONE);
                        llSubmitEvaluate.setVisibility(View.GONE);
                        if (isCompleteFlow) viewLineCompleteFlow2.setVisibility(View.INVISIBLE);
                    }
                });
    }


    /**
     * 加载工单详情
     */
    private void loadIssueDetail() {
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue/get_issue_detail")
                .addParams("issueId", AppUtils2.nullToEmpty(issueId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ComplainIssueDetailBean complainIssueDetailBean = new Gson().fromJson(response, ComplainIssueDetailBean.class);
                        if (20000 == complainIssueDetailBean.getCode()) {
                            bindIssueDetail(complainIssueDetailBean.getData());
                        } else {
                            AppUtils2.handleResponse(ComplainDetailActivity.this, complainIssueDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("请求失败");
                    }
                });
    }

    /**
     * 绑定爆料详情
     */
    private void bindIssueDetail(ComplainIssueDetailBean.DataBean data) {
        // State "13" shows the rejection stamp; any other state hides it.
        if ("13".equals(data.getState())) imgIssueRefuse.setVisibility(View.VISIBLE);
        else imgIssueRefuse.setVisibility(View.GONE);
        tvOutWorker.setText(data.getInformerName());
        tvOutWorkerPhone.setText(data.getInformerPhone());
        tvIssueTime.setText(data.getCreateTime());
        tvWaterName.setText(data.getWaterName());
        tvAddress.setText(data.getIssueAddress());
        tvTheme.setText(data.getThemeStr());

        // An empty audio path hides its block; the length gets a ” suffix, so 12 is shown as 12”.
        issueAudioPath = data.getAudio();
        if (!"".equals(issueAudioPath)) {
            rlIssueRecord.setVisibility(View.VISIBLE);
            tvIssueAudioTime.setText(data.getAudioSecond() + "”");
        } else rlIssueRecord.setVisibility(View.GONE);
        tvIssueDetail.setText(data.getDetail());


        List<String> imgUrls = data.getImageList();
        // A non-empty server list replaces issueImages; an empty one clears the current list.
        if (data.getImageList().size() > 0) {
            issueImages = imgUrls;
        } else issueImages.clear();
        // A new adapter is made on every bind, so a reload rebinds the grid.
        issueImageAdapter = new SimplePhotoAdapter2(ComplainDetailActivity.this, issueImages, 70);
        issueImageAdapter.setListener(new SimplePhotoAdapter2.OnPhotoClickListener2() {
            @Override
            public void onPhotoClick(RecyclerView parent, int position, List<String> imageFileUrls) {
                previewPhotoList(issueImages, position);//显示图片
            }
        });
        recyclerIssueImg.setAdapter(issueImageAdapter);//后台有图片立即显示

        issueVideoPath = data.getVideo();
        // An empty video path hides the video block; otherwise the server's cover image is loaded
        // with Glide.
        if (!"".equals(issueVideoPath)) {
            rlIssueVideo.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getVideoImg()).into(imgIssueVideo);
        } else
            rlIssueVideo.setVisibility(View.GONE);
    }

    /**
     * 每一步流程
     */
    private void loadIssueCirculation() {
        // Asks whether the full circulation flow is shown; the answer sets isCompleteFlow and the
        // flow section. Success, failed code, bad JSON and network error all end by calling
        // loadIssueFlow, so isCompleteFlow is decided before the flow list reads it.
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue_flow/issue_circulation")
                .addParams("issueId", AppUtils2.nullToEmpty(issueId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                // optBoolean gives false when data is absent.
                                boolean isShow = jsonObject.optBoolean("data");
                                if (isShow) {
                                    isCompleteFlow = true;
                                    llComplainFlow.setVisibility(View.VISIBLE);
                                    viewLineIssue.setVisibility(View.VISIBLE);
                                } else {
                                    isCompleteFlow = false;
                                    llComplainFlow.setVisibility(View.GONE);
                                    viewLineIssue.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                isCompleteFlow = false;
                                llComplainFlow.setVisibility(View.GONE);
                                AppUtils2.handleResponse(ComplainDetailActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isCompleteFlow = false;
                            llComplainFlow.setVisibility(View.GONE);
                        }
                        loadIssueFlow();//流程
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("请求失败");
                        isCompleteFlow = false;
                        llComplainFlow.setVisibility(View.GONE);
                        loadIssueFlow();
                    }
                });
    }


    /**
     * 提交处理结果
     */
    private void submitSolving() {
        // The upload callbacks fill photo, audio and video names before this is called.
        // The attached recording's length is sent as a string, for example "12".
        WaterIssueParamBean body = new WaterIssueParamBean(
                issueId
                , AppUtils2.nullToEmpty(uploadedPhotoNames.toString())
                , AppUtils2.nullToEmpty(audioServiceName)
                , handleAudioSeconds + ""
                , videoServiceName
                , videoCoverUrl
                , etSubmitHandleContent.getText().toString()//结果
        );

        // Posts the form as JSON. On success with needsEvaluation set the page reloads at once;
        // otherwise a picture toast shows and the 2.3 s countdown reloads it. Both cases post
        // "refresh" and "handleSuccess" on EventBus.
        OkHttpUtils
                .postString()
                .url(ApiConfig.BASE_URL + "/duty/water_issue_process/solving_issues")
                .content(new Gson().toJson(body))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The upload dialog closes on any reply.
                        uploadProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                if (needsEvaluation) {
                                    refreshIssueData();
                                } else {
                                    showImageToast();
                                    submitCountdown.start();
                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("refresh"));
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(("handleSuccess")));
                            } else {
                                AppUtils2.handleResponse(ComplainDetailActivity.this, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        uploadProgressDialog.dismiss();
                        Toast.makeText(ComplainDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 提交评价
     */
    private void submitEvaluate() {
        // Rates the last handling step, lastProcessId, with evaluateResult and the comment text.
        WaterIssueParamBean body = new WaterIssueParamBean(
                lastProcessId
                , evaluateResult
                , evaluateEdit.getText().toString()//结果
        );

        OkHttpUtils
                .postString()
                .url(ApiConfig.BASE_URL + "/duty/water_issue_process/update_eval")
                .content(new Gson().toJson(body))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (20000 == code) {
                                // Success hides the rating section and reloads the page.
                                llSubmitEvaluate.setVisibility(View.GONE);
                                refreshIssueData();
                                // Each path through these callbacks enables the button again after
                                // onClick disabled it.
                                submitButton.setEnabled(true);
                            } else {
                                submitButton.setEnabled(true);
                                AppUtils2.handleResponse(ComplainDetailActivity.this, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            submitButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitButton.setEnabled(true);
                        Toast.makeText(ComplainDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 提交前，需要验证
     */
    private void validateAndSubmit() {
        // Checks run in order: the handling text must be non-empty, then there must be at least
        // one photo or a video. Only then does the server query run, which in turn starts the
        // uploads.
        if (TextUtils.isEmpty(etSubmitHandleContent.getText().toString())) {
            ToastUtils.showShortUncenteredReusableToast("请输入处理结果");
            return;
        }
        if (videoUri == null && selectedImages.size() == 0) {
            ToastUtils.showShortUncenteredReusableToast("照片/录像至少传一个");
            return;
        }
        queryProcessIssueNum(tvHandleSelf);
    }


    /**
     * 处理录制的视频
     */
    private void handleRecordedVideo(Intent intent) {
        // Measures the clip by preparing a throwaway MediaPlayer; under 3000 ms is rejected and
        // the earlier attachment stays. If reading fails, the player is released and the clip is
        // attached without the length check.
        if (intent.getData() != null) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(this, intent.getData());
                player.prepare();
                int duration = player.getDuration();//毫秒数
                player.release();
                if (duration < 3000) {
                    ToastUtils.showShortUncenteredReusableToast("录制时间太短");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
            }
            rlSubmitHandleVideo.setVisibility(View.VISIBLE);
            // videoName takes the capture path, which the upload uses for the file name and delete
            // compares with recordedVideoPath.
            videoName = recordedVideoPath;//赋值文件名
            videoUri = intent.getData();

            Glide.with(this).load(videoUri).into(imgSubmitHandleVideo);
        }
    }


    /**
     * 打开摄像
     */
    private void startVideoCapture() {
        // A new file name per capture from the current time in milliseconds, under
        // cacheRoot/video.
        String randName = System.currentTimeMillis() + ".mp4";
        recordedVideoPath = cacheRoot + "video" + File.separator + randName;

        File videoFile = new File(recordedVideoPath);
        //目录不存在则创建
        File videoFileDir = videoFile.getParentFile();
        if (!videoFileDir.exists()) {
            videoFileDir.mkdirs();
        }
        // From Android N a file must be shared with the camera through a FileProvider content URI;
        // older releases take a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recordVideoUri = FileProvider.getUriForFile(ComplainDetailActivity.this, "com.jw.waterProtection.provider", videoFile);
        } else
            recordVideoUri = Uri.fromFile(videoFile);
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setAction("android.media.action.VIDEO_CAPTURE");
        i.addCategory("android.intent.category.DEFAULT");
        // Quality 0 asks for low quality, and the camera is limited to 15 seconds.
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//视频质量
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//设置录制时长
        i.putExtra(MediaStore.EXTRA_OUTPUT, recordVideoUri);//外部指定路径生成（SD卡）
        ComplainDetailActivity.this.startActivityForResult(i, REQUEST_VIDEO_CAPTURE);
    }

    /**
     * 请求录像权限(读写、摄像头)
     */
    private void requestVideoCapturePermission() {
        // Camera and storage must both be granted; a refusal shows the permission dialog instead
        // of the camera.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startVideoCapture();
                        } else {
                            AppUtils2.showPermissionDialog(ComplainDetailActivity.this, "需要相机和存储权限才能录像，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(ComplainDetailActivity.this.getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 请求相册权限
     */
    private void requestGalleryVideoPermission() {
        // Storage permission alone is enough to open the gallery video picker.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            openVideoPicker();
                        } else {
                            AppUtils2.showPermissionDialog(ComplainDetailActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(ComplainDetailActivity.this.getApplicationContext(), "权限申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 请求拍照权限(读写、摄像头)
     */
    private void requestPhotoPermission() {
        // A full photo list stops here, before asking for permissions.
        if (selectedImages.size() >= MAX_PHOTO_COUNT) {
            Toast.makeText(this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        //success
                        if (granted) {
                            startCameraCapture();
                        } else {//fail
                            AppUtils2.showPermissionDialog(ComplainDetailActivity.this, "我们需要拍照和存储权限才能拍照，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(ComplainDetailActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 请求权限相册
     */
    private void requestPickPhotoPermission() {
        // A full photo list stops here, before asking for permissions.
        if (selectedImages.size() >= MAX_PHOTO_COUNT) {
            Toast.makeText(this, "最多9张图片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        //success
                        if (granted) {
                            openImagePicker();
                        } else {//fail
                            AppUtils2.showPermissionDialog(ComplainDetailActivity.this, "我们需要存储权限才能打开相册，请授权");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Toast.makeText(ComplainDetailActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_detail;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the label of the first checked button and maps it: 满意 to "2", 基本满意 to "1", 不满意 to
        // "0"; any other label gives "2".
        for (int i = 0; i < ratingGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) ratingGroup.getChildAt(i);
            if (rb.isChecked()) {
                rb.getText().toString();
                String s = rb.getText().toString();
                switch (s) {
                    case "满意":
                        evaluateResult = "2";
                        break;
                    case "基本满意":
                        evaluateResult = "1";
                        break;
                    case "不满意":
                        evaluateResult = "0";
                        break;
                    default:
                        evaluateResult = "2";
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dialog choices dismiss their dialog before asking for permissions; the rating button
        // stays disabled until submitEvaluate's callbacks enable it.
        switch (v.getId()) {
            case R.id.tv_dialog_takePhoto://拍照
                takePhotoDialog.dismiss();
                requestPhotoPermission();
                break;
            case R.id.tv_dialog_recordVideo://从相册选取
                takePhotoDialog.dismiss();
                requestPickPhotoPermission();
                break;
            case R.id.tv_dialog_takeVideo:
                selectVideoDialog.dismiss();
                requestVideoCapturePermission();
                break;
            case R.id.tv_dialog_selectVideo:
                selectVideoDialog.dismiss();
                requestGalleryVideoPermission();
                break;
            case R.id.btn_rating_submit:
                submitButton.setEnabled(false);
                AppUtils2.hideSoftInput(ComplainDetailActivity.this);
                submitEvaluate();
                break;
        }
    }

    /*活动销毁*/
    @Override
    public void onDestroy() {
        // Releases the player and drops pending volume and timer messages and the reload
        // countdown, so none of them run after destruction.
        super.onDestroy();
        releasePlayer();
        if (volumeHandler != null) volumeHandler.removeCallbacksAndMessages(null);
        if (recordTimerHandler != null) recordTimerHandler.removeCallbacksAndMessages(null);
        submitCountdown.cancel();
    }

    /*停止*/
    @Override
    public void onStop() {
        // Only a playing player is stopped and released; a paused one stays for a later resume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }

    private void emptyInit() {
    }

    //若有音频动画在播放就停止
    private void stopAllAnimation() {
        // The else-if chain acts on the first flag that is set, in the order issue, first, second,
        // submit.
        if (issueAudioActive) stopAnimation(issueAudioAnim);
        else if (handleFirstAudioActive) stopAnimation(handleFirstAudioAnim);
        else if (handleSecondAudioActive) stopAnimation(handleSecondAudioAnim);
        else if (submitAudioActive) stopAnimation(submitAudioAnim);
    }

    //停止当前音频动画并停在第3帧
    private void resetAllAnimation() {
        // Same order; the stopped animation rests on frame index 2.
        if (issueAudioActive) resetAnimation(issueAudioAnim);
        else if (handleFirstAudioActive) resetAnimation(handleFirstAudioAnim);
        else if (handleSecondAudioActive) resetAnimation(handleSecondAudioAnim);
        else if (submitAudioActive) resetAnimation(submitAudioAnim);
    }

    //开启当前音频动画
    private void startAudioAnimation() {
        Logger.e("startAudioAnimation");
        if (issueAudioActive) {
            Logger.e("startAudioAnimation  : IssueAudio");
            startAnimation(issueAudioAnim);
        } else if (handleFirstAudioActive) {
            Logger.e("startAudioAnimation  : HandleFirst");
            startAnimation(handleFirstAudioAnim);
        } else if (handleSecondAudioActive) {
            Logger.e("startAudioAnimation  : HandleSecond");
            startAnimation(handleSecondAudioAnim);
        } else if (submitAudioActive) {
            Logger.e("startAudioAnimation  : SubmitHandle");
            startAnimation(submitAudioAnim);
        }
    }

    /**
     * 播放器监听
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion only shows a toast; the player keeps its source, so the next tap on the
            // same path restarts it through start().
            Toast.makeText(getApplicationContext(), "播放完毕", Toast.LENGTH_SHORT).show();
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.d("onError()");
            Toast.makeText(getApplicationContext(), "播放出错", Toast.LENGTH_SHORT).show();
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            return true;
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            int duration = mediaPlayer.getDuration();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code reads its own result; cancelled results are ignored except for video
        // capture, which clears its pending names.
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to photoUri, set before it started, so the returned intent
                    // is not read.
                    addCapturedPhoto(photoUri);
                }
                break;
            case REQUEST_PICK_IMAGE://相册
                if (resultCode == RESULT_OK) {
                    // Matisse returns the chosen URIs; each is resolved to a path and added again
                    // as a file URI.
                    List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);
                    addPhotosFromResult(mSelected);
                }
                break;
            case REQUEST_VIDEO_CAPTURE://录制
                // When the result carries no data URI, the output URI given to the camera stands
                // in; a cancelled or empty result clears the pending capture URI and path.
                if (resultCode == RESULT_OK && (data == null || data.getData() == null) && recordVideoUri != null)
                    data = new Intent().setData(recordVideoUri);
                if (resultCode == RESULT_OK && data != null) {
                    handleRecordedVideo(data);
                } else {
                    recordVideoUri = null;
                    recordedVideoPath = null;
                }
                break;
            case REQUEST_PICK_VIDEO://相册选取视频
                if (resultCode == RESULT_OK && data != null) {
                    handlePickedVideo(data);
                }
                break;
        }
    }


    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // Lets the user pick only as many images as the list still has room for: with 6 chosen,
        // maxSelectable is 3.
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage())
                .countable(true)
                .maxSelectable(MAX_PHOTO_COUNT - selectedImages.size())
                .addFilter(new ImageSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * 拍照
     */
    private void startCameraCapture() {
        // Stored in photoUri because onActivityResult reads it back.
        photoUri = AppUtils2.createImageUri(this, photoNameFormat);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//write
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * 拍照后处理图片
     */
    private void addCapturedPhoto(Uri imageUri) {
        String filePath;
        // API 19 and later resolve the path through AppUtils2; older releases use the URI's own
        // path.
        if (Build.VERSION.SDK_INT >= 19) {
            filePath = AppUtils2.getImageRealPath(this, imageUri);
        } else {
            filePath = imageUri.getPath();
        }
        // The URI, not the path, is kept in the list.
        selectedImages.add(imageUri);
        postPhotoAdapter.notifyDataSetChanged();//设置图片路径适配器刷新

        try {
            // Copies the photo into MediaStore titled with the slash-prefixed name, e.g.
            // "/photo1.jpg", then broadcasts a scan of the file. A missing file only logs.
            MediaStore.Images.Media.insertImage(getContentResolver(), filePath,
                    filePath.substring(filePath.lastIndexOf("/")), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.fromFile(new File(filePath)));
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相册返回数据
     */
    private void addPhotosFromResult(List<Uri> mSelected) {
        // Each pick is resolved to a path and passed to addPhoto, which stops adding at nine.
        for (int i = 0; i < mSelected.size(); i++) {
            Uri mUri = mSelected.get(i);
            String mPhotoPath;
            if (Build.VERSION.SDK_INT >= 19) {
                mPhotoPath = AppUtils2.getImageRealPath(this, mUri);
            } else {
                mPhotoPath = AppUtils2.getImagePath2(this, mUri);
            }
            addPhoto(mPhotoPath);
        }
    }

    /**
     * 添加一张图片
     */
    private void addPhoto(String path) {
        // The cap is checked per photo, so a picker result larger than the room left is cut short
        // without a message.
        if (selectedImages.size() >= MAX_PHOTO_COUNT) {//9
            return;
        }

        if (path != null) {
            if (!path.contains("file://")) {
                path = "file://" + path;
            }
            Uri uri = Uri.parse(path);
            selectedImages.add(uri);
            postPhotoAdapter.notifyDataSetChanged();
        } else
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 图片预览
     * <p>
     * 不管是外部拍照还是内部图片，都是绝对路径
     */
    private void previewImages(List<Uri> photoPaths, int position) {
        // Converts every URI to a path for the viewer; an empty list opens nothing.
        if (photoPaths.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (Uri imageUri : photoPaths) {
                String filePath;
                if (Build.VERSION.SDK_INT >= 19) {
                    filePath = AppUtils2.getImageRealPath(this, imageUri);
                } else {
                    filePath = imageUri.getPath();
                }
                paths.add(filePath);
            }
            AppUtils2.openImagePicker(this, paths, position);
        }
    }

    /**
     * 打开相册选视频
     */
    private void openVideoPicker() {
        // Picks from the external video store; handlePickedVideo reads the path, duration and size
        // of the chosen row.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        ComplainDetailActivity.this.startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }


    /**
     * 相册选视频
     *
     * @param intent
     */
    private void handlePickedVideo(Intent intent) {
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            // Reads the file path, duration in ms and size in bytes from the first row.
            String[] filePathColumn = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int pathIndex = cursor.getColumnIndex(filePathColumn[0]);
            int time = cursor.getColumnIndex(filePathColumn[1]);
            String recordingPath = cursor.getString(pathIndex);
            long duration = cursor.getLong(time);
            long amount = cursor.getLong(cursor.getColumnIndex(filePathColumn[2]));//视频大小（字节）
            cursor.close();
            // Accepted clips must be longer than 3000 ms, shorter than 16000 ms and at most
            // 5,000,000 bytes: a 15,500 ms, 4 MB clip passes; a 3,000 ms clip is too short; a
            // 16,000 ms clip is too long.
            if (duration <= 3000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间太短");
                return;
            }
            if (duration >= 16000) {
                ToastUtils.showShortUncenteredReusableToast("视频时间过长");
                return;
            }
            if (amount > 5000000L) {
                ToastUtils.showShortUncenteredReusableToast("文件大小不得超过5M，或用应用内录像功能");
                return;
            }

            // videoName holds the gallery file's path. Upload uses it the same way as for a
            // recorded clip, and delete leaves the gallery file in place.
            videoName = recordingPath;
            videoUri = intent.getData();
            Glide.with(this).load(videoUri).into(imgSubmitHandleVideo);
            if (rlSubmitHandleVideo.getVisibility() == View.GONE)
                rlSubmitHandleVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片预览
     */
    private void previewPhotoList(List<String> photoPaths, int position) {
        // Issue images are already URL strings, so they go to the viewer unchanged.
        AppUtils2.openImagePicker(this, photoPaths, position);
    }


    /*播放  video*/
    public void playVideo(String videoUrl) {
        // Any exception while showing the player dialog is logged and reported with a toast.
        try {
            PlayVideoDialogFragment
                    .newInstance(videoUrl)
                    .show(getSupportFragmentManager(), "playVideoDialog");
        } catch (Exception e) {
            Logger.e(e.getMessage());
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    //管理动画
    private void startAnimation(AnimationDrawable anim) {
        Logger.e("startAnimation  : 进入");
        // Starts only an animation that is non-null and not already running.
        if (anim != null && !anim.isRunning()) {
            anim.start();
            Logger.e("startAnimation  : 开启帧动画");
        }
    }

    /*停止动画*/
    private void stopAnimation(AnimationDrawable anim) {
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
    }

    /*停止动画并停在第3帧*/
    private void resetAnimation(AnimationDrawable anim) {
        // Only a running animation is stopped; it then rests on frame index 2.
        if (anim != null && anim.isRunning()) {
            anim.stop();
            anim.selectDrawable(2);
        }
    }

    /*
     * 处理播放音频
     * */
    public void playAudio(String path) {
        // Toggle: a playing player pauses, an idle one plays path; an empty path does nothing.
        if (TextUtils.isEmpty(path)) return;//这里没有判断是不是既有播放状态不是同一条目
        if (mediaPlayer == null) {
            setupMediaPlayer();
        }

        // Tapping once plays, again pauses, and a third time resumes from the same spot, because
        // the path still matches playingPath.
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            playAudioFile(path);
        }
    }

    /**
     * 播放音频（动画参数未使用）
     */
    public void playAudioWithAnimation(AnimationDrawable anim, ImageView animView, String path) {
        if (TextUtils.isEmpty(path)) return;//这里没有判断是不是既有播放状态不是同一条目
        if (mediaPlayer == null) {
            setupMediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            playAudioFile(path);
        }
    }

    /**
     * 开始播放音频
     *
     * @param audioPath
     */
    private void playAudioFile(String audioPath) {
        try {
            // A new path resets the player and prepares it synchronously before start; the same
            // path skips straight to start, which resumes a paused player. A failing source only
            // logs.
            if (!audioPath.equals(playingPath)) {//新路径时，才刷新重置
                playingPath = audioPath;
                mediaPlayer.reset();//插入新的播放资源时
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
            }
            Toast.makeText(getApplicationContext(), "开始播放", Toast.LENGTH_SHORT).show();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        mediaPlayer.pause();
    }

    /**
     * 上传结束
     */
    private void onUploadFinished() {
        // Each upload callback lands here once. Example: two photos, a recording and a video make
        // pendingUploads 4; the fourth reply brings it to 0 and, if none failed, posts the result,
        // otherwise just closes the dialog.
        pendingUploads--;
        if (pendingUploads <= 0) {
            if (uploadSucceeded) {
                submitSolving();
            } else {
                uploadProgressDialog.dismiss();
            }
        }
    }


    private void deleteHandleAudio() {
        // Playback of the attached recording is stopped and released before asking.
        if (!TextUtils.isEmpty(handleAudioPath)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && "handle".equals(audioOwner)) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            new AlertDialog.Builder(this)
                    .setMessage("确定删除此录音吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm the file is removed from disk and the attachment state
                            // reset; cancel keeps everything.
                            File audioFile = new File(handleAudioPath);
                            if (audioFile.exists()) {
                                audioFile.delete();//从文件系统中删除音频文件
                            }
                            handleAudioPath = null;
                            handleAudioSeconds = 0;
                            rlSubmitHandleRecord.setVisibility(View.GONE);
                            tvSubmitHandleAudioTime.setText("");
                        }
                    }).setNegativeButton("取消", null)
                    .show();
        }
        // Enabled again at once, whether or not a dialog is showing.
        ivSubmitHandleDeleteAudio.setEnabled(true);
    }

    private void deleteHandleVideo() {
        // On confirm, only a video recorded here (videoName equal to recordedVideoPath) is deleted
        // from disk; a gallery video file stays in place.
        if (videoUri != null) {
            new AlertDialog.Builder(this)
                    .setMessage("确定删除此视频吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File videoFile = new File(videoName);
                            if (videoFile.exists() && videoName.equals(recordedVideoPath)) {
                                videoFile.delete();//从文件系统中删除视频文件
                            }
                            videoName = null;
                            videoUri = null;
                            rlSubmitHandleVideo.setVisibility(View.GONE);
                        }
                    }).setNegativeButton("取消", null)
                    .show();
        }
        ivSubmitHandleDeleteVideo.setEnabled(true);
    }

    /**
     * 上传录音
     */
    private void uploadHandleAudio() {
        // The upload name is the last path segment, so ".../audio/<uuid>.mp3" uploads as
        // "<uuid>.mp3".
        if (handleAudioPath != null) {
            File file = new File(handleAudioPath);
            //上传服务器(6->音频)
            uploadFile(handleAudioPath.substring(handleAudioPath.lastIndexOf("/") + 1), file, "6", "音频");
        }
    }

    private void uploadVideo() {
        // The upload name comes from videoName's last segment, while the bytes come from the path
        // resolved from videoUri.
        if (videoUri != null) {
            File file;
            String filePathComment;
            if (Build.VERSION.SDK_INT >= 19) {
                filePathComment = AppUtils2.getVideoRealPath(this, videoUri);
            } else {
                if ("Huawei".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                    filePathComment = AppUtils2.getVideoPath2(this, videoUri);
                } else {
                    filePathComment = videoUri.getPath();
                }
            }
            if (filePathComment.contains("file://")) {
                filePathComment.replace("file://", "");
            }
            file = new File(filePathComment);
            //上传服务器(4->视频)
            uploadFile(videoName.substring(videoName.lastIndexOf("/") + 1), file, "4", "视频");
        }
    }

    private void uploadImages() {
        // Every URI is resolved to a path before any upload starts.
        List<String> allFilePaths = new ArrayList<>();
        for (Uri uri : selectedImages) {
            String filePath;
            if (Build.VERSION.SDK_INT >= 19) {
                filePath = AppUtils2.getImageRealPath(this, uri);
            } else {
                filePath = uri.getPath();
            }
            allFilePaths.add(filePath);
        }
        for (int i = 0; i < allFilePaths.size(); i++) {
            String path_i = allFilePaths.get(i);
            File file = new File(path_i);
            //压缩图片
            String compressedPath = ImageCompressUtils.compressImage(path_i,
                    cacheRoot + "thumbnail" + File.separator + System.currentTimeMillis() + ".jpg", 50);
            // compressImage writes a quality-50 copy under cacheRoot/thumbnail; if that copy does
            // not exist, the original file is sent. The upload name is the original file's name
            // either way.
            File compressedFile = new File(compressedPath);
            String fileName = path_i.substring(path_i.lastIndexOf("/") + 1);
            if (compressedFile.exists()) {
                // i + 1 is the one-based photo number, used only by the failure callback.
                uploadImageFile(fileName, compressedFile, i + 1);
            } else {
                uploadImageFile(fileName, file, i + 1);
            }
        }
    }

    /**
     * 上传图片、音频、视频
     */
    private void startUpload() {
        // Resets per-batch state so a retry starts from zero with no names from the last attempt.
        pendingUploads = 0;//剩余上传数
        uploadSucceeded = true;
        uploadedPhotoNames.delete(0, uploadedPhotoNames.length());//清空上一次图片路径
        videoCoverUrl = "";
        videoServiceName = "";
        audioServiceName = "";

        // The dialog cannot be cancelled; it stays until the batch fails or the final post
        // answers.
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setMessage("上传中,请稍候...");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.show();

        // 计算待上传文件数（增加总数）
        if (selectedImages.size() > 0) pendingUploads += selectedImages.size();
        // The total is counted before any upload starts, so an early reply cannot bring the count
        // to zero while others are still unsent. validateAndSubmit requires a photo or a video, so
        // the total is at least 1.
        if (handleAudioPath != null) pendingUploads++;//有处理音频，才加一;
        if (videoUri != null) pendingUploads++;

        // Uploads run concurrently, and their replies can arrive in any order.
        uploadImages();
        uploadHandleAudio();
        uploadVideo();
    }

    /**
     * 上传 file
     */
    private void uploadFile(String fileName, File file, String filePathType, final String fileType) {
        // Shared by audio and video: a success stores the first returned entry's names by
        // fileType, a non-20000 code marks the batch failed, and each outcome calls
        // onUploadFinished once.
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/task")//文件上传地址
                .addFile("file", fileName, file)
                .addParams("filePathType", filePathType)
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean uploadFileResultBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        if (20000 == uploadFileResultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> list = uploadFileResultBean.getData();
                            // An empty data list counts as done without storing a name.
                            if (list.size() > 0) {
                                switch (fileType) {
                                    case "视频":
                                        videoServiceName = list.get(0).getServiceFileName();
                                        videoCoverUrl = list.get(0).getVideoCover();
                                        break;
                                    case "音频":
                                        audioServiceName = list.get(0).getServiceFileName();
                                        break;
                                }
                            }
                        } else {
                            AppUtils2.handleResponse(ComplainDetailActivity.this, uploadFileResultBean.getMessage());
                            uploadSucceeded = false;
                        }
                        onUploadFinished();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String errorS = fileType + " : uploadFile Exception:" + e;
                        ToastUtils.showShortToast(fileType + "上传失败");
                        uploadSucceeded = false;
                        onUploadFinished();
                    }
                });
    }


    /**
     * 上传 image file
     */
    private void uploadImageFile(String fileName, File file, final int i) {
        // Photo names are appended in reply order, comma-separated, e.g. "a.jpg" then
        // "a.jpg,b.jpg", so the order can differ from the grid.
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/file/open/upload/files/task")//文件上传地址
                .addFile("file", fileName, file)
                .addParams("filePathType", "1")
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        UploadFileResultBean uploadFileResultBean = new Gson().fromJson(response, UploadFileResultBean.class);
                        if (20000 == uploadFileResultBean.getCode()) {
                            List<UploadFileResultBean.DataBean> list = uploadFileResultBean.getData();
                            if (list.size() > 0) {
                                if (uploadedPhotoNames.length() == 0) {
                                    uploadedPhotoNames.append(list.get(0).getServiceFileName());
                                } else
                                    uploadedPhotoNames.append("," + list.get(0).getServiceFileName());
                            }
                        } else {
                            AppUtils2.handleResponse(ComplainDetailActivity.this, uploadFileResultBean.getMessage());
                            uploadSucceeded = false;
                        }
                        onUploadFinished();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String errorS1 = "第" + i + "张上传失败";
                        ToastUtils.showShortToast("图片上传失败");
                        uploadSucceeded = false;
                        onUploadFinished();
                    }
                });
    }

    /**
     * 录制完成
     * 1.停止计时器
     * 2.dialog停止
     */
    private void finishRecording() {
        // Stops the tick and marks recording as over before anything can fail, so later move and
        // release events do nothing.
        recordTimerHandler.removeCallbacksAndMessages(null);//停止计时器
        isRecording = false;
        cancelPending = false;
        recordDialog.dismiss();

        // A second call returns here.
        if (recordCountdown == null) return;
        // Start time in milliseconds, stored in preferences by startRecording.
        String timeReference = PreferenceHelper.getString(this, "recordData");

        try {
            // A recorder that fails to stop drops this recording and keeps the previous
            // attachment.
            recordCountdown.stop();//结束录音
        } catch (Exception e) {
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
            recordCountdown = null;
            return;
        }
        recordCountdown = null;
        // A wall-clock length under 2000 ms is rejected, and the previous attachment stays.
        if ((System.currentTimeMillis() - Long.parseLong(timeReference)) < 2000) {
            Toast.makeText(this, "录音时间过短！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A kept recording replaces the old one, whose file is deleted first.
        if (!TextUtils.isEmpty(handleAudioPath)) {
            File oldFile = new File(handleAudioPath);
            if (oldFile.exists()) {
                oldFile.delete();//手动清空
            }
            handleAudioPath = null;
        }
        handleAudioPath = recordingPath;
        handleAudioSeconds = recordedSeconds;
        recordingPath = null;

        rlSubmitHandleRecord.setVisibility(View.VISIBLE);//视觉显示
        // Shows the attached block with its length, e.g. 12”.
        if (submitAudioAnim != null) submitAudioAnim.selectDrawable(2);
        tvSubmitHandleAudioTime.setText(recordedSeconds + "”");
    }

    /**
     * 录制取消--松手取消录制，直接清空缓存文件
     */
    private void cancelRecording() {
        // Discards the in-progress file and recorder and resets the counter; the previous
        // attachment is untouched.
        recordTimerHandler.removeCallbacksAndMessages(null);
        isRecording = false;
        cancelPending = false;
        recordedSeconds = 0;
        File file = new File(recordingPath);
        file.delete();
        recordCountdown.stop();
        recordCountdown = null;
        recordingPath = null;
    }

    /**
     * 检查权限
     */
    private void checkRecordPermission() {
        //判断app是否赋予该权限
        if (ContextCompat.checkSelfPermission(ComplainDetailActivity.this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ComplainDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // isRecording is set before the dialog and recorder so move and release events see it.
            isRecording = true;
            showRecordDialog();//只有这里，才显示，startRecording才执行！
            startRecording();
        } else {//multiple
            // Missing permissions are only requested here; a grant does not start recording, so
            // the user presses again.
            com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                            if (!granted) {
                                AppUtils2.showPermissionDialog(ComplainDetailActivity.this, "我们需要存储和录音权限才能录音，请授权");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Toast.makeText(ComplainDetailActivity.this, "权限申请出错", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 根据录音音量变换图标
     */
    private void updateRecordProgress() {
        if (recordCountdown != null) {
            // Maps recorder volume to a frame: v = volume / 600, ratio = 24·log10(v) when v > 1
            // else 0, frame = ratio / 4 capped at 6. Volume 1800 gives v 3, ratio 11, frame 2;
            // volume 6000 gives v 10, ratio 24, frame 6.
            int myramnum = recordCountdown.getRealVolume() / 600;
            int ratio = (myramnum > 1) ? (int) (24.0 * Math.log10(myramnum)) : 0;
            // Reposts itself every 100 ms until recordCountdown is null.
            volumeHandler.postDelayed(updateRecordTask, 100);
            volumeHandler.sendEmptyMessage(ratio / 4);
        }
    }

    /**
     * 显示录音dialog
     */
    private void showRecordDialog() {
        // The dialog and its views are created once and reused; each show resets to the volume
        // icon and the slide-up hint.
        if (recordDialog == null) {
            recordDialog = new Dialog(ComplainDetailActivity.this, R.style.dialog);
            recordDialog.setContentView(R.layout.dialog_voice);//共用音量大小盒子
            View v = recordDialog.getWindow().getDecorView();
            dialogImage = (ImageView) v.findViewById(R.id.img_dialog);//音量图标
            dialogText = (TextView) v.findViewById(R.id.tv_dialog);//取消文本
            timeText = (TextView) v.findViewById(R.id.tv_time);//录音计时
        }
        dialogImage.setVisibility(View.VISIBLE);//界面同于text的位置重叠显示
        timeText.setVisibility(View.GONE);
        setRecordDialogText("上滑取消录音");
        recordDialog.show();
    }

    /**
     * 录音
     */
    private void startRecording() {
        // A UUID-named mp3 under cacheRoot/audio; the directory is created and any file at the
        // path removed before recording.
        recordingPath = cacheRoot + "audio" + File.separator + UUID.randomUUID().toString() + ".mp3";
        String state = Environment.getExternalStorageState();
        File file = new File(recordingPath);
        File fileDir = file.getParentFile();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        recordCountdown = new MP3Recorder(file);
        try {
            recordedSeconds = 0;
            // The first tick is scheduled only when start succeeds.
            recordCountdown.start();//开始录制
            recordTimerHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);//一秒发一次
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "录音出错", Toast.LENGTH_SHORT).show();

        }
        // Start time saved for finishRecording's 2 s check; volume polling starts here.
        PreferenceHelper.putString(this, "recordData", System.currentTimeMillis() + "");
        updateRecordProgress();
    }

    /**
     * 提交成功的图文提示
     */
    private void showImageToast() {
        // Custom-view toast centred on screen, shown after a successful submission.
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.toast_image_text, null);
        Toast toast = new Toast(this);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 定时刷新音量
     */
    public Runnable updateRecordTask = new Runnable() {
        public void run() {
            updateRecordProgress();
        }
    };

    /* 主Handler 主线程 录音 */
    public final Handler volumeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.what is the frame index from updateRecordProgress, capped at 6 for the seven
            // frames.
            int tempNum = msg.what;
            if (msg.what > 6) tempNum = 6;
            updateRecordVolume(recordingFrames[tempNum]);//7张音量图片（v1~v7）
        }
    };

    /**
     * 秒数增加，动态变更界面
     */
    public Handler recordTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds one second up to recordLimit. At 60 the recording finishes and no
            // further tick is posted. From 51 to 59 the icon is swapped for the seconds left, e.g.
            // 9 at second 51 and 1 at second 59.
            if (msg.what == MSG_RECORD_TICK && recordedSeconds < recordLimit) {
                recordedSeconds++;//真正计时的变量
                if (recordedSeconds == recordLimit) {
                    finishRecording();
                } else {
                    if (recordedSeconds > (recordLimit - 10)) {//10秒前倒计时
                        if (timeText.getVisibility() != View.VISIBLE) {
                            timeText.setVisibility(View.VISIBLE);
                            dialogImage.setVisibility(View.GONE);
                        }
                        int recordingLeft = recordLimit - recordedSeconds;
                        timeText.setText(recordingLeft + "");
                    }
                    recordTimerHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
                }
            }
        }
    };

    /**
     * 录音时，声音大小变更范围
     *
     * @param resId
     */
    private void updateRecordVolume(int resId) {
        // Frame changes are ignored while the dialog is not showing.
        if (recordDialog.isShowing()) {
            Glide.with(this).load(resId).into(dialogImage);
        }
    }

    /**
     * 录音dialog文本
     *
     * @param text
     */
    private void setRecordDialogText(String text) {
        // Hint changes are ignored while the dialog is not showing.
        if (recordDialog.isShowing()) {
            dialogText.setText(text);
        }
    }

    /**
     * 音频朗读条
     */
    private void setupWaveAnimation(AnimationDrawable animation, ImageView waveView) {
        // Builds a looping drawable of three frames at 500 ms each and sets it on waveView.
        AnimationDrawable volumeAnimation = new AnimationDrawable();
        int[] progressFrameArray = {R.drawable.icon_play_recording_1, R.drawable.icon_play_recording_2, R.drawable.icon_play_recording_3};
        for (int i = 0; i < 3; i++) {
            volumeAnimation.addFrame(getResources().getDrawable(progressFrameArray[i]), 500);
        }
        waveView.setImageDrawable(volumeAnimation);
        volumeAnimation.setOneShot(false);//循环
    }
}
