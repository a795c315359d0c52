/*
 * Lays out a grid of photo URLs or paths as square thumbnails, three per row. Each square's size
 * is set once per created view holder from an available width, which is the screen width unless a
 * width is passed in. On bind, Glide loads the photo with placeholder and error images. A click
 * reports the RecyclerView this adapter was attached to, the clicked position and the whole photo
 * list to an optional listener.
 */
package com.jw.waterprotection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jw.waterprotection.R;

import app.util.DensityUtils;

import java.util.List;

public class SimplePhotoAdapter extends RecyclerView.Adapter<SimplePhotoAdapter.PhotoViewHolder> {
    public Context context;
    public List<String> photos;
    /**
     * In pixels; 0 means the screen width is used, read the first time a view holder is created
     * and kept afterwards.
     */
    public int width = 0;
    public RecyclerView recyclerView;

    public SimplePhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recycler_image);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_item, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);

        if(width == 0){
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        ViewGroup.LayoutParams lp;

        // Subtracts 59dp of horizontal spacing and splits the rest three ways; for example, a
        // 1080px width with 59dp converting to 177px gives (1080 - 177) / 3 = 301px.
        int itemW = (width - DensityUtils.dp2px(context,59f))/3;
        lp = viewHolder.image.getLayoutParams();
        lp.width = itemW;
        lp.height = itemW;

        viewHolder.image.setLayoutParams(lp);

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.img_news_default)
                .placeholder(R.drawable.img_news_loading);

        // centerCrop fills the square without distortion, trimming whatever overflows.
        Glide.with(context).load(photos.get(position)).apply(options).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; clicks do nothing until one is set.
                if(listener != null){
                    // The position passed is the one captured when this row was bound, and it
                    // arrives as the parentId argument.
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
        // Kept so click callbacks can hand the enclosing list to the listener.
        this.recyclerView = recyclerView;
    }

    public OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(RecyclerView recyclerView, int parentId, List<String> photos);
    }

    /**
     * A nonzero width in pixels replaces the screen width in the size calculation.
     */
    public SimplePhotoAdapter(Context context, List<String> photos, int width){
        this(context, photos);
        this.width = width;
    }
}
