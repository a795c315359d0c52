/*
 * Displays plain strings as selectable values, one per row; each list element is shown exactly as
 * given, with no formatting or lookup.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;

public class SelectValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectValueAdapter() {
        super(R.layout.recycler_item_select_value);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The string goes straight into the institution text id that this value layout also uses.
        helper.setText(R.id.tv_check_institution, item);
    }
}
