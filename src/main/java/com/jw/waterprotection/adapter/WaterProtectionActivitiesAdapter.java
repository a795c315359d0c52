/*
 * Binds activity beans into rows of a RecyclerView that loops. With two or more items,
 * getItemCount reports a hundred times the list size, and every bind wraps its position back into
 * the list with a modulo. The mode field picks one of two rows: an end-time row, or, for mode 0, a
 * countdown row. Countdown views are started on bind and collected in countdownViews so that
 * releaseCountdowns can stop them later. For this, setMode(0) must be called before binding, and
 * setOnItemClickListener must be called before holders are created.
 */
package com.jw.waterprotection.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDataBean;
import com.jw.waterprotection.customview.MyCountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils2;

import java.util.List;

public class WaterProtectionActivitiesAdapter extends RecyclerView.Adapter<WaterProtectionActivitiesAdapter.ActivityViewHolder> {
    public Context context;
    /**
     * Stays -1 until setMode is called; only the value 0 selects the countdown row, and any other
     * value shows the end-time row.
     */
    public int mode = -1;
    /**
     * Keyed by each countdown view's hashCode, so rebinding a recycled holder overwrites its own
     * entry instead of adding a second one; null unless setMode(0) was called.
     */
    public SparseArray<MyCountdownView> countdownViews;
    public List<WaterProtectionActivitiesDataBean> dataList;


    public WaterProtectionActivitiesAdapter(Context context, List<WaterProtectionActivitiesDataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Calls stop() on every tracked countdown view, then empties the map, so a second call finds
     * nothing. Does nothing if mode 0 was never set.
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

    /**
     * Wraps a looped adapter position back into the list, so click position 250 over 3 items
     * yields the item at index 250 % 3 = 1.
     */
    public WaterProtectionActivitiesDataBean getItem(int position){
        int pos = position % dataList.size();
        if (pos < dataList.size())
            return dataList.get(pos);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The list is shown as a looping banner, so positions wrap around the data
        WaterProtectionActivitiesDataBean bean = dataList.get(position % dataList.size());
        holder.titleView.setText(bean.getAreaName() + " | " + bean.getTitle());

        String distance = bean.getDistance();
        // A null or empty distance sets empty text, so a recycled row never keeps the previous
        // item's distance.
        if (!TextUtils.isEmpty(distance)) {
            holder.distanceView.setText(distance + "km");
        } else {
            holder.distanceView.setText("");
        }

        // Visibility is set in both branches because holders are recycled and may still carry the
        // other row's state.
        if (mode != 0) {
            holder.deadlineIcon.setVisibility(View.VISIBLE);
            holder.deadlineView.setVisibility(View.VISIBLE);
            holder.countdownTextView.setVisibility(View.GONE);
            holder.countdownView.setVisibility(View.GONE);
            holder.participantsView.setText(bean.getJoinNum() + "/" + bean.getTotalNum());
            holder.deadlineView.setText(bean.getEndTime());
        } else {
            holder.deadlineIcon.setVisibility(View.GONE);
            holder.deadlineView.setVisibility(View.GONE);
            holder.countdownTextView.setVisibility(View.VISIBLE);
            holder.countdownView.setVisibility(View.VISIBLE);
            // AppUtils2 computes the countdown length from the current date-time and the
            // activity's start time, and the same countdown view is restarted on every bind.
            long diffMillis = AppUtils2.getTimeDifference(AppUtils2.getCurrentDateTime(), bean.getStartTime());
            holder.countdownView.start(diffMillis);
            // While the map is null, tracking is skipped and releaseCountdowns cannot reach this
            // view.
            if (countdownViews != null) {
                countdownViews.put(holder.countdownView.hashCode(), holder.countdownView);
            }
            // The countdown row shows applicants over total, while the end-time row shows joined
            // over total.
            holder.participantsView.setText(bean.getApplyNum() + "/" + bean.getTotalNum());
        }

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).load(bean.getImage()).apply(options).into(holder.imageView);
    }

    @Override
    @NonNull
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_water_protection_activities_all_list, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(view);
        // The listener is read once per holder at creation, so a listener set after rows exist is
        // never attached to them.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the looped layout position, which may exceed the list size; getItem
                    // maps it back to an item.
                    onItemClickListener.onItemClick(WaterProtectionActivitiesAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // With 3 items this returns 300 so the list can keep scrolling; a single item returns 1
        // and does not loop, and an empty list returns 0.
        int length = dataList.size();
        if (length >= 2) {
            length *= 100;
        }
        return length;
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView distanceView;
        public TextView participantsView;
        public ImageView deadlineIcon;
        public TextView deadlineView;
        public TextView countdownTextView;
        public MyCountdownView countdownView;

        public ActivityViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_activity_image);
            titleView = view.findViewById(R.id.tv_title);
            distanceView = view.findViewById(R.id.tv_distance);
            participantsView = view.findViewById(R.id.tv_participants);
            deadlineIcon = view.findViewById(R.id.iv_deadline);
            deadlineView = view.findViewById(R.id.tv_deadline);
            countdownTextView = view.findViewById(R.id.tv_countdown_text);
            countdownView = view.findViewById(R.id.countdownView);
        }
    }


    /**
     * Only mode 0 creates a fresh tracking map; other values keep whatever map already exists.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            countdownViews = new SparseArray<>();
        }
    }

    public ItemClickListener onItemClickListener;

    public void setOnItemClickListener(@Nullable ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(WaterProtectionActivitiesAdapter adapter, View view, int position);
    }

}
