/*
 * Binds one row per activity participant: the user's name, an avatar loaded by Glide into a
 * circular view with a default head image used while loading and on error, and a green check shown
 * only for users who have signed in. Every bind sets each of these views again, so recycled rows
 * never keep an earlier user's avatar or check state.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDetailAmountBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class WaterActivitiesParticipantsAdapter extends BaseQuickAdapter<WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean, BaseViewHolder> {

    public WaterActivitiesParticipantsAdapter() {
        super(R.layout.recycler_item_water_activities_participants);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        CircleImageView headView = (CircleImageView) helper.getView(R.id.iv_headPortrait);

        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.icon_default_user_head)
                .placeholder(R.drawable.icon_default_user_head);
        // The default head drawable serves as both placeholder and error image, so a missing or
        // failing avatar address still shows a head.
        Glide.with(mContext).load(item.getUserAvatar()).apply(options).into(headView);

        ImageView image = helper.getView(R.id.iv_is_sign_in);
        // The sign-in state comes from a boolean field, unlike the string flag used for the
        // grab-order user list.
        if (item.isSignIn()) {
            image.setVisibility(View.VISIBLE);
            // The check icon is a local mipmap but is still loaded through Glide, like the avatar.
            Glide.with(mContext).load(R.mipmap.icon_checked_green).into(image);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between signed-in
            // and other users.
            image.setVisibility(View.INVISIBLE);
        }
    }
}
