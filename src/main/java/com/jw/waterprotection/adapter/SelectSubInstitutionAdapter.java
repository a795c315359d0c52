/*
 * Shows the name of each sub-institution row bean in the shared institution selection layout,
 * writing it into the same text view id as the area and selected-institution lists.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.InstitutionBean;

public class SelectSubInstitutionAdapter extends BaseQuickAdapter<InstitutionBean.RowsBean, BaseViewHolder> {

    public SelectSubInstitutionAdapter() {
        super(R.layout.recycler_item_select_institution);
    }

    @Override
    public void convert(BaseViewHolder helper, InstitutionBean.RowsBean item) {
        // The text is replaced on every bind, so recycled rows keep nothing from an earlier item.
        helper.setText(R.id.tv_check_institution, item.getName());
    }
}
