/*
 * Lists report records. Each row shows the time, a status label coloured by its text, the
 * reporter's avatar, the topic, an optional detail line, up to three thumbnails in a nested
 * horizontal list, and the address. onCreateViewHolder stores the context and an image width that
 * convert then uses, so binding relies on a holder having been created first. Tapping a thumbnail
 * passes the paths and position, together with the Activity from the constructor, to
 * AppUtils2.openImagePicker.
 */
package com.jw.waterprotection.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ReportAllListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.DensityUtils;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报记录
 */
public class ReportAllListAdapter extends BaseQuickAdapter<ReportAllListBean.DataBean.ListBean, BaseViewHolder> {
    public Activity activity;
    /**
     * Taken from the parent in onCreateViewHolder, and null until the first holder is created.
     */
    public Context context;
    /**
     * The screen width minus 120dp, passed to each nested photo adapter.
     */
    public int imageWidth;

    public ReportAllListAdapter(Activity activity) {
        super(R.layout.recycler_item_report_all_list);
        this.activity = activity;
    }

    /**
     * Matches the exact status text: pending is red, in progress is orange, and both processed
     * states are blue. Any other text gets the default amber.
     */
    private void applyStateColor(TextView view, String value) {
        switch (value) {
            case "待处理":
                view.setTextColor(Color.parseColor("#DC0000"));
                break;
            case "处理中":
                view.setTextColor(Color.parseColor("#FF9C00"));
                break;
            case "已处理":
            case "已再次处理":
                view.setTextColor(Color.parseColor("#009AFF"));
                break;
            default:
                view.setTextColor(Color.parseColor("#e18a01"));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ReportAllListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_time, item.getCreateTime());
        TextView tv_taskStatus = helper.getView(R.id.tv_taskStatus);
        tv_taskStatus.setText(item.getStateName());
        applyStateColor(tv_taskStatus, item.getStateName());
        CircleImageView circleImageView = helper.getView(R.id.img_river);
        // The avatar skips both the disk cache and the memory cache, so each bind loads the image
        // again.
        RequestOptions options = (RequestOptions) new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context)
                .load(item.getInformerImg())
                .apply(options)
                .into(circleImageView);
        helper.setText(R.id.tv_taskType, item.getThemeStr());
        TextView tv_issueDetail = helper.getView(R.id.tv_issueDetail);
        if (!TextUtils.isEmpty(item.getDetail())) {
            tv_issueDetail.setVisibility(View.VISIBLE);
            tv_issueDetail.setText(item.getDetail());
        } else {
            tv_issueDetail.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = helper.getView(R.id.recycler_img);
        // A new layout manager is set on every bind because the nested list's view is reused
        // across rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<String> imagePaths = item.getImageList();
        List<String> strings = new ArrayList<>();
        if (imagePaths.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < imagePaths.size(); i++) {
                strings.add(imagePaths.get(i));
            }
            // Only the first three paths are shown; for example, five images give a list of three.
            // subList views the local copy, not the bean's list.
            List<String> finalStrings = strings.size() > 3 ? strings.subList(0, 3) : strings;
            SimplePhotoAdapter3 photoAdapter = new SimplePhotoAdapter3(context, finalStrings, imageWidth);
            photoAdapter.setListener(new SimplePhotoAdapter3.OnPhotoClickListener3() {
                @Override
                public void onPhotoClick(RecyclerView parent, int position, List<String> photos) {
                    // Receives the list held by the nested adapter, which has at most three paths,
                    // and the tapped index within it.
                    AppUtils2.openImagePicker(activity, photos, position);
                }

            });
            recyclerView.setAdapter(photoAdapter);
        } else {
            // With no images the nested list is removed from the layout.
            recyclerView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_location, item.getIssueAddress());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Example: a 1080px screen at density 3 gives 1080 − 360 = 720px. The value is recomputed
        // on every holder creation before super inflates the row.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageWidth -= DensityUtils.dp2px(context, 120);
        return super.onCreateViewHolder(parent, viewType);
    }
}
