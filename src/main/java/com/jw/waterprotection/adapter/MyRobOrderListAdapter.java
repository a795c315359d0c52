/*
 * Binds the user's grabbed inspection orders into list rows and runs a countdown for each order
 * whose expiration time is still ahead. Each bind writes the order fields, builds two highlighted
 * count lines with buildHighlightedText, and styles the state label and action buttons from the
 * order state code. It then starts the row's countdown view and records it in countdownViews. The
 * host calls lifeCycleRelease when it is finished with the list, which stops every recorded
 * countdown and empties the map. Clicks on the detail, abandon and inspect buttons go to the
 * adapter's child-click listener.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.RobOrderInspectListBean;
import com.jw.waterprotection.customview.MyCountdownView;

import app.util.ImageLoader;
import app.util.AppUtils2;

import java.util.Locale;

public class MyRobOrderListAdapter extends BaseQuickAdapter<RobOrderInspectListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Keyed by each countdown view's hashCode, so rebinding a recycled holder overwrites that
     * view's own entry instead of adding a second one.
     */
    public SparseArray<MyCountdownView> countdownViews = new SparseArray<>();


    public MyRobOrderListAdapter() {
        super(R.layout.recycler_item_my_rob_order_list);
    }

    private void releaseCountdowns() {
        // Calls stop() on each tracked view, then empties the map so no view is handled twice.
        for (int i = 0; i < countdownViews.size(); i++) {
            int viewId = countdownViews.keyAt(i);
            MyCountdownView countdownView = countdownViews.get(viewId);
            if (countdownView != null) {
                countdownView.stop();
            }
        }
        // Cleared after the loop rather than inside it, so the keyAt(i) indexes stay valid while
        // iterating.
        countdownViews.clear();
    }

    /**
     * @param template   模板字符串，例如"%s个超级优惠"
     * @param text       高亮部分的文本，例如"30"
     * @param color      高亮部分的颜色
     * @param startIndex 高亮开始的索引
     * @return SpannableString
     */
    private SpannableString buildHighlightedText(String template, String text, int color, int startIndex) {
        // 使用String.format()来插入动态参数
        String formattedText = String.format(Locale.getDefault(), template, text);

        // The span starts at startIndex and runs for text.length() characters, so with startIndex
        // 0 it lines up only with templates that begin with %s. For example "%s人完成" with text "12"
        // gives "12人完成" and colours indices 0 to 2.
        SpannableString spannableString = new SpannableString(formattedText);
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void lifeCycleRelease() {
        // Returns early if the map is null. Otherwise every countdown is stopped and the map
        // emptied, so a later bind starts tracking from scratch.
        if (countdownViews == null) {
            return;
        }
        releaseCountdowns();
    }

    @Override
    protected void convert(BaseViewHolder holder, RobOrderInspectListBean.DataBean.ListBean item) {
        // 显示截止时间
        holder.setText(R.id.tv_time, "截止时间：" + item.getTime())
                .setText(R.id.tv_waterName, item.getWaterName())
                .setText(R.id.tv_score, "+" + item.getScore())
                .setText(R.id.tv_orderType, item.getOrderType() + " |")
                .setText(R.id.tv_demand, item.getDemand())
                .addOnClickListener(R.id.tv_task_detail)
                .addOnClickListener(R.id.tv_abandon_task)
                .addOnClickListener(R.id.tv_inspectState);
        // 设置多个已注册人数
        String participant = item.getPeopleLimit();
        String registered = item.getRegistered();
        // participant is built into the template before formatting, so only registered fills %s. A
        // limit of "10" and registered "3" give "3/10人抢单" with "3" coloured.
        SpannableString participantsStr = buildHighlightedText("%s/" + participant + "人抢单", registered, Color.parseColor("#FF009AFF"), 0);
        holder.setText(R.id.tv_participants, participantsStr);
        // 设置多少人已完成
        SpannableString race = buildHighlightedText("%s人完成", item.getAccomplish(), Color.parseColor("#FF01B254"), 0);
        holder.setText(R.id.tv_accomplish, race);

        TextView tvOrderState = holder.getView(R.id.tv_orderState);

        TextView tvAbandonTask = holder.getView(R.id.tv_abandon_task);
        TextView tvInspectState = holder.getView(R.id.tv_inspectState);
        // States 1 and 3 both read as pending and show the abandon and inspect buttons, differing
        // only in the inspect button text. States 2, 4, 5 and 6 hide both buttons. Any other code
        // changes none of these views, so they keep whatever a recycled holder last set.
        switch (item.getOrderState()) {
            case "1"://待完成
                tvOrderState.setTextColor(Color.parseColor("#FFFF9E1B"));
                tvOrderState.setText("待完成");
                tvAbandonTask.setVisibility(View.VISIBLE);
                tvInspectState.setVisibility(View.VISIBLE);
                tvInspectState.setText("去巡河");
                break;
            case "2"://已过期
                tvOrderState.setTextColor(Color.parseColor("#FF7C7B7B"));
                tvOrderState.setText("已过期");
                tvAbandonTask.setVisibility(View.GONE);
                tvInspectState.setVisibility(View.GONE);
                break;
            case "3"://待完成
                tvOrderState.setTextColor(Color.parseColor("#FFFF9E1B"));
                tvOrderState.setText("待完成");
                tvAbandonTask.setVisibility(View.VISIBLE);
                tvInspectState.setVisibility(View.VISIBLE);
                tvInspectState.setText("继续巡河");
                break;
            case "4"://无效巡河
                tvOrderState.setTextColor(Color.parseColor("#FF7C7B7B"));
                tvOrderState.setText("无效巡河");
                tvAbandonTask.setVisibility(View.GONE);
                tvInspectState.setVisibility(View.GONE);
                break;
            case "5"://已完成
                tvOrderState.setTextColor(Color.parseColor("#FF009AFF"));
                tvOrderState.setText("已完成");
                tvAbandonTask.setVisibility(View.GONE);
                tvInspectState.setVisibility(View.GONE);
                break;
            case "6"://已放弃
                tvOrderState.setTextColor(Color.parseColor("#FF7C7B7B"));
                tvOrderState.setText("已放弃");
                tvAbandonTask.setVisibility(View.GONE);
                tvInspectState.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        TextView tvCountdown = holder.getView(R.id.tv_countdown_text);
        MyCountdownView countdown = holder.getView(R.id.countdownView);
        // 计算当前时间与截止时间的时间差
        long minDifferent = AppUtils2.getTimeDifference(AppUtils2.getCurrentDateTime(), item.getExpirationTime());
        // Only a positive remaining time starts the countdown; zero or a negative value hides both
        // the label and the countdown view.
        if (minDifferent > 0) {
            tvCountdown.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.VISIBLE);
            countdown.start(minDifferent);
            // Tracked so that lifeCycleRelease can call stop() on it later.
            if (countdownViews != null) {
                countdownViews.put(countdown.hashCode(), countdown);
            }
        } else {
            tvCountdown.setVisibility(View.GONE);
            countdown.setVisibility(View.GONE);
        }
        ImageView ivImage = holder.getView(R.id.iv_image);
        ImageLoader.with(mContext)
                .load(item.getImage())
                .into(ivImage);

    }
}
