/*
 * Binds and releases the six views of a MusicManagerAdapter.MVMusicHolder: the music icon, the
 * play and collect buttons, the time and name texts and the use/download label.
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

/**
 * The constructor fills the holder's six fields from one item view and unbind nulls them; the
 * fields can be used only between the two calls.
 */
public class MusicManagerAdapter$MVMusicHolder_ViewBinding implements Unbinder {
  private MusicManagerAdapter.MVMusicHolder target;

  @UiThread
  public MusicManagerAdapter$MVMusicHolder_ViewBinding(MusicManagerAdapter.MVMusicHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing or wrongly typed id throws at that line and leaves
    // the fields after it unset; the quoted name only goes into that exception's message.
    target.musicImg = Utils.findRequiredViewAsType(source, R.id.music_img, "field 'musicImg'", ImageView.class);
    target.musicPlayImg = Utils.findRequiredViewAsType(source, R.id.music_play_img, "field 'musicPlayImg'", ImageView.class);
    target.musicCollectImg = Utils.findRequiredViewAsType(source, R.id.music_collect_img, "field 'musicCollectImg'", ImageView.class);
    // The last three fields must be TextViews in the item layout and the first three ImageViews; a
    // view of another class for any of these ids makes the constructor throw.
    target.musicTimeTv = Utils.findRequiredViewAsType(source, R.id.music_time_tv, "field 'musicTimeTv'", TextView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.musicAddTv = Utils.findRequiredViewAsType(source, R.id.music_add_tv, "field 'musicAddTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicManagerAdapter.MVMusicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds it null and throws rather than
    // nulling fields of a holder already released.
    this.target = null;

    target.musicImg = null;
    target.musicPlayImg = null;
    target.musicCollectImg = null;
    target.musicTimeTv = null;
    target.musicNameTv = null;
    target.musicAddTv = null;
  }
}
