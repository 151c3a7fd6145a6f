/*
 * Binds and releases the three views of an MVFilterHolder. The constructor finds each id in the
 * row view and assigns it to the matching holder field, and unbind sets those fields back to null.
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

public class MVStoryboardAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  private MVStoryboardAdapter.MVFilterHolder target;

  @UiThread
  public MVStoryboardAdapter$MVFilterHolder_ViewBinding(
      MVStoryboardAdapter.MVFilterHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, so the layout must
    // contain all three ids.
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVStoryboardAdapter.MVFilterHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
  }
}
