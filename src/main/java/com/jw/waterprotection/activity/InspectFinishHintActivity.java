/*
 * Shows the result of a finished inspection, with the score passed in the intent and a countdown
 * that closes the screen on its own. The user can leave early through "my inspect", which posts a
 * jumpRecord event and returns RESULT_OK. The close label also leaves early but returns no result,
 * and so does the timer.
 */
package com.jw.waterprotection.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;

import com.jakewharton.rxbinding2.view.RxView;

import app.util.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InspectFinishHintActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    @BindView(R.id.tv_my_inspect)
    public TextView tvMyInspect;
    @BindView(R.id.tv_score_hint)
    public TextView tvScoreHint;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_close)
    public TextView tvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_finish_hint;
    }

    @Override
    public void initView() {
        // The back arrow keeps its place in the layout but is hidden, so the screen is left
        // through the two labels or the timer.
        ivBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        countDownTimer.start();
        bindClickListeners();
    }

    @Override
    public void initData() {
        tvTitle.setText("结束巡查");
        // A missing extra defaults to 0 and so shows the limit-reached hint, leaving tvScore with
        // its layout text. A score of 10 shows "10个绿水币积分".
        int scoreNum = getIntent().getIntExtra("score", 0);
        if (scoreNum == 0) {
            tvScoreHint.setText("您今日巡查获得绿水币积分已达上限，本次巡查不加分");
        } else {
            tvScoreHint.setText("恭喜您已成功获得");
            tvScore.setText(scoreNum + "个绿水币积分");
        }
    }

    private void sendJumpRecordAndFinish() {
        // Posted before finishing, so subscribers get the jumpRecord event while the caller also
        // receives RESULT_OK.
        EventBus.getDefault().post(new MessageEvent("jumpRecord"));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Ticks arrive at about 5300, 4300, 3300, 2300 and 1300 ms left, and integer division shows
     * them as 5 down to 1. The last 300 ms pass without a tick before onFinish runs.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(5300, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            String tip = String.valueOf((int) (millisUntilFinished / 1000));
            tvClose.setText(tip + "S, 关闭当前页");
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise update and finish an
        // activity that is already destroyed.
        countDownTimer.cancel();
    }

    private void bindClickListeners() {
        // Each label passes only its first click per second, so a double tap cannot run its action
        // twice.
        RxView.clicks(tvMyInspect)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sendJumpRecordAndFinish();
                    }
                });

        RxView.clicks(tvClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }
}
