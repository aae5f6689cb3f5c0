/*
 * Shows a discussion's pictures as RecyclerView cells, one per URL in the list passed to the
 * constructor, loaded by Glide. onCreateViewHolder inflates a cell, and ImageHolder finds its
 * ImageView once so binds don't search again. onBindViewHolder loads the URL at that position,
 * center-cropped over a placeholder, and hooks a tap that reports the position. The listener can
 * be set or replaced at any time, because each tap reads the field only when it fires.
 */
package com.galvovex.meishan.topicPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;

import java.util.ArrayList;

/**
 * The picture grid of a discussion; a tap hands its position to the listener.
 */
public class TopicDetailDiscussAdapter extends RecyclerView.Adapter<TopicDetailDiscussAdapter.ImageHolder> {

    public interface ImageItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied here: getItemCount and every bind read this same list, so it
     * must not be null.
     */
    private final ArrayList<String> imageUrls;
    private ImageItemClickListener listener;

    public TopicDetailDiscussAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setOnItemClickListener(ImageItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.topic_discuss_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        Glide.with(context).load(imageUrls.get(position)).centerCrop().placeholder(R.drawable.ic_topic_discuss_image21).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_topic_discuss_image);
        }
    }
}
