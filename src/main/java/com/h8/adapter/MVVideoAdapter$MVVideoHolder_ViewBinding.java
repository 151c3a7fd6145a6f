/*
 * Binds and releases the four views of an MVVideoAdapter.MVVideoHolder: the thumbnail, the
 * loading and load-failed layouts over it, and the selection mark.
 */
package com.h8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h8.R;
import com.h8.view.ImageLinearLayout;

/**
 * Fills the holder's four fields in the constructor and nulls them in unbind; between the two
 * calls the holder reads its views through these fields.
 */
public class MVVideoAdapter$MVVideoHolder_ViewBinding implements Unbinder {
  private MVVideoAdapter.MVVideoHolder target;

  @UiThread
  public MVVideoAdapter$MVVideoHolder_ViewBinding(MVVideoAdapter.MVVideoHolder target, View source) {
    this.target = target;

    target.galleryImg = Utils.findRequiredViewAsType(source, R.id.gallery_img, "field 'galleryImg'", ImageView.class);
    // Both layouts are looked up as ImageLinearLayout, so the item layout must use that view class
    // for these two ids or the constructor throws.
    target.loadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'loadFailedLayout'", ImageLinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ImageLinearLayout.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVVideoAdapter.MVVideoHolder target = this.target;
    // A binding can be cleared once: target is nulled before the fields are, so a second unbind
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the four fields leaves the holder with no reference to the item view's children once
    // the binding is cleared.
    target.galleryImg = null;
    target.loadFailedLayout = null;
    target.loadingLayout = null;
    target.selectImg = null;
  }
}
