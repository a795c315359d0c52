/*
 * Shows the photos chosen for a post, or a single placeholder cell when the list is empty. Cell
 * size comes from a width computed in the constructor and is split into thirds, so each thumbnail
 * is square. getItemCount sets the isEmpty flag that onBindViewHolder reads, so binding depends on
 * the count having been asked for first. Taps on a photo and on its delete icon are forwarded to
 * listeners the owner sets. The click callback also receives the RecyclerView stored when the
 * adapter is attached.
 */
package com.jw.waterprotection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jw.waterprotection.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.DensityUtils;

import java.util.List;

public class PostPhotoAdapter extends RecyclerView.Adapter<PostPhotoAdapter.PhotoViewHolder> {
    public OnItemClickListener onItemClickListener;
    public OnItemDeleteListener onItemDeleteListener;
    /**
     * Kept exactly as passed, not copied, so the caller's later additions or removals show after a
     * notify call.
     */
    public List<Uri> photos;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Total width in pixels; onCreateViewHolder gives each cell a third of it.
     */
    public int itemSize;
    public boolean deletable = false;
    /**
     * Recomputed on every getItemCount call; true only while photos is empty.
     */
    public boolean isEmpty = false;
    public int maxCount = 9;

    public PostPhotoAdapter(Context context, List<Uri> photos) {
        this.photos = photos;
        this.context = context;
        itemSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Here the itemSize argument is a margin in dp taken off the screen width, and the field
     * stores the result. Example: a 1080px screen with 30dp at density 3 (90px) gives 990, so each
     * cell is 330px.
     */
    public PostPhotoAdapter(Context context, List<Uri> photos, int itemSize) {
        this.photos = photos;
        this.context = context;
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels-DensityUtils.dp2px(context,
                itemSize);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final RequestOptions options=new RequestOptions().centerCrop();
        // An empty list reports a count of 1, so position 0 equals photos.size() and binds the
        // placeholder. The photo view is INVISIBLE rather than GONE, so it still takes up its
        // space.
        if(position==photos.size()&&isEmpty){
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.INVISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            // Real photos are center-cropped into the cell, and the delete icon reports this bound
            // position to the delete listener.
            Glide.with(context).load(photos.get(position)).apply(options).into(holder.photoView);

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When no delete listener is set, the tap is ignored.
                    if(getDeleteListener(PostPhotoAdapter.this)!=null) {
                        getDeleteListener(PostPhotoAdapter.this).onDelete(position);
                    }
                }
            });
        }
        // Passes the bound position and the attached RecyclerView on. That RecyclerView is null
        // until onAttachedToRecyclerView has run.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getClickListener(PostPhotoAdapter.this)!=null) {
                    getClickListener(PostPhotoAdapter.this).onItemClick(getRecyclerView(PostPhotoAdapter.this),position);
                }
            }
        });
    }
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_postphoto_item, parent, false);
        PhotoViewHolder holder=new PhotoViewHolder(itemView);
        ViewGroup.LayoutParams params=holder.photoView.getLayoutParams();
        // Width and height are both a third of itemSize, which makes square thumbnails. This is
        // applied once per created holder, not on each bind.
        params.width=itemSize/3;
        params.height=itemSize/3;
        holder.photoView.setLayoutParams(params);
        return holder;
    }

    @Override
    public int getItemCount() {
        // For example, three photos give a count of 3 and no photos give 1 for the placeholder.
        isEmpty=photos.size()==0;
        return isEmpty?1:photos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{
        public ImageView photoView;
        public ImageView deleteView;
        public LinearLayout emptyView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.img_delete);
            emptyView = (LinearLayout) itemView.findViewById(R.id.ll_no_have);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only so it can be handed to the item click listener.
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * These static getters just read the adapter's fields for the anonymous click listeners.
     */
    public static OnItemDeleteListener getDeleteListener(PostPhotoAdapter adapter) {
        return adapter.onItemDeleteListener;
    }

    public static OnItemClickListener getClickListener(PostPhotoAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public static RecyclerView getRecyclerView(PostPhotoAdapter adapter) {
        return adapter.recyclerView;
    }

    /**
     * position is the index of the tapped cell in photos, or 0 for the placeholder.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position);
    }

    public interface OnItemDeleteListener {
        void onDelete(int position);
    }
}
