/*
 * Binds invitation records into list rows, one row per invited person, filling in the name,
 * invitation time and score.
 */
package com.jw.waterprotection.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.InviteFriendsListBean;

public class InviteFriendsListAdapter extends BaseQuickAdapter<InviteFriendsListBean.DataBean.ListBean, BaseViewHolder> {
    public InviteFriendsListAdapter() {
        super(R.layout.recycler_item_invite_friends_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteFriendsListBean.DataBean.ListBean item) {
        // The score gets a leading plus sign, so a score of 5 reads "+5".
        holder.setText(R.id.tv_inviteesName, item.getInviteesName())
                .setText(R.id.tv_inviteTime, item.getInviteTime())
                .setText(R.id.tv_inviteScore, "+"+item.getInviteScore());
    }
}
