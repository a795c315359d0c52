/*
 * Feeds image URLs into a looping RecyclerView banner. With two or more images, getItemCount
 * reports a hundred times the list size, and each bind picks the image at position modulo size and
 * loads it center-cropped with Glide. A click listener set before holders are created receives the
 * adapter, the clicked view and the looped layout position.
 */
package com.jw.waterprotection.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jw.waterprotection.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 活动详情轮播图适配器
 */
public class WaterProtectionActivitiesDetailBannerAdapter extends RecyclerView.Adapter<WaterProtectionActivitiesDetailBannerAdapter.BannerViewHolder> {
    public Context context;

    public List<String> images;

    public WaterProtectionActivitiesDetailBannerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // A null or empty list leaves the row unbound.
        if (images == null || images.isEmpty()) {
            return;
        }
        int length = images.size();
        // With 4 images, position 9 maps to 9 % 4 = 1, the second image.
        String url = images.get(position % length);

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options).into(holder.imageView);

    }

    @Override
    @NonNull
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_image, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        // Checked once per holder, so setOnItemClickListener must run before the RecyclerView
        // creates rows.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the looped one; take it modulo getImages().size() to find
                    // the clicked image.
                    itemClickListener.onItemClick(WaterProtectionActivitiesDetailBannerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Two or more images give 100 copies of the list for endless scrolling; one image stays a
        // single page.
        int length = images.size();
        if (length >= 2) {
            length *= 100;
        }
        return length;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
        }
    }


    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(@Nullable ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(WaterProtectionActivitiesDetailBannerAdapter adapter, View view, int position);
    }
}
