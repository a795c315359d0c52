/*
 * Binds one row per user in a participant list. Each row loads the user's avatar into a circular
 * image, using a default head drawable while loading or on error, and shows a green check icon
 * only when the accomplishment flag is the string "1". Rows are recycled, so the root view's
 * layout margins are saved once on its tag. The last row then has its margins cleared, and every
 * other row gets them back from that saved copy.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RobOrderUserListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class RobOrderUserListAdapter extends BaseQuickAdapter<RobOrderUserListBean.DataBean, BaseViewHolder> {

    public RobOrderUserListAdapter() {
        super(R.layout.recycler_item_activity_participants);
    }

    @Override
    public void convert(BaseViewHolder helper, RobOrderUserListBean.DataBean item) {
        // the last item has no margins; other rows get back the margins the layout gave them
        View rootView = helper.getView(R.id.rootView);
        // This runs only on a view's first bind, before any margin is changed, so the tag holds
        // the layout's margins even if this view later serves as the last row.
        if (rootView.getTag(R.id.rootView) == null && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            rootView.setTag(R.id.rootView, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        }
        // With three items only position 2 matches here, while positions 0 and 1 take the saved
        // margins.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            setViewMargins(rootView, 0, 0, 0, 0);
        } else if (rootView.getTag(R.id.rootView) instanceof int[]) {
            int[] m = (int[]) rootView.getTag(R.id.rootView);
            setViewMargins(rootView, m[0], m[1], m[2], m[3]);
        }
        CircleImageView headView = (CircleImageView) helper.getView(R.id.iv_headPortrait);
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.icon_default_user_head)
                .placeholder(R.drawable.icon_default_user_head);
        Glide.with(mContext).load(item.getImage()).apply(options).into(headView);

        ImageView image = helper.getView(R.id.iv_is_sign_in);
        // Calling equals on the literal means a null flag simply hides the icon.
        if ("1".equals(item.getIsAccomplish())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_checked_green).into(image);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, and setting visibility in both
            // branches clears any state left by a recycled row.
            image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the view's layout params carry no margins; requestLayout is needed for the
     * new margins to take effect.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}
