/*
 * Pulling up at the list end advances PointsMallActivity's page counter, which is state held by
 * the activity, and then asks the activity to load items for that page.
 */
package app.ui.mall.redeem.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jw.waterprotection.activity.redeem.PointsMallActivity;

/**
 * 上拉加载: requests the next page of PointsMallActivity's item list.
 */
public class ItemsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final PointsMallActivity activity;

    public ItemsLoadMoreListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.pageNum++;
        activity.loadPointsMallItems();
    }
}
