/*
 * Shows a static inspection-classroom page built from drawable images loaded through Glide. The
 * "type" intent extra decides which of two second-tip images appears. Only the back button
 * responds to taps, and it closes the screen.
 */
package com.jw.waterprotection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;

import com.bumptech.glide.Glide;

public class InspectClassroomActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    @BindView(R.id.iv_classroom_top)
    public ImageView ivClassroomTop;
    @BindView(R.id.iv_classroom_tip_1)
    public ImageView ivClassroomTip1;
    @BindView(R.id.iv_classroom_tip_2)
    public ImageView ivClassroomTip2;
    @BindView(R.id.iv_classroom_tip_rob)
    public ImageView ivClassroomTipRob;

    /**
     * Set from the "type" extra in initData, and null when the extra is absent.
     */
    public String classroomType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_classroom;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        Glide.with(InspectClassroomActivity.this).load(R.drawable.bg_inspect_classroom_top).into(ivClassroomTop);

        Glide.with(InspectClassroomActivity.this).load(R.drawable.bg_inspect_classroom_1).into(ivClassroomTip1);
        // Only the exact value "rob" shows the rob image and hides the second tip; null or any
        // other value does the reverse. The field is read here, so the branch depends on whatever
        // initData has set by the time this runs.
        if ("rob".equals(classroomType)) {
            ivClassroomTip2.setVisibility(View.GONE);
            ivClassroomTipRob.setVisibility(View.VISIBLE);
            Glide.with(InspectClassroomActivity.this).load(R.drawable.bg_inspect_classroom_rob).into(ivClassroomTipRob);
        } else {
            ivClassroomTip2.setVisibility(View.VISIBLE);
            ivClassroomTipRob.setVisibility(View.GONE);
            Glide.with(InspectClassroomActivity.this).load(R.drawable.bg_inspect_classroom_2).into(ivClassroomTip2);
        }
    }

    @Override
    public void initData() {
        tvTitle.setText("巡查课堂");
        classroomType = getIntent().getStringExtra("type");

    }


    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked() {
        finish();
    }


}
