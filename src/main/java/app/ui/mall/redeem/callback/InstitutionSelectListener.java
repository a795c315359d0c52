package app.ui.mall.redeem.callback;

import com.jw.waterprotection.activity.redeem.PointsMallActivity;
import com.jw.waterprotection.dialog.SelectPointsInstitutionDialogFragment;

/**
 * Handed to SelectPointsInstitutionDialogFragment by PointsMallActivity. The dialog casts it back
 * and writes the picked institution into {@link #activity}.
 */
public class InstitutionSelectListener implements SelectPointsInstitutionDialogFragment.InstitutionSelectListener {
    public final PointsMallActivity activity;

    public InstitutionSelectListener(PointsMallActivity activity) {
        this.activity = activity;
    }
}
