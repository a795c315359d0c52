/*
 * Lists water bodies found by longitude and latitude, showing each one's name and address in a row
 * layout shared with the name search results.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterListByLonLatBean;

public class WaterListByLonLatAdapter extends BaseQuickAdapter<WaterListByLonLatBean.DataBean, BaseViewHolder> {

    public WaterListByLonLatAdapter() {
        super(R.layout.recycler_item_water_by_lonlat_list);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterListByLonLatBean.DataBean item) {
        // Both text views are filled by one chained call, replacing any text left by a recycled
        // row.
        helper.setText(R.id.tv_waterName, item.getWaterName()).setText(R.id.tv_address, item.getAddress());
    }
}
