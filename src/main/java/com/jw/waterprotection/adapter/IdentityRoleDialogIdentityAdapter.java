/*
 * Binds the identity choices of a role dialog into rows that each show an identity name, an icon
 * and a selected or unselected frame. The highlighted row is the one whose position equals
 * selectedPosition. Callers change it through setSelectedPosition and must rebind the rows, for
 * example with a notify call, before the change shows, because convert reads the value only while
 * binding. The three listed identity names get their own accent colour and icon. Any other name
 * falls back to neutral grey styling with no icon.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RoleListBean;
import com.jw.waterprotection.customview.CustomTextView;

import app.util.DensityUtils;

public class IdentityRoleDialogIdentityAdapter extends BaseQuickAdapter<RoleListBean.DataBean, BaseViewHolder> {

    /**
     * Starts at -1 so that no row is highlighted until a position is chosen.
     */
    public int selectedPosition = -1;

    public IdentityRoleDialogIdentityAdapter() {
        super(R.layout.recycler_item_dialog_identity);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoleListBean.DataBean item) {
        CustomTextView tvBackground = holder.getView(R.id.tv_background);
        TextView tvIdentity = holder.getView(R.id.tv_identity);
        tvIdentity.setText(item.getIdentityName());
        // The selected row gets a white fill and a 1dp stroke whose colour, like the text colour,
        // depends on the identity name; for example "公众" uses #7471FE for both.
        if (selectedPosition == holder.getAdapterPosition()){
            tvBackground.setSolidColor(Color.WHITE);
            switch (item.getIdentityName()){
                case "民间河长":
                    tvBackground.setDefaultStroke(DensityUtils.dpToPx(mContext,1),Color.parseColor("#FD8103"));
                    tvIdentity.setTextColor(Color.parseColor("#FD8103"));
                    break;
                case "护水志愿者":
                    tvBackground.setDefaultStroke(DensityUtils.dpToPx(mContext,1),Color.parseColor("#02C0BE"));
                    tvIdentity.setTextColor(Color.parseColor("#02C0BE"));
                    break;
                case "公众":
                    tvBackground.setDefaultStroke(DensityUtils.dpToPx(mContext,1),Color.parseColor("#7471FE"));
                    tvIdentity.setTextColor(Color.parseColor("#7471FE"));
                    break;
                default:
                    tvBackground.setDefaultStroke(DensityUtils.dpToPx(mContext,1),Color.WHITE);
                    tvIdentity.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }else {
            // Unselected rows use #F4F4F4 for both fill and stroke, so the frame blends into the
            // fill.
            tvBackground.setSolidColor(Color.parseColor("#F4F4F4"));
            tvBackground.setDefaultStroke(DensityUtils.dpToPx(mContext,1),Color.parseColor("#F4F4F4"));
            tvIdentity.setTextColor(Color.parseColor("#333333"));
        }
        // Reset first because holders are recycled: the default branch below paints the icon
        // background grey, and without this reset a row reused for a listed identity would keep
        // that grey behind its icon.
        holder.setBackgroundColor(R.id.iv_identity, Color.TRANSPARENT);
        switch (item.getIdentityName()){
            case "民间河长":
                holder.setImageResource(R.id.iv_identity, R.mipmap.icon_dialog_folk_master);
                break;
            case "护水志愿者":
                holder.setImageResource(R.id.iv_identity, R.mipmap.icon_dialog_volunteer);
                break;
            case "公众":
                holder.setImageResource(R.id.iv_identity, R.mipmap.icon_dialog_public);
                break;
            default:
                holder.setImageDrawable(R.id.iv_identity, null);
                holder.setBackgroundColor(R.id.iv_identity, Color.parseColor("#F4F4F4"));
                break;
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
