/*
 * Connects the four view fields of MVFrameAdapter.MVScreenHolder to the views with matching ids in
 * an item view, and sets them back to null on unbind.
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
import com.h8.circularProgressView.MVCircularProgressView;

public class MVFrameAdapter$MVScreenHolder_ViewBinding implements Unbinder {
  private MVFrameAdapter.MVScreenHolder target;

  @UiThread
  public MVFrameAdapter$MVScreenHolder_ViewBinding(MVFrameAdapter.MVScreenHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MVCircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVFrameAdapter.MVScreenHolder target = this.target;
    // Works only once: after the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
    target.progressView = null;
  }
}
