/*
 * Lists screen images from imageIds and overlays the mv_add_pre drawable on the selected one. A
 * click passes the tagged position to the AreaSelectListener, then moves the selection and rebinds
 * every row.
 */
package com.h8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.listener.AreaSelectListener;

public class MVScreenAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Defaults to 0, so the first screen is marked before any click.
     */
    private int selectedIndex;
    private int[] imageIds;
    private AreaSelectListener clickListener;

    public MVScreenAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public void setListener(AreaSelectListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MVScreenHolder) holder, position);
    }

    public MVScreenHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_screen, parent, false);
        itemView.setOnClickListener(this);
        return new MVScreenHolder(itemView);
    }

    public void bindHolder(MVScreenHolder holder, int position) {
        // Set first and on every bind because recycled views change position and onClick reads the
        // position from the tag.
        holder.itemView.setTag(position);
        holder.screenImg.setImageResource(imageIds[position]);
        if (selectedIndex == position) {
            holder.screenSelectImg.setVisibility(View.VISIBLE);
            // The drawable is set each time a row is the selected one; unselected rows only hide
            // the view and keep whatever image it last had.
            holder.screenSelectImg.setImageResource(R.drawable.mv_add_pre);
        } else {
            holder.screenSelectImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks are ignored; otherwise the listener runs before selectedIndex
        // is updated.
        if (clickListener != null) {
            int index = (int) v.getTag();
            clickListener.onItemClick(v, index);
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    class MVScreenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.screen_img)
        ImageView screenImg;
        @BindView(R.id.screen_select_img)
        ImageView screenSelectImg;

        public MVScreenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static boolean debugEnabled = false;
}
