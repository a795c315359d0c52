/*
 * Takes the merchant-list reply for PointsMallActivity and parses it with Gson. On code 20000 with
 * a non-empty list, it fills the merchant adapter, dims the window to 0.7 alpha and drops the
 * popup below llSearch. MerchantPopupDismissListener sets the alpha back when the popup closes.
 */
package app.ui.mall.redeem.callback;

import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jw.waterprotection.activity.redeem.PointsMallActivity;
import com.jw.waterprotection.bean.MerchantListBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import app.util.MessageUtils;
import okhttp3.Call;

/**
 * Answer of the merchant request: fills PointsMallActivity's merchant popup and shows it below the
 * search bar. The merchant button, disabled while the request runs, is enabled again either way.
 */
public class MerchantListCallback extends StringCallback {
    private final PointsMallActivity activity;

    public MerchantListCallback(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Re-enabled on the error path as well, so a failed request leaves the button usable for
        // another try.
        activity.tvMerchant.setEnabled(true);
        Toast.makeText(activity, "请求商户列表失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        activity.tvMerchant.setEnabled(true);
        // A reply that is not valid JSON makes Gson throw here, after the button is already
        // enabled again.
        MerchantListBean bean = new Gson().fromJson(response, MerchantListBean.class);
        if (20000 == bean.getCode()) {
            List<MerchantListBean.DataBean> data = bean.getData();
            // A missing or empty list shows a toast and does not open an empty popup.
            if (data != null && data.size() > 0) {
                activity.merchantAdapter.setNewData(data);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                activity.getWindow().setAttributes(lp);
                activity.merchantPopupWindow.showAsDropDown(activity.llSearch);
            } else {
                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other code shows the server's message, which MessageUtils URL-decodes.
            MessageUtils.showMessage(activity, bean.getMessage());
        }
    }
}
