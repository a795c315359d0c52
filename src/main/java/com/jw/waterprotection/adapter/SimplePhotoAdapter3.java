/*
 * Shows photo URLs or paths as square thumbnails, three across, with no spacing subtracted from
 * the available width. That width is the screen width unless one is passed in, and it is read
 * lazily and kept in the field. Glide loads each photo with placeholder and error images. A click
 * hands the attached RecyclerView, the clicked position and the photo list to an optional
 * listener.
 */
package com.jw.waterprotection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jw.waterprotection.R;

import java.util.List;

public class SimplePhotoAdapter3 extends RecyclerView.Adapter<SimplePhotoAdapter3.PhotoViewHolder3> {
    public Context context;
    public List<String> photos;
    /**
     * In pixels; 0 means the screen width is read the first time a view holder is created and is
     * reused from then on.
     */
    public int width = 0;
    public RecyclerView recyclerView;

    public SimplePhotoAdapter3(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public static class PhotoViewHolder3 extends RecyclerView.ViewHolder{
        public ImageView image;

        public PhotoViewHolder3(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recycler_image);
        }
    }

    @Override
    public PhotoViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image_item_3, parent, false);
        PhotoViewHolder3 viewHolder = new PhotoViewHolder3(view);

        if(width == 0){
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        ViewGroup.LayoutParams lp;

        // The whole width is split evenly three ways: 1080px gives 360px squares, and integer
        // division drops any remainder, so 1000px gives 333px.
        int itemW = width/3;
        lp = viewHolder.image.getLayoutParams();
        lp.width = itemW;
        lp.height = itemW;

        viewHolder.image.setLayoutParams(lp);

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder3 holder, final int position) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.img_news_default)
                .placeholder(R.drawable.img_news_loading);

        // centerCrop fills each square, trimming the overflowing part of images that are not
        // square.
        Glide.with(context).load(photos.get(position)).apply(options).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if(listener != null){
                    // The bind-time position is passed in the parentId slot together with the
                    // whole list.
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
        // Stored so that click callbacks can report which list the photo belongs to.
        this.recyclerView = recyclerView;
    }

    public OnPhotoClickListener3 listener;

    public void setListener(OnPhotoClickListener3 listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener3 {
        void onPhotoClick(RecyclerView recyclerView, int parentId, List<String> photos);
    }

    /**
     * A nonzero pixel width replaces the screen width; 0 keeps the lazy default.
     */
    public SimplePhotoAdapter3(Context context, List<String> photos, int width){
        this(context, photos);
        this.width = width;
    }
}
