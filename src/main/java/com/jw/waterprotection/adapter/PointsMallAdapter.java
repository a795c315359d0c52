package com.jw.waterprotection.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.PointsMallListBean;

import f.b.a.e_2;
import f.b.a.x.h_2;
import app.util.DensityUtils;

/**
 * 积分商城
 */

public class PointsMallAdapter extends BaseQuickAdapter<PointsMallListBean, BaseViewHolder> {
    // 是否可编辑
    public boolean editable;

    public PointsMallAdapter() {
        super(R.layout.recycler_item_points_mall_list);
    }

    @Override
    public void C(BaseViewHolder helper, PointsMallListBean item) {
        helper.N(R.id.tv_commodity_name, item.getItemName())
                .N(R.id.tv_points, item.getRealScore())
                .N(R.id.tv_people_want_count, item.getWantNum()+"人想要");
        RelativeLayout rl_image = helper.k(R.id.rl_image);
        int width = x.getResources().getDisplayMetrics().widthPixels;
        // This lays out two columns after taking 40dp out of the screen width. For example, a
        // 1080px screen at 3x density gives (1080 - 120) / 2 = 480px.
        int itemWidth = (width - DensityUtils.dp2px(x, 40)) / 2;
        ViewGroup.LayoutParams params = rl_image.getLayoutParams();
        // Width and height both use itemWidth, so the image area stays square whatever the screen
        // size.
        params.width = itemWidth;
        params.height = itemWidth;
        rl_image.setLayoutParams(params);
        ImageView imageView = helper.k(R.id.iv_image);
        h_2 requestOptions = new h_2()
                .w0(R.drawable.icon_redeem_default)
                .x(R.drawable.icon_redeem_default);
        e_2.D(x).r(item.getItemImg()).a(requestOptions).i1(imageView);
        // Passes true only for itemStatus "2". Putting the constant first keeps a null status from
        // throwing.
        helper.t(R.id.tv_over, "2".equals(item.getItemStatus()));
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
