/*
 * Binds and releases the three views of an MVScreenHolder. The constructor looks up each id in the
 * row view and stores it in the holder's field, and unbind clears those fields again.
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

public class MVSplitScreenAdapter$MVScreenHolder_ViewBinding implements Unbinder {
  private MVSplitScreenAdapter.MVScreenHolder target;

  @UiThread
  public MVSplitScreenAdapter$MVScreenHolder_ViewBinding(
      MVSplitScreenAdapter.MVScreenHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails while the holder is being built.
    target.screenImg = Utils.findRequiredViewAsType(source, R.id.screen_img, "field 'screenImg'", ImageView.class);
    target.screenSelectImg = Utils.findRequiredViewAsType(source, R.id.screen_select_img, "field 'screenSelectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVSplitScreenAdapter.MVScreenHolder target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenImg = null;
    target.screenSelectImg = null;
    target.nameTv = null;
  }
}
