/*
 * Binds grab-order patrol tasks. Each row's state section follows the order state code: "1" not
 * started, "2" started, "3" ended. While an order is started, the race state code sets the action
 * button's text or hides it. Display mode 1, set through setDisplayMode, shows a countdown to the
 * expiry time instead of the distance. In that mode each started countdown view is recorded in a
 * SparseArray, and releaseCountdowns stops them all. The task-detail link and the action button
 * are child click targets.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RobOrderInspectListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.customview.MyCountdownView;

import com.bumptech.glide.Glide;
import app.util.AppUtils2;

import java.util.Locale;

/**
 * 抢单巡河列表
 */

public class RobOrderInspectListAdapter extends BaseQuickAdapter<RobOrderInspectListBean.DataBean.ListBean, BaseViewHolder> {
    // 1：显示倒计时，其他：显示距离
    public int displayMode;
    // 用来储存和管理CountdownView
    public SparseArray<MyCountdownView> countdownViews;

    public RobOrderInspectListAdapter() {
        super(R.layout.recycler_item_rob_order_inspect_list);
    }

    /**
     * Formats value into format, then colours the characters from start to start + value.length().
     * Callers pass 0, which lines up only because their formats begin with %s. For example,
     * "%s人完成" with "12" gives "12人完成" with "12" coloured. With INCLUSIVE_EXCLUSIVE, text inserted
     * at the span's start takes the colour but text at its end does not.
     */
    private SpannableString buildSpannable(String format, String value, int color, int start) {
        // 将 value 填入 format，并为 value 着色
        String text = String.format(Locale.getDefault(), format, value);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color),
                start,
                start + value.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setAccomplishText(String accomplish, TextView textView) {
        SpannableString text = buildSpannable("%s人完成", accomplish, Color.parseColor("#FF01B254"), 0);
        textView.setText(text);
    }

    private void setParticipantsText(String rigster, String limitation, TextView textView) {
        // limitation is joined into the format string itself, so only the registered count is
        // substituted and coloured. For example, "3" of "10" gives "3/10人抢单" with "3" in blue.
        SpannableString text = buildSpannable("%s/"+limitation+"人抢单", rigster, Color.parseColor("#FF009AFF"), 0);
        textView.setText(text);
    }

