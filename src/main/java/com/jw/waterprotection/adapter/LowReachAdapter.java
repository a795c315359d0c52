/*
 * Binds reach list rows with the water body's name and its grade text, taking both values straight
 * from the data item with no formatting.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.LowReachListBean;

public class LowReachAdapter extends BaseQuickAdapter<LowReachListBean.DataBean, BaseViewHolder> {
    public LowReachAdapter() {
        super(R.layout.recycler_item_low_reach);
    }

    @Override
    protected void convert(BaseViewHolder holder, LowReachListBean.DataBean item) {
        holder.setText(R.id.tv_reachName,item.getWaterName())
                .setText(R.id.tv_sub_grade,item.getWaterGradeStr());
    }

}
