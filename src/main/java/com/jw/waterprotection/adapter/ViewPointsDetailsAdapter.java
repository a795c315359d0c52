/*
 * Shows a points history: each row has the rule that earned points, the time of the event and the
 * score prefixed with a plus sign and the points unit.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.GetPointsBean;

import java.util.Locale;

public class ViewPointsDetailsAdapter extends BaseQuickAdapter<GetPointsBean, BaseViewHolder> {
    public ViewPointsDetailsAdapter() {
        super(R.layout.recycler_item_view_points_details);
    }

    @Override
    public void convert(BaseViewHolder helper, GetPointsBean item) {
        // %s prints the score exactly as the getter returns it; a score of 5 becomes "+5分", and a
        // null score would appear as "+null分".
        helper.setText(R.id.tv_ruleName, item.getRuleName())
                .setText(R.id.tv_businessTime, item.getBusinessTime())
                .setText(R.id.tv_score, String.format(Locale.getDefault(), "+%s分", item.getScore()));
    }
}
