/*
 * Binds one handling result of a complaint as a timeline entry. It shows the handler, finish time
 * and detail, the audio length when audio exists, a picture grid, a video thumbnail when a video
 * exists, and the reporter's evaluation when present. Position 0 is labelled as the first handling
 * and every later position as the second. The caller must call setTotalCount before binding so the
 * last entry's timeline lines are set right. Picture taps go through previewPictures and
 * openPreview to AppUtils2.openImagePicker, using the Activity given to the constructor.
 */
package com.jw.waterprotection.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils2;
import app.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ComplainHandleResultBean;
import com.jw.waterprotection.customview.DividerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报的处理结果的adapter
 */
public class ComplainHandleResultAdapter extends BaseQuickAdapter<ComplainHandleResultBean.DataBean.ProcessResListBean, BaseViewHolder> {
    /**
     * Used only by openPreview, as the host for the image preview.
     */
    public Activity activity;
    // 总条数
    public int totalCount;

    public ComplainHandleResultAdapter(Activity activity) {
        super(R.layout.recycler_item_handle_result);
        this.activity = activity;
    }

    // 设置总条数
    public void setTotalCount(int count) {
        // Kept apart from the adapter's own item count; only convert reads it, to find the last
        // entry.
        this.totalCount = count;
    }

    @Override
    public void convert(BaseViewHolder helper, ComplainHandleResultBean.DataBean.ProcessResListBean item) {

        ImageView imgHandleResult = helper.getView(R.id.img_handle_result);
        TextView tvHandleResultTitle = helper.getView(R.id.tv_handle_result_title);
        DividerView viewLineActionLeft = helper.getView(R.id.view_line_complete_result_left);
        DividerView viewLineEvalLeft = helper.getView(R.id.view_line_complete_eval_left);


        // Only layout position 0 gets the first-handling icon and titles; every later position,
        // not just position 1, gets the second-handling ones.
        if (helper.getLayoutPosition() == 0) {
            imgHandleResult.setBackgroundResource(R.drawable.icon_complain_complete_flag);
            tvHandleResultTitle.setText("处理情况");
            helper.setText(R.id.tv_handle_eval_title, "上报人的评价");
        } else {
            imgHandleResult.setBackgroundResource(R.drawable.icon_complain_complete_second_flag);
            tvHandleResultTitle.setText("二次处理情况");
            helper.setText(R.id.tv_handle_eval_title, "上报人二次评价");
        }

        //承办人
        helper.setText(R.id.tv_acceptor, item.getProcessorName())
                .setText(R.id.tv_handleTime, item.getFinishedTime())
                .setText(R.id.tv_handleDetail, item.getDetail())
                .addOnClickListener(R.id.iv_handle_audio_background)
                .addOnClickListener(R.id.rl_handle_video);

        View rl_handle_record = helper.getView(R.id.rl_handle_record);

        // The audio row shows only when an audio path is present, and the length gets a closing
        // quote mark as a seconds sign, e.g. 12 becomes "12”". The text is cleared otherwise so a
        // recycled row does not show an old length.
        if (!TextUtils.isEmpty(item.getAudio())) {
            rl_handle_record.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_handle_audio_time, item.getAudioSecond() + "”");//录音时长
        } else {
            rl_handle_record.setVisibility(View.GONE);
            helper.setText(R.id.tv_handle_audio_time, "");//录音时长
        }

        List<String> imgs = new ArrayList<>();
        // The new empty list is replaced at once, so imgs is whatever getPictureList returns.
        imgs = item.getPictureList();

        RecyclerView rvHandleImg = helper.getView(R.id.recycler_handle_img);
        // A new three-column grid and SimplePhotoAdapter2 are made on every bind, so a recycled
        // row never keeps another entry's pictures.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        rvHandleImg.setLayoutManager(layoutManager);
        SimplePhotoAdapter2 photoAdapter = new SimplePhotoAdapter2(mContext, imgs, 80);
        rvHandleImg.setAdapter(photoAdapter);
        // A tapped picture passes its position and the whole picture list on to the preview.
        photoAdapter.setListener(new SimplePhotoAdapter2.OnPhotoClickListener2() {
            @Override
            public void onPhotoClick(RecyclerView recyclerView, int position, List<String> pictures) {
                previewPictures(ComplainHandleResultAdapter.this, pictures, position);
            }
        });

        View rlHandleVideo = helper.getView(R.id.rl_handle_video);
        ImageView imgHandleVideo = helper.getView(R.id.img_handle_video);
        if (!TextUtils.isEmpty(item.getVideo())) {
            // The video tile is a square, one third of the screen width minus 80dp; for example,
            // 1080px minus 240px gives 840px, so each side is 280px. Integer division drops any
            // remainder.
            ViewGroup.LayoutParams params = rlHandleVideo.getLayoutParams();
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int rv_width = screenWidth - DensityUtils.dp2px(mContext, 80.0F);
            int itemWidth = rv_width / 3;
            params.width = itemWidth;
            params.height = itemWidth;
            rlHandleVideo.setLayoutParams(params);
            rlHandleVideo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getVideoImg()).into(imgHandleVideo);
        } else {
            rlHandleVideo.setVisibility(View.GONE);
        }


        View llEvaluate = helper.getView(R.id.ll_evaluate);

        // The evaluation block, with its icon, time, rating and text, shows only when an
        // evaluation name is present.
        if (!TextUtils.isEmpty(item.getEvalName())) {
            llEvaluate.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_handle_eval, R.drawable.icon_complain_eval_flag);
            helper.setText(R.id.tv_evalTime, item.getEvalTime());
            helper.setText(R.id.tv_evaluate_rating, item.getEvalName());
            helper.setText(R.id.tv_evaluate, item.getEvalInfo());
        } else {
            llEvaluate.setVisibility(View.GONE);
        }


        // On the last entry the evaluation line is always hidden, and the handling line stays only
        // when an evaluation follows it; earlier entries show both lines. If totalCount is never
        // set it stays 0, no position equals -1, and every entry shows both lines.
        if (helper.getLayoutPosition() == totalCount - 1) {
            if (!TextUtils.isEmpty(item.getEvalName())) {
                viewLineActionLeft.setVisibility(View.VISIBLE);
            } else {
                viewLineActionLeft.setVisibility(View.INVISIBLE);
            }
            viewLineEvalLeft.setVisibility(View.INVISIBLE);
        } else {
            viewLineActionLeft.setVisibility(View.VISIBLE);
            viewLineEvalLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static bridge that takes the adapter explicitly and hands the untyped list and the position
     * to openPreview.
     */
    public static void previewPictures(final ComplainHandleResultAdapter complainHandleResultAdapter, List pictures, int position) {
        complainHandleResultAdapter.openPreview(pictures, position);
    }

    /**
     * Opens the preview in the stored Activity, starting at the tapped picture.
     */
    private void openPreview(List<String> pictures, int position) {
        AppUtils2.openImagePicker(activity, pictures, position);
    }
}
