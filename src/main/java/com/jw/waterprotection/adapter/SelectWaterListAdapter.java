/*
 * Shows each water body in a selection list as two lines of text, its name and its address, both
 * taken directly from the list bean without formatting.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterListBean;

public class SelectWaterListAdapter extends BaseQuickAdapter<WaterListBean.DataBean.ListBean, BaseViewHolder> {

    public SelectWaterListAdapter() {
        super(R.layout.recycler_item_select_water_list);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterListBean.DataBean.ListBean item) {
        // setText returns the helper, so both fields are filled in one chained call on every bind.
        helper.setText(R.id.tv_waterName, item.getWaterName()).setText(R.id.tv_address, item.getAddress());
    }
}
