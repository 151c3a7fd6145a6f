/*
 * A LinearLayout on the main screen holding the yaw (turn) controls.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class YawLinearLayout extends LinearLayout {

    public YawLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
