/*
 * Shows one row per institution, with its name and the points remaining there, copied straight
 * from each data bean without formatting.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.PointsAttributionBean;

/**
 * 积分归属
 */

public class PointsAttributionDialogAdapter extends BaseQuickAdapter<PointsAttributionBean.DataBean, BaseViewHolder> {

    public PointsAttributionDialogAdapter() {
        super(R.layout.recycler_item_points_attribution);
    }

    @Override
    public void convert(BaseViewHolder helper, PointsAttributionBean.DataBean item) {
        helper.setText(R.id.tv_institution, item.getInsName())
                .setText(R.id.tv_points, item.getRemainScore());
    }
}
