/*
 * Fills a single-line list item with each search result's name, so the list order and contents are
 * exactly those of the bean list handed to the adapter.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.SearchPopupBean;

public class SearchPopupAdapter extends BaseQuickAdapter<SearchPopupBean, BaseViewHolder> {

    public SearchPopupAdapter() {
        super(R.layout.recycler_item_single_line);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchPopupBean item) {
        // Each bind overwrites the text, so recycled rows never show a stale name.
        helper.setText(R.id.tv_name, item.getName());
    }
}
