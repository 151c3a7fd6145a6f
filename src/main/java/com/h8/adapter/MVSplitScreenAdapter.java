/*
 * Shows a fixed grid of eleven split-screen layouts, each an icon and a label that share an array
 * index, and tracks which one is chosen. Each row's position is stored in its view tag during
 * binding and read back when the row is tapped. A tap records the new choice, reports it to the
 * AreaSelectListener, and redraws every row so only the chosen one shows its marker.
 */
package com.h8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.listener.AreaSelectListener;

public class MVSplitScreenAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static boolean debug;

    private AreaSelectListener listener;

    private Context context;

    /**
     * Starts at 0, so the first layout shows as chosen before any tap.
     */
    private int selectedPosition = 0;

    /**
     * The item count comes from this array, so nameIds must have at least as many entries or
     * bindHolder throws ArrayIndexOutOfBoundsException; both hold eleven.
     */
    private int[] icons;

    private int[] nameIds = new int[]{
            R.string.screen_split_1,
            R.string.screen_split_2,
            R.string.screen_split_3,
            R.string.screen_split_4,
            R.string.screen_split_5,
            R.string.screen_split_6,
            R.string.screen_split_7,
            R.string.screen_split_8,
            R.string.screen_split_9,
            R.string.screen_split_10,
            R.string.screen_split_11,
    };

    private int[] iconIds = new int[]{
            R.drawable.e_01,
            R.drawable.e_02,
            R.drawable.e_03,
            R.drawable.e_04,
            R.drawable.e_05,
            R.drawable.e_06,
            R.drawable.e_07,
            R.drawable.e_08,
            R.drawable.e_09,
            R.drawable.e_10,
            R.drawable.e_11,
    };

    public MVSplitScreenAdapter(Context context) {
        this.context = context;

        // The reference is shared rather than copied, so icons and iconIds are the same array.
        icons = iconIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((MVScreenHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MVScreenHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_screen, parent, false);
        // One listener, the adapter itself, serves every row; rows are told apart only by their
        // tags.
        itemView.setOnClickListener(this);
        return new MVScreenHolder(itemView);
    }

    public void bindHolder(MVScreenHolder holder, int position) {
        // The tag must be reset on each bind because a recycled holder may have shown another
        // position.
        holder.itemView.setTag(position);
        holder.screenImg.setImageResource(icons[position]);
        if(selectedPosition == position) {
            // INVISIBLE rather than GONE keeps the marker's space, so rows do not change size when
            // the choice moves.
            holder.screenSelectImg.setVisibility(View.VISIBLE);
        } else {
            holder.screenSelectImg.setVisibility(View.INVISIBLE);
        }
        holder.nameTv.setText(nameIds[position]);
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live array, so a caller can turn a chosen position into its label; writing to it
     * changes what rows show.
     */
    public int[] getNameIds() {
        return nameIds;
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored and the choice stays where it was.
        if(this.listener != null) {
            selectedPosition = (int) v.getTag();
            this.listener.onItemClick(v, selectedPosition);
            // Rebinds every row so the old marker hides and the new one shows.
            notifyDataSetChanged();
        }
    }

    class MVScreenHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.screen_img)
        ImageView screenImg;

        @BindView(R.id.screen_select_img)
        ImageView screenSelectImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        public MVScreenHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
