/*
 * A container on the main screen for the return-home control.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HomeLayout extends FrameLayout {

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
