/*
 * Lists institutions the user has already selected, one name per row, in the same row layout used
 * by the area and sub-institution selection adapters.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.SelectedInstitutionBean;

public class SelectedInstitutionAdapter extends BaseQuickAdapter<SelectedInstitutionBean, BaseViewHolder> {

    public SelectedInstitutionAdapter() {
        super(R.layout.recycler_item_select_institution);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectedInstitutionBean item) {
        // Each bind writes the bean's name into the shared text view.
        helper.setText(R.id.tv_check_institution, item.getName());
    }
}