    /**
     * Stops every recorded countdown and then empties the map. It does nothing if mode 1 was never
     * set.
     */
    public void releaseCountdowns() {
        if (countdownViews == null) return;
        for (int i = 0; i < countdownViews.size(); i++) {
            // The key is the view's hash code, as stored in convert.
            int hashCode = countdownViews.keyAt(i);
            MyCountdownView countdownView = countdownViews.get(hashCode);
            if (countdownView != null) countdownView.stop();
        }
        countdownViews.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, RobOrderInspectListBean.DataBean.ListBean item) {
        // 巡河状态
        TextView tv_orderState = helper.getView(R.id.tv_orderState);
        // 限定人数
        TextView tv_participants = helper.getView(R.id.tv_participants);
        // 已完成
        ImageView iv_complete = helper.getView(R.id.iv_complete);
        TextView tv_accomplish = helper.getView(R.id.tv_accomplish);
        CustomTextView tv_raceState = helper.getView(R.id.tv_raceState);
        TextView tv_limit = helper.getView(R.id.tv_limit);
        String limitation = item.getPeopleLimit();
        String rigster = item.getRegistered();
        String raceState = item.getRaceState();
        String orderState = item.getOrderState();
        // The limit notice shows only for a started order whose race state is "1", which is also a
        // case where the action button is hidden below.
        if ("2".equals(orderState) && "1".equals(raceState)) {
            tv_limit.setVisibility(View.VISIBLE);
        } else {
            tv_limit.setVisibility(View.GONE);
        }
        // Each listed state sets the visibility of the completion icon, the count and the button,
        // so a reused row never keeps an earlier state for these.
        switch(orderState) {
            // 未开始
            case "1":
                tv_orderState.setTextColor(Color.parseColor("#FFFF9E1B"));
                helper.setText(R.id.tv_orderState, "未开始")
                        .setText(R.id.tv_time, "开始时间：" + item.getTime());
                tv_participants.setText(limitation+"人可抢");
                iv_complete.setVisibility(View.GONE);
                tv_accomplish.setVisibility(View.GONE);
                tv_raceState.setVisibility(View.VISIBLE);
                // A not-started order shows the button disabled with a translucent fill.
                tv_raceState.setEnabled(false);
                tv_raceState.setText("抢单");
                tv_raceState.setSolidColor(Color.parseColor("#64019AFF"));
                break;
            // 开始
            case "2":
                tv_orderState.setTextColor(Color.parseColor("#FF009AFF"));
                helper.setText(R.id.tv_orderState, "已开始")
                        .setText(R.id.tv_time, "截止时间：" + item.getTime());
                setParticipantsText(rigster, limitation, tv_participants);
                iv_complete.setVisibility(View.VISIBLE);
                tv_accomplish.setVisibility(View.VISIBLE);
                setAccomplishText(item.getAccomplish(), tv_accomplish);
                tv_raceState.setVisibility(View.VISIBLE);
                tv_raceState.setEnabled(true);
                tv_raceState.setSolidColor(Color.parseColor("#FF019AFF"));
                // Race states "1" and "3" hide the button, and "2", "4", "5" and "6" set its text.
                // Any other value leaves the text unchanged.
                if ("1".equals(raceState)) {
                    tv_raceState.setVisibility(View.GONE);
                } else if ("2".equals(raceState)) {
                    tv_raceState.setText("马上抢");
                } else if ("3".equals(raceState)) {
                    tv_raceState.setVisibility(View.GONE);
                } else if ("4".equals(raceState)) {
                    tv_raceState.setText("去巡河");
                } else if ("5".equals(raceState)) {
                    tv_raceState.setText("巡河详情");
                } else if ("6".equals(raceState)) {
                    tv_raceState.setText("继续巡河");
                }
                break;
            // 结束
            case "3":
                tv_orderState.setTextColor(Color.parseColor("#FF7C7B7B"));
                helper.setText(R.id.tv_orderState, "已结束")
                        .setText(R.id.tv_time, "截止时间：" + item.getTime());
                setParticipantsText(rigster, limitation, tv_participants);
                iv_complete.setVisibility(View.VISIBLE);
                tv_accomplish.setVisibility(View.VISIBLE);
                setAccomplishText(item.getAccomplish(), tv_accomplish);
                tv_raceState.setVisibility(View.GONE);
                break;
            default:
                iv_complete.setVisibility(View.GONE);
                tv_accomplish.setVisibility(View.GONE);
                tv_raceState.setVisibility(View.GONE);
                break;
        }
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_countdown_text = helper.getView(R.id.tv_countdown_text);
        MyCountdownView countdownView = helper.getView(R.id.countdownView);
        // In mode 1 the countdown starts from the milliseconds AppUtils2.getTimeDifference returns
        // for now and the expiry time. Other modes show the distance with a km suffix.
        if (displayMode == 1) {
            tv_distance.setVisibility(View.GONE);
            tv_countdown_text.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            String now = AppUtils2.getCurrentDateTime();
            String expirationTime = item.getExpirationTime();
            long millis = AppUtils2.getTimeDifference(now, expirationTime);
            // Keying by the view's hash code means a reused view replaces its own entry instead of
            // adding another. The map is null unless mode 1 was set through setDisplayMode.
            countdownView.start(millis);
            // 存储倒计时组件的引用
            if (countdownViews != null) countdownViews.put(countdownView.hashCode(), countdownView);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_countdown_text.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            helper.setText(R.id.tv_distance, item.getDistance()+"km");
        }
        // 河道名称
        helper.setText(R.id.tv_waterName, item.getWaterName())
                // 积分
                .setText(R.id.tv_score, "+"+item.getScore())
                // 巡河类型
                .setText(R.id.tv_orderType, item.getOrderType()+" |")
                // 巡河需求
                .setText(R.id.tv_demand, item.getDemand())
                .addOnClickListener(R.id.tv_task_detail)
                .addOnClickListener(R.id.tv_raceState);
        ImageView imageView = helper.getView(R.id.iv_image);
        // The task image loads without any placeholder or error image.
        Glide.with(mContext).load(item.getImage()).into(imageView);
    }

    /**
     * Mode 1 allocates a new, empty map, and any other mode leaves the current map as it is.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (displayMode == 1) countdownViews = new SparseArray<>();
    }
}
