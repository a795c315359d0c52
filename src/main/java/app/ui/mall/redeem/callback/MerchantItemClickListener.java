package app.ui.mall.redeem.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jw.waterprotection.activity.redeem.PointsMallActivity;
import com.jw.waterprotection.bean.MerchantListBean;

/**
 * A merchant picked in the popup becomes PointsMallActivity's merchant filter, and the item list
 * is reloaded from the first page.
 */
public class MerchantItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final PointsMallActivity activity;

    public MerchantItemClickListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MerchantListBean.DataBean item = activity.merchantAdapter.getItem(position);
        activity.merchantId = String.valueOf(item.getId());
        activity.tvMerchant.setText(item.getName());
        activity.merchantPopupWindow.dismiss();
        PointsMallActivity.refreshItems(activity);
    }
}
