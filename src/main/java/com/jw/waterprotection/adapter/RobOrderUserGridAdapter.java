package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RobOrderUserListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import f.b.a.e_2;
import f.b.a.x.h_2;

/**
 * 抢单参与人
 */

public class RobOrderUserGridAdapter extends BaseQuickAdapter<RobOrderUserListBean.DataBean, BaseViewHolder> {

    /**
     * Each grid cell shows a participant's name, avatar and completion mark.
     */
    public RobOrderUserGridAdapter() {
        super(R.layout.recycler_item_water_activities_participants);
    }

    @Override
    public void C(BaseViewHolder helper, RobOrderUserListBean.DataBean item) {
        helper.N(R.id.tv_name, item.getName());
        CircleImageView circleImageView = helper.k(R.id.iv_headPortrait);
        // The default head image is used for both the placeholder and the error image.
        h_2 options = new h_2()
                .d()
                .x(R.drawable.icon_default_user_head)
                .w0(R.drawable.icon_default_user_head);
        e_2.D(x)
                .r(item.getImage())
                .a(options)
                .i1(circleImageView);
        ImageView iv_is_sign_in = helper.k(R.id.iv_is_sign_in);
        // Only isAccomplish "1" shows the check. Other values use INVISIBLE rather than GONE, so
        // the mark keeps its space in the layout.
        if ("1".equals(item.getIsAccomplish())) {
            iv_is_sign_in.setVisibility(View.VISIBLE);
            e_2.D(x).j(R.mipmap.icon_checked_green).i1(iv_is_sign_in);
        } else {
            iv_is_sign_in.setVisibility(View.INVISIBLE);
        }
    }
}
