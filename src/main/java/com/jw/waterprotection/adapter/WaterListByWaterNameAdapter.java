/*
 * Shows water bodies returned by a name search, using the same row layout and view ids as the
 * longitude and latitude list, so both lists look identical.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterListByWaterNameBean;

public class WaterListByWaterNameAdapter extends BaseQuickAdapter<WaterListByWaterNameBean.DataBean.ListBean, BaseViewHolder> {

    public WaterListByWaterNameAdapter() {
        super(R.layout.recycler_item_water_by_lonlat_list);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterListByWaterNameBean.DataBean.ListBean item) {
        // Fills name and address from the nested list bean in one chained call on each bind.
        helper.setText(R.id.tv_waterName, item.getWaterName()).setText(R.id.tv_address, item.getAddress());
    }
}
