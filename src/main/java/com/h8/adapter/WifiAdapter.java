/*
 * Lists Wi-Fi scan results with SSID, a four-step signal icon, a selection marker, a connecting
 * label and dividers between rows. Two indexes into scanResults, selectedPosition and
 * connectingPosition, default to -1 for none. They are set by the caller through setters or
 * markConnectingSsid, and none of those methods redraws rows. A tap only reports the position to
 * the listener and leaves the selection unchanged.
 */
package com.h8.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.listener.AreaSelectListener;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static boolean debug;

    private Context context;

    private List<ScanResult> scanResults;

    private AreaSelectListener listener;

    private int selectedPosition = -1;

    private int connectingPosition = -1;

    public WifiAdapter(Context context) {
        this.context = context;
        this.scanResults = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WifiHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Out-of-range indexes return null, including -1, so the unset selectedPosition can be passed
     * in directly; with three results, index 3 also returns null.
     */
    public ScanResult getScanResult(int index) {
        if (index >= scanResults.size() || index < 0) {
            return null;
        }
        return scanResults.get(index);
    }

    /**
     * Returns the first match or -1. WifiInfo reports the SSID in quotes, so scan SSID Home is
     * compared as "\"Home\"". wifiInfo must be non-null whenever the list is non-empty.
     */
    public int findPosition(WifiInfo wifiInfo) {
        for (int idx = 0; idx < scanResults.size(); ++idx) {
            // WifiInfo reports the SSID wrapped in quotes
            if (wifiInfo.getSSID().equals("\"" + scanResults.get(idx).SSID + "\"")) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Replaces the list without redrawing and without adjusting selectedPosition or
     * connectingPosition, which still point to indexes in the old list.
     */
    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    public WifiHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false);
        view.setOnClickListener(this);
        return new WifiHolder(view);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    public void bindHolder(WifiHolder holder, int position) {

        ScanResult scanResult = scanResults.get(position);

        holder.wifiSsidTv.setText(scanResult.SSID);
        holder.itemView.setTag(position);
        holder.wifiStateTv.setVisibility(connectingPosition == position ? View.VISIBLE : View.INVISIBLE);
        if (selectedPosition == position) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.INVISIBLE);
        }

        // calculateSignalLevel with 4 levels maps the RSSI to 0 through 3, and each level selects
        // one icon.
        int degree = WifiManager.calculateSignalLevel(scanResult.level, 4);
        switch (degree) {
            case 0:
                holder.wifiImg.setImageResource(R.drawable.icon_wifi1);
                break;
            case 1:
                holder.wifiImg.setImageResource(R.drawable.icon_wifi2);
                break;
            case 2:
                holder.wifiImg.setImageResource(R.drawable.icon_wifi3);
                break;
            case 3:
                holder.wifiImg.setImageResource(R.drawable.icon_wifi4);
                break;
        }

        // Hides the divider under the last row; with five results, position 4 hides it.
        if (position == scanResults.size() - 1) {
            if (debug)
                Log.d("WifiAdapter", "position" + position + " " + scanResults.size());
            holder.dividerImg.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerImg.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void setConnectingPosition(int pos) {
        connectingPosition = pos;
    }

    /**
     * Returns null when nothing is connecting or when the index falls outside a list that has
     * since shrunk.
     */
    public String getConnectingSsid() {
        if (connectingPosition >= 0 && connectingPosition < scanResults.size()) {
            return scanResults.get(connectingPosition).SSID;
        } else {
            return null;
        }
    }

    /**
     * Matches the plain SSID without quotes, unlike findPosition. A null ssid or no match leaves
     * connectingPosition as it was.
     */
    public void markConnectingSsid(String ssid) {
        if (ssid == null) return;
        for (int i = 0; i < scanResults.size(); ++i) {
            if (debug)
                Log.w("WifiAdapter", "setConnectingScanResult " + scanResults.get(i).SSID);
            if (ssid.equals(scanResults.get(i).SSID)) {
                connectingPosition = i;
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Unlike the other adapters, a tap here does not move the marker; the caller decides
            // and uses setSelectedPosition.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    class WifiHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wifi_img)
        ImageView wifiImg;

        @BindView(R.id.wifi_ssid_tv)
        TextView wifiSsidTv;

        @BindView(R.id.wifi_state_tv)
        TextView wifiStateTv;

        @BindView(R.id.divider_img)
        ImageView dividerImg;

        @BindView(R.id.select_img)
        ImageView selectImg;


        public WifiHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
