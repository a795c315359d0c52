/*
 * Confirmation screen after a successful exchange that closes itself when a countdown ends or when
 * any of its three buttons is tapped. initListener starts the countdown, which updates the close
 * label once a second and is cancelled in onDestroy.
 */
package com.jw.waterprotection.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.customview.CustomTextView;

import java.util.Locale;

public class SuccessfulExchangeTipActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.tv_close)
    public CustomTextView tvClose;
    @BindView(R.id.tv_toolbar_right)
    public TextView tvRight;

    /**
     * 5300 ms total with 1000 ms ticks. Integer division turns the remaining times 5300, 4300,
     * 3300, 2300 and 1300 into the labels 5, 4, 3, 2 and 1, and onFinish runs after the last 300
     * ms.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(5300,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvClose.setText(String.format(Locale.getDefault(), "%dS, 关闭当前页", (int) (millisUntilFinished / 1000)));
        }
        @Override
        public void onFinish() {
            //当时间到时后关闭当前界面
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_successful_exchange_tip;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //开始倒计时
        countDownTimer.start();
    }

    @Override
    public void initView() {
        tvTitle.setText("兑换成功");
        tvRight.setText("完成");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭时取消
        countDownTimer.cancel();
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_close, R.id.tv_toolbar_right})
    public void onViewClicked(View view) {
        // All three ids simply close the screen early, ahead of the countdown.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_toolbar_right:
                finish();
                break;
            default:
                break;
        }
    }
}
