/*
 * Binds problems found on a patrol into list rows with type, status, address, time and process
 * method. abbreviateStatus shortens the status label, while its colour comes from
 * AppUtils2.getStatusColor applied to the full, unshortened status string.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.PatrolRecordProblemListBean;

import app.util.AppUtils2;

public class PatrolRecordProblemListAdapter extends BaseQuickAdapter<PatrolRecordProblemListBean.DataBean, BaseViewHolder> {

    public PatrolRecordProblemListAdapter() {
        super(R.layout.recycler_item_problem_list);
    }


    /**
     * 简写后的TaskStatus
     *
     * @return 简化后的处理状态字符串
     */
    private String abbreviateStatus(String status) {
        // Only the two listed statuses are cut to their first three characters, so "已上报上级河长" shows
        // as "已上报". Every other status is returned unchanged.
        switch (status) {
            case "已上报上级河长":
            case "已交办下级河长":
                return status.substring(0, 3);
            default:
                return status;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PatrolRecordProblemListBean.DataBean item) {
        holder.setText(R.id.tv_taskType, item.getTaskType())
                .setText(R.id.tv_taskStatus, abbreviateStatus(item.getTaskStatus()))
                .setTextColor(R.id.tv_taskStatus, AppUtils2.getStatusColor(item.getTaskStatus()))
                .setText(R.id.tv_issueAddress, item.getIssueAddress())
                .setText(R.id.tv_time, item.getIssueTime())
                .setText(R.id.tv_processMethodStr, item.getProcessMethodStr());

    }
}
