/*
 * Binds the user's complaint records into list rows showing creation time, status, theme, optional
 * detail and address. applyStatusColor colours the status text by matching the exact state name
 * string. The detail line is shown or collapsed for each row depending on whether the item has
 * detail text.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.MyComplainListBean;

public class MyComplainListAdapter extends BaseQuickAdapter<MyComplainListBean.DataBean.ListBean, BaseViewHolder> {
    public MyComplainListAdapter() {
        super(R.layout.recycler_item_my_complain_list);
    }

    /**
     * 基于中文字符串设置TextView文本颜色
     */
    private void applyStatusColor(TextView textView, String statusChinese) {
        // Status names are mapped to colours in groups: "待处理" and "待审核" share #DC0000, three names
        // share #009AFF, and any name not listed falls to #e18a01.
        int color;
        switch (statusChinese) {
            case "待处理":
            case "待审核":
                color = Color.parseColor("#DC0000");
                break;
            case "处理中":
                color = Color.parseColor("#FF9C00");
                break;
            case "已处理":
            case "已再次处理":
            case "审核未通过":
                color = Color.parseColor("#009AFF");
                break;
            default:
                color = Color.parseColor("#e18a01");
                break;
        }
        textView.setTextColor(color);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyComplainListBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_time,item.getCreateTime());
        TextView tvStatus = holder.getView(R.id.tv_taskStatus);
        tvStatus.setText(item.getStateName());
        applyStatusColor(tvStatus,item.getStateName());
        holder.setText(R.id.tv_taskType,item.getThemeStr());
        TextView tvDetail = holder.getView(R.id.tv_issueDetail);
        // Visibility is set in both branches because holders are recycled; a null or empty detail
        // collapses the view with GONE so it takes no space.
        if (!TextUtils.isEmpty(item.getDetail())){
            tvDetail.setText(item.getDetail());
            tvDetail.setVisibility(View.VISIBLE);
        }else {
            tvDetail.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_location,item.getIssueAddress());

    }
}
