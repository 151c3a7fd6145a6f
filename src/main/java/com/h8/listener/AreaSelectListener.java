package com.h8.listener;

import android.view.View;

/**
 * Row-tap callback shared by the list adapters and the screens that hold them.
 */
public interface AreaSelectListener {
    void onItemClick(View v, int position);
}
