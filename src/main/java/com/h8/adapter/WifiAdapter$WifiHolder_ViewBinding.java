/*
 * Connects the five view fields of WifiAdapter.WifiHolder (signal icon, SSID, connecting label,
 * divider and selection marker) to the views with matching ids in an item view, and nulls them on
 * unbind.
 */
package com.h8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h8.R;

public class WifiAdapter$WifiHolder_ViewBinding implements Unbinder {
  private WifiAdapter.WifiHolder target;

  @UiThread
  public WifiAdapter$WifiHolder_ViewBinding(WifiAdapter.WifiHolder target, View source) {
    this.target = target;

    target.wifiImg = Utils.findRequiredViewAsType(source, R.id.wifi_img, "field 'wifiImg'", ImageView.class);
    target.wifiSsidTv = Utils.findRequiredViewAsType(source, R.id.wifi_ssid_tv, "field 'wifiSsidTv'", TextView.class);
    target.wifiStateTv = Utils.findRequiredViewAsType(source, R.id.wifi_state_tv, "field 'wifiStateTv'", TextView.class);
    target.dividerImg = Utils.findRequiredViewAsType(source, R.id.divider_img, "field 'dividerImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiAdapter.WifiHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiImg = null;
    target.wifiSsidTv = null;
    target.wifiStateTv = null;
    target.dividerImg = null;
    target.selectImg = null;
  }
}
