/*
 * Binds the role list in the identity/role dialog, writing each role's name into its text view and
 * styling every row the same way. selectedPosition starts at -1 and is only stored and returned by
 * its accessors.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RoleListBean;
import com.jw.waterprotection.customview.CustomTextView;

public class IdentityRoleDialogRoleAdapter extends BaseQuickAdapter<RoleListBean.DataBean.InsRoleListBean, BaseViewHolder> {

    public int selectedPosition = -1;

    public IdentityRoleDialogRoleAdapter() {
        super(R.layout.recycler_item_dialog_role_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoleListBean.DataBean.InsRoleListBean item) {
        CustomTextView tvInsRoleName = holder.getView(R.id.tv_insRoleName);
        tvInsRoleName.setText(item.getInsRoleName());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
