/*
 * Connects the five view fields of MVModelAdapter.MVFilterHolder, including the duration text and
 * progress bar, to the views with matching ids in an item view, and nulls them on unbind.
 */
package com.h8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h8.R;

public class MVModelAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  private MVModelAdapter.MVFilterHolder target;

  @UiThread
  public MVModelAdapter$MVFilterHolder_ViewBinding(MVModelAdapter.MVFilterHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has a different type, naming the field
    // in the error message.
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVModelAdapter.MVFilterHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
    target.durationTv = null;
    target.progressBar = null;
  }
}
