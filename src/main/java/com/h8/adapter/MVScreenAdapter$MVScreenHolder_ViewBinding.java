/*
 * Binds and releases the two views of an MVScreenAdapter.MVScreenHolder: the screen image and the
 * mark drawn over the selected one.
 */
package com.h8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h8.R;

/**
 * Each binding is built with a holder and its item view and fills both of the holder's fields at
 * once; unbind clears them again, so the fields hold views only between these two calls.
 */
public class MVScreenAdapter$MVScreenHolder_ViewBinding implements Unbinder {
  private MVScreenAdapter.MVScreenHolder target;

  @UiThread
  public MVScreenAdapter$MVScreenHolder_ViewBinding(MVScreenAdapter.MVScreenHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message, raised when the item view lacks
    // this id or the view found is not an ImageView.
    target.screenImg = Utils.findRequiredViewAsType(source, R.id.screen_img, "field 'screenImg'", ImageView.class);
    target.screenSelectImg = Utils.findRequiredViewAsType(source, R.id.screen_select_img, "field 'screenSelectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVScreenAdapter.MVScreenHolder target = this.target;
    // A binding can be cleared once: target is nulled before the fields, so a second unbind finds
    // null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenImg = null;
    target.screenSelectImg = null;
  }
}
