package com.jw.waterprotection.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterProtectionCommentBean;

import f.b.a.e_2;
import f.b.a.x.h_2;

/**
 * Binds one comment row: user name, comment text and avatar image.
 */
public class WaterProtectionCommentAdapter extends BaseQuickAdapter<WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean, BaseViewHolder> {
    public WaterProtectionCommentAdapter() {
        super(R.layout.recycler_item_water_protection_comment);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean bean) {
        helper
                .setText(R.id.tv_name, bean.getUserName())
                .setText(R.id.tv_content, bean.getComment());
        ImageView imageView = helper.getView(R.id.iv_head_portrait);
        // The default user head drawable is passed to both w0 and x.
        h_2 options = new h_2().d().k().w0(R.drawable.icon_default_user_head).x(R.drawable.icon_default_user_head);
        e_2.D(mContext).r(bean.getUserAvatar()).a(options).i1(imageView);
    }
}
