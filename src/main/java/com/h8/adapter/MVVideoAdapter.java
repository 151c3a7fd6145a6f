/*
 * Shows gallery thumbnails that Glide loads from each GalleryInfo's image path. Every bind shows
 * the row's loading layout, which switches to the image when loading succeeds, or to a failure
 * layout when it fails. Only the selected row shows its select mark. A tap on a row other than the
 * selected one reports that position to the AreaSelectListener, stores it and redraws all rows. A
 * tap on the row that is already selected does nothing.
 */
package com.h8.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.h8.R;
import com.h8.listener.AreaSelectListener;
import com.h8.model.GalleryInfo;
import com.h8.view.ImageLinearLayout;

import java.util.ArrayList;

public class MVVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static boolean debug;

    private Context context;

    private ArrayList<GalleryInfo> galleries;

    /**
     * Defaults to 0, so a first tap on row 0 is ignored; a first tap on row 2 calls onItemClick(v, 2)
     * and sets this to 2.
     */
    private int selectedPosition;

    private AreaSelectListener listener;

    public MVVideoAdapter(Context context, ArrayList<GalleryInfo> galleries) {
        this.context = context;
        this.galleries = galleries;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MVVideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MVVideoHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false);
        view.setOnClickListener(this);
        return new MVVideoHolder(view);
    }

    /**
     * holder is final so the anonymous RequestListener can reach its views when Glide calls back
     * later.
     */
    public void bindHolder(final MVVideoHolder holder, int position) {
        GalleryInfo item = galleries.get(position);
        // A recycled holder may still show the state of its earlier row.
        holder.loadingLayout.setVisibility(View.VISIBLE);
        holder.loadFailedLayout.setVisibility(View.GONE);

        Glide.with(context).load(item.getImagePath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.loadingLayout.setVisibility(View.GONE);
                        // INVISIBLE keeps the image's space while the failure layout covers the
                        // row.
                        holder.galleryImg.setVisibility(View.INVISIBLE);
                        holder.loadFailedLayout.setVisibility(View.VISIBLE);
                        // Returning false leaves the failure unhandled, so Glide still updates the
                        // target as it normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.loadingLayout.setVisibility(View.GONE);
                        holder.galleryImg.setVisibility(View.VISIBLE);
                        // Returning false lets Glide set the loaded drawable into galleryImg
                        // itself.
                        return false;
                    }
                })
                .into(holder.galleryImg);

        holder.selectImg.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind so onClick reads this row's current position, not one from an earlier
        // use of the holder.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            int position = (int) v.getTag();
            // Repeat taps on the selected row are filtered out here, so the listener fires only
            // when the selection changes.
            if(selectedPosition != position) {
                listener.onItemClick(v, position);

                selectedPosition = position;

                notifyDataSetChanged();
            }
        }
    }

    class MVVideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gallery_img)
        ImageView galleryImg;

        @BindView(R.id.load_failed_layout)
        ImageLinearLayout loadFailedLayout;

        @BindView(R.id.loading_layout)
        ImageLinearLayout loadingLayout;

        @BindView(R.id.select_img)
        ImageView selectImg;

        public MVVideoHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
