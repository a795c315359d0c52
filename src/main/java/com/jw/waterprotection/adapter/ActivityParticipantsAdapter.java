/*
 * Binds each participant row: it resets the row margins, loads the avatar into a circular image
 * and shows a green check only for users who signed in. The margins the view was inflated with are
 * saved once per view, in a tag keyed by R.id.rootView. A recycled view that was last bound as the
 * final row can then get them back when it shows another position. setViewMargins is the shared
 * helper that writes margins and asks for a new layout.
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
import com.jw.waterprotection.bean.WaterProtectionActivitiesDetailAmountBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 参与活动的用户列表adapter
 */
public class ActivityParticipantsAdapter extends BaseQuickAdapter<WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean, BaseViewHolder> {
    public ActivityParticipantsAdapter() {
        super(R.layout.recycler_item_activity_participants);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean item) {
        // Only the last row has its rootView margins cleared here; other rows get back the
        // margins the view was inflated with.
        View rootView = helper.getView(R.id.rootView);
        // The tag is written only on a view's first bind, before any clearing, so it holds the
        // inflated margins; saving later could capture the zeros set for the last row.
        if (rootView.getTag(R.id.rootView) == null && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            rootView.setTag(R.id.rootView, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        }
        // Example: with 5 items, position 4 gets margins 0,0,0,0 and positions 0 to 3 get the four
        // cached values.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            setViewMargins(rootView, 0, 0, 0, 0);
        } else if (rootView.getTag(R.id.rootView) instanceof int[]) {
            int[] m = (int[]) rootView.getTag(R.id.rootView);
            setViewMargins(rootView, m[0], m[1], m[2], m[3]);
        }
        CircleImageView circleImageView = helper.getView(R.id.iv_headPortrait);
        // The default head image is shown while loading and also when the avatar fails to load or
        // has no address.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .error(R.drawable.icon_default_user_head)
                .placeholder(R.drawable.icon_default_user_head);
        Glide.with(mContext).load(item.getUserAvatar()).apply(requestOptions).into(circleImageView);

        ImageView ivIsSignIn = helper.getView(R.id.iv_is_sign_in);
        if (item.isSignIn()) {
            ivIsSignIn.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_checked_green).into(ivIsSignIn);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so signed and unsigned rows keep
            // the same layout.
            ivIsSignIn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if the view's layout params are not MarginLayoutParams; requestLayout is needed
     * because changing the params object in place does not start a new layout pass.
     */
    public void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
}
