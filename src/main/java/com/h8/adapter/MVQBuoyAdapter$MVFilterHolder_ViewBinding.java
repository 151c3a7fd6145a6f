/*
 * Connects the two image fields of MVQBuoyAdapter.MVFilterHolder to the item view's name_img and
 * select_img views.
 */
package com.h8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h8.R;

public class MVQBuoyAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  private MVQBuoyAdapter.MVFilterHolder target;

  @UiThread
  public MVQBuoyAdapter$MVFilterHolder_ViewBinding(MVQBuoyAdapter.MVFilterHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, with the quoted field name
    // in the message.
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVQBuoyAdapter.MVFilterHolder target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
  }
}
