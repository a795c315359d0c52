/*
 * Shows grab-order participants in a grid. Each cell has the participant's name, a round avatar
 * that falls back to a default head icon, and a green check when the participant has finished.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RobOrderUserListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 抢单参与人
 */

public class RobOrderUserGridAdapter extends BaseQuickAdapter<RobOrderUserListBean.DataBean, BaseViewHolder> {

    public RobOrderUserGridAdapter() {
        super(R.layout.recycler_item_water_activities_participants);
    }

    @Override
    public void convert(BaseViewHolder helper, RobOrderUserListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        CircleImageView circleImageView = helper.getView(R.id.iv_headPortrait);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_default_user_head)
                .placeholder(R.drawable.icon_default_user_head);
        Glide.with(mContext)
                .load(item.getImage())
                .apply(options)
                .into(circleImageView);
        ImageView iv_is_sign_in = helper.getView(R.id.iv_is_sign_in);
        // Only "1" counts as finished. Any other value, including null, makes the check INVISIBLE
        // rather than GONE, so every cell keeps the same layout space.
        if ("1".equals(item.getIsAccomplish())) {
            iv_is_sign_in.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_checked_green).into(iv_is_sign_in);
        } else {
            iv_is_sign_in.setVisibility(View.INVISIBLE);
        }
    }
}
