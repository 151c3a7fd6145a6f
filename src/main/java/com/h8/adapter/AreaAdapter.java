/*
 * Lists the rows of an area table (see AreaTable) by name; the row at selectedPosition is shown
 * selected. A tap reports the row's position to the AreaSelectListener and changes nothing here:
 * the screen decides whether the area can be switched to and then calls setSelectedPosition.
 */
package com.h8.adapter;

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

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> implements View.OnClickListener {

    /** Column 1 of each row is the name shown. */
    private final String[][] areaTable;

    private AreaSelectListener listener;

    private int selectedPosition = 0;

    public AreaAdapter(String[][] areaTable) {
        this.areaTable = areaTable;
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
        view.setOnClickListener(this);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.areaNameTv.setText(areaTable[position][1]);
        holder.areaNameTv.setSelected(position == selectedPosition);
        holder.selectImg.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return areaTable.length;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    class AreaHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.area_name_tv)
        TextView areaNameTv;

        @BindView(R.id.select_img)
        ImageView selectImg;

        AreaHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
