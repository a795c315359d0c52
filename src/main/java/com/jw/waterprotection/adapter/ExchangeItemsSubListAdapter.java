/*
 * Binds rows of available points per institution, each with a checkbox. Whether a row is checked
 * comes from a set of adapter positions that the caller owns and updates; the adapter only reads
 * it.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ExchangeItemsBean;

import java.util.Set;

/**
 * 兑换物品各机构可用积分列表的adapter
 */
public class ExchangeItemsSubListAdapter extends BaseQuickAdapter<ExchangeItemsBean.DataBean.ScoreDetailListBean, BaseViewHolder> {
    //已经被选中的条目
    public Set<Integer> checkedPositions;

    public ExchangeItemsSubListAdapter(Set<Integer> checkedPositions) {
        super(R.layout.recycler_item_exchange_items_sub_list);
        // The set is kept by reference, so changes the caller makes appear when each row is next
        // bound.
        this.checkedPositions = checkedPositions;
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeItemsBean.DataBean.ScoreDetailListBean item) {
        helper.setText(R.id.tv_institutionName, item.getInstitutionName() + "可用积分")
                .setText(R.id.tv_remainScore, String.valueOf(item.getRemainScore()));

        // A null set means no row is checked. Entries are adapter positions, so they stop matching
        // the intended rows if items are inserted or removed.
        helper.setChecked(R.id.checkBox, checkedPositions != null && checkedPositions.contains(helper.getAdapterPosition()));
    }

    /**
     * Only swaps the reference; rows already on screen keep their old state until the caller tells
     * the adapter to rebind them.
     */
    public void setCheckedPositions(Set<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }
}
