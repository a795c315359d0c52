/*
 * Binds patrol records into list rows showing water name, start time, time, patrolled length and a
 * validity badge. formatLength turns the raw length string into a km label, and the badge fill
 * colour is chosen from the validity text.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.PatrolRecordListBean;
import com.jw.waterprotection.customview.CustomTextView;

public class PatrolRecordListAdapter extends BaseQuickAdapter<PatrolRecordListBean.DataBean.ListBean, BaseViewHolder> {

    public PatrolRecordListAdapter() {
        super(R.layout.recycler_item_patrol_record_list);
    }

    /**
     * 用于处理巡河里程的格式化显示
     *
     * @param length 巡河里程的原始字符串
     * @return 格式化后的字符串
     */
    private String formatLength(String length) {
        // Both "0.0" and the empty string become "0km"; any other value just gets "km" appended,
        // so "3.5" becomes "3.5km".
        if (length.equals("0.0") || length.equals("")) {
            return "0km";
        } else {
            return length + "km";
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, PatrolRecordListBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_water_name, item.getWaterName())
                .setText(R.id.tv_start_time, item.getStartRealTime())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_length, formatLength(item.getLength()));{
            CustomTextView ctvValidityStr = holder.getView(R.id.tv_validityStr);
            ctvValidityStr.setText(item.getValidityStr());
            // Only the exact strings "有效" and "无效" get their own fills, #039BFF and #CFCDCD. Any
            // other text, including an empty one, gets #ECEFF3.
            switch (item.getValidityStr()) {
                case "有效":
                    ctvValidityStr.setSolidColor(Color.parseColor("#039BFF"));
                    break;
                case "无效":
                    ctvValidityStr.setSolidColor(Color.parseColor("#CFCDCD"));
                    break;
                default:
                    ctvValidityStr.setSolidColor(Color.parseColor("#ECEFF3"));
                    break;
            }
        }
    }
}
