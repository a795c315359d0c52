/*
 * Binds merchants into a shared single-line row layout, setting only the merchant name and wiring
 * no click handling.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.MerchantListBean;

public class MerchantListAdapter extends BaseQuickAdapter<MerchantListBean.DataBean, BaseViewHolder> {
    public MerchantListAdapter() {
        super(R.layout.recycler_item_single_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantListBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getName());

    }
}
