/*
 * Lists task themes, writing each theme's parameter value as the row's text in a dedicated row
 * layout that reuses the institution text view id.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.TaskThemeBean;

public class TaskThemeAdapter extends BaseQuickAdapter<TaskThemeBean.DataBean, BaseViewHolder> {

    public TaskThemeAdapter() {
        super(R.layout.recycler_item_task_theme_list);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskThemeBean.DataBean item) {
        // The text shown is the bean's parameter value, placed in the view with the institution
        // id.
        helper.setText(R.id.tv_check_institution, item.getParamValue());
    }
}
