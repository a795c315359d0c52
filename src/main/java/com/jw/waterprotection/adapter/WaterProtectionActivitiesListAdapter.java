/*
 * Binds activity beans into rows through BaseQuickAdapter, which inflates the layout passed to the
 * constructor and calls convert once per item. Positions are used as given, with no looping. The
 * mode field chooses an end-time row or, for mode 0, a countdown row. Countdown views started in
 * convert are kept in countdownViews so that releaseCountdowns can stop them, which requires
 * setMode(0) before the rows are bound.
 */
package com.jw.waterprotection.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDataBean;
import com.jw.waterprotection.customview.MyCountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils2;

public class WaterProtectionActivitiesListAdapter extends BaseQuickAdapter<WaterProtectionActivitiesDataBean, BaseViewHolder> {

    /**
     * Stays -1 until setMode runs; any value other than 0 shows the end-time row.
     */
    public int mode = -1;
    /**
     * Keyed by view hashCode, so a recycled row that is converted again replaces its own entry
     * rather than adding another.
     */
    public SparseArray<MyCountdownView> countdownViews;

    public WaterProtectionActivitiesListAdapter() {
        super(R.layout.recycler_item_water_protection_activities_list);
    }

    /**
     * Calls stop() on each tracked view and clears the map. Does nothing while countdownViews is
     * null.
     */
    public void releaseCountdowns() {
        if (countdownViews == null) {
            return;
        }
        for (int i = 0; i < countdownViews.size(); i++) {
            int key = countdownViews.keyAt(i);
            MyCountdownView countdownView = countdownViews.get(key);
            if (countdownView != null) {
                countdownView.stop();
            }
        }
        countdownViews.clear();
    }


    @Override
    public void convert(BaseViewHolder helper, WaterProtectionActivitiesDataBean bean) {

        helper.setText(R.id.tv_title, bean.getAreaName() + " | " + bean.getTitle());

        String distance = bean.getDistance();
        // A null or empty distance writes empty text, so recycled rows do not show a stale value.
        if (!TextUtils.isEmpty(distance)) {
            helper.setText(R.id.tv_distance, distance + "km");
        } else {
            helper.setText(R.id.tv_distance, "");
        }

        ImageView deadlineIcon = helper.getView(R.id.iv_deadline);
        TextView deadlineView = helper.getView(R.id.tv_deadline);
        TextView countdownTextView = helper.getView(R.id.tv_countdown_text);
        MyCountdownView countdownView = helper.getView(R.id.countdownView);

        // Both branches set every visibility because a recycled row may have been shown in the
        // other mode.
        if (mode != 0) {
            deadlineIcon.setVisibility(View.VISIBLE);
            deadlineView.setVisibility(View.VISIBLE);
            countdownTextView.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            helper.setText(R.id.tv_participants, bean.getJoinNum() + "/" + bean.getTotalNum())
                    .setText(R.id.tv_deadline, bean.getEndTime());
        } else {
            deadlineIcon.setVisibility(View.GONE);
            deadlineView.setVisibility(View.GONE);
            countdownTextView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            // AppUtils2 computes the length from the current date-time and the start time, and the
            // countdown view restarts on each convert.
            long diffMillis = AppUtils2.getTimeDifference(AppUtils2.getCurrentDateTime(), bean.getStartTime());
            countdownView.start(diffMillis);
            // Without setMode(0) the map is null, so this view is started but never tracked.
            if (countdownViews != null) {
                countdownViews.put(countdownView.hashCode(), countdownView);
            }
            // The countdown row shows applicants over total; the end-time row shows joined over
            // total.
            helper.setText(R.id.tv_participants, bean.getApplyNum() + "/" + bean.getTotalNum());
        }

        ImageView imageView = helper.getView(R.id.iv_activity_image);
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(mContext).load(bean.getImage()).apply(options).into(imageView);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            countdownViews = new SparseArray<>();
        }
    }
}
