/*
 * Renders points-mall goods as cells, each showing the name, the points price and how many people
 * want the item. Each cell's image area is sized to a square of half the screen width minus 40dp.
 * The picture is loaded with a default icon as its placeholder and error image. A marker is shown
 * or hidden from the item status. The editable flag is only stored and read through its accessors
 * here.
 */
package com.jw.waterprotection.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.PointsMallListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
    public void convert(BaseViewHolder helper, PointsMallListBean item) {
        helper.setText(R.id.tv_commodity_name, item.getItemName())
                .setText(R.id.tv_points, item.getRealScore())
                .setText(R.id.tv_people_want_count, item.getWantNum()+"人想要");
        RelativeLayout rl_image = helper.getView(R.id.rl_image);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080px screen where 40dp is 120px, each image area is (1080 − 120) / 2 =
        // 480px wide and 480px tall.
        int itemWidth = (width - DensityUtils.dp2px(mContext, 40)) / 2;
        ViewGroup.LayoutParams params = rl_image.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        rl_image.setLayoutParams(params);
        ImageView imageView = helper.getView(R.id.iv_image);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_redeem_default)
                .error(R.drawable.icon_redeem_default);
        Glide.with(mContext).load(item.getItemImg()).apply(requestOptions).into(imageView);
        // setGone shows the marker when its condition is true and removes it otherwise. Only
        // status "2" shows it, and any other status, including null, hides it.
        helper.setGone(R.id.tv_over, "2".equals(item.getItemStatus()));
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
