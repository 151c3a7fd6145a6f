/*
 * Lists MVEffectInfo items by name and marks the selected one. bindHolder sets only the name text,
 * the selection mark and the position tag. A click passes the tagged position to the
 * AreaSelectListener, then moves the selection and rebinds all rows.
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

public class MVSpeedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Defaults to 0, so the first item is marked before any click.
     */
    private int selectedIndex;
    private List<MVEffectInfo> items;
    private AreaSelectListener clickListener;

    public MVSpeedAdapter(Context context, List<MVEffectInfo> items) {
        this.context = context;
        this.items = items;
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_stroyboard, parent, false);
        itemView.setOnClickListener(this);
        return new MVFilterHolder(itemView);
    }

    public void bindHolder(MVFilterHolder holder, int position) {
        holder.nameTv.setText(items.get(position).getName());
        holder.selectImg.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because recycled views move, and onClick reads the position from this
        // tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks change nothing; with one, the listener runs while
        // selectedIndex still holds the old row.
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
        @BindView(R.id.name_tv)
        TextView nameTv;

        public MVFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static boolean debugEnabled = false;
}
