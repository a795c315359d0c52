/*
 * Lays out photos in a grid whose column count defaults to three. Each item's size is computed
 * when its view holder is created: the screen width, minus a margin given in dp, divided by the
 * column count. Items are square, except that a single column uses a wide 349:161 frame. Images
 * are loaded fresh on every bind with Glide caching turned off, and a click reports the attached
 * RecyclerView, the position and the photo list to an optional listener.
 */
package com.jw.waterprotection.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.RoundAngleImageView;

import app.util.DensityUtils;

import java.util.List;

public class SimplePhotoAdapter2 extends RecyclerView.Adapter<SimplePhotoAdapter2.PhotoViewHolder2> {
    public Context context;
    public List<String> photos;
    /**
     * Unlike the other photo adapters, this width is a total margin in dp subtracted from the
     * screen width, not a width in pixels; 0 subtracts nothing.
     */
    public int width = 0;
    /**
     * Must not be 0, because it is the divisor in the item width.
     */
    public int spanCount = 3;
    public RecyclerView recyclerView;

    public SimplePhotoAdapter2(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public static class PhotoViewHolder2 extends RecyclerView.ViewHolder{
        public RoundAngleImageView image;

        public PhotoViewHolder2(View itemView) {
            super(itemView);
            image = (RoundAngleImageView) itemView.findViewById(R.id.recycler_image);
        }
    }

    @Override
    public PhotoViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_item_2, parent, false);
        PhotoViewHolder2 viewHolder = new PhotoViewHolder2(view);

        // context must be an Activity for this cast to succeed. For example, a 1080px screen and a
        // 30dp margin that converts to 90px give (1080 - 90) / 3 = 330px per item.
        int itemW = (DensityUtils.getScreenWidth((Activity)context) - DensityUtils.dp2px(context,width))/spanCount;
        ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
        lp.width = itemW;

        // a single column uses a fixed 349:161 aspect ratio, otherwise square
        if (spanCount == 1) {
            // Multiplying before dividing keeps integer precision: a 990px item gets 990 * 161 /
            // 349 = 456px of height.
            lp.height = itemW*161/349;
        } else {
            lp.height = itemW;
        }

        viewHolder.image.setLayoutParams(lp);

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(PhotoViewHolder2 holder, final int position) {
        // Disabling both disk and memory caching makes every bind load the image from its source
        // again, so changed content at the same address shows up.
        RequestOptions options = (RequestOptions) new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(R.drawable.img_news_default)
                .placeholder(R.drawable.img_news_loading);

        Glide.with(context).load(photos.get(position)).apply(options).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The listener receives the position captured at bind time as its parentId
                    // argument, along with the full photo list.
                    listener.onPhotoClick(recyclerView, position, photos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // photos must not be null, because its size is read directly.
        return photos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public OnPhotoClickListener2 listener;

    public void setListener(OnPhotoClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener2 {
        void onPhotoClick(RecyclerView recyclerView, int parentId, List<String> photos);
    }

    public SimplePhotoAdapter2(Context context, List<String> photos, int width){
        this(context, photos);
        // width is read as dp here and converted to pixels when each item is sized.
        this.width = width;
    }

    public SimplePhotoAdapter2(Context context, List<String> photos, int width, int spanCount){
        this(context, photos);
        this.width = width;
        // Sets the column count used both as the divisor and to choose between the square and the
        // 349:161 frame.
        this.spanCount = spanCount;
    }
}
