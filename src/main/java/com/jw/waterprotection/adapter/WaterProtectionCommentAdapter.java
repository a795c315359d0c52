/*
 * Binds comment entries into rows via BaseQuickAdapter; each row shows the commenter's name and
 * comment text and loads the avatar with Glide.
 */
package com.jw.waterprotection.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterProtectionCommentBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class WaterProtectionCommentAdapter extends BaseQuickAdapter<WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean, BaseViewHolder> {
    public WaterProtectionCommentAdapter() {
        super(R.layout.recycler_item_water_protection_comment);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean bean) {
        // Both texts are set on every bind, so a recycled row never keeps the previous comment.
        helper
                .setText(R.id.tv_name, bean.getUserName())
                .setText(R.id.tv_content, bean.getComment());
        ImageView imageView = helper.getView(R.id.iv_head_portrait);
        // The default user head drawable is passed to both placeholder and error.
        RequestOptions options = new RequestOptions().centerCrop().circleCrop().placeholder(R.drawable.icon_default_user_head).error(R.drawable.icon_default_user_head);
        Glide.with(mContext).load(bean.getUserAvatar()).apply(options).into(imageView);
    }
}
