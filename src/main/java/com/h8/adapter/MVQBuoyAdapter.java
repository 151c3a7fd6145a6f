/*
 * Shows one icon per entry of imageIds and marks the selected one. A click passes the tagged
 * position to the AreaSelectListener, then records it as selected and rebinds every row so that
 * only that row shows the select image.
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

public class MVQBuoyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Defaults to 0, so the first icon is marked before any click.
     */
    private int selectedIndex;
    private int[] imageIds;
    private AreaSelectListener clickListener;

    public MVQBuoyAdapter(Context context, int[] imageIds) {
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
        bindHolder((MVFilterHolder) holder, position);
    }

    public MVFilterHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_q_buoy, parent, false);
        itemView.setOnClickListener(this);
        return new MVFilterHolder(itemView);
    }

    public void bindHolder(MVFilterHolder holder, int position) {
        holder.nameImg.setImageResource(imageIds[position]);
        holder.selectImg.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        // Rewritten on each bind because recycled views take new positions; onClick depends on it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks are ignored and the mark stays put; with one, the listener
        // sees the old selectedIndex.
        if (clickListener != null) {
            int index = (int) v.getTag();
            clickListener.onItemClick(v, index);
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    class MVFilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_img)
        ImageView nameImg;
        @BindView(R.id.select_img)
        ImageView selectImg;

        public MVFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static boolean debugEnabled = false;
}
