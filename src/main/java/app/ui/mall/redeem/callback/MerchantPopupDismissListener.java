/*
 * Sets the window back to full opacity, undoing the 0.7 alpha that MerchantListCallback applies
 * before showing the popup. This also runs for the dismiss MerchantItemClickListener calls after a
 * pick.
 */
package app.ui.mall.redeem.callback;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jw.waterprotection.activity.redeem.PointsMallActivity;

/**
 * Undims PointsMallActivity's window when the merchant popup closes.
 */
public class MerchantPopupDismissListener implements PopupWindow.OnDismissListener {
    private final PointsMallActivity activity;

    public MerchantPopupDismissListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
