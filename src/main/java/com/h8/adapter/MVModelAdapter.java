/*
 * Lists MVFilterInfo items with an icon, a name, a duration in whole seconds and a progress bar,
 * and marks one row as selected. The name comes from a string resource or from the item's own name
 * list. Clicks report the tagged position to an AreaSelectListener, then move the selection mark
 * with a full rebind.
 */
package com.h8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.listener.AreaSelectListener;
import com.h8.model.MVFilterInfo;

import java.util.List;

public class MVModelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Defaults to 0, so the first item is marked before any click.
     */
    private int selectedIndex;
    /**
     * Indexed by the same position as items, so it needs at least items.size() entries.
     */
    private int[] imageIds;
    private List<MVFilterInfo> items;
    /**
     * Chooses which entry of getNames is shown for items whose getNameRes is -1.
     */
    private int nameIndex;
    private AreaSelectListener clickListener;

    public MVModelAdapter(Context context, List<MVFilterInfo> items, int[] imageIds) {
        this.context = context;
        this.items = items;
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
        bindHolder((MVModelAdapter.MVFilterHolder) holder, position);
    }

    public MVModelAdapter.MVFilterHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_cut_to, parent, false);
        itemView.setOnClickListener(this);
        return new MVModelAdapter.MVFilterHolder(itemView);
    }

    public void bindHolder(MVModelAdapter.MVFilterHolder holder, int position) {
        MVFilterInfo filterInfo = items.get(position);
        // -1 means the name is not a string resource but taken from the name list
        if (filterInfo.getNameRes() == -1) {
            holder.nameTv.setText(filterInfo.getNames().get(nameIndex));
        } else {
            holder.nameTv.setText(filterInfo.getNameRes());
        }
        holder.nameImg.setImageResource(imageIds[position]);
        holder.selectImg.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        // The duration divided by 1000 fills the R.string.duration format; for an integral
        // duration of 2500 this gives 2.
        holder.durationTv.setText(String.format(context.getResources().getString(R.string.duration), filterInfo.getDuration() / 1000));
        // State 1 shows the progress bar; any other state hides it.
        if (filterInfo.getState() == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
        // Set on every bind because recycled views change position and onClick reads the position
        // from this tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The listener runs before selectedIndex changes, so during onItemClick the adapter still
        // holds the old selection; without a listener the click does nothing.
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
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public MVFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static boolean debugEnabled = false;
}
