/*
 * Connects nameImg, selectImg and nameTv of MVSpeedAdapter.MVFilterHolder to the views with
 * matching ids in an item view, and nulls them on unbind.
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

public class MVSpeedAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  private MVSpeedAdapter.MVFilterHolder target;

  @UiThread
  public MVSpeedAdapter$MVFilterHolder_ViewBinding(MVSpeedAdapter.MVFilterHolder target, View source) {
    this.target = target;

    // The lookup fails when the id is absent or the view is not of the given type, naming the
    // field in the error message.
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVSpeedAdapter.MVFilterHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
  }
}
