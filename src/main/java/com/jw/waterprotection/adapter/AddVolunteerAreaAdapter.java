/*
 * Binds each chosen volunteer service area row, showing its name and reporting taps on its delete
 * control through the adapter's child click listener.
 */
package com.jw.waterprotection.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.SelectedInstitutionBean;

/**
 * 添加志愿者服务区域列表的adapter
 */
public class AddVolunteerAreaAdapter extends BaseQuickAdapter<SelectedInstitutionBean, BaseViewHolder> {
    public AddVolunteerAreaAdapter() {
        super(R.layout.recycler_item_add_volunteer_area);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectedInstitutionBean item) {
        // A null or empty name is shown as an empty string rather than being passed to setText.
        String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        helper.setText(R.id.tv_volunteer_area_name, name)
                .addOnClickListener(R.id.tv_delete_volunteer_area);
    }
}
