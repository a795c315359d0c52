/*
 * Shows one area name per row, reusing the same row layout and text view id as the institution
 * selection lists, so changes to that layout affect all of them.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.SelectAreaListBean;

public class SelectAreaAdapter extends BaseQuickAdapter<SelectAreaListBean.DataBean, BaseViewHolder> {

    public SelectAreaAdapter() {
        super(R.layout.recycler_item_select_institution);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectAreaListBean.DataBean item) {
        // The area name is written into the view with the institution id because this adapter
        // shares that layout.
        helper.setText(R.id.tv_check_institution, item.getAreaName());
    }
}
