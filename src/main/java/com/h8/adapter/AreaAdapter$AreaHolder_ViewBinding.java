/*
 * Connects the two view fields of AreaAdapter.AreaHolder, the area name and the selection mark, to
 * the views with matching ids in an item view, and nulls them on unbind.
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

public class AreaAdapter$AreaHolder_ViewBinding implements Unbinder {
  private AreaAdapter.AreaHolder target;

  @UiThread
  public AreaAdapter$AreaHolder_ViewBinding(AreaAdapter.AreaHolder target, View source) {
    this.target = target;

    target.areaNameTv = Utils.findRequiredViewAsType(source, R.id.area_name_tv, "field 'areaNameTv'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaAdapter.AreaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaNameTv = null;
    target.selectImg = null;
  }
}
