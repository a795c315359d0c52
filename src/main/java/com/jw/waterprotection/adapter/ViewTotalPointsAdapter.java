/*
 * Lists total points broken down by rule, with each row showing the rule name and its score
 * formatted as a positive amount of points.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ViewTotalPointsBean;

import java.util.Locale;

public class ViewTotalPointsAdapter extends BaseQuickAdapter<ViewTotalPointsBean.DataBean.ListBean, BaseViewHolder> {

    public ViewTotalPointsAdapter() {
        super(R.layout.recycler_item_view_total_points);
    }

    @Override
    public void convert(BaseViewHolder helper, ViewTotalPointsBean.DataBean.ListBean item) {
        // The score is inserted with %s, so a value of 12 displays as "+12分" without any numeric
        // formatting.
        helper.setText(R.id.tv_ruleName, item.getRuleName())
                .setText(R.id.tv_score, String.format(Locale.getDefault(), "+%s分", item.getScore()));
    }
}
