/*
 * A swipe-down hands the activity to the static refreshItems, which is also what the merchant and
 * type pickers call, so all three restart the list the same way.
 */
package app.ui.mall.redeem.callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jw.waterprotection.activity.redeem.PointsMallActivity;

/**
 * 下拉刷新: reloads PointsMallActivity's item list from the first page.
 */
public class ItemsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PointsMallActivity activity;

    public ItemsRefreshListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PointsMallActivity.refreshItems(activity);
    }
}
