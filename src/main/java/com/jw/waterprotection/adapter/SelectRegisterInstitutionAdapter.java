/*
 * Lists registrable institutions by name, one per row, using its own row layout, whose text view
 * id matches the one used by the other selection adapters.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.SelectRegisterInstitutionBean;

public class SelectRegisterInstitutionAdapter extends BaseQuickAdapter<SelectRegisterInstitutionBean.DataBean, BaseViewHolder> {

    public SelectRegisterInstitutionAdapter() {
        super(R.layout.recycler_item_select_register_institution);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectRegisterInstitutionBean.DataBean item) {
        // Reads the institution name from getInsName rather than a plain name getter, matching
        // this bean's field.
        helper.setText(R.id.tv_check_institution, item.getInsName());
    }
}
