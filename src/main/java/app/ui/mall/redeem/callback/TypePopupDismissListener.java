/*
 * Sets PointsMallActivity's window back to alpha 1.0 when the item-type popup closes, including
 * the dismiss TypeItemClickListener calls after a pick. The change only takes effect through
 * setAttributes.
 */
package app.ui.mall.redeem.callback;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jw.waterprotection.activity.redeem.PointsMallActivity;

/**
 * Undims PointsMallActivity's window when the item-type popup closes.
 */
public class TypePopupDismissListener implements PopupWindow.OnDismissListener {
    private final PointsMallActivity activity;

    public TypePopupDismissListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
