/*
 * Finds the startup screen's views inside a source View, stores them in StartUpActivity's fields,
 * and sends clicks on nine of them to the activity's single onViewClicked method. The constructor
 * must run before the activity reads those fields. unbind undoes the work exactly once: it clears
 * the activity's view fields and then detaches the click listeners. It can still reach those views
 * because this object keeps its own references to every view that has a listener.
 */
package com.h8.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h8.R;
import com.h8.view.ImageLinearLayout;

public class StartUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as the sign that bindings were
   * already cleared.
   */
  private StartUpActivity target;

  /**
   * Clicked views are kept here as well as on the target. unbind nulls the target's fields first
   * and still needs these to remove the listeners.
   */
  private View viewMainLayout;

  private View viewWifiLayout;

  private View viewSettingImg;

  private View viewFlightModeLayout;

  private View viewMasterModeLayout;

  private View viewStartTv;

  private View viewCalibrateTv;

  private View viewWifiSwitchImg;

  private View viewWifiContentLayout;

  @UiThread
  public StartUpActivity_ViewBinding(StartUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'onViewClicked'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    viewMainLayout = view;
    // Every clickable view gets its own listener, but all of them call the same onViewClicked.
    // That method must tell the views apart by v's id. The debouncing base class drops repeated
    // clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // wifiTv has no click handler, so only the activity field is set and no reference is kept
    // here.
    target.wifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'wifiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_layout, "field 'wifiLayout' and method 'onViewClicked'");
    target.wifiLayout = Utils.castView(view, R.id.wifi_layout, "field 'wifiLayout'", LinearLayout.class);
    viewWifiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_img, "field 'settingImg' and method 'onViewClicked'");
    target.settingImg = Utils.castView(view, R.id.setting_img, "field 'settingImg'", ImageView.class);
    viewSettingImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_mode_layout, "field 'flightModeLayout' and method 'onViewClicked'");
    target.flightModeLayout = Utils.castView(view, R.id.flight_mode_layout, "field 'flightModeLayout'", ImageLinearLayout.class);
    viewFlightModeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_mode_layout, "field 'masterModeLayout' and method 'onViewClicked'");
    target.masterModeLayout = Utils.castView(view, R.id.master_mode_layout, "field 'masterModeLayout'", ImageLinearLayout.class);
    viewMasterModeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // dropDownImg is bound for display only, with no listener.
    target.dropDownImg = Utils.findRequiredViewAsType(source, R.id.drop_down_img, "field 'dropDownImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onViewClicked'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
    viewStartTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.calibrate_tv, "field 'calibrateTv' and method 'onViewClicked'");
    target.calibrateTv = Utils.castView(view, R.id.calibrate_tv, "field 'calibrateTv'", TextView.class);
    viewCalibrateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomLayout and wifiRecyclerView are display-only bindings, so unbind just nulls the
    // activity fields.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", ConstraintLayout.class);
    target.wifiRecyclerView = Utils.findRequiredViewAsType(source, R.id.wifi_recyclerView, "field 'wifiRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wifi_switch_img, "field 'wifiSwitchImg' and method 'onViewClicked'");
    target.wifiSwitchImg = Utils.castView(view, R.id.wifi_switch_img, "field 'wifiSwitchImg'", ImageView.class);
    viewWifiSwitchImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wifiDropLayout = Utils.findRequiredViewAsType(source, R.id.wifi_drop_layout, "field 'wifiDropLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_content_layout, "field 'wifiContentLayout' and method 'onViewClicked'");
    target.wifiContentLayout = Utils.castView(view, R.id.wifi_content_layout, "field 'wifiContentLayout'", LinearLayout.class);
    viewWifiContentLayout = view;
    // The listener captures the constructor's target parameter, not this.target. It keeps calling
    // the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local because this.target is cleared before the activity's fields
    // are reset.
    StartUpActivity target = this.target;
    // A second unbind call reaches this point with target null and throws instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no view references after unbind.
    target.mainLayout = null;
    target.wifiTv = null;
    target.wifiLayout = null;
    target.settingImg = null;
    target.flightModeLayout = null;
    target.masterModeLayout = null;
    target.dropDownImg = null;
    target.startTv = null;
    target.calibrateTv = null;
    target.bottomLayout = null;
    target.wifiRecyclerView = null;
    target.wifiSwitchImg = null;
    target.wifiDropLayout = null;
    target.wifiContentLayout = null;

    // Removing each listener drops the views' link to the anonymous listeners, which hold the
    // activity. Nulling the stored view afterwards releases this object's own reference.
    viewMainLayout.setOnClickListener(null);
    viewMainLayout = null;
    viewWifiLayout.setOnClickListener(null);
    viewWifiLayout = null;
    viewSettingImg.setOnClickListener(null);
    viewSettingImg = null;
    viewFlightModeLayout.setOnClickListener(null);
    viewFlightModeLayout = null;
    viewMasterModeLayout.setOnClickListener(null);
    viewMasterModeLayout = null;
    viewStartTv.setOnClickListener(null);
    viewStartTv = null;
    viewCalibrateTv.setOnClickListener(null);
    viewCalibrateTv = null;
    viewWifiSwitchImg.setOnClickListener(null);
    viewWifiSwitchImg = null;
    viewWifiContentLayout.setOnClickListener(null);
    viewWifiContentLayout = null;
  }
}
