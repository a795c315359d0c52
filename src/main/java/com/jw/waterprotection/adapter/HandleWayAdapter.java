/*
 * Binds the list of handling ways as rows with dark blue check icons, where a single selected
 * position, 0 by default, decides which row is checked.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.HandleWayBean;

/**
 * 处理方式的adapter
 */
public class HandleWayAdapter extends BaseQuickAdapter<HandleWayBean.DataBean, BaseViewHolder> {
    public int selectedPosition = 0;//默认选中第一个

    public HandleWayAdapter() {
        super(R.layout.recycler_item_handle_way);
    }

    @Override
    public void convert(BaseViewHolder holder, HandleWayBean.DataBean dataBean) {
        holder.setText(R.id.text, dataBean.getParamValue());

        // Compares against the adapter position, so a selected value outside the list range, such
        // as -1, leaves every row unchecked.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setImageResource(R.id.image, R.drawable.icon_checked_dark_blue);
        } else {
            holder.setImageResource(R.id.image, R.drawable.icon_uncheck_dark_blue);
        }
    }

    /**
     * Only stores the value; visible rows change icon only after the caller tells the adapter to
     * rebind them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
