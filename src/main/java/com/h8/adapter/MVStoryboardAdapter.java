/*
 * Lists MVEffectInfo entries by name, with a marker on the selected entry. Each row carries its
 * position as a tag. A tap passes that position to the AreaSelectListener first, then moves the
 * selection and redraws all rows. Until a tap happens, selectedPosition keeps Java's default of 0,
 * so the first entry is marked.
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
import com.h8.model.MVEffectInfo;

import java.util.List;

public class MVStoryboardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static boolean debug;

    private Context context;

    private List<MVEffectInfo> effects;

    private AreaSelectListener listener;

    private int selectedPosition;

    public MVStoryboardAdapter(Context context, List<MVEffectInfo> effects) {
        this.context = context;
        this.effects = effects;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MVFilterHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MVFilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mv_stroyboard, parent, false);
        view.setOnClickListener(this);
        return new MVFilterHolder(view);
    }

    public void bindHolder(MVFilterHolder holder, int position) {
        // effects must hold at least position + 1 entries; getItemCount reports its size, so
        // RecyclerView never asks beyond it.
        MVEffectInfo effect = effects.get(position);
        holder.nameTv.setText(effect.getName());
        if(selectedPosition == position) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.INVISIBLE);
        }

        // Stored on every bind because holders are reused for other positions.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            int position = (int) v.getTag();
            // The listener runs before the selection changes, so during the callback the marker is
            // still on the old row.
            listener.onItemClick(v, position);
            selectedPosition = position;
            // Redraws every row to move the marker from the old row to the new one.
            notifyDataSetChanged();
        }
    }

    class MVFilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_img)
        ImageView nameImg;

        @BindView(R.id.select_img)
        ImageView selectImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        public MVFilterHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
